/*
 * Keeps one int state in step with the lower half of a PackedSize value; the kind field does not
 * change the behaviour.
 */
package app.bookreader.ui;

import base.UnitValue;
import functions.Function1;
import runtime.IntState;
import runtime.IntStateImpl;
import units.PackedSize;

public final class IntStateSetter implements Function1 {
    public final int kind;
    public final IntState $state;

    public IntStateSetter(IntState intState, int i) {
        this.kind = i;
        this.$state = intState;
    }

    // Stores the lower 32 bits of the packed size in the state
    @Override // Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((IntStateImpl) this.$state).setIntValue((int) (((PackedSize) obj).packedValue & 4294967295L));
                return UnitValue.INSTANCE;
            default:
                ((IntStateImpl) this.$state).setIntValue((int) (((PackedSize) obj).packedValue & 4294967295L));
                return UnitValue.INSTANCE;
        }
    }
}
