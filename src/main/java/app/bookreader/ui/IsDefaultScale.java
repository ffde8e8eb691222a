/*
 * Returns true only when the value from the scale state's d() equals 1.0f exactly, so 1.0001f
 * counts as not default. Both switch branches run the same test, so $r8$classId does not change
 * the answer.
 */
package app.bookreader.ui;

import androidx.compose.runtime.MutableFloatState;
import kotlin.jvm.functions.Function0;

public final class IsDefaultScale implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ MutableFloatState $scale;

    public IsDefaultScale(MutableFloatState mutableFloatState, int i) {
        this.$r8$classId = i;
        this.$scale = mutableFloatState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                return Boolean.valueOf(((t0.b0_2) this.$scale).d() == 1.0f);
            default:
                return Boolean.valueOf(((t0.b0_2) this.$scale).d() == 1.0f);
        }
    }
}
