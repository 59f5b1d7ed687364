package com.norrilin;

/** Read and write power of one antenna, in centi-dBm. */
public class AntPower {
	public int antid;
	public int readpower;
	public int writepower;
}
