/*
 * Holds two shared one-argument functions over Resources. Each rejects a null argument and
 * otherwise returns false, whatever its kind.
 */
package app.cyvivik.viewmodel;

import android.content.res.Resources;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResourcesPredicate extends Lambda implements Function1 {
    public final int kind;
    /**
     * Both pass 1 as the Lambda arity and differ only in kind, which does not change the result of
     * invoke.
     */
    public static final ResourcesPredicate DEFAULT = new ResourcesPredicate(1, 0);
    public static final ResourcesPredicate ALTERNATE = new ResourcesPredicate(1, 1);

    public ResourcesPredicate(int i, int i2) {
        super(i);
        this.kind = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            default:
                Intrinsics.checkNotNullParameter((Resources) obj, "it");
                return Boolean.FALSE;
            case 1:
                Intrinsics.checkNotNullParameter((Resources) obj, "it");
                return Boolean.FALSE;
        }
    }
}
