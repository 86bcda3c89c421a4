/*
 * An empty class: it declares no fields or methods.
 */
package metadata;

public class ClassLookupResult {
}
