package com.norrilin;

public class ReaderType {
	/** MT100/MT200 are the R902 modules; the M5E and M45 models go through the zenmelio library. */
	public enum ReaderTypeE {
		MT100_ONEANTS, MT200_TWOANTS, M5E_NA7_ONEANTS, M5E_NA7_TWOANTS, M5E_NA7_THREEANTS, M5E_NA7_FOURANTS,
		M5E_A7_FOURANTS, M45_FOURANTS
	}
}
