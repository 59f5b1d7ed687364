/*
 * Opens a camera through the Camera2 API, builds one preview request aimed at an ImageReader, runs
 * it as a repeating capture, and passes each frame's first-plane bytes to SoftEngine. Every
 * camera, session and image callback runs on one HandlerThread. The calling thread waits on the
 * monitors of two small holder objects, for at most 1000 ms each, until onOpened, onConfigured or
 * onClosed stores the new handle and calls notify. The calls are meant to run in the order
 * cameraOpen, cameraStart, cameraStop, cameraClose.
 */
package com.telvavio.decoderapijni;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.nio.ByteBuffer;
import java.util.Collections;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ScanCamera2 implements ICamera {
    private final static String TAG = "ScanJni/ScanCamera2";
    /**
     * ImageFormat value passed to ImageReader.newInstance; because the field is public, a change
     * takes effect at the next cameraOpen.
     */
    public int mPreviewFormat;
    private final CameraManager mCameraManager;
    /**
     * The holder stays the same final object while its field changes, so the caller thread and the
     * callback thread can both synchronize and wait on it.
     */
    private final DeviceWrap mCameraDevice = new DeviceWrap();
    private final SessionWrap mCameraCaptureSession = new SessionWrap();
    private CaptureRequest mPreviewRequest = null;
    private ImageReader mImageReader = null;
    private final Handler mBackgroundHandler;
    /**
     * Runs the looper behind mBackgroundHandler; it is started before the handler is built from
     * its looper.
     */
    HandlerThread mBackgroundThread;

    private static class DeviceWrap {
        public CameraDevice device = null;
    }

    private static class SessionWrap {
        public CameraCaptureSession session = null;
    }

    /**
     * Runs on the background thread once for each frame the reader receives.
     */
    ImageReader.OnImageAvailableListener onImage = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            // acquireLatestImage skips older queued frames and returns null when no frame is
            // ready.
            Image image = reader.acquireLatestImage();
            if (image == null) {
                return;
            }
            // Only the first plane of the frame is handed to the engine
            Image.Plane Y = image.getPlanes()[0];
            ByteBuffer buffer = Y.getBuffer();
            // The copy is sized from the buffer; for example, 480 rows of 640 bytes with no row
            // padding give 307200 bytes.
            byte[] data_Y = new byte[buffer.remaining()];
            buffer.get(data_Y);
            // Closed right after the copy because the reader holds at most 4 images, and images
            // left open would use them up.
            image.close();
            Log.i(TAG, "++++++++++++++++ onPreviewFrame ++++++++++  bufsize : " + data_Y.length);
            // Gives the engine both the byte count and the copied array under control code 751.
            SoftEngine.getInstance().setSoftEngineIOCtrlEx(751, data_Y.length, data_Y);
        }
    };

    CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onDisconnected(CameraDevice camera) {
            Log.i(TAG, "CameraStateCallback: Camera disconnect");
            // None-op
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            Log.e(TAG, "CameraStateCallback: Camera state error: " + error);
            // None-op
        }

        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            Log.i(TAG, "CameraStateCallback: Camera Open Success");
            // Stores the device and wakes the cameraOpen call that is waiting on this monitor.
            synchronized (mCameraDevice) {
                mCameraDevice.device = camera;
                mCameraDevice.notify();
            }
        }
    };

    private final CameraCaptureSession.StateCallback sessionStateCallback = new CameraCaptureSession.StateCallback(){

        @Override
        public void onClosed(@NonNull CameraCaptureSession session) {
            super.onClosed(session);
            Log.i(TAG, "SessionStateCallback: onClosed");
            // Clears the session and wakes a cameraStop call waiting for the close to finish.
            synchronized (mCameraCaptureSession) {
                mCameraCaptureSession.session = null;
                mCameraCaptureSession.notify();
            }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            Log.e(TAG, "SessionStateCallback: Configure Failed");
            // The session field is never set, so cameraStart sets no repeating request.
            session.close();
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            Log.i(TAG, "SessionStateCallback: Configured Success");
            // Stores the session and wakes cameraStart so it can set the repeating request.
            synchronized (mCameraCaptureSession) {
                mCameraCaptureSession.session = session;
                mCameraCaptureSession.notify();
            }
        }
    };

    public ScanCamera2(Context context, int previewFormat) {
        Log.d(TAG, "New instance ....");
        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        mPreviewFormat = previewFormat;
        mBackgroundThread = new HandlerThread("ScanCamera2");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    @Override
    public int cameraClose() {
        Log.i(TAG, "cameraClose ....");
        // Locked so that closing cannot overlap with onOpened storing the device or cameraStart
        // using it.
        synchronized (mCameraDevice) {
            if (mCameraDevice.device != null) {
                Log.i(TAG, "Close camera");
                mCameraDevice.device.close();
                mCameraDevice.device = null;
            }
        }
        if (mImageReader != null) {
            Log.i(TAG, "Close ImageReader");
            mImageReader.close();
            mImageReader = null;
        }
        // Returns 0 on every path.
        return 0;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void cameraOpen(int camID, int width, int height) {
        Log.i(TAG, "cameraOpen " + camID + ", Resolution = " + width + " * " + height);
        // Made before openCamera so that its surface exists when the request is built; it can hold
        // up to 4 images.
        mImageReader = ImageReader.newInstance(width, height, mPreviewFormat, 4);
        mImageReader.setOnImageAvailableListener(onImage, mBackgroundHandler);
        // Cleared so that cameraStart cannot reuse a request left over from an earlier open.
        mPreviewRequest = null;

        try {
            // The numeric id becomes the string id, for example 0 becomes "0"; callbacks go to the
            // background handler, so a caller on another thread can wait below for onOpened.
            mCameraManager.openCamera(camID + "", cameraStateCallback, mBackgroundHandler);
            CaptureRequest.Builder builder = null;
            synchronized (mCameraDevice) {
                Log.i(TAG, "Camera wait ready");
                // wait() releases the monitor so onOpened can take it on the background thread and
                // notify. After 1000 ms without onOpened, device stays null, no request is built
                // and mPreviewRequest stays null.
                mCameraDevice.wait(1000);
                if (mCameraDevice.device != null) {
                    builder = mCameraDevice.device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                }
            }
            if (builder != null) {
                // The reader's surface is the only target, so every frame reaches onImage.
                builder.addTarget(mImageReader.getSurface());
                // 0 is the OFF value for flash mode and for the 3A, face-detect and effect keys
                // set below; an in-progress autofocus trigger is also cancelled.
                builder.set(CaptureRequest.FLASH_MODE, 0);
                builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
                builder.set(CaptureRequest.CONTROL_MODE, 0);
                builder.set(CaptureRequest.CONTROL_AF_MODE, 0);
                builder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, 0);
                builder.set(CaptureRequest.CONTROL_AWB_MODE, 0);
                builder.set(CaptureRequest.CONTROL_AE_MODE, 0);
                builder.set(CaptureRequest.CONTROL_EFFECT_MODE, 0);
                mPreviewRequest = builder.build();
            }
        } catch (CameraAccessException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cameraStart() {
        try {
            synchronized (mCameraDevice) {
                // Both the device and the request must exist, so a failed or timed-out open stops
                // here.
                if (mCameraDevice.device == null || mPreviewRequest == null) {
                    Log.e(TAG, "cameraStart: camera open is not success");
                    return;
                }
                Log.i(TAG, "cameraStart: setRepeatingRequest");
                // The session uses the same single surface the request targets; onConfigured or
                // onConfigureFailed arrives later on the background thread.
                mCameraDevice.device.createCaptureSession(Collections.singletonList(mImageReader.getSurface()),sessionStateCallback, mBackgroundHandler);
            }
            synchronized (mCameraCaptureSession) {
                // Waits up to 1000 ms; if the session is still null afterwards, nothing repeats.
                mCameraCaptureSession.wait(1000);
                if (mCameraCaptureSession.session != null) {
                    // No capture callback is given; frames arrive only through the ImageReader
                    // listener.
                    mCameraCaptureSession.session.setRepeatingRequest(mPreviewRequest, null, mBackgroundHandler);
                }
            }
        } catch (CameraAccessException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cameraStop() {
        synchronized (mCameraCaptureSession) {
            if (mCameraCaptureSession.session != null) {
                Log.i(TAG, "About to close camera session");
                // close returns before the session has closed; onClosed sets the field to null and
                // notifies, and if 1000 ms pass first, the field still holds the closed session.
                mCameraCaptureSession.session.close();
                try {
                    mCameraCaptureSession.wait(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG, "cameraStop: session create is not success");
            }
        }
    }
}
