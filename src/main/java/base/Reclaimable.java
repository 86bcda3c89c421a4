/*
 * A marker interface with no methods, so implementing it adds no behavior.
 */
package base;

public interface Reclaimable {
}
