/*
 * Builds, on demand, whichever object of the app's dependency graph a numeric id selects. An
 * instance is created with a component and an id, and each get() routes that id to one switch case
 * that calls a constructor or a module factory method. Most arguments are read from the shared
 * component, through its provider fields, through static helpers on AppComponent, or through
 * module factory methods given the component's module instances. A few small helpers are built
 * inline, and some dependencies are wrapped in DoubleCheck.lazy so they are fetched only on first
 * use. An id with no case fails with AssertionError when get() runs, not at construction.
 */
package app.di2;

import dagger.hilt.android.internal.Contexts;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import li.yapp.sdk.analytics.FirebaseAnalyticsProxy;
import li.yapp.sdk.analytics.YappliDataHubProxy;
import li.yapp.sdk.config.YLGeoFenceManager;
import li.yapp.sdk.core.data.ActivationRepository;
import li.yapp.sdk.core.data.AppLaunchInfoRepository;
import li.yapp.sdk.core.data.ApplicationDesignSettingsRepository;
import li.yapp.sdk.core.data.DeeplinkAllowListRepository;
import li.yapp.sdk.core.data.LayoutSettingsRepository;
import li.yapp.sdk.core.data.LocationRepository;
import li.yapp.sdk.core.data.NavigationSettingsRepository;
import li.yapp.sdk.core.data.PermissionRepository;
import li.yapp.sdk.core.data.ReviewRepository;
import li.yapp.sdk.core.data.api.ActivationRemoteDataSource;
import li.yapp.sdk.core.data.api.LayoutRemoteDataSource;
import li.yapp.sdk.core.data.api.RetrofitBuilder;
import li.yapp.sdk.core.data.api.mapper.ActivationJsonMapper;
import li.yapp.sdk.core.data.api.mapper.LayoutJsonMapper;
import li.yapp.sdk.core.data.datastore.PermissionDataStoreDataSource;
import li.yapp.sdk.core.data.datastore.ReviewDataStoreDataSource;
import li.yapp.sdk.core.data.datastore.WebFormAutoCompleteDataStoreDataSource;
import li.yapp.sdk.core.data.datastore.WebFormAutoCompleteSerializer;
import li.yapp.sdk.core.data.db.di.RoomModule_ProvideBarcodeReaderHistoryDaoFactory;
import li.yapp.sdk.core.data.db.di.RoomModule_ProvideBookReaderLocalStateDaoFactory;
import li.yapp.sdk.core.data.db.di.RoomModule_ProvideNewsSearchHistoryDaoFactory;
import li.yapp.sdk.core.data.db.di.RoomModule_ProvideSearchBarHistoryDaoFactory;
import li.yapp.sdk.core.data.db.di.RoomModule_ProvideYappliAnalyticsDataDaoFactory;
import li.yapp.sdk.core.domain.usecase.AllowDeeplinkUseCase;
import li.yapp.sdk.core.domain.usecase.CheckUnsupportedDeviceUseCase;
import li.yapp.sdk.core.domain.usecase.FirebaseCloudMessagingUseCase;
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase;
import li.yapp.sdk.core.domain.usecase.GetNavigationSettingsUseCase;
import li.yapp.sdk.core.domain.usecase.SyncLayoutSettingsUseCase;
import li.yapp.sdk.core.presentation.ActivationManager;
import li.yapp.sdk.core.presentation.DebugSettings;
import li.yapp.sdk.core.presentation.PermissionSerialExecutor;
import li.yapp.sdk.core.presentation.ReviewDialogManager;
import li.yapp.sdk.core.presentation.Router;
import li.yapp.sdk.core.presentation.util.AnywhereActivityResultLauncher;
import li.yapp.sdk.core.presentation.util.ExoPlayerInstancePool;
import li.yapp.sdk.core.support.BillingClientSecurity;
import li.yapp.sdk.core.util.SKUUtil;
import li.yapp.sdk.di.ApplicationModule_DownloadManagerFactory;
import li.yapp.sdk.di.ApplicationModule_ProvideCoilImageLoaderFactory;
import li.yapp.sdk.di.ApplicationModule_ProvideCookieManagerFactory;
import li.yapp.sdk.di.ApplicationModule_ProvideFusedLocationProviderClientFactory;
import li.yapp.sdk.di.ApplicationModule_ProvideGsonFactory;
import li.yapp.sdk.di.ApplicationModule_ProvideRoomFactory;
import li.yapp.sdk.di.ApplicationModule_ProvideSettingsClientFactory;
import li.yapp.sdk.di.CoroutineModule_ProvideApplicationCoroutineScopeFactory;
import li.yapp.sdk.di.CoroutineModule_ProvidesDefaultDispatcherFactory;
import li.yapp.sdk.di.CoroutineModule_ProvidesIoDispatcherFactory;
import li.yapp.sdk.di.CoroutineModule_ProvidesMainDispatcherFactory;
import li.yapp.sdk.di.RuntimeConfigModule_ProvideRuntimeCheckerFactory;
import li.yapp.sdk.di.network.NetworkModule_ProvideYLAnalyticsServiceFactory;
import li.yapp.sdk.di.network.NetworkModule_RedirectApiServiceFactory;
import li.yapp.sdk.di.network.NetworkModule_ServiceFactory;
import li.yapp.sdk.di.network.OkHttpClientModule_ProvideOkHttpClientFactory;
import li.yapp.sdk.features.animationlayout.data.AnimationLayoutRepository;
import li.yapp.sdk.features.animationlayout.data.AnimationRemoteDataSource;
import li.yapp.sdk.features.animationlayout.domain.usecase.AnimationLayoutDesignSettingUseCase;
import li.yapp.sdk.features.animationlayout.domain.usecase.AnimationLayoutUseCase;
import li.yapp.sdk.features.atom.data.AtomDataRemoteDataSource;
import li.yapp.sdk.features.atom.data.AtomLayoutRemoteDataSource;
import li.yapp.sdk.features.atom.data.AtomPageRepository;
import li.yapp.sdk.features.atom.data.AtomPropertyRemoteDataSource;
import li.yapp.sdk.features.atom.data.api.mapper.AccessoryMapper;
import li.yapp.sdk.features.atom.data.api.mapper.ActionMapper;
import li.yapp.sdk.features.atom.data.api.mapper.ImageMapper;
import li.yapp.sdk.features.atom.data.api.mapper.LayoutMapper;
import li.yapp.sdk.features.atom.data.api.mapper.block.BlockMapper;
import li.yapp.sdk.features.atom.data.api.mapper.block.ButtonBlockMapper;
import li.yapp.sdk.features.atom.data.api.mapper.block.CarouselBlockMapper;
import li.yapp.sdk.features.atom.data.api.mapper.block.GridBlockMapper;
import li.yapp.sdk.features.atom.data.api.mapper.block.HealthCareBlockMapper;
import li.yapp.sdk.features.atom.data.api.mapper.block.HorizontalScrollBlockMapper;
import li.yapp.sdk.features.atom.data.api.mapper.block.PointCardBlockMapper;
import li.yapp.sdk.features.atom.data.api.mapper.block.TitleBlockMapper;
import li.yapp.sdk.features.atom.data.api.mapper.block.TitleButtonBlockMapper;
import li.yapp.sdk.features.atom.data.api.mapper.block.VideoBlockMapper;
import li.yapp.sdk.features.atom.data.api.mapper.item.ItemMapper;
import li.yapp.sdk.features.atom.domain.usecase.FetchPageUseCase;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.block.UnknownBlockMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.group.VerticalGroupMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.group.WrapGroupMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.item.CardAItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.item.CardBItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.item.CardCItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.item.HorizontalAItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.item.HorizontalBItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.item.HorizontalCItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.item.ImageAItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.item.TextAItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.item.UnknownItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.item.VerticalAItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.item.VerticalBItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.item.VerticalCItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.item.VerticalDItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.item.VerticalEItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.item.VideoAItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.page.BasicPageBlueprintMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.space.MainSpaceMapper;
import li.yapp.sdk.features.auth.AuthenticationManager;
import li.yapp.sdk.features.auth.data.YLAuthRemoteDataSource;
import li.yapp.sdk.features.auth.data.YLAuthRepository;
import li.yapp.sdk.features.auth.data.api.mapper.AuthJSONMapper;
import li.yapp.sdk.features.barcode.data.YLBarcodeReaderHistoryLocalDataSource;
import li.yapp.sdk.features.barcode.data.YLBarcodeReaderHistoryRepository;
import li.yapp.sdk.features.barcode.domain.usecase.YLBarcodeReaderHistoryUseCase;
import li.yapp.sdk.features.catalog.data.CatalogRemoteDataSource;
import li.yapp.sdk.features.catalog.data.CatalogRepository;
import li.yapp.sdk.features.catalog.data.api.CatalogMapper;
import li.yapp.sdk.features.catalog.domain.usecase.CatalogDesignSettingsUseCase;
import li.yapp.sdk.features.catalog.domain.usecase.CatalogUseCase;
import li.yapp.sdk.features.coupon.domain.YLCouponManager;
import li.yapp.sdk.features.ebook.data.datasource.BookDetailRemoteDataSource;
import li.yapp.sdk.features.ebook.data.datasource.BookPreviewRemoteDataSource;
import li.yapp.sdk.features.ebook.data.datasource.BookRemoteDataSource;
import li.yapp.sdk.features.ebook.data.repository.BookDetailRepository;
import li.yapp.sdk.features.ebook.data.repository.BookDownloadRepository;
import li.yapp.sdk.features.ebook.data.repository.BookPdfJsReaderRepository;
import li.yapp.sdk.features.ebook.data.repository.BookReaderRepository;
import li.yapp.sdk.features.ebook.data.repository.BookRemoteImageRepository;
import li.yapp.sdk.features.ebook.data.repository.BookRemotePdfRepository;
import li.yapp.sdk.features.ebook.data.repository.YLBookRepository;
import li.yapp.sdk.features.ebook.domain.usecase.BookDetailUseCase;
import li.yapp.sdk.features.ebook.domain.usecase.PdfJsReaderUseCase;
import li.yapp.sdk.features.ebook.domain.usecase.YLBookUseCase;
import li.yapp.sdk.features.favorite.data.YLFavoriteRemoteDataSource;
import li.yapp.sdk.features.favorite.data.YLFavoriteRepository;
import li.yapp.sdk.features.favorite.domain.usecase.FavoriteUseCase;
import li.yapp.sdk.features.form2.data.api.mapper.AddressParamsMapper;
import li.yapp.sdk.features.form2.data.api.mapper.BottomSheetParamsMapper;
import li.yapp.sdk.features.form2.data.api.mapper.BottomSheetShopParamsMapper;
import li.yapp.sdk.features.form2.data.api.mapper.DateParamsMapper;
import li.yapp.sdk.features.form2.data.api.mapper.FromLayoutInfoMapper;
import li.yapp.sdk.features.form2.data.api.mapper.ImageParamsMapper;
import li.yapp.sdk.features.form2.data.api.mapper.InputTextParamsMapper;
import li.yapp.sdk.features.form2.data.api.mapper.NameParamsMapper;
import li.yapp.sdk.features.form2.data.api.mapper.TextParamsMapper;
import li.yapp.sdk.features.form2.presentation.viewmodel.validator.InputDateComponentValidator;
import li.yapp.sdk.features.form2.presentation.viewmodel.validator.InputSelectComponentValidator;
import li.yapp.sdk.features.form2.presentation.viewmodel.validator.InputTextComponentValidator;
import li.yapp.sdk.features.telretor.YLBioRemoteDataSource;
import li.yapp.sdk.features.telretor.YLBioRepository;
import li.yapp.sdk.features.telretor.data.SearchBarHistoryLocalDataSource;
import li.yapp.sdk.features.telretor.data.SearchBarHistoryRepository;
import li.yapp.sdk.features.telretor.domain.usecase.TelreTorPopupUseCase;
import li.yapp.sdk.features.telretor.view.TelreTorPopupLauncher;
import li.yapp.sdk.features.healthcare.data.ApiDataSource;
import li.yapp.sdk.features.healthcare.di.HealthCareModule_ProvideHealthCareDataSourceFactory;
import li.yapp.sdk.features.healthcare.di.HealthCareModule_ProvideHealthCarePermissionCheckerFactory;
import li.yapp.sdk.features.healthcare.domain.usecase.HealthCareUseCase;
import li.yapp.sdk.features.introduction.data.WelcomeSettingsRepository;
import li.yapp.sdk.features.introduction.domain.usecase.WelcomeUseCase;
import li.yapp.sdk.features.news.data.YLPrSearchHistoryLocalDataSource;
import li.yapp.sdk.features.news.data.YLPrSearchHistoryRepository;
import li.yapp.sdk.features.news.data.YLPrSearchRepository;
import li.yapp.sdk.features.news.domain.usecase.YLPrSearchUseCase;
import li.yapp.sdk.features.news.presentation.YLPrSearchActivityResultCallback;
import li.yapp.sdk.features.notification.data.datasource.GeoPushHistoryLocalDataSource;
import li.yapp.sdk.features.notification.data.datasource.NotificationRemoteDataSource;
import li.yapp.sdk.features.notification.data.datasource.ReadNotificationLocalDataSource;
import li.yapp.sdk.features.notification.data.repository.GeoPushHistoryRepository;
import li.yapp.sdk.features.notification.data.repository.NotificationRepository;
import li.yapp.sdk.features.notification.data.repository.ReadNotificationRepository;
import li.yapp.sdk.features.notification.domain.usecase.GeoPushSettingsUseCase;
import li.yapp.sdk.features.notification.domain.usecase.NotificationHistoryScreenLayoutUseCase;
import li.yapp.sdk.features.notification.domain.usecase.NotificationHistoryUseCase;
import li.yapp.sdk.features.notification.domain.usecase.ReadNotificationUseCase;
import li.yapp.sdk.features.notification.domain.usecase.StartupNotificationUseCase;
import li.yapp.sdk.features.notification.presentation.util.NotificationChannelBuilder;
import li.yapp.sdk.features.notification.presentation.util.NotificationPermissionChecker;
import li.yapp.sdk.features.photo.data.YLPhotoRemoteDataSource;
import li.yapp.sdk.features.photo.data.YLPhotoRepository;
import li.yapp.sdk.features.photo.domain.usecase.YLPhotoUseCase;
import li.yapp.sdk.features.point1.data.PointCard1RemoteDataSource;
import li.yapp.sdk.features.point1.data.PointCard1Repository;
import li.yapp.sdk.features.point1.domain.PointCard1UseCase;
import li.yapp.sdk.features.redirect.data.YLRedirectRemoteDataSource;
import li.yapp.sdk.features.redirect.data.YLRedirectRepository;
import li.yapp.sdk.features.redirect.domain.usecase.ResolveRedirectLocationUseCase;
import li.yapp.sdk.features.scrollmenu.data.ScrollMenuRemoteDataSource;
import li.yapp.sdk.features.scrollmenu.data.api.mapper.ScrollMenuDataMapper;
import li.yapp.sdk.features.shop.data.CheckinRemoteDataSource;
import li.yapp.sdk.features.shop.data.CheckinRepository;
import li.yapp.sdk.features.shop.data.api.mapper.CheckinMapper;
import li.yapp.sdk.features.shop.domain.usecase.CheckinUseCase;
import li.yapp.sdk.features.shop.domain.usecase.ShopDesignSettingsUseCase;
import li.yapp.sdk.features.shop.domain.usecase.YLShopListUseCase;
import li.yapp.sdk.features.shop.domain.usecase.YLShopMapUseCase;
import li.yapp.sdk.features.video.data.YLVideoRemoteDataSource;
import li.yapp.sdk.features.video.data.YLVideoRepository;
import li.yapp.sdk.features.video.domain.usecase.VideoDetailContentUseCase;
import li.yapp.sdk.features.video.presentation.VideoDetailScreenLauncher;
import li.yapp.sdk.features.webview.data.WebViewRepository;
import li.yapp.sdk.features.webview.domain.WebViewDesignSettingsUseCase;
import li.yapp.sdk.features.webview.domain.WebViewUseCase;
import li.yapp.sdk.misc.YLBoomerangAppSettings;
import li.yapp.sdk.model.YLAdIDManager;
import li.yapp.sdk.routing.NativeActionDispatcher;
import li.yapp.sdk.routing.NativeActionResolver;
import li.yapp.sdk.support.NewRelicSupport;
import li.yapp.sdk.support.WovnSupport;
import li.yapp.sdk.support.YLFirebase;

/**
 * Implements Dagger's Provider so one class can serve ids 0 through 198, each a different
 * provider. Whatever creates the instance picks the id, and that id alone decides what get()
 * returns.
 */
public final class ModuleFactory implements Provider<Object> {
    /**
     * Source of every dependency the cases read. Factories made with the same component draw from
     * the same provider fields. For example, all the DAO cases read
     * roomDatabaseConfigurationProvider.
     */
    public final AppComponent component;

    /**
     * Fixed for the life of the instance and never range-checked here. Valid values are 0 to 198;
     * anything else is only rejected inside get().
     */
    public final int providerId;

    /**
     * Only stores the two values. No dependency is touched until get() is called, so creating a
     * factory never triggers construction of anything in the graph.
     */
    public ModuleFactory(AppComponent component, int providerId) {
        this.component = component;
        this.providerId = providerId;
    }

    // Provider ids are grouped in blocks of one hundred, each handled by its own switch.
    @Override
    public final Object get() {
        // Integer division truncates toward zero, so id 137 gives 1 and reaches getPart1, and id
        // 42 gives 0. A negative id such as -5 also gives 0 and is rejected by getPart0's default.
        // Nothing is cached here: every call runs the chosen case again.
        switch (providerId / 100) {
            case 0:
                return this.getPart0();
            case 1:
                return this.getPart1();
            default:
                // Only quotients 0 and 1 have a part method. Id 250 gives 2 and id -150 gives -1;
                // both land here, and the id becomes the error message.
                throw new AssertionError(providerId);
        }
    }

    /**
     * Handles ids 0 to 99. Cases that use new construct a fresh object on every call, and this
     * method keeps no reference to it, so any reuse of instances happens outside this class.
     */
    private Object getPart0() {
        switch (providerId) {
            case 0:
                // The coroutine scope comes from the same coroutineModule instance as the default,
                // I/O and main dispatchers built in cases 10, 47 and 41.
                return CoroutineModule_ProvideApplicationCoroutineScopeFactory.provideApplicationCoroutineScope(component.coroutineModule);
            case 1:
                // Hands this factory itself, holding id 1 and the component, to the
                // ProviderDelegate constructor. Nothing else is read from the component for this
                // case.
                return new ProviderDelegate(this);
            case 2:
                // The HTTP client is passed as DoubleCheck.lazy, so its provider is first asked
                // only when the manager calls get() on the Lazy, not while the manager is being
                // constructed. Case 7, in turn, asks activationManagerProvider for a manager
                // immediately while it builds its OkHttp client.
                return new ActivationManager(component.baseApplication(),component.activationRepositoryProvider.get(),component.appLaunchInfoRepositoryProvider.get(),AppComponent.ylDefaultManager(component),DoubleCheck.lazy(component.loggableHttpClientProvider),component.billingManager());
            case 3:
                return new ActivationRepository(component.activationRemoteDataSourceProvider.get());
            case 4:
                // DoubleCheck.lazy runs ylProvider.get() at most once, on the first Lazy.get(),
                // and returns that same result afterwards. Cases 17 and 20 also defer this way;
                // the other cases that need ylProvider call get() at construction time.
                return new ActivationRemoteDataSource(DoubleCheck.lazy(component.ylProvider),component.schedulerHolderProvider.get(),component.defaultSchedulerProvider.get());
            case 5:
                // Builds the service from retrofitBuilderProvider2. Cases 15 and 68 build the
                // analytics and redirect services from the same builder provider.
                return NetworkModule_ServiceFactory.service(component.networkModule, component.retrofitBuilderProvider2.get());
            case 6:
                // Gson comes from a direct call to the application module's factory on every run,
                // not through a provider field. The other two arguments are read from providers.
                return new RetrofitBuilder(ApplicationModule_ProvideGsonFactory.provideGson(component.applicationModule),component.loggableHttpClientProvider.get(),component.wovnSupportProvider.get());
            case 7:
                // checkNotNullFromProvides throws NullPointerException if the context module
                // returns null, so a missing context fails here, before any client is built. The
                // ad-ID manager and activation manager are both fetched eagerly, so obtaining a
                // client also obtains an activation manager.
                return OkHttpClientModule_ProvideOkHttpClientFactory.provideOkHttpClient(component.okHttpClientModule,Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext()),component.ylAdIDManagerProvider.get(),component.activationManagerProvider.get());
            case 8:
                return new YLAdIDManager();
            case 9:
                // Contexts.getApplication extracts the Application from the provided context, and
                // the null check guards that result. The same two-step pattern appears in cases 9,
                // 41, 46, 95 to 106 and 130, which need an Application rather than any Context.
                return new WovnSupport(Preconditions.checkNotNullFromProvides(Contexts.getApplication(component.provideApplicationContextModule.provideContext())));
            case 10:
                return CoroutineModule_ProvidesDefaultDispatcherFactory.providesDefaultDispatcher(component.coroutineModule);
            case 11:
                // Shares activationRemoteDataSourceProvider with cases 3, 23, 56 and 116. It
                // shares activationJsonMapperProvider with cases 23 and 116.
                return new AppLaunchInfoRepository(component.activationRemoteDataSourceProvider.get(),component.activationJsonMapperProvider.get());
            case 12:
                return new ActivationJsonMapper();
            case 13:
                // All five DAO cases (13, 30, 33, 36 and 186) take their DAO from
                // roomDatabaseConfigurationProvider. They therefore all depend on whatever
                // database object that provider returns.
                return RoomModule_ProvideYappliAnalyticsDataDaoFactory.provideYappliAnalyticsDataDao(component.roomModule,component.roomDatabaseConfigurationProvider.get());
            case 14:
                // Calls provideRoom with the null-checked context each time this case runs and
                // returns what it builds, so this case never reuses a database it built earlier.
                return ApplicationModule_ProvideRoomFactory.provideRoom(component.applicationModule,Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext()));
            case 15:
                return NetworkModule_ProvideYLAnalyticsServiceFactory.provideYLAnalyticsService(component.networkModule,Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext()),component.retrofitBuilderProvider2.get());
            case 16:
                // Takes the same three inputs as NavigationSettingsRepository in case 94: the
                // layout remote data source, the layout JSON mapper and the scheduler holder. The
                // two repositories differ only in the class built.
                return new ApplicationDesignSettingsRepository(component.layoutRemoteDataSourceProvider.get(),component.layoutJsonMapperProvider.get(),component.schedulerHolderProvider.get());
            case 17:
                // Same deferred ylProvider access as case 4, with the same scheduler holder and
                // default scheduler providers.
                return new LayoutRemoteDataSource(DoubleCheck.lazy(component.ylProvider),component.schedulerHolderProvider.get(),component.defaultSchedulerProvider.get());
            case 18:
                return new LayoutJsonMapper(Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext()));
            case 19:
                return new GetApplicationDesignSettingsUseCase(component.applicationDesignSettingsRepositoryProvider.get());
            case 20:
                // The runtime checker is built by a module factory call with the null-checked
                // context on every run, not read from a provider. The ylProvider argument is
                // deferred through DoubleCheck.lazy.
                return new FirebaseCloudMessagingUseCase(RuntimeConfigModule_ProvideRuntimeCheckerFactory.provideRuntimeChecker(component.runtimeConfigModule,Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext())),DoubleCheck.lazy(component.ylProvider),component.ylFirebaseProvider.get(),component.activationManagerProvider.get());
            case 21:
                return new YLFirebase();
            case 22:
                // The review use case comes from a static helper on AppComponent that receives the
                // component, not from a provider field. The same approach is used for
                // ylDefaultManager, resources, layoutAppearanceMapper, mapperContext,
                // blockMapperContext and webFormAutoCompleteRepository.
                return new ReviewDialogManager(AppComponent.reviewUseCase(component));
            case 23:
                return new ReviewRepository(component.activationRemoteDataSourceProvider.get(),component.reviewDataStoreDataSourceProvider.get(),component.activationJsonMapperProvider.get());
            case 24:
                return new ReviewDataStoreDataSource(Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext()));
            case 25:
                // Four inputs: the context, Gson from a fresh module call, the default manager
                // from a static helper, and the analytics-data DAO from its provider. That DAO is
                // the same kind case 13 returns.
                return new YappliDataHubProxy(Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext()),ApplicationModule_ProvideGsonFactory.provideGson(component.applicationModule),AppComponent.ylDefaultManager(component),component.provideYappliAnalyticsDataDaoProvider.get());
            case 26:
                return ApplicationModule_ProvideCoilImageLoaderFactory.provideCoilImageLoader(component.applicationModule,Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext()),component.loggableHttpClientProvider.get());
            case 27:
                // Receives the HTTP client, three history repositories and the web-form
                // auto-complete repository from a helper. The history chains appear in cases 28 to
                // 36: each repository wraps a local data source, which wraps a DAO taken from the
                // Room database provider.
                return new YLBoomerangAppSettings(component.loggableHttpClientProvider.get(),component.ylPrSearchHistoryRepositoryProvider.get(),component.barcodeReaderHistoryRepositoryProvider.get(),component.searchBarHistoryRepositoryProvider.get(),AppComponent.webFormAutoCompleteRepository(component));
            case 28:
                return new YLPrSearchHistoryRepository(component.ylPrSearchHistoryLocalDataSourceProvider.get());
            case 29:
                return new YLPrSearchHistoryLocalDataSource(component.provideNewsSearchHistoryDaoProvider.get());
            case 30:
                return RoomModule_ProvideNewsSearchHistoryDaoFactory.provideNewsSearchHistoryDao(component.roomModule,component.roomDatabaseConfigurationProvider.get());
            case 31:
                return new YLBarcodeReaderHistoryRepository(component.ylBarcodeReaderHistoryLocalDataSourceProvider.get());
            case 32:
                return new YLBarcodeReaderHistoryLocalDataSource(component.provideBarcodeReaderHistoryDaoProvider.get());
            case 33:
                return RoomModule_ProvideBarcodeReaderHistoryDaoFactory.provideBarcodeReaderHistoryDao(component.roomModule,component.roomDatabaseConfigurationProvider.get());
            case 34:
                return new SearchBarHistoryRepository(component.searchBarHistoryLocalDataSourceProvider.get());
            case 35:
                return new SearchBarHistoryLocalDataSource(component.provideSearchBarHistoryDaoProvider.get());
            case 36:
                return RoomModule_ProvideSearchBarHistoryDaoFactory.provideSearchBarHistoryDao(component.roomModule,component.roomDatabaseConfigurationProvider.get());
            case 37:
                // The serializer is read from its provider. Case 38 builds a serializer of this
                // type from the same application context.
                return new WebFormAutoCompleteDataStoreDataSource(Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext()),component.webFormAutoCompleteSerializerProvider.get());
            case 38:
                return new WebFormAutoCompleteSerializer(Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext()));
            case 39:
                return new AnywhereActivityResultLauncher();
            case 40:
                return new NewRelicSupport(AppComponent.ylDefaultManager(component));
            case 41:
                // Needs the Application rather than a plain context, plus Gson and the scheduler
                // holder. The main dispatcher comes from a direct coroutine module call on every
                // run.
                return new Router(Preconditions.checkNotNullFromProvides(Contexts.getApplication(component.provideApplicationContextModule.provideContext())),ApplicationModule_ProvideGsonFactory.provideGson(component.applicationModule),component.schedulerHolderProvider.get(),CoroutineModule_ProvidesMainDispatcherFactory.providesMainDispatcher(component.coroutineModule));
            case 42:
                return new DebugSettings(Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext()));
            case 43:
                return new NotificationHistoryUseCase(component.notificationRepositoryProvider.get(),component.geoPushHistoryRepositoryProvider.get());
            case 44:
                // Shares geoPushHistoryLocalDataSourceProvider with case 49. Cases 72 and 85 both
                // build their use cases on notificationRepositoryProvider.
                return new NotificationRepository(Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext()),component.notificationRemoteDataSourceProvider.get(),component.geoPushHistoryLocalDataSourceProvider.get(),component.yLGeoFenceManagerProvider.get());
            case 45:
                return new NotificationRemoteDataSource(component.ylProvider.get());
            case 46:
                // Takes the Application and the I/O scheduler. The same local data source type
                // feeds both the notification repository in case 44 and the geo-push history
                // repository in case 49.
                return new GeoPushHistoryLocalDataSource(Preconditions.checkNotNullFromProvides(Contexts.getApplication(component.provideApplicationContextModule.provideContext())),component.ioSchedulerProvider.get());
            case 47:
                return CoroutineModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.coroutineModule);
            case 48:
                return new YLGeoFenceManager();
            case 49:
                return new GeoPushHistoryRepository(component.geoPushHistoryLocalDataSourceProvider.get());
            case 50:
                return new ReadNotificationUseCase(component.readNotificationRepositoryProvider.get());
            case 51:
                return new ReadNotificationRepository(component.readNotificationLocalDataSourceProvider.get());
            case 52:
                // The default manager comes from a static helper; the scheduler is read from
                // ioSchedulerProvider, as in case 46.
                return new ReadNotificationLocalDataSource(AppComponent.ylDefaultManager(component),component.ioSchedulerProvider.get());
            case 53:
                return new FirebaseAnalyticsProxy(AppComponent.resources(component),AppComponent.ylDefaultManager(component));
            case 54:
                return new BillingClientSecurity();
            case 55:
                return new AllowDeeplinkUseCase(component.deeplinkAllowListRepositoryProvider.get(),Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext()));
            case 56:
                return new DeeplinkAllowListRepository(component.activationRemoteDataSourceProvider.get());
            case 57:
                return new VideoDetailScreenLauncher(component.videoDetailContentUseCaseProvider.get());
            case 58:
                // The video repository and its remote data source are created inline, so each call
                // builds a new pair that no other case shares. Only ylProvider is read from the
                // component.
                return new VideoDetailContentUseCase(new YLVideoRepository(new YLVideoRemoteDataSource(component.ylProvider.get())));
            case 59:
                return new YLPrSearchActivityResultCallback(component.routerProvider.get(),component.schedulerHolderProvider.get());
            case 60:
                // TelreTorPopupLauncher and AuthenticationManager are constructed inline for
                // each dispatcher. The scheduler holder and the other four arguments come from
                // component providers.
                return new NativeActionDispatcher(component.schedulerHolderProvider.get(),new TelreTorPopupLauncher(component.telreTorPopupUseCaseProvider.get()),new AuthenticationManager(Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext())),component.allowDeeplinkUseCaseProvider.get(),component.ylFavoriteRepositoryProvider.get(),component.ylRedirectRepositoryProvider.get());
            case 61:
                // Cases 61 to 63 build the types on which the popup use case depends: use case,
                // then repository, then remote data source. The remote data source takes
                // ylProvider directly.
                return new TelreTorPopupUseCase(component.ylBioRepositoryProvider.get());
            case 62:
                return new YLBioRepository(component.ylBioRemoteDataSourceProvider.get());
            case 63:
                return new YLBioRemoteDataSource(component.ylProvider.get());
            case 64:
                return new YLFavoriteRepository(component.ylFavoriteRemoteDataSourceProvider.get());
            case 65:
                return new YLFavoriteRemoteDataSource(component.ylProvider.get(),ApplicationModule_ProvideGsonFactory.provideGson(component.applicationModule));
            case 66:
                return new YLRedirectRepository(component.ylRedirectRemoteDataSourceProvider.get());
            case 67:
                // Depends on the redirect API service, which case 68 builds from the network
                // module and retrofitBuilderProvider2. The repository in case 66 is read by both
                // the dispatcher in case 60 and the use case in case 129.
                return new YLRedirectRemoteDataSource(component.redirectApiServiceProvider.get());
            case 68:
                return NetworkModule_RedirectApiServiceFactory.redirectApiService(component.networkModule, component.retrofitBuilderProvider2.get());
            case 69:
                return new NativeActionResolver();
            case 70:
                return new NotificationChannelBuilder(Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext()));
            case 71:
                // Combines the geo-push settings use case with the cloud-messaging use case.
                // Obtaining a checker therefore also obtains the notification repository behind
                // case 72 and the activation manager behind case 20.
                return new NotificationPermissionChecker(component.geoPushSettingsUseCaseProvider.get(),component.firebaseCloudMessagingUseCaseProvider.get());
            case 72:
                return new GeoPushSettingsUseCase(component.notificationRepositoryProvider.get());
            case 73:
                // Receives ylProvider.get() directly as well as through its remote data source,
                // which in case 74 also takes ylProvider.get().
                return new YLAuthRepository(component.yLAuthRemoteDataSourceProvider.get(),component.authJSONMapperProvider.get(),component.ylProvider.get());
            case 74:
                return new YLAuthRemoteDataSource(component.ylProvider.get());
            case 75:
                return new AuthJSONMapper(Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext()));
            case 76:
                return new PermissionSerialExecutor();
            case 77:
                return new HealthCareUseCase(component.healthCareDataSourceProvider.get(),component.apiDataSourceProvider.get());
            case 78:
                // Built by the health-care module from the null-checked context and the scheduler
                // holder. Case 177 takes its permission checker from that same module instance.
                return HealthCareModule_ProvideHealthCareDataSourceFactory.provideHealthCareDataSource(component.healthCareModule,Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext()),component.schedulerHolderProvider.get());
            case 79:
                return new ApiDataSource(component.ylProvider.get());
            case 80:
                return new ExoPlayerInstancePool(Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext()));
            case 81:
                return new CatalogUseCase(component.catalogRepositoryProvider.get());
            case 82:
                return new CatalogRepository(component.catalogRemoteDataSourceProvider.get(),component.catalogMapperProvider.get());
            case 83:
                return new CatalogRemoteDataSource(component.ylProvider.get());
            case 84:
                // Takes no arguments, so this case never reads the component.
                return new CatalogMapper();
            case 85:
                return new NotificationHistoryScreenLayoutUseCase(component.notificationRepositoryProvider.get());
            case 86:
                return new CheckinUseCase(component.checkinRepositoryProvider.get());
            case 87:
                return new CheckinRepository(component.checkinRemoteDataSourceProvider.get(),component.checkinMapperProvider.get());
            case 88:
                return new CheckinRemoteDataSource(component.ylProvider.get());
            case 89:
                return new CheckinMapper();
            case 90:
                return new SKUUtil(AppComponent.ylDefaultManager(component));
            case 91:
                return new FavoriteUseCase(component.ylFavoriteRepositoryProvider.get());
            case 92:
                // Wraps getApplicationDesignSettingsUseCaseProvider. Cases 108, 128 and 189 wrap
                // the same provider for their own design-settings use cases.
                return new ShopDesignSettingsUseCase(component.getApplicationDesignSettingsUseCaseProvider.get());
            case 93:
                // The Application comes from component.baseApplication() rather than from the
                // context module. The navigation repository and debug settings are read from
                // providers.
                return new GetNavigationSettingsUseCase(component.baseApplication(),component.navigationSettingsRepositoryProvider.get(),component.debugSettingsProvider.get());
            case 94:
                return new NavigationSettingsRepository(component.layoutRemoteDataSourceProvider.get(),component.layoutJsonMapperProvider.get(),component.schedulerHolderProvider.get());
            case 95:
                return new InputTextComponentValidator(Preconditions.checkNotNullFromProvides(Contexts.getApplication(component.provideApplicationContextModule.provideContext())));
            case 96:
                return new InputSelectComponentValidator(Preconditions.checkNotNullFromProvides(Contexts.getApplication(component.provideApplicationContextModule.provideContext())));
            case 97:
                return new InputDateComponentValidator(Preconditions.checkNotNullFromProvides(Contexts.getApplication(component.provideApplicationContextModule.provideContext())));
            case 98:
                // Takes the Application and eight parameter mappers from provider fields. Some of
                // those mappers depend on others: case 103 needs the bottom-sheet mapper, case 105
                // needs the input-text and bottom-sheet mappers, and case 106 needs the input-text
                // mapper.
                return new FromLayoutInfoMapper(Preconditions.checkNotNullFromProvides(Contexts.getApplication(component.provideApplicationContextModule.provideContext())),component.textParamsMapperProvider.get(),component.imageParamsMapperProvider.get(),component.inputTextParamsMapperProvider.get(),component.bottomSheetParamsMapperProvider.get(),component.bottomSheetShopParamsMapperProvider.get(),component.dateParamsMapperProvider.get(),component.addressParamsMapperProvider.get(),component.nameParamsMapperProvider.get());
            case 99:
                return new TextParamsMapper(Preconditions.checkNotNullFromProvides(Contexts.getApplication(component.provideApplicationContextModule.provideContext())));
            default:
                // Reached by ids -99 to -1: truncating division maps them to quotient 0, and no
                // case matches them.
                throw new AssertionError(providerId);
        }
    }

    /**
     * Handles ids 100 to 198. The division in get() also sends 199 here, and that id falls through
     * to this switch's default.
     */
    private Object getPart1() {
        switch (providerId) {
            case 100:
                return new ImageParamsMapper(Preconditions.checkNotNullFromProvides(Contexts.getApplication(component.provideApplicationContextModule.provideContext())));
            case 101:
                return new InputTextParamsMapper(Preconditions.checkNotNullFromProvides(Contexts.getApplication(component.provideApplicationContextModule.provideContext())));
            case 102:
                return new BottomSheetParamsMapper(Preconditions.checkNotNullFromProvides(Contexts.getApplication(component.provideApplicationContextModule.provideContext())));
            case 103:
                return new BottomSheetShopParamsMapper(Preconditions.checkNotNullFromProvides(Contexts.getApplication(component.provideApplicationContextModule.provideContext())),component.bottomSheetParamsMapperProvider.get());
            case 104:
                return new DateParamsMapper(Preconditions.checkNotNullFromProvides(Contexts.getApplication(component.provideApplicationContextModule.provideContext())));
            case 105:
                return new AddressParamsMapper(Preconditions.checkNotNullFromProvides(Contexts.getApplication(component.provideApplicationContextModule.provideContext())),component.inputTextParamsMapperProvider.get(),component.bottomSheetParamsMapperProvider.get());
            case 106:
                return new NameParamsMapper(Preconditions.checkNotNullFromProvides(Contexts.getApplication(component.provideApplicationContextModule.provideContext())),component.inputTextParamsMapperProvider.get());
            case 107:
                // The fused location client and the settings client are each built by a module
                // factory call on every run. Each call checks the context for null separately.
                return new LocationRepository(ApplicationModule_ProvideFusedLocationProviderClientFactory.provideFusedLocationProviderClient(component.applicationModule,Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext())),ApplicationModule_ProvideSettingsClientFactory.provideSettingsClient(component.applicationModule,Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext())));
            case 108:
                return new AnimationLayoutDesignSettingUseCase(component.getApplicationDesignSettingsUseCaseProvider.get());
            case 109:
                return new PdfJsReaderUseCase(component.bookPdfJsReaderRepositoryProvider.get());
            case 110:
                return new BookPdfJsReaderRepository(component.bookPreviewRemoteDataSourceProvider.get());
            case 111:
                return new BookPreviewRemoteDataSource(component.ylProvider.get());
            case 112:
                return new ScrollMenuRemoteDataSource(component.ylProvider.get());
            case 113:
                return new ScrollMenuDataMapper(Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext()));
            case 114:
                // PermissionRepository is constructed inline around the data store source read
                // from its provider, so every use case gets its own repository. The Application
                // comes from baseApplication().
                return new WelcomeUseCase(component.baseApplication(),AppComponent.ylDefaultManager(component),new PermissionRepository(component.permissionDataStoreDataSourceProvider.get()),component.welcomeSettingsRepositoryProvider.get());
            case 115:
                return new PermissionDataStoreDataSource(Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext()));
            case 116:
                return new WelcomeSettingsRepository(component.activationRemoteDataSourceProvider.get(),component.activationJsonMapperProvider.get());
            case 117:
                return new LayoutSettingsRepository(component.layoutRemoteDataSourceProvider.get());
            case 118:
                return new YLBarcodeReaderHistoryUseCase(component.barcodeReaderHistoryRepositoryProvider.get());
            case 119:
                return new YLBookUseCase(component.bookRepositoryProvider.get());
            case 120:
                return new YLBookRepository(component.bookRemoteDataSourceProvider.get());
            case 121:
                return new BookRemoteDataSource(component.ylProvider.get());
            case 122:
                return new YLCouponManager(Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext()));
            case 123:
                // Combines the read-notification use case and the notification-history use case,
                // the types built in cases 50 and 43.
                return new StartupNotificationUseCase(component.readNotificationUseCaseProvider.get(),component.notificationHistoryUseCaseProvider.get());
            case 124:
                return new SyncLayoutSettingsUseCase(component.layoutSettingsRepositoryProvider.get());
            case 125:
                return new CheckUnsupportedDeviceUseCase(component.navigationSettingsRepositoryProvider.get());
            case 126:
                // Shares ylPrSearchHistoryRepositoryProvider with the settings object in case 27,
                // so search history read here and cleared there come from the same provider.
                return new YLPrSearchUseCase(component.baseApplication(),component.ylPrSearchRepositoryProvider.get(),component.ylPrSearchHistoryRepositoryProvider.get());
            case 127:
                return new YLPrSearchRepository(component.ylProvider.get());
            case 128:
                return new CatalogDesignSettingsUseCase(component.getApplicationDesignSettingsUseCaseProvider.get());
            case 129:
                return new ResolveRedirectLocationUseCase(component.ylRedirectRepositoryProvider.get());
            case 130:
                return new YLShopListUseCase(Preconditions.checkNotNullFromProvides(Contexts.getApplication(component.provideApplicationContextModule.provideContext())));
            case 131:
                return new YLShopMapUseCase();
            case 132:
                return new FetchPageUseCase(component.baseApplication(),component.atomPageRepositoryProvider.get());
            case 133:
                // Joins two remote sources, one for layouts and one for properties, with
                // LayoutMapper. Case 136 builds LayoutMapper from the appearance-mapper helper and
                // the block mapper.
                return new AtomPageRepository(component.atomLayoutRemoteDataSourceProvider.get(),component.atomPropertyRemoteDataSourceProvider.get(),component.layoutMapperProvider.get());
            case 134:
                return new AtomLayoutRemoteDataSource(component.ylProvider.get());
            case 135:
                return new AtomPropertyRemoteDataSource(component.ylProvider.get());
            case 136:
                return new LayoutMapper(AppComponent.layoutAppearanceMapper(component),component.blockMapperProvider.get());
            case 137:
                // Each of the nine constructor arguments is a data-layer block mapper read from
                // its own provider field. Building one BlockMapper therefore calls get() on all
                // nine providers.
                return new BlockMapper(component.gridBlockMapperProvider.get(),component.horizontalScrollBlockMapperProvider.get(),component.carouselBlockMapperProvider.get(),component.titleBlockMapperProvider.get(),component.titleButtonBlockMapperProvider.get(),component.buttonBlockMapperProvider.get(),component.pointCardBlockMapperProvider.get(),component.videoBlockMapperProvider.get(),component.healthCareBlockMapperProvider.get());
            case 138:
                return new GridBlockMapper(AppComponent.layoutAppearanceMapper(component),component.itemMapperProvider.get());
            case 139:
                // AccessoryMapper and ActionMapper are constructed inline, so every ItemMapper has
                // its own pair. The image mapper and the atom data remote source are read from
                // providers.
                return new ItemMapper(AppComponent.layoutAppearanceMapper(component),new AccessoryMapper(),new ActionMapper(),component.imageMapperProvider.get(),component.atomDataRemoteDataSourceProvider.get());
            case 140:
                return new ImageMapper();
            case 141:
                return new AtomDataRemoteDataSource(component.ylProvider.get());
            case 142:
                // Same two inputs as GridBlockMapper in case 138 and CarouselBlockMapper in case
                // 143: the appearance-mapper helper and itemMapperProvider.
                return new HorizontalScrollBlockMapper(AppComponent.layoutAppearanceMapper(component),component.itemMapperProvider.get());
            case 143:
                return new CarouselBlockMapper(AppComponent.layoutAppearanceMapper(component),component.itemMapperProvider.get());
            case 144:
                return new TitleBlockMapper(AppComponent.layoutAppearanceMapper(component));
            case 145:
                // A new ActionMapper is made inline here, as in cases 139, 146, 147 and 149; no
                // case obtains one from a provider.
                return new TitleButtonBlockMapper(AppComponent.layoutAppearanceMapper(component),new ActionMapper());
            case 146:
                return new ButtonBlockMapper(AppComponent.layoutAppearanceMapper(component),new ActionMapper());
            case 147:
                // Gson and the cookie manager both come from direct module factory calls on every
                // run. The image mapper and the atom data source are read from the same providers
                // that ItemMapper uses.
                return new PointCardBlockMapper(ApplicationModule_ProvideGsonFactory.provideGson(component.applicationModule),ApplicationModule_ProvideCookieManagerFactory.provideCookieManager(component.applicationModule),AppComponent.layoutAppearanceMapper(component),new ActionMapper(),component.imageMapperProvider.get(),component.atomDataRemoteDataSourceProvider.get());
            case 148:
                return new VideoBlockMapper(AppComponent.layoutAppearanceMapper(component));
            case 149:
                return new HealthCareBlockMapper(AppComponent.layoutAppearanceMapper(component),new ActionMapper(),component.atomDataRemoteDataSourceProvider.get());
            case 150:
                // Cases 150 to 153 each take only the mapper context obtained from a static helper
                // on AppComponent.
                return new BasicPageBlueprintMapper(AppComponent.mapperContext(component));
            case 151:
                return new MainSpaceMapper(AppComponent.mapperContext(component));
            case 152:
                return new WrapGroupMapper(AppComponent.mapperContext(component));
            case 153:
                return new VerticalGroupMapper(AppComponent.mapperContext(component));
            case 154:
                return new UnknownBlockMapper(AppComponent.resources(component));
            case 155:
                // Fully qualified because the data-layer class of the same simple name is
                // imported. Cases 155 to 158 and 174 to 178 build the presentation-layer versions
                // this way to avoid the name clash.
                return new li.yapp.sdk.features.atom.presentation.viewmodel.mapper.block.TitleBlockMapper();
            case 156:
                return new li.yapp.sdk.features.atom.presentation.viewmodel.mapper.block.TitleButtonBlockMapper();
            case 157:
                return new li.yapp.sdk.features.atom.presentation.viewmodel.mapper.block.ButtonBlockMapper();
            case 158:
                // Takes the block-mapper context helper, resources and the scheduler holder. The
                // presentation horizontal-scroll and carousel mappers in cases 174 and 175 take
                // the same three inputs.
                return new li.yapp.sdk.features.atom.presentation.viewmodel.mapper.block.GridBlockMapper(AppComponent.blockMapperContext(component),AppComponent.resources(component),component.schedulerHolderProvider.get());
            case 159:
                return new UnknownItemMapper(AppComponent.resources(component));
            case 160:
                // Cases 160 to 173 construct item mappers that take no arguments, so they never
                // read the component.
                return new HorizontalAItemMapper();
            case 161:
                return new HorizontalBItemMapper();
            case 162:
                return new HorizontalCItemMapper();
            case 163:
                return new VerticalAItemMapper();
            case 164:
                return new VerticalBItemMapper();
            case 165:
                return new VerticalCItemMapper();
            case 166:
                return new VerticalDItemMapper();
            case 167:
                return new VerticalEItemMapper();
            case 168:
                return new ImageAItemMapper();
            case 169:
                return new TextAItemMapper();
            case 170:
                return new VideoAItemMapper();
            case 171:
                return new CardAItemMapper();
            case 172:
                return new CardBItemMapper();
            case 173:
                return new CardCItemMapper();
            case 174:
                return new li.yapp.sdk.features.atom.presentation.viewmodel.mapper.block.HorizontalScrollBlockMapper(AppComponent.blockMapperContext(component),AppComponent.resources(component),component.schedulerHolderProvider.get());
            case 175:
                return new li.yapp.sdk.features.atom.presentation.viewmodel.mapper.block.CarouselBlockMapper(AppComponent.blockMapperContext(component),AppComponent.resources(component),component.schedulerHolderProvider.get());
            case 176:
                return new li.yapp.sdk.features.atom.presentation.viewmodel.mapper.block.PointCardBlockMapper(AppComponent.resources(component));
            case 177:
                // Needs resources, the health-care use case of case 77, and a permission checker
                // that the health-care module builds from the null-checked context on every run.
                return new li.yapp.sdk.features.atom.presentation.viewmodel.mapper.block.HealthCareBlockMapper(AppComponent.resources(component),component.healthCareUseCaseProvider.get(),HealthCareModule_ProvideHealthCarePermissionCheckerFactory.provideHealthCarePermissionChecker(component.healthCareModule,Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext())));
            case 178:
                return new li.yapp.sdk.features.atom.presentation.viewmodel.mapper.block.VideoBlockMapper();
            case 179:
                return new BookDetailUseCase(component.bookDetailRepositoryProvider.get());
            case 180:
                return new BookDetailRepository(component.bookDetailRemoteDataSourceProvider.get());
            case 181:
                return new BookDetailRemoteDataSource(component.ylProvider.get());
            case 182:
                return new BookReaderRepository(component.bookPreviewRemoteDataSourceProvider.get());
            case 183:
                // Takes the HTTP client from loggableHttpClientProvider, the same provider that
                // the image loader in case 26 and the settings object in case 27 read.
                return new BookRemotePdfRepository(component.loggableHttpClientProvider.get(),Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext()));
            case 184:
                return new BookRemoteImageRepository(Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext()),component.imageCacheProvider.get());
            case 185:
                // Shares imageCacheProvider with the image repository in case 184. The system
                // download manager comes from a module factory call with its own null-checked
                // context.
                return new BookDownloadRepository(Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext()),ApplicationModule_DownloadManagerFactory.downloadManager(component.applicationModule,Preconditions.checkNotNullFromProvides(component.provideApplicationContextModule.provideContext())),component.imageCacheProvider.get());
            case 186:
                // The last of the five DAO cases; like the others, it reads
                // roomDatabaseConfigurationProvider.
                return RoomModule_ProvideBookReaderLocalStateDaoFactory.provideBookReaderLocalStateDao(component.roomModule,component.roomDatabaseConfigurationProvider.get());
            case 187:
                return new WebViewUseCase(component.webViewRepositoryProvider.get());
            case 188:
                return new WebViewRepository(component.ylProvider.get());
            case 189:
                return new WebViewDesignSettingsUseCase(component.getApplicationDesignSettingsUseCaseProvider.get());
            case 190:
                // Cases 190 to 198 build three parallel chains: animation layout, point card, and
                // photo. Each chain is a use case over a repository over a remote data source that
                // takes ylProvider.get().
                return new AnimationLayoutUseCase(component.animationLayoutRepositoryProvider.get());
            case 191:
                return new AnimationLayoutRepository(component.animationRemoteDataSourceProvider.get());
            case 192:
                return new AnimationRemoteDataSource(component.ylProvider.get());
            case 193:
                return new PointCard1UseCase(component.pointCard1RepositoryProvider.get());
            case 194:
                return new PointCard1Repository(component.pointCard1RemoteDataSourceProvider.get());
            case 195:
                return new PointCard1RemoteDataSource(component.ylProvider.get());
            case 196:
                return new YLPhotoUseCase(component.yLPhotoRepositoryProvider.get());
            case 197:
                return new YLPhotoRepository(component.yLPhotoRemoteDataSourceProvider.get());
            case 198:
                return new YLPhotoRemoteDataSource(component.ylProvider.get());
            default:
                // Reached only by id 199 of the ids that get() sends here.
                throw new AssertionError(providerId);
        }
    }
}
