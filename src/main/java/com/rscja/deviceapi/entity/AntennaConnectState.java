/*
 * Passes connected as AntennaState's enable value, so isEnable() reports the connection.
 */
package com.rscja.deviceapi.entity;

import com.rscja.deviceapi.enums.AntennaEnum;

public class AntennaConnectState extends AntennaState {
    public AntennaConnectState(AntennaEnum antennaName, boolean connected) {
        super(antennaName, connected);
    }
}
