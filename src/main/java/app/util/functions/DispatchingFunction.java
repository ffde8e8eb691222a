/*
 * A one-argument function chosen by selector. Selector 0 turns a string into a Name with
 * guessByFirstCharacter; any other selector calls the supplier held by the FunctionHolder argument
 * and returns its result.
 */
package app.util.functions;

import holders.FunctionHolder;

import kotlin.reflect.jvm.internal.impl.name.Name;

import functions.Function1;

public final class DispatchingFunction implements Function1 {

    public final int selector;

    public DispatchingFunction(int selector) {

        this.selector = selector;
    }

    @Override
    public final Object invoke(Object p0) {

        switch (selector) {

            case 0: {
                return Name .guessByFirstCharacter( (String) p0);
            }
            default: {
                return ((FunctionHolder)p0) .supplier .invoke();
            }
        }
    }
}
