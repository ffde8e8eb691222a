/*
 * Loads a stamp card from the content server for the tab's link and draws it. The card shows a
 * grid of numbered slots coloured by whether each is stamped, a stamped-of-total count, and one
 * button per card link. reloadData fetches the card, and show stores it in card and rebuilds the
 * views. Later requests (linkHandling for JSON links, requestPutStamp after a read code is
 * confirmed) use that stored card's id and redraw with the server's answer. A failed load shows
 * the error view with the action that errorAction picks, while a failed later request only shows a
 * snackbar.
 */
package li.yapp.sdk.features.weldetor.presentation.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.lambda.dispatch.ClickHandler
import app.weldetor.view.FragmentHolder
import app.weldetor.view.WeldetorCloseSuspendLambda
import app.weldetor.view.WeldetorDialogClickListener
import app.weldetor.view.WeldetorEmptyClickListener
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import li.yapp.sdk.R
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.extension.successBodyOrThrow
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.presentation.extension.hideErrorView
import li.yapp.sdk.core.presentation.extension.showErrorView
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.model.ErrorActionType
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.event.EventSingleton
import li.yapp.sdk.features.barcode.presentation.view.YLBarcodeReaderActivity
import li.yapp.sdk.features.weldetor.data.api.YLWeldetorJSON
import li.yapp.sdk.model.gson.YLAnalyticsEvent
import li.yapp.sdk.model.gson.YLLink

/**
 * A stamp card of the content server: its stamps, a button that reads a shop's code with the
 * barcode reader to put a stamp (after a confirmation), and the card's own buttons (a server call
 * for a link of type application/json, else the link opened).
 */
open class YLWeldetorFragment : YLBaseFragment() {

    /** Whether a popup that this card opened is shown. */
    @JvmField
    var isTelreTorDialogShowing = false

    /**
     * Set in onAttach, so both exist before any view is made or any request is sent.
     */
    private lateinit var service: YLService
    private lateinit var router: Router
    /**
     * The last card drawn, null until the first successful answer; requestPutStamp sends nothing
     * while it is null, and requestNewCall then gets an empty id.
     */
    private var card: YLWeldetorJSON? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The application must implement GeneratedComponentManager with an ApplicationComponent as
        // its component; otherwise these casts throw ClassCastException.
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        service = component.ylService.get()
        router = component.router.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_weldetor, container, false)

    /** What the error view offers: a reload. */
    protected open fun errorAction(type: ErrorType): ErrorActionType =
        ErrorActionType.fromErrorType(type, { hideErrorView(); reloadData() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must contain weldetor_read_code; if it is missing, the !! throws here.
        view.findViewById<View>(R.id.weldetor_read_code)!!.setOnClickListener(ClickHandler(9, requireContext(), this))
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view's lifecycle scope, so it stops when the view is
            // destroyed; events that arrive while the fragment is below RESUMED are consumed and
            // dropped, not queued.
            EventSingleton.closeTelreTorDialog.events.collect { event ->
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    withContext(Dispatchers.Main) { WeldetorCloseSuspendLambda(this@YLWeldetorFragment, event, null).invoke(this, null) }
                }
            }
        }
        // The card is fetched again for every new view, such as when the fragment comes back from
        // the back stack.
        reloadData()
    }

    /**
     * Uses viewLifecycleOwner, which throws IllegalStateException when there is no view;
     * onTelreTorDialogCancelled checks the view first for this reason.
     */
    override fun reloadData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Any exception thrown by the call or by successBodyOrThrow ends in onFailure instead
            // of escaping the coroutine.
            runCatching { service.getWeldetor(tabbarLink.href).successBodyOrThrow() }
                .onSuccess {
                    hideErrorView()
                    show(it)
                    // Screen tracking is sent only while an activity is attached, with the card's
                    // title and id.
                    activity?.let { activity -> AnalyticsManager.sendScreenTrackingForWeldeTor(activity, it.feed.title, it.feed.id) }
                }
                .onFailure {
                    // The error type comes from the thrown exception, and errorAction, which a
                    // subclass can override, chooses what the error view offers.
                    val type = ErrorType.fromNetWorkError(it)
                    showErrorView(type, errorAction(type))
                }
        }
    }

    private fun show(json: YLWeldetorJSON) {
        card = json
        // card is stored before the view check, so an answer that arrives after the view is gone
        // still gives later requests the card id.
        val view = view ?: return
        val feed = json.feed
        view.findViewById<TextView>(R.id.weldetor_summary)!!.text = feed.summary
        val density = resources.displayMetrics.density
        val stamps = view.findViewById<GridLayout>(R.id.weldetor_stamps)!!
        // Old slots are removed first, so each call redraws the grid from scratch instead of
        // appending to it.
        stamps.removeAllViews()
        feed.entry.forEachIndexed { index, entry ->
            stamps.addView(TextView(view.context).apply {
                // Slots are numbered from 1: the entry at index 0 shows "1".
                text = (index + 1).toString()
                gravity = Gravity.CENTER
                val stamped = isStamped(entry)
                setTextColor(if (stamped) Color.WHITE else Color.DKGRAY)
                setBackgroundColor(if (stamped) Color.rgb(0xE5, 0x39, 0x35) else Color.rgb(0xE0, 0xE0, 0xE0))
                // A slot with a prize opens it.
                if (entry.link.isNotEmpty()) setOnClickListener(ClickHandler(10, entry, FragmentHolder(this@YLWeldetorFragment)))
                layoutParams = GridLayout.LayoutParams().apply {
                    // Sizes are in dp; at density 2.0 each slot is 80 px square with 8 px margins
                    // on every side.
                    width = (40 * density).toInt()
                    height = (40 * density).toInt()
                    setMargins((4 * density).toInt(), (4 * density).toInt(), (4 * density).toInt(), (4 * density).toInt())
                }
            })
        }
        // For example, 10 entries of which 3 have an image stamp with a source give the arguments
        // 3 and 10.
        view.findViewById<TextView>(R.id.weldetor_count)!!.text =
            getString(R.string.weldetor_stamp_count, feed.entry.count(::isStamped), feed.entry.size)
        val buttons = view.findViewById<LinearLayout>(R.id.weldetor_buttons)!!
        buttons.removeAllViews()
        // A null link, a null href and an empty href make no button.
        feed.link.filter { it.href.isNotEmpty() }.forEach { link ->
            buttons.addView(Button(view.context).apply {
                text = link.title
                setOnClickListener(ClickHandler(8, listOf(link), this@YLWeldetorFragment))
            })
        }
    }

    /** A slot is stamped when its stamp is an image with a source. */
    private fun isStamped(entry: YLWeldetorJSON.Entry): Boolean =
        entry.image.stamp.type.startsWith("image/") && entry.image.stamp.src.isNotEmpty()

    /**
     * A link of type application/json is a call of the server whose answer is the card; any other
     * link is opened (a popup that it opens is noted as shown).
     */
    suspend fun linkHandling(link: YLLink) {
        // Does nothing once the fragment has no activity.
        val activity = activity ?: return
        if (link.type == "application/json") {
            // A successful answer replaces and redraws the whole card; a failure only shows the
            // snackbar and keeps the old card.
            requestNewCall(link.href, card?.feed?.id.orEmpty())
                .onSuccess(::show)
                .onFailure { showRequestError() }
        } else {
            val uri = Uri.parse(link.href)
            // Only a link with the native scheme marks the popup as shown; nothing here clears the
            // flag.
            if (uri.scheme == "native") isTelreTorDialogShowing = true
            router.redirect(activity, uri, this)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        val code = data?.getStringExtra(YLBarcodeReaderActivity.EXTRA_BARCODE)
        // Results with another request code, a non-OK result or no barcode extra are ignored.
        if (requestCode != REQUEST_CODE_READ_CODE || resultCode != Activity.RESULT_OK || code == null) return
        val host = requireActivity()
        // The stamp is put only after the user confirms; the listener gets the host activity and
        // the read code.
        AlertDialog.Builder(host)
            .setMessage(R.string.weldetor_put_stamp_confirm)
            .setPositiveButton(android.R.string.ok, WeldetorDialogClickListener(this, host, code))
            .setNegativeButton(android.R.string.cancel, WeldetorEmptyClickListener())
            .show()
    }

    /**
     * Puts a stamp on the card with the [code] read at the shop; a completed card is reported to
     * analytics.
     */
    suspend fun requestPutStamp(host: FragmentActivity, code: String) {
        // Without a loaded card there is no id, so nothing is sent and nothing is shown.
        val id = card?.feed?.id ?: return
        runCatching { service.putWeldetorStamp(id, code).successBodyOrThrow() }
            .onSuccess { json ->
                show(json)
                // A card counts as complete only when it has at least one slot and every slot is
                // stamped. An empty card never reports, and a full card reports again after each
                // successful stamp.
                if (json.feed.entry.isNotEmpty() && json.feed.entry.all(::isStamped)) {
                    AnalyticsManager.sendEventWeldeTorComplete(host, YLAnalyticsEvent(screenName = json.feed.title))
                }
            }
            .onFailure { showRequestError() }
    }

    /**
     * Sends the link URL with the card id; the result carries any thrown exception instead of
     * raising it.
     */
    private suspend fun requestNewCall(url: String, id: String): Result<YLWeldetorJSON> =
        runCatching { service.requestWeldetorCall(url, id).successBodyOrThrow() }

    /** The popup that this card opened was closed by its close button: the card may have changed. */
    fun onTelreTorDialogCancelled() {
        // Reloads only while a view exists, because reloadData needs the view's lifecycle.
        if (view != null) reloadData()
    }

    private fun showRequestError() {
        // Without a view, the error is not shown.
        view?.let { Snackbar.make(it, R.string.weldetor_request_error, Snackbar.LENGTH_LONG).show() }
    }

    companion object {
        const val TAG = "YLWeldetorFragment"
        /**
         * Only results that carry this request code reach the stamp confirmation in
         * onActivityResult.
         */
        private const val REQUEST_CODE_READ_CODE = 2
    }
}
