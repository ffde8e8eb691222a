/*
 * Represents a two-argument reference to MemberDeserializer.loadFunction. It exposes the target's
 * name, owning class and JVM signature, and invoke forwards straight to the real method.
 */
package app.reflect;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer;

import functions.TwoArgFunction;

import jvminternal.ReflectionAccess;
import jvminternal.FunctionReferenceBase;
import jvminternal.Intrinsics;

import reflection.DeclarationContainer;

public final class LoadFunctionReference extends FunctionReferenceBase implements TwoArgFunction {
    /**
     * Shared instance; the arity of 2 matches the receiver plus the one proto argument that invoke
     * takes.
     */
    public static final LoadFunctionReference INSTANCE = new LoadFunctionReference(2);

    public LoadFunctionReference(int arity) {
        super(arity);
    }

    @Override
    public final String getName() {
        return "loadFunction";
    }

    @Override
    public final DeclarationContainer getOwner() {
        return ReflectionAccess.factory.getOrCreateClass(MemberDeserializer.class);
    }

    @Override
    public final String getSignature() {
        // JVM descriptor of the target, taking a ProtoBuf$Function and returning a
        // SimpleFunctionDescriptor, matching the name from getName.
        return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;";
    }

    @Override
    public final Object invoke(Object receiver, Object proto) {
        MemberDeserializer memberDeserializer = (MemberDeserializer) receiver;
        ProtoBuf.Function function = (ProtoBuf.Function) proto;
        Intrinsics.checkNotNullParameter(memberDeserializer, "p0");
        Intrinsics.checkNotNullParameter(function, "p1");
        return memberDeserializer.loadFunction(function);
    }
}
