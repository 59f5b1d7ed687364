/*
 * Stand-in for the scan kit com.huawei.hms (not served): only what the app's peers use. See README.md.
 */
package com.huawei.hms.hmsscankit;

public interface OnResultCallback
{
	void onResult (com.huawei.hms.ml.scan.HmsScan[] scans);
}
