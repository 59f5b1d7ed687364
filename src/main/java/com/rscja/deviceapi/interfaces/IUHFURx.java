package com.rscja.deviceapi.interfaces;

import com.rscja.deviceapi.entity.AntennaConnectState;
import com.rscja.deviceapi.entity.AntennaState;
import com.rscja.deviceapi.entity.ReaderIPEntity;
import com.rscja.deviceapi.enums.AntennaEnum;

import java.util.List;

/** A fixed UHF reader (over UART, network or USB-to-UART): antennas, beeper, relay, I/O and its IP. */
public interface IUHFURx extends IUHF {
    boolean setANT(List<AntennaState> antennaStates);

    List<AntennaState> getANT();

    List<AntennaConnectState> getAntennaConnectState();

    boolean setAntennaWorkTime(AntennaEnum ant, int time);

    int getAntennaWorkTime(AntennaEnum ant);

    boolean enableBeep();

    boolean disableBeep();

    boolean isEnableBeep();

    boolean setRelayStatus(byte status);

    /** The levels of the reader's inputs, one byte an input. */
    byte[] getInputStatus();

    boolean setWorkMode(int workMode);

    int getWorkMode();

    boolean setTriggerWorkModePara(int p1, int p2, int p3, int p4);

    int[] getTriggerWorkModePara();

    boolean setUhfReaderIP(ReaderIPEntity entity);

    ReaderIPEntity getUhfReaderIP();

    boolean setDestIP(ReaderIPEntity entity);

    ReaderIPEntity getDestIP();

    boolean softwareReset();
}
