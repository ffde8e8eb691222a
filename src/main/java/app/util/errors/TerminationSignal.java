/*
 * A Throwable carrying a message whose fillInStackTrace returns itself, so creating one records no
 * stack trace.
 */
package app.util.errors;

public final class TerminationSignal extends Throwable {

    @Override
    public final Throwable fillInStackTrace() {
        return this;
    }

    public TerminationSignal(String message) {
        super(message);
    }
}
