/*
 * Names the air protocols a read plan can use; Gen2 is SimpleReadPlan's default.
 */
package com.norrilin;

public class TagProtocol {
	public enum TagProtocolE {
		Gen2, ISO18000_6B
	}
}
