/*
 * Empty marker type that a read plan holds as its filter; TagData implements it.
 */
package com.zenmelio;

public interface TagFilter {
}
