/*
 * Adapts one object to many callback interfaces, mostly by casting `target` to whatever each
 * callback needs, so a mismatched target fails with ClassCastException at call time. The work
 * spans several jobs: applying window insets as padding and margins, a GET request that signals an
 * emitter on a 2xx reply, and transactional reads and deletes of dropped-event rows in SQLite. It
 * also dismisses a bottom sheet, derives frame durations from a display's refresh rate and maps
 * billing result codes. Both fields are fixed at construction and no method reassigns them, so
 * calls need no particular order.
 */
package app.weldetor.view

import app.callbacks.MultiLambda
import app.form.observers.SwitchedLambda2
import app.ui.callbacks.TaskRunnable
import A.Z_2
import A.r0_2
import C.M_2
import C.V_2
import C.W_2
import H2.A_2
import app.view.n0_2

import android.database.Cursor
import android.os.Bundle
import android.view.Display
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.launch

import li.yapp.sdk.core.presentation.view.dialog.YLFragmentBaseBottomSheetDialog
import li.yapp.sdk.core.support.BillingClientMapper
import li.yapp.sdk.features.ar.presentation.view.YLARCoreAugmentedImageFragment
import li.yapp.sdk.features.barcode.presentation.view.YLBarcodeReaderHistoryFragment
import li.yapp.sdk.features.news.presentation.view.YLPrSearchActivity
import li.yapp.sdk.features.webview.presentation.view.LoadDeeplinkUrl
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment
import li.yapp.sdk.databinding.FragmentMypageTwoViewBinding
import li.yapp.sdk.misc.YLAmostyleUtil

import s2.b0_2

import t.f0_2

// Shared callback implementation; `kind` selects which behaviour applies to `target`.
class CallbackAdapter(val target: Any, val kind: Int) : Ha.a_2, b0_2, c7.f_2, c7.d_2, b2.p_2, Z5.a_2, Y5.h_2,
    b3.e_2, Da.b_2, f.b_2, I7.f_2, E1.j, V_2 {

    /**
     * Kind 5 serves the barcode history fragment, 12 the PR search activity, 20 the AR fragment
     * and every other kind the FragmentMypageTwoViewBinding layout; each handler casts target, so
     * kind must match it.
     */
    override fun A(view: View, insets: n0_2): n0_2 {
        fun fragmentMypageWithInsets(view: View): n0_2 {
            // .b sets the spacer's height, while .a, .c and .d become left, right and bottom
            // padding and the view keeps its own top padding.
            val systemInsets = insets.a.g(7)

            (target as FragmentMypageTwoViewBinding).statusBarSpacer.also { statusBarSpacer ->
                statusBarSpacer.layoutParams = (statusBarSpacer.layoutParams as ViewGroup.LayoutParams).apply {
                    height = systemInsets.b
                }
            }

            view.setPadding(
                systemInsets.a,
                view.paddingTop,
                systemInsets.c,
                systemInsets.d
            )

            return n0_2.b
        }

        fun activityPrSearchWithInsets(view: View): n0_2 {
            val systemInsets = insets.a.g(7)

            // The root gets zero bottom padding; .d becomes the bottom padding of resultList
            // instead.
            view.setPadding(systemInsets.a, systemInsets.b, systemInsets.c, 0)

            (target as YLPrSearchActivity).binding.resultList.setPadding(0, 0, 0, systemInsets.d)

            return insets
        }

        fun barcodeReaderWithInsets(view: View): n0_2 {
            // Uses g(135) rather than g(7) and reads only .b, for the root's top padding, and .d,
            // for the bottom padding of both the history list and the empty message.
            val systemInsets = insets.a.g(135)

            view.setPadding(
                view.paddingLeft,
                systemInsets.b,
                view.paddingRight,
                view.paddingBottom
            )

            val fragment = target as YLBarcodeReaderHistoryFragment

            val historyList = fragment.binding.historyList
            historyList.setPadding(
                historyList.paddingLeft,
                historyList.paddingTop,
                historyList.paddingRight,
                systemInsets.d
            )

            val emptyMessage = fragment.binding.readerHistoryEmptyMessage
            emptyMessage.setPadding(
                emptyMessage.paddingLeft,
                emptyMessage.paddingTop,
                emptyMessage.paddingRight,
                systemInsets.d
            )

            return n0_2.b
        }

        fun arCoredFragmentWithInsets(): n0_2 {
            val statusBarSpacerHeight = insets.a.g(1).b
            // binding!! throws NullPointerException if the fragment's binding is null.
            val closeButton = (target as YLARCoreAugmentedImageFragment).binding!!.closeButton
            val params = closeButton.layoutParams as ViewGroup.MarginLayoutParams

            params.topMargin = statusBarSpacerHeight
            // Reassigning layoutParams, not just mutating params, makes the view request a layout
            // with the new margin.
            closeButton.layoutParams = params

            return n0_2.b
        }

        return when (kind) {
            5 -> barcodeReaderWithInsets(view)
            12 -> activityPrSearchWithInsets(view)
            20 -> arCoredFragmentWithInsets()
            else -> fragmentMypageWithInsets(view)
        }
    }

    /**
     * Kind 23 submits a TaskRunnable of kind 26 carrying completer to the target's executor c;
     * other kinds store completer in the target's field c. Each branch returns a descriptive
     * string.
     */
    override fun C(completer: E1.i_2): Any? =
        when (kind) {
            23 -> {
                val dispatcher = target as t.h_2
                dispatcher.c.execute(TaskRunnable(26, dispatcher, completer))
                "updateSessionConfigAsync"
            }

            else -> {
                (target as t.f_2).c = completer
                "RequestCompleteListener[$target]"
            }
        }

    /**
     * Opens a GET to the target URL string with 3 s connect and 30 s read timeouts; emitter.a()
     * runs only for a 2xx status, and any error or other status is thrown to the caller instead.
     */
    override fun a(emitter: Ma.a_2) {
        val urlString = target as String
        val tag = YLAmostyleUtil.TAG
        LogInstrumentation.d(tag, "[connect] urlString=$urlString")
        val url = URL(urlString)

        LogInstrumentation.v(tag, "[sendUuid] UUID\u9001\u4fe1\u958b\u59cb")
        val connection = URLConnectionInstrumentation.openConnection(url.openConnection()) as HttpURLConnection
        connection.requestMethod = "GET"
        connection.connectTimeout = 3000
        connection.readTimeout = 30000

        try {
            connection.connect()
            val responseCode = connection.responseCode
            LogInstrumentation.v(tag, "[sendUuid] UUID\u9001\u4fe1\u7d50\u679c: $responseCode")
            // 200 to 299 pass: 204 passes, while 199, 301 and 404 throw.
            if (responseCode < 200 || 300 <= responseCode) {
                throw Exception("\u30a8\u30e9\u30fc: status code=$responseCode")
            }
        } catch (e: Throwable) {
            // Disconnecting before rethrowing releases the connection on failures too.
            connection.disconnect()
            throw e
        }

        connection.disconnect()
        emitter.a()
    }

    /**
     * Kind 10 passes each remaining cursor row's int column 0 and string column 1 to store.e with
     * MESSAGE_TOO_OLD, then returns null; an empty cursor makes no calls.
     */
    override fun apply_2(o: Any?): Any? =
        when (kind) {
            10 -> {
                val cursor = o as Cursor
                val store = target as Y5.j
                while (cursor.moveToNext()) {
                    val eventCount = cursor.getInt(0)
                    val logSource = cursor.getString(1)
                    store.e(eventCount, U5.c_2.MESSAGE_TOO_OLD, logSource)
                }
                null
            }

            else -> o as s3.o_2
        }

    override fun b(result: Any?) {
        result as f.a_2

        // Acts only when X is -1 and Y has a non-null CallbackUrl extra; otherwise it returns
        // without doing anything.
        if (result.X == -1) {
            result.Y?.getStringExtra("CallbackUrl")?.let { url ->
                val fragment = target as YLCustomDetailFragment
                // The viewLifecycleOwner scope cancels the LoadDeeplinkUrl coroutine when the
                // fragment's view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch(block = LoadDeeplinkUrl(fragment, url))
            }
        }
    }

    override fun c(o: Any?) {
        (target as MultiLambda).invoke(o)
    }

    /**
     * Multiplies before dividing to keep precision: 1,500 µs with e = 48,000 gives 72,000,000 /
     * 1,000,000 = 72, which A_2.k receives with the bounds 0 and j - 1.
     */
    override fun d(timeUs: Long): Long {
        val metadata = target as b3.s_2
        return A_2.k(timeUs * metadata.e / 1000000L, 0L, metadata.j - 1L)
    }

    /**
     * A null image is skipped; an IllegalStateException from reading or handing it on is caught
     * and followed by D.d_2.b instead of propagating.
     */
    override fun e(reader: W_2) {
        val control = target as f0_2
        try {
            val image = reader.a()
            if (image != null) {
                (control.e as r0_2).i(image)
            }
        } catch (e: IllegalStateException) {
            e.message
            D.d_2.b("ZslControlImpl")
        }
    }

    override fun execute(): Any? {
        when (kind) {
            6 -> {
                val store = target as Y5.j
                val builder = z8.o_2()
                builder.Y_3 = null
                builder.Z = ArrayList()
                builder.b0 = null
                builder.X = ""
                val map = HashMap<Any?, Any?>()
                val database = store.a()

                // setTransactionSuccessful is reached only if the query and cast succeed, and
                // endTransaction always runs in finally, so an exception propagates without the
                // transaction being marked successful.
                database.beginTransaction()

                return try {
                    val metrics = Y5.j.k(
                        SQLiteInstrumentation.rawQuery(
                            database,
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            emptyArray<String>()
                        ),
                        M_2(store, map, builder, 13)
                    ) as U5.a_2
                    database.setTransactionSuccessful()
                    metrics
                } finally {
                    database.endTransaction()
                }
            }

            7 -> {
                val store = target as Y5.j
                // For example, with store.Y.e() at 1,000,000 and store.b0.d at 600,000, cutoff is
                // 400,000; it goes to Y5.f_2, and the Int that store.c gives back is returned.
                val cutoff = store.Y.e() - store.b0.d

                return store.c(Y5.f_2(0, cutoff, store)) as Int
            }

            8 -> {
                val store = (target as X5.h_2).i as Y5.j
                val database = store.a()

                database.beginTransaction()

                try {
                    // Both statements share one transaction, so deleting every dropped-event row
                    // and recording last_metrics_upload_ms are committed together or not at all.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.Y.e())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }

            else -> {
                // Calls initializer.c.a(context, 1, false) once per R5.i_2 that store.c returns
                // for M2.d_2(24); an empty result makes no calls.
                val initializer = target as X5.j
                val store = initializer.b as Y5.j

                (store.c(M2.d_2(24)) as Iterable<R5.i_2>).forEach { transportContext ->
                    initializer.c.a(transportContext, 1, false)
                }
            }
        }
        return null
    }

    override fun f(result: Bundle, requestKey: String) {
        when (kind) {
            2 -> {
                val sKey = result.getString("tabwebview_bundle_key")
                val sValue = "close"

                // Dismisses only when requestKey is "bottom_sheet_request_key" and the bundle's
                // string is "close"; a missing key reads as null and fails the check.
                if ("bottom_sheet_request_key" == requestKey && sKey == sValue) {
                    (target as YLFragmentBaseBottomSheetDialog).dismiss()
                }
            }

            else -> (target as SwitchedLambda2).invoke(requestKey, result)
        }
    }

    /**
     * k is 1e9 divided by the refresh rate, truncated, and l is 80 percent of k: at 60 Hz, k is
     * 16,666,666 and l is 13,333,332.
     */
    fun g(display: Display?) {
        val frameTimingHelper = target as Z2.q_2

        if (display != null) {
            frameTimingHelper.k = (1E09 / display.refreshRate).toLong()
            frameTimingHelper.l = frameTimingHelper.k * 80L / 100L
        } else {
            // With no display, H2.b_2.C() is called and both k and l get the same constant.
            H2.b_2.C()
            frameTimingHelper.k = -9223372036854775807L
            frameTimingHelper.l = -9223372036854775807L
        }
    }

    fun h(result: i5.e_2, purchases: List<*>?) {
        LogInstrumentation.v(BillingClientMapper.TAG, "[onPurchasesUpdated] result=$result, purchases=$purchases")

        // Codes 0, 1, 7 and 8 map to named types; any other code, such as 3, becomes ERROR.
        val type = when (result.a) {
            0 -> BillingClientMapper.BillingClientResultType.OK
            1 -> BillingClientMapper.BillingClientResultType.USER_CANCELED
            7 -> BillingClientMapper.BillingClientResultType.ITEM_ALREADY_OWNED
            8 -> BillingClientMapper.BillingClientResultType.ITEM_NOT_OWNED
            else -> BillingClientMapper.BillingClientResultType.ERROR
        }

        (target as BillingClientMapper).billingUpdatesListener?.onPurchaseUpdated(type, purchases)
    }

    override fun q(task: c7.o_2) {
        (target as Z_2).close()
    }

    /**
     * A non-Boolean result from the function throws ClassCastException.
     */
    override fun test(o: Any) =
        when (kind) {
            0 -> (target as WeldetorSwitchFunction).invoke(o) as Boolean
            else -> (target as WeldetorSwitchFunction).invoke(o) as Boolean
        }
}
