package li.yapp.sdk.features.atom.presentation.view.composable.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment
import li.yapp.sdk.features.atom.presentation.entity.item.TextItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.AtomContainer
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

/**
 * A composable that displays an item containing a text element, based on a [TextItemAViewBlueprint].
 *
 * This function serves as a wrapper around an [AtomContainer]. It constructs the container with the
 * blueprint's properties and provides a content lambda that calls [HorizontalTextItemA] to render
 * the visual content.
 *
 * If the blueprint's action is not empty, a click handler is passed to the container.
 *
 * @param modifier The [Modifier] to be applied to the [AtomContainer].
 * @param blueprint The view model that defines the item's appearance and container properties.
 * @param atomInterface The interface to handle actions and events, like clicks.
 *
 * @see li.yapp.sdk.features.atom.presentation.entity.item.TextItemAViewBlueprint
 * @see HorizontalTextItemA
 */
@Composable
fun TextItemA(
        modifier: Modifier,
        blueprint: TextItemAViewBlueprint,
        atomInterface: AtomInterface,
) {
    // semantics(true) merges descendants so the text is read as one accessibility node. Alignment
    // is always Top. When the action equals Action.EMPTY, onClick is null and the text is not
    // clickable.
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
                HorizontalTextItemA(blueprint = blueprint)
            },
    )
}
