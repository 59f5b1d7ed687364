/*
 * Gives per-antenna access to a reader's configuration, with antennas numbered from 1. The
 * constructor creates one AntennaProperties per antenna, and each holds the reader handle and its
 * own index. Each public get or set method takes a 1-based antenna ID, resolves it through
 * AntennaProperties(int), which rejects out-of-range IDs, and delegates to that object. The
 * AntennaProperties methods build a fresh value object, pass it with the handle and index to
 * API3Wrapper, and hand any non-success result to ProcessErrorCode.ThrowException. The other
 * nested classes are plain value holders that carry settings to and from those wrapper calls.
 */
package com.zebra.rfid.api3;

import java.util.ArrayList;

import static com.zebra.rfid.api3.RFIDResults.RFID_API_PARAM_ERROR;
import static com.zebra.rfid.api3.RFIDResults.RFID_API_SUCCESS;

/**
 * RFMode, AntennaRfConfig, PhysicalProperties, Config and AntennaProperties are inner (non-static)
 * classes, so code outside an Antennas instance must create them as antennas.new
 * AntennaRfConfig(), while SingulationControl is static and needs no enclosing instance.
 */
public class Antennas {

    /**
     * Native reader handle, copied into every AntennaProperties so that each one can address the
     * same reader.
     */
    int m_hReaderHandle;
    /**
     * Raw list of AntennaProperties in which position i holds antenna i+1; it is filled only by
     * the constructor, so its size never changes afterwards.
     */
    private ArrayList m_Antennas;
    /**
     * Antenna IDs 1..maxAntennaCount in ascending order, built alongside m_Antennas.
     */
    private short[] m_AvailableAntennas;

    /**
     * For example, maxAntennaCount 4 gives antennas 1 to 4 and an available array of {1, 2, 3, 4}.
     * A count of 0 leaves both empty, so every ID lookup throws. A negative count fails at the
     * array allocation with NegativeArraySizeException.
     */
    Antennas(int hReaderHandle, int maxAntennaCount) {

        m_hReaderHandle = hReaderHandle;
        m_Antennas = new ArrayList();
        m_AvailableAntennas = new short[maxAntennaCount];

        for (int index = 0; index < maxAntennaCount; index++) {
            // IDs are offset by one from the loop index because the lookup in
            // AntennaProperties(int) subtracts 1 again.
            short antennaIndex = (short) (index + 1);
            m_Antennas.add(new AntennaProperties(m_hReaderHandle, antennaIndex));
            m_AvailableAntennas[index] = antennaIndex;
        }
    }

    /**
     * Equal to the maxAntennaCount given at construction, so valid IDs run from 1 to this value.
     */
    public int getLength() {
        return m_Antennas.size();
    }


    /**
     * Every public accessor below goes through AntennaProperties(antennaID) first, so an ID
     * outside 1..getLength() raises InvalidUsageException before the reader is contacted.
     */
    public PhysicalProperties getPhysicalProperties(int antennaID) throws InvalidUsageException, OperationFailureException {
        return AntennaProperties(antennaID).getPhysicalProperties();
    }

    /*
     * Returns new Config object read from the reader
     */
    public Config getAntennaConfig(int antennaID) throws InvalidUsageException, OperationFailureException {
        // Each call returns a new Config, and editing it changes nothing on the reader until it is
        // passed back through setAntennaConfig.
        return AntennaProperties(antennaID).GetAntennaConfig();
    }

    /*
     * Sets Config with index values
     */
    public void setAntennaConfig(int antennaID, Config config) throws InvalidUsageException, OperationFailureException {
        AntennaProperties(antennaID).setAntennaConfig(config);
    }


    /**
     * Get Antenna RF configuration
     *
     * @param antennaID
     * @return new AntennaRfConfig object
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public AntennaRfConfig getAntennaRfConfig(int antennaID) throws InvalidUsageException, OperationFailureException {
        // Returns a new AntennaRfConfig on each call, with the same read-then-set pattern as
        // getAntennaConfig.
        return AntennaProperties(antennaID).GetRfConfig();
    }

    /**
     * Sets Antenna RF configuration including RF Mode parameters such as Tari.
     * Also sets the antenna stopping trigger and Environment Mode.
     *
     * @param antennaID
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public void setAntennaRfConfig(int antennaID, AntennaRfConfig antennaConfig) throws InvalidUsageException, OperationFailureException {
        AntennaProperties(antennaID).SetRfConfig(antennaConfig);
    }


    /**
     * Get Singulation Control parameters
     *
     * @param antennaID
     * @return SingulationControl
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public SingulationControl getSingulationControl(int antennaID) throws InvalidUsageException, OperationFailureException {
        // The returned SingulationControl is a new object filled by the wrapper, so it can be
        // edited and then passed to setSingulationControl.
        return AntennaProperties(antennaID).getSingulationControl();
    }


    /**
     * @param antennaID
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public void setSingulationControl(int antennaID, SingulationControl SingulationControl) throws InvalidUsageException, OperationFailureException {
        AntennaProperties(antennaID).setSingulationControl(SingulationControl);
    }


    /**
     * Get Radio Frequency Mode parameters
     *
     * @param antennaID
     * @return RFMode
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public RFMode getRFMode(int antennaID) throws InvalidUsageException, OperationFailureException {
        return AntennaProperties(antennaID).getRFMode();
    }

    /**
     * Sets Radio Frequency Mode parameters.
     *
     * @param antennaID
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public void setRFMode(int antennaID, RFMode RFMode) throws InvalidUsageException, OperationFailureException {
        AntennaProperties(antennaID).setRFMode(RFMode);
    }


    /**
     * Maps a 1-based ID to its list slot. With four antennas, 0 and 5 throw ERROR_INDEXOUTOFRANGE,
     * and 4 returns element 3.
     */
    public AntennaProperties AntennaProperties(int index) throws InvalidUsageException {
        if (index <= 0 || index > m_Antennas.size()) {
            throw new InvalidUsageException("AntennaProperties[] : ", "ERROR_INDEXOUTOFRANGE");
        } else {
            return (AntennaProperties) m_Antennas.get(index - 1);
        }
    }

    /**
     * Returns the internal array itself rather than a copy, so changes a caller makes to it are
     * visible to later callers.
     */
    public short[] getAvailableAntennas() {
        return m_AvailableAntennas;
    }

    /**
     * Static nested holder for singulation settings, which the wrapper fills in or reads per
     * antenna.
     */
    public static class SingulationControl {

        private SESSION m_Session;
        private short m_TagPopulation;
        private short m_TagTransitTime;
        /**
         * Created together with each SingulationControl, so Action is non-null unless a caller
         * reassigns the public field.
         */
        public SingulationAction Action = new SingulationAction();

        public SESSION getSession() {
            return m_Session;
        }

        public void setSession(SESSION session) {
            m_Session = session;
        }

        public short getTagPopulation() {
            return m_TagPopulation;
        }

        public void setTagPopulation(short nTagPopulation) {
            m_TagPopulation = nTagPopulation;
        }

        public short getTagTransitTime() {
            return (m_TagTransitTime);
        }

        public void setTagTransitTime(short nTagTransitTime) {
            m_TagTransitTime = nTagTransitTime;
        }

        /**
         * Inner class of SingulationControl, so a standalone instance needs an existing control,
         * as control.new SingulationAction().
         */
        public class SingulationAction {
            private INVENTORY_STATE m_InventoryState;
            private boolean m_PerformStateAwareSingulationAction;
            private SL_FLAG m_SLFlag;

            public INVENTORY_STATE getInventoryState() {
                return m_InventoryState;
            }

            public void setInventoryState(INVENTORY_STATE nInventoryState) {
                m_InventoryState = nInventoryState;
            }

            public boolean isPerformStateAwareSingulationActionSet() {
                return m_PerformStateAwareSingulationAction;
            }

            public void setPerformStateAwareSingulationAction(boolean performStateAwareSingulationAction) {
                m_PerformStateAwareSingulationAction = performStateAwareSingulationAction;
            }

            public SL_FLAG getSLFlag() {
                return m_SLFlag;
            }

            public void setSLFlag(SL_FLAG SLFlag) {
                m_SLFlag = SLFlag;
            }
        }
    }

    /**
     * Holder for per-antenna RF settings that the wrapper reads into or writes from; the index
     * fields carry table positions rather than physical units.
     */
    public class AntennaRfConfig {

        private long m_Tari;
        private int m_nTransmitPowerIndex;
        private int m_nTransmitFrequencyIndex;
        private int m_nReceiveSensitivityIndex;
        private long m_rfModeTableIndex;
        private AntennaStopTrigger m_AntennaStopTriggerConfig;
        private int m_TransmitPort;
        private int m_ReceivePort;
        private ENVIRONMENT_MODE environment_mode;

        public AntennaRfConfig() {
            // The stop-trigger holder is created up front so callers can set its fields directly;
            // setAntennaStopTriggerConfig can still replace it, including with null.
            m_AntennaStopTriggerConfig = new AntennaStopTrigger();
        }

        public AntennaStopTrigger getAntennaStopTriggerConfig() {
            return m_AntennaStopTriggerConfig;
        }

        public void setAntennaStopTriggerConfig(AntennaStopTrigger antennaStopTriggerConfig) {
            m_AntennaStopTriggerConfig = antennaStopTriggerConfig;
        }

        public int getReceiveSensitivityIndex() {
            return m_nReceiveSensitivityIndex;
        }

        public void setReceiveSensitivityIndex(int nReceiveSensitivityIndex) {
            m_nReceiveSensitivityIndex = nReceiveSensitivityIndex;
        }

        public int getTransmitPowerIndex() {
            return m_nTransmitPowerIndex;
        }

        public void setTransmitPowerIndex(int nTransmitPowerIndex) {
            m_nTransmitPowerIndex = nTransmitPowerIndex;
        }

        public int getTransmitFrequencyIndex() {
            return m_nTransmitFrequencyIndex;
        }

        public void setTransmitFrequencyIndex(int nTransmitFrequencyIndex) {
            m_nTransmitFrequencyIndex = nTransmitFrequencyIndex;
        }

        public long getrfModeTableIndex() {
            return m_rfModeTableIndex;
        }

        public void setrfModeTableIndex(long rfModeTableIndex) {
            m_rfModeTableIndex = rfModeTableIndex;
        }

        public long getTari() {
            return m_Tari;
        }

        public void setTari(long tari) {
            m_Tari = tari;
        }

        public int getTransmitPort() {
            return m_TransmitPort;
        }

        public void setTransmitPort(int port) {
            m_TransmitPort = port;
        }

        public int getReceivePort() {
            return m_ReceivePort;
        }

        public void setReceivePort(int port) {
            m_ReceivePort = port;
        }

        public ENVIRONMENT_MODE getEnvironment_mode() {
            return environment_mode;
        }

        public void setEnvironment_mode(ENVIRONMENT_MODE environment_mode) {
            this.environment_mode = environment_mode;
        }

        /**
         * Inner class of AntennaRfConfig, so it can only be created through an existing
         * AntennaRfConfig, as the constructor above does.
         */
        public class AntennaStopTrigger {

            private ANTENNA_STOP_TRIGGER_TYPE m_StopTriggerType;
            private int m_AntennaStopConditionValue;
            private GPITrigger gpiTrigger;

            public ANTENNA_STOP_TRIGGER_TYPE getStopTriggerType() {
                return m_StopTriggerType;
            }

            public void setStopTriggerType(ANTENNA_STOP_TRIGGER_TYPE eStopTriggerType) {
                m_StopTriggerType = eStopTriggerType;
            }

            public int getAntennaStopConditionValue() {
                return m_AntennaStopConditionValue;
            }

            public void setAntennaStopConditionValue(int nAntennaStopConditionValue) {
                m_AntennaStopConditionValue = nAntennaStopConditionValue;
            }

            public GPITrigger getGpiTrigger() {
                return gpiTrigger;
            }

            public void setGpiTrigger(GPITrigger gpiTrigger) {
                this.gpiTrigger = gpiTrigger;
            }
        }

    }

    /**
     * RF mode pair of a table index and a Tari value; the no-argument constructor starts both at 0
     * before the wrapper fills them.
     */
    public class RFMode {

        private int m_TableIndex;
        private int m_Tari;

        public RFMode() {
            m_TableIndex = 0;
            m_Tari = 0;
        }

        public RFMode(int nTableIndex, int nTari) {
            m_TableIndex = nTableIndex;
            m_Tari = nTari;
        }

        public int getTableIndex() {
            return m_TableIndex;
        }

        public void setTableIndex(int tableIndex) {
            m_TableIndex = tableIndex;
        }

        public int getTari() {
            return m_Tari;
        }

        public void setTari(int tari) {
            m_Tari = tari;
        }

    }


    /**
     * Has no setters, so only package code, namely AntennaProperties.getPhysicalProperties, fills
     * it; until then it reads as disconnected with gain 0.
     */
    public class PhysicalProperties {

        boolean m_Connected;
        int m_AntennaGain;

        public int getAntennaGain() {
            return m_AntennaGain;
        }

        public boolean isConnected() {
            return m_Connected;
        }
    }

    /**
     * Three short table indexes exchanged with the wrapper; the no-argument form starts all of
     * them at 0.
     */
    public class Config {
        private short m_nReceiveSensitivityIndex;
        private short m_nTransmitPowerIndex;
        private short m_nTransmitFrequencyIndex;

        public Config() {
            this.m_nReceiveSensitivityIndex = 0;
            this.m_nTransmitPowerIndex = 0;
            this.m_nTransmitFrequencyIndex = 0;
        }

        public Config(short receiveSensitivityIndex, short transmitPowerIndex, short transmitFrequencyIndex) {
            this.m_nReceiveSensitivityIndex = receiveSensitivityIndex;
            this.m_nTransmitPowerIndex = transmitPowerIndex;
            this.m_nTransmitFrequencyIndex = transmitFrequencyIndex;
        }

        public short getReceiveSensitivityIndex() {
            return m_nReceiveSensitivityIndex;
        }

        public void setReceiveSensitivityIndex(short nReceiveSensitivityIndex) {
            m_nReceiveSensitivityIndex = nReceiveSensitivityIndex;
        }

        public short getTransmitFrequencyIndex() {
            return m_nTransmitFrequencyIndex;
        }


        public void setTransmitFrequencyIndex(short nTransmitFrequencyIndex) {
            m_nTransmitFrequencyIndex = nTransmitFrequencyIndex;
        }

        public short getTransmitPowerIndex() {
            return m_nTransmitPowerIndex;
        }

        public void setTransmitPowerIndex(short nTransmitPowerIndex) {
            m_nTransmitPowerIndex = nTransmitPowerIndex;
        }
    }

    /**
     * Caches no antenna settings: each method issues a fresh wrapper call with the stored handle
     * and 1-based index.
     */
    public class AntennaProperties {

        private short m_nIndex;
        int m_hReaderHandle;

        AntennaProperties(int readerHandle, short index) {
            m_nIndex = index;
            m_hReaderHandle = readerHandle;
        }


        public short getIndex() {
            return m_nIndex;
        }

        /*
         * Communicate with reader to get physical antenna properties
         * get result from API3Wrapper
         */
        PhysicalProperties getPhysicalProperties() throws InvalidUsageException, OperationFailureException {
            PhysicalProperties propertyItem = new PhysicalProperties();
            // One-element arrays act as output parameters so that the wrapper can return the
            // connected flag and gain by reference.
            boolean[] connected = new boolean[1];
            connected[0] = false;
            int[] gain = new int[1];
            gain[0] = 0;
            RFIDResults Saveresults = API3Wrapper.GetPhysicalAntennaProperties(m_hReaderHandle, m_nIndex, connected, gain);
            // The values are copied into propertyItem only on success, so the object otherwise
            // keeps its defaults of false and 0.
            if (RFID_API_SUCCESS != Saveresults) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "GetPhysicalProperties", Saveresults, true);
            } else {
                propertyItem.m_Connected = connected[0];
                propertyItem.m_AntennaGain = gain[0];
            }
            return propertyItem;
        }


        /*
         * Communicate with reader to get antenna configuration
         */
        Config GetAntennaConfig() throws InvalidUsageException, OperationFailureException {
            // The new Config is handed to the wrapper to be filled with the reader's values for
            // this antenna.
            Config configItem = new Config();
            RFIDResults Saveresults = API3Wrapper.GetAntennaConfig(m_hReaderHandle, m_nIndex, configItem);
            if (RFID_API_SUCCESS != Saveresults) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "GetConfig", Saveresults, true);
            }
            return configItem;
        }


        /*
         * call method to communicate with reader to set antenna configuration
         */
        void setAntennaConfig(Config antennaConfig) throws InvalidUsageException, OperationFailureException {
            // A null argument is reported as RFID_API_PARAM_ERROR with false as the final flag,
            // whereas wrapper failures pass true. The return makes sure the wrapper call below is
            // never reached with null.
            if (null == antennaConfig) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "SetConfig - antennaConfig is null", RFID_API_PARAM_ERROR, false);
                return;
            }

            RFIDResults Saveresults = API3Wrapper.SetAntennaConfig(m_hReaderHandle, m_nIndex, antennaConfig);
            if (RFID_API_SUCCESS != Saveresults) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "SetConfig", Saveresults, true);
            }
        }

        /*
         * call method to communicate with reader to get antenna rf configuration
         */
        AntennaRfConfig GetRfConfig() throws InvalidUsageException, OperationFailureException {
            // Same pattern as GetAntennaConfig: a new holder is passed to the wrapper to be
            // filled, then returned.
            AntennaRfConfig locAntennaRfConfig = new AntennaRfConfig();
            RFIDResults Saveresults = API3Wrapper.GetAntennaRfConfig(m_hReaderHandle, m_nIndex, locAntennaRfConfig);
            if (RFID_API_SUCCESS != Saveresults) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "Get RF Config", Saveresults, true);
            }
            return locAntennaRfConfig;
        }


        /**
         * call method to communicate with reader to set antenna rf configuration
         */
        void SetRfConfig(AntennaRfConfig antennaRfConfig) throws InvalidUsageException, OperationFailureException {
            // Rejects null in the same way as setAntennaConfig, before any wrapper call.
            if (null == antennaRfConfig) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "SetRfConfig - antennaRfConfig is null", RFID_API_PARAM_ERROR, false);
                return;
            }
            RFIDResults Saveresults = API3Wrapper.SetAntennaRfConfig(m_hReaderHandle, m_nIndex, antennaRfConfig);
            if (RFID_API_SUCCESS != Saveresults) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "Set RF Config", Saveresults, true);
            }
        }


        /**
         * Get Singulation Control parameters
         *
         * @return SingulationControl
         */
        SingulationControl getSingulationControl() throws InvalidUsageException, OperationFailureException {
            // The new SingulationControl, with its Action already created, is passed to the
            // wrapper to be filled.
            SingulationControl singulationControl = new SingulationControl();

            RFIDResults Saveresults = API3Wrapper.GetSingulationControl(m_hReaderHandle, m_nIndex, singulationControl);
            if (RFID_API_SUCCESS != Saveresults) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "GetSingulationControl", Saveresults, true);
            }
            return singulationControl;
        }

        /**
         * Set Singulation Control parameters
         *
         * @param singulationControl
         */
        void setSingulationControl(SingulationControl singulationControl) throws InvalidUsageException, OperationFailureException {
            // A null control stops here with a parameter error, so the wrapper never receives
            // null.
            if (null == singulationControl) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "SetSingulationControl - antennaSingulationControl is null", RFID_API_PARAM_ERROR, false);
                return;
            }

            RFIDResults Saveresults = API3Wrapper.SetSingulationControl(m_hReaderHandle, m_nIndex, singulationControl);
            if (RFID_API_SUCCESS != Saveresults) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "SetSingulationControl", Saveresults, true);
            }
        }

        /**
         * Get RFMode parameters
         *
         * @return RFMode
         */
        RFMode getRFMode() throws InvalidUsageException, OperationFailureException {
            // Starts from the zeroed RFMode, which the wrapper overwrites on success.
            RFMode RFModeTable = new RFMode();
            RFIDResults Saveresults = API3Wrapper.GetRFMode(m_hReaderHandle, m_nIndex, RFModeTable);
            if (RFID_API_SUCCESS != Saveresults) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "GetRFMode", Saveresults, true);
            }
            return RFModeTable;
        }

        /**
         * Set RFMode parameters
         *
         * @param RFMode
         */
        void setRFMode(RFMode RFMode) throws InvalidUsageException, OperationFailureException {
            // Guards against null in the same way as the other setters before calling SetRFMode.
            if (null == RFMode) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "SetRFMode - antennaRFMode is null", RFID_API_PARAM_ERROR, false);
                return;
            }

            RFIDResults Saveresults = API3Wrapper.SetRFMode(m_hReaderHandle, m_nIndex, RFMode);
            if (RFID_API_SUCCESS != Saveresults) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "SetRFMode", Saveresults, true);
            }
        }
    }
}
