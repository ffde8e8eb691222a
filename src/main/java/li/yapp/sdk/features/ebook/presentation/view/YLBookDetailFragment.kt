package li.yapp.sdk.features.ebook.presentation.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import coil3.compose.AsyncImage
import li.yapp.sdk.features.ebook.data.api.YLBookDetailJSON
import li.yapp.sdk.features.ebook.domain.entity.BookContentType
import li.yapp.sdk.features.ebook.domain.entity.YLBookData
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookDetailViewModel
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookViewModelFactory
import li.yapp.sdk.model.gson.YLLink

/**
 * The detail of a book: cover, title and summary, a button that opens the reader on its pages and,
 * when the book is sold, one that opens its shop page.
 */
class YLBookDetailFragment : Hilt_YLBookDetailFragment() {

    lateinit var viewModelFactory: BookViewModelFactory

    /** The link this detail was opened for: its last path segment is the book. */
    override var tabbarLink: YLLink
        get() = YLLink(href = requireArguments().getString(ARGS_HREF).orEmpty(), title = requireArguments().getString(ARGS_TITLE).orEmpty())
        set(_) {}

    val bookUUID = lazy { Uri.parse(tabbarLink.href).lastPathSegment.orEmpty() }

    /** The detail URL of the book tab, without the book. */
    fun getFunctionId(): String = tabbarLink.href.substringBeforeLast('/')

    private val viewModel: BookDetailViewModel by viewModels {
        viewModelFactory.let { factory ->
            object : androidx.lifecycle.ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T =
                    factory.detailFactory.create(bookUUID.value, tabbarLink.title) as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) reloadData()
    }

    override fun reloadData() {
        viewModel.loadData(getFunctionId())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                val state by viewModel.state.collectAsState()
                when (val value = state) {
                    is BookDetailViewModel.State.Loaded -> Detail(value.entry)
                    is BookDetailViewModel.State.Error -> Box(Modifier.fillMaxSize(), Alignment.Center) { Text(value.errorType.name) }
                    BookDetailViewModel.State.Loading -> Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator() }
                }
            }
        }

    @androidx.compose.runtime.Composable
    private fun Detail(entry: YLBookDetailJSON.Entry) {
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            AsyncImage(model = entry.content?.src, contentDescription = null, modifier = Modifier.fillMaxWidth().height(200.dp))
            Text(entry.title, Modifier.padding(top = 8.dp))
            Text(entry.summary, Modifier.padding(top = 8.dp))
            entry.link.firstOrNull()?.let { read ->
                Button(onClick = { openReader(entry, read) }, Modifier.padding(top = 8.dp)) { Text(read.title.ifEmpty { "Read" }) }
            }
            entry.link.getOrNull(1)?.let { buy ->
                Button(onClick = { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(buy.href))) }, Modifier.padding(top = 8.dp)) {
                    Text(buy.title.ifEmpty { "Buy" })
                }
            }
        }
    }

    private fun openReader(entry: YLBookDetailJSON.Entry, read: YLLink) {
        val bookData = YLBookData(entry.id, entry.title, read.href, BookContentType.fromMimeType(read.type))
        startActivity(Intent(requireContext(), YLBookReaderActivity::class.java).putExtra(YLBookReaderActivity.EXTRA_BOOK_DATA, bookData))
    }

    companion object {
        private const val ARGS_HREF = "BUNDLE_BOOK_HREF"
        private const val ARGS_TITLE = "NAVIGATION_TITLE"

        fun newInstance(link: YLLink, title: String) = YLBookDetailFragment().apply {
            arguments = bundleOf(ARGS_HREF to link.href, ARGS_TITLE to title)
        }
    }
}
