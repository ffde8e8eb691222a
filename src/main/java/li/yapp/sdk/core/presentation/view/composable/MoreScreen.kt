/*
 * Renders the "more" menu as a vertical list. MoreScreen collects the view model's item list and
 * passes it to MoreList. MoreList builds one MoreItemRow per item, and each row shows an optional
 * icon and a one-line title. Taps go back to the view model's onItemClick with the tapped item.
 * Icons come either from a drawable resource or from a URI that Coil loads asynchronously. The
 * preview functions render each piece with dummy items taken from YLMoreViewModel.
 */
package li.yapp.sdk.core.presentation.view.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import li.yapp.sdk.core.domain.entity.Icon
import li.yapp.sdk.core.presentation.entity.MoreItem
import li.yapp.sdk.core.presentation.view.composable.local.LocalApplicationDesignSettings
import li.yapp.sdk.core.presentation.view.composable.theme.LocalYappliColors
import li.yapp.sdk.core.presentation.view.composable.theme.LocalYappliTypography
import li.yapp.sdk.core.presentation.view.composable.theme.YappliTheme
import li.yapp.sdk.core.presentation.viewmodel.YLMoreViewModel
import li.yapp.sdk.model.gson.YLContent
import androidx.compose.material.Icon as MaterialIcon

/**
 * Each preview wraps its component in YappliTheme, the same theme MoreScreen applies, because the
 * components read colors and typography from theme locals.
 */
@Preview
@Composable
fun PreviewMoreItem() {
    YappliTheme {
        MoreItemRow(
            modifier = Modifier,
            item = YLMoreViewModel.dummyMoreItemWithWebIcon,
            onClick = {},
        )
    }
}

@Preview
@Composable
fun PreviewMoreItemIcon() {
    YappliTheme {
        MoreItemIcon(item = YLMoreViewModel.dummyMoreItemWithResourceIcon)
    }
}

@Preview
@Composable
fun PreviewMoreItemTitle() {
    YappliTheme {
        MoreItemTitle(
            modifier = Modifier,
            text = "Title",
        )
    }
}

@Preview
@Composable
fun PreviewMoreList() {
    YappliTheme {
        MoreList(
            modifier = Modifier,
            items = YLMoreViewModel.dummyMoreItems,
            onItemClick = {}
        )
    }
}

@Composable
fun MoreScreen(viewModel: YLMoreViewModel) {
    YappliTheme {
        // collectAsState recomposes the list each time moreItems emits, and the delegated read
        // always yields the latest list.
        val moreItems by viewModel.moreItems.collectAsState()
        MoreList(
            modifier = Modifier,
            items = moreItems,
            onItemClick = viewModel::onItemClick,
        )
    }
}

@Composable
fun MoreItemIcon(item: MoreItem) {
    val colors = LocalYappliColors.current
    // For Icon.Resource the painter comes from the drawable, and for Icon.Web Coil loads the URI
    // at Size.ORIGINAL and fits it into the 24dp box. Icon.None gives a null painter, so nothing
    // is drawn.
    val painter: Painter? = when (item.icon) {
        is Icon.Resource -> painterResource(id = item.icon.resId)
        is Icon.Web -> rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .data(item.icon.uri)
                .size(Size.ORIGINAL)
                .build(),
            contentScale = ContentScale.Fit,
        )
        Icon.None -> null
    }
    if (painter != null) {
        MaterialIcon(
            painter = painter,
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = if (item.icon.filterType == YLContent.Filter.NONE) {
                Color.Unspecified
            } else {
                colors.listCellIcon
            },
        )
    }
}

@Composable
fun MoreItemTitle(
    modifier: Modifier,
    text: String,
) {
    // Long titles are cut to one line and end in an ellipsis at the available width.
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = LocalYappliTypography.current.listCellTitle,
    )
}

@Composable
fun MoreItemRow(
    modifier: Modifier,
    item: MoreItem,
    onClick: () -> Unit,
) {
    val colors = LocalYappliColors.current
    // Background and clickable come before padding, so both the fill and the touch area include
    // the 16dp by 14dp padding.
    Row(
        modifier = modifier
            .background(colors.listCellBackground)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 10dp gap is added only alongside a real icon, so icon-less titles start right at the
        // left padding.
        if (item.icon != Icon.None) {
            MoreItemIcon(item = item)
            Spacer(modifier = Modifier.width(10.dp))
        }
        // Weight 1f gives the title all remaining width, so the ellipsis falls at the row's end. A
        // null title is shown as empty text.
        MoreItemTitle(
            modifier = Modifier.weight(1f),
            text = item.title ?: "",
        )
    }
}

@Composable
fun MoreList(
    modifier: Modifier,
    items: List<MoreItem>,
    onItemClick: (item: MoreItem) -> Unit,
) {
    val colors = LocalYappliColors.current
    val designSettings = LocalApplicationDesignSettings.current
    // The caller's modifier is applied to every row, not to the LazyColumn itself.
    LazyColumn {
        // The divider is 1 pixel converted to dp by the current density, so it stays one physical
        // pixel thick. For example, at density 3 it is about 0.33dp.
        itemsIndexed(items) { index, item ->
            MoreItemRow(
                modifier = modifier,
                item = item,
                onClick = {
                    onItemClick.invoke(item)
                }
            )
            // 1px の区切り線
            Divider(
                modifier = Modifier.height(with(LocalDensity.current) { 1.toDp() }),
                color = colors.listDividerColor,
            )
            // The margin is added only between rows. With 3 items, indices 0 and 1 get a spacer
            // and index 2 does not, so the list ends on a divider.
            if (index != items.lastIndex) {
                Spacer(
                    modifier = Modifier.height(
                        height = designSettings.list.cellMargin.composeDp,
                    )
                )
            }
        }
    }
}
