package li.yapp.sdk.core.presentation.extension

import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The number of entries of the back stack, now and on each change.
 */
fun FragmentManager.observeBackStackEntryCount(): Flow<Int> = callbackFlow {
    val listener = FragmentManager.OnBackStackChangedListener { trySend(backStackEntryCount) }
    trySend(backStackEntryCount)
    addOnBackStackChangedListener(listener)
    awaitClose { removeOnBackStackChangedListener(listener) }
}.distinctUntilChanged()
