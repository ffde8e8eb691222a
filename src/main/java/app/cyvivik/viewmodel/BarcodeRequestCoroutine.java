/*
 * A one-step coroutine: create copies the captured arguments into a fresh instance, invoke starts
 * that instance, and invokeSuspend sends the single request. It returns either the suspension
 * marker or Unit. The token itself never comes back as the return value; it arrives only through
 * the Result callback.
 */
package app.cyvivik.viewmodel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.Result;

/**
 * Asks the partner's server for the member's token with the stored one (none the first time) for
 * the device barcodeNumber, member message, client pageState and installation storeId; the new
 * token becomes the session's and leads to the login (ViewModelCoroutine). A failure goes to
 * offlineLiveData.
 */
public final class BarcodeRequestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The captured arguments are final and are copied by create, so every run sends the same
     * request.
     */
    public final BarcodeViewModel viewModel;
    public final String authToken;
    public final String barcodeNumber;
    public final String message;
    public final int pageState;
    public final String storeId;
    /**
     * 0 until the request has been sent, then 1. If the coroutine resumes with 1, it skips the
     * request and finishes with Unit.
     */
    private int label;

    public BarcodeRequestCoroutine(BarcodeViewModel viewModel, String authToken, String barcodeNumber, String message,
                                   int pageState, String storeId, Continuation continuation) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, continuation);
        this.viewModel = viewModel;
        this.authToken = authToken;
        this.barcodeNumber = barcodeNumber;
        this.message = message;
        this.pageState = pageState;
        this.storeId = storeId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each start gets a new instance whose label is 0, so an instance that has already run is
        // not reused.
        return new BarcodeRequestCoroutine(this.viewModel, this.authToken, this.barcodeNumber, this.message, this.pageState, this.storeId, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BarcodeRequestCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure handed in on resumption is thrown here, before any state changes.
        ResultKt.throwOnFailure(result);
        if (this.label == 0) {
            // The label is set before the call, so re-entering after a suspension cannot send the
            // request a second time.
            this.label = 1;
            BarcodeViewModel viewModel = this.viewModel;
            // A null token gives 1 and the token "abc" gives 0. The callback captures this number
            // for the login.
            int firstTime = this.authToken == null ? 1 : 0;
            // A missing token is sent as an empty string rather than null.
            Object requested = viewModel.repository.getAuthToken(this.authToken == null ? "" : this.authToken, this.barcodeNumber,
                    this.message, this.pageState, this.storeId, new Result() {
                        @Override
                        public void onSuccess(String token) {
                            // The session id must be set first, because the login coroutine reads
                            // viewModel.sessionId when it sends its request.
                            viewModel.sessionId = token;
                            viewModel.launch(new ViewModelCoroutine(viewModel, firstTime));
                        }

                        @Override
                        public void onFailure(Result.FailureType failureType) {
                            viewModel.offlineLiveData.postValue(failureType);
                        }
                    }, this);
            // When the repository suspends, the marker goes back to the caller, and the coroutine
            // later resumes here with a label of 1.
            if (requested == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return requested;
            }
        }
        return Unit.INSTANCE;
    }
}
