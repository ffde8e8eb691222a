package li.yapp.sdk.features.atom.presentation.view.builder

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.compose.BlueprintContentRenderer
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomScreenState

/**
 * Draws the blueprints of one class.
 */
interface ComposableBuilder {
    @Composable
    fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface, screenState: AtomScreenState)
}

/**
 * Draws [blueprint] with the builder that [builders] holds for its exact class; nothing when there
 * is none.
 */
@Composable
fun BuildContent(
    builders: Map<Class<*>, javax.inject.Provider<out ComposableBuilder>>,
    blueprint: ViewBlueprint,
    modifier: Modifier,
    atomInterface: AtomInterface,
    screenState: AtomScreenState,
) {
    builders[blueprint.javaClass]?.get()?.Content(blueprint, modifier, atomInterface, screenState)
}

/**
 * Draws [blueprint] through [renderer], the content lambda of a page or block builder, in a
 * group of its own.
 */
@Composable
internal fun RenderContent(renderer: BlueprintContentRenderer, blueprint: ViewBlueprint, modifier: Modifier) {
    renderer.invoke(blueprint, modifier, currentComposer, 0)
}
