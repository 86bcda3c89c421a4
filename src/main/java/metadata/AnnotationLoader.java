/*
 * Contract for reading annotations of type A from serialized Kotlin metadata, with one method per
 * declaration kind: classes, properties and their delegates, functions, callables, value
 * parameters, enum entries, types and type parameters. Declarations inside a container take the
 * ProtoContainer that holds them, while types and type parameters take a NameResolver instead.
 * Every result is marked non-null, so an empty list stands for no annotations.
 */
package metadata;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ProtoContainer;

import org.jetbrains.annotations.NotNull;

public interface AnnotationLoader<A> {
   @NotNull
   public List<A> loadEnumEntryAnnotations(@NotNull ProtoContainer container, @NotNull ProtoBuf.EnumEntry proto);

   @NotNull
   public List<A> loadTypeAnnotations(@NotNull ProtoBuf.Type proto, @NotNull NameResolver nameResolver);

   @NotNull
   public List<A> loadPropertyAnnotations(@NotNull ProtoContainer container, @NotNull ProtoBuf.Property proto);

   @NotNull
   public List<A> loadFunctionAnnotations(@NotNull ProtoContainer container, @NotNull MessageLite proto, @NotNull AnnotatedCallableKind kind);

   /**
    * parameterIndex picks the parameter within callableProto, and kind says which callable form
    * that proto belongs to.
    */
   @NotNull
   public List<A> loadValueParameterAnnotations(@NotNull ProtoContainer container, @NotNull MessageLite callableProto, @NotNull AnnotatedCallableKind kind, int parameterIndex, @NotNull ProtoBuf.ValueParameter proto);

   @NotNull
   public List<A> loadClassAnnotations(@NotNull ProtoContainer.Class container);

   @NotNull
   public List<A> loadPropertyDelegateAnnotations(@NotNull ProtoContainer container, @NotNull ProtoBuf.Property proto);

   @NotNull
   public List<A> loadTypeParameterAnnotations(@NotNull ProtoBuf.TypeParameter proto, @NotNull NameResolver nameResolver);

   @NotNull
   public List<A> loadCallableAnnotations(@NotNull ProtoContainer container, @NotNull MessageLite proto, @NotNull AnnotatedCallableKind kind);
}
