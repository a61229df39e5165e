/*
 * Marker type with no members; listeners cast it to a concrete activity.
 */
package app.adapter;

public interface SelectionHost {
}
