package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.logging.Level;

/**
 * What the transports report about the link, and the reader's IoT and profile settings, which
 * this reader's protocol does not carry.
 */
class API3ProtocolWrapper {
    private static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");

    /**
     * A lost link ("disconnected") ends the running operation and reaches the application as a
     * disconnection event; the other reports are only logged.
     */
    static void NotificationsFromTransport(String action, String readerName) {
        LOGGER.log(Level.INFO, "Transport: " + action + " " + readerName);
        API3Abstract api = API3Wrapper.getApi();
        if ("disconnected".equals(action) && api instanceof API3ASCIIWrapper)
            ((API3ASCIIWrapper) api).linkLost();
    }

    static void LogErrorFromTransport(String error) {
        LOGGER.log(Level.INFO, "Transport error: " + error);
    }

    static RFIDResults getwifi_config(String config) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    static RFIDResults ActivateEndpoint(IotConfigInfo iotConfigInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    static RFIDResults GetActiveEndpoints(IotConfigInfo iotConfigInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    static RFIDResults GetChargeTerminalState(String[] state) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    static RFIDResults GetEndpointConfiguration(EndpointConfigurationInfo info, String endpointName) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    static RFIDResults SetEndpointConfiguration(EndpointConfigurationInfo info) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    static RFIDResults GetEndpointNames(ArrayList<String> names) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    static String GetDefaultProfile() {
        return null;
    }

    static String GetRfidProfile() {
        return null;
    }

    static boolean SetRfidProfile(String profile) {
        return false;
    }
}
