/*
 * Draws a VerticalItemA blueprint inside an AtomContainer with top vertical alignment, passing
 * through the blueprint's background, border, margin, padding, corner radius and elevation, and
 * renders the blueprint's own View as the content. The semantics modifier merges descendants, so
 * accessibility services treat the whole item as one node. When the action is not Action.EMPTY, a
 * click sends a Deep ActionClick event to atomInterface with the action and analytics pairs.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.AtomContainer
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

@Composable
fun VerticalItemA(
    modifier: Modifier,
    blueprint: VerticalItemAViewBlueprint,
    atomInterface: AtomInterface
) {
    val action = blueprint.action
    AtomContainer(
        modifier.semantics(
            mergeDescendants = true
        ) {},
        null,
        blueprint.background,
        VerticalAlignment.Top,
        blueprint.border,
        blueprint.margin,
        blueprint.padding,
        blueprint.cornerRadius,
        blueprint.elevation,
        // No click handler when the blueprint carries the empty action
        if (action != Action.EMPTY) {
            {
                // The analytics list puts the TAG pair first, then spreads every tracking pair in
                // its original order. For example, two tracking pairs give a three-element list
                // headed by the tag.
                atomInterface.event(
                    AtomInterface.Event.ActionClick.Deep(
                        listOf<Pair<Any?, Any?>>(
                            Pair(AtomAnalyticsKey.TAG, blueprint.tag),
                            *blueprint.trackingBundleValues.toTypedArray<Pair<Any?, Any?>>(),
                        ),
                        action,
                    ),
                )
            }
        } else {
            null
        },
    ) {
        blueprint.View()
    }
}
