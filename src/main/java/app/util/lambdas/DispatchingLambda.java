/*
 * A two-argument lambda that, depending on the selector, either renders a composable or compares
 * descriptors. The composable cases take a Composer and an int of changed flags. They skip the
 * group when the flags allow it and the composer is skipping; otherwise they call a screen or
 * widget, with first and second supplying its content. Selector 2 returns a Boolean equality check
 * on two descriptors, and the other cases return the unit singleton.
 */
package app.util.lambdas;

import composable.ComposableLambdaKt;

import atom.compose.blueprint.BlueprintContentLambda;

import modifier.ModifierCompanion;

import shared.PagerTabs;

import references.FunctionReferenceAdapter;

import barcode.BarcodeFragmentHandler;

import animation.AnimationSpec;
import animation.AnimationSpecs;
import animation.Easings;
import animation.PagerState;

import units.UnitValue;

import androidx.compose.foundation.layout.c_2;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;

import li.yapp.sdk.core.presentation.view.composable.BasicTextButtonKt;
import li.yapp.sdk.features.atom.presentation.view.AtomFragment;
import li.yapp.sdk.features.auth.presentation.view.YLAuthFragment;
import li.yapp.sdk.features.auth.presentation.viewmodel.YLAuthViewModel;
import li.yapp.sdk.features.barcode.presentation.view.YLBarcodeReaderFragment;
import li.yapp.sdk.features.barcode.presentation.view.composable.BarcodeReaderScreenKt;
import li.yapp.sdk.features.barcode.presentation.viewmodel.YLBarcodeReaderViewModel;

import functions.Function1;
import functions.Function2;

import graphics.ColorPalette;

import material.ConsumerHolder2;
import material.ContentState;

import intrinsics.Intrinsics;

import runtime.Composer;
import runtime.ComposerCompanion;
import runtime.ComposerImpl;

import app.weldetor.view.WeldetorSwitchFunction;

import app.lambda.dispatch.SwitchFunction;

import text.ButtonTypes;

public final class  DispatchingLambda
    implements Function2 {

  public final int    selector;
  public final         Object first;
  public final         Object second;

    public DispatchingLambda(int selector, Object first, Object second) {

        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {

        switch (selector) {

            case 0: {
                Composer composer = (Composer) p0;
                // With p1 = 2, 2 & 11 is 2, so a skipping composer jumps to the group end and
                // nothing renders; p1 = 3 gives 3, so the content renders even while skipping.
                if ((((Number) p1).intValue() & 11) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    ConsumerHolder2
                        .Render((ContentState) first,
                            null, null, (Function2) second, composer, 0);
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p0;
                if ((((Number) p1).intValue() & 11) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    // The button's click is bound to onForgetClick on the fragment's view model
                    // through a function reference, and the view model is fetched each time this
                    // branch composes.
                    BasicTextButtonKt.SmallTextButton_QG9pRTs(
                        androidx.compose.foundation.layout.a_2.o(c_2.c(ModifierCompanion.INSTANCE, 1.0f), 0.0f, 16, 0.0f, 0.0f, 13),
                        (String) first,
                        new ColorPalette(ColorPalette.Default),
                        false, null, null, null, null, 0.0f, 0L, ButtonTypes.DEFAULT,
                        new FunctionReferenceAdapter(0, ((YLAuthFragment) second)
                            .getViewModel(), YLAuthViewModel.class, "onForgetClick", "onForgetClick()V", 0, 3),
                            composer, 390, 6, 1016);
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                DeclarationDescriptor declarationDescriptor = (DeclarationDescriptor) p0;
                DeclarationDescriptor declarationDescriptor2 = (DeclarationDescriptor) p1;
                // True only when p0 equals the descriptor in first and p1 equals the one in
                // second; the order matters, so a swapped pair gives false.
                return Intrinsics.areEqual(declarationDescriptor, (CallableDescriptor) first) && Intrinsics.areEqual(declarationDescriptor2, (CallableDescriptor) second);
            }
            case 3: {

                Composer composer = (Composer) p0;
                // The barcode screen takes its formats, history flag and view model from the
                // fragment in second, along with two handlers built around that same fragment.
                if ((((Number) p1).intValue() & 11) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                else BarcodeReaderScreenKt
                    .BarcodeReaderScreen
                        ((String) first,
                         YLBarcodeReaderFragment
                             ._access$getBarcodeFormats((YLBarcodeReaderFragment) second),
                         YLBarcodeReaderFragment
                             ._access$getShowsHistory   ((YLBarcodeReaderFragment) second),

                        new BarcodeFragmentHandler((YLBarcodeReaderFragment) second, 4),
                        new SwitchFunction ((YLBarcodeReaderFragment) second, 25),
                        YLBarcodeReaderFragment
                            ._access$getViewModel((YLBarcodeReaderFragment) second),
                        composer, 262144 );
                return UnitValue .INSTANCE;
            }
            default: {
                Composer composer = (Composer) p0;
                if ((((Number) p1).intValue() & 11) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {

                    // The tween spec is built anew on every composition that reaches this branch,
                    // unlike the remembered function below.
                    AnimationSpec animatable = AnimationSpecs.tween
                                                 ( 200, 0, Easings.DEFAULT, 2);

                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    composerImpl.startReplaceableGroup(1132161095);

                    // remembered across recompositions
                    Object remembered = composerImpl.rememberedValue();
                    // rememberedValue yields Empty only on the first composition of this slot, so
                    // the switch function is created once and stored, and later passes cast the
                    // stored instance.
                    if (remembered == ComposerCompanion.Empty) {
                        remembered = new WeldetorSwitchFunction(25);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    Function1 takeProcessor = (Function1) remembered;

                    // end(false) closes the group opened above; the start and end calls must pair,
                    // or the composer's slot positions fall out of step.
                    composerImpl.end(false);

                    // The pager draws its pages from the fragment in second through a
                    // composableLambda wrapper, with the tween and the remembered function passed
                    // alongside.
                    PagerTabs.Content((PagerState) first, null, animatable,
                        takeProcessor, ComposableLambdaKt.composableLambda
                        (1605715708, new BlueprintContentLambda
                            ((AtomFragment) second, 13),
                            composerImpl), composerImpl, 27648, 1);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
