package li.yapp.sdk.features.coupon.domain.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Counts down the time that a used coupon may still be shown.
 */
class CountdownUseCase(private val ioDispatcher: CoroutineDispatcher) {

    /**
     * The whole seconds left until [endMillis] (epoch milliseconds), once at once and then at each
     * change of second, down to 0, where it ends.
     */
    fun countdown(endMillis: Long): Flow<Long> = flow {
        while (true) {
            val left = endMillis - System.currentTimeMillis()
            if (left <= 0) {
                emit(0L)
                return@flow
            }
            emit((left + 999) / 1000)
            // wake when the count of whole seconds left goes down by one
            delay((left - 1) % 1000 + 1)
        }
    }.flowOn(ioDispatcher)
}
