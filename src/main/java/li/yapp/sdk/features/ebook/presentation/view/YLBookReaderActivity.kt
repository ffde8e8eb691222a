package li.yapp.sdk.features.ebook.presentation.view

import android.app.DownloadManager
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import coil3.compose.AsyncImage
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import li.yapp.sdk.features.ebook.data.datasource.BookPreviewRemoteDataSource
import li.yapp.sdk.features.ebook.data.datasource.BookReaderDataStoreDataSource
import li.yapp.sdk.features.ebook.data.repository.BookDownloadRepository
import li.yapp.sdk.features.ebook.data.repository.BookReaderLocalStateRepository
import li.yapp.sdk.features.ebook.data.repository.BookReaderRepository
import li.yapp.sdk.features.ebook.data.repository.BookRemoteImageRepository
import li.yapp.sdk.features.ebook.data.repository.BookRemotePdfRepository
import li.yapp.sdk.features.ebook.domain.entity.BookImageListPagesData
import li.yapp.sdk.features.ebook.domain.entity.BookPagesData
import li.yapp.sdk.features.ebook.domain.entity.BookPdfPagesData
import li.yapp.sdk.features.ebook.domain.entity.YLBookData
import li.yapp.sdk.features.ebook.domain.usecase.BookReaderUseCase_Factory
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel_Factory
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel_ViewModelAssistedFactory_Impl

/**
 * The reader of a book: shows the pages of the YLBookData passed under [EXTRA_BOOK_DATA], one page
 * a swipe; back keeps the reading position and closes it.
 */
open class YLBookReaderActivity : AppCompatActivity() {

    val bookData = lazy {
        @Suppress("DEPRECATION")
        intent.getParcelableExtra<YLBookData>(EXTRA_BOOK_DATA) ?: throw IllegalArgumentException("entry data is null")
    }

    private val viewModel: BookReaderViewModel by viewModels {
        val component = (application as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        val context = applicationContext
        val factory = BookReaderViewModel_ViewModelAssistedFactory_Impl(
            BookReaderViewModel_Factory.create({ application }, BookReaderUseCase_Factory.create(
                { context },
                { BookReaderRepository(BookPreviewRemoteDataSource(component.ylService.get())) },
                { BookRemotePdfRepository(context, component.okHttpClient.get()) },
                { BookRemoteImageRepository(component.imageLoader.get()) },
                { BookDownloadRepository(context, getSystemService(DOWNLOAD_SERVICE) as DownloadManager, component.imageLoader.get()) },
                { BookReaderLocalStateRepository(BookReaderDataStoreDataSource(context)) },
            ))
        )
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = factory.create(bookData.value) as T
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) viewModel.loadData()
        setContent {
            val state by viewModel.state.collectAsState()
            BackHandler { viewModel.dispatch(BookReaderViewModel.Action.Finish) }
            Box(Modifier.fillMaxSize().background(Color.Black)) {
                when (val value = state) {
                    is BookReaderViewModel.State.Loaded -> Pages(value)
                    is BookReaderViewModel.State.Error -> Text(value.error.name, Modifier.align(Alignment.Center), Color.White)
                    is BookReaderViewModel.State.Loading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                    BookReaderViewModel.State.Finished, BookReaderViewModel.State.GoBack -> LaunchedEffect(Unit) { finish() }
                }
            }
        }
    }

    @Composable
    private fun Pages(state: BookReaderViewModel.State.Loaded) {
        val data = state.pageData
        val pagerState = rememberPagerState(initialPage = state.initialPosition) { data.pageCount }
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect {
                viewModel.dispatch(BookReaderViewModel.Action.ChangePage(it))
            }
        }
        Column(Modifier.fillMaxSize()) {
            Text(data.title, Modifier.fillMaxWidth().padding(8.dp), Color.White)
            HorizontalPager(pagerState, Modifier.weight(1f).fillMaxWidth()) { page -> Page(data, page) }
            Text("${state.selectedPosition + 1} / ${data.pageCount}", Modifier.fillMaxWidth().padding(8.dp), Color.White)
        }
    }

    @Composable
    private fun Page(data: BookPagesData, page: Int) {
        when (data) {
            is BookImageListPagesData -> AsyncImage(
                model = data.pageData[page].imageUrl,
                contentDescription = "ページ${page + 1}の画像",
                modifier = Modifier.fillMaxSize(),
            )
            is BookPdfPagesData -> BoxWithConstraints(Modifier.fillMaxSize()) {
                val density = LocalDensity.current
                val width = with(density) { maxWidth.roundToPx() }
                val height = with(density) { maxHeight.roundToPx() }
                val bitmap = remember(page, width, height) { data.getPageBitmap(page, width, height).asImageBitmap() }
                Image(bitmap, contentDescription = "ページ${page + 1}", modifier = Modifier.align(Alignment.Center))
            }
        }
    }

    companion object {
        const val EXTRA_BOOK_DATA = "book_data"
    }
}
