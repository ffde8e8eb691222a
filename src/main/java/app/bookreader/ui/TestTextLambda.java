/*
 * Draws the fixed text "test" through i2_2.b, with defaults for the other arguments, unless the
 * skip test passes.
 */
package app.bookreader.ui;

import java.io.Serializable;

import r0.i2_2;

public final class TestTextLambda implements qb.q_2 {

    public static final TestTextLambda INSTANCE = new TestTextLambda();

    @Override
    public final Object d(Integer num, Comparable comparable, Comparable comparable2, Object obj, Serializable serializable) {
        t0.k_2 composer = (t0.k_2) obj;
        t0.o_2 composerImpl;
        // skips when nothing relevant changed and the composer allows skipping
        if ((((Number) serializable).intValue() & 0x1401) == 1024 && (composerImpl = (t0.o_2) composer).y()) {
            composerImpl.Q();
        } else {
            i2_2.b("test", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        }
        return ab.q_2.a;
    }
}
