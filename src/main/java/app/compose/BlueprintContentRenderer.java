/*
 * Renders one blueprint in Jetpack Compose by looking up a content builder for the blueprint's
 * runtime class and handing the work to it. The kind field picks which parent builder's map is
 * searched. Kind 0 uses a BasicPageViewBuilder and expects a SpaceViewBlueprint, kind 1 uses a
 * CarouselBlockViewBuilder, and any other value uses a HorizontalScrollBlockViewBuilder. Each
 * branch first merges change flags for the blueprint and the modifier into the Compose changed
 * mask and may skip when nothing changed. Otherwise it passes its stored AtomInterface and
 * AtomScreenState on to the builder it found.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.space.SpaceViewBlueprint;
import li.yapp.sdk.features.atom.presentation.view.builder.ComposableBuilder;
import li.yapp.sdk.features.atom.presentation.view.builder.block.CarouselBlockViewBuilder;
import li.yapp.sdk.features.atom.presentation.view.builder.block.HorizontalScrollBlockViewBuilder;
import li.yapp.sdk.features.atom.presentation.view.builder.page.BasicPageViewBuilder;
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface;
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomScreenState;

public final class BlueprintContentRenderer implements Function4 {
    /**
     * Selects the branch in invoke, and with it the concrete class that builder is cast to; a
     * builder of another class makes invoke throw ClassCastException.
     */
    public final int kind;
    public final ComposableBuilder builder;
    public final AtomInterface atomInterface;
    public final AtomScreenState screenState;

    public BlueprintContentRenderer(ComposableBuilder builder, AtomInterface atomInterface, AtomScreenState screenState, int kind) {
        this.kind = kind;
        this.builder = builder;
        this.atomInterface = atomInterface;
        this.screenState = screenState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0:
                {
                    SpaceViewBlueprint blueprint = (SpaceViewBlueprint) obj;
                    Modifier modifier = (Modifier) obj2;
                    Composer composer = (Composer) obj3;
                    int intValue = ((Number) obj4).intValue();
                    Intrinsics.checkNotNullParameter(blueprint, "spaceBlueprint");
                    Intrinsics.checkNotNullParameter(modifier, "spaceModifier");
                    int changed;
                    // If the caller left the blueprint's flag field (mask 0xe) empty, the composer
                    // is asked directly, with 4 meaning changed and 2 meaning unchanged; otherwise
                    // the caller's flags are kept as they are.
                    if ((intValue & 0xe) == 0) {
                        changed = (((ComposerImpl) composer).changed(blueprint) ? 4 : 2) | intValue;
                    } else {
                        changed = intValue;
                    }
                    // The modifier's field (mask 0x70) is filled the same way, with 32 for changed
                    // and 16 for unchanged.
                    if ((intValue & 0x70) == 0) {
                        changed |= ((ComposerImpl) composer).changed(modifier) ? 32 : 16;
                    }
                    ComposerImpl composerImpl;
                    // Skips only when the masked flags equal 146 and the composer is in skipping
                    // mode. Example: intValue 0 with neither argument changed gives 2 | 16 = 18,
                    // and 18 & 0x2db is 18, not 146, so the body still runs; for a skip, bit 7
                    // (value 128) can only come from the caller.
                    if ((changed & 0x2db) == 146 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                        composerImpl.skipToGroupEnd();
                    } else {
                        // The builders map is keyed by the blueprint's exact runtime class, so a
                        // subclass needs its own entry; the builder is taken from the Provider on
                        // every call.
                        Provider provider = (Provider) ((BasicPageViewBuilder) this.builder).builders.get(blueprint.getClass());
                        ComposableBuilder contentBuilder = provider != null ? (ComposableBuilder) provider.get() : null;
                        // When the class has no entry, nothing is drawn and no error is raised.
                        if (contentBuilder != null) {
                            // Forwards only the blueprint and modifier fields of changed, plus the
                            // fixed bit 0x1000; no other bits of changed reach the builder.
                            contentBuilder.Content(blueprint, modifier, this.atomInterface, this.screenState, composer, changed & 0xe | 0x1000 | changed & 0x70);
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ViewBlueprint blueprint = (ViewBlueprint) obj;
                    Modifier modifier = (Modifier) obj2;
                    Composer composer = (Composer) obj3;
                    int intValue = ((Number) obj4).intValue();
                    Intrinsics.checkNotNullParameter(blueprint, "blueprint");
                    Intrinsics.checkNotNullParameter(modifier, "modifier");
                    int changed;
                    if ((intValue & 0xe) == 0) {
                        changed = (((ComposerImpl) composer).changed(blueprint) ? 4 : 2) | intValue;
                    } else {
                        changed = intValue;
                    }
                    if ((intValue & 0x70) == 0) {
                        changed |= ((ComposerImpl) composer).changed(modifier) ? 32 : 16;
                    }
                    ComposerImpl composerImpl;
                    if ((changed & 0x2db) == 146 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                        composerImpl.skipToGroupEnd();
                    } else {
                        // Same lookup as kind 0, but through a CarouselBlockViewBuilder's map, and
                        // the blueprint may be any ViewBlueprint subtype.
                        Provider provider = (Provider) ((CarouselBlockViewBuilder) this.builder).builders.get(blueprint.getClass());
                        ComposableBuilder contentBuilder = provider != null ? (ComposableBuilder) provider.get() : null;
                        if (contentBuilder != null) {
                            contentBuilder.Content(blueprint, modifier, this.atomInterface, this.screenState, composer, changed & 0xe | 0x1000 | changed & 0x70);
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    ViewBlueprint blueprint = (ViewBlueprint) obj;
                    Modifier modifier = (Modifier) obj2;
                    Composer composer = (Composer) obj3;
                    int intValue = ((Number) obj4).intValue();
                    Intrinsics.checkNotNullParameter(blueprint, "blueprint");
                    Intrinsics.checkNotNullParameter(modifier, "modifier");
                    int changed;
                    if ((intValue & 0xe) == 0) {
                        changed = (((ComposerImpl) composer).changed(blueprint) ? 4 : 2) | intValue;
                    } else {
                        changed = intValue;
                    }
                    if ((intValue & 0x70) == 0) {
                        changed |= ((ComposerImpl) composer).changed(modifier) ? 32 : 16;
                    }
                    ComposerImpl composerImpl;
                    if ((changed & 0x2db) == 146 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                        composerImpl.skipToGroupEnd();
                    } else {
                        // Same lookup through a HorizontalScrollBlockViewBuilder's map; every kind
                        // other than 0 and 1, including negative values, lands here.
                        Provider provider = (Provider) ((HorizontalScrollBlockViewBuilder) this.builder).builders.get(blueprint.getClass());
                        ComposableBuilder contentBuilder = provider != null ? (ComposableBuilder) provider.get() : null;
                        if (contentBuilder != null) {
                            contentBuilder.Content(blueprint, modifier, this.atomInterface, this.screenState, composer, changed & 0xe | 0x1000 | changed & 0x70);
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
