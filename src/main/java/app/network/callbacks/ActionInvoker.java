/*
 * Bundles one of twenty deferred actions into a callable that takes no arguments. The constructor
 * stores a mode number, a target and an argument, and invoke() switches on the mode, casts the
 * target and argument to the types that branch expects, and runs that branch. Modes 0 to 19 each
 * have a case, and any other mode falls to the default branch. Modes 11 and 14 to 19 return a
 * computed value; every other branch returns the shared q_2.a. A target or argument whose runtime
 * type does not match the chosen mode fails with ClassCastException at the cast.
 */
package app.network.callbacks;

import F1.r_2;

import G0.o_2;

import K0.d_2;

import K6.d6_2;
import K6.z0_2;

import L0.s_2;

import N0.G_2;

import a0.S_2;

import ab.q_2;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import c1.L_2;

import e1.E_2;
import e1.H_2;
import e1.I_2;
import e1.K_2;
import e1.M_2;
import e1.N_2;
import e1.T_2;
import e1.d0_2;
import e1.f_2;
import e1.m_2;
import e1.n0_2;
import e1.q0_2;
import e1.r0_2;

import f1.B_2;
import f1.t_2;
import f1.v0_2;
import f1.x0_2;

import i0.h_2;

import j0.C_2;
import j0.V_2;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashSet;

import k0.w_2;
import k0.x_2;

import l1.i_2;
import l1.k_2;
import l1.v_2;

import q4.NetworkMonitor;

import r0.Q1_2;
import r0.o0_2;
import r0.u0_2;

import rb.l_2;
import rb.n_2;
import rb.z_2;

import rc.j;

import t0.X_2;
import t0.m0_2;
import t0.u_2;

import v0.e_2;

public final class ActionInvoker extends n_2 implements qb.a_2 {
    /**
     * The object each branch acts on; its runtime type must match what the chosen mode casts it
     * to.
     */
    public final Object target;

    public final Object argument;

    // Selects which action invoke() performs.
    public final int mode;

    /**
     * Stores the three values unchanged; nothing is checked until invoke() casts them.
     */
    public ActionInvoker(int mode, Object target, Object argument) {
        super(0);
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            // Adds the argument to the monitor's insertion-ordered listener set, which
            // CallbackDispatch mode 0 later iterates; adding a listener that is already present
            // leaves the set unchanged.
            case 0:
                ((LinkedHashSet) ((NetworkMonitor) this.target).listeners).add((a0.c_2) this.argument);
                return q_2.a;
            // Flips the Boolean held by the target and then sets b0 on the argument; a null stored
            // value would throw NullPointerException on unboxing.
            case 1:
                X_2 stateHolder = (X_2) this.target;
                stateHolder.setValue(!((Boolean) stateHolder.getValue()).booleanValue());
                ((r_2) this.argument).b0 = true;
                return q_2.a;
            case 2:
                ((K0.c_2) this.target).p0.invoke((d_2) this.argument);
                return q_2.a;
            // Replaces the target's X with the result of D0() on the argument.
            case 3:
                ((z_2) this.target).X = ((s_2) this.argument).D0();
                return q_2.a;
            case 4:
                ((Y0.b_2) this.target).f((o_2) this.argument);
                return q_2.a;
            case 5:
                ((j) this.target).o((Comparable) this.argument);
                return q_2.a;
            // Recomputes u0 on the node by passing the scope's X.e() value, its layout direction
            // and the scope itself to the node's p0.h.
            case 6:
                a0.r_2 textNode = (a0.r_2) this.target;
                G_2 measurer = textNode.p0;
                I_2 measureScope = (I_2) this.argument;
                textNode.u0 = measurer.h(measureScope.X.e(), measureScope.getLayoutDirection(), measureScope);
                return q_2.a;
            case 7:
                ((z_2) this.target).X = f_2.i((S_2) this.argument, L_2.a);
                return q_2.a;
            // Skips the whole walk unless bit 8 is set in the head node's b0_3 field; otherwise it
            // visits each node in the chain from nodes.e along c0 whose Z has bit 8 set.
            case 8:
                Q6.g_2 nodes = ((e1.G_2) this.target).C0;
                if ((((o_2) nodes.f).b0_3 & 8) != 0) {
                    for (o_2 node = (r0_2) nodes.e; node != null; node = node.c0) {
                        if ((node.Z & 8) != 0) {
                            o_2 current = node;
                            // The stack is created only when a delegating node has two or more
                            // matching children, and then with room for 16 entries.
                            e_2 stack = null;
                            while (current != null) {
                                if (current instanceof q0_2) {
                                    q0_2 configNode = (q0_2) current;
                                    boolean startsNewConfig = configNode.C();
                                    z_2 configRef = (z_2) this.argument;
                                    // A node whose C() is true starts a fresh k_2 with b0 set;
                                    // later nodes reuse whatever k_2 is in configRef.X until
                                    // another C() replaces it.
                                    if (startsNewConfig) {
                                        k_2 config = new k_2();
                                        configRef.X = config;
                                        config.b0 = true;
                                    }
                                    // p0() only raises Z on the current k_2, so one true answer
                                    // stays set for every node that shares it.
                                    if (configNode.p0()) {
                                        ((k_2) configRef.X).Z = true;
                                    }
                                    configNode.V((v_2) configRef.X);
                                } else if ((current.Z & 8) != 0 && (current instanceof m_2)) {
                                    o_2 child = ((m_2) current).n0;
                                    int matchCount = 0;
                                    while (child != null) {
                                        if ((child.Z & 8) != 0) {
                                            matchCount++;
                                            if (matchCount == 1) {
                                                current = child;
                                            } else {
                                                if (stack == null) {
                                                    stack = new e_2(new o_2[16]);
                                                }
                                                if (current != null) {
                                                    stack.e(current);
                                                    current = null;
                                                }
                                                stack.e(child);
                                            }
                                        }
                                        child = child.d0;
                                    }
                                    // With exactly one match the walk continues into that child
                                    // directly, without touching the stack.
                                    if (matchCount == 1) {
                                        continue;
                                    }
                                }
                                // Otherwise f_2.f(stack) supplies the next node, and the inner
                                // loop ends when it yields null.
                                current = f_2.f(stack);
                            }
                        }
                    }
                }
                return q_2.a;
            case 9:
                // The callback comes from target.X.d(); when it is null nothing happens.
                qb.k_2 callback = ((n0_2) this.target).X.d();
                if (callback != null) {
                    N_2 source = (N_2) this.argument;
                    // getClass() makes a null argument throw NullPointerException before M_2 is
                    // built.
                    source.getClass();
                    callback.invoke(new M_2(source));
                }
                return q_2.a;
            // Runs a pass over every child of delegate.d0.a in fixed steps. Each child first moves
            // g0 into f0 and sets g0 to Integer.MAX_VALUE, and InLayoutBlock usage becomes
            // NotUsed. Then p0.d is cleared, pass flags are pushed down, and the argument's
            // p0().c() runs. After that, any child whose g0 is still Integer.MAX_VALUE is handled.
            // Finally p0.d is copied into p0.e.
            case 10:
                T_2 delegate = (T_2) this.target;
                // h on the shared state is set to 0 before any child is visited.
                delegate.d0.h = 0;
                e_2 childrenVector = delegate.d0.a.w();
                Object[] childItems = childrenVector.X;
                int childCount = childrenVector.Z;
                for (int index = 0; index < childCount; index++) {
                    T_2 childDelegate = ((e1.G_2) childItems[index]).D0.q;
                    l_2.b(childDelegate);
                    childDelegate.f0 = childDelegate.g0;
                    childDelegate.g0 = Integer.MAX_VALUE;
                    if (childDelegate.h0 == E_2.InLayoutBlock) {
                        childDelegate.h0 = E_2.NotUsed;
                    }
                }
                K_2 state = delegate.d0;
                e_2 alignmentVector = state.a.w();
                Object[] alignmentItems = alignmentVector.X;
                int alignmentCount = alignmentVector.Z;
                for (int index = 0; index < alignmentCount; index++) {
                    T_2 alignmentDelegate = ((e1.G_2) alignmentItems[index]).D0.q;
                    l_2.b(alignmentDelegate);
                    alignmentDelegate.p0.d = false;
                }
                N_2 passDelegate = delegate.d().J0;
                e1.G_2 layoutNode = state.a;
                // Copies the pass delegate's f0 onto each child's pass so that the c() call below
                // sees it; this step is skipped when there is no J0.
                if (passDelegate != null) {
                    boolean passFlag = passDelegate.f0;
                    Collection passChildren = layoutNode.m();
                    int size = passChildren.size();
                    for (int index = 0; index < size; index++) {
                        N_2 childPass = ((d0_2) ((e1.G_2) ((v0.b_2) passChildren).get(index)).C0.d).E0();
                        if (childPass != null) {
                            childPass.f0 = passFlag;
                        }
                    }
                }
                ((e1.r_2) this.argument).p0().c();
                // J0 is read again rather than reusing passDelegate, so the flags are cleared only
                // if a pass delegate still exists after c().
                if (delegate.d().J0 != null) {
                    Collection resetPassChildren = layoutNode.m();
                    int resetSize = resetPassChildren.size();
                    for (int index = 0; index < resetSize; index++) {
                        N_2 resetChildPass = ((d0_2) ((e1.G_2) ((v0.b_2) resetPassChildren).get(index)).C0.d).E0();
                        if (resetChildPass != null) {
                            resetChildPass.f0 = false;
                        }
                    }
                }
                e_2 placementVector = layoutNode.w();
                Object[] placementItems = placementVector.X;
                int placementCount = placementVector.Z;
                for (int index = 0; index < placementCount; index++) {
                    T_2 placedDelegate = ((e1.G_2) placementItems[index]).D0.q;
                    l_2.b(placedDelegate);
                    int previousOrder = placedDelegate.f0;
                    // Catches children that had an order before the pass but were not given a new
                    // one by c(). For example, f0 = 3 and g0 still Integer.MAX_VALUE leads to
                    // c0(true). A child with f0 already Integer.MAX_VALUE is left alone.
                    if (previousOrder != placedDelegate.g0 && placedDelegate.g0 == Integer.MAX_VALUE) {
                        placedDelegate.c0(true);
                    }
                }
                e_2 finalVector = layoutNode.w();
                Object[] finalItems = finalVector.X;
                int finalCount = finalVector.Z;
                for (int index = 0; index < finalCount; index++) {
                    T_2 finalDelegate = ((e1.G_2) finalItems[index]).D0.q;
                    l_2.b(finalDelegate);
                    H_2 lines = finalDelegate.p0;
                    lines.e = lines.d;
                }
                return q_2.a;
            case 11:
                // Hands the key event to the static t_2.c and returns its result unchanged.
                return t_2.c((t_2) this.target, (KeyEvent) this.argument);
            case 12:
                t_2 androidOwner = (t_2) this.target;
                ViewGroup androidViewsHandler$ui_release = androidOwner.getAndroidViewsHandler$ui_release();
                View holder = (C1.v_2) this.argument;
                // removeViewInLayout takes the holder out of its parent without requesting a new
                // layout.
                androidViewsHandler$ui_release.removeViewInLayout(holder);
                // The holder is removed from the holder-to-node map, and the node returned by that
                // removal is then used as the key to remove from the node-to-holder map, so both
                // maps drop the pair together.
                androidOwner.getAndroidViewsHandler$ui_release().getLayoutNodeToHolder().remove(androidOwner.getAndroidViewsHandler$ui_release().getHolderToLayoutNode().remove(holder));
                // 0 is View.IMPORTANT_FOR_ACCESSIBILITY_AUTO, which puts the detached view back on
                // the default setting.
                holder.setImportantForAccessibility(0);
                return q_2.a;
            case 13:
                v0_2 scrollUpdate = (v0_2) this.target;
                i_2 firstRange = scrollUpdate.c0;
                i_2 secondRange = scrollUpdate.d0;
                Float firstOld = scrollUpdate.Z;
                Float secondOld = scrollUpdate.b0;
                float secondDelta = 0.0f;
                // Each delta is the current value of a.invoke() minus the stored previous value,
                // and it is 0 when either of the two is null. For example, a previous value of
                // 10.0 and a current value of 25.5 give 15.5.
                float firstDelta = (firstRange == null || firstOld == null) ? 0.0f : ((Number) firstRange.a.invoke()).floatValue() - firstOld.floatValue();
                if (secondRange != null && secondOld != null) {
                    secondDelta = ((Number) secondRange.a.invoke()).floatValue() - secondOld.floatValue();
                }
                // Accessibility work runs only when at least one value moved; the stored previous
                // values are refreshed below in every case.
                if (firstDelta != 0.0f || secondDelta != 0.0f) {
                    int id = scrollUpdate.X;
                    B_2 accessibility = (B_2) this.argument;
                    int virtualId = accessibility.q(id);
                    x0_2 firstNode = (x0_2) accessibility.j().b(accessibility.n);
                    if (firstNode != null) {
                        // Bounds for the nodes at n and o are refreshed into p and q; an
                        // IllegalStateException skips only that one node's update.
                        try {
                            c2.c_2 firstInfo = accessibility.p;
                            if (firstInfo != null) {
                                Rect firstBounds = accessibility.b(firstNode);
                                firstInfo.a.setBoundsInScreen(firstBounds);
                            }
                        } catch (IllegalStateException ignored) {
                        }
                    }
                    x0_2 secondNode = (x0_2) accessibility.j().b(accessibility.o);
                    if (secondNode != null) {
                        try {
                            c2.c_2 secondInfo = accessibility.q;
                            if (secondInfo != null) {
                                Rect secondBounds = accessibility.b(secondNode);
                                secondInfo.a.setBoundsInScreen(secondBounds);
                            }
                        } catch (IllegalStateException ignored) {
                        }
                    }
                    accessibility.d.invalidate();
                    // The node looked up under the virtual id from q(id) receives both ranges in s
                    // and t and is passed to m(layout), but only when its semantics and layout are
                    // both present.
                    x0_2 scrolledNode = (x0_2) accessibility.j().b(virtualId);
                    if (scrolledNode != null) {
                        l1.o_2 semantics = scrolledNode.a;
                        if (semantics != null) {
                            e1.G_2 layout = semantics.c;
                            if (layout != null) {
                                if (firstRange != null) {
                                    accessibility.s.h(virtualId, firstRange);
                                }
                                if (secondRange != null) {
                                    accessibility.t.h(virtualId, secondRange);
                                }
                                accessibility.m(layout);
                            }
                        }
                    }
                }
                // Saving the current values makes the next call measure its delta from this point.
                if (firstRange != null) {
                    scrollUpdate.Z = (Float) firstRange.a.invoke();
                }
                if (secondRange != null) {
                    scrollUpdate.b0 = (Float) secondRange.a.invoke();
                }
                return q_2.a;
            // Returns a new i0.i_2 holding the manager, the current selection and a C9.l_2 pair
            // made of the manager's kind value and that selection.
            case 14:
                h_2 selection = (h_2) ((t0.B_2) this.target).getValue();
                i0.v_2 manager = (i0.v_2) this.argument;
                xb.d_2 kind = (xb.d_2) manager.d.f.getValue();
                C9.l_2 pair = new C9.l_2(kind, selection);
                return new i0.i_2(manager, selection, pair);
            case 15:
                // A non-null result from the target provider wins. Otherwise a d6_2.a value is
                // built from the coordinator's Z, but only when G0().l0 is true, and null is
                // returned in any other case.
                qb.a_2 provider = (qb.a_2) this.target;
                M0.d_2 result = null;
                if (provider != null) {
                    result = (M0.d_2) provider.invoke();
                    if (result != null) {
                        return result;
                    }
                }
                d0_2 coordinator = (d0_2) this.argument;
                if (!coordinator.G0().l0) {
                    coordinator = null;
                }
                if (coordinator != null) {
                    result = d6_2.a(0L, z0_2.h(coordinator.Z));
                }
                return result;
            case 16:
                return new j0.X_2((D0.g_2) this.target, bb.z_2.X, (D0.e_2) this.argument);
            case 17:
                w_2 textValue = (w_2) ((t0.B_2) this.target).getValue();
                k0.e_2 textManager = (k0.e_2) this.argument;
                xb.d_2 textKind = (xb.d_2) ((C_2) textManager.d.d0).getValue();
                C9.l_2 textPair = new C9.l_2(textKind, textValue);
                return new x_2(textManager, textValue, textPair);
            // The file name comes from l_2.k with ".preferences_pb" and the argument's a. The
            // returned File lies under the application files directory, with a child path built by
            // l_2.k from that name and "datastore/".
            case 18:
                Context context = (Context) this.target;
                String fileName = l_2.k(".preferences_pb", ((l2.b_2) this.argument).a);
                l_2.e(fileName, "fileName");
                return new File(context.getApplicationContext().getFilesDir(), l_2.k(fileName, "datastore/"));
            case 19:
                u0_2 closeState = (u0_2) this.target;
                // Launches o0_2 through pc.x_2.y on the argument only if the target's predicate
                // accepts r0.v0_2.Closed; the return value is TRUE either way.
                if (((Boolean) ((qb.k_2) closeState.a.d).invoke(r0.v0_2.Closed)).booleanValue()) {
                    pc.x_2.y((pc.v_2) this.argument, null, null, new o0_2(closeState, null), 3);
                }
                return Boolean.TRUE;
            default:
                // When l_2.a finds the new value equal to entry.a, nothing happens. Otherwise
                // bb.w_2.s receives entry.b and a V_2 built from the new value and 10, and r is
                // called on the scope's owner when both scope and owner are non-null.
                Object newObject = this.target;
                r0.z0_2 entry = (r0.z0_2) this.argument;
                Object previous = entry.a;
                Q1_2 newValue = (Q1_2) newObject;
                if (!l_2.a(newValue, previous)) {
                    bb.w_2.s(entry.b, new V_2(newValue, 10));
                    m0_2 scope = entry.c;
                    if (scope != null) {
                        u_2 scopeOwner = scope.a;
                        if (scopeOwner != null) {
                            scopeOwner.r(scope, null);
                        }
                    }
                }
                return q_2.a;
        }
    }
}
