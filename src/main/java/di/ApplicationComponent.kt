/*
 * Builds the application's object graph by hand. Each dependency is a Provider field, and the
 * inject methods fill in the fields and view model factories of the listed fragments when the
 * framework asks for them. A Provider wrapped by singleton builds its object once through
 * DoubleCheck and then returns that object. A plain Provider lambda builds a new object on every
 * get(), so two holders of a non-singleton each get their own. Fields are assigned top to bottom
 * during construction, but each lambda runs only when get() is called, so a lambda may name a
 * field declared below it as long as no get() happens before construction ends.
 */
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
class ApplicationComponent(private val application: Application) : GeneratedComponent,
    li.yapp.sdk.features.scrollmenu.presentation.view.YLScrollMenuFragment_GeneratedInjector,
    dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    li.yapp.sdk.features.coupon.presentation.view.YLCouponFragment_GeneratedInjector,
    li.yapp.sdk.features.coupon.presentation.view.YLCouponDetailFragment_GeneratedInjector,
    li.yapp.sdk.features.ebook.presentation.view.YLBookFragment_GeneratedInjector,
    li.yapp.sdk.features.ebook.presentation.view.YLBookDetailFragment_GeneratedInjector,
    li.yapp.sdk.features.favorite.presentation.view.YLFavoriteFragment_GeneratedInjector {
    /**
     * Each module is made once per component, and every provider that needs the module calls into
     * this instance.
     */
    private val coroutineModule = CoroutineModule()
    private val applicationModule = ApplicationModule()

    // Application coroutine scope
    val schedulerHolder: Provider<CoroutineScope> = singleton { coroutineModule.provideApplicationCoroutineScope() }
    /**
     * These are not wrapped by singleton, so the module method is called again on every get().
     */
    val defaultDispatcher: Provider<CoroutineDispatcher> = Provider { coroutineModule.providesDefaultDispatcher() }
    val mainDispatcher: Provider<CoroutineDispatcher> = Provider { coroutineModule.providesMainDispatcher() }

    // Network
    val gson: Provider<Gson> = singleton { applicationModule.provideGson() }
    /**
     * This one client is shared by both Retrofit services built here, ylService and
     * analyticsService, because each is built from okHttpClient.get() of the same singleton.
     */
    val okHttpClient: Provider<OkHttpClient> = singleton { OkHttpClient() }
    /**
     * Combines the singleton Gson and OkHttpClient; the Retrofit service is built once and kept.
     */
    val ylService: Provider<YLService> = singleton {
        RetrofitBuilder(gson.get(), okHttpClient.get()).build(application, YLService::class.java)
    }
    val activationRemoteDataSource: Provider<ActivationRemoteDataSource> = singleton {
        // DoubleCheck.lazy wraps the provider in a Lazy, so the service is built only when the
        // data source first asks for it. Because ylService is a singleton, the Lazy yields the
        // shared instance.
        ActivationRemoteDataSource(DoubleCheck.lazy(ylService), defaultDispatcher.get())
    }
    val layoutRemoteDataSource: Provider<LayoutRemoteDataSource> = singleton {
        LayoutRemoteDataSource(DoubleCheck.lazy(ylService), defaultDispatcher.get())
    }
    /**
     * The mapper receives the Application as its context, not an activity.
     */
    val layoutJsonMapper: Provider<LayoutJsonMapper> = singleton { LayoutJsonMapper(application) }

    // Application
    val activationManager: Provider<ActivationManager> = singleton {
        // Uses the singleton activation data source, so it shares the Lazy-wrapped service with
        // the other holders of that source.
        ActivationManager(application, activationRemoteDataSource.get())
    }
    val applicationDesignSettingsRepository: Provider<ApplicationDesignSettingsRepository> = singleton {
        // Receives the application coroutine scope, so work started by the repository is not tied
        // to any one screen.
        ApplicationDesignSettingsRepository(layoutRemoteDataSource.get(), layoutJsonMapper.get(), schedulerHolder.get())
    }
    val applicationDesignSettingsUseCase: Provider<GetApplicationDesignSettingsUseCase> = singleton {
        // The use case wraps the single repository instance, so every holder of the use case sees
        // the same design settings source.
        GetApplicationDesignSettingsUseCase(applicationDesignSettingsRepository.get())
    }
    val firebase: Provider<YLFirebase> = singleton { YLFirebase(application) }
    val firebaseCloudMessagingUseCase: Provider<FirebaseCloudMessagingUseCase> = singleton {
        // The service is passed as a Lazy and is therefore not built while this use case is being
        // constructed.
        FirebaseCloudMessagingUseCase(DoubleCheck.lazy(ylService), firebase.get(), activationManager.get())
    }
    val reviewRepository: Provider<li.yapp.sdk.core.data.ReviewRepository> = singleton {
        // The DataStore source and the mapper are created inline, so they exist only inside this
        // one repository.
        li.yapp.sdk.core.data.ReviewRepository(
            activationRemoteDataSource.get(),
            li.yapp.sdk.core.data.datastore.ReviewDataStoreDataSource(application),
            li.yapp.sdk.core.data.api.mapper.ActivationJsonMapper(),
            DoubleCheck.lazy(ylService),
        )
    }
    /**
     * Not a singleton: each get() builds a new use case, but every one of them wraps the same
     * singleton repository.
     */
    val reviewUseCase: Provider<li.yapp.sdk.core.domain.usecase.ReviewUseCase> = Provider {
        li.yapp.sdk.core.domain.usecase.ReviewUseCase(reviewRepository.get())
    }
    /**
     * Being a singleton, the manager keeps the single use case it received on its first get() for
     * as long as the component lives.
     */
    val reviewDialogManager: Provider<ReviewDialogManager> = singleton { ReviewDialogManager(reviewUseCase.get()) }
    val imageLoader: Provider<ImageLoader> = singleton { applicationModule.provideCoilImageLoader(application) }
    val boomerangAppSettings: Provider<YLBoomerangAppSettings> = singleton { YLBoomerangAppSettings() }
    val anywhereActivityResultLauncher: Provider<AnywhereActivityResultLauncher> = singleton {
        AnywhereActivityResultLauncher()
    }
    val newRelicSupport: Provider<NewRelicSupport> = singleton { NewRelicSupport() }
    /**
     * The dispatcher is passed as a Provider, not as an instance. It is declared further down, and
     * is only read when the router's own code calls get(), which happens after construction has
     * assigned the field.
     */
    val router: Provider<Router> = singleton { Router(application, gson.get(), schedulerHolder.get(), mainDispatcher.get(), nativeActionDispatcher) }
    val nativeActionDispatcher: Provider<li.yapp.sdk.routing.NativeActionDispatcher> = singleton {
        // Pulls providers that are declared below this one, so it must not be resolved during
        // construction. authenticationManager is not a singleton, so this dispatcher keeps its own
        // instance rather than sharing one.
        li.yapp.sdk.routing.NativeActionDispatcher(
            schedulerHolder.get(), li.yapp.sdk.features.telretor.view.TelreTorPopupLauncher(telreTorPopupUseCase.get()), authenticationManager.get(),
            allowDeeplinkUseCase.get(), ylFavoriteRepository.get(), redirectRepository.get(),
        )
    }
    /**
     * Holds the Application, so it outlives every screen.
     */
    val debugSettings: Provider<DebugSettings> = singleton { DebugSettings(application) }
    val wovnSupport: Provider<WovnSupport> = singleton { WovnSupport(application) }

    // Web screen
    val deeplinkAllowListRepository: Provider<li.yapp.sdk.core.data.DeeplinkAllowListRepository> = singleton {
        // Built over the singleton activation source, so the allow list is fetched through that
        // one shared instance.
        li.yapp.sdk.core.data.DeeplinkAllowListRepository(activationRemoteDataSource.get())
    }
    val allowDeeplinkUseCase: Provider<li.yapp.sdk.core.domain.usecase.AllowDeeplinkUseCase> = Provider {
        // A new use case on each get(), all sharing the singleton allow-list repository.
        li.yapp.sdk.core.domain.usecase.AllowDeeplinkUseCase(deeplinkAllowListRepository.get(), application)
    }
    val webFormAutoCompleteRepository: Provider<li.yapp.sdk.core.data.WebFormAutoCompleteRepository> = singleton {
        // The serializer and the data source are built only here, so one DataStore source serves
        // every holder of this repository.
        li.yapp.sdk.core.data.WebFormAutoCompleteRepository(
            li.yapp.sdk.core.data.datastore.WebFormAutoCompleteDataStoreDataSource(
                application, li.yapp.sdk.core.data.datastore.WebFormAutoCompleteSerializer(application),
            )
        )
    }
    /**
     * The factory receives Providers rather than instances, so it resolves them when it creates a
     * view model. Each of its authenticationManager lookups yields a new manager.
     */
    val customDetailViewModelFactory: Provider<li.yapp.sdk.features.webview.presentation.viewmodel.CustomDetailViewModel.Factory> = singleton {
        li.yapp.sdk.features.webview.presentation.viewmodel.CustomDetailViewModel.Factory(application, ylService, applicationDesignSettingsRepository, authenticationManager)
    }

    val ylVideoRepository: Provider<li.yapp.sdk.features.video.data.YLVideoRepository> = Provider {
        // Each get() builds a new repository and a new remote data source around the shared
        // service.
        li.yapp.sdk.features.video.data.YLVideoRepository(li.yapp.sdk.features.video.data.YLVideoRemoteDataSource(ylService.get()))
    }
    val redirectRepository: Provider<li.yapp.sdk.features.redirect.data.YLRedirectRepository> = singleton {
        // A singleton; the native action dispatcher and the redirect use case below both read this
        // same instance.
        li.yapp.sdk.features.redirect.data.YLRedirectRepository(ylService.get())
    }
    val resolveRedirectLocationUseCase: Provider<li.yapp.sdk.features.redirect.domain.usecase.ResolveRedirectLocationUseCase> = Provider {
        // A new use case on each get(), each wrapping the singleton repository.
        li.yapp.sdk.features.redirect.domain.usecase.ResolveRedirectLocationUseCase(redirectRepository.get())
    }

    // Main screen
    val permissionManager: Provider<PermissionManager> = singleton { PermissionManager(application) }
    /**
     * A single executor, so every caller queues its permission requests through the same object.
     */
    val permissionSerialExecutor: Provider<PermissionSerialExecutor> = singleton { PermissionSerialExecutor() }
    /**
     * Not a singleton: each get() returns a fresh manager.
     */
    val authenticationManager: Provider<AuthenticationManager> = Provider { AuthenticationManager(application) }
    /**
     * Like the other remote sources, it defers building the service by taking it as a Lazy.
     */
    val ylAuthRepository: Provider<YLAuthRepository> = singleton { YLAuthRepository(DoubleCheck.lazy(ylService)) }
    val billingManager: Provider<BillingManager> = singleton { BillingManager(application) }
    val tangerine: Provider<YLTangerine> = singleton { YLTangerine() }
    val featureScreenFactory: Provider<FeatureScreenFactory> = singleton {
        // The listener is set after construction through apply. Resolving it builds the search
        // callback, which in turn builds the router.
        FeatureScreenFactory().apply { searchBarNavigationListener = prSearchActivityResultCallback.get() }
    }

    // Notifications
    val ioDispatcher: Provider<CoroutineDispatcher> = Provider { coroutineModule.providesIoDispatcher() }
    val geoFenceManager: Provider<li.yapp.sdk.config.YLGeoFenceManager> = singleton { li.yapp.sdk.config.YLGeoFenceManager() }
    val geoPushHistoryLocalDataSource: Provider<li.yapp.sdk.features.notification.data.datasource.GeoPushHistoryLocalDataSource> = singleton {
        // A singleton, so the notification repository and the geo push history repository below
        // share one local source.
        li.yapp.sdk.features.notification.data.datasource.GeoPushHistoryLocalDataSource(application, ioDispatcher.get())
    }
    val notificationRepository: Provider<li.yapp.sdk.features.notification.data.repository.NotificationRepository> = singleton {
        // The remote source is created inline and is owned by this repository alone.
        li.yapp.sdk.features.notification.data.repository.NotificationRepository(
            application,
            li.yapp.sdk.features.notification.data.datasource.NotificationRemoteDataSource(ylService.get()),
            geoPushHistoryLocalDataSource.get(),
            geoFenceManager.get(),
        )
    }
    val notificationHistoryUseCase: Provider<li.yapp.sdk.features.notification.domain.usecase.NotificationHistoryUseCase> = singleton {
        // The history repository is created inline, but it reads the shared local source.
        li.yapp.sdk.features.notification.domain.usecase.NotificationHistoryUseCase(
            notificationRepository.get(),
            li.yapp.sdk.features.notification.data.repository.GeoPushHistoryRepository(geoPushHistoryLocalDataSource.get()),
        )
    }
    val readNotificationUseCase: Provider<li.yapp.sdk.features.notification.domain.usecase.ReadNotificationUseCase> = singleton {
        // The three layers are nested and built once, all over the default manager's instance for
        // the application and the IO dispatcher.
        li.yapp.sdk.features.notification.domain.usecase.ReadNotificationUseCase(
            li.yapp.sdk.features.notification.data.repository.ReadNotificationRepository(
                li.yapp.sdk.features.notification.data.datasource.ReadNotificationLocalDataSource(
                    li.yapp.sdk.config.YLDefaultManager.getInstance(application), ioDispatcher.get(),
                )
            )
        )
    }
    val systemNotificationManager: Provider<li.yapp.sdk.features.notification.presentation.SystemNotificationManager> = singleton {
        // The system notification service is fetched and cast once, when this singleton is first
        // built.
        li.yapp.sdk.features.notification.presentation.SystemNotificationManager(
            application,
            schedulerHolder.get(),
            application.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as android.app.NotificationManager,
            imageLoader.get(),
            gson.get(),
        )
    }

    // Scroll menu
    override fun injectYLScrollMenuFragment(yLScrollMenuFragment: li.yapp.sdk.features.scrollmenu.presentation.view.YLScrollMenuFragment) {
        // The Gson field comes from the base fragment's members injector; the factory field is set
        // directly on the fragment.
        li.yapp.sdk.core.presentation.view.YLBaseFragment_MembersInjector.injectGson(yLScrollMenuFragment, gson.get())
        yLScrollMenuFragment.featureScreenFactory = featureScreenFactory.get()
        // Built anew for each injection, so every injected fragment gets its own repository and
        // data source.
        val repository = li.yapp.sdk.features.scrollmenu.data.ScrollMenuDataRepository(
            li.yapp.sdk.features.scrollmenu.data.ScrollMenuRemoteDataSource(ylService.get()),
            li.yapp.sdk.features.scrollmenu.data.api.mapper.ScrollMenuDataMapper(),
        )
        // The initializer captures that repository, so each view model this factory creates uses
        // the fragment's own repository.
        yLScrollMenuFragment.defaultViewModelFactory = androidx.lifecycle.viewmodel.viewModelFactory {
            addInitializer(li.yapp.sdk.features.scrollmenu.presentation.viewmodel.ScrollMenuFragmentViewModel::class) {
                li.yapp.sdk.features.scrollmenu.presentation.viewmodel.ScrollMenuFragmentViewModel(repository)
            }
        }
    }

    // Forms (Form2)
    val form2Repository: Provider<li.yapp.sdk.features.form2.data.Form2Repository> = Provider {
        // The input-text and bottom-sheet mappers are made once per get() and passed to the
        // address, name and shop mappers that depend on them.
        val inputText = li.yapp.sdk.features.form2.data.api.mapper.InputTextParamsMapper_Factory.newInstance(application)
        val bottomSheet = li.yapp.sdk.features.form2.data.api.mapper.BottomSheetParamsMapper_Factory.newInstance(application)
        // Not a singleton: each get() rebuilds the whole mapper tree and the repository around the
        // shared service.
        li.yapp.sdk.features.form2.data.Form2Repository_Factory.newInstance(
            ylService.get(),
            li.yapp.sdk.features.form2.data.api.mapper.FromLayoutInfoMapper_Factory.newInstance(
                application,
                li.yapp.sdk.features.form2.data.api.mapper.TextParamsMapper_Factory.newInstance(application),
                li.yapp.sdk.features.form2.data.api.mapper.ImageParamsMapper_Factory.newInstance(application),
                inputText,
                bottomSheet,
                li.yapp.sdk.features.form2.data.api.mapper.BottomSheetShopParamsMapper_Factory.newInstance(application, bottomSheet),
                li.yapp.sdk.features.form2.data.api.mapper.DateParamsMapper_Factory.newInstance(application),
                li.yapp.sdk.features.form2.data.api.mapper.AddressParamsMapper_Factory.newInstance(application, inputText, bottomSheet),
                li.yapp.sdk.features.form2.data.api.mapper.NameParamsMapper_Factory.newInstance(application, inputText),
            )
        )
    }

    // Device location (the device's location service is the stand-in DeviceLocationClient)
    val locationRepository: Provider<li.yapp.sdk.core.data.LocationRepository> = singleton {
        // The device location client is passed as an object rather than constructed here, together
        // with the Application.
        li.yapp.sdk.core.data.LocationRepository(li.yapp.sdk.core.data.DeviceLocationClient, application)
    }

    // Favourites and shops
    val ylFavoriteRepository: Provider<li.yapp.sdk.features.favorite.data.YLFavoriteRepository> = singleton {
        // The remote source is created inline with the shared service and Gson, and is owned by
        // this singleton alone.
        li.yapp.sdk.features.favorite.data.YLFavoriteRepository_Factory.newInstance(
            li.yapp.sdk.features.favorite.data.YLFavoriteRemoteDataSource_Factory.newInstance(ylService.get(), gson.get())
        )
    }
    /**
     * A new use case on each get(), all over one favourite repository. The native action
     * dispatcher and the shop use case read the same repository.
     */
    val favoriteUseCase: Provider<li.yapp.sdk.features.favorite.domain.usecase.FavoriteUseCase> = Provider {
        li.yapp.sdk.features.favorite.domain.usecase.FavoriteUseCase(ylFavoriteRepository.get())
    }
    val shopUseCase: Provider<li.yapp.sdk.features.shop.domain.usecase.YLShopUseCase> = Provider {
        // Each get() also builds a new favourite use case for the shop use case.
        li.yapp.sdk.features.shop.domain.usecase.YLShopUseCase(
            li.yapp.sdk.features.shop.data.YLShopRemoteDataSource(ylService.get()), favoriteUseCase.get()
        )
    }
    val shopListUseCase: Provider<li.yapp.sdk.features.shop.domain.usecase.YLShopListUseCase> = Provider {
        li.yapp.sdk.features.shop.domain.usecase.YLShopListUseCase(application)
    }
    val shopDesignSettingsUseCase: Provider<li.yapp.sdk.features.shop.domain.usecase.ShopDesignSettingsUseCase> = singleton {
        // Takes the singleton design settings use case, so shop screens see the same settings
        // source as every other screen.
        li.yapp.sdk.features.shop.domain.usecase.ShopDesignSettingsUseCase(applicationDesignSettingsUseCase.get())
    }

    // Catalog
    val catalogUseCase: Provider<li.yapp.sdk.features.catalog.domain.usecase.CatalogUseCase> = singleton {
        // The repository, the remote source and the mapper are built inline once and are owned by
        // this use case.
        li.yapp.sdk.features.catalog.domain.usecase.CatalogUseCase(
            li.yapp.sdk.features.catalog.data.CatalogRepository(
                li.yapp.sdk.features.catalog.data.CatalogRemoteDataSource(ylService.get()),
                li.yapp.sdk.features.catalog.data.api.CatalogMapper(),
            )
        )
    }
    val catalogDesignSettingsUseCase: Provider<li.yapp.sdk.features.catalog.domain.usecase.CatalogDesignSettingsUseCase> = singleton {
        li.yapp.sdk.features.catalog.domain.usecase.CatalogDesignSettingsUseCase(applicationDesignSettingsUseCase.get())
    }

    // Workers, by the worker class name that WorkManager asks for
    val workerTag: Provider<WorkerAssistedFactory<YappliDataHubProxy.Worker>> = singleton {
        // The lambda runs each time WorkManager creates a worker. It resolves its dependencies at
        // that moment and creates a new ad ID manager for each worker.
        WorkerAssistedFactory { context, params ->
            YappliDataHubProxy.Worker(
                context, params, li.yapp.sdk.config.YLDefaultManager.getInstance(context), activationManager.get(),
                yappliAnalyticsDataDao.get(), analyticsService.get(), li.yapp.sdk.model.YLAdIDManager(),
            )
        }
    }

    // Fragments with a Hilt_ base: Hilt's own getContext() fix stays off
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * The view model factory receives the component itself and draws its dependencies from it.
     */
    override fun injectYLCouponFragment(yLCouponFragment: li.yapp.sdk.features.coupon.presentation.view.YLCouponFragment) {
        li.yapp.sdk.core.presentation.view.YLBaseFragment_MembersInjector.injectGson(yLCouponFragment, gson.get())
        yLCouponFragment.viewModelFactory = li.yapp.sdk.features.coupon.presentation.viewmodel.CouponViewModelFactory(application, this)
    }

    override fun injectYLCouponDetailFragment(yLCouponDetailFragment: li.yapp.sdk.features.coupon.presentation.view.YLCouponDetailFragment) {
        // The members injector receives the gson and router Providers, so it resolves them when it
        // injects the fragment.
        li.yapp.sdk.features.coupon.presentation.view.YLCouponDetailFragment_MembersInjector(gson, router).injectMembers(yLCouponDetailFragment)
        yLCouponDetailFragment.viewModelFactory = li.yapp.sdk.features.coupon.presentation.viewmodel.CouponViewModelFactory(application, this)
    }

    // Point card
    val pointCardRepository: Provider<li.yapp.sdk.features.point2.data.YLPointCardRepository> = singleton {
        li.yapp.sdk.features.point2.data.YLPointCardRepository(ylService.get())
    }

    // Block pages
    val atomPageRepository: Provider<li.yapp.sdk.features.atom.data.AtomPageRepository> = singleton {
        // One layout mapper is shared by the item mapper and the repository, and one item mapper
        // is shared by all three block mappers.
        val layoutMapper = li.yapp.sdk.features.atom.data.api.mapper.LayoutMapper()
        val itemMapper = li.yapp.sdk.features.atom.data.api.mapper.item.ItemMapper(gson.get(), layoutMapper)
        li.yapp.sdk.features.atom.data.AtomPageRepository(
            li.yapp.sdk.features.atom.data.AtomLayoutRemoteDataSource(ylService.get()),
            li.yapp.sdk.features.atom.data.AtomDataRemoteDataSource(ylService.get()),
            layoutMapper,
            li.yapp.sdk.features.atom.data.api.mapper.block.GridBlockMapper(itemMapper),
            li.yapp.sdk.features.atom.data.api.mapper.block.HorizontalScrollBlockMapper(itemMapper),
            li.yapp.sdk.features.atom.data.api.mapper.block.CarouselBlockMapper(itemMapper),
        )
    }
    val atomViewModelFactory: Provider<li.yapp.sdk.features.atom.presentation.viewmodel.AtomViewModel.Factory> = singleton {
        // The lambda runs once for each page id. It builds a new fetch use case, which the view
        // model and the blueprint mapper share for that page.
        li.yapp.sdk.features.atom.presentation.viewmodel.AtomViewModel.Factory { pageId ->
            val fetchPageUseCase = li.yapp.sdk.features.atom.domain.usecase.FetchPageUseCase(atomPageRepository.get())
            // The blueprint mapper also takes the singleton health-care use case, the same
            // instance the health-care screen's view models use.
            li.yapp.sdk.features.atom.presentation.viewmodel.AtomViewModel(
                pageId,
                fetchPageUseCase,
                li.yapp.sdk.features.atom.presentation.viewmodel.mapper.page.BasicPageBlueprintMapper(application, fetchPageUseCase, healthCareUseCase.get()),
            )
        }
    }

    /**
     * The book and book-detail fragments get the same kind of factory, each one built over this
     * component.
     */
    override fun injectYLBookFragment(yLBookFragment: li.yapp.sdk.features.ebook.presentation.view.YLBookFragment) {
        li.yapp.sdk.core.presentation.view.YLBaseFragment_MembersInjector.injectGson(yLBookFragment, gson.get())
        yLBookFragment.viewModelFactory = li.yapp.sdk.features.ebook.presentation.viewmodel.BookViewModelFactory(this)
    }

    override fun injectYLBookDetailFragment(yLBookDetailFragment: li.yapp.sdk.features.ebook.presentation.view.YLBookDetailFragment) {
        li.yapp.sdk.core.presentation.view.YLBaseFragment_MembersInjector.injectGson(yLBookDetailFragment, gson.get())
        yLBookDetailFragment.viewModelFactory = li.yapp.sdk.features.ebook.presentation.viewmodel.BookViewModelFactory(this)
    }

    // Sign-in, introduction, legal and PDF screens
    val legalUseCase: Provider<li.yapp.sdk.features.legal.domain.usecase.LegalUseCase> = Provider {
        // Each get() builds a new legal use case over the shared service.
        li.yapp.sdk.features.legal.domain.usecase.LegalUseCase(ylService.get())
    }

    // Room database and analytics
    private val roomModule = li.yapp.sdk.core.data.db.di.RoomModule()
    /**
     * A singleton, so every DAO below comes from this one database configuration.
     */
    val roomDatabaseConfiguration: Provider<li.yapp.sdk.core.data.db.RoomDatabaseConfiguration> = singleton {
        applicationModule.provideRoom(application)
    }
    /**
     * The DAO providers are not singletons: each get() asks the room module again, over the one
     * configuration.
     */
    val barcodeReaderHistoryDao: Provider<li.yapp.sdk.model.database.BarcodeReaderHistoryDao> = Provider {
        roomModule.provideBarcodeReaderHistoryDao(roomDatabaseConfiguration.get())
    }
    val bookReaderLocalStateDao: Provider<li.yapp.sdk.features.ebook.data.db.BookReaderLocalStateDao> = Provider {
        roomModule.provideBookReaderLocalStateDao(roomDatabaseConfiguration.get())
    }
    val newsSearchHistoryDao: Provider<li.yapp.sdk.features.news.data.db.NewsSearchHistoryDao> = Provider {
        roomModule.provideNewsSearchHistoryDao(roomDatabaseConfiguration.get())
    }
    val searchBarHistoryDao: Provider<li.yapp.sdk.features.telretor.data.db.SearchBarHistoryDao> = Provider {
        roomModule.provideSearchBarHistoryDao(roomDatabaseConfiguration.get())
    }
    /**
     * The worker factory reads this provider for each worker it creates.
     */
    val yappliAnalyticsDataDao: Provider<li.yapp.sdk.model.database.YappliAnalyticsDataDao> = Provider {
        roomModule.provideYappliAnalyticsDataDao(roomDatabaseConfiguration.get())
    }
    val analyticsService: Provider<li.yapp.sdk.model.api.YLAnalyticsService> = singleton {
        // A second Retrofit service that shares the same Gson and client as ylService.
        RetrofitBuilder(gson.get(), okHttpClient.get()).build(application, li.yapp.sdk.model.api.YLAnalyticsService::class.java)
    }
    val yappliDataHubProxy: Provider<YappliDataHubProxy> = singleton {
        // The proxy gets its DAO once, at its first build, and keeps it.
        YappliDataHubProxy(
            application, gson.get(), li.yapp.sdk.config.YLDefaultManager.getInstance(application), yappliAnalyticsDataDao.get(),
        )
    }

    // Photo frame
    val photoFrameUseCase: Provider<li.yapp.sdk.features.photoframe.domain.usecase.YLPhotoFrameUseCase> = Provider {
        li.yapp.sdk.features.photoframe.domain.usecase.YLPhotoFrameUseCase(ylService.get())
    }

    // AR
    val arCoreAugmentedImageViewModelFactory: Provider<li.yapp.sdk.features.ar.presentation.viewmodel.YLARCoreAugmentedImageViewModel.Factory> = Provider {
        // The lambda runs once for each URL and builds a new view model over the shared service.
        li.yapp.sdk.features.ar.presentation.viewmodel.YLARCoreAugmentedImageViewModel.Factory { url ->
            li.yapp.sdk.features.ar.presentation.viewmodel.YLARCoreAugmentedImageViewModel(url, ylService.get())
        }
    }

    // Health care (the block pages' health-care block and the health-care screen)
    val healthCareUseCase: Provider<li.yapp.sdk.features.healthcare.domain.usecase.HealthCareUseCase> = singleton {
        // Both data sources are built inline, once, and the atom and health-care view models share
        // them.
        li.yapp.sdk.features.healthcare.domain.usecase.HealthCareUseCase(
            li.yapp.sdk.features.healthcare.data.HealthCareDataSource(),
            li.yapp.sdk.features.healthcare.data.ApiDataSource(ylService.get()),
        )
    }
    val healthCareViewModelFactory: Provider<li.yapp.sdk.features.healthcare.presentation.viewmodel.HealthCareViewModel.Factory> = singleton {
        // One view model per feature id, all sharing the single health-care use case.
        li.yapp.sdk.features.healthcare.presentation.viewmodel.HealthCareViewModel.Factory { featureId ->
            li.yapp.sdk.features.healthcare.presentation.viewmodel.HealthCareViewModel(application, featureId, healthCareUseCase.get())
        }
    }

    // GPS check-in
    val checkinUseCase: Provider<li.yapp.sdk.features.shop.domain.usecase.CheckinUseCase> = singleton {
        // The repository, the remote source and the mapper are nested and built once, the first
        // time check-in is requested.
        li.yapp.sdk.features.shop.domain.usecase.CheckinUseCase(
            li.yapp.sdk.features.shop.data.CheckinRepository(
                li.yapp.sdk.features.shop.data.CheckinRemoteDataSource(ylService.get()),
                li.yapp.sdk.features.shop.data.api.mapper.CheckinMapper(),
            )
        )
    }

    // Scan history
    val barcodeReaderHistoryRepository: Provider<li.yapp.sdk.features.barcode.data.YLBarcodeReaderHistoryRepository> = Provider {
        // Not a singleton: each get() builds a new repository and local source over a DAO looked
        // up anew.
        li.yapp.sdk.features.barcode.data.YLBarcodeReaderHistoryRepository(
            li.yapp.sdk.features.barcode.data.YLBarcodeReaderHistoryLocalDataSource(barcodeReaderHistoryDao.get())
        )
    }
    val barcodeReaderHistoryUseCase: Provider<li.yapp.sdk.features.barcode.domain.usecase.YLBarcodeReaderHistoryUseCase> = Provider {
        li.yapp.sdk.features.barcode.domain.usecase.YLBarcodeReaderHistoryUseCase(barcodeReaderHistoryRepository.get())
    }

    // Favourites screen
    override fun injectYLFavoriteFragment(yLFavoriteFragment: li.yapp.sdk.features.favorite.presentation.view.YLFavoriteFragment) {
        li.yapp.sdk.core.presentation.view.YLBaseFragment_MembersInjector.injectGson(yLFavoriteFragment, gson.get())
        // The generated factory takes Providers. The use case factory creates a new
        // FavoriteUseCase over the singleton repository each time it is asked.
        val factory = li.yapp.sdk.features.favorite.presentation.viewmodel.FavoriteViewModel_Factory.create(
            applicationDesignSettingsUseCase,
            li.yapp.sdk.features.favorite.domain.usecase.FavoriteUseCase_Factory.create(ylFavoriteRepository),
        )
        // factory.get() runs for each view model created, so each view model gets its own use
        // case.
        yLFavoriteFragment.viewModelFactory = androidx.lifecycle.viewmodel.viewModelFactory {
            addInitializer(li.yapp.sdk.features.favorite.presentation.viewmodel.FavoriteViewModel::class) { factory.get() }
        }
    }

    // Popups (bio, PR, weldetor) and PR search
    val telreTorPopupUseCase: Provider<li.yapp.sdk.features.telretor.domain.usecase.TelreTorPopupUseCase> = Provider {
        // The bio repository and remote source are rebuilt on each get(); the native action
        // dispatcher keeps the one it received.
        li.yapp.sdk.features.telretor.domain.usecase.TelreTorPopupUseCase(
            li.yapp.sdk.features.telretor.YLBioRepository(li.yapp.sdk.features.telretor.YLBioRemoteDataSource(ylService.get()))
        )
    }
    val searchBarHistoryRepository: Provider<li.yapp.sdk.features.telretor.data.SearchBarHistoryRepository> = singleton {
        // The search history repository is built once, over a DAO looked up at that moment.
        li.yapp.sdk.features.telretor.data.SearchBarHistoryRepository(
            li.yapp.sdk.features.telretor.data.SearchBarHistoryLocalDataSource(searchBarHistoryDao.get())
        )
    }
    val prSearchUseCase: Provider<li.yapp.sdk.features.news.domain.usecase.YLPrSearchUseCase> = Provider {
        // Each get() builds a new search repository but reuses the singleton history repository.
        li.yapp.sdk.features.news.domain.usecase.YLPrSearchUseCase(
            application, li.yapp.sdk.features.news.data.YLPrSearchRepository(ylService.get()), searchBarHistoryRepository.get(),
        )
    }
    val prSearchActivityResultCallback: Provider<li.yapp.sdk.features.news.presentation.YLPrSearchActivityResultCallback> = singleton {
        // Resolving this callback builds the router, and with it the chain of providers the router
        // needs.
        li.yapp.sdk.features.news.presentation.YLPrSearchActivityResultCallback(router.get(), schedulerHolder.get())
    }

    // Point card 1 (member page)
    val pointCard1Repository: Provider<li.yapp.sdk.features.point1.data.PointCard1Repository> = singleton {
        li.yapp.sdk.features.point1.data.PointCard1Repository(li.yapp.sdk.features.point1.data.PointCard1RemoteDataSource(ylService.get()))
    }

    // Photo
    val ylPhotoRepository: Provider<li.yapp.sdk.features.photo.data.YLPhotoRepository> = singleton {
        li.yapp.sdk.features.photo.data.YLPhotoRepository(li.yapp.sdk.features.photo.data.YLPhotoRemoteDataSource(ylService.get()))
    }

    /**
     * DoubleCheck.provider memoizes the wrapped Provider: the first get() runs create under a
     * lock, and every later get() returns that same object.
     */
    private fun <T> singleton(create: () -> T): Provider<T> = DoubleCheck.provider(Provider { create() })
}
