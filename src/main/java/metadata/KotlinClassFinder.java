/*
 * Looks up a class by its ClassId and returns a lookup result or null.
 */
package metadata;

import kotlin.reflect.jvm.internal.impl.name.ClassId;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface KotlinClassFinder {
   @Nullable
   public ClassLookupResult find(@NotNull ClassId classId);
}
