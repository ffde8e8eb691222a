/*
 * Fills the area inside the padding given by h1_2.a in FullScreenFragmentContent, passing
 * FullScreenFragmentActivityCallback id 1 and a padded modifier to
 * androidx.compose.ui.viewinterop.a_2.b.
 */
package li.yapp.sdk.core.presentation.view;

import f0.W_2;

public final class FullScreenPaddingContent implements qb.o_2 {
    public final FullScreenFragmentActivity activity;

    public FullScreenPaddingContent(FullScreenFragmentActivity fullScreenFragmentActivity) {
        this.activity = fullScreenFragmentActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        W_2 padding = (W_2) obj;
        t0.k_2 composer = (t0.k_2) obj2;
        int intValue = ((Number) obj3).intValue();
        rb.l_2.e(padding, "padding");
        // When the low flag bits are 0 they are filled from f(padding), with 4 if it returns true
        // and 2 if false. The early return needs the result masked with 91 to equal 18. For
        // example, 16 with f false gives 18, while 16 with f true gives 20, which masks to 16 and
        // draws.
        if ((((intValue & 14) == 0 ? intValue | (((t0.o_2) composer).f(padding) ? 4 : 2) : intValue) & 91) == 18) {
            t0.o_2 composerImpl = (t0.o_2) composer;
            if (composerImpl.y()) {
                composerImpl.Q();
                return ab.q_2.a;
            }
        }
        G0.p_2 modifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.c, padding);
        androidx.compose.ui.viewinterop.a_2.b(new FullScreenFragmentActivityCallback(this.activity, 1), modifier, null, composer, 0, 4);
        return ab.q_2.a;
    }
}
