/*
 * Watches load results and triggers the view model's network warning when data came from cache or
 * no cache was available.
 */
package app.atom

import kotlinx.coroutines.flow.FlowCollector
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.features.atom.domain.exception.UnavailableCacheDataException
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomViewModel

internal class NetworkWarningCollector(private val viewModel: AtomViewModel) : FlowCollector<Result<Cacheable<*>>> {
    override suspend fun emit(result: Result<Cacheable<*>>) {
        val cacheable = result.getOrNull()
        // キャッシュ由来の結果、またはキャッシュが利用できない場合にネットワーク警告へ通知する
        if ((cacheable != null && cacheable.isCache) || result.exceptionOrNull() is UnavailableCacheDataException) {
            // Only the signal matters, so null is emitted; fresh results and other failures emit
            // nothing.
            viewModel._networkWarning.emit(null)
        }
    }
}
