/*
 * Wraps a SegmentSource as a coroutine context element, so segment lookups can be made through a
 * coroutine context. Every instance reports the same static ContextKey. plus, get and minusKey
 * delegate to ContextHelpers, while fold applies the combiner once to this lone element.
 */
package app.camera;

import app.coroutines.ContextHelpers;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import app.runtime.SegmentSource;

import app.context.ContextElement;

import app.keys.ContextKey;

public final class ScopedContextElement implements ContextElement, CoroutineContext.Element {
    /**
     * Created once at class load and shared by every instance.
     */
    public static final ContextKey key = new ContextKey(4);
    public final SegmentSource delegate;

    public ScopedContextElement(SegmentSource scopedContextElement) {
        this.delegate = scopedContextElement;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return ContextHelpers.plusWith(this, context);
    }

    @Override
    public final Object fold(Object obj, Function2 combiner) {
        return combiner.invoke(obj, this);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key2) {
        return ContextHelpers.getOf(this, key2);
    }

    @Override
    public final CoroutineContext.Key getKey() {
        return key;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key2) {
        return ContextHelpers.minusKeyOf(this, key2);
    }

    /**
     * Returns the delegate's segments whatever Integer is passed.
     */
    @Override
    public final List getSegments(Integer num) {
        return this.delegate.getSegments();
    }
}
