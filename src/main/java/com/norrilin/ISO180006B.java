package com.norrilin;

public class ISO180006B {
	public static class ISO6BTagFilter implements TagFilter {
		public byte[] data;
	}

	public static class LockAction implements TagLockAction {
		public int address;
	}
}
