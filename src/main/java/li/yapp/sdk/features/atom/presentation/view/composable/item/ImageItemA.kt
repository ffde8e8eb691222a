package li.yapp.sdk.features.atom.presentation.view.composable.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment
import li.yapp.sdk.features.atom.presentation.entity.item.ImageItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.AtomContainer
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

/**
 * A composable that displays an item containing an image, based on an [ImageItemAViewBlueprint].
 *
 * This function serves as a wrapper around an [AtomContainer]. It constructs the container with the
 * blueprint's properties and provides a content lambda that renders the visual content.
 *
 * If the blueprint's action is not empty, a click handler is passed to the container.
 *
 * @param modifier The [Modifier] to be applied to the [AtomContainer].
 * @param blueprint The view model that defines the item's appearance and container properties.
 * @param atomInterface The interface to handle actions and events, like clicks.
 *
 * @see li.yapp.sdk.features.atom.presentation.entity.item.ImageItemAViewBlueprint
 */
@Composable
fun ImageItemA(
        modifier: Modifier,
        blueprint: ImageItemAViewBlueprint,
        atomInterface: AtomInterface,
) {
    // semantics(true) merges descendants into one accessibility node. Alignment is always Top.
    // When the action equals Action.EMPTY, onClick is null and the image is not clickable. The
    // content call passes only a blueprint, so it resolves to another ImageItemA overload and does
    // not recurse into this function.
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
            content = { ImageItemA(blueprint = blueprint) },
    )
}
