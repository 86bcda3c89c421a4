/*
 * Six boolean flags, each with a fixed default answer kept in a static helper class so
 * implementations can share it. DefaultBooleanFlags is a singleton whose methods all forward to
 * that helper. It therefore reports enabled, while hidden, experimental, deprecated, internal and
 * sealed are all false.
 */
package metadata;

import org.jetbrains.annotations.NotNull;

public interface BooleanFlags {
   public boolean isEnabled();

   public boolean isHidden();

   public boolean isExperimental();

   public boolean isDeprecated();

   public boolean isInternal();

   public boolean isSealed();

   /**
    * Each helper takes the flags object but ignores it and returns a constant; only isEnabled
    * returns true.
    */
   public static final class DefaultBooleanFlagsHelper {
      public static boolean isEnabled(@NotNull BooleanFlags flags) {
         return true;
      }

      public static boolean isHidden(@NotNull BooleanFlags flags) {
         return false;
      }

      public static boolean isExperimental(@NotNull BooleanFlags flags) {
         return false;
      }

      public static boolean isDeprecated(@NotNull BooleanFlags flags) {
         return false;
      }

      public static boolean isInternal(@NotNull BooleanFlags flags) {
         return false;
      }

      public static boolean isSealed(@NotNull BooleanFlags flags) {
         return false;
      }
   }

   public static final class DefaultBooleanFlags implements BooleanFlags {
      @NotNull
      public static final BooleanFlags.DefaultBooleanFlags instance = new BooleanFlags.DefaultBooleanFlags();

      /**
       * The private constructor keeps the shared instance the only one.
       */
      private DefaultBooleanFlags() {
      }

      @Override
      public boolean isEnabled() {
         // Because of this delegation, changing a helper default also changes what this singleton
         // answers.
         return BooleanFlags.DefaultBooleanFlagsHelper.isEnabled(this);
      }

      @Override
      public boolean isHidden() {
         return BooleanFlags.DefaultBooleanFlagsHelper.isHidden(this);
      }

      @Override
      public boolean isExperimental() {
         return BooleanFlags.DefaultBooleanFlagsHelper.isExperimental(this);
      }

      @Override
      public boolean isDeprecated() {
         return BooleanFlags.DefaultBooleanFlagsHelper.isDeprecated(this);
      }

      @Override
      public boolean isInternal() {
         return BooleanFlags.DefaultBooleanFlagsHelper.isInternal(this);
      }

      @Override
      public boolean isSealed() {
         return BooleanFlags.DefaultBooleanFlagsHelper.isSealed(this);
      }
   }
}
