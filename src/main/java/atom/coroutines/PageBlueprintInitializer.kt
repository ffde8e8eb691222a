/*
 * Passes the blueprint to the fragment's invokeBlockInitializer only when it is a
 * PageViewBlueprint, and ignores any other blueprint.
 */
package atom.coroutines

import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.page.PageViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.AtomFragment

suspend fun initializePageBlueprint(blueprint: ViewBlueprint, fragment: AtomFragment) {
    when (blueprint) {
        is PageViewBlueprint -> fragment.invokeBlockInitializer(blueprint)
    }
}
