package com.belnozo.RFIDLibrary;

/**
 * Data of an IDS SL900A sensor tag.
 */
public class IDSTagData
{
}
