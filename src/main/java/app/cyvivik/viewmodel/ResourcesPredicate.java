package app.cyvivik.viewmodel;

import android.content.res.Resources;

import qb.k_2;

import rb.n_2;

/**
 * Both kinds answer false for any Resources. kind only tells the two shared instances apart.
 */
public final class ResourcesPredicate extends n_2 implements k_2 {
    public final int kind;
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
                rb.l_2.e((Resources) obj, "it");
                return Boolean.FALSE;
            case 1:
                rb.l_2.e((Resources) obj, "it");
                return Boolean.FALSE;
        }
    }
}
