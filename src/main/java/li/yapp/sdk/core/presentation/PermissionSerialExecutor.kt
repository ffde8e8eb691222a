package li.yapp.sdk.core.presentation

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs permission requests one after another, so two screens never ask at the same time.
 */
class PermissionSerialExecutor {
    private val mutex = Mutex()

    suspend fun execute(request: suspend () -> Unit) {
        mutex.withLock { request() }
    }
}
