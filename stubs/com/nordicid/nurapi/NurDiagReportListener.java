/*
 * Stand-in for the reader SDK com.nordicid.nurapi (not served): only what the app's peers use. See README.md.
 */
package com.nordicid.nurapi;

public interface NurDiagReportListener
{
	void diagReportEvent (NurRespDiagGetReport report);
}
