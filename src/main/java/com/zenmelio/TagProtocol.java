/*
 * Two protocol constants, GEN2 and ISO180006B; a SimpleReadPlan stores the one it is given.
 */
package com.zenmelio;

public enum TagProtocol {
	GEN2, ISO180006B
}
