/*
 * Builds the table that maps each blueprint class to a Provider of the ComposableBuilder that
 * draws it. BuildContent looks a blueprint up here by its exact runtime class and draws nothing
 * when no entry matches. The page, space, group, grid, horizontal-scroll and carousel builders are
 * handed this same table so they can reach the builders of what they hold. The other blocks take
 * no arguments, and the item entries reuse provider objects held by their own factories. The
 * lambda providers run only on get(), so each call makes a fresh builder, and by then every entry
 * is already in the table.
 */
package li.yapp.sdk.features.atom.presentation.view.builder

import app.builders.CardItemAFactory
import app.builders.CardItemBFactory
import app.builders.CardItemCFactory
import app.builders.HorizontalItemAFactory
import app.builders.HorizontalItemBFactory
import app.builders.HorizontalItemCFactory
import app.builders.VerticalItemAFactory
import app.builders.VerticalItemBFactory
import app.builders.VerticalItemCFactory
import app.builders.VerticalItemDFactory
import app.builders.VerticalItemEFactory
import javax.inject.Provider
import li.yapp.sdk.features.atom.presentation.entity.block.ButtonBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.CarouselBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.GridBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.HealthCareBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.HorizontalScrollBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.PointCardBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.TitleBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.UnknownBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.VideoPlayerBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.group.VerticalGroupViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.CardItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.CardItemBViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.CardItemCViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.EmptyItemViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.HorizontalItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.HorizontalItemBViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.HorizontalItemCViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.ImageItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.TextItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemBViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemCViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemDViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemEViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.page.BasicPageViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.space.MainSpaceViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.builder.block.ButtonBlockViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.block.CarouselBlockViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.block.GridBlockViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.block.HealthCareBlockViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.block.HorizontalScrollBlockViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.block.PointCardBlockViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.block.TitleBlockViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.block.UnknownBlockViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.block.VideoPlayerBlockViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.group.VerticalGroupViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.item.EmptyItemViewBuilder_Factory
import li.yapp.sdk.features.atom.presentation.view.builder.item.ImageItemAComposeViewBuilder_Factory
import li.yapp.sdk.features.atom.presentation.view.builder.item.TextItemAComposeViewBuilder_Factory
import li.yapp.sdk.features.atom.presentation.view.builder.page.BasicPageViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.space.MainSpaceViewBuilder

/**
 * The builder of each blueprint class (the map a multibinding would give): pages, spaces, groups
 * and blocks get the map itself, to draw what they hold; the item builders come from the shared
 * factories of `app.builders`.
 */
fun atomViewBuilders(): Map<Class<*>, Provider<out ComposableBuilder>> {
    // A mutable map is needed because the providers below capture this very map before it is full.
    // Keys compare by Class equality, so assigning the same class twice would keep only the later
    // provider.
    val builders = HashMap<Class<*>, Provider<out ComposableBuilder>>()
    // The lambda runs on each get(), not now, so it holds a reference to the map rather than a
    // snapshot: when a page is drawn, every entry added below is visible to it. Each get()
    // constructs a new BasicPageViewBuilder.
    builders[BasicPageViewBlueprint::class.java] = Provider<ComposableBuilder> { BasicPageViewBuilder(builders) }
    builders[MainSpaceViewBlueprint::class.java] = Provider<ComposableBuilder> { MainSpaceViewBuilder(builders) }
    // Groups and grids receive the table so they can draw each child through BuildContent with the
    // builder of the child's own class.
    builders[VerticalGroupViewBlueprint::class.java] = Provider<ComposableBuilder> { VerticalGroupViewBuilder(builders) }
    builders[GridBlockViewBlueprint::class.java] = Provider<ComposableBuilder> { GridBlockViewBuilder(builders) }
    // The horizontal-scroll and carousel builders also take the table, though they draw their
    // items through a BlueprintContentRenderer built around themselves.
    builders[HorizontalScrollBlockViewBlueprint::class.java] = Provider<ComposableBuilder> { HorizontalScrollBlockViewBuilder(builders) }
    builders[CarouselBlockViewBlueprint::class.java] = Provider<ComposableBuilder> { CarouselBlockViewBuilder(builders) }
    // Leaf blocks hold no table; each get() on these providers makes a new builder with no
    // arguments.
    builders[ButtonBlockViewBlueprint::class.java] = Provider<ComposableBuilder> { ButtonBlockViewBuilder() }
    builders[TitleBlockViewBlueprint::class.java] = Provider<ComposableBuilder> { TitleBlockViewBuilder() }
    builders[PointCardBlockViewBlueprint::class.java] = Provider<ComposableBuilder> { PointCardBlockViewBuilder() }
    builders[HealthCareBlockViewBlueprint::class.java] = Provider<ComposableBuilder> { HealthCareBlockViewBuilder() }
    builders[VideoPlayerBlockViewBlueprint::class.java] = Provider<ComposableBuilder> { VideoPlayerBlockViewBuilder() }
    // Only a blueprint whose class is exactly UnknownBlockViewBlueprint reaches this builder; a
    // blueprint class missing from the table is not routed here but draws nothing through
    // BuildContent.
    builders[UnknownBlockViewBlueprint::class.java] = Provider<ComposableBuilder> { UnknownBlockViewBuilder() }
    // These three providers come from their factories' create(), each called once while the table
    // is filled.
    builders[TextItemAViewBlueprint::class.java] = TextItemAComposeViewBuilder_Factory.create()
    builders[ImageItemAViewBlueprint::class.java] = ImageItemAComposeViewBuilder_Factory.create()
    builders[EmptyItemViewBlueprint::class.java] = EmptyItemViewBuilder_Factory.create()
    // CardItemAFactory.factory is the CardItemAComposeViewBuilder_Factory that
    // CardItemAComposeViewBuilder_Factory.create() also returns, so both routes give the same
    // object; its get() builds a new CardItemAComposeViewBuilder on every call.
    builders[CardItemAViewBlueprint::class.java] = CardItemAFactory.factory
    // Same arrangement for card B: the shared CardItemBComposeViewBuilder_Factory, whose get()
    // makes a new CardItemBComposeViewBuilder each time.
    builders[CardItemBViewBlueprint::class.java] = CardItemBFactory.factory
    builders[CardItemCViewBlueprint::class.java] = CardItemCFactory.factory
    // The horizontal and vertical item entries store the factory objects from app.builders as they
    // are, one object per blueprint class.
    builders[HorizontalItemAViewBlueprint::class.java] = HorizontalItemAFactory.factory
    builders[HorizontalItemBViewBlueprint::class.java] = HorizontalItemBFactory.factory
    builders[HorizontalItemCViewBlueprint::class.java] = HorizontalItemCFactory.factory
    builders[VerticalItemAViewBlueprint::class.java] = VerticalItemAFactory.factory
    builders[VerticalItemBViewBlueprint::class.java] = VerticalItemBFactory.factory
    builders[VerticalItemCViewBlueprint::class.java] = VerticalItemCFactory.factory
    builders[VerticalItemDViewBlueprint::class.java] = VerticalItemDFactory.factory
    builders[VerticalItemEViewBlueprint::class.java] = VerticalItemEFactory.factory
    // The caller gets the same map instance the container builders captured, so all of them see
    // identical entries.
    return builders
}
