package com.zebra.rfid.api3;

import com.zebra.rfid.api3.common.regLBT;
import com.zebra.rfid.api3.common.regOnOff;

/**
 * A region's channel table with its on/off duty and listen-before-talk settings.
 */
class NGE_Regulatory_Configuration {
    final int numberOfChannels;
    final chan_s[] channels;
    final regOnOff onOff;
    final regLBT lbt;

    NGE_Regulatory_Configuration(int numberOfChannels, chan_s[] channels, regOnOff onOff, regLBT lbt) {
        this.numberOfChannels = numberOfChannels;
        this.channels = channels;
        this.onOff = onOff;
        this.lbt = lbt;
    }
}
