package app.cyvivik.viewmodel;

import K6.N7_2;

import androidx.lifecycle.w0_2;

import hb.j;

import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.AppDatabase;
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.TokenEntity;
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.mapper.ConfigMapperKt;
import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.Result;

import pc.x_2;

import qb.n_2;

/**
 * Reads the stored auth token and starts BarcodeRequestCoroutine. Reports SERVER_ERROR instead
 * when the required view model state is missing.
 */
public final class LoadAuthTokenCoroutine extends j implements n_2 {
    public final BarcodeViewModel viewModel;

    public LoadAuthTokenCoroutine(BarcodeViewModel barcodeViewModel, fb.c_2 continuation) {
        super(2, continuation);
        this.viewModel = barcodeViewModel;
    }

    @Override
    public final fb.c_2 create(Object obj, fb.c_2 continuation) {
        return new LoadAuthTokenCoroutine(this.viewModel, continuation);
    }

    /**
     * Builds a fresh instance for the given continuation and runs its body at once. invoke always
     * returns unit, ignoring invokeSuspend's result.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        fb.c_2 continuation = (fb.c_2) obj2;
        LoadAuthTokenCoroutine coroutine = new LoadAuthTokenCoroutine(this.viewModel, continuation);
        ab.q_2 unit = ab.q_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String authToken;
        gb.a_2 suspended = gb.a_2.COROUTINE_SUSPENDED;
        N7_2.b(obj);
        BarcodeViewModel barcodeViewModel = this.viewModel;
        // Proceeds only when pageState is positive and both barcodeNumber and storeId are non-null
        // and not flagged by nc.i_2.v. Any other case posts SERVER_ERROR.
        if (barcodeViewModel.pageState > 0) {
            String number = barcodeViewModel.barcodeNumber;
            if (number != null && !nc.i_2.v(number)) {
                String store = barcodeViewModel.storeId;
                if (store != null && !nc.i_2.v(store)) {
                    TokenEntity tokenData = AppDatabase.Companion.invoke(barcodeViewModel.application).tokenDAO().getTokenData();
                    // With no stored token row, the request still starts with a null auth token.
                    if (tokenData != null) {
                        authToken = ConfigMapperKt.decryptAuthToken(tokenData);
                    } else {
                        authToken = null;
                    }
                    // Set before the request launches, so sessionId also becomes null when no
                    // token is stored.
                    barcodeViewModel.sessionId = authToken;
                    String barcodeNumber = barcodeViewModel.barcodeNumber;
                    rb.l_2.b(barcodeNumber);
                    String message = barcodeViewModel.message;
                    int pageState = barcodeViewModel.pageState;
                    String storeId = barcodeViewModel.storeId;
                    rb.l_2.b(storeId);
                    // The fields are copied into locals first, so the request uses the values as
                    // they stood at launch.
                    x_2.y(w0_2.n(barcodeViewModel), null, null, new BarcodeRequestCoroutine(barcodeViewModel, authToken, barcodeNumber, message, pageState, storeId, null), 3);
                    return ab.q_2.a;
                }
            }
        }
        barcodeViewModel.offlineLiveData.i(Result.FailureType.SERVER_ERROR);
        return ab.q_2.a;
    }
}
