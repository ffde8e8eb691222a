/*
 * Turns ConnectivityManager network callbacks into updates in one of two ways, fixed by which
 * constructor was used. In monitor mode it tracks the set of available networks and reports
 * whether that set is non-empty to the NetworkMonitor's listeners through CallbackDispatch. That
 * report runs directly when the callback arrives on the main looper and is otherwise posted to the
 * monitor's handler. In relay mode it posts a RelayUpdate, 0 for available and 1 for lost, to a
 * Handler on the main looper.
 */
package app.network.callbacks;

import app.dispatch.PostedAction;
import app.dispatch.Relay;
import app.relay.RelayUpdate;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;

import q4.NetworkMonitor;

import rb.l_2;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    // 0: tracks available networks for a NetworkMonitor; 1: forwards events to a Relay on the main thread.
    public final int mode;

    public final Object target;

    /**
     * Holds a LinkedHashSet of networks in mode 0 and a main-looper Handler in mode 1; each branch
     * casts it to match.
     */
    public final Object state;

    public NetworkStateCallback(Relay relay) {
        this.mode = 1;
        this.target = relay;
        this.state = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onAvailable(Network network) {
        int currentMode = this.mode;
        Object owner = this.target;
        switch (currentMode) {
            case 0:
                l_2.e(network, "network");
                super.onAvailable(network);
                LinkedHashSet networks = (LinkedHashSet) this.state;
                networks.add(network);
                // Right after an add the set cannot be empty, so this always reports true.
                boolean connected = !networks.isEmpty();
                NetworkMonitor networkMonitor = (NetworkMonitor) owner;
                networkMonitor.getClass();
                CallbackDispatch dispatch = new CallbackDispatch(networkMonitor, connected, 0);
                // Comparing loopers decides between running the dispatch inline and posting it
                // through PostedAction to the monitor's handler.
                if (l_2.a(Looper.myLooper(), Looper.getMainLooper())) {
                    dispatch.invoke();
                    return;
                } else {
                    ((Handler) networkMonitor.handler).post(new PostedAction(dispatch));
                    return;
                }
            default:
                l_2.e(network, "network");
                ((Handler) this.state).post(new RelayUpdate(0, (Relay) owner));
                return;
        }
    }

    @Override
    public final void onLost(Network network) {
        int currentMode = this.mode;
        Object owner = this.target;
        switch (currentMode) {
            case 0:
                l_2.e(network, "network");
                super.onLost(network);
                LinkedHashSet networks = (LinkedHashSet) this.state;
                // Tracking each network instead of a single flag keeps the report correct when
                // several networks overlap: losing A from {A, B} leaves {B}, so listeners still
                // get true.
                networks.remove(network);
                boolean connected = !networks.isEmpty();
                NetworkMonitor networkMonitor = (NetworkMonitor) owner;
                networkMonitor.getClass();
                CallbackDispatch dispatch = new CallbackDispatch(networkMonitor, connected, 0);
                if (l_2.a(Looper.myLooper(), Looper.getMainLooper())) {
                    dispatch.invoke();
                    return;
                } else {
                    ((Handler) networkMonitor.handler).post(new PostedAction(dispatch));
                    return;
                }
            default:
                l_2.e(network, "network");
                ((Handler) this.state).post(new RelayUpdate(1, (Relay) owner));
                return;
        }
    }

    public NetworkStateCallback(NetworkMonitor networkMonitor) {
        this.mode = 0;
        this.target = networkMonitor;
        this.state = new LinkedHashSet();
    }
}
