/*
 * Applies values emitted by various flows to the screen, view or callback held in target, and the
 * constructor index fixes which branch handles every emission for the life of the instance. Each
 * branch casts target and value to the types it expects. It then updates colors, layout, an
 * adapter or an error snackbar, or it forwards the value to a callback or LiveData scope. Some
 * branches act only when the value is true or non-null, or when the target's lifecycle is at least
 * RESUMED. Any index outside 0 to 27 falls through to the popup-dialog height branch.
 */
package app.telretor

import B8.d_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveDataScope
import app.photo.PhotoDetailRetryAction
import app.photo.PhotoRetryAction
import app.weldetor.view.WeldetorCloseSuspendLambda
import app.ui.clicks.ViewClickListener
import f1.n0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import li.yapp.sdk.core.presentation.extension.setTint

/**
 * Flow collector shared by several screens; [index] selects how each emitted value
 * is applied to [target].
 */
internal class BioFragmentCollector(
    private val target: Any,
    private val index: Int,
) : FlowCollector<Any?> {
    /**
     * Runs on the collecting coroutine. Branches 3, 11 and 14 suspend, so the flow waits until
     * their work ends. If the target or value does not match the branch's types, a
     * ClassCastException is thrown out of emit and ends that collection.
     */
    override suspend fun emit(value: Any?) {
        val fragment = target
        when (index) {
            // ── 0  YLBioFragment: cell list ──────────────────────────────────
            0 -> {
                // A null list is submitted as an empty list, which clears the adapter. If the
                // fragment has no adapter yet, the emitted list is dropped rather than kept for
                // later.
                @Suppress("UNCHECKED_CAST")
                val list = value as List<Nothing>?
                val f = fragment as li.yapp.sdk.features.telretor.YLBioFragment
                val adapter = f.adapter
                if (adapter != null) {
                    adapter.submitList(list ?: emptyList())
                    // The window's own attributes object is passed back to it, which re-applies
                    // the attributes and notifies the window callback. This step is skipped when
                    // the fragment has no activity.
                    f.activity?.window?.let { w -> w.attributes = w.attributes }
                }
            }

            // ── 1  YLBioViewModel: favorite saved ────────────────────────────
            1 -> {
                // The cast only checks the event type and the event's contents are never read, so
                // any favorite-save event causes a full reload of the view model.
                value as li.yapp.sdk.event.YLFavoriteSaveDoneEvent
                val vm = fragment as li.yapp.sdk.features.telretor.YLBioViewModel
                vm.reloadData()
            }

            // ── 2  YLTelreTorDialog: free layout click ─────────────────────
            2 -> {
                val e = value as li.yapp.sdk.event.YLTelreTorClickEvent
                val f = fragment as li.yapp.sdk.features.telretor.view.dialog.YLTelreTorDialog
                // The event's isCancelled flag is passed straight through, so the dialog learns
                // whether the click cancelled it.
                f.closeDialog(e.isCancelled)
            }

            // ── 3  Boolean forwarded to a suspend callback ───────────────────
            3 -> {
                val connected = value as Boolean
                // The suspend callback is awaited, so the flow is not asked for its next value
                // until the callback returns.
                @Suppress("UNCHECKED_CAST")
                (fragment as suspend (Boolean) -> Unit).invoke(connected)
            }

            // ── 4  YLWelcomeActivity: tab bar info failure ───────────────────
            4 -> {
                val flag = value as Boolean
                // Only true shows the snackbar and false is ignored. Each true emission calls the
                // snackbar method again.
                if (flag) {
                    (fragment as li.yapp.sdk.features.introduction.presentation.view.YLWelcomeActivity)
                        .showTabBarInfoFailureSnackBar()
                }
            }

            // ── 5  CellShopDetailCardBinding: design settings ────────────────
            5 -> {
                // One settings object colors four parts of the card binding: the title and summary
                // text, the border view's background and the image tint.
                val designSettings = value as li.yapp.sdk.features.shop.domain.entity.ShopDetailDesignSettings
                val binding = fragment as li.yapp.sdk.databinding.CellShopDetailCardBinding
                binding.title.setTextColor(designSettings.itemTitleColor)
                binding.summary.setTextColor(designSettings.itemSummaryColor)
                binding.border.setBackgroundColor(designSettings.borderColor)
                binding.image.setTint(designSettings.itemImageTintColor)
            }

            // ── 6  RelativeLayout: border color ──────────────────────────────
            6 -> {
                // Only the border color is used here, and the other fields of the settings are
                // ignored.
                val designSettings = value as li.yapp.sdk.features.shop.domain.entity.ShopDetailDesignSettings
                (fragment as android.widget.RelativeLayout).setBackgroundColor(designSettings.borderColor)
            }

            // ── 7  YLShopDetailCard: design settings ─────────────────────────
            7 -> {
                // Six colors from the settings go to the card, the list container, the slide bar
                // and three text views of the card's own binding.
                val designSettings = value as li.yapp.sdk.features.shop.domain.entity.ShopDetailDesignSettings
                (fragment as li.yapp.sdk.features.shop.presentation.view.customview.YLShopDetailCard).apply {
                    binding.card.setCardBackgroundColor(designSettings.contentBackgroundColor)
                    binding.listContainer.setBackgroundColor(designSettings.listBackgroundColor)
                    binding.slideBar.setCardBackgroundColor(designSettings.slideBarColor)
                    binding.shopName.setTextColor(designSettings.shopNameColor)
                    binding.shopAddressAndDistance.setTextColor(designSettings.shopAddressAndDistanceColor)
                    binding.shopDescription.setTextColor(designSettings.shopDescriptionColor)
                }
            }

            // ── 8  ShopListFragmentDialog: window background ─────────────────
            8 -> {
                // After this cast, value is smart-cast to the list design settings, so the lines
                // below read contentBackgroundColor from it directly.
                value as li.yapp.sdk.features.shop.domain.entity.ShopListDesignSettings
                val dialog = fragment as li.yapp.sdk.features.shop.presentation.view.dialog.ShopListFragmentDialog
                // The dialog and its window may be null before the dialog is shown. In that case
                // the color is not applied and is not retried later.
                dialog.dialog?.window?.setBackgroundDrawable(
                    android.graphics.drawable.ColorDrawable(value.contentBackgroundColor),
                )
            }

            // ── 9  YLAuthActivity: tab bar info failure ──────────────────────
            9 -> {
                val flag = value as Boolean
                if (flag) {
                    (fragment as li.yapp.sdk.features.auth.presentation.view.YLAuthActivity)
                        .showTabBarInfoFailureSnackBar()
                }
            }

            // ── 10  YLScrollWeldetorFragment: bottom inset margin ───────────
            10 -> {
                // Only the bottom edge of the returned insets is used, as a margin below the
                // fragment's bottom view.
                val insets = (value as li.yapp.sdk.core.presentation.view.util.ActivityInsets).getInsets(4)
                val fragment2 = fragment as li.yapp.sdk.features.weldetor.presentation.view.YLScrollWeldetorFragment
                fragment2.bottomView?.let { view ->
                    val params = view.layoutParams as android.view.ViewGroup.MarginLayoutParams
                    // The bottom inset is converted with the fragment's resources. The view's
                    // params must be MarginLayoutParams, otherwise the cast above throws.
                    params.bottomMargin = insets.bottom.toPixel(fragment2.resources)
                    // Reassigning the edited params makes the view request a new layout, so the
                    // margin takes effect. Nothing happens when there is no bottom view.
                    view.layoutParams = params
                }
            }

            // ── 11  YLWeldetorFragment: close dialog event on the main thread ─
            11 -> {
                val event = value as li.yapp.sdk.event.YLCloseTelreTorDialogEvent
                val fragment2 = fragment as li.yapp.sdk.features.weldetor.presentation.view.YLWeldetorFragment
                val state = fragment2.lifecycle.currentState
                // Events that arrive while the fragment is below RESUMED are dropped, not
                // deferred, so a paused fragment does not close in response to them.
                if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                    // The close work runs on the main dispatcher, and emit suspends until it
                    // finishes.
                    withContext(
                        Dispatchers.Main,
                        WeldetorCloseSuspendLambda(fragment2, event),
                    )
                }
            }

            // ── 12  String forwarded to a callback ───────────────────────────
            12 -> {
                // The unchecked cast requires target to accept a String. The callback runs
                // synchronously in the collecting coroutine.
                @Suppress("UNCHECKED_CAST")
                val text = value as String
                (fragment as (String) -> Unit).invoke(text)
            }

            // ── 13  YLVideoFragment: reload error ────────────────────────────
            13 -> {
                // A null type shows nothing. Only a concrete error type shows the reload-error
                // snackbar.
                val type = value as li.yapp.sdk.core.presentation.view.model.ErrorType?
                if (type != null) {
                    (fragment as li.yapp.sdk.features.video.presentation.view.YLVideoFragment)
                        .showReloadDataErrorSnackbar(type)
                }
            }

            // ── 14  Value forwarded to a LiveData scope ──────────────────────
            14 -> {
                @Suppress("UNCHECKED_CAST")
                val scope2 = fragment as LiveDataScope<Any?>
                // Emitting on a LiveData scope suspends and sets the LiveData's value, so this
                // branch relays the flow into LiveData one value at a time.
                scope2.emit(value)
            }

            // ── 15  YLPrDetailFragment: favorite saved ───────────────────────
            15 -> {
                // As in branch 1, only the event type is checked before the detail screen reloads.
                value as li.yapp.sdk.event.YLFavoriteSaveDoneEvent
                val fragments = fragment as li.yapp.sdk.features.news.presentation.view.YLPrDetailFragment
                fragments.reloadData()
            }

            // ── 16  YLProductDetailFragment: toolbar color ───────────────────
            16 -> {
                // Only the toolbar background color of the catalog settings is applied. The
                // binding is read from the fragment again on each emission.
                val designSettings = value as li.yapp.sdk.features.catalog.domain.entity.CatalogDetailDesignSettings
                val binding = (fragment as li.yapp.sdk.features.catalog.presentation.view.YLProductDetailFragment)
                    .binding
                binding.toolbar.setBackgroundColor(designSettings.toolbarBackgroundColor)
            }

            // ── 17  Float value ──────────────────────────────────────────────
            17 -> {
                // Any boxed number is accepted. For example, an Int 3 becomes 3.0f before it is
                // passed on.
                val floatValue = (value as Number).toFloat()
                (fragment as n0_2).X.e(floatValue)
            }

            // ── 18  YLNotificationFragment: empty message color ──────────────
            18 -> {
                // toInt keeps the low 32 bits, so an ARGB color emitted as a Long still gives the
                // same color int. For example, 4278190080L becomes -16777216, which is opaque
                // black.
                val color = (value as Number).toInt()
                val binding = (fragment as li.yapp.sdk.features.notification.presentation.view.YLNotificationFragment)
                    .binding
                binding.emptyMessage.setTextColor(color)
            }

            // ── 19  YLHomeFragment: load error ───────────────────────────────
            19 -> {
                val type = value as li.yapp.sdk.core.presentation.view.model.ErrorType?
                val homeFrag = fragment as li.yapp.sdk.features.animationlayout.presentation.view.YLHomeFragment
                // Returns quietly when the fragment has no activity. requireView on the next line
                // still throws if the view has been destroyed.
                val activity = homeFrag.getActivity() ?: return
                val view = homeFrag.requireView()
                // The error type is passed to the helper without a null check. The helper may
                // return no snackbar, and then nothing is shown.
                val snackbar = li.yapp.sdk.core.presentation.extension.makeLoadDataErrorSnackbar(
                    activity,
                    view,
                    type,
                    ViewClickListener(homeFrag, 23),
                ) ?: return
                snackbar.show()
            }

            // ── 20  YLHomeThumbnailFragment: thumbnail design setting ────────
            20 -> {
                val designSetting = value as li.yapp.sdk.features.animationlayout.domain.entity.AnimationLayoutThumbnailDesignSetting
                val frag = fragment as li.yapp.sdk.features.animationlayout.presentation.view.YLHomeThumbnailFragment

                // The divider is restyled only when both the binding and its list exist. The
                // adapter below is updated either way.
                frag.binding?.let { bind ->
                    bind.list?.apply {
                        divider = android.graphics.drawable.ColorDrawable(designSetting.listDividerColor)
                        // The bit with value 2 in designFlags hides the divider. With flags 3, 3
                        // and 2 = 2, so the height is 0. With flags 1, the result is 0, so the
                        // height is 1.
                        dividerHeight = if ((frag.designFlags and 2) > 0) 0 else 1
                    }
                }
                frag.adapter.designSetting = designSetting
                // notifyDataSetChanged rebinds every row, so each cell picks up the setting just
                // stored on the adapter.
                frag.adapter.notifyDataSetChanged()
            }

            // ── 21  YLPhotoDetailFragment: reload error ──────────────────────
            21 -> {
                // A null error type is ignored. Otherwise the snackbar gets a retry action bound
                // to this fragment.
                val type = value as li.yapp.sdk.core.presentation.view.model.ErrorType?
                if (type != null) {
                    val fragment2 = fragment as li.yapp.sdk.features.photo.presentation.view.YLPhotoDetailFragment
                    fragment2.showReloadDataErrorSnackbar(
                        type,
                        PhotoDetailRetryAction(fragment2, 3),
                    )
                }
            }

            // ── 22  YLPhotoFragment: reload error ────────────────────────────
            22 -> {
                // Same handling as branch 21, but with the photo list fragment's own retry action.
                val type = value as li.yapp.sdk.core.presentation.view.model.ErrorType?
                if (type != null) {
                    val photoFragment = fragment as li.yapp.sdk.features.photo.presentation.view.YLPhotoFragment
                    photoFragment.showReloadDataErrorSnackbar(
                        type,
                        PhotoRetryAction(photoFragment, 3),
                    )
                }
            }

            // ── 23  Boolean value ────────────────────────────────────────────
            23 -> {
                // The value must be a Boolean, and it is handed on unchanged.
                val booleanValue = value as Boolean
                (fragment as d_2).z(booleanValue)
            }

            // ── 24  YLBaseFragment: reload event while resumed ───────────────
            24 -> {
                // Only the event type matters, and its contents are not read.
                value as li.yapp.sdk.event.YLReloadFragmentEvent
                val fragment2 = fragment as li.yapp.sdk.core.presentation.view.YLBaseFragment
                val state = fragment2.lifecycle.currentState
                // The reload happens only while the fragment is resumed. An event received in the
                // background is lost and is not replayed on resume.
                if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                    fragment2.reloadData()
                }
            }

            // ── 25  YLBookFragment: reload error ─────────────────────────────
            25 -> {
                // A null type is ignored, as in the other reload-error branches.
                val type = value as li.yapp.sdk.core.presentation.view.model.ErrorType?
                if (type != null) {
                    (fragment as li.yapp.sdk.features.ebook.presentation.view.YLBookFragment)
                        .showReloadDataErrorSnackbar(type)
                }
            }

            // ── 26  YLPdfJsReaderActivity: load error ────────────────────────
            26 -> {
                // Unlike branches 13, 21, 22 and 25, a null type is not filtered here. It goes to
                // the snackbar helper, which decides whether anything is shown.
                val type = value as li.yapp.sdk.core.presentation.view.model.ErrorType?
                val activity = fragment as li.yapp.sdk.features.ebook.presentation.view.YLPdfJsReaderActivity
                // The snackbar is anchored to the activity's root view and is shown only when the
                // helper returns one.
                li.yapp.sdk.core.presentation.extension.makeLoadDataErrorSnackbar(
                    activity,
                    activity.binding.root,
                    type,
                    ViewClickListener(activity, 28),
                )?.show()
            }

            // ── 27  YLMypageFragment: status bar spacer color ────────────────
            27 -> {
                // The number is converted with toInt as in branch 18. If there is no binding or
                // spacer, the color is dropped.
                val color = (value as Number).toInt()
                (fragment as li.yapp.sdk.features.point1.presentation.view.YLMypageFragment)
                    .binding?.statusBarSpacer?.setBackgroundColor(color)
            }

            else -> {
                // FragmentPopupDialog: full contents height
                val heightDp = value as li.yapp.sdk.core.domain.util.Dp
                (fragment as li.yapp.sdk.core.presentation.view.dialog.FragmentPopupDialog)
                    .reportContentsFullHeight(heightDp)
            }
        }
    }
}
