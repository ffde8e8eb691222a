package li.yapp.sdk.features.atom.presentation.view.composable.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment
import li.yapp.sdk.features.atom.presentation.entity.item.HorizontalItemBViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.AtomContainer
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

/**
 * A composable that displays a horizontal item based on an [HorizontalItemBViewBlueprint].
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
 * @see li.yapp.sdk.features.atom.presentation.entity.item.HorizontalItemBViewBlueprint
 * @see AtomContainer
 */
@Composable
fun HorizontalItemB(
        modifier: Modifier,
        blueprint: HorizontalItemBViewBlueprint,
        atomInterface: AtomInterface,
) {
    // semantics(true) merges descendants into one accessibility node. Alignment is always Top.
    // When the action equals Action.EMPTY, onClick is null and the item is not clickable.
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
                    // The blueprint is passed as the view model along with the action it carries.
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
                    // Items render in list order. An empty list leaves only the container's own
                    // styling visible.
                    VerticalItem(blueprint = it)
                }
            },
    )
}
