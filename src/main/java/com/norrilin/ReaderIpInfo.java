/*
 * Holds a reader's IP address, subnet mask and gateway as strings.
 */
package com.norrilin;

public class ReaderIpInfo {
	public final String ip, mask, gateway;

	public ReaderIpInfo(String ip, String mask, String gateway) {
		this.ip = ip;
		this.mask = mask;
		this.gateway = gateway;
	}
}
