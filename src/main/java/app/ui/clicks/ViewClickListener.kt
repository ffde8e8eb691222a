/*
 * Routes a click from a single listener class to one of 30 actions, choosing the action by the
 * integer kind given at construction and casting target to the type that kind expects. Several
 * kinds change player track selection, open a settings submenu or run overflow animations on a
 * host reached through target. Many others forward the click to a cell, fragment, view model,
 * dialog or activity. Kinds 19 and 24 read the clicked view's tag as a tab index, and any kind
 * above 28 falls through to the AtomFragment reload.
 */
package app.ui.clicks

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button

import androidx.media3.ui.PlayerView

import com.newrelic.agent.android.instrumentation.LogInstrumentation

import li.yapp.sdk.R
import li.yapp.sdk.config.YLRouter
import li.yapp.sdk.core.presentation.view.AtomFeedTabFragment
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.presentation.view.customview.YLAnimationImageButton
import li.yapp.sdk.features.animationlayout.presentation.view.YLHomeFragment
import li.yapp.sdk.features.ar.presentation.view.YLARCoreAugmentedImageFragment
import li.yapp.sdk.features.atom.presentation.view.AtomFragment
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface
import li.yapp.sdk.features.barcode.presentation.view.YLBarcodeReaderHistoryFragment
import li.yapp.sdk.features.catalog.presentation.view.YLProductFragment
import li.yapp.sdk.features.ebook.presentation.view.YLPdfJsReaderActivity
import li.yapp.sdk.features.telretor.data.YLBioDividedCell
import li.yapp.sdk.features.telretor.data.YLBioNormalCell
import li.yapp.sdk.features.telretor.data.YLBioPrDividedCell
import li.yapp.sdk.features.legal.presentation.YLLegalFragment
import li.yapp.sdk.features.notification.presentation.entity.YLNotificationCell
import li.yapp.sdk.features.notification.presentation.view.YLNotificationDialogFragment
import li.yapp.sdk.features.notification.presentation.view.YLNotificationFragment
import li.yapp.sdk.features.shop.domain.entity.YLShopListCell
import li.yapp.sdk.features.shop.presentation.view.YLGPSDialog
import li.yapp.sdk.features.shop.presentation.view.YLShopFragment
import li.yapp.sdk.features.shop.presentation.view.YLShopListFragment
import li.yapp.sdk.features.shop.presentation.view.dialog.YLPhotoFragment
import li.yapp.sdk.features.weldetor.presentation.view.YLScrollWeldetorFragment

import engine.PlayerState
import player.AbstractPlayer
import trackselection.TrackSelectionParameters
import trackselection.TrackSelectionParametersBuilder

// Dispatches a click to one of several targets, chosen by kind.
class ViewClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * Each branch casts target unchecked, so pairing a kind with the wrong target type throws
     * ClassCastException here rather than at construction; every branch returns after its work.
     */
    override fun onClick(view: View) {
        when (kind) {
        // Hands the cast target to the static handleClick on FrameCallback instead of calling a
        // method on the instance.
        0 -> {
            FrameCallback.handleClick((target) as FrameCallback)
            return
        }
        1 -> {
            val dialog = (target) as Dialog
            val host = dialog.host
            val mediaPlayer = host.player
            // The change runs only when a player is attached and reports command 29 as available;
            // otherwise the click does nothing and the settings window stays open.
            if (mediaPlayer != null && (mediaPlayer as AbstractPlayer).isCommandAvailable(29)) {
                val trackSelectionParameters = (host.player as PlayerState).getTrackSelectionParameters()
                // A builder is seeded from the current parameters, so only the overrides of type 1
                // are cleared and that type re-enabled; all other settings carry over.
                val buildUponParameters = TrackSelectionParametersBuilder(trackSelectionParameters)
                buildUponParameters.clearOverridesOfType(1)
                buildUponParameters.enableTrackType(1)
                val defaultTrackSelectorParameters = TrackSelectionParameters(buildUponParameters)
                (host.player as PlayerState).setTrackSelectionParameters(defaultTrackSelectorParameters)
                // Slot 1 of the settings adapter's sub-texts is set to the automatic-selection
                // label so that row reflects the cleared override.
                host.settingsAdapter.subTexts[1] = host.resources.getString(R.string.exo_track_selection_auto)
                host.settingsWindow.dismiss()
            }
            return
        }
        2 -> {
            val viewHolder = (target) as SettingsViewHolder
            val position = viewHolder.adapterPosition
            val cardView = viewHolder.host.settingsButton
            // Position 0 opens the playback-speed submenu, position 1 the audio-track submenu, and
            // any other position just dismisses the settings window.
            if (position == 0) {
                // The !! throws NullPointerException if the host has no settings button when a
                // submenu is requested.
                viewHolder.host.displaySettingsWindow(viewHolder.host.playbackSpeedAdapter, cardView!!)
            } else {
                if (position == 1) {
                    viewHolder.host.displaySettingsWindow(viewHolder.host.audioTrackSelectionAdapter, cardView!!)
                } else {
                    viewHolder.host.settingsWindow.dismiss()
                }
            }
            return
        }
        // Same guard and rebuild as kind 1, but for type 3 with ignoredTextSelectionFlags set to
        // -3, and no sub-text is updated before dismissing.
        3 -> {
            val dialog = (target) as Dialog
            val host = dialog.host
            val mediaPlayer = host.player
            if (mediaPlayer != null && (mediaPlayer as AbstractPlayer).isCommandAvailable(29)) {
                val trackSelectionParameters = (host.player as PlayerState).getTrackSelectionParameters()
                val buildUponParameters = TrackSelectionParametersBuilder(trackSelectionParameters)
                buildUponParameters.clearOverridesOfType(3)
                buildUponParameters.ignoredTextSelectionFlags = -3
                val defaultTrackSelectorParameters = TrackSelectionParameters(buildUponParameters)
                (host.player as PlayerState).setTrackSelectionParameters(defaultTrackSelectorParameters)
                host.settingsWindow.dismiss()
            }
            return
        }
        4 -> {
            val controller = (target) as OverflowController
            // Hide callbacks are reset on every click, even when the view id matches neither
            // overflow button.
            controller.resetHideCallbacks()
            if (view.id == R.id.exo_overflow_show) {
                controller.overflowShowAnimator.start()
            } else {
                if (view.id == R.id.exo_overflow_hide) {
                    controller.overflowHideAnimator.start()
                }
            }
            return
        }
        5 -> {
            val cell = (target) as YLBioPrDividedCell
            cell.onClick()
            return
        }
        6 -> {
            val cell = (target) as YLBioDividedCell
            cell.onClick()
            return
        }
        7 -> {
            val cell = (target) as YLBioNormalCell
            cell.onClick()
            return
        }
        8 -> {
            val cell = (target) as PlayerView
            val mediaPlayer = cell.player
            if (mediaPlayer != null) {
                (mediaPlayer as AbstractPlayer).seekInCurrentItem(5, 0L)
            }
            val player = cell.player
            if (player != null) {
                (player as PlayerState).setPlayWhenReady(true)
            }
            return
        }
        9 -> {
            val dialog = (target) as YLGPSDialog
            dialog.dismiss()
            return
        }
        10 -> {
            val fragment = (target) as YLShopFragment
            // Opens the system location-source settings screen through the fragment, which needs
            // the fragment to be attached.
            val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
            fragment.startActivity(intent)
            return
        }
        11 -> {
            val fragment = (target) as YLShopListFragment
            fragment.viewModel.onCancelClick()
            return
        }
        12 -> {
            val cell = (target) as YLShopListCell
            cell.onShopCellClick()
            return
        }
        13 -> {
            val fragment = (target) as YLPhotoFragment
            val callBack = fragment.callBack
            // When no callback is set, the click has no effect.
            callBack?.onClick()
            return
        }
        14 -> {
            // The cast to Function0 cannot check its result type; the returned value is discarded.
            val function = (target) as Function0<*>
            function.invoke()
            return
        }
        15 -> {
            val button = (target) as YLAnimationImageButton
            // The button is made unclickable before the animation starts and the forwarded
            // listener runs; nothing in this branch makes it clickable again.
            button.setClickable(false)
            button.clickAnimator.start()
            val onClickListener = button.clickListener
            onClickListener?.onClick(view)
            return
        }
        16 -> {
            val fragment = (target) as YLScrollWeldetorFragment
            fragment.reloadData()
            return
        }
        17 -> {
            val fragment = (target) as YLLegalFragment
            val intent = Intent("android.intent.action.VIEW", Uri.parse("https://sdk-vendor.example/"))
            fragment.startActivity(intent)
            return
        }
        18 -> {
            val fragment = (target) as YLBarcodeReaderHistoryFragment
            fragment.viewModel.onBackButtonClick()
            return
        }
        19 -> {
            val fragment = (target) as YLProductFragment
            val btnView = view as Button
            // The view must be a Button whose tag's string form parses as an Int; a tag of 2
            // selects tab 2, while a non-numeric tag makes toInt throw NumberFormatException.
            val text = btnView.tag.toString()
            val toInt = text.toInt()
            fragment.selectTab(toInt)
            return
        }
        20 -> {
            val fragment = (target) as YLNotificationDialogFragment
            fragment.viewModel.onClickContent()
            return
        }
        21 -> {
            val fragment = (target) as YLNotificationFragment
            fragment.reloadData()
            return
        }
        22 -> {
            val cell = (target) as YLNotificationCell
            cell.onClick()
            return
        }
        23 -> {
            val fragment = (target) as YLHomeFragment
            fragment.reloadData()
            return
        }
        24 -> {
            val fragment = (target) as AtomFeedTabFragment
            val viewPage = view as Button
            val text = viewPage.tag.toString()
            val toInt = text.toInt()
            // Parses the tag the same way as kind 19, and passes false as the second argument to
            // selectTab.
            fragment.selectTab(toInt, false)
            return
        }
        25 -> {
            val fragment = (target) as YLBaseFragment
            fragment.reloadData()
            return
        }
        26 -> {
            val activity = (target) as YLMainActivity
            val router = YLRouter.Companion
            // The app restart is requested first; after that the error snackbar, if any, is
            // dismissed with code 3 and its reference cleared so it is not dismissed twice.
            router.restartApp(activity)
            val callback = activity.errorSnackbar
            callback?.dispatchDismiss(3)
            activity.errorSnackbar = null
            return
        }
        27 -> {
            // The log line is written before the cast, so it appears even if the cast then fails.
            LogInstrumentation.d(YLARCoreAugmentedImageFragment.TAG, "[onCloseClick]")
            val fragment = (target) as YLARCoreAugmentedImageFragment
            val activity = fragment.getActivity()
            // getActivity is null when the fragment is detached, in which case nothing is
            // finished.
            activity?.finish()
            return
        }
        28 -> {
            val activity = (target) as YLPdfJsReaderActivity
            val viewModel = activity.viewModel
            // Reloads using the activity's own apiUrl, so a retry reuses whatever URL the activity
            // currently holds.
            viewModel.loadData(activity.apiUrl)
            return
        }
        else -> {
            // Every kind not matched above, including negative values and any value over 28, is
            // treated as an AtomFragment target.
            val fragment = (target) as AtomFragment
            val atomInterface = fragment.viewModel
            // Reloading goes through the view model's event entry point rather than a direct call
            // on the fragment.
            atomInterface.event(AtomInterface.Event.ReloadContent)
            return
        }
        }
    }
}
