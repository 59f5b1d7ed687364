package com.telvavio.decoderapijni;

/**
 * A camera that feeds the soft decoding engine with preview frames.
 */
public interface ICamera {
	void cameraOpen(int camID, int width, int height);

	void cameraStart();

	void cameraStop();

	int cameraClose();
}
