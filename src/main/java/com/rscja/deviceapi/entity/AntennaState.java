package com.rscja.deviceapi.entity;

import com.rscja.deviceapi.enums.AntennaEnum;

/** Whether an antenna port takes part in inventories (or, as AntennaConnectState, has an antenna attached). */
public class AntennaState {
    private final AntennaEnum antennaName;
    private final boolean enable;

    public AntennaState(AntennaEnum antennaName, boolean enable) {
        this.antennaName = antennaName;
        this.enable = enable;
    }

    public AntennaEnum getAntennaName() {
        return antennaName;
    }

    public boolean isEnable() {
        return enable;
    }
}
