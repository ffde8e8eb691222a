@file:Suppress("FunctionName")

package work

import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.ListenableWorker
import javax.inject.Provider

/**
 * Hilt's worker factory over a map from worker class names to the providers of their assisted
 * factories.
 */
@Suppress("UNCHECKED_CAST")
fun WorkerFactoryAdapter(workerFactories: Map<*, *>): HiltWorkerFactory =
    WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
        workerFactories as Map<String, Provider<WorkerAssistedFactory<out ListenableWorker>>>,
    )
