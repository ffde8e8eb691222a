/*
 * Renders one of seventeen composable contents, chosen by a case index fixed at construction, each
 * using the single captured object: themed screens for the redirect, health connect and atom
 * fragments, atom text rows built from blueprints, close buttons bound to dialog or fragment
 * actions, the more list and screen, a tab web view and a message dialog. invoke receives the
 * first argument plus an int of change flags. In every case but 13, when the flags masked with 11
 * equal 2 and y() returns true, only Q() is called and nothing is drawn. Every branch returns
 * q_2.a.
 */
package app.ui.compose;

import G0.m_2;
import G0.p_2;

import K6.j0_2;

import Z.b0_2;

import ab.q_2;

import android.view.View;

import androidx.compose.foundation.layout.c_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.lambda.dispatch.SwitchFunction;

import app.util.lambdas.DispatchingLambda;
import atom.coroutines.ViewEffect;

import app.dispatch2.y;

import c1.E_2;

import f0.A_2;
import f0.s_2;
import f0.z_2;

import form2.ui.Form2ListAction;
import form2.ui.Form2PagerAction;

import telretor.TelreTorAction;

import health.HealthConnectContent;

import java.util.List;

import li.yapp.sdk.core.domain.util.Sp;
import li.yapp.sdk.core.presentation.view.YLMoreFragment;
import li.yapp.sdk.core.presentation.view.composable.CloseButtonKt;
import li.yapp.sdk.core.presentation.view.composable.MoreScreenKt;
import li.yapp.sdk.core.presentation.view.composable.theme.YappliThemeKt;
import li.yapp.sdk.core.presentation.view.dialog.FragmentPopupDialog;
import li.yapp.sdk.core.presentation.view.dialog.composable.ComposableSingletons$MessageDialogKt;
import li.yapp.sdk.core.presentation.viewmodel.YLMoreViewModel;
import li.yapp.sdk.features.atom.domain.entity.appearance.Font;
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.TextItemAViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemDViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemEViewBlueprint;
import li.yapp.sdk.features.atom.presentation.view.AtomFragment;
import li.yapp.sdk.features.atom.presentation.view.composable.element.AtomTextKt;
import li.yapp.sdk.features.atom.presentation.view.composable.extension.FontExtKt;
import li.yapp.sdk.features.atom.presentation.view.composable.extension.ModifierExtKt;
import li.yapp.sdk.features.form2.presentation.view.Form2InputPagerFragment;
import li.yapp.sdk.features.form2.presentation.view.Form2ListFragment;
import li.yapp.sdk.features.telretor.view.dialog.YLTelreTorDialog;
import li.yapp.sdk.features.healthcare.presentation.view.HealthConnectFragment;
import li.yapp.sdk.features.notification.presentation.view.YLNotificationDialogFragment;
import li.yapp.sdk.features.redirect.presentation.view.YLRedirectFragment;
import li.yapp.sdk.features.webview.presentation.view.TabWebViewFragment;

import notification.NotificationAction;

import popup.PopupDialogAction;

import qb.n_2;

import r0.d0_2;
import r0.i2_2;

import rb.l_2;

import t0.R0_2;
import t0.i0_2;
import t0.k_2;
import t0.o_2;

public final class ComposeContentLambda implements n_2 {
    /**
     * Chooses the branch in invoke: 0 through 15 each have a case, and any other value, negative
     * ones included, falls to the default Form2ListFragment close button.
     */
    public final int caseIndex;
    /**
     * Cast in each branch to the type that branch expects; a mismatch with caseIndex throws
     * ClassCastException only when invoke runs, not at construction.
     */
    public final Object capturedValue;

    /**
     * Both fields are set once and never changed, so an instance renders the same branch with the
     * same object on every call; note the argument order is value first, index second.
     */
    public ComposeContentLambda(Object value, int index) {
        this.caseIndex = index;
        this.capturedValue = value;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Object captured = this.capturedValue;
        switch (this.caseIndex) {
            case 0:
                k_2 appComponent = (k_2) composerValue;
                // Skip test: with flags 2, 2 & 11 is 2, so if y() is true the else branch calls
                // Q(); with flags 3, 3 & 11 is 3 and the content is drawn whatever y() returns.
                if ((((Number) changedValue).intValue() & 11) != 2 || !((o_2) appComponent).y()) {
                    // The captured fragment is wrapped in RedirectContent and passed through
                    // B0.g_2.e as the themed content.
                    YappliThemeKt.YappliTheme(null, B0.g_2.e(1626699309, new RedirectContent((YLRedirectFragment) captured), appComponent), appComponent, 48, 1);
                } else {
                    ((o_2) appComponent).Q();
                }
                return q_2.a;
            case 1:
                k_2 appComponent2 = (k_2) composerValue;
                if ((((Number) changedValue).intValue() & 11) != 2 || !((o_2) appComponent2).y()) {
                    // The font size goes through Sp.getComposeSp_XSAIIZE to give the long size
                    // passed to i2_2.b, while style and weight come from the same Font via
                    // FontExtKt.
                    p_2 textModifier = c_2.p(c_2.c(m_2.X, 1.0f));
                    Font font = (Font) captured;
                    long composeSp_XSAIIZE = Sp.getComposeSp_XSAIIZE(font.getSize_Y_1eIUA());
                    int fontStyle = FontExtKt.getFontStyle(font);
                    r1.k_2 fontWeight = FontExtKt.getFontWeight(font);
                    // Invisible zero-width text sized by the given font
                    i2_2.b("\u200b", textModifier, 0L, composeSp_XSAIIZE, new r1.i_2(fontStyle), fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, appComponent2, 54, 0, 131012);
                } else {
                    ((o_2) appComponent2).Q();
                }
                return q_2.a;
            case 2:
                k_2 appComponent10 = (k_2) composerValue;
                if ((((Number) changedValue).intValue() & 11) != 2 || !((o_2) appComponent10).y()) {
                    // Single text row: the padding comes from the blueprint's text view margin and
                    // is applied on top of the c_2 modifiers, then appearance and text go to
                    // AtomText.
                    AtomTextKt.AtomText(ModifierExtKt.padding(c_2.p(c_2.c(m_2.X, 1.0f)), ((TextItemAViewBlueprint) captured).getTextViewMargin()), ((TextItemAViewBlueprint) captured).getTextAppearance(), ((TextItemAViewBlueprint) captured).getText(), appComponent10, 0, 0);
                } else {
                    ((o_2) appComponent10).Q();
                }
                return q_2.a;
            case 3:
                k_2 appComponent11 = (k_2) composerValue;
                // Inverted form of the skip test: the skip path returns early, so the
                // column-building code that follows needs no nesting.
                if ((((Number) changedValue).intValue() & 11) == 2 && ((o_2) appComponent11).y()) {
                    ((o_2) appComponent11).Q();
                    return q_2.a;
                }
                f0.m_2 arrangement = f0.m_2.c;
                m_2 modifier = m_2.X;
                p_2 columnModifier = c_2.p(c_2.c(modifier, 1.0f));
                // The column policy is built from arrangement f0.m_2.c and alignment G0.b_2.k0. It
                // is computed, together with the locals and the resolved modifier, before a0() so
                // they can be written onto the node afterwards.
                A_2 columnPolicy = z_2.a(arrangement, G0.b_2.k0, appComponent11, 0);
                int keyHash = t0.b_2.q(appComponent11);
                o_2 composer = (o_2) appComponent11;
                i0_2 locals = composer.l();
                p_2 resolvedModifier = G0.q_2.d(columnModifier, appComponent11);
                e1.j.R.getClass();
                e1.z_2 nodeFactory = e1.i_2.b;
                // a0() starts the node; when composer.R is true, k() builds it from nodeFactory,
                // otherwise k0() is called instead.
                composer.a0();
                if (composer.R) {
                    composer.k(nodeFactory);
                } else {
                    composer.k0();
                }
                // Writes the policy, then the locals, each with its own e1.i_2 setter; these steps
                // must come after the node branch above and before the child texts.
                t0.b_2.x(columnPolicy, e1.i_2.e, appComponent11);
                t0.b_2.x(locals, e1.i_2.d, appComponent11);
                e1.h_2 keyHashSetter = e1.i_2.f;
                // The key hash is written only on the R path or when K() differs from it: if K()
                // already holds Integer 42 and keyHash is 42, L6.f_2.u is skipped.
                if (composer.R || !l_2.a(composer.K(), Integer.valueOf(keyHash))) {
                    L6.f_2.u(keyHash, composer, keyHash, keyHashSetter);
                }
                t0.b_2.x(resolvedModifier, e1.i_2.c, appComponent11);
                p_2 text1Modifier = c_2.c(modifier, 1.0f);
                // Two text rows, each with its own margin, appearance and text from the blueprint;
                // they are emitted between the node setup and p(true), which puts them inside the
                // column.
                AtomTextKt.AtomText(ModifierExtKt.padding(text1Modifier, ((VerticalItemDViewBlueprint) captured).getTextView1Margin()), ((VerticalItemDViewBlueprint) captured).getText1Appearance(), ((VerticalItemDViewBlueprint) captured).getText1(), appComponent11, 0, 0);
                AtomTextKt.AtomText(ModifierExtKt.padding(c_2.c(modifier, 1.0f), ((VerticalItemDViewBlueprint) captured).getTextView2Margin()), ((VerticalItemDViewBlueprint) captured).getText2Appearance(), ((VerticalItemDViewBlueprint) captured).getText2(), appComponent11, 0, 0);
                // Pairs with the a0() call above; an early return between the two would leave them
                // unmatched.
                composer.p(true);
                return q_2.a;
            case 4:
                k_2 appComponent12 = (k_2) composerValue;
                if ((((Number) changedValue).intValue() & 11) == 2 && ((o_2) appComponent12).y()) {
                    ((o_2) appComponent12).Q();
                    return q_2.a;
                }
                // The column is built step for step as in case 3, but from a
                // VerticalItemEViewBlueprint and with three rows instead of two.
                f0.m_2 arrangement2 = f0.m_2.c;
                m_2 modifier2 = m_2.X;
                p_2 columnModifier2 = c_2.p(c_2.c(modifier2, 1.0f));
                A_2 columnPolicy2 = z_2.a(arrangement2, G0.b_2.k0, appComponent12, 0);
                int keyHash2 = t0.b_2.q(appComponent12);
                o_2 composer2 = (o_2) appComponent12;
                i0_2 locals2 = composer2.l();
                p_2 resolvedModifier2 = G0.q_2.d(columnModifier2, appComponent12);
                e1.j.R.getClass();
                e1.z_2 nodeFactory2 = e1.i_2.b;
                composer2.a0();
                if (composer2.R) {
                    composer2.k(nodeFactory2);
                } else {
                    composer2.k0();
                }
                t0.b_2.x(columnPolicy2, e1.i_2.e, appComponent12);
                t0.b_2.x(locals2, e1.i_2.d, appComponent12);
                e1.h_2 keyHashSetter2 = e1.i_2.f;
                if (composer2.R || !l_2.a(composer2.K(), Integer.valueOf(keyHash2))) {
                    L6.f_2.u(keyHash2, composer2, keyHash2, keyHashSetter2);
                }
                t0.b_2.x(resolvedModifier2, e1.i_2.c, appComponent12);
                p_2 text1Modifier2 = c_2.c(modifier2, 1.0f);
                AtomTextKt.AtomText(ModifierExtKt.padding(text1Modifier2, ((VerticalItemEViewBlueprint) captured).getTextView1Margin()), ((VerticalItemEViewBlueprint) captured).getText1Appearance(), ((VerticalItemEViewBlueprint) captured).getText1(), appComponent12, 0, 0);
                AtomTextKt.AtomText(ModifierExtKt.padding(c_2.c(modifier2, 1.0f), ((VerticalItemEViewBlueprint) captured).getTextView2Margin()), ((VerticalItemEViewBlueprint) captured).getText2Appearance(), ((VerticalItemEViewBlueprint) captured).getText2(), appComponent12, 0, 0);
                // The third row, absent from case 3, uses the blueprint's third margin, appearance
                // and text.
                AtomTextKt.AtomText(ModifierExtKt.padding(c_2.c(modifier2, 1.0f), ((VerticalItemEViewBlueprint) captured).getTextView3Margin()), ((VerticalItemEViewBlueprint) captured).getText3Appearance(), ((VerticalItemEViewBlueprint) captured).getText3(), appComponent12, 0, 0);
                composer2.p(true);
                return q_2.a;
            case 5:
                k_2 appComponent13 = (k_2) composerValue;
                if ((((Number) changedValue).intValue() & 11) != 2 || !((o_2) appComponent13).y()) {
                    // The close button's modifier carries TelreTorAction bound to the captured
                    // dialog. Cases 10, 15 and the default follow the same shape with other
                    // actions and targets.
                    CloseButtonKt.PopupCloseButton(androidx.compose.foundation.a_2.e(m_2.X, false, new TelreTorAction((YLTelreTorDialog) captured, 1), 7), appComponent13, 0, 0);
                } else {
                    ((o_2) appComponent13).Q();
                }
                return q_2.a;
            case 6:
                k_2 appComponent14 = (k_2) composerValue;
                if ((((Number) changedValue).intValue() & 11) != 2 || !((o_2) appComponent14).y()) {
                    // Same theme wrapping as case 0, with HealthConnectContent bound to the
                    // captured fragment.
                    YappliThemeKt.YappliTheme(null, B0.g_2.e(1548084512, new HealthConnectContent((HealthConnectFragment) captured), appComponent14), appComponent14, 48, 1);
                } else {
                    ((o_2) appComponent14).Q();
                }
                return q_2.a;
            case 7:
                k_2 appComponent15 = (k_2) composerValue;
                if ((((Number) changedValue).intValue() & 11) != 2 || !((o_2) appComponent15).y()) {
                    YLMoreViewModel moreViewModel = (YLMoreViewModel) captured;
                    // The view model's items are read through j0_2.b with y.X, and the current
                    // value is cast to List unchecked, so a non-list value fails here.
                    R0_2 itemsState = j0_2.b(moreViewModel.getItems(), y.X, appComponent15);
                    // SwitchFunction carries the view model with selector 17 and is passed as
                    // MoreList's third argument.
                    MoreScreenKt.MoreList(c_2.c, (List) itemsState.getValue(), new SwitchFunction(moreViewModel, 17), appComponent15, 70);
                } else {
                    ((o_2) appComponent15).Q();
                }
                return q_2.a;
            case 8:
                k_2 appComponent16 = (k_2) composerValue;
                if ((((Number) changedValue).intValue() & 11) != 2 || !((o_2) appComponent16).y()) {
                    m_2 modifier3 = m_2.X;
                    // The box policy comes from alignment G0.b_2.Z; the node setup that follows
                    // matches the column cases, but it holds one close button instead of text
                    // rows.
                    E_2 boxPolicy = s_2.d(G0.b_2.Z, false);
                    int keyHash3 = t0.b_2.q(appComponent16);
                    o_2 composer3 = (o_2) appComponent16;
                    i0_2 locals3 = composer3.l();
                    p_2 resolvedModifier3 = G0.q_2.d(modifier3, appComponent16);
                    e1.j.R.getClass();
                    e1.z_2 nodeFactory3 = e1.i_2.b;
                    composer3.a0();
                    if (composer3.R) {
                        composer3.k(nodeFactory3);
                    } else {
                        composer3.k0();
                    }
                    t0.b_2.x(boxPolicy, e1.i_2.e, appComponent16);
                    t0.b_2.x(locals3, e1.i_2.d, appComponent16);
                    e1.h_2 keyHashSetter3 = e1.i_2.f;
                    if (composer3.R || !l_2.a(composer3.K(), Integer.valueOf(keyHash3))) {
                        L6.f_2.u(keyHash3, composer3, keyHash3, keyHashSetter3);
                    }
                    t0.b_2.x(resolvedModifier3, e1.i_2.c, appComponent16);
                    // Unlike the other close buttons, the modifier starts from c_2.s(modifier3),
                    // and the action is PopupDialogAction bound to the captured
                    // FragmentPopupDialog.
                    CloseButtonKt.PopupCloseButton(androidx.compose.foundation.a_2.e(c_2.s(modifier3), false, new PopupDialogAction((FragmentPopupDialog) captured, 1), 7), appComponent16, 0, 0);
                    composer3.p(true);
                } else {
                    ((o_2) appComponent16).Q();
                }
                return q_2.a;
            case 9:
                k_2 appComponent17 = (k_2) composerValue;
                if ((((Number) changedValue).intValue() & 11) != 2 || !((o_2) appComponent17).y()) {
                    // The dialog content is a shared singleton lambda, and the captured value is
                    // passed as the first argument of d0_2.k.
                    qb.o_2 dialogContent = ComposableSingletons$MessageDialogKt.INSTANCE.getLambda_1$YappliSDK_release();
                    d0_2.k((qb.a_2) captured, null, dialogContent, appComponent17, 510);
                } else {
                    ((o_2) appComponent17).Q();
                }
                return q_2.a;
            case 10:
                k_2 appComponent18 = (k_2) composerValue;
                if ((((Number) changedValue).intValue() & 11) != 2 || !((o_2) appComponent18).y()) {
                    CloseButtonKt.PopupCloseButton(androidx.compose.foundation.a_2.e(m_2.X, false, new NotificationAction((YLNotificationDialogFragment) captured, 4), 7), appComponent18, 0, 0);
                } else {
                    ((o_2) appComponent18).Q();
                }
                return q_2.a;
            case 11:
                k_2 appComponent19 = (k_2) composerValue;
                if ((((Number) changedValue).intValue() & 11) != 2 || !((o_2) appComponent19).y()) {
                    // The view model is fetched through YLMoreFragment._access$getViewModel each
                    // time this branch composes, rather than being captured directly.
                    MoreScreenKt.MoreScreen(YLMoreFragment._access$getViewModel((YLMoreFragment) captured), appComponent19, 8);
                } else {
                    ((o_2) appComponent19).Q();
                }
                return q_2.a;
            case 12:
                k_2 appComponent20 = (k_2) composerValue;
                if ((((Number) changedValue).intValue() & 11) != 2 || !((o_2) appComponent20).y()) {
                    ((TabWebViewFragment) captured).TabContent(appComponent20, 8);
                } else {
                    ((o_2) appComponent20).Q();
                }
                return q_2.a;
            case 13:
                // Uses mask 3 rather than 11: flags 2 give 2 & 3 = 2, so shouldCompose is false,
                // and flags 5 give 1, so it is true; changedBit for 5 is 5 & 1 = 1.
                int changedFlags = ((Number) changedValue).intValue();
                boolean shouldCompose = (changedFlags & 3) != 2;
                int changedBit = changedFlags & 1;
                o_2 composer4 = (o_2) ((k_2) composerValue);
                if (composer4.N(changedBit, shouldCompose)) {
                    throw null;
                }
                // Reached only when N returns false; Q() is then called and q_2.a is returned.
                composer4.Q();
                return q_2.a;
            case 14:
                k_2 appComponent21 = (k_2) composerValue;
                if ((((Number) changedValue).intValue() & 11) != 2 || !((o_2) appComponent21).y()) {
                    AtomFragment atomFragment = (AtomFragment) captured;
                    // The cross-fade is driven by the current ViewBlueprint of the view model's
                    // hierarchy, read through j0_2.d, and is labelled "AtomFragment.Cross-fade".
                    b0_2 crossfadeTransition = Z.d0_2.c((ViewBlueprint) j0_2.d(atomFragment.getViewModel().getViewHierarchy(), appComponent21).getValue(), "AtomFragment.Cross-fade", appComponent21, 48);
                    // The host View is read from the composition local
                    // AndroidCompositionLocals_androidKt.f and handed to t0.b_2.f both as the
                    // first argument and inside a ViewEffect whose second argument is null.
                    View view = (View) ((o_2) appComponent21).j(AndroidCompositionLocals_androidKt.f);
                    t0.b_2.f(view, new ViewEffect(view, null), appComponent21);
                    // The themed content receives both the transition and the fragment through
                    // DispatchingLambda with selector 4.
                    YappliThemeKt.YappliTheme(null, B0.g_2.e(-832268202, new DispatchingLambda(4, crossfadeTransition, atomFragment), appComponent21), appComponent21, 48, 1);
                } else {
                    ((o_2) appComponent21).Q();
                }
                return q_2.a;
            case 15:
                k_2 appComponent22 = (k_2) composerValue;
                if ((((Number) changedValue).intValue() & 11) != 2 || !((o_2) appComponent22).y()) {
                    // Fullscreen close button with Form2PagerAction bound to the captured pager
                    // fragment; its second argument is left null.
                    CloseButtonKt.FullscreenCloseButton(androidx.compose.foundation.a_2.e(m_2.X, false, new Form2PagerAction((Form2InputPagerFragment) captured, 2), 7), null, appComponent22, 0, 2);
                } else {
                    ((o_2) appComponent22).Q();
                }
                return q_2.a;
            default:
                k_2 appComponent23 = (k_2) composerValue;
                if ((((Number) changedValue).intValue() & 11) != 2 || !((o_2) appComponent23).y()) {
                    // Same shape as case 15, but bound to Form2ListAction on the captured
                    // Form2ListFragment.
                    CloseButtonKt.FullscreenCloseButton(androidx.compose.foundation.a_2.e(m_2.X, false, new Form2ListAction((Form2ListFragment) captured, 3), 7), null, appComponent23, 0, 2);
                } else {
                    ((o_2) appComponent23).Q();
                }
                return q_2.a;
        }
    }
}
