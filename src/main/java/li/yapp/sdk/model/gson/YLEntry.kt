package li.yapp.sdk.model.gson

/**
 * A feed entry as a screen receives it (such as the tab bar entry a screen was opened for).
 */
open class YLEntry : YLCommonEntry()
