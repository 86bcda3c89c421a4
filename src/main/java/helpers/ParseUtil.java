/*
 * Parses a long after trimming the text; null or unparsable text returns def.
 */
package helpers;

public class ParseUtil {
    public static long parseLong(String value, long def) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
