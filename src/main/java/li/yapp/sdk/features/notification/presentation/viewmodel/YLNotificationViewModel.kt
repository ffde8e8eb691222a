/*
 * Turns the synced history into cells and a set of read items, published as LiveData. It also
 * turns user actions into one-shot Events sent through an unbounded channel. Each cell gets this
 * ViewModel as its callback, so any navigation a cell asks for arrives in the overrides below and
 * leaves as a Redirect or ActionView event. reloadData and open each launch their own coroutine in
 * viewModelScope.
 */
package li.yapp.sdk.features.notification.presentation.viewmodel

import android.net.Uri
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.util.Date
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import li.yapp.sdk.features.notification.domain.entity.NotificationItem
import li.yapp.sdk.features.notification.domain.usecase.NotificationHistoryUseCase
import li.yapp.sdk.features.notification.domain.usecase.ReadNotificationUseCase
import li.yapp.sdk.features.notification.presentation.entity.YLNotificationCell
import li.yapp.sdk.model.gson.YLLink

/**
 * The notification list: the server's history as cells, which of them are read, and where an
 * opened one leads.
 */
class YLNotificationViewModel(
    private val notificationHistoryUseCase: NotificationHistoryUseCase,
    private val readNotificationUseCase: ReadNotificationUseCase,
) : ViewModel(), YLNotificationCell.YLNotificationViewModelCallback {

    sealed interface Event {
        data class Redirect(val link: YLLink) : Event
        data class ActionView(val uri: Uri) : Event
        data object LoadError : Event
    }

    private val mutableCells = MutableLiveData<List<YLNotificationCell>>()
    val cells: LiveData<List<YLNotificationCell>> = mutableCells

    private val mutableReadItems = MutableLiveData<Set<NotificationItem>>(emptySet())
    val readItems: LiveData<Set<NotificationItem>> = mutableReadItems

    /**
     * With UNLIMITED buffering, trySend does not drop an event while the channel is open, and
     * receiveAsFlow hands each event to just one collector.
     */
    private val eventChannel = Channel<Event>(Channel.UNLIMITED)
    val events: Flow<Event> = eventChannel.receiveAsFlow()

    fun reloadData() {
        viewModelScope.launch {
            notificationHistoryUseCase.sync()
                .onSuccess { resource ->
                    val items = resource.get()
                    // The read set is replaced rather than merged. It is set before the cells so
                    // that the cells observer already finds the matching read state when it
                    // rebinds.
                    mutableReadItems.value = items.filter { readNotificationUseCase.isRead(it) }.toSet()
                    mutableCells.value = items.map { it.toCell() }
                }
                .onFailure { eventChannel.trySend(Event.LoadError) }
        }
    }

    /**
     * Opens the notification of [cell] and marks it read.
     */
    fun open(cell: YLNotificationCell) {
        // Runs the cell's own click handling first; the read mark follows asynchronously and only
        // if setRead succeeds.
        cell.onClick()
        viewModelScope.launch {
            readNotificationUseCase.setRead(cell.item).onSuccess {
                // Because this is a Set, opening an item that is already read leaves the set
                // unchanged.
                mutableReadItems.value = mutableReadItems.value.orEmpty() + cell.item
            }
        }
    }

    /**
     * Example: an item with an empty summary and a non-empty title gets bodyVisibility GONE and
     * titleVisibility VISIBLE.
     */
    private fun NotificationItem.toCell() = YLNotificationCell(
        item = this,
        titleVisibility = if (title.isEmpty()) View.GONE else View.VISIBLE,
        bodyVisibility = if (summary.isEmpty()) View.GONE else View.VISIBLE,
        imageVisibility = if (imageUrl.isEmpty()) View.GONE else View.VISIBLE,
        callback = this@YLNotificationViewModel,
    )

    override fun startActivityWithActionView(uri: Uri) {
        eventChannel.trySend(Event.ActionView(uri))
    }

    override fun redirect(link: YLLink?) {
        // A null link sends nothing.
        link?.let { eventChannel.trySend(Event.Redirect(it)) }
    }

    override fun sendEventForNotificationDetail(summary: String, date: Date) {
        // Only writes a verbose log line with the summary and date.
        LogInstrumentation.v(TAG, "[sendEventForNotificationDetail] summary=$summary, date=$date")
    }

    override fun sendEventForNotificationOpen(item: NotificationItem, date: Date) {
        LogInstrumentation.v(TAG, "[sendEventForNotificationOpen] id=${item.id}, date=$date")
    }

    companion object {
        private const val TAG = "YLNotificationViewModel"
    }
}
