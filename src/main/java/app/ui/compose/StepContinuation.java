/*
 * Resumes StepCollector.emit: invokeSuspend records the result, sets label's top bit, and calls
 * emit again with a null value and this continuation.
 */
package app.ui.compose;

public final class StepContinuation extends hb.c_2 {
    public Object L$0;
    public int label;
    public final StepCollector owner;
    public Object result;

    public StepContinuation(StepCollector owner, fb.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
