/*
 * Draws the main space and reports how tall its groups are. An outer column applies margin and
 * then padding; an inner column holds the groups and, on each size change, sends its height in dp
 * to atomInterface, with margin and padding passed separately.
 */
package li.yapp.sdk.features.atom.presentation.view.builder.space

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import javax.inject.Provider
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.space.MainSpaceViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.builder.BuildContent
import li.yapp.sdk.features.atom.presentation.view.builder.ComposableBuilder
import li.yapp.sdk.features.atom.presentation.view.composable.extension.padding
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomScreenState

/**
 * Draws the page's main space: its groups one under the other inside its margin and padding; the
 * height its contents take is reported to the screen.
 */
class MainSpaceViewBuilder(val builders: Map<Class<*>, Provider<out ComposableBuilder>>) : ComposableBuilder {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface, screenState: AtomScreenState) {
        val space = blueprint as MainSpaceViewBlueprint
        val density = LocalDensity.current
        // Both insets sit outside the measured inner column, so the reported height leaves them
        // out.
        Column(modifier.padding(space.margin).padding(space.padding)) {
            Column(
                Modifier.onSizeChanged {
                    // Runs after layout on the first size and on every change; for example 300 px
                    // at density 2.0 is sent as 150 dp.
                    atomInterface.reportSpaceMeasurementResult(with(density) { it.height.toDp() }, space.margin, space.padding)
                },
            ) {
                // Groups go top to bottom in list order, each built by BuildContent from the
                // builders map.
                space.groups.forEach { BuildContent(builders, it, Modifier.fillMaxWidth(), atomInterface, screenState) }
            }
        }
    }
}
