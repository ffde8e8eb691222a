package li.yapp.sdk.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class CoroutineModule {
    /**
     * Lives as long as the application; a failing child does not cancel the others.
     */
    @ApplicationCoroutineScope
    fun provideApplicationCoroutineScope(): CoroutineScope =
        CoroutineScope(SupervisorJob() + providesDefaultDispatcher())

    fun providesDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    fun providesIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    fun providesMainDispatcher(): CoroutineDispatcher = Dispatchers.Main
}
