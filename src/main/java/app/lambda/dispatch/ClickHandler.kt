/*
 * Routes clicks from many unrelated screens through one `View.OnClickListener`: `kind` picks a
 * branch, and `target` and `payload` are cast to the types that branch expects. Whoever builds a
 * handler must pair the kind with matching objects, or the click throws `ClassCastException`. Most
 * branches forward to a listener, adapter, view model or fragment method. Kinds 3, 8 and 14 launch
 * coroutines in a lifecycle scope, so their work is cancelled along with that owner. Kinds 0 to 20
 * are matched explicitly, and any other value falls to the select-toggle branch.
 */
package app.lambda.dispatch

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.form2.SelectState
import app.weldetor.view.FragmentHolder
import app.video.VideoTabAdapter
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.R
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.config.YLRouter
import li.yapp.sdk.core.extension.showConfirmMessageDialog
import li.yapp.sdk.core.presentation.extension.SnackbarWarningTarget
import li.yapp.sdk.core.presentation.legacy.YLRedirectConfig
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.databinding.CellBioLikeBinding
import li.yapp.sdk.databinding.ViewVideoHeaderTabBinding
import li.yapp.sdk.features.animationlayout.data.api.YLHomeJSON
import li.yapp.sdk.features.animationlayout.presentation.view.YLHomeFlipAnimationFragment
import li.yapp.sdk.features.auth.presentation.view.YLAuthActivity
import li.yapp.sdk.features.barcode.presentation.view.YLBarcodeReaderActivity
import li.yapp.sdk.features.catalog.data.api.CatalogDetailJSON
import li.yapp.sdk.features.catalog.presentation.view.YLProductDetailVerticalFragment
import li.yapp.sdk.features.ebook.data.api.YLBookDetailJSON
import li.yapp.sdk.features.ebook.presentation.view.YLBookDetailFragment
import li.yapp.sdk.features.ebook.presentation.view.YLBookReaderActivity
import li.yapp.sdk.features.favorite.presentation.view.YLFavoriteFragment
import li.yapp.sdk.features.form2.domain.entity.components.InputComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.SelectComponentInfo
import li.yapp.sdk.features.form2.presentation.view.item.input.InputSelectComponentItem
import li.yapp.sdk.features.form2.presentation.view.item.list.ListItem
import li.yapp.sdk.features.telretor.data.YLBioLikeCell
import li.yapp.sdk.features.introduction.presentation.view.YLWelcomeActivity
import li.yapp.sdk.features.photo.domain.entity.YLPhotoCell
import li.yapp.sdk.features.photo.presentation.view.adapter.CellPhotoAdapter
import li.yapp.sdk.features.point2.domain.entity.PointCardLayout
import li.yapp.sdk.features.point2.presentation.view.YLPointCardContentFragment
import li.yapp.sdk.features.shop.data.api.YLShopJSON
import li.yapp.sdk.features.shop.presentation.view.YLCheckinDialog
import li.yapp.sdk.features.shop.presentation.view.customview.YLShopDetailCard
import li.yapp.sdk.features.weldetor.data.api.YLWeldetorJSON
import li.yapp.sdk.features.weldetor.presentation.view.YLWeldetorFragment
import li.yapp.sdk.features.video.domain.entry.YLVideoContent
import li.yapp.sdk.model.gson.YLLink
import com.google.android.material.snackbar.Snackbar

// Click listener shared by several screens; [kind] selects which action runs.
class ClickHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // Asks the row's listener to open the input screen for the component held in
            // `payload`.
            0 -> (target as ListItem).listener.moveToInput(payload as InputComponentInfo)
            1 -> {
                // Fires the like image's own `click()` first, then notifies the cell, always in
                // that order.
                val binding = target as CellBioLikeBinding
                binding.likeImage.click()
                (payload as YLBioLikeCell).onClick()
            }
            2 -> {
                // Sets the application's warning target to NONE before forwarding the click, with
                // the original view, to the wrapped listener.
                val old = target as BaseApplication
                old.warningTarget = SnackbarWarningTarget.NONE
                (payload as View.OnClickListener).onClick(v)
            }
            3 -> {
                val host = target as String
                LogInstrumentation.d(YLCheckinDialog.TAG, "[onClick] v=$v")
                // A string without a scheme still parses; for example "checkin" gives a null
                // scheme and path "checkin", which the check below treats as an error.
                val action = Uri.parse(host)
                val scheme = action.scheme
                val path = action.path
                val dialog = payload as YLCheckinDialog

                // 未指定のactionはエラーとして扱う
                val isError = scheme.isNullOrEmpty() || path.isNullOrEmpty()

                if (isError) {
                    LogInstrumentation.d(YLCheckinDialog.TAG, "[showConnectionErrorDialog]")
                    // The safe call shows nothing when the dialog has no context.
                    dialog.context?.showConfirmMessageDialog(
                        message = R.string.checkin_dialog_connection_error,
                        okListener = {
                            dialog.dismiss()
                        }
                    )
                } else {
                    LogInstrumentation.d(YLCheckinDialog.TAG, " action $host")
                    // Runs in the dialog's lifecycle scope, so URI handling is cancelled if the
                    // dialog is destroyed first.
                    dialog.lifecycleScope.launch {
                        dialog.uriHandling(action)
                    }
                }
            }
            4 -> {
                // Restarts the app from this activity, then dismisses the snackbar held in the
                // shared reference; a null element means there is nothing to dismiss.
                val button = target as YLWelcomeActivity
                YLRouter.restartApp(button)
                ((payload as Ref.ObjectRef<*>).element as Snackbar?)?.dismiss()
            }
            5 -> {
                val entry = target as YLShopJSON.Entry
                val urlLink = entry.getUrlYLLink()
                val href = urlLink.href
                // Only a non-empty href reaches the card's callback, and a null callback skips the
                // call.
                if (href.isNotEmpty()) {
                    (payload as YLShopDetailCard).callBack?.onRowClick(urlLink)
                }
            }
            6 -> {
                val viewHolder = payload as YLShopDetailCard.MyAdapter.PagerViewHolder
                val adapter = target as YLShopDetailCard.MyAdapter
                // Reports the holder's position at the moment of the tap.
                adapter.callBack.onImageTap(viewHolder.position)
            }
            7 -> {
                val button = target as YLAuthActivity
                // Same restart-and-dismiss sequence as kind 4, started from the auth activity.
                YLRouter.restartApp(button)
                ((payload as Ref.ObjectRef<*>).element as Snackbar?)?.dismiss()
            }
            8 -> {
                val fragment = payload as YLWeldetorFragment
                // Only the first element is used; an empty collection makes `next()` throw
                // `NoSuchElementException`.
                val link = (target as Iterable<*>).iterator().next() as YLLink
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.linkHandling(link)
                }
            }
            9 -> {
                val targetIntent = target as Context
                (payload as YLWeldetorFragment).startActivityForResult(Intent(targetIntent, YLBarcodeReaderActivity::class.java), 2)
            }
            10 -> {
                // `v` must not be null here. The view is disabled for 500 ms to swallow repeated
                // taps, and the Handler posts the re-enable on the calling thread's looper.
                v!!.run {
                    isEnabled = false
                    Handler().postDelayed( {
                        isEnabled = true
                    }, 500)
                }
                val button = target as YLWeldetorJSON.Entry
                val fragment = (payload as FragmentHolder).fragment
                // The analytics event is sent only when the entry has analytics data and the
                // fragment has an activity. `requireActivity()` in the redirect throws if the
                // fragment is detached.
                button.analytics?.let { fragment.activity?.let { activity -> AnalyticsManager.sendEventWeldeTorPrizeDisplay(activity, it) } }
                YLRedirectConfig.from(fragment).entry(button).redirect(fragment.requireActivity())
            }
            11 -> (target as VideoTabAdapter).onVideoClick.invoke(payload as YLVideoContent)
            12 -> {
                val holder = payload as ViewVideoHeaderTabBinding
                val adapter = target as VideoTabAdapter
                // Selects the tapped tab with a null second argument, then redraws every tab, not
                // only the changed ones.
                adapter.selectTab(holder, null)
                adapter.notifyDataSetChanged()
            }
            13 -> {
                val fragment = payload as YLProductDetailVerticalFragment
                (target as CatalogDetailJSON.Entry?)?.let {
                    fragment.itemDelegate?.productDetailItemDidClick(it)
                }
            }
            14 -> {
                val fragment = target as YLHomeFlipAnimationFragment
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.linkHandling(payload as YLHomeJSON.Entry)
                }

            }
            // Runs the retry callback before hiding the reload-error snackbar.
            15 -> {
                (target as () -> Unit).invoke()
                (payload as YLBaseFragment).hideReloadDataErrorSnackbar()
            }
            16 -> {
                // This local `v` shadows the clicked view parameter inside the branch.
                val v = target as CellPhotoAdapter.ViewHolder
                v.onItemClick(payload as YLPhotoCell)
            }
            17 -> {
                val entry = payload as YLBookDetailJSON.Entry
                // Opens the reader activity for the entry and then reports the thumbnail tap.
                YLRedirectConfig.from(target as YLBookDetailFragment)
                    .entry(entry)
                    .activityClass(YLBookReaderActivity::class.java)
                    .redirect(target.requireActivity())
                // The id is split on colons: "12:34" sends "12" and "34", parts after a second
                // colon are dropped, and an id without a colon makes index 1 throw
                // `IndexOutOfBoundsException`.
                target.sendEventForBookDetailThumbnail(
                    target.getFunctionId(),
                    entry.title,
                    entry.id.split(":")[0],
                    entry.id.split(":")[1])
            }
            18 -> {
                val fragment = payload as YLFavoriteFragment
                val item = target as YLFavoriteFragment.MyItem
                // The redirect needs a non-empty URL link, but the tap is still tracked whenever
                // `screenType` is not null.
                if (item.getEntry().getUrlLink().isNotEmpty()) {
                    YLRedirectConfig.from(fragment)
                        .entry(item.getEntry())
                        .redirect(fragment.requireActivity())
                }

                fragment.screenType?.also { type ->
                    fragment.trackEventForListItemTapped(type, item.getEntry().id)
                }
            }
            19 -> {
                val fragment = target as YLPointCardContentFragment
                // The view model decides what a tap on this point-card component does.
                fragment.viewModel.onCellClick(payload as PointCardLayout.Component)
            }
            20 -> {
                val info = payload as SelectComponentInfo.Item
                val id = info.id
                (target as InputSelectComponentItem).unselectItem(id)
            }

            else -> {
                val holder = target as SelectState
                val item = payload as InputSelectComponentItem
                val itemId = holder.item
                // Toggles the selection: a selected state unselects the state's item id, and
                // anything else selects it.
                when (holder.isSelected) {
                    true -> item.unselectItem(itemId.id)
                    else -> item.selectItem(itemId.id)
                }
            }
        }
        return
    }
}
