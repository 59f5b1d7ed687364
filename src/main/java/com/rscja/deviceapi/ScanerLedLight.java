package com.rscja.deviceapi;

import android.content.Context;

import com.rscja.CWDeviceInfo;
import com.rscja.deviceapi.interfaces.IScanerLedLight;
import com.rscja.team.mtk.deviceapi.ScanerLedLightImpl;

/**
 * 扫描模组的辅助灯类
 */
public class ScanerLedLight implements IScanerLedLight{
	
	/**
	 * Only the constructor sets this. Teams 2 and 1 both use the scanner service's implementation.
	 */
	private static IScanerLedLight iScanerLedLight;

	/**
	 * 构造方法
	 */
	public ScanerLedLight() {

		int team = CWDeviceInfo.getDeviceInfo().getTeam();

		if (team == 2) {
			iScanerLedLight = ScanerLedLightImpl.getInstance();
		}else if (team == 1) {
			iScanerLedLight = ScanerLedLightImpl.getInstance();
		}
	}

	private static ScanerLedLight single = null;

	/**
	 * 单实例
	 * 
	 * @return ScanerLedLight
	 */
	public static synchronized ScanerLedLight getInstance() {
		if (single == null) {
			synchronized (ScanerLedLight.class) {
				if (single == null) {
					single = new ScanerLedLight();
				}
			}
		}
		return single;
	}

	/**
	 * 打开辅灯
	 * @param context : 上下文
	 */
	@Override
	public void openAuxiliaryLight(Context context) {
		iScanerLedLight.openAuxiliaryLight(context);
	}

	/**
	 *关闭辅灯
	 * @param context : 上下文
	 */
	@Override
	public void closeAuxiliaryLight(Context context) {
		iScanerLedLight.closeAuxiliaryLight(context);
	}
}
