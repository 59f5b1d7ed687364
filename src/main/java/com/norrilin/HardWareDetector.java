package com.norrilin;

public class HardWareDetector {
	/** The module inside a reader; it decides the flash address of a firmware load. */
	public enum Module_Type {
		MODOULE_SLR1100, MODOULE_SLR5300
	}

	/** Antennas switched by GPO lines rather than by the module's own ports. */
	public static class HardwareDetails {
		public boolean isGpioCants;
		public int GpioCants;
	}
}
