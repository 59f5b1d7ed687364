/*
 * Marker type for a tag lock action; it declares no methods.
 */
package com.norrilin;

public interface TagLockAction {
}
