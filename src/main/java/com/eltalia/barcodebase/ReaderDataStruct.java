package com.eltalia.barcodebase;

/**
 * One read of the reader; ReaderManagerAPI only holds an array of them.
 */
public class ReaderDataStruct {
}
