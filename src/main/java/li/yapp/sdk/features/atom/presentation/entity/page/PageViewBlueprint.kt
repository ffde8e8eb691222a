package li.yapp.sdk.features.atom.presentation.entity.page

import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

/**
 * A whole page; its blocks are initialized once it is shown.
 */
interface PageViewBlueprint : ViewBlueprint {
    val blocks: List<ViewBlueprint>
}
