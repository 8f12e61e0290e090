/*
 * Marker type with no members; presenter view types must implement it.
 */
package me.jaldevik.carbadi;

public interface ViewRootInterface {
}
