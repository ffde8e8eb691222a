package app.dispatch;

/**
 * String building helpers of the compiled code.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** The parts, written one after another. */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
