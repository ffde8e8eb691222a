package li.yapp.sdk.features.atom.presentation.view.composable.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment
import li.yapp.sdk.features.atom.presentation.entity.item.HorizontalItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.AtomContainer
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

/**
 * A composable that displays a horizontal item based on an [HorizontalItemAViewBlueprint].
 *
 * This function serves as a wrapper around an [AtomContainer], configured with the blueprint's
 * appearance and a content lambda built from the blueprint.
 *
 * If the blueprint's action is not empty, a click handler is passed to the container.
 *
 * @param modifier The [Modifier] to be applied to the [AtomContainer].
 * @param blueprint The view model that defines the item's appearance, layout, and content.
 * @param atomInterface The interface to handle actions and events, like clicks.
 *
 * @see li.yapp.sdk.features.atom.presentation.entity.item.HorizontalItemAViewBlueprint
 * @see AtomContainer
 */
@Composable
fun HorizontalItemA(
        modifier: Modifier,
        blueprint: HorizontalItemAViewBlueprint,
        atomInterface: AtomInterface,
) {
    // semantics(true) merges descendants, so accessibility services read the children as one node.
    // Alignment is always Top, whatever the blueprint says. When the action equals Action.EMPTY,
    // onClick is null and the container gets no click handler.
    AtomContainer(
            modifier = modifier
                    .semantics(true) {},
            background = blueprint.background,
            verticalAlignment = VerticalAlignment.Top,
            border = blueprint.border,
            margin = blueprint.margin,
            padding = blueprint.padding,
            cornerRadius = blueprint.cornerRadius,
            elevation = blueprint.elevation,
            onClick = blueprint.action.takeUnless { it == Action.EMPTY }?.let { action ->
                {
                    // The blueprint itself is sent as the view model, so the handler knows which
                    // item was clicked.
                    atomInterface.event(
                            AtomInterface.Event.OnClick(
                                    action = action,
                                    viewModel = blueprint,
                            ),
                    )
                }
            },
            content = {
                blueprint.verticalItems.forEach {
                    // Items render in list order. An empty list gives a container that keeps only
                    // its own background, border, margin and padding.
                    VerticalItem(blueprint = it)
                }
            },
    )
}
