/*
 * Delivers one stored boolean when run and always returns q_2.a. Mode 0 passes the boolean, in
 * insertion order, to the listeners in a NetworkMonitor's set, which is the same set ActionInvoker
 * mode 0 adds to. NetworkStateCallback builds mode-0 instances holding the current connectivity
 * flag.
 */
package app.network.callbacks;

import ab.q_2;

import java.util.Iterator;
import java.util.LinkedHashSet;

import q4.NetworkMonitor;

import qb.k_2;

import rb.n_2;

public final class CallbackDispatch extends n_2 implements qb.a_2 {
    public final Object target;

    public final boolean enabled;

    public final int mode;

    public CallbackDispatch(Object target, boolean enabled, int mode) {
        super(0);
        this.mode = mode;
        this.target = target;
        this.enabled = enabled;
    }

    // Mode 0 notifies every listener of the monitor; any other mode toggles the target's enabled state.
    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Iterator it = ((LinkedHashSet) ((NetworkMonitor) this.target).listeners).iterator();
                while (it.hasNext()) {
                    ((k_2) it.next()).invoke(Boolean.valueOf(this.enabled));
                }
                break;
            default:
                ((d.b_2) this.target).setEnabled(this.enabled);
                break;
        }
        return q_2.a;
    }
}
