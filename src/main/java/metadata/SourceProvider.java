/*
 * Supplies a source element that may be null. NullSourceProvider is a shared singleton that
 * returns null every time.
 */
package metadata;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SourceProvider {
   @Nullable
   public SourceElement getSource();

   public static final class NullSourceProvider implements SourceProvider {
      @NotNull
      public static final SourceProvider.NullSourceProvider instance = new SourceProvider.NullSourceProvider();

      /**
       * The private constructor keeps the shared instance the only one.
       */
      private NullSourceProvider() {
      }

      @Override
      @Nullable
      public SourceElement getSource() {
         return null;
      }
   }
}
