package enumlist;

import java.util.List;

import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * A List of one enum type's constants that also carries KMappedMarker.
 */
@ExperimentalStdlibApi
@SinceKotlin(
   version = "1.8"
)
public interface EnumEntryList<E extends Enum<E>> extends List<E>, KMappedMarker {
}
