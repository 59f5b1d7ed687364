package com.zebra.ASCII_SDK;

import java.util.Locale;

/**
 * Access options shared by the tag access commands; ToString writes only the options that are on.
 */
public class Param_AccessConfig {
	private boolean DoSelect;
	public boolean getDoSelect() {
		return DoSelect;
	}

	public void setDoSelect(boolean value) {
		DoSelect = value;
	}

	public String ToString() {
		return DoSelect ? " " + ".DoSelect".toLowerCase(Locale.ENGLISH) : "";
	}

	public void FromString(String cmdString) {
		DoSelect = ASCIIUtil.IsNodePresent(cmdString.split(" \\."), "DoSelect");
	}
}
