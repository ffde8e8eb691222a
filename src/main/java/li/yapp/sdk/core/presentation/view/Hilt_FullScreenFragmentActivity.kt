package li.yapp.sdk.core.presentation.view

/**
 * The generated base of FullScreenFragmentActivity; the activity has no injected fields.
 */
abstract class Hilt_FullScreenFragmentActivity : YLFragmentActivity()
