package li.yapp.sdk.core.data

import li.yapp.sdk.core.presentation.ActivationManager

/**
 * Whether this is the preview app, whose user signs in with an activation code of their own.
 */
class PreviewRepository(private val activationManager: ActivationManager) {

    fun isPreviewYappli(): Boolean = activationManager.isPreviewYappli
}
