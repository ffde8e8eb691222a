/*
 * Checks the view model's inputs, reads and decrypts the stored auth token, saves it as sessionId,
 * and then launches BarcodeRequestCoroutine with the current barcodeNumber, message, pageState and
 * storeId. Failed checks post SERVER_ERROR to offlineLiveData instead. The body has no suspension
 * point, so invokeSuspend finishes in a single call. ActivityActionHandler launches it on the IO
 * dispatcher, which keeps the database read below off the main thread.
 */
package app.cyvivik.viewmodel;

import androidx.lifecycle.ViewModelKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.AppDatabase;
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.TokenEntity;
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.mapper.ConfigMapperKt;
import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.Result;


public final class LoadAuthTokenCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BarcodeViewModel viewModel;

    public LoadAuthTokenCoroutine(BarcodeViewModel barcodeViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = barcodeViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create and invoke each build a fresh instance bound to the same view model, so separate
        // runs share only that view model.
        return new LoadAuthTokenCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        LoadAuthTokenCoroutine coroutine = new LoadAuthTokenCoroutine(this.viewModel, continuation);
        Unit unit = Unit.INSTANCE;
        // invoke runs the body directly and returns Unit. The body returns Unit on both of its
        // paths, so no other result is dropped.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String authToken;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the coroutine was resumed with one.
        ResultKt.throwOnFailure(obj);
        BarcodeViewModel barcodeViewModel = this.viewModel;
        // Proceeds only when pageState is positive and both barcodeNumber and storeId are non-null
        // and not flagged by StringsKt.isBlank. Any other case posts SERVER_ERROR.
        if (barcodeViewModel.pageState > 0) {
            String number = barcodeViewModel.barcodeNumber;
            if (number != null && !StringsKt.isBlank(number)) {
                String store = barcodeViewModel.storeId;
                if (store != null && !StringsKt.isBlank(store)) {
                    // Reads the token synchronously from the database. With no stored row,
                    // authToken stays null, and the request is still launched with a null token
                    // and a null sessionId.
                    TokenEntity tokenData = AppDatabase.Companion.invoke(barcodeViewModel.application).tokenDAO().getTokenData();
                    if (tokenData != null) {
                        authToken = ConfigMapperKt.decryptAuthToken(tokenData);
                    } else {
                        authToken = null;
                    }
                    barcodeViewModel.sessionId = authToken;
                    // The fields are read again after validation. checkNotNull throws if one
                    // became null in between.
                    String barcodeNumber = barcodeViewModel.barcodeNumber;
                    Intrinsics.checkNotNull(barcodeNumber);
                    String message = barcodeViewModel.message;
                    int pageState = barcodeViewModel.pageState;
                    String storeId = barcodeViewModel.storeId;
                    Intrinsics.checkNotNull(storeId);
                    // The child runs in viewModelScope with that scope's own dispatcher, not this
                    // coroutine's IO context, and this coroutine returns without waiting for it.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(barcodeViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BarcodeRequestCoroutine(barcodeViewModel, authToken, barcodeNumber, message, pageState, storeId, null));
                    return Unit.INSTANCE;
                }
            }
        }
        // For example, pageState 0, a null barcodeNumber, or a storeId of "   " all end here.
        barcodeViewModel.offlineLiveData.postValue(Result.FailureType.SERVER_ERROR);
        return Unit.INSTANCE;
    }
}
