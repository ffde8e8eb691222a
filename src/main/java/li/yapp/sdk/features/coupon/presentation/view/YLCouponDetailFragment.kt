/*
 * Shows one coupon from the URL argument and lets it be used. The fragment renders the view
 * model's state while started; the use button and each link button feed back into the view model
 * or open the link. A load runs only when the state is not already Loaded. showCountdown is driven
 * from outside and shows the time left as minutes and seconds.
 */
package li.yapp.sdk.features.coupon.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import android.net.Uri
import android.widget.LinearLayout
import app.coupon.presentation.CouponDetailLifecycleCollector
import app.coupon.presentation.CouponDetailRepeatOnResumed
import app.coupon.presentation.CouponDetailWebLinkRedirect
import li.yapp.sdk.core.presentation.view.dialog.YLFragmentBaseBottomSheetDialog
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.core.util.YLStringUtil
import li.yapp.sdk.features.coupon.domain.YLCouponDetailCell
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.presentation.extension.hideErrorView
import li.yapp.sdk.core.presentation.extension.showErrorView
import li.yapp.sdk.core.presentation.view.model.ErrorActionType
import li.yapp.sdk.features.coupon.presentation.viewmodel.YLCouponDetailViewModel
import li.yapp.sdk.routing.FeatureScreenFactory

/**
 * One coupon: its text, its expiration date, and the button that uses it on the server; once
 * used it shows when.
 */
class YLCouponDetailFragment : Hilt_YLCouponDetailFragment() {

    lateinit var router: Router

    /**
     * Must be set before viewModel is first read in onViewCreated, since the lazy delegate reads
     * it with !!.
     */
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    private val viewModel: YLCouponDetailViewModel by viewModels { viewModelFactory!! }

    /**
     * Gives collaborators in this module the same view model instance.
     */
    internal fun detailViewModel(): YLCouponDetailViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_coupon_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model ignores the tap unless a coupon is loaded.
        view.requireViewById<Button>(R.id.use_button).setOnClickListener { viewModel.useCoupon() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts above it. The StateFlow replays its
            // current value, so the screen is redrawn on return.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { show(view, it) }
            }
        }
        // Both helpers run in the view's lifecycle scope and end with the view.
        viewLifecycleOwner.lifecycleScope.launch { CouponDetailLifecycleCollector() }
        viewLifecycleOwner.lifecycleScope.launch { CouponDetailRepeatOnResumed(this@YLCouponDetailFragment) }
        // A retained Loaded state is drawn without fetching again; Loading and Error states start
        // a load.
        if (viewModel.state.value !is YLCouponDetailViewModel.State.Loaded) reloadData()
    }

    override fun reloadData() {
        // A missing URL argument is passed as an empty string.
        viewModel.reloadData(requireArguments().getString(FeatureScreenFactory.ARGS_URL).orEmpty())
    }

    private fun show(view: View, state: YLCouponDetailViewModel.State) {
        view.requireViewById<View>(R.id.loading).visibility =
            if (state is YLCouponDetailViewModel.State.Loading) View.VISIBLE else View.GONE
        // Error shows the error view, whose action hides it and reloads; the return leaves the
        // content as it was.
        if (state is YLCouponDetailViewModel.State.Error) {
            showErrorView(
                state.errorType,
                ErrorActionType.fromErrorType(state.errorType, { hideErrorView(); reloadData() }),
            )
            return
        }
        hideErrorView()
        // A Loaded state with a null coupon shows the no-data title, empty texts and no button.
        val coupon = (state as? YLCouponDetailViewModel.State.Loaded)?.coupon
        view.requireViewById<TextView>(R.id.title).text = coupon?.title ?: getString(R.string.no_data_found)
        view.requireViewById<TextView>(R.id.description).text = coupon?.description.orEmpty()
        view.requireViewById<TextView>(R.id.expiration_date).text = coupon?.expirationDate.orEmpty()
        // Used means lastUsedDate > 0.
        val used = coupon?.isUsed == true
        view.requireViewById<TextView>(R.id.used_date).apply {
            visibility = if (used) View.VISIBLE else View.GONE
            if (coupon != null && used) {
                // The use time is formatted with the resource pattern in the default locale, then
                // put into the used-on text.
                val date = SimpleDateFormat(getString(R.string.coupon_used_date_format)).format(Date(coupon.lastUsedDate))
                text = getString(R.string.coupon_used_on, date)
            }
        }
        // The button shows only for a loaded, unused coupon.
        view.requireViewById<Button>(R.id.use_button).visibility =
            if (coupon != null && !used) View.VISIBLE else View.GONE
        view.requireViewById<LinearLayout>(R.id.web_links).apply {
            // Cleared first so that each render replaces the link buttons instead of adding
            // duplicates.
            removeAllViews()
            coupon?.link.orEmpty().forEach { link ->
                val webLink = YLCouponDetailCell.WebLink(
                    link.title,
                    Uri.parse(YLStringUtil.fixInnterPathToGlobalPath(requireContext(), link.href)),
                    link.type,
                    link.rel,
                )
                addView(Button(context).apply {
                    text = webLink.title
                    setOnClickListener { onWebLinkClick(webLink) }
                })
            }
        }
    }

    /** Shows the whole seconds left of a used coupon's use time limit (null: no countdown). */
    internal fun showCountdown(secondsLeft: Long?) {
        // Does nothing when the view is gone.
        view?.requireViewById<TextView>(R.id.countdown)?.apply {
            visibility = if (secondsLeft == null) View.GONE else View.VISIBLE
            if (secondsLeft != null) {
                // 125 seconds pass 2 and 5 to the format; 0 shows the over text.
                text = if (secondsLeft > 0) {
                    getString(R.string.coupon_countdown, secondsLeft / 60, secondsLeft % 60)
                } else {
                    getString(R.string.coupon_countdown_over)
                }
            }
        }
    }

    /** A web page opens in a bottom sheet, any other link through the router. */
    private fun onWebLinkClick(webLink: YLCouponDetailCell.WebLink) {
        val uri = webLink.href.toString()
        // A link that isWebViewLink accepts opens in a bottom sheet; any other goes to the
        // redirect helper.
        if (YLAPIUtil.isWebViewLink(requireContext(), uri)) {
            val sheet = YLFragmentBaseBottomSheetDialog.newInstance(uri)
            sheet.show(parentFragmentManager, sheet.tag)
        } else {
            // The activity is taken before the coroutine starts, so the helper does not look it up
            // later.
            val activity = requireActivity()
            viewLifecycleOwner.lifecycleScope.launch { CouponDetailWebLinkRedirect(activity, webLink) }
        }
    }
}
