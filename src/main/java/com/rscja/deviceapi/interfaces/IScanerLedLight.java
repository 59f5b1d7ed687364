package com.rscja.deviceapi.interfaces;

import android.content.Context;

/** The auxiliary light of the scan engine. */
public interface IScanerLedLight {
    void openAuxiliaryLight(Context context);

    void closeAuxiliaryLight(Context context);
}
