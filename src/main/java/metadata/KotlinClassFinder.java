package metadata;

import names.ClassId;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Looks up a class by ClassId; callers must handle a null result.
 */
public interface KotlinClassFinder {
   @Nullable
   public ClassLookupResult find(@NotNull ClassId classId);
}
