package li.yapp.sdk

import androidx.work.WorkerFactory
import coil3.ImageLoader
import kotlinx.coroutines.CoroutineScope
import li.yapp.sdk.core.data.ApplicationDesignSettingsRepository
import li.yapp.sdk.core.domain.usecase.FirebaseCloudMessagingUseCase
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase
import li.yapp.sdk.core.presentation.ActivationManager
import li.yapp.sdk.core.presentation.DebugSettings
import li.yapp.sdk.core.presentation.ReviewDialogManager
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.presentation.util.AnywhereActivityResultLauncher
import li.yapp.sdk.misc.YLBoomerangAppSettings
import li.yapp.sdk.support.NewRelicSupport
import li.yapp.sdk.support.WovnSupport
import li.yapp.sdk.support.YLFirebase

/**
 * Sets the injected fields of BaseApplication.
 */
@Suppress("DEPRECATION")
object BaseApplication_MembersInjector {
    @JvmStatic
    fun injectActivationManager(instance: BaseApplication, activationManager: ActivationManager) {
        instance.activationManager = activationManager
    }

    @JvmStatic
    fun injectApplicationCoroutineScope(instance: BaseApplication, applicationCoroutineScope: CoroutineScope) {
        instance.applicationCoroutineScope = applicationCoroutineScope
    }

    @JvmStatic
    fun injectApplicationDesignSettingsUseCase(instance: BaseApplication, useCase: GetApplicationDesignSettingsUseCase) {
        instance.applicationDesignSettingsUseCase = useCase
    }

    @JvmStatic
    fun injectApplicationDesignSettingsRepository(instance: BaseApplication, repository: ApplicationDesignSettingsRepository) {
        instance.applicationDesignSettingsRepository = repository
    }

    @JvmStatic
    fun injectBoomerangAppSettings(instance: BaseApplication, boomerangAppSettings: YLBoomerangAppSettings) {
        instance.boomerangAppSettings = boomerangAppSettings
    }

    @JvmStatic
    fun injectFirebase(instance: BaseApplication, firebase: YLFirebase) {
        instance.firebase = firebase
    }

    @JvmStatic
    fun injectFirebaseCloudMessagingUseCase(instance: BaseApplication, useCase: FirebaseCloudMessagingUseCase) {
        instance.firebaseCloudMessagingUseCase = useCase
    }

    @JvmStatic
    fun injectDebugSettings(instance: BaseApplication, debugSettings: DebugSettings) {
        instance.debugSettings = debugSettings
    }

    @JvmStatic
    fun injectImageLoader(instance: BaseApplication, imageLoader: ImageLoader) {
        instance.imageLoader = imageLoader
    }

    @JvmStatic
    fun injectNewRelicSupport(instance: BaseApplication, newRelicSupport: NewRelicSupport) {
        instance.newRelicSupport = newRelicSupport
    }

    @JvmStatic
    fun injectReviewDialogManager(instance: BaseApplication, reviewDialogManager: ReviewDialogManager) {
        instance.reviewDialogManager = reviewDialogManager
    }

    @JvmStatic
    fun injectRouter(instance: BaseApplication, router: Router) {
        instance.router = router
    }

    @JvmStatic
    fun injectWovnSupport(instance: BaseApplication, wovnSupport: WovnSupport) {
        instance.wovnSupport = wovnSupport
    }

    @JvmStatic
    fun injectWorkerFactory(instance: BaseApplication, workerFactory: WorkerFactory) {
        instance.workerFactory = workerFactory
    }

    @JvmStatic
    fun injectAnywhereActivityResultLauncher(instance: BaseApplication, launcher: AnywhereActivityResultLauncher) {
        instance.anywhereActivityResultLauncher = launcher
    }
}
