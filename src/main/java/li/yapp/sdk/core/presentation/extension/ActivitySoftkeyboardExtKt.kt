/*
 * Detects, waits for and hides the soft keyboard. Visibility is inferred from the height gap
 * between the root view and the Android content view. The wait helpers run the callback at once
 * when the keyboard is already in the wanted state. Otherwise they register a global-layout
 * listener on the decor view that fires on the next transition, runs the callback and unregisters
 * itself.
 */
package li.yapp.sdk.core.presentation.extension

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager
import li.yapp.sdk.R

// ソフトキーボードの出現を検知するリスナを追加する
fun Activity.addSoftKeyboardStateChangeListener(listener: OnSoftKeyBoardStateChangeListener) {
    window.decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
}

// ソフトウェアのキーボードを閉じる
fun Activity.closeSoftwareKeyboard() {
    // Nothing happens when no view has focus, because the window token comes from the focused
    // view.
    this.currentFocus?.let { view ->
        val inputMethodManager = getSystemService(InputMethodManager::class.java)
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

// ソフトキーボードを閉じたときに指定した処理を呼び出す
fun Activity.doOnSoftKeyboardClosed(callback: () -> Unit) {
    // The check is synchronous, so when the keyboard is already hidden the callback runs before
    // this function returns.
    if(!isSoftKeyboardShown){
        callback()
    } else {
        val addSoftKeyboardStateChangeListener: OnSoftKeyBoardStateChangeListener = object : OnSoftKeyBoardStateChangeListener(this) {
            override fun onClosed() {
                callback()
                // Removing itself after the first close makes the callback one-shot, so later open
                // and close cycles don't call it again.
                removeSoftKeyboardStateChangeListener(this)
            }
        }
        addSoftKeyboardStateChangeListener(addSoftKeyboardStateChangeListener)
    }
}

// ソフトキーボードを開いたときに指定した処理を呼び出す
fun Activity.doOnSoftKeyboardOpened(callback: () -> Unit) {
    if(isSoftKeyboardShown){
        callback()
    } else {
        val addSoftKeyboardStateChangeListener: OnSoftKeyBoardStateChangeListener = object : OnSoftKeyBoardStateChangeListener(this) {
            override fun onOpened() {
                callback()
                // This uses the same one-shot pattern, triggered by opening instead of closing.
                removeSoftKeyboardStateChangeListener(this)
            }
        }
        addSoftKeyboardStateChangeListener(addSoftKeyboardStateChangeListener)
    }
}

// ソフトキーボードが出ているかを判定する
// ルートビューの高さとcontentViewの高さの差が閾値より大きければ出現していると判定する
val Activity.isSoftKeyboardShown: Boolean
    get() {
        val contentView = getAndroidContentView()
        val rootViewHeight = contentView.rootView.height
        val contentViewHeight = contentView.height
        // For example, a 2400px root and a 1500px content view leave a 900px gap, which counts as
        // shown when it exceeds the threshold. Before layout, both heights are 0, so the result is
        // false.
        return rootViewHeight - contentViewHeight > resources.getDimensionPixelSize(R.dimen.activity_ext_soft_input_judge_threshold)
    }

// ソフトキーボードの出現を検知するリスナを削除する
fun Activity.removeSoftKeyboardStateChangeListener(listener: OnSoftKeyBoardStateChangeListener) {
    // Only the same listener instance that was added is removed.
    window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
}
