/*
 * Marker type that adds no members, only inheriting Reclaimable's contract.
 */
package app.data;

import base.Reclaimable;

public interface Loadable extends Reclaimable {}
