/*
 * Holds three unrelated two-argument callbacks chosen by classId, each treating target and
 * callback as different types. Body 0 reacts to a fragment swap by moving a back-stack listener
 * between navigation fragments. Body 1 sorts a slot value by type and hands it to holder or slot
 * helpers. The default body builds a child fragment transaction for a form screen.
 */
package li.yapp.sdk.core.presentation.view;

import li.yapp.sdk.core.presentation.extension.ObservableBackPressedDispatcher;
import li.yapp.sdk.databinding.FragmentForm2Binding;
import li.yapp.sdk.features.form2.presentation.view.Form2Fragment;

import s2.W_2;
import s2.g0_2;

import t0.C0_2;
import t0.m0_2;
import t0.v0_2;

public final class NavigationFragmentCallback implements qb.n_2 {
    // Selects which callback body this instance runs
    public final int classId;
    /**
     * Cast per body to an Nc.f_2 listener, a B0.l_2 holder, or a Form2Fragment.
     */
    public final Object target;
    /**
     * Cast per body to a back-press callback, a C0_2 slots object, or a FragmentForm2Binding.
     */
    public final Object callback;

    public NavigationFragmentCallback(int i, Object obj, Object obj2) {
        this.classId = i;
        this.target = obj;
        this.callback = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ab.q_2 unit = ab.q_2.a;
        NavigationFragment navigationFragment = null;
        Object obj4 = this.callback;
        Object obj3 = this.target;
        switch (this.classId) {
            case 0: {
                s2.B_2 oldFragment = (s2.B_2) obj;
                s2.B_2 newFragment = (s2.B_2) obj2;
                YLMainActivity.Companion companion = YLMainActivity.Companion;
                rb.l_2.e(newFragment, "newFragment");
                // The listener is removed only from an old NavigationFragment and added only to a
                // new one. When the new fragment is another type, the callback's enabled state is
                // left as it was.
                if (oldFragment instanceof NavigationFragment) {
                    navigationFragment = (NavigationFragment) oldFragment;
                }
                Nc.f_2 listener = (Nc.f_2) obj3;
                if (navigationFragment != null) {
                    navigationFragment.removeOnBackStackChangedListener(listener);
                }
                if (newFragment instanceof NavigationFragment) {
                    NavigationFragment newNavigationFragment = (NavigationFragment) newFragment;
                    newNavigationFragment.addOnBackStackChangedListener(listener);
                    // The callback is enabled exactly when the new fragment already has back-stack
                    // entries, so a count of 1 enables it and 0 disables it.
                    boolean hasBackStack = newNavigationFragment.getBackStackEntryCount() > 0;
                    ((ObservableBackPressedDispatcher.Callback) obj4).setEnabled(hasBackStack);
                }
                return unit;
            }
            case 1: {
                int intValue = (Integer) obj;
                boolean isRememberObserver = obj2 instanceof t0.i_2;
                B0.l_2 holder = (B0.l_2) obj3;
                // Values that are none of t0.i_2, v0_2 or m0_2 fall through untouched. A v0_2
                // whose field a is a t0.m_2 is ignored as well.
                if (isRememberObserver) {
                    t0.i_2 observer = (t0.i_2) obj2;
                    holder.f.e(observer);
                } else {
                    boolean isHolder = obj2 instanceof v0_2;
                    C0_2 slots = (C0_2) obj4;
                    if (isHolder) {
                        v0_2 value = (v0_2) obj2;
                        if (!(value.a instanceof t0.m_2)) {
                            t0.p_2.g(slots, intValue, obj2);
                            holder.d(value);
                        }
                    } else if (obj2 instanceof m0_2) {
                        t0.p_2.g(slots, intValue, obj2);
                        ((m0_2) obj2).d();
                    }
                }
                return unit;
            }
            default: {
                s2.B_2 fragment = (s2.B_2) obj;
                rb.l_2.e(fragment, "fragment");
                rb.l_2.e(obj2, "transition");
                fragment.setEnterTransition(obj2);
                W_2 childFragmentManager = ((Form2Fragment) obj3).getChildFragmentManager();
                g0_2 transaction = new s2.a_2(childFragmentManager);
                // The fragment is only registered against the container view's id through f. The
                // transaction is returned to the caller without being committed here.
                transaction.f(((FragmentForm2Binding) obj4).fragmentContainer.getId(), fragment, null);
                return transaction;
            }
        }
    }
}
