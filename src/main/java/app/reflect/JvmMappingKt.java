/*
 * Maps reflection wrappers back to the java.lang.reflect objects behind them. Constructors and
 * methods come from the member of the callable's caller, fields from a lazily computed backing
 * field, and types from a cached Java type with a conversion fallback. The constructor, field and
 * method lookups return null where the wrapper does not resolve to the requested kind.
 */
package app.reflect;

import reflectimpl.LazySoftValue;
import reflectimpl.ReflectImplLookup;
import reflectimpl.PropertyImpl;
import reflectimpl.FrameCallback;
import reflectimpl.TypeImpl;

import reflectcalls.Caller;

import base.LazyRef;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import jvminternal.Intrinsics;
import jvminternal.ReflectType;

import reflection.TypeConverter;
import reflection.ReflectFunction;
import reflection.ReflectProperty;

public abstract class JvmMappingKt {
    /**
     * Returns the constructor behind the function's caller, or null when the function is not a
     * callable implementation, has no caller or member, or its member is not a Constructor.
     */
    public static final Constructor getJavaConstructor(ReflectFunction function) {
        Constructor constructor = null;
        Intrinsics.checkNotNullParameter(function, "<this>");
        FrameCallback callable = ReflectImplLookup.asCallableImpl(function);
        Caller caller = callable != null ? callable.getCaller() : null;
        Member member = caller != null ? caller.getMember() : null;
        if (member instanceof Constructor) {
            constructor = (Constructor) member;
        }
        return constructor;
    }

    /**
     * Reads the backing field through a lazy reference, so it is looked up on first access;
     * returns null when the property is not a PropertyImpl or has no backing field.
     */
    public static final Field getJavaField(ReflectProperty property) {
        Intrinsics.checkNotNullParameter(property, "<this>");
        PropertyImpl propertyImpl = ReflectImplLookup.asPropertyImpl(property);
        if (propertyImpl != null) {
            Field backingField = (Field) ((LazyRef) propertyImpl.javaFieldLazy).getValue();
            if (backingField != null) {
                return backingField;
            }
        }
        return null;
    }

    /**
     * Follows the same path as getJavaConstructor but keeps only a Method member; a constructor
     * member gives null here.
     */
    public static final Method getJavaMethod(ReflectFunction function) {
        Intrinsics.checkNotNullParameter(function, "<this>");
        FrameCallback callable = ReflectImplLookup.asCallableImpl(function);
        Caller caller = callable != null ? callable.getCaller() : null;
        Member member = caller != null ? caller.getMember() : null;
        if (!(member instanceof Method)) {
            return null;
        }
        return (Method) member;
    }

    /**
     * Requires a TypeImpl; any other ReflectType fails the cast with ClassCastException.
     */
    public static final Type getJavaType(ReflectType reflectType) {
        Intrinsics.checkNotNullParameter(reflectType, "<this>");
        TypeImpl typeImpl = (TypeImpl) reflectType;
        LazySoftValue javaTypeLazy = typeImpl.javaTypeLazy;
        Type type = javaTypeLazy != null ? (Type) javaTypeLazy.invoke() : null;
        // On a null first read the lazy value is read once more, and only then does it fall back
        // to TypeConverter.toJavaType with false as its second argument.
        if (type == null) {
            LazySoftValue javaTypeLazy2 = typeImpl.javaTypeLazy;
            Type type2 = javaTypeLazy2 != null ? (Type) javaTypeLazy2.invoke() : null;
            Type type3 = type2;
            if (type2 != null) {
                type = type3;
            } else {
                type = TypeConverter.toJavaType(reflectType, false);
            }
        }
        return type;
    }
}
