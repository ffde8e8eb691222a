/*
 * The application class fills its injected fields from a dependency-injection component before the
 * base class's onCreate runs. The component comes from componentManager, which is built around a
 * ComponentFactory for this application, and generatedComponent hands out whatever that manager
 * returns. onCreate takes each dependency from its provider with get() and passes it to a static
 * injector method. It also builds a one-entry map from a worker class name to the component's
 * workerTag and wraps it as the worker factory. The injected flag makes sure the injection block
 * runs at most once per instance.
 */
package li.yapp

import collect.ArrayBackedMap
import collect.EntryChecks
import di.ApplicationComponent
import dagger.hilt.internal.GeneratedComponent as GeneratedComponentBase
import generated.ComponentOwner
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.BaseApplication_MembersInjector
import dagger.hilt.android.internal.managers.ApplicationComponentManager as ComponentHolder
import supplier.ComponentFactory
import work.WorkerFactoryAdapter

class YappliApplication : BaseApplication(), ComponentOwner {
    /**
     * Set to true before any injection starts, so a second entry into onCreate skips straight to
     * super.onCreate.
     */
    var injected: Boolean = false;
    /**
     * Built when the instance is created, so the component is available to generatedComponent and
     * onCreate without any extra setup call.
     */
    val componentManager = ComponentHolder(ComponentFactory(this));

    override fun generatedComponent(): Any {
        return componentManager.generatedComponent();
    }

    override fun onCreate() {
        // Inject fields
        if (!injected) {
            injected = true;
            // Two slots, holding the worker class name at index 0 and its value at index 1, in the
            // order that ArrayBackedMap.create is given with a count of 1.
            val workerEntries = arrayOfNulls<Any>(2);
            workerEntries[0] = "li.yapp.sdk.analytics.YappliDataHubProxy\$Worker";
            // Both casts are needed because the manager returns Any; a component of another type
            // fails here, before any field is injected.
            val component = componentManager.generatedComponent() as GeneratedComponentBase as ApplicationComponent;
            BaseApplication_MembersInjector.injectApplicationCoroutineScope(this, component.schedulerHolder.get());
            workerEntries[1] = component.workerTag;
            // Checks the value paired with the worker key before the map is built from the array.
            EntryChecks.checkEntryNotNull("li.yapp.sdk.analytics.YappliDataHubProxy\$Worker", workerEntries[1]);
            val workerFactories = ArrayBackedMap.create(1, workerEntries, null);
            // The worker factory uses that map, so lookups by the worker class name reach the
            // component's workerTag entry.
            BaseApplication_MembersInjector.injectWorkerFactory(this, WorkerFactoryAdapter(workerFactories));
            BaseApplication_MembersInjector.injectApplicationDesignSettingsRepository(this, component.applicationDesignSettingsRepository.get());
            BaseApplication_MembersInjector.injectApplicationDesignSettingsUseCase(this, component.applicationDesignSettingsUseCase.get());
            BaseApplication_MembersInjector.injectFirebaseCloudMessagingUseCase(this, component.firebaseCloudMessagingUseCase.get());
            BaseApplication_MembersInjector.injectActivationManager(this, component.activationManager.get());
            BaseApplication_MembersInjector.injectReviewDialogManager(this, component.reviewDialogManager.get());
            BaseApplication_MembersInjector.injectImageLoader(this, component.imageLoader.get());
            BaseApplication_MembersInjector.injectBoomerangAppSettings(this, component.boomerangAppSettings.get());
            BaseApplication_MembersInjector.injectAnywhereActivityResultLauncher(this, component.anywhereActivityResultLauncher.get());
            BaseApplication_MembersInjector.injectNewRelicSupport(this, component.newRelicSupport.get());
            BaseApplication_MembersInjector.injectRouter(this, component.router.get());
            BaseApplication_MembersInjector.injectDebugSettings(this, component.debugSettings.get());
            BaseApplication_MembersInjector.injectFirebase(this, component.firebase.get());
            BaseApplication_MembersInjector.injectWovnSupport(this, component.wovnSupport.get());
        }
        // Runs after injection, so the base class's onCreate sees every field set above.
        super.onCreate();
    }
}
