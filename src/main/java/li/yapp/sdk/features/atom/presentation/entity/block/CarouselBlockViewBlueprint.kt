package li.yapp.sdk.features.atom.presentation.entity.block

import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.appearance.ErrorAppearance
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

/**
 * Items shown one page at a time, turning by themselves every [intervalMillis] (0: only by
 * hand). Its content is the layout's items, or those that its data gives.
 */
class CarouselBlockViewBlueprint(
    initial: BlockState<Content>,
    loader: (suspend () -> Content)?,
    val dividerWidth: Dp,
    val intervalMillis: Long,
    errorAppearance: ErrorAppearance,
    errorMessage: String,
) : LoadableBlockViewBlueprint<CarouselBlockViewBlueprint.Content>(initial, loader, errorAppearance, errorMessage) {

    data class Content(
        val items: List<ViewBlueprint>,
        val padding: RectDp,
        val itemWidthFraction: Float,
    )
}
