/*
 * Names the frequency regions a reader region setting maps to.
 */
package com.norrilin;

public class Region {
	public enum RegionE {
		Unknown, China, China2, Europe1, Europe2, Europe3, Korea, NA, IN, OPEN
	}
}
