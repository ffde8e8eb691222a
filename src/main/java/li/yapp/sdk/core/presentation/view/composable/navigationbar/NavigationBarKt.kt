/*
 * Draws a top app bar with a left group (a back button or a row of navigation buttons), a title or
 * logo in the middle, and a row of right buttons. Colors, typography and design settings come from
 * composition locals. NavigationBar wraps NavigationBarContent in a TopAppBar. The content works
 * out spacer widths so that a centred title stays centred whatever the button counts are. Swaps
 * between the back button and the left buttons, and between title and logo, crossfade over 100 ms.
 * Every image goes through one painter helper, which uses a placeholder drawable in inspection
 * mode.
 */
package li.yapp.sdk.core.presentation.view.composable.navigationbar

import android.net.Uri
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import li.yapp.sdk.R
import li.yapp.sdk.core.domain.entity.ApplicationDesignSettings
import li.yapp.sdk.core.domain.entity.NavigationItem
import li.yapp.sdk.core.presentation.view.composable.local.LocalApplicationDesignSettings
import li.yapp.sdk.core.presentation.view.composable.theme.LocalYappliColors
import li.yapp.sdk.core.presentation.view.composable.theme.LocalYappliTypography
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.model.gson.YLContent
import java.io.Serializable

/**
 * buttonsWidth builds its spacer arithmetic from ButtonSize and ItemSpacing, so it matches the
 * rows drawn below only while these sizes stay in step with the modifiers that use them.
 */
private val ButtonSize = 48.dp
private val IconSize = 24.dp
private val ItemSpacing = 4.dp

/**
 * タイトル左右のスペーサー幅
 */
private data class SpacerWidths(val start: Dp, val end: Dp)

/**
 * When showBackButton is true, leftButtons are neither drawn nor counted for width, but
 * rightButtons are always drawn.
 */
@Composable
internal fun NavigationBar(
    title: String,
    leftButtons: List<NavigationItem>,
    rightButtons: List<NavigationItem>,
    tabBarSelectionIsHome: Boolean,
    showBackButton: Boolean,
    onButtonClick: (item: NavigationItem) -> Unit,
    onBackButtonClick: () -> Unit
) {
    /**
     * Zero content padding puts the buttons flush with the bar edges. NavigationBarContent runs in
     * the RowScope that this lambda provides, which is what lets it apply weight to the title.
     */
    TopAppBar(
        backgroundColor = LocalYappliColors.current.navigationBarBackgroundColor,
        elevation = 0.dp,
        contentPadding = PaddingValues(0.dp),
    ) {
        NavigationBarContent(
            title,
            leftButtons,
            rightButtons,
            tabBarSelectionIsHome,
            showBackButton,
            onButtonClick,
            onBackButtonClick
        )
    }
}

@Composable
private fun BackButton(onBackButtonClick: () -> Unit) {
    IconButton(
        onClick = onBackButtonClick,
        modifier = Modifier.size(ButtonSize)
    ) {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = null,
            modifier = Modifier.size(IconSize)
        )
    }
}

/**
 * プレビュー用のナビゲーション項目
 */
private fun createNavigationItems(size: Int): List<NavigationItem> = List(size) {
    // Every one of the size items is the same Normal item with a color-filtered web icon and an
    // empty destination Uri.
    NavigationItem(
        type = NavigationItem.Type.Normal,
        displayLabel = "会員証",
        icon = NavigationItem.Icon.Web(
            normalIconUrl = YLAPIUtil.getIconPath("ico_home.png"),
            activeIconUrl = YLAPIUtil.getIconPath("ico_home-selected.png"),
            filter = YLContent.Filter.COLOR
        ),
        destination = NavigationItem.Destination(Uri.EMPTY, "application/json", "")
    )
}

/**
 * The image fills the enclosing Box and is cropped, so when its aspect ratio differs from the
 * bar's, the bottom edge of the image stays visible.
 */
@Composable
private fun BoxScope.NavigationBarBackgroundImage(uri: Uri?) {
    Image(
        painter = rememberNavigationBarImagePainter(uri, ContentScale.Crop),
        contentDescription = null,
        modifier = Modifier.matchParentSize(),
        alignment = Alignment.BottomCenter,
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun NavigationItemButton(item: NavigationItem, onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(ButtonSize)
    ) {
        // Only Web icons draw an image, and only their normalIconUrl is loaded. Other icon kinds
        // leave an empty 48dp button that still takes clicks and still counts toward buttonsWidth.
        when (val icon = item.icon) {
            is NavigationItem.Icon.Web -> Image(
                painter = rememberNavigationBarImagePainter(
                    Uri.parse(icon.normalIconUrl),
                    ContentScale.Fit
                ),
                contentDescription = null,
                modifier = Modifier.size(IconSize)
            )
            else -> Unit
        }
    }
}

/**
 * The Serializable bound is met by both target states used here, a Boolean and a Triple. Crossfade
 * re-runs the fade whenever targetState stops being equal to its previous value.
 */
@Composable
private fun <T : Serializable> NavigationBarCrossfade(
    modifier: Modifier = Modifier,
    targetState: T,
    label: String,
    content: @Composable (T) -> Unit
) {
    Crossfade(
        targetState = targetState,
        modifier = modifier,
        animationSpec = tween(durationMillis = 100, easing = LinearOutSlowInEasing),
        label = label
    ) {
        content(it)
    }
}

@Composable
private fun RowScope.NavigationBarContent(
    title: String,
    leftButtons: List<NavigationItem>,
    rightButtons: List<NavigationItem>,
    tabBarSelectionIsHome: Boolean,
    showBackButton: Boolean,
    onButtonClick: (item: NavigationItem) -> Unit,
    onBackButtonClick: () -> Unit
) {
    val settings = LocalApplicationDesignSettings.current
    // The remember keys cover every input the spacer calculation reads, so the derived widths are
    // rebuilt whenever the buttons, the back-button flag or the design settings change.
    val spacerWidths by remember(leftButtons, rightButtons, showBackButton, settings) {
        derivedStateOf {
            // タイトルを中央に揃えるため、左右のボタン幅の差をスペーサーで埋める
            if (settings.navigationBar.titleLogoAlignment != Alignment.CenterHorizontally) {
                // For Start or End alignment no balancing is done, and the weighted title simply
                // takes up all the space between the button groups.
                SpacerWidths(0.dp, 0.dp)
            } else {
                // The left side shows the single back button whenever showBackButton is true, so
                // its width is one ButtonSize then. Example: two left buttons are 48*2 + 4 = 100dp
                // and one right button is 48dp. The larger is 100dp, so the start spacer is 0dp
                // and the end spacer is 52dp, which keeps the title centred.
                val leftWidth =
                    if (showBackButton) ButtonSize else buttonsWidth(leftButtons.size)
                val rightWidth = buttonsWidth(rightButtons.size)
                val maxWidth = maxOf(leftWidth, rightWidth)
                // maxWidth equals one of the two sides, so at least one spacer is always 0dp. For
                // example, with the back button shown and no right buttons, the widths are 48dp
                // and 0dp, giving start 0dp and end 48dp.
                SpacerWidths(maxWidth - leftWidth, maxWidth - rightWidth)
            }
        }
    }

    // 左ボタン生成
    NavigationBarCrossfade(
        targetState = showBackButton,
        label = "NavigationBar RightButton"
    ) { backButtonVisible ->
        if (backButtonVisible) {
            BackButton(onBackButtonClick)
        } else {
            // Gaps are placed only between buttons, giving n-1 gaps for n buttons, which is the
            // count that buttonsWidth assumes.
            Row {
                leftButtons.forEachIndexed { index, item ->
                    if (index > 0) {
                        Spacer(modifier = Modifier.size(ItemSpacing))
                    }
                    NavigationItemButton(item, onClick = { onButtonClick(item) })
                }
            }
        }
    }
    // A zero-width Spacer is skipped rather than emitted.
    if (spacerWidths.start > 0.dp) {
        Spacer(modifier = Modifier.size(spacerWidths.start))
    }

    // タイトル生成
    when (settings.navigationBar.style) {
        // The target is the whole Triple, so a change to the title or to tabBarSelectionIsHome
        // also starts a crossfade, even though the content ignores the first element. The title
        // shows when there is no back button, and the logo shows when there is one.
        ApplicationDesignSettings.NavigationBar.Style.TITLE_AND_LOGO -> {
            NavigationBarCrossfade(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                targetState = Triple(tabBarSelectionIsHome, showBackButton, title),
                label = "NavigationBar Title Or Logo"
            ) { (_, backButtonVisible, currentTitle) ->
                if (!backButtonVisible) {
                    NavigationBarTitle(
                        Modifier,
                        currentTitle,
                        settings.navigationBar.titleLogoAlignment
                    )
                } else {
                    NavigationBarLogo(
                        Modifier,
                        settings.navigationBar.logoImageUri,
                        settings.navigationBar.titleLogoAlignment
                    )
                }
            }
        }
        // In the fixed TITLE and LOGO styles there is no crossfade, and the weighted element fills
        // the space between the spacers.
        ApplicationDesignSettings.NavigationBar.Style.TITLE -> {
            NavigationBarTitle(
                Modifier.weight(1f),
                title,
                settings.navigationBar.titleLogoAlignment
            )
        }
        ApplicationDesignSettings.NavigationBar.Style.LOGO -> {
            NavigationBarLogo(
                Modifier.weight(1f),
                settings.navigationBar.logoImageUri,
                settings.navigationBar.titleLogoAlignment
            )
        }
    }

    // This mirrors the start spacer. It pads the side with fewer buttons so that the weighted
    // title area sits at the bar's centre.
    if (spacerWidths.end > 0.dp) {
        Spacer(modifier = Modifier.size(spacerWidths.end))
    }

    // 右ボタン生成
    rightButtons.forEachIndexed { index: Int, item: NavigationItem ->
        if (index > 0) {
            Spacer(
                modifier = Modifier.size(ItemSpacing)
            )
        }
        NavigationItemButton(
            item = item,
            onClick = { onButtonClick(item) }
        )
    }
}

/**
 * For n buttons the width is n*48 + (n-1)*4, so 3 buttons give 144 + 8 = 152dp. A count of zero or
 * less returns 0dp instead of the -4dp the formula would give.
 */
private fun buttonsWidth(count: Int): Dp =
    if (count <= 0) 0.dp else ButtonSize * count + ItemSpacing * (count - 1)

@Composable
private fun NavigationBarLogo(modifier: Modifier, uri: Uri?, alignment: Alignment.Horizontal) {
    // The logo box is 36dp high with 8dp horizontal padding. The horizontal alignment is mapped to
    // a vertically centred two-dimensional alignment, and any other value falls back to Center.
    Image(
        painter = rememberNavigationBarImagePainter(uri, ContentScale.Fit),
        contentDescription = null,
        modifier = modifier
            .padding(horizontal = 8.dp)
            .height(36.dp),
        alignment = when (alignment) {
            Alignment.Start -> Alignment.CenterStart
            Alignment.CenterHorizontally -> Alignment.Center
            Alignment.End -> Alignment.CenterEnd
            else -> Alignment.Center
        },
        contentScale = ContentScale.Fit
    )
}

@Composable
private fun NavigationBarTitle(modifier: Modifier, title: String, alignment: Alignment.Horizontal) {
    val typography = LocalYappliTypography.current
    // The title is clipped to one line with an ellipsis. Any alignment other than Start,
    // CenterHorizontally or End falls back to centred text.
    Text(
        text = title,
        modifier = modifier.padding(horizontal = 8.dp),
        textAlign = when (alignment) {
            Alignment.Start -> TextAlign.Start
            Alignment.CenterHorizontally -> TextAlign.Center
            Alignment.End -> TextAlign.End
            else -> TextAlign.Center
        },
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = typography.navigationBarTitle
    )
}

/**
 * プレビュー時はプレースホルダー画像を返す
 */
@Composable
private fun rememberNavigationBarImagePainter(uri: Uri?, contentScale: ContentScale): Painter =
    if (LocalInspectionMode.current) {
        // Previews do not load from the network, so a bundled drawable stands in for every image.
        painterResource(R.drawable.ic_atom_no_image)
    } else {
        // The caller's contentScale goes to the painter, and each caller passes the same scale
        // that its Image uses.
        rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .data(uri)
                .build(),
            contentScale = contentScale
        )
    }
