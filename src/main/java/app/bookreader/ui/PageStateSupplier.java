package app.bookreader.ui;

/**
 * Kind 0 returns a pair of d.c.d() and b().k; any other kind returns d.c.d() alone.
 */
public final class PageStateSupplier implements qb.a_2 {
    public final int kind;
    public final h0.x_2 holder;

    public PageStateSupplier(h0.x_2 pageStateHolder, int i) {
        this.kind = i;
        this.holder = pageStateHolder;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        h0.x_2 pageStateHolder = this.holder;
        switch (i) {
            case 0:
                return new ab.i_2(pageStateHolder.d.c.d(), pageStateHolder.b().k);
            default:
                return pageStateHolder.d.c.d();
        }
    }
}
