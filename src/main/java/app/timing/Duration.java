/*
 * Static helpers for durations packed into a long: the amount shifted left by one, with the low
 * bit 0 for nanoseconds and 1 for milliseconds. Two reserved values stand for positive and
 * negative infinity. addValues adds a nanosecond duration to a millisecond amount and keeps
 * nanosecond precision while the sum fits. toLongMilliseconds unpacks either unit to whole
 * milliseconds.
 */
package app.timing;

import K6.k0_2;

import L6.v4_2;
import L6.w4;

public abstract class Duration implements Comparable {
    public static final int ZERO;
    public static final long INFINITE;
    public static final long NEG_INFINITE;

    static {
        ZERO = 0;
        int ignored = b_2.a;
        INFINITE = v4_2.a(4611686018427387903L);
        NEG_INFINITE = v4_2.a(-4611686018427387903L);
    }

    public static final long addValues(final long thisMillis, final long other) {
        final long otherMillis = other / 1000000L;
        final long resultMillis = thisMillis + otherMillis;
        // These bounds keep resultMillis × 1,000,000 small enough to survive the left shift. For
        // example, thisMillis 5 plus 2,500,000 ns gives (7,000,000 + 500,000) << 1 = 15,000,000.
        if (-4611686018426L <= resultMillis && resultMillis < 4611686018427L) {
            // Fits as nanoseconds: stored with the low bit 0
            return ((resultMillis * 1000000L) + (other - (otherMillis * 1000000L))) << 1;
        } else {
            return v4_2.a(k0_2.f(resultMillis, -4611686018427387903L, 4611686018427387903L));
        }
    }

    /**
     * Returns the number of whole milliseconds in the value of this [Duration].
     */
    public static final long toLongMilliseconds(final long delegate) {
        // For example, delegate 15 has its low bit set and yields 15 >> 1 = 7 ms. The infinities
        // map to Long.MAX_VALUE and Long.MIN_VALUE.
        if ((((int) delegate) & 1) == 1 && !isInfinite(delegate)) {
            return delegate >> 1;
        } else {
            final c_2 sourceUnit = c_2.MILLISECONDS;
            return (delegate == INFINITE ? 9223372036854775807L : (delegate == NEG_INFINITE ? -9223372036854775807L - 1 : w4.a(delegate >> 1, (((int) delegate) & 1) == 0 ? c_2.NANOSECONDS : c_2.MILLISECONDS, sourceUnit)));
        }
    }

    public static final boolean isInfinite(final long value) {
        return (value == INFINITE || value == NEG_INFINITE);
    }
}
