package li.yapp.sdk.core.presentation.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Compose lambda singletons for YLMainActivity.
 * These are cached composable lambdas that are reused across recompositions.
 */
internal object `ComposableSingletons$YLMainActivityKt` {

    /**
     * The key identifies this lambda's group in the composition and must stay fixed so composition
     * state lines up across recompositions.
     */
    internal val lambda_1: Function2<Composer, Int, Any?> = composableLambdaInstance(
        tracked = false,
        key = -916346201,
        block = Content1
    )

    /**
     * Same caching as lambda_1, but this block also takes one argument ahead of the Composer.
     */
    internal val lambda_2: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        tracked = false,
        key = 1217092255,
        block = Content2
    )
}
