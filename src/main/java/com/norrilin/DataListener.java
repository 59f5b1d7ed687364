package com.norrilin;

/** An application listener that a reader keeps in Reader.DataListeners. */
public interface DataListener {
}
