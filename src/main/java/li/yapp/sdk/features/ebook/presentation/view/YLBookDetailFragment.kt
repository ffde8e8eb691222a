/*
 * Shows one book's detail screen, built from the href and title stored in its arguments. The
 * href's last path segment picks the book; the href up to its last slash is the tab's detail URL
 * that the view model loads from. The view model comes from the injected factory's detailFactory,
 * made from the book id and the title. onCreate starts a load only while the view model's state is
 * still Loading. The Compose view then follows that state and shows the detail, the error type's
 * name or a loading view.
 */
package li.yapp.sdk.features.ebook.presentation.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import app.ebook.ui.BookDetailClickListener
import app.lambda.dispatch.ClickHandler
import app.ebook.ui.LoadingPreviewLambda
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import coil3.compose.AsyncImage
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.features.ebook.data.api.YLBookDetailJSON
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookDetailViewModel
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookViewModelFactory
import li.yapp.sdk.model.gson.YLLink

/**
 * The detail of a book: cover, title and summary, a button that opens the reader on its pages and,
 * when the book is sold, one that opens its shop page (BookDetailClickListener).
 */
class YLBookDetailFragment : Hilt_YLBookDetailFragment() {

    /**
     * It must be set before viewModel is first read, because the view model's factory lambda reads
     * it; a lateinit read before that throws.
     */
    lateinit var viewModelFactory: BookViewModelFactory

    /** The link this detail was opened for: its last path segment is the book. */
    override var tabbarLink: YLLink
        get() = YLLink(href = requireArguments().getString(ARGS_HREF).orEmpty(), title = requireArguments().getString(ARGS_TITLE).orEmpty())
        set(_) {}

    /**
     * It is lazy so the arguments are read only when first needed. For example, an href ending in
     * "/books/abc" gives "abc", and an href with no path gives "".
     */
    val bookUUID = lazy { Uri.parse(tabbarLink.href).lastPathSegment.orEmpty() }

    /** The book tab this detail belongs to, as analytics names it. */
    @JvmField
    val divisionId: Lazy<String> = lazy { getFunctionId() }

    /** The detail URL of the book tab, without the book. */
    fun getFunctionId(): String = tabbarLink.href.substringBeforeLast('/')

    /** A read from the cover, tracked as the read button's: the tab, the book's title, group and content. */
    fun sendEventForBookDetailThumbnail(divisionId: String, title: String, groupId: String, contentId: String) {
        // The book id sent is always bookUUID, not a parameter. requireActivity throws if the
        // fragment is not attached.
        AnalyticsManager.sendEventForBookDetailRead(requireActivity(), divisionId, bookUUID.value, groupId, contentId, title)
    }

    /**
     * The view model is created on first access, which happens in onCreate. It is kept in the
     * fragment's ViewModelStore, so it outlives a configuration change.
     */
    private val viewModel: BookDetailViewModel by viewModels {
        viewModelFactory.let { factory ->
            object : androidx.lifecycle.ViewModelProvider.Factory {
                // The cast is unchecked: whatever class is asked for, detailFactory's result is
                // returned, so this factory serves only BookDetailViewModel.
                @Suppress("UNCHECKED_CAST")
                override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T =
                    factory.detailFactory.create(bookUUID.value, tabbarLink.title) as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a view model still in Loading starts a load; one already Loaded or in Error keeps
        // its state when the fragment is recreated.
        if (viewModel.state.value == BookDetailViewModel.State.Loading) reloadData()
    }

    override fun reloadData() {
        // The book segment is dropped from the href before loading. For example, ".../books/abc"
        // loads from ".../books".
        viewModel.loadData(getFunctionId())
    }

    /**
     * A new ComposeView is built each time the view is created. The state lives in the view model,
     * so the screen comes back as it was.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                // collectAsState recomposes this block on each new state the view model emits.
                val state by viewModel.state.collectAsState()
                when (val value = state) {
                    is BookDetailViewModel.State.Loaded -> Detail(value.entry)
                    is BookDetailViewModel.State.Error -> Box(Modifier.fillMaxSize(), Alignment.Center) { Text(value.errorType.name) }
                    BookDetailViewModel.State.Loading -> LoadingPreviewLambda.LAMBDA_1.invoke(currentComposer, 0)
                }
            }
        }

    @androidx.compose.runtime.Composable
    private fun Detail(entry: YLBookDetailJSON.Entry) {
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            // The hosting view is handed to both click handlers' onClick.
            val view = LocalView.current
            // A tap on the cover reads the book, as its read button does.
            val cover = if (entry.link.isEmpty()) Modifier else Modifier.clickable { ClickHandler(17, this@YLBookDetailFragment, entry).onClick(view) }
            // content is optional, so the model may be null. The image always takes the full width
            // at a fixed 200dp height.
            AsyncImage(model = entry.content?.src, contentDescription = entry.title, modifier = cover.fillMaxWidth().height(200.dp))
            Text(entry.title, Modifier.padding(top = 8.dp))
            Text(entry.summary, Modifier.padding(top = 8.dp))
            // The first link is the read button. With no links there is no button and the cover is
            // not clickable.
            entry.link.firstOrNull()?.let { read ->
                val listener = BookDetailClickListener(this@YLBookDetailFragment, entry, bookUUID.value, read)
                // A read link with an empty title is labelled "Read".
                Button(onClick = { listener.onClick(view) }, Modifier.padding(top = 8.dp)) { Text(read.title.ifEmpty { "Read" }) }
            }
            // The second link, if there is one, is the buy button; links past the second are never
            // shown.
            entry.link.getOrNull(1)?.let { buy ->
                val listener = BookDetailClickListener(buy, this@YLBookDetailFragment, entry, bookUUID.value)
                Button(onClick = { listener.onClick(view) }, Modifier.padding(top = 8.dp)) {
                    Text(buy.title.ifEmpty { "Buy" })
                }
            }
        }
    }

    companion object {
        private const val ARGS_HREF = "BUNDLE_BOOK_HREF"
        private const val ARGS_TITLE = "NAVIGATION_TITLE"

        /**
         * The title goes into the arguments under ARGS_TITLE, comes back as tabbarLink.title, and
         * is passed to the view model.
         */
        fun newInstance(link: YLLink, title: String) = YLBookDetailFragment().apply {
            arguments = bundleOf(ARGS_HREF to link.href, ARGS_TITLE to title)
        }
    }
}
