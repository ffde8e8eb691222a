/*
 * Builds Snackbars for an Activity, moving them up above the tab bar of YLMainActivity and gating
 * warning Snackbars through a shared warningTarget state held on BaseApplication. The resource-ID,
 * action and error variants all end in the String-based makeSnackbar, which adds the tab-bar
 * offset. makeCacheWarningSnackbar records the target in application.warningTarget before it
 * builds the Snackbar. SnackbarForMainActivityCallback resets that target to NONE on dismissal, so
 * a blocked warning can appear only after the current one is gone.
 */
package li.yapp.sdk.core.presentation.extension

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.snackbar.Snackbar
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.presentation.view.model.ErrorType

/**
 * SnackbarをActivityを指定して、メッセージリソースID、DurationのみカスタマイズしてSnackbarを取得できるようにする
 */
fun Activity.makeSnackbar(view: View, @StringRes messageId: Int = R.string.no_data_found, duration: Int = Snackbar.LENGTH_LONG): Snackbar {
    val message = getString(messageId)
    return makeSnackbar(view, message, duration)
}

/**
 * Snackbarをライブラリ独自のレイアウトを使ってActivityを指定して、メッセージとDurationのみカスタマイズしてSnackbarを取得できるようにする
 */
fun Activity.makeSnackbar(view: View, message: String, duration: Int = Snackbar.LENGTH_LONG): Snackbar {
    val snackbar = Snackbar.make(view, message, duration)

    val contentView = snackbar.view

    val activity = this
    if(activity is YLMainActivity && activity.isTabBarShown()) {
        val android = getAndroidContentView()
        // The offset is added only when the given view's bottom edge matches the Android content
        // view's bottom, so a Snackbar anchored higher up is left where it is.
        val isTabBarShown = view.bottom == android.bottom
        if(isTabBarShown) {
            val tabBarHeight = activity.resources.getDimension(R.dimen.tabbar_height)
            // This is the bottom system inset, or 0 when root insets aren't available yet. The
            // extra offset is the tab bar height minus this inset: for example, a 56px tab bar
            // with a 48px inset moves the Snackbar up 8px.
            val margin = android.rootWindowInsets?.let { WindowInsetsCompat.toWindowInsetsCompat(it).systemWindowInsetBottom } ?: 0
            // タブバーに重ならないように描画前に位置をずらす
            OneShotPreDrawListener.add(contentView, Runnable {
                if(contentView.layoutParams is ViewGroup.MarginLayoutParams) {
                    val params = contentView.layoutParams as ViewGroup.MarginLayoutParams
                    // The offset is added to the existing margin instead of replacing it.
                    // Assigning layoutParams back makes the view lay itself out again with the new
                    // margin.
                    params.bottomMargin += tabBarHeight.toInt() - margin
                    contentView.layoutParams = params
                }
                else {
                    // When the layout params have no margins, the same offset goes into the bottom
                    // padding instead.
                    contentView.setPadding(
                        contentView.paddingLeft,
                        contentView.paddingTop,
                        contentView.paddingRight,
                        contentView.paddingBottom + tabBarHeight.toInt() - margin
                    )
                }
            })
        }
    }

    return snackbar
}

/**
 * 警告用Snackbarを作成する
 * Activityごとの細かいSnackbar制御はここに表現が集約され、
 * 共通のUI制御で警告用Snackbarを表示できる
 *
 * @param activity 表示するActivity
 * @param application Activity#getApplication()の実装クラス
 * @param warningTarget どのView範囲に対して警告を出したいか
 */
fun makeCacheWarningSnackbar(
    activity: Activity,
    application: BaseApplication,
    view: View,
    message: Int,
    action: Int?,
    duration: Int,
    warningTarget: SnackbarWarningTarget,
    actionListener: android.view.View.OnClickListener?
): Snackbar? = if(activity is YLMainActivity) {
    // This is the shared builder for the gated branches. It attaches the action only when both the
    // text and the listener are non-null, and it registers the callback that clears warningTarget
    // when the Snackbar is dismissed.
    val makeSnackbarForMainActivity = {
        activity.makeSnackbar(view, message, duration).also { snackbar ->
            if (action != null && actionListener != null) {
                snackbar.setAction(action, actionListener)
            }
            snackbar.addCallback(SnackbarForMainActivityCallback(application))
        }
    }
    // タブバーへの警告表示中は他の警告を表示しない
    if (application.warningTarget != SnackbarWarningTarget.TAB_BAR) {
        when (warningTarget) {
            SnackbarWarningTarget.TAB_BAR -> {
                // The target is recorded before the Snackbar is built, so an equal or lower
                // request made before dismissal is rejected.
                application.warningTarget = warningTarget
                makeSnackbarForMainActivity()
            }
            SnackbarWarningTarget.PARENT_FRAGMENT -> {
                if (application.warningTarget != SnackbarWarningTarget.PARENT_FRAGMENT) {
                    application.warningTarget = warningTarget
                    makeSnackbarForMainActivity()
                } else {
                    null
                }
            }
            SnackbarWarningTarget.CHILD_FRAGMENT -> {
                if (application.warningTarget != SnackbarWarningTarget.PARENT_FRAGMENT) {
                    application.warningTarget = warningTarget
                    makeSnackbarForMainActivity()
                } else {
                    null
                }
            }
            // A NONE request builds nothing and leaves the shared state unchanged.
            SnackbarWarningTarget.NONE -> null
        }
    } else {
        null
    }
} else {
    // Other activities have no gating and no callback, and they neither read nor write
    // warningTarget.
    activity.makeSnackbar(view, message, duration).also { snackbar ->
        if (action != null && actionListener != null) {
            snackbar.setAction(action, actionListener)
        }
    }
}

/**
 * アクションが設定可能なsnackbarを生成
 * @param messageId メッセージのリソースID
 * @param actionTextId ボタンに表示するテキストのリソースID
 * @param duration 表示時間
 * @param listener ボタンのコールバック
 */
fun Activity.makeActionSnackbar(view: View, @StringRes messageId: Int, @StringRes actionTextId: Int, duration: Int = Snackbar.LENGTH_LONG, listener:View.OnClickListener): Snackbar {
    // This goes through the resource-ID overload, so the tab-bar offset applies here too.
    return makeSnackbar(view, messageId, duration).apply {
        setAction(actionTextId, listener)
    }
}

/**
 * エラーメッセージのsnackbarを生成する
 * @param parentView snackbarの表示を行うView
 * @param errorType 発生したエラーの種類
 * @param messageId 表示するメッセージのリソースID
 * @return snackbar本体
 */
fun Activity.makeErrorMessageSnackbar(parentView: View, errorType: ErrorType, @StringRes messageId: Int = R.string.no_data_found) : Snackbar =
    makeSnackbar(parentView, getString(messageId) + getString(if (errorType == ErrorType.NetworkError) R.string.offline_error_message else R.string.unknown_error_message))

/**
 * データの読み込み失敗時のsnackbarを生成する
 * @param parentView snackbarの表示を行うView
 * @param errorType 発生したエラーの種類
 * @param reloadListener リロードボタンのリスナ(このボタンは表示しない場合もあるがこのメソッド内では気にしない)
 * @return snackbar本体
 */
fun Activity.makeLoadDataErrorSnackbar(parentView: View, errorType: ErrorType, reloadListener: View.OnClickListener) =
    when (errorType) {
        // Both branches target TAB_BAR, so on YLMainActivity the result is null while another
        // tab-bar warning is showing. A NetworkError stays up indefinitely with a reload action,
        // while other errors use LENGTH_LONG.
        ErrorType.NetworkError -> {
            // オフライン時は再読込ボタンを表示
            makeCacheWarningSnackbar(
                this,
                application as BaseApplication,
                parentView,
                R.string.snackbar_load_data_offline_warning_message,
                R.string.common_text_reload,
                Snackbar.LENGTH_INDEFINITE,
                SnackbarWarningTarget.TAB_BAR,
                reloadListener
            )
        }
        else -> {
            // Unknown errors pass no action text and no listener, so the Snackbar has no button.
            makeCacheWarningSnackbar(
                this,
                application as BaseApplication,
                parentView,
                R.string.snackbar_load_data_unknown_error_message,
                null,
                Snackbar.LENGTH_LONG,
                SnackbarWarningTarget.TAB_BAR,
                null
            )
        }
    }

/**
 * データ取得失敗時のSnackbar
 */
fun Activity.makeRequestErrorSnackbar(view: View, duration: Int = Snackbar.LENGTH_INDEFINITE, listener: View.OnClickListener) =
    makeActionSnackbar(view, R.string.no_data_found, R.string.common_text_reload, duration, listener)
