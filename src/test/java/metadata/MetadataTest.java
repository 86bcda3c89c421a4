/*
 * Checks the defaults of the metadata helpers: the default flag set is enabled with every other
 * flag off, the null source provider gives null, and the continuation class id prints as its
 * experimental coroutines name.
 */
package metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MetadataTest {
    @Test
    public void defaultsOfTheMetadataCalls() {
        BooleanFlags flags = BooleanFlags.DefaultBooleanFlags.instance;
        assertTrue(flags.isEnabled());
        assertFalse(flags.isHidden() || flags.isExperimental() || flags.isDeprecated() || flags.isInternal() || flags.isSealed());
        assertNull(SourceProvider.NullSourceProvider.instance.getSource());
        assertEquals("kotlin.coroutines.experimental.Continuation", CoroutineClassIds.getContinuationClassId().toString());
    }
}
