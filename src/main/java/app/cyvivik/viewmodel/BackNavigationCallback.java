/*
 * Handles the system back gesture for a web screen and for a fragment stack in one class. For the
 * activity target, back either steps back inside the web view or finishes the activity. The
 * function target is just invoked. For the W_2 target, all four gesture phases work on the object
 * held in W_2.h: started calls w and x, progressed passes the event to effects and listeners,
 * pressed completes h's work or falls back, and cancelled reverses it and clears h. Kinds 0 and 1
 * override only handleOnBackPressed and leave the other phases to the base class.
 */
package app.cyvivik.viewmodel;

import android.util.Log;
import android.webkit.WebView;

import app.dispatch2.w_2;

import c.t_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import jp.co.valvilio.pointpartner.cyvivik.sdk.view.CyviVikActivity;

import s2.B_2;
import s2.S_2;
import s2.V_2;
import s2.W_2;
import s2.f0_2;
import s2.q0_2;
import s2.r0_2;

/**
 * One back callback serving three targets chosen by kind: 0 for CyviVikActivity, 1 for a
 * supplied D1.b_2 function, and 2 for the W_2 passed as fragmentManager.
 */
public final class BackNavigationCallback extends t_2 {
    /**
     * Set once by the constructor used (0 activity, 1 function, 2 W_2), and every handler switches
     * on it.
     */
    public final int kind;
    /**
     * Stored as Object, so each branch casts it back, and kind must always match the constructor
     * that set target.
     */
    public final Object target;

    public BackNavigationCallback(W_2 fragmentManager) {
        // Passes false as the initial enabled flag, unlike the activity constructor, which passes
        // true, and the function constructor, which passes its argument.
        super(false);
        this.kind = 2;
        this.target = fragmentManager;
    }

    @Override
    public void handleOnBackCancelled() {
        switch (this.kind) {
            default:
                // Kinds 0 and 1 keep the base class behavior for a cancelled gesture.
                super.handleOnBackCancelled();
                return;
            case 2:
                if (Log.isLoggable("FragmentManager", 3)) {
                    Objects.toString((W_2) this.target);
                }
                W_2 manager = (W_2) this.target;
                manager.getClass();
                if (Log.isLoggable("FragmentManager", 3)) {
                    Objects.toString(manager.h);
                }
                s2.a_2 record = manager.h;
                // With nothing in h, a cancel changes no state.
                if (record != null) {
                    // Order matters. s is cleared and i is called before g and d run on the same
                    // object, z(true) and F run while the manager's i flag is true, and h is set
                    // to null only after every call made through it.
                    record.s = false;
                    record.i();
                    manager.h.g(true, new Sf.b_2(manager, 27));
                    manager.h.d();
                    manager.i = true;
                    manager.z(true);
                    manager.F();
                    manager.i = false;
                    manager.h = null;
                    return;
                }
                return;
        }
    }

    public BackNavigationCallback(boolean enabled, D1.b_2 onBackPressed) {
        super(enabled);
        this.kind = 1;
        this.target = onBackPressed;
    }

    public BackNavigationCallback(CyviVikActivity cyviVikActivity) {
        super(true);
        this.kind = 0;
        this.target = cyviVikActivity;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 0:
                CyviVikActivity activity = (CyviVikActivity) this.target;
                WebView webView = activity.webView;
                if (webView == null) {
                    rb.l_2.l("webView");
                    throw null;
                }
                // Only a VISIBLE (0) web view that can go back is considered for in-page back. A
                // hidden view, or one with no history, reaches the finish call at the end.
                if (webView.getVisibility() == 0) {
                    WebView webView2 = activity.webView;
                    if (webView2 == null) {
                        rb.l_2.l("webView");
                        throw null;
                    }
                    if (webView2.canGoBack()) {
                        WebView webView3 = activity.webView;
                        if (webView3 == null) {
                            rb.l_2.l("webView");
                            throw null;
                        }
                        String url = webView3.getUrl();
                        rb.l_2.b(url);
                        // Only the registration flow navigates back inside the web view
                        if (nc.i_2.n(url, "/sso/register")) {
                            WebView webView4 = activity.webView;
                            if (webView4 == null) {
                                rb.l_2.l("webView");
                                throw null;
                            }
                            webView4.goBack();
                            return;
                        }
                        // A web view with history on any URL that fails the check above still
                        // finishes the activity instead of going back.
                        activity.finish();
                        return;
                    }
                }
                activity.finish();
                return;
            case 1:
                ((D1.b_2) this.target).invoke(this);
                return;
            default:
                if (Log.isLoggable("FragmentManager", 3)) {
                    Objects.toString((W_2) this.target);
                }
                W_2 fragmentManager = (W_2) this.target;
                // The i flag is raised around z(true), as in the cancel path, before the three
                // outcomes below are chosen.
                fragmentManager.i = true;
                fragmentManager.z(true);
                fragmentManager.i = false;
                s2.a_2 record = fragmentManager.h;
                t_2 fallback = fragmentManager.j;
                // Three outcomes: with an object in h, the steps below complete it; otherwise V
                // runs if the manager's j callback is enabled; if not, g.d is called.
                if (record != null) {
                    ArrayList listeners = fragmentManager.o;
                    if (!listeners.isEmpty()) {
                        // Collects the fragments from W_2.G(h) into a LinkedHashSet, which drops
                        // duplicates but keeps their order. Each listener is then told once per
                        // fragment, with true as the second argument.
                        Set fragments = new LinkedHashSet<>(W_2.G(fragmentManager.h));
                        Iterator it = listeners.iterator();
                        while (it.hasNext()) {
                            S_2 listener = (S_2) it.next();
                            for (B_2 fragment : (Set<B_2>) fragments) {
                                listener.onBackStackChangeCommitted(fragment, true);
                            }
                        }
                    }
                    // Clears l0 on every fragment referenced by an entry of h's a list, and skips
                    // entries that hold no fragment.
                    Iterator it2 = fragmentManager.h.a.iterator();
                    while (it2.hasNext()) {
                        B_2 fragment2 = ((f0_2) it2.next()).b;
                        if (fragment2 != null) {
                            fragment2.l0 = false;
                        }
                    }
                    // f gets a one-element list holding h, with range 0 to 1. Each returned s2.n_2
                    // then runs m and c on its own c list.
                    Iterator it3 = fragmentManager.f(new ArrayList(Collections.singletonList(fragmentManager.h)), 0, 1).iterator();
                    while (it3.hasNext()) {
                        s2.n_2 controller = (s2.n_2) it3.next();
                        controller.getClass();
                        Log.isLoggable("FragmentManager", 3);
                        ArrayList operations = controller.c;
                        controller.m(operations);
                        controller.c(operations);
                    }
                    // Only fragments whose G0_3 is null get k called on the object g returns for
                    // them.
                    for (f0_2 op : (ArrayList<f0_2>) fragmentManager.h.a) {
                        B_2 fragment3 = op.b;
                        if (fragment3 != null && fragment3.G0_3 == null) {
                            fragmentManager.g(fragment3).k();
                        }
                    }
                    // h is cleared before n0 runs, and after every step above that reads it.
                    fragmentManager.h = null;
                    fragmentManager.n0();
                    if (Log.isLoggable("FragmentManager", 3)) {
                        fallback.isEnabled();
                        fragmentManager.toString();
                        return;
                    }
                    return;
                } else if (fallback.isEnabled()) {
                    Log.isLoggable("FragmentManager", 3);
                    fragmentManager.V();
                    return;
                } else {
                    Log.isLoggable("FragmentManager", 3);
                    fragmentManager.g.d();
                    return;
                }
        }
    }

    @Override
    public void handleOnBackProgressed(c.a_2 backEvent) {
        switch (this.kind) {
            default:
                super.handleOnBackProgressed(backEvent);
                return;
            case 2:
                if (Log.isLoggable("FragmentManager", 2)) {
                    Objects.toString((W_2) this.target);
                }
                // Progress events are ignored when h holds nothing.
                if (((W_2) this.target).h != null) {
                    // The same f call as in handleOnBackPressed: a one-element list with h, and
                    // range 0 to 1.
                    Iterator it = ((W_2) this.target).f(new ArrayList(Collections.singletonList(((W_2) this.target).h)), 0, 1).iterator();
                    while (it.hasNext()) {
                        s2.n_2 controller = (s2.n_2) it.next();
                        controller.getClass();
                        rb.l_2.e(backEvent, "backEvent");
                        Log.isLoggable("FragmentManager", 2);
                        ArrayList operations = controller.c;
                        ArrayList effects = new ArrayList();
                        Iterator it2 = operations.iterator();
                        while (it2.hasNext()) {
                            // For each operation in the controller's c list, its k is passed to
                            // w_2.q along with the effects list being built.
                            w_2.q(effects, ((r0_2) it2.next()).k);
                        }
                        // bb.q_2.h0 and then d0 turn the effects into the list walked below.
                        List list = bb.q_2.d0((Iterable) bb.q_2.h0(effects));
                        int size = list.size();
                        // Each q0_2 in that list receives the event together with the controller's
                        // a.
                        for (int i = 0; i < size; i++) {
                            ((q0_2) list.get(i)).d(backEvent, controller.a);
                        }
                    }
                    // Listeners in o hear the progress only after every controller has passed it
                    // on.
                    Iterator it3 = ((W_2) this.target).o.iterator();
                    while (it3.hasNext()) {
                        ((S_2) it3.next()).onBackStackChangeProgressed(backEvent);
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void handleOnBackStarted(c.a_2 backEvent) {
        switch (this.kind) {
            default:
                super.handleOnBackStarted(backEvent);
                return;
            case 2:
                if (Log.isLoggable("FragmentManager", 3)) {
                    Objects.toString((W_2) this.target);
                }
                W_2 manager = (W_2) this.target;
                // w runs first, then a new V_2 built on the same manager is passed to x with
                // false.
                manager.w();
                manager.getClass();
                manager.x(new V_2((W_2) this.target), false);
                return;
        }
    }
}
