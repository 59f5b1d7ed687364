package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.ArrayList;

/**
 * What the connected reader can do, fetched from it with getReaderCaps. Fields named by one letter
 * are filled by the reader implementation: b and c are the firmware version and model name, B the
 * serial number, C to H the manufacturer, manufacturing date, scanner name, ASCII protocol
 * version, air protocol version and Bluetooth address; h and w are power tables, s the longest
 * access sequence and t the number of select filters.
 */
public class ReaderCapabilities {
    int a;
    String b;
    String c;
    short d;
    short e;
    short f;
    boolean g;
    int[] h;
    short[] i;
    boolean j;
    boolean k;
    boolean l;
    boolean m;
    boolean n;
    boolean o_2;
    boolean p;
    boolean q;
    boolean r;
    int s;
    int t;
    short u;
    COMMUNICATION_STANDARD v;
    int[] w;
    boolean x;
    int[] y;
    boolean z;
    boolean A;
    String B;
    String C;
    String D;
    String E;
    String F;
    String G;
    String H;
    int antennaCount;
    int gpiInfo;
    int gpoInfo;
    boolean tagEventReportingSupported;
    boolean rssiFilterSupported;
    boolean tagLocationingSupported;
    boolean radioPowerControlSupported;
    boolean utcClockSupported;
    public ReaderIdentity ReaderID = new ReaderIdentity();
    public RFModes RFModes = new RFModes();
    public FrequencyHopInfo FrequencyHopInfo = new FrequencyHopInfo();
    public SupportedRegions SupportedRegions = new SupportedRegions();

    ReaderCapabilities() {
    }

    /** Fetches the capabilities from the reader. */
    public void getReaderCaps() throws InvalidUsageException, OperationFailureException {
        RFIDResults result = API3Wrapper.GetReaderCaps(a, this);
        if (result != RFIDResults.RFID_API_SUCCESS) {
            ResultChecker.throwOnError(a, "GetReaderCaps", result, true);
        }
    }

    /** Fetches again the capabilities that change with the reader's settings. */
    void updateReaderCaps() throws InvalidUsageException, OperationFailureException {
        RFIDResults result = API3Wrapper.UpdateReaderCaps(a, this);
        if (result != RFIDResults.RFID_API_SUCCESS) {
            ResultChecker.throwOnError(a, "UpdateReaderCaps", result, true);
        }
    }

    /** Drops what was fetched, when the reader is released. */
    void a() {
        RFModes.a.clear();
        SupportedRegions.regions = new ArrayList<RegionInfo>();
    }

    public boolean isUTCClockSupported() {
        return utcClockSupported;
    }

    /** The RF mode tables the reader supports. */
    public static class RFModes {
        ArrayList<RFModeTable> a = new ArrayList<>();
    }

    /** The regions the reader can be set to. */
    public static class SupportedRegions {
        ArrayList<RegionInfo> regions = new ArrayList<>();
    }
}
