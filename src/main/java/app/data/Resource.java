/*
 * Marker type adding nothing; implementers are also Loadable and Reclaimable.
 */
package app.data;

public interface Resource extends Loadable {}
