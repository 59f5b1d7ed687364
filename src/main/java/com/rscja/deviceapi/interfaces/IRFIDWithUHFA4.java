/*
 * Runs inventory on the A4 reader in two ways: started, read back with readTagFromBuffer and ended
 * with stopInventory, or as a single inventorySingleTag call. Inputs are read as a list of
 * GPIStateEntity, and each output and Wiegand line has its own On and Off call.
 */
package com.rscja.deviceapi.interfaces;

import android.content.Context;

import com.rscja.deviceapi.entity.GPIStateEntity;
import com.rscja.deviceapi.entity.UHFTAGInfo;

import java.util.List;

/** The A4 fixed reader: a UART UHF reader with four outputs, a Wiegand pair and inputs. */
public interface IRFIDWithUHFA4 {
    boolean init(Context context);

    boolean free();

    boolean startInventoryTag();

    boolean stopInventory();

    UHFTAGInfo readTagFromBuffer();

    UHFTAGInfo inventorySingleTag();

    List<GPIStateEntity> inputStatus();

    boolean output1On();

    boolean output1Off();

    boolean output2On();

    boolean output2Off();

    boolean output3On();

    boolean output3Off();

    boolean output4On();

    boolean output4Off();

    boolean outputWgData0On();

    boolean outputWgData0Off();

    boolean outputWgData1On();

    boolean outputWgData1Off();
}
