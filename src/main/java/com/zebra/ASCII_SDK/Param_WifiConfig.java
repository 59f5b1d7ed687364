package com.zebra.ASCII_SDK;

/**
 * The raw configuration text that a wpaconfig set command carries.
 */
public class Param_WifiConfig {
	public String Config;

	public String ToString() {
		return Config == null ? "" : " " + Config;
	}
}
