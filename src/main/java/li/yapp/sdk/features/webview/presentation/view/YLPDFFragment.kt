/*
 * Downloads the PDF at the tab link's address into the app cache and draws each page as a bitmap
 * as wide as the screen. The pages are stacked as image views in a vertical scrolling list.
 * onAttach must set the HTTP client before onViewCreated calls reloadData. reloadData downloads
 * and renders on the IO dispatcher, then fills the current list on the main thread.
 */
package li.yapp.sdk.features.webview.presentation.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A PDF that a web screen links to: downloaded with the app's HTTP client and drawn page by page
 * with the platform's PdfRenderer; a failed download or an unreadable file shows the error message.
 */
class YLPDFFragment : YLBaseFragment() {

    lateinit var okHttpClient: OkHttpClient

    /**
     * Lets reloadData's coroutine reach the current page list; it is null while no view exists.
     */
    private var pages: LinearLayout? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        // Sets okHttpClient, which download reads; without this step the lateinit field is unset
        // and the download throws.
        YLPDFFragment_MembersInjector.create(component.okHttpClient).injectMembers(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val pages = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.LTGRAY)
        }
        this.pages = pages
        return ScrollView(context).apply { addView(pages) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        reloadData()
    }

    override fun onDestroyView() {
        // Once this is cleared, a render that finishes after the view is gone finds null and adds
        // nothing.
        pages = null
        super.onDestroyView()
    }

    override fun reloadData() {
        val url = tabbarLink.href
        val width = resources.displayMetrics.widthPixels
        // The file is named by the URL's hash code, so each reload of a link overwrites the same
        // cache file.
        val file = File(requireContext().cacheDir, "pdf/${url.hashCode()}.pdf")
        viewLifecycleOwner.lifecycleScope.launch {
            // Download and render run together off the main thread, and an exception from either
            // becomes a failed Result.
            val bitmaps = withContext(Dispatchers.IO) {
                runCatching {
                    download(url, file)
                    render(file, width)
                }
            }
            val pages = pages ?: return@launch
            // Drops the pages or error text of an earlier load, so a reload replaces them instead
            // of appending.
            pages.removeAllViews()
            bitmaps.onSuccess { list ->
                list.forEach { bitmap ->
                    pages.addView(ImageView(pages.context).apply {
                        // Lets the image view's height follow the bitmap's proportions at full
                        // width.
                        adjustViewBounds = true
                        setImageBitmap(bitmap)
                    })
                }
            }.onFailure {
                pages.addView(TextView(pages.context).apply { setText(R.string.unknown_error_message) })
            }
        }
    }

    private fun download(url: String, file: File) {
        okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            file.parentFile?.mkdirs()
            file.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
        }
    }

    /** Each page drawn on white at [width] pixels, keeping its proportions. */
    private fun render(file: File, width: Int): List<Bitmap> =
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
            PdfRenderer(descriptor).use { renderer ->
                (0 until renderer.pageCount).map { index ->
                    renderer.openPage(index).use { page ->
                        val height = (width.toLong() * page.height / page.width.coerceAtLeast(1)).toInt().coerceAtLeast(1)
                        // Height scales with the page in Long arithmetic; for example a 612 by 792
                        // page at width 1080 gives 1080 * 792 / 612 = 1397.
                        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmap ->
                            bitmap.eraseColor(Color.WHITE)
                            // The white erase keeps areas the page leaves unpainted from showing
                            // the gray list behind them.
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        }
                    }
                }
            }
        }
}
