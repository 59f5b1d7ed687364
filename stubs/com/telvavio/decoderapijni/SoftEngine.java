package com.telvavio.decoderapijni;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the soft decoding engine (a native library): not the real engine; see README. It
 * takes the control calls the camera makes and keeps the frames it is given, so that what reached
 * the engine can be seen.
 */
public class SoftEngine {
	private static final SoftEngine instance = new SoftEngine();
	private final List<byte[]> frames = new ArrayList<>();

	public static SoftEngine getInstance() {
		return instance;
	}

	/**
	 * Control call 751 hands the engine a frame of length bytes.
	 */
	public synchronized int setSoftEngineIOCtrlEx(int code, int length, byte[] data) {
		if (code != 751 || data == null || length > data.length) {
			return -1;
		}
		frames.add(java.util.Arrays.copyOf(data, length));
		return 0;
	}

	/**
	 * The frames the engine got, oldest first.
	 */
	public synchronized List<byte[]> frames() {
		return new ArrayList<>(frames);
	}
}
