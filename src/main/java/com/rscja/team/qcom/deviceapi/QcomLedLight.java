/*
 * Switches an LED on or off through DeviceAPI from a lazily created singleton, passing the model
 * from DeviceConfiguration_qcom and keeping the readiness flag in step with the LED state.
 */
package com.rscja.team.qcom.deviceapi;

import android.util.Log;

import com.rscja.deviceapi.interfaces.ILedLight;
import com.rscja.team.qcom.DeviceConfiguration_qcom;

public class QcomLedLight extends QcomDeviceBase implements ILedLight {

	private static QcomLedLight instance;
	

	private static final String TAG = "l";


	
	public static synchronized QcomLedLight getInstance() {
		if (instance == null) {
			synchronized (QcomLedLight.class) {
				if (instance == null) {
					instance = new QcomLedLight();
				}
			}
		}
		return instance;
	}


	@Override
	public synchronized boolean close() {
		// Only a positive result counts as success; zero or a negative value is logged and leaves
		// readiness unchanged.
		int result = DeviceAPI.getInstance().LedOff(DeviceConfiguration_qcom.getModel(), 1);
		if(result>0) {
			isReady(false);
			return true;
		} else {
			Log.e(TAG, "close() err:" + result);
			return false;
		}
	}

	@Override
	public synchronized boolean open() {
		int result = DeviceAPI.getInstance().LedOn(DeviceConfiguration_qcom.getModel(), 1);
		if(result>0) {
			isReady(true);
			return true;
		} else {
			Log.e(TAG, "open() err:" + result);
			return false;
		}
	}
	
}
