/*
 * Immutable mark holding one raw reading from a monotonic source. Equality and hashing compare
 * only that reading. Ordering uses minusImpl, which returns a packed duration in the same bit
 * layout as Duration, with its unit in the low bit.
 */
package app.timing;

import L6.x4_2;

import rb.l_2;

public final class TimeMark implements Comparable<TimeMark> {
    public final long reading;

    public TimeMark(final long reading) {
        this.reading = reading;
    }

    public static long minusImpl(final long reading, final long other) {
        final int unit = TimeSourceBase.ZERO;
        final c_2 unit2 = c_2.NANOSECONDS;
        // This holds only when other is Long.MAX_VALUE or Long.MIN_VALUE, since Long.MIN_VALUE - 1
        // wraps to Long.MAX_VALUE; such readings count as saturated.
        if ((other - 1L | 1L) == Long.MAX_VALUE) {
            if (reading == other) {
                final int ZERO = Duration.ZERO;
                return 0;
            } else {
                final long durationMillis = x4_2.a(other);
                // Negates the packed amount while keeping its unit bit. For example, 15 (7 ms)
                // becomes -14 + 1 = -13, which is -7 ms.
                final long durationNanos = (-(durationMillis >> 1) << 1) + (((int) durationMillis) & 1);
                return durationNanos;
            }
        } else {
            return ((reading - 1L | 1L) == Long.MAX_VALUE ? x4_2.a(reading) : x4_2.b(reading, other, unit2));
        }
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof TimeMark && reading == ((TimeMark)other).reading;
    }

    @Override
    public int hashCode() {
        // Hashing the same long that equals compares keeps equal marks in the same hash bucket.
        return Long.hashCode(reading);
    }

    public String toString() {
        return "ValueTimeMark(reading=" + reading + ')';
    }

    @Override
    public int compareTo(final TimeMark other) {
        // The order follows the packed difference between this reading and the other.
        final long diff = minusImpl(reading, other.reading);
        final int ZERO = Duration.ZERO;
        if (diff >= 0L) {
            // The low bit of a raw duration tells its unit (1 = milliseconds)
            final int unitBit = (int) diff & 1;
            if (unitBit != 0) {
                int result = unitBit - (((int) 0L) & 1);
                if (diff < 0L) {
                    result = -result;
                }
                return result;
            }
        }
        return l_2.g(diff, 0L);
    }
}
