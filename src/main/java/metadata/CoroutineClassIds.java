/*
 * Holds one fully qualified name for the experimental coroutines Continuation type, built once and
 * returned by its getter.
 */
package metadata;

import kotlin.reflect.jvm.internal.impl.name.FqName;

import org.jetbrains.annotations.NotNull;

public final class CoroutineClassIds {
   @NotNull
   private static final FqName continuationClassId = new FqName("kotlin.coroutines.experimental.Continuation");

   public static final FqName getContinuationClassId() {
      return continuationClassId;
   }
}
