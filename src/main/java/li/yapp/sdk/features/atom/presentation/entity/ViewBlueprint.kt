package li.yapp.sdk.features.atom.presentation.entity

/**
 * What one part of a block page draws: a page, a block or an item. Its builder is looked up by
 * its class.
 */
interface ViewBlueprint
