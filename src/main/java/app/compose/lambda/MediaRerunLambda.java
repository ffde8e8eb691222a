/*
 * Holds a target selector, four captured arguments and a changed-flags integer, and on each
 * invoke(composer, Integer) call replays one of four composable calls with those arguments, the
 * composer and adjusted flags, then returns UnitValue.INSTANCE. switchId picks the target: 0
 * invokes a captured ComposableLambda, 1 calls VideoPlayer, 2 calls AtomVideo, and any other value
 * calls BookReaderScreen. Every branch casts the captured objects without checks, so whoever
 * builds an instance must store arguments whose runtime types match the chosen branch.
 */
package app.compose.lambda;

import G0.Modifier;

import ab.UnitValue;

import android.net.Uri;

import li.yapp.sdk.core.presentation.util.ExoPlayerInstancePool;
import li.yapp.sdk.features.atom.domain.entity.appearance.ImageAppearance;
import li.yapp.sdk.features.atom.presentation.entity.block.VideoPlayerBlockViewBlueprint;
import li.yapp.sdk.features.atom.presentation.view.composable.block.VideoPlayerKt;
import li.yapp.sdk.features.atom.presentation.view.composable.element.AtomVideoKt;
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface;
import li.yapp.sdk.features.ebook.presentation.view.composable.BookReaderScreenKt;
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel;
import t0.Composer;

// Re-invokes a four-argument composable with its captured arguments when its scope is recomposed.
public final class MediaRerunLambda implements qb.Function2 {
    /**
     * Set once in the constructor and only read afterwards; every value other than 0, 1 and 2
     * falls to the BookReaderScreen branch.
     */
    public final int switchId;

    public final Object firstArg;

    public final Object secondArg;

    public final Object thirdArg;

    public final Object fourthArg;

    public final int changed;

    /**
     * The changed flags come fifth and the selector last, so new MediaRerunLambda(m, blueprint,
     * pool, atom, 6, 1) selects VideoPlayer with changed = 6.
     */
    public MediaRerunLambda(Object obj, Object obj2, Object obj3, Object obj4, int i, int i10) {
        this.switchId = i10;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
        this.fourthArg = obj4;
        this.changed = i;
    }

    @Override // qb.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switchId) {
            case 0: {
                // The Integer argument is cast and its value discarded; a non-Integer throws
                // ClassCastException, and null throws NullPointerException from getClass.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // This branch sets the lowest bit after updateChangedFlags rather than before:
                // with changed = 6 the result is updateChangedFlags(6) | 1, so the flags passed on
                // always have their lowest bit set.
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed) | 1;
                // The captured lambda is the first argument; the other three are cast only to
                // Integer and Comparable and passed on in order, with the composer and flags last.
                Integer second = (Integer) this.secondArg;
                Comparable third = (Comparable) this.thirdArg;
                Comparable fourth = (Comparable) this.fourthArg;
                ((ComposableLambda) this.firstArg).invoke(second, third, fourth, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Unlike branch 0, the lowest bit is ORed into the stored flags before updating:
                // changed = 6 passes 7 to updateChangedFlags.
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                VideoPlayerKt.VideoPlayer((Modifier) this.firstArg, (VideoPlayerBlockViewBlueprint) this.secondArg, (ExoPlayerInstancePool) this.thirdArg, (AtomInterface) this.fourthArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                AtomVideoKt.AtomVideo((Modifier) this.firstArg, (L2.Handle) this.secondArg, (ImageAppearance) this.thirdArg, (Uri) this.fourthArg, composer, flags);
                return UnitValue.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = t0.ComposeRuntime.updateChangedFlags(this.changed | 1);
                BookReaderScreenKt.BookReaderScreen((BookReaderViewModel) this.firstArg, (qb.Function1) this.secondArg, (qb.Function1) this.thirdArg, (qb.Function0) this.fourthArg, composer, flags);
                return UnitValue.INSTANCE;
            }
        }
    }
}
