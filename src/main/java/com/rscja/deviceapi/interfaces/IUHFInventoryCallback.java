package com.rscja.deviceapi.interfaces;

import com.rscja.deviceapi.entity.UHFTAGInfo;

/** Handed each tag read while an inventory runs. */
public interface IUHFInventoryCallback {
    void callback(UHFTAGInfo tag);
}
