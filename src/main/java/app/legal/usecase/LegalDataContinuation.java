/*
 * Holds the state of a suspending legal-data request. On each resume, invokeSuspend stores the
 * result, sets the resume flag in label and calls LegalUseCase.getLegalData_gIAlu_s again, passing
 * null and itself.
 */
package app.legal.usecase;

import ab.l_2;

import hb.c_2;

import li.yapp.sdk.features.legal.domain.usecase.LegalUseCase;

public final class LegalDataContinuation extends c_2 {

    public Object result;

    public int label;

    public final LegalUseCase useCase;

    public LegalDataContinuation(LegalUseCase legalUseCase, fb.c_2 continuation) {
        super(continuation);
        this.useCase = legalUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit so the suspending call knows it is being resumed.
        this.label |= Integer.MIN_VALUE;
        Object legalData = this.useCase.getLegalData_gIAlu_s(null, this);
        // The COROUTINE_SUSPENDED marker is returned as is; any other value is wrapped in l_2
        // before it is returned.
        return legalData == gb.a_2.COROUTINE_SUSPENDED ? legalData : new l_2(legalData);
    }
}
