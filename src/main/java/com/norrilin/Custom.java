package com.norrilin;

/** Vendor-specific tag commands. */
public class Custom {
	public enum CustomCmdType {
	}

	public static class CustomPara {
	}

	public static class CustomResult {
	}
}
