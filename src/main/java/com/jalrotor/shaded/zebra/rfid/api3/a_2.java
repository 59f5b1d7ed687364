/*
 * Holds two TagPatternBase values, a FILTER_MATCH_PATTERN and a ReportInfo; no methods.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class a_2
{
	public TagPatternBase a;
	public TagPatternBase b;
	public FILTER_MATCH_PATTERN c;
	public ReportInfo d;
}
