/*
 * A predicate whose behaviour depends on mode. Modes 0 and 1 delegate to a WeldetorSwitchFunction
 * held as the target and unwrap the Boolean it returns. Any other mode treats the target as an
 * X2.o_2 and the argument as an E2.u_2. It then decides, while holding the lock on the target's c
 * field, whether the argument passes checks that include Android Spatializer availability and
 * enabled state.
 */
package app.weldetor.view;

import H2.A_2;

import android.media.Spatializer;

import li.yapp.sdk.features.weldetor.presentation.view.YLWeldetorFragment;

public final class SpatializerCapabilityPredicate implements I7.h_2 {

    public final int mode;

    public final Object target;

    public SpatializerCapabilityPredicate(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // I7.h_2
    public final boolean apply(Object obj) {
        // Modes 0 and 1 unwrap a Boolean from a WeldetorSwitchFunction; any other result type
        // throws ClassCastException.
        switch (this.mode) {
            case 0: {
                YLWeldetorFragment.Companion companion = YLWeldetorFragment.Companion;
                return ((Boolean) ((WeldetorSwitchFunction) this.target).invoke(obj)).booleanValue();
            }
            case 1:
                return ((Boolean) ((WeldetorSwitchFunction) this.target).invoke(obj)).booleanValue();
            default: {
                X2.o_2 trackSelector = (X2.o_2) this.target;
                E2.u_2 format = (E2.u_2) obj;
                // supported starts false, so a format passes only through one of the branches
                // below that set it to true.
                boolean supported = false;
                synchronized (trackSelector.c) {
                    // When H0 is false, f is true, or w0 is 2 or less, the else branch accepts the
                    // format and no spatializer state is read.
                    if (trackSelector.g.H0 && !trackSelector.f && format.w0 > 2) {
                        String mimeType = format.j0;
                        boolean isDolbyMimeType = false;
                        if (mimeType != null) {
                            // An exact, case-sensitive match against four MIME strings; a null or
                            // any other MIME type leaves isDolbyMimeType false.
                            switch (mimeType) {
                                case "audio/eac3-joc":
                                case "audio/ac3":
                                case "audio/ac4":
                                case "audio/eac3":
                                    isDolbyMimeType = true;
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Multichannel audio needs a usable spatializer unless it is a Dolby format without spatializer support.
                        if (isDolbyMimeType && (A_2.a < 32 || trackSelector.h == null || !trackSelector.h.Y)) {
                            supported = true;
                        } else if (A_2.a >= 32) {
                            B4.a_2 spatializer = trackSelector.h;
                            if (spatializer != null && spatializer.Y && ((Spatializer) spatializer.Z).isAvailable()
                                    && ((Spatializer) trackSelector.h.Z).isEnabled() && trackSelector.h.b(trackSelector.i, format)) {
                                supported = true;
                            }
                        }
                    } else {
                        supported = true;
                    }
                }
                return supported;
            }
        }
    }
}
