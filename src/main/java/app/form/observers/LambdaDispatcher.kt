/*
 * Packs many small, unrelated callbacks into one function object. caseIndex picks a branch of
 * invoke, and each branch casts target and arg to the types it needs. The branches wire form
 * LiveData sources, register location updates, build a navigation StateFlow, search a composition
 * for a value, send atom link events, set dialog margins, and drive shop, coupon, ebook, point
 * card, form and health care actions. Sixteen branches return Unit, case 19 may return null, and
 * the rest return whatever they construct or call. All three fields are fixed at construction, and
 * nothing is kept between calls.
 */
package app.form.observers

import K6.I4_2
import W.K_2
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.http.SslError
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import coupon.CouponWebLinkTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.data.LocationRepository
import li.yapp.sdk.core.data.`LocationRepository$requestLocationUpdates$1$callback$1`
import li.yapp.sdk.core.data.NavigationSettingsRepository
import li.yapp.sdk.core.data.`NavigationSettingsRepository$moreTitle_delegate$lambda$7$$inlined$map$1`
import li.yapp.sdk.core.data.api.LayoutRemoteDataSource
import li.yapp.sdk.core.domain.entity.ApplicationDesignSettings
import li.yapp.sdk.core.presentation.extension.doOnFragmentDetached
import li.yapp.sdk.core.presentation.extension.hideErrorView
import li.yapp.sdk.core.presentation.extension.makeSnackbar
import li.yapp.sdk.core.presentation.view.composable.theme.YappliTypography
import li.yapp.sdk.core.presentation.view.dialog.YLFragmentBaseBottomSheetDialog
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.core.util.YLStringUtil
import li.yapp.sdk.databinding.DialogTelretorBinding
import li.yapp.sdk.features.atom.presentation.entity.block.ButtonBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.HealthCareBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.PointCardBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.builder.block.HealthCareBlockViewBuilder
import li.yapp.sdk.features.atom.presentation.view.composable.space.`MainSpaceKt$MainSpaceContents$atomScrollableContainerState$2$1$1`
import li.yapp.sdk.features.atom.presentation.view.composable.space.MainSpaceState
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface
import li.yapp.sdk.features.coupon.domain.YLCouponDetailCell
import li.yapp.sdk.features.coupon.presentation.view.YLCouponDetailFragment
import li.yapp.sdk.features.coupon.presentation.viewmodel.YLCouponDetailViewModel
import li.yapp.sdk.features.ebook.presentation.view.YLBookDetailFragment
import li.yapp.sdk.features.ebook.presentation.view.composable.BookReaderScreenKt
import li.yapp.sdk.features.ebook.presentation.view.composable.PopupState
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel
import li.yapp.sdk.features.form2.presentation.view.Form2InputPagerFragment
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel
import li.yapp.sdk.features.telretor.view.dialog.YLTelreTorDialog
import li.yapp.sdk.features.healthcare.presentation.view.composable.Period
import li.yapp.sdk.features.point2.domain.entity.PointCardLayout
import li.yapp.sdk.features.point2.presentation.view.YLPointCardFragment
import li.yapp.sdk.features.point2.presentation.view.YLPointCardFullScreenActivity
import li.yapp.sdk.features.point2.presentation.viewmodel.YLPointCardViewModel
import li.yapp.sdk.features.shop.presentation.view.YLShopFragment
import li.yapp.sdk.features.shop.presentation.view.YLShopMapFragment
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment
import li.yapp.sdk.support.HealthCare
import o1.F_2
import o6.B_2
import shop.ShopMapTask
import t0.B0_2
import t0.u_2
import t0.v0_2

/**
 * caseIndex must match the runtime types of target and arg; a mismatch fails with
 * ClassCastException inside invoke, not at construction.
 */
class LambdaDispatcher(
    val caseIndex: Int,
    val target: Any?,
    val arg: Any?
) : () -> Any? {

    /**
     * Each call runs only the branch for caseIndex; every value outside 0 to 21, including
     * negatives, falls through to the health care branch.
     */
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                // A fresh mediator is built on every call, so each invocation returns an
                // independent LiveData with its own two sources.
                val mediatorLiveData = MediatorLiveData<Any>()
                val application: Application = arg as Application
                // One switchedLambda is shared by both collectors, so data and inputState changes
                // feed the same mediator through the same helper.
                val switchedLambda = SwitchedLambda2(application, 0)
                val viewModel = target as Form2ViewModel

                val data = viewModel.data
                // The trailing 0 and 1 tell the two otherwise identical collectors apart, one per
                // source.
                val collector = ScreenInputIndexCollector(mediatorLiveData, switchedLambda, viewModel, 0)
                mediatorLiveData.addSource(data, ViewList(0, collector))

                val inputState = viewModel.inputState
                val collector1 = ScreenInputIndexCollector(mediatorLiveData, switchedLambda, viewModel, 1)
                mediatorLiveData.addSource(inputState, ViewList(0, collector1))

                mediatorLiveData
            }

            1 -> {
                val repository: LocationRepository = target as LocationRepository

                val client = repository.fusedLocationClient as H6.d_2

                val simpleName: String = P6.e_2::class.java.simpleName

                val callback: `LocationRepository$requestLocationUpdates$1$callback$1` =
                    arg as `LocationRepository$requestLocationUpdates$1$callback$1`

                B_2.g(simpleName, "Listener type must not be empty")

                val listenerKey = m6.j(
                    callback, simpleName
                )

                client.b(listenerKey, 2418).e(H6.b_2.X, H6.a_2.Z)
                // The branch returns Unit, so the value from the registration chain on the line
                // above is discarded.
                Unit
            }

            2 -> {
                val dataSource: LayoutRemoteDataSource = target as LayoutRemoteDataSource
                val flow = dataSource.observe()
                val repository: NavigationSettingsRepository = arg as NavigationSettingsRepository

                // WhileSubscribed(5000) keeps the upstream layout flow collected for five seconds
                // after the last subscriber leaves, so a quick resubscribe does not restart it;
                // subscribers see "" until the first mapped value arrives.
                `NavigationSettingsRepository$moreTitle_delegate$lambda$7$$inlined$map$1`(flow).stateIn(
                    repository.coroutineScope,
                    SharingStarted.WhileSubscribed(5000),
                    ""
                )
            }

            3 -> {
                val composition = (target as F0.c_2).X
                // The result stays an empty list when composition.C is false or when no group or
                // slot holds arg.
                var result: Any? = emptyList<Any?>()
                if (composition.C) {
                    val slotTable = composition.c
                    val reader = slotTable.m()
                    // found records the group and, for a slot match, the slot index; a match on
                    // the group node itself stores a null slot.
                    var found: F0.g_2? = null
                    // Finds the group node or slot holding the value, directly or wrapped in a v0_2.
                    try {
                        var group = 0
                        search@ while (group < slotTable.Y) {
                            if (reader.l(group)) {
                                val node = reader.n(group)
                                // Matching uses identity (===), not equals, and also accepts a
                                // v0_2 whose a field is arg itself.
                                if (node === arg || (node as? v0_2)?.a === arg) {
                                    found = F0.g_2(group, null)
                                    break@search
                                }
                            }
                            val groups = reader.b
                            val slotStart = B0_2.c(groups, group)
                            val next = group + 1
                            // The slot count is the next group's entry at groups[next * 5 + 4]
                            // minus slotStart, or reader.e minus slotStart for the last group;
                            // with slotStart 10 and a next entry of 13, slots 0, 1 and 2 are
                            // checked.
                            val slotCount = (if (next < reader.c) groups[next * 5 + 4] else reader.e) - slotStart
                            for (slot in 0 until slotCount) {
                                val value = reader.h(group, slot)
                                if (value === arg || (value as? v0_2)?.a === arg) {
                                    found = F0.g_2(group, slot)
                                    break@search
                                }
                            }
                            // Groups are scanned in index order and the first match wins, so a
                            // node match in a group takes precedence over any of its own slots.
                            group = next
                        }
                    } finally {
                        // The finally block closes the reader even when the labelled break leaves
                        // the loop early.
                        reader.c()
                    }
                    if (found != null) {
                        val groupIndex = found.a
                        val slotIndex = found.b
                        // composition.C is checked again before a second reader is opened, and
                        // this reader is also closed in a finally block.
                        if (composition.C) {
                            val reader1 = slotTable.m()
                            try {
                                result = I4_2.c(reader1, groupIndex, slotIndex)
                            } finally {
                                reader1.c()
                            }
                        }
                        // The list built from the match position gets composition.D() appended; if
                        // the second check fails, the empty list is still combined with D().
                        result = (result as Collection<Any?>) + (composition.D() as Iterable<Any?>)
                    }
                }
                result
            }

            4 -> {
                val image: PointCardBlockViewBlueprint.Item.NoLogin.Image = arg as PointCardBlockViewBlueprint.Item.NoLogin.Image
                // Each point-card and button branch wraps its own action with a different tracking
                // field (actionEventTracking here, actionAnalytics and eventTracking below) and
                // hands it to the same AtomInterface.event.
                val action = AtomInterface.Event.LinkAction(image.action, image.actionEventTracking)
                (target as AtomInterface).event(action)
                Unit
            }

            5 -> {
                val button: PointCardBlockViewBlueprint.Item.NoLogin.Button = arg as PointCardBlockViewBlueprint.Item.NoLogin.Button
                val action = AtomInterface.Event.LinkAction(button.action, button.actionAnalytics)
                (target as AtomInterface).event(action)
                Unit
            }

            6 -> {
                val dialog = target as YLTelreTorDialog
                val dimension = dialog.resources.getDimension(R.dimen.normal_dialog_body_horizontal_margin)
                val dialogTelretorBinding: DialogTelretorBinding = arg as DialogTelretorBinding
                val root = dialogTelretorBinding.root

                val params = root.layoutParams as ViewGroup.MarginLayoutParams
                // Both horizontal margins get the same dimension, truncated toward zero by toInt;
                // the cast needs the root's layout params to be MarginLayoutParams.
                params.rightMargin = dimension.toInt()
                params.leftMargin = dimension.toInt()
                // Assigning layoutParams again makes the view apply the edited margins; changing
                // the fields alone does not request a new layout.
                root.layoutParams = params
                Unit
            }

            7 -> {
                // The branch returns this new object directly instead of Unit.
                `MainSpaceKt$MainSpaceContents$atomScrollableContainerState$2$1$1`(
                    target as MainSpaceState,
                    arg as t0.X_2
                )
            }

            8 -> {
                val listener = arg as Nc.f_2
                val fragmentManager = target as s2.W_2
                fragmentManager.o.remove(
                    listener
                )
                Unit
            }

            9 -> {
                (target as (Period) -> Unit).invoke(arg as Period)
                Unit
            }

            10 -> {
                val shopId = arg as String
                (target as YLShopFragment).requestDetail(shopId)
                Unit
            }

            11 -> {
                val ylShopMapFragment = target as YLShopMapFragment
                (arg as CoroutineScope).launch(
                    block = ShopMapTask(ylShopMapFragment, ylShopMapFragment.map)
                )
                Unit
            }

            12 -> {
                val designSettings = (arg as t0.X_2).value
                YappliTypography(designSettings as ApplicationDesignSettings, target as F_2)
            }

            13 -> {
                val fragment = target as YLCouponDetailFragment
                // requireActivity and requireContext throw if the fragment is not attached, so
                // this branch must run while the fragment is on screen.
                val activity = fragment.requireActivity()
                val webLink = arg as YLCouponDetailCell.WebLink
                val uri = webLink.href.toString()
                val context = fragment.requireContext()
                // In-app web links open in a bottom sheet, and the view model is told when it is
                // shown and, through the detach callback, when it is hidden. Other links go to
                // CouponWebLinkTask instead.
                if (YLAPIUtil.isWebViewLink(context, uri)) {
                    val newInstance =
                        YLFragmentBaseBottomSheetDialog.Companion.newInstance(uri)
                    newInstance.show(
                        fragment.parentFragmentManager,
                        newInstance.tag
                    )
                    fragment.viewModel.onWebLinkBottomSheetShown()
                    newInstance.doOnFragmentDetached {
                        fragment.viewModel.onWebLinkBottomSheetHidden()
                    }
                } else {
                    // Launching in the view lifecycle scope cancels the task when the fragment's
                    // view is destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch(
                        block = CouponWebLinkTask(fragment, activity, webLink)
                    )
                }
                // onWebLinkClick runs after either branch, so every tap is reported whichever way
                // the link opens.
                val model: YLCouponDetailViewModel = fragment.viewModel
                model.onWebLinkClick(
                    fragment.requireActivity(),
                    webLink
                )
                Unit
            }

            14 -> {
                val context = (target as YLCustomDetailFragment).requireContext()
                // The text copied is the SslError's toString output, not only its URL.
                YLStringUtil.copyToClipboard(
                    context,
                    (arg as SslError).toString()
                )
                Unit
            }

            15 -> {
                val bookDetailFragment = target as YLBookDetailFragment
                val frameLayout = arg as FrameLayout
                // The error view is hidden before reloadData runs, so the reload starts from a
                // cleared container.
                bookDetailFragment.hideErrorView(container = frameLayout)
                bookDetailFragment.reloadData()
                Unit
            }

            16 -> {
                // The popup state is set to SHOWN first, and the view model is told afterwards.
                BookReaderScreenKt.`_access$BookReaderContentLoaded$lambda$21`(
                    arg as t0.X_2,
                    PopupState.SHOWN
                )
                (target as BookReaderViewModel).onPopupShown()
                Unit
            }

            17 -> {
                val set = target as K_2
                val elements: Array<Any?> = set.b
                val metadata: LongArray = set.a
                // metadata holds one long per group of 8 slots; lastIndex is size minus 2, and a
                // metadata array shorter than 2 skips the walk.
                val lastIndex = metadata.size - 2
                // Walks the metadata groups of 8 slots and passes every occupied slot's element on.
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slots = metadata[i]
                        // Words whose test shows no occupied slot are skipped whole, without
                        // looking at their 8 bytes.
                        if ((slots.inv() shl 7) and slots and -9187201950435737472L != -9187201950435737472L) {
                            // count is 8 for every word before lastIndex. At i == lastIndex,
                            // (0).inv() is -1 and ushr(31) gives 1, so count is 7.
                            val count = 8 - (i - lastIndex).inv().ushr(31)
                            for (j in 0 until count) {
                                // A low byte below 128 marks an occupied slot; its element sits at
                                // index i * 8 + j. Shifting right by 8 moves to the next slot's
                                // byte.
                                if ((slots and 0xFFL) < 128L) {
                                    val element = elements[(i shl 3) + j]
                                    (arg as u_2).z(element)
                                }
                                slots = slots shr 8
                            }
                            // A word handled with fewer than 8 slots can only be the last, so the
                            // walk ends there.
                            if (count != 8) {
                                return Unit
                            }
                        }
                        if (i == lastIndex) {
                            return Unit
                        }
                        i++
                    }
                }
                Unit
            }

            18 -> {
                val first = target as C4.f_2
                val second = arg as yb.d_2
                // The result of L6.m_2.c on the pair is the branch's return value.
                L6.m_2.c(Pair(first, second))
            }

            19 -> {
                val form2InputPagerFragment: Form2InputPagerFragment = target as Form2InputPagerFragment
                val activity = form2InputPagerFragment.activity
                if (activity != null) {
                    val view = form2InputPagerFragment.requireView()
                    // The message comes from the bottom sheet action passed as arg.
                    val snackbar = activity.makeSnackbar(
                        view,
                        (arg as Form2ViewModel.BottomSheet.Action).message,
                        -1
                    )
                    // This branch returns Unit only when the activity exists and a snackbar was
                    // made; otherwise it returns null and nothing is shown.
                    if (snackbar != null) {
                        snackbar.g()
                        Unit
                    } else {
                        null
                    }
                } else {
                    null
                }
            }

            20 -> {
                val authInfo: PointCardLayout.AuthenticationInfo =
                    (arg as YLPointCardViewModel.Screen.NotLoggedIn).authInfo
                val ylPointCardFragment: YLPointCardFragment = target as YLPointCardFragment
                val intent: Intent = YLPointCardFullScreenActivity.Companion.buildIntent(
                    ylPointCardFragment.requireContext(),
                    authInfo.loginUrl,
                    authInfo.mimeType,
                    false
                )
                // loginLauncher may be null, and then the safe call skips the launch with no error
                // or fallback.
                val launcher = ylPointCardFragment.loginLauncher
                launcher?.launch(intent)
                Unit
            }

            21 -> {
                val blueprint: ButtonBlockViewBlueprint = arg as ButtonBlockViewBlueprint
                val action = AtomInterface.Event.LinkAction(blueprint.action, blueprint.eventTracking)
                (target as AtomInterface).event(action)
                Unit
            }

            else -> {
                val iResponder = (target as HealthCareBlockViewBuilder).responder
                // Nothing happens when the responder has no current activity.
                iResponder.currentActivity()?.let { activity: Activity ->
                    if ((arg as HealthCareBlockViewBlueprint.Item.Gauge).healthConnectStatus
                        == HealthCareBlockViewBlueprint.Item.HealthConnectStatus.PermissionRequired
                    ) {
                        HealthCare.Companion.openHealthConnectPermissionPage(
                            activity
                        )
                    } else {
                        HealthCare.Companion.openGooglePlayHealthConnect(
                            activity
                        )
                    }
                }
                Unit
            }
        }
    }
}
