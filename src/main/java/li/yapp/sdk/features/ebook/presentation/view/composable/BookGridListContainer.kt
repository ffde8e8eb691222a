package li.yapp.sdk.features.ebook.presentation.view.composable

import app.bookreader.ui.BookGridItems
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import li.yapp.sdk.R
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel

/**
 * The grid list of a book's pages, [BookReaderViewModel.State.Loaded.gridCount] a row, each drawn
 * by [content] (the item body class of BookList, through BookGridItems); a page opens in the reader ([onSelected]), the close button goes
 * back to the reader ([finish]).
 */
@Composable
fun BookGridListContainer(
    modifier: Modifier,
    state: BookReaderViewModel.State.Loaded,
    onSelected: (index: Int) -> Unit,
    finish: () -> Unit,
    content: Function4<*, *, *, *, *>,
) {
    Column(modifier.background(Color.White)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = finish) {
                Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.common_text_close))
            }
            Text(state.pageData.title)
        }
        LazyVerticalGrid(GridCells.Fixed(state.gridCount), Modifier.fillMaxWidth()) {
            items(state.pageData.pageCount) { index ->
                BookGridItems(state, onSelected, content).invoke(this, index, currentComposer, 0)
            }
        }
    }
}

/**
 * One cell of the grid list: page [index] of [pageCount] drawn by [content] at the book's
 * width/height ratio, with its page number; a tap opens the page ([onClick]).
 */
@Composable
fun BookGridListItem(
    index: Int,
    pageCount: Int,
    aspectRatio: Float,
    onClick: (Int) -> Unit = {},
    content: @Composable () -> Unit,
) {
    Column(Modifier.padding(4.dp).clickable { onClick(index) }, horizontalAlignment = Alignment.CenterHorizontally) {
        Box(Modifier.fillMaxWidth().aspectRatio(aspectRatio.takeIf { it > 0f } ?: 1f).background(Color.LightGray)) {
            content()
        }
        Text(stringResource(R.string.book_reader_page_of, index + 1, pageCount))
    }
}
