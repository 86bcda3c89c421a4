package names;

import org.jetbrains.annotations.NotNull;

/** A fully qualified name, such as kotlin.coroutines.experimental.Continuation. */
public final class FqName {
   @NotNull
   private final String name;

   public FqName(@NotNull String name) {
      this.name = name;
   }

   @Override
   public String toString() {
      return name;
   }
}
