package com.eltalia.barcode.decoder;

/**
 * How the trigger starts and ends a scan.
 */
public enum TriggerType {
	LevelMode, NotSupport
}
