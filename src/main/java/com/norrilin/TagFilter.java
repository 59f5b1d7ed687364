package com.norrilin;

/** Selects the tags an operation acts on. */
public interface TagFilter {
}
