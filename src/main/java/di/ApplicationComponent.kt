package di

import android.app.Application
import androidx.hilt.work.WorkerAssistedFactory
import coil3.ImageLoader
import com.google.gson.Gson
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import li.yapp.sdk.analytics.YappliDataHubProxy
import li.yapp.sdk.core.data.ApplicationDesignSettingsRepository
import li.yapp.sdk.core.data.api.ActivationRemoteDataSource
import li.yapp.sdk.core.data.api.LayoutRemoteDataSource
import li.yapp.sdk.core.data.api.RetrofitBuilder
import li.yapp.sdk.core.data.api.mapper.LayoutJsonMapper
import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.domain.usecase.FirebaseCloudMessagingUseCase
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase
import li.yapp.sdk.core.presentation.ActivationManager
import li.yapp.sdk.core.presentation.DebugSettings
import li.yapp.sdk.core.presentation.ReviewDialogManager
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.presentation.util.AnywhereActivityResultLauncher
import li.yapp.sdk.di.ApplicationModule
import li.yapp.sdk.di.CoroutineModule
import li.yapp.sdk.misc.YLBoomerangAppSettings
import li.yapp.sdk.support.NewRelicSupport
import li.yapp.sdk.support.WovnSupport
import li.yapp.sdk.support.YLFirebase
import li.yapp.sdk.core.presentation.BillingManager
import li.yapp.sdk.core.presentation.PermissionManager
import li.yapp.sdk.core.presentation.PermissionSerialExecutor
import li.yapp.sdk.features.auth.AuthenticationManager
import li.yapp.sdk.features.auth.data.YLAuthRepository
import li.yapp.sdk.routing.FeatureScreenFactory
import li.yapp.sdk.support.YLTangerine
import okhttp3.OkHttpClient

/**
 * The application-wide component: one provider per binding. Singletons are made on the first
 * get() and kept; the others are made on every get().
 */
@Suppress("DEPRECATION")
class ApplicationComponent(private val application: Application) : GeneratedComponent {
    private val coroutineModule = CoroutineModule()
    private val applicationModule = ApplicationModule()

    // Application coroutine scope
    val schedulerHolder: Provider<CoroutineScope> = singleton { coroutineModule.provideApplicationCoroutineScope() }
    val defaultDispatcher: Provider<CoroutineDispatcher> = Provider { coroutineModule.providesDefaultDispatcher() }
    val mainDispatcher: Provider<CoroutineDispatcher> = Provider { coroutineModule.providesMainDispatcher() }

    // Network
    val gson: Provider<Gson> = singleton { applicationModule.provideGson() }
    val okHttpClient: Provider<OkHttpClient> = singleton { OkHttpClient() }
    val ylService: Provider<YLService> = singleton {
        RetrofitBuilder(gson.get(), okHttpClient.get()).build(application, YLService::class.java)
    }
    val activationRemoteDataSource: Provider<ActivationRemoteDataSource> = singleton {
        ActivationRemoteDataSource(DoubleCheck.lazy(ylService), defaultDispatcher.get())
    }
    val layoutRemoteDataSource: Provider<LayoutRemoteDataSource> = singleton {
        LayoutRemoteDataSource(DoubleCheck.lazy(ylService), defaultDispatcher.get())
    }
    val layoutJsonMapper: Provider<LayoutJsonMapper> = singleton { LayoutJsonMapper(application) }

    // Application
    val activationManager: Provider<ActivationManager> = singleton {
        ActivationManager(application, activationRemoteDataSource.get())
    }
    val applicationDesignSettingsRepository: Provider<ApplicationDesignSettingsRepository> = singleton {
        ApplicationDesignSettingsRepository(layoutRemoteDataSource.get(), layoutJsonMapper.get(), schedulerHolder.get())
    }
    val applicationDesignSettingsUseCase: Provider<GetApplicationDesignSettingsUseCase> = singleton {
        GetApplicationDesignSettingsUseCase(applicationDesignSettingsRepository.get())
    }
    val firebase: Provider<YLFirebase> = singleton { YLFirebase(application) }
    val firebaseCloudMessagingUseCase: Provider<FirebaseCloudMessagingUseCase> = singleton {
        FirebaseCloudMessagingUseCase(DoubleCheck.lazy(ylService), firebase.get(), activationManager.get())
    }
    val reviewDialogManager: Provider<ReviewDialogManager> = singleton { ReviewDialogManager() }
    val imageLoader: Provider<ImageLoader> = singleton { applicationModule.provideCoilImageLoader(application) }
    val boomerangAppSettings: Provider<YLBoomerangAppSettings> = singleton { YLBoomerangAppSettings() }
    val anywhereActivityResultLauncher: Provider<AnywhereActivityResultLauncher> = singleton {
        AnywhereActivityResultLauncher()
    }
    val newRelicSupport: Provider<NewRelicSupport> = singleton { NewRelicSupport() }
    val router: Provider<Router> = singleton { Router(application, gson.get(), schedulerHolder.get(), mainDispatcher.get()) }
    val debugSettings: Provider<DebugSettings> = singleton { DebugSettings(application) }
    val wovnSupport: Provider<WovnSupport> = singleton { WovnSupport(application) }

    // Main screen
    val permissionManager: Provider<PermissionManager> = singleton { PermissionManager(application) }
    val permissionSerialExecutor: Provider<PermissionSerialExecutor> = singleton { PermissionSerialExecutor() }
    val authenticationManager: Provider<AuthenticationManager> = Provider { AuthenticationManager(application) }
    val ylAuthRepository: Provider<YLAuthRepository> = singleton { YLAuthRepository(DoubleCheck.lazy(ylService)) }
    val billingManager: Provider<BillingManager> = singleton { BillingManager(application) }
    val tangerine: Provider<YLTangerine> = singleton { YLTangerine() }
    val featureScreenFactory: Provider<FeatureScreenFactory> = singleton { FeatureScreenFactory() }

    // Workers, by the worker class name that WorkManager asks for
    val workerTag: Provider<WorkerAssistedFactory<YappliDataHubProxy.Worker>> = singleton {
        WorkerAssistedFactory { context, params -> YappliDataHubProxy.Worker(context, params) }
    }

    private fun <T> singleton(create: () -> T): Provider<T> = DoubleCheck.provider(Provider { create() })
}
