/*
 * Stand-in for the scan kit com.huawei.hms (not served): only what the app's peers use. See README.md.
 */
package com.huawei.hms.ml.scan;

/** One decoded code. */
public class HmsScan
{
}
