package li.yapp.sdk.features.atom.presentation.view.composable.item

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds a shared composable lambda instance for the text item A file.
 */
internal object ComposableSingletonsTextItemAKt {
    /**
     * The backtick name breaks the property naming rule, so the lint check is suppressed here.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-1`: Function3<Any?, Composer, Int, Any?> =
            composableLambdaInstance(-2024103409, false) { _: Any?, _: Composer, _: Int -> }
}
