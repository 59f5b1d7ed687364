package com.hsm.barcode;

/**
 * Stand-in for the soft decoder library's symbology settings: not the real library; see README.
 * Mask tells which fields a write applies: 1 Flags, 2 MinLength, 4 MaxLength.
 */
public class SymbologyConfig {
    public int symID;
    public int Mask;
    public int Flags;
    public int MinLength;
    public int MaxLength;
}
