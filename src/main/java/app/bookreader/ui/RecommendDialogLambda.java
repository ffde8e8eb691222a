/*
 * Supplies seven shared composable bodies, one per kind, each taking a composer and a flags value.
 * Kind 0 only handles the skip test, kind 1 draws a single element through f0.s_2.a, and kinds 2
 * to 6 each call BookRecommendDialog_nBX6wN0 with fixed texts, a fixed color pair and two
 * remembered callbacks. The static constants are the only instances built here, and each maps to
 * one kind. invoke switches on that kind and always returns ab.q_2.a.
 */
package app.bookreader.ui;

import li.yapp.sdk.features.ebook.presentation.view.composable.BookRecommendDialogKt;

public final class RecommendDialogLambda implements qb.n_2 {
    public static final RecommendDialogLambda EMPTY = new RecommendDialogLambda(0);
    public static final RecommendDialogLambda BACKGROUND_BOX = new RecommendDialogLambda(1);
    public static final RecommendDialogLambda READ_COMPLETE_DIALOG = new RecommendDialogLambda(2);
    public static final RecommendDialogLambda IMAGE_THANKS_DIALOG = new RecommendDialogLambda(3);
    public static final RecommendDialogLambda PRESENT_DIALOG = new RecommendDialogLambda(4);
    public static final RecommendDialogLambda IMAGE_ONLY_DIALOG = new RecommendDialogLambda(5);
    /**
     * BUTTON_ONLY_DIALOG takes the default branch, so a kind of 6, or any value outside 0 to 5,
     * draws that dialog.
     */
    public static final RecommendDialogLambda BUTTON_ONLY_DIALOG = new RecommendDialogLambda(6);

    public final int kind;

    public RecommendDialogLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        ab.q_2 unitValue = ab.q_2.a;
        switch (i) {
            case 0:
                t0.k_2 composer = (t0.k_2) obj;
                // The flags are masked with 11 and compared with 2. A flags value of 2 gives 2 and
                // reaches the y() check, while 3 gives 3 and does not. Kind 0 emits nothing on
                // either path, so Q() is its only possible effect.
                if ((((Number) obj2).intValue() & 11) == 2) {
                    t0.o_2 composerImpl = (t0.o_2) composer;
                    if (composerImpl.y()) {
                        composerImpl.Q();
                    }
                }
                return unitValue;
            case 1:
                t0.k_2 composer2 = (t0.k_2) obj;
                // Kind 1 inverts the same test: it draws unless the masked flags equal 2 and y()
                // returns true, in which case only Q() is called.
                if ((((Number) obj2).intValue() & 11) != 2 || !((t0.o_2) composer2).y()) {
                    f0.s_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.j(G0.m_2.X, 64), N0.o_2.e, N0.k_2.a), composer2, 6);
                } else {
                    ((t0.o_2) composer2).Q();
                }
                return unitValue;
            case 2:
                t0.k_2 composer3 = (t0.k_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !((t0.o_2) composer3).y()) {
                    // Kinds 2, 3 and 4 use this same pair of color values. Kinds 5 and 6 share a
                    // different first value with the same second value, and every value is built
                    // through N0.k_2.c.
                    long Color = N0.k_2.c(4294002466L);
                    long Color2 = N0.k_2.c(4294967295L);
                    t0.o_2 composerImpl2 = (t0.o_2) composer3;
                    composerImpl2.W(-1864693534);
                    // A new B4.j(29) is made and passed to h0 only when K() returns the t0.j.a
                    // sentinel; any other value returned by K() is used as the callback unchanged.
                    Object rememberedValue = composerImpl2.K();
                    if (rememberedValue == t0.j.a) {
                        rememberedValue = new B4.j(29);
                        composerImpl2.h0(rememberedValue);
                    }
                    qb.a_2 function0 = (qb.a_2) rememberedValue;
                    // The second callback goes through the same sentinel test, using the value
                    // from L6.f_2.k with a separate key and false. As a result, the two callbacks
                    // are checked and created independently, even though both start as B4.j(29).
                    Object k = L6.f_2.k(-1864692478, composerImpl2, false);
                    if (k == t0.j.a) {
                        k = new B4.j(29);
                        composerImpl2.h0(k);
                    }
                    // p(false) follows the W call at the branch start and comes before the dialog
                    // call. Every dialog branch keeps this W, K, h0, p order with its own keys, so
                    // a new branch should copy it as a whole.
                    composerImpl2.p(false);
                    // The dialog takes four strings, then the two colors, then the two callbacks.
                    // Here the first and fourth strings are empty, and only the second and third
                    // carry text.
                    BookRecommendDialogKt.BookRecommendDialog_nBX6wN0("", "読了ありがとうございます。", "引き続き、XXXアプリをお楽しみください。", "", Color, Color2, function0, (qb.a_2) k, composerImpl2, 14380470);
                } else {
                    ((t0.o_2) composer3).Q();
                }
                return unitValue;
            case 3:
                t0.k_2 composer4 = (t0.k_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !((t0.o_2) composer4).y()) {
                    long Color3 = N0.k_2.c(4294002466L);
                    long Color4 = N0.k_2.c(4294967295L);
                    t0.o_2 composerImpl3 = (t0.o_2) composer4;
                    composerImpl3.W(-357126525);
                    Object rememberedValue2 = composerImpl3.K();
                    if (rememberedValue2 == t0.j.a) {
                        rememberedValue2 = new B4.j(29);
                        composerImpl3.h0(rememberedValue2);
                    }
                    qb.a_2 function02 = (qb.a_2) rememberedValue2;
                    Object k2 = L6.f_2.k(-357125469, composerImpl3, false);
                    if (k2 == t0.j.a) {
                        k2 = new B4.j(29);
                        composerImpl3.h0(k2);
                    }
                    composerImpl3.p(false);
                    // This branch sets the first and second strings and leaves the third and
                    // fourth empty.
                    BookRecommendDialogKt.BookRecommendDialog_nBX6wN0("https://via.placeholder.com/150", "最後までお読みいただき、ありがとうございます。", "", "", Color3, Color4, function02, (qb.a_2) k2, composerImpl3, 14380470);
                } else {
                    ((t0.o_2) composer4).Q();
                }
                return unitValue;
            case 4:
                t0.k_2 composer5 = (t0.k_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !((t0.o_2) composer5).y()) {
                    long Color5 = N0.k_2.c(4294002466L);
                    long Color6 = N0.k_2.c(4294967295L);
                    t0.o_2 composerImpl4 = (t0.o_2) composer5;
                    composerImpl4.W(1150440676);
                    Object rememberedValue3 = composerImpl4.K();
                    if (rememberedValue3 == t0.j.a) {
                        rememberedValue3 = new B4.j(29);
                        composerImpl4.h0(rememberedValue3);
                    }
                    qb.a_2 function03 = (qb.a_2) rememberedValue3;
                    Object k3 = L6.f_2.k(1150441732, composerImpl4, false);
                    if (k3 == t0.j.a) {
                        k3 = new B4.j(29);
                        composerImpl4.h0(k3);
                    }
                    composerImpl4.p(false);
                    // Kind 4 is the only dialog branch that fills the second, third and fourth
                    // strings while leaving the first one empty.
                    BookRecommendDialogKt.BookRecommendDialog_nBX6wN0("", "閲覧ありがとうございます！", "XXXをお読みいただいたお客様に、スペシャルなプレゼントコンテンツをご用意しています。", "特典をもらう", Color5, Color6, function03, (qb.a_2) k3, composerImpl4, 14380470);
                } else {
                    ((t0.o_2) composer5).Q();
                }
                return unitValue;
            case 5:
                t0.k_2 composer6 = (t0.k_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !((t0.o_2) composer6).y()) {
                    long Color7 = N0.k_2.c(4288124823L);
                    long Color8 = N0.k_2.c(4294967295L);
                    t0.o_2 composerImpl5 = (t0.o_2) composer6;
                    composerImpl5.W(-1636960379);
                    Object rememberedValue4 = composerImpl5.K();
                    if (rememberedValue4 == t0.j.a) {
                        rememberedValue4 = new B4.j(29);
                        composerImpl5.h0(rememberedValue4);
                    }
                    qb.a_2 function04 = (qb.a_2) rememberedValue4;
                    Object k4 = L6.f_2.k(-1636959323, composerImpl5, false);
                    if (k4 == t0.j.a) {
                        k4 = new B4.j(29);
                        composerImpl5.h0(k4);
                    }
                    composerImpl5.p(false);
                    // Kind 5 fills only the first string; the other three are empty.
                    BookRecommendDialogKt.BookRecommendDialog_nBX6wN0("https://via.placeholder.com/150", "", "", "", Color7, Color8, function04, (qb.a_2) k4, composerImpl5, 14380470);
                } else {
                    ((t0.o_2) composer6).Q();
                }
                return unitValue;
            default:
                t0.k_2 composer7 = (t0.k_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !((t0.o_2) composer7).y()) {
                    long Color9 = N0.k_2.c(4288124823L);
                    long Color10 = N0.k_2.c(4294967295L);
                    t0.o_2 composerImpl6 = (t0.o_2) composer7;
                    composerImpl6.W(-129394906);
                    Object rememberedValue5 = composerImpl6.K();
                    if (rememberedValue5 == t0.j.a) {
                        rememberedValue5 = new B4.j(29);
                        composerImpl6.h0(rememberedValue5);
                    }
                    qb.a_2 function05 = (qb.a_2) rememberedValue5;
                    Object k5 = L6.f_2.k(-129393850, composerImpl6, false);
                    if (k5 == t0.j.a) {
                        k5 = new B4.j(29);
                        composerImpl6.h0(k5);
                    }
                    composerImpl6.p(false);
                    // Kind 6 fills only the fourth string, with the same text as kind 4; the other
                    // three are empty.
                    BookRecommendDialogKt.BookRecommendDialog_nBX6wN0("", "", "", "特典をもらう", Color9, Color10, function05, (qb.a_2) k5, composerImpl6, 14380470);
                } else {
                    ((t0.o_2) composer7).Q();
                }
                return unitValue;
        }
    }
}
