package com.rscja.deviceapi.interfaces;

import com.rscja.deviceapi.entity.UHFTAGInfo;

import java.util.List;

/** A Bluetooth UHF reader, which hands over the tags it buffered in batches. */
public interface IUhfBle extends IUHF {
    List<UHFTAGInfo> readTagFromBufferList_EpcTidUser();
}
