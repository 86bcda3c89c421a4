/*
 * Opens an input stream for the resource named by a fully qualified name; the result may be null.
 */
package metadata;

import java.io.InputStream;

import kotlin.reflect.jvm.internal.impl.name.FqName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BuiltInsResourceFinder {
   @Nullable
   public InputStream openResourceStream(@NotNull FqName fqName);
}
