/*
 * Single shared function that turns its argument, cast to KotlinType, into that type's toString
 * text.
 */
package app.typestrings;

import kotlin.reflect.jvm.internal.impl.resolve.constants.IntegerLiteralTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import qb.Function1;

import rb.Intrinsics;

public final class TypeToStringMapper implements Function1 {
    public static final TypeToStringMapper INSTANCE = new TypeToStringMapper();

    @Override
    public final Object invoke(Object o) {
        KotlinType kotlinType = (KotlinType) o;
        IntegerLiteralTypeConstructor.Companion companion = IntegerLiteralTypeConstructor.Companion;
        // Checked under the name "it" before use; an argument of another type already fails at the
        // cast above.
        Intrinsics.e(kotlinType, "it");
        return kotlinType.toString();
    }
}
