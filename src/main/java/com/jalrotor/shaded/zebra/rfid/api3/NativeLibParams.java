package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * Wraps one int that starts at 0. setTagDataHandle overwrites it with no checks.
 */
class NativeLibParams
{
	public int getTagDataHandle() {
		return tagDataHandle;
	}

	public void setTagDataHandle(int tagDataHandle) {
		this.tagDataHandle = tagDataHandle;
	}

	private int tagDataHandle;
}
