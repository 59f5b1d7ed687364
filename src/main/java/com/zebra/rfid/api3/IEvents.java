package com.zebra.rfid.api3;

import com.zebra.rfid.api3.common.TEMPERATURE_SOURCE;

/**
 * The data that Events hands to listeners: the registration of one event type, and the data of a
 * read or status event, filled by API3Wrapper.GetEventData and GetReadTag.
 */
public class IEvents {

    /**
     * One registered event type and the wait handle that signals it.
     */
    class EventInfo {
        int m_hEventHandle;
        boolean m_bIsRegistered;
        boolean m_bNotifyApp;
        boolean m_bNotifyDll;
        RFID_EVENT_TYPE m_eEventType;

        EventInfo(int eventValue) {
            m_hEventHandle = API3Wrapper.CreateEventHandle();
        }

        void dispose() {
            API3Wrapper.CloseEventHandle(m_hEventHandle);
            m_bIsRegistered = false;
        }
    }

    public class ReadEventData {
        public TagData tagData = new TagData();
    }

    public class WifiScanEventData {
        public WifiProfile wifiscandata = new WifiProfile();
    }

    public class StatusEventData {
        private STATUS_EVENT_TYPE eventType;
        public GPIEventData GPIEventData = new GPIEventData();
        public AntennaEventData AntennaEventData = new AntennaEventData();
        public DisconnectionEventData DisconnectionEventData = new DisconnectionEventData();
        public HandheldTriggerEventData HandheldTriggerEventData = new HandheldTriggerEventData();
        public NXPEASAlarmEventData NXPEASAlarmEventData = new NXPEASAlarmEventData();
        public ReaderExceptionEventData ReaderExceptionEventData = new ReaderExceptionEventData();
        public InfoData InfoData = new InfoData();
        public TemperatureAlarmData TemperatureAlarmData = new TemperatureAlarmData();
        public OperationEndSummaryData OperationEndSummaryData = new OperationEndSummaryData();
        public BatchModeEventData BatchModeEventData = new BatchModeEventData();
        public PowerData PowerData = new PowerData();
        public BatteryData BatteryData = new BatteryData();
        public WPAEventData WPAEventData = new WPAEventData();
        public CradleData cradleData = new CradleData();
        public FIRMWARE_UPDATE_EVENT_DATA FWEventData = new FIRMWARE_UPDATE_EVENT_DATA();

        public STATUS_EVENT_TYPE getStatusEventType() {
            return eventType;
        }

        public void setStatusEventType(STATUS_EVENT_TYPE et) {
            eventType = et;
        }
    }

    public class GPIEventData {
        int port;
        GPI_PORT_STATE state;

        public int getGPIPort() {
            return port;
        }

        public GPI_PORT_STATE getGPIEventState() {
            return state;
        }

        void setGPIEventData(short port, boolean high) {
            this.port = port;
            state = high ? GPI_PORT_STATE.GPI_PORT_STATE_HIGH : GPI_PORT_STATE.GPI_PORT_STATE_LOW;
        }
    }

    public class AntennaEventData {
        int antennaID;
        ANTENNA_EVENT_TYPE eventType;

        public int getAntennaID() {
            return antennaID;
        }

        public ANTENNA_EVENT_TYPE getAntennaEvent() {
            return eventType;
        }

        void SetAntennaEventData(short antennaID, ANTENNA_EVENT_TYPE eventType) {
            this.antennaID = antennaID;
            this.eventType = eventType;
        }
    }

    public class DisconnectionEventData {
        DISCONNECTION_EVENT_TYPE eventType;

        public DISCONNECTION_EVENT_TYPE getDisconnectionEvent() {
            return eventType;
        }

        void setDisconnectionEvent(DISCONNECTION_EVENT_DATA data) {
            eventType = data.eventInfo;
        }
    }

    public class HandheldTriggerEventData {
        HANDHELD_TRIGGER_EVENT_TYPE eventType;

        public HANDHELD_TRIGGER_EVENT_TYPE getHandheldEvent() {
            return eventType;
        }

        void SetHandheldTriggerEventData(HANDHELD_TRIGGER_EVENT_TYPE eventType) {
            this.eventType = eventType;
        }
    }

    public class NXPEASAlarmEventData {
        long alarmCode;
        short antennaID;

        void setEASAlarmData(long alarmCode, short antennaID) {
            this.alarmCode = alarmCode;
            this.antennaID = antennaID;
        }

        public short getAntennaID() {
            return antennaID;
        }
    }

    public class ReaderExceptionEventData {
        READER_EXCEPTION_EVENT_TYPE eventType;
        String info;

        public READER_EXCEPTION_EVENT_TYPE getReaderExceptionEventType() {
            return eventType;
        }

        void setReaderExceptionEventData(READER_EXCEPTION_EVENT_DATA data) {
            eventType = data.exceptionType;
        }

        public String getReaderExceptionEventInfo() {
            return info;
        }
    }

    public class InfoData {
        String cause;

        public String getCause() {
            return cause;
        }
    }

    public class TemperatureAlarmData {
        String cause;
        int ambientTemp;
        int paTemp;

        public String getCause() {
            return cause;
        }

        public int getAmbientTemp() {
            return ambientTemp;
        }

        public int getPATemp() {
            return paTemp;
        }

        /** The temperature goes to the source it was measured at; the alarm level is the cause. */
        void setTemperatureAlarmData(TEMPERATURE_SOURCE source, ALARM_LEVEL level, short temperature) {
            if (source == TEMPERATURE_SOURCE.PA)
                paTemp = temperature;
            else
                ambientTemp = temperature;
            cause = String.valueOf(level);
        }
    }

    public class OperationEndSummaryData {
        long totalTimeuS;
        int totalTags;
        int totalRounds;

        public int getTotalRounds() {
            return totalRounds;
        }

        public int getTotalTags() {
            return totalTags;
        }

        public long getTotalTimeuS() {
            return totalTimeuS;
        }
    }

    public class BatchModeEventData {
        boolean repeatTrigger;

        public boolean get_RepeatTrigger() {
            return repeatTrigger;
        }
    }

    public class PowerData {
        String cause;
        float voltage;
        float current;
        float power;

        public String getCause() {
            return cause;
        }

        public float getVoltage() {
            return voltage;
        }

        public float getCurrent() {
            return current;
        }

        public float getPower() {
            return power;
        }
    }

    public class BatteryData {
        String cause;
        int level;
        boolean charging;

        public String getCause() {
            return cause;
        }

        public int getLevel() {
            return level;
        }

        public boolean getCharging() {
            return charging;
        }
    }

    public class WPAEventData {
        String type;
        String ssid;

        public String getType() {
            return type;
        }

        public String getSSID() {
            return ssid;
        }
    }

    public class CradleData {
        String cause;

        public String getCause() {
            return cause;
        }
    }
}
