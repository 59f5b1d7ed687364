/*
 * Checks that a frame from a camera opened and started by ScanCamera2 arrives, byte for byte, in
 * the SoftEngine singleton's frame list. Robolectric's CameraManager is given camera "0". The test
 * then posts a canvas to the ImageReader surface that ScanCamera2 created, and SensorImage gives
 * the resulting image one plane over FRAME. Stopping must clear the capture session, and closing
 * must return 0.
 */
package com.telvavio.decoderapijni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.ImageReader;
import android.view.Surface;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * ScanCamera2 on Robolectric's camera. The test plays the sensor: it posts a frame on the reader's
 * surface, and FRAME is the frame's first plane (Robolectric's image has no planes of its own).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanCamera2Test.SensorImage.class)
public class ScanCamera2Test {
	static final byte[] FRAME = {10, 20, 30, 40, 50, 60, 70, 80};

	@Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
	public static class SensorImage extends ShadowImageReader.ShadowSurfaceImage {
		/**
		 * The real SurfaceImage behind this shadow; SurfacePlane is an inner class, so each plane
		 * is built with it as the enclosing instance.
		 */
		@RealObject
		Object image;

		@Implementation
		protected Object nativeCreatePlanes(int numPlanes, int hardwareBufferFormat, long usage) throws Exception {
			Class<?> plane = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
			Object planes = Array.newInstance(plane, 1);
			// SurfacePlane's constructor takes row stride, pixel stride and buffer, here
			// FRAME.length, 1 and a wrapper over FRAME, so the image's only plane reads back the
			// eight FRAME bytes.
			Array.set(planes, 0, ReflectionHelpers.callConstructor(plane, ClassParameter.from(image.getClass(), image),
					ClassParameter.from(int.class, FRAME.length), ClassParameter.from(int.class, 1),
					ClassParameter.from(ByteBuffer.class, ByteBuffer.wrap(FRAME))));
			return planes;
		}
	}
	@Test
	public void framesOfTheOpenedCameraReachTheSoftEngine() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
		CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
		shadowOf(cameraManager).addCamera("0", characteristics);
		// SoftEngine is one instance kept across tests, so the count is taken first and only this
		// test's growth is checked.
		int before = SoftEngine.getInstance().frames().size();

		ScanCamera2 camera = new ScanCamera2(context, PixelFormat.RGBA_8888);
		camera.cameraOpen(0, 64, 48);
		camera.cameraStart();
		// The fields are read by reflection; a non-null session shows that cameraStart configured
		// the capture session.
		Object session = ReflectionHelpers.getField(ReflectionHelpers.getField(camera, "mCameraCaptureSession"), "session");
		assertNotNull("the capture session is configured", session);

		Surface surface = ReflectionHelpers.<ImageReader>getField(camera, "mImageReader").getSurface();
		Canvas canvas = surface.lockCanvas(null);
		// Posting the canvas is what queues an image on the reader.
		surface.unlockCanvasAndPost(canvas);
		// Frames arrive on another thread, so the count is polled every 100 ms for up to five
		// seconds.
		for (int i = 0; i < 50 && SoftEngine.getInstance().frames().size() == before; i++) {
			Thread.sleep(100);
		}
		assertEquals(before + 1, SoftEngine.getInstance().frames().size());
		assertArrayEquals(FRAME, SoftEngine.getInstance().frames().get(before));

		camera.cameraStop();
		assertNull(ReflectionHelpers.getField(ReflectionHelpers.getField(camera, "mCameraCaptureSession"), "session"));
		assertEquals(0, camera.cameraClose());
	}
}
