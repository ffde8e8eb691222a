/*
 * Both methods work lock-free, by compare-and-set on the single held reference, so several threads
 * may add errors at once.
 */
package app.util.errors;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

// Collects errors into one CompositeException until terminate() swaps in the terminal marker.
public final class ErrorCollector extends AtomicReference<Throwable> {

    public final boolean addThrowable(Throwable e) {
        Throwable cur;

        while (true) {
            cur = get();

            if (cur == TerminationSignals.TERMINATED) {
                return false;
            }
            // The first error is stored as is, and each later one wraps the stored value; for
            // example, adding A then B leaves CompositeException(A, B).
            Throwable update = cur == null ? e : new CompositeException(cur, e);

            // The CAS is retried only while the value is unchanged; if another thread changed it,
            // the outer loop rebuilds the update from the new value.
            do {
                if (compareAndSet(cur, update)) {
                    return true;
                }
            } while (get() == cur);
        }
    }

    public final Throwable terminate() {
        TerminationSignal signal = TerminationSignals.TERMINATED;
        Throwable result = get();

        // Returns the marker itself when already terminated; otherwise returns the previous
        // contents, which are null if nothing was added.
        return result != signal ? getAndSet(signal) : result;
    }
}
