package app.cyvivik.viewmodel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import jp.co.valvilio.pointpartner.cyvivik.sdk.data.repository.NetworkRepositoryImplementation;
import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.Result;

/**
 * The view model's requests of the partner's server, by kind: 0 the sorry and error documents
 * (the repository stores them for the sorry and network error pages), 1 the config, whose device
 * id leads to the token (loadingLiveData), and 2 the login with the session's token, whose final
 * URL is the barcode page (navigationLiveData). A failure of the config or the login goes to
 * offlineLiveData.
 */
public final class ViewModelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BarcodeViewModel viewModel;
    public final int kind;
    /** For the login: 1 when the member had no token before this session, else 0. */
    public final int firstTime;
    /** The requests of this kind made so far. */
    private int label;

    public ViewModelCoroutine(BarcodeViewModel viewModel, Continuation continuation, int kind) {
        this(viewModel, continuation, kind, 0);
    }

    /** The login, first or not. */
    public ViewModelCoroutine(BarcodeViewModel viewModel, int firstTime) {
        this(viewModel, null, 2, firstTime);
    }

    private ViewModelCoroutine(BarcodeViewModel viewModel, Continuation continuation, int kind, int firstTime) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.kind = kind;
        this.firstTime = firstTime;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ViewModelCoroutine(this.viewModel, continuation, this.kind, this.firstTime);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ViewModelCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Each request is only enqueued; its answer comes to its Result.
        while (this.label < (this.kind == 0 ? 2 : 1)) {
            int step = this.label++;
            if (request(step) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }

    private Object request(int step) {
        BarcodeViewModel viewModel = this.viewModel;
        NetworkRepositoryImplementation repository = viewModel.repository;
        switch (this.kind) {
            case 0: {
                // The documents are kept for later; a failure leaves the pages to their messages.
                Result stored = new Result() {
                    @Override
                    public void onSuccess(String data) {
                    }

                    @Override
                    public void onFailure(Result.FailureType failureType) {
                    }
                };
                return step == 0 ? repository.getSorryDocument(stored, this) : repository.getErrorDocument(stored, this);
            }
            case 1:
                return repository.getConfigInformation(viewModel.message, viewModel.pageState, viewModel.storeId, new Result() {
                    @Override
                    public void onSuccess(String deviceId) {
                        viewModel.barcodeNumber = deviceId;
                        viewModel.loadingLiveData.postValue(Boolean.TRUE);
                    }

                    @Override
                    public void onFailure(Result.FailureType failureType) {
                        viewModel.offlineLiveData.postValue(failureType);
                    }
                }, this);
            default:
                return repository.login(viewModel.sessionId, viewModel.barcodeNumber, viewModel.pageState, viewModel.message, viewModel.storeId, this.firstTime, new Result() {
                    @Override
                    public void onSuccess(String url) {
                        viewModel.navigationLiveData.postValue(url);
                    }

                    @Override
                    public void onFailure(Result.FailureType failureType) {
                        viewModel.offlineLiveData.postValue(failureType);
                    }
                }, this);
        }
    }
}
