/*
 * Switches the scan engine's auxiliary light through the IScanner returned by
 * ScannerUtility_mtk.getScannerInerface, turning it on or off with one call each; the lazily
 * created singleton holds no state of its own.
 */
package com.rscja.team.mtk.deviceapi;

import android.content.Context;

import com.rscja.deviceapi.interfaces.IScanerLedLight;
import com.rscja.team.mtk.scanner.utility.ScannerUtility_mtk;

/** The scan engine's auxiliary light is the scanner service's to switch. */
public class ScanerLedLightImpl implements IScanerLedLight {
    private static ScanerLedLightImpl instance;

    /**
     * Synchronized, so threads racing on the first call still share one instance.
     */
    public static synchronized ScanerLedLightImpl getInstance() {
        if (instance == null) {
            instance = new ScanerLedLightImpl();
        }
        return instance;
    }

    @Override
    public void openAuxiliaryLight(Context context) {
        ScannerUtility_mtk.getScannerInerface().enableAuxiliaryLight(context, true);
    }

    @Override
    public void closeAuxiliaryLight(Context context) {
        ScannerUtility_mtk.getScannerInerface().enableAuxiliaryLight(context, false);
    }
}
