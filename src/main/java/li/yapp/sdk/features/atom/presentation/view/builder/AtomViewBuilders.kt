package li.yapp.sdk.features.atom.presentation.view.builder

import javax.inject.Provider
import li.yapp.sdk.features.atom.presentation.entity.block.ButtonBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.GridBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.HorizontalScrollBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.UnknownBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.EmptyItemViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.ImageItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.TextItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.page.BasicPageViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.builder.block.ButtonBlockViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.block.GridBlockViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.block.HorizontalScrollBlockViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.block.UnknownBlockViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.item.EmptyItemViewBuilder_Factory
import li.yapp.sdk.features.atom.presentation.view.builder.item.ImageItemAComposeViewBuilder_Factory
import li.yapp.sdk.features.atom.presentation.view.builder.item.TextItemAComposeViewBuilder_Factory
import li.yapp.sdk.features.atom.presentation.view.builder.page.BasicPageViewBuilder

/**
 * The builder of each blueprint class (the map a multibinding would give): pages and blocks get
 * the map itself, to draw what they hold.
 */
fun atomViewBuilders(): Map<Class<*>, Provider<out ComposableBuilder>> {
    val builders = HashMap<Class<*>, Provider<out ComposableBuilder>>()
    builders[BasicPageViewBlueprint::class.java] = Provider<ComposableBuilder> { BasicPageViewBuilder(builders) }
    builders[GridBlockViewBlueprint::class.java] = Provider<ComposableBuilder> { GridBlockViewBuilder(builders) }
    builders[HorizontalScrollBlockViewBlueprint::class.java] = Provider<ComposableBuilder> { HorizontalScrollBlockViewBuilder(builders) }
    builders[ButtonBlockViewBlueprint::class.java] = Provider<ComposableBuilder> { ButtonBlockViewBuilder() }
    builders[UnknownBlockViewBlueprint::class.java] = Provider<ComposableBuilder> { UnknownBlockViewBuilder() }
    builders[TextItemAViewBlueprint::class.java] = TextItemAComposeViewBuilder_Factory.create()
    builders[ImageItemAViewBlueprint::class.java] = ImageItemAComposeViewBuilder_Factory.create()
    builders[EmptyItemViewBlueprint::class.java] = EmptyItemViewBuilder_Factory.create()
    return builders
}
