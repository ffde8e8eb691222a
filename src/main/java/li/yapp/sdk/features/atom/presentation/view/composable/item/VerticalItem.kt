package li.yapp.sdk.features.atom.presentation.view.composable.item

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import li.yapp.sdk.features.atom.domain.entity.appearance.item.VerticalItemImagePosition
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemDViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemEViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.element.AtomImage
import li.yapp.sdk.features.atom.presentation.view.composable.extension.padding
import li.yapp.sdk.features.atom.presentation.view.composable.item.components.VerticalItemContentLayout

/**
 * The keys of what a tapped item tells analytics.
 */
enum class AtomAnalyticsKey { TAG }

/**
 * The contents of a vertical item: its image and texts laid out with their accessories and
 * disclosure indicator. D and E have no image: their texts stand at the top.
 */
@Composable
internal fun VerticalItemViewBlueprint.View() {
    val hasImage = this !is VerticalItemDViewBlueprint && this !is VerticalItemEViewBlueprint
    VerticalItemContentLayout(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        imagePosition = if (hasImage) imageViewPosition else VerticalItemImagePosition.TOP,
        disclosureIndicatorAppearance = disclosureIndicator,
        imageContent = {
            if (hasImage) AtomImage(modifier = Modifier.fillMaxWidth(), uri = imageUri, recordId = null, appearance = imageAppearance)
        },
        textContent = {
            Column(Modifier.fillMaxWidth()) {
                texts.filter { it.text.isNotEmpty() }.forEach { Text(Modifier.padding(it.padding), it, null) }
            }
        },
        contentsAccessories = contentsAccessories,
        imageAccessories = if (hasImage) imageAccessories else emptyList(),
        textAccessories = textAccessories,
    )
}

/**
 * A vertical item's contents inside a row item.
 */
@Composable
internal fun VerticalItem(blueprint: VerticalItemViewBlueprint) {
    blueprint.View()
}
