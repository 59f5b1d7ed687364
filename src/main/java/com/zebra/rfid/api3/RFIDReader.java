/*
 * connect selects the transport and opens the link through API3Wrapper to get a handle.
 * finishConnect then builds ReaderCapabilities first, because Actions and Events take its UTC
 * clock flag and Config takes the capabilities object itself. If any step there fails, the handle
 * is disconnected again before the exception is rethrown. API3TransportWrapper.held is cleared at
 * the start of connect and disconnect, and set only once a link is up. disconnect disposes Events
 * and Config before it releases the handle, while reconnect reuses the existing handle and
 * objects.
 */
package com.zebra.rfid.api3;

import java.io.ByteArrayOutputStream;
import java.util.logging.Level;
import java.util.logging.MemoryHandler;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

/**
 * One reader: connect, disconnect and reconnect it, and reach its Config, Actions, Events and
 * capabilities once connected.
 */
public class RFIDReader {
    /**
     * A single static logger that every reader shares.
     */
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("RFIDAPI3");
    /**
     * The API's log, buffered in memory for Config.GetLogBuffer; shared by every reader.
     */
    static final ByteArrayOutputStream LogBuffer = new ByteArrayOutputStream();
    static final StreamHandler streamHandler = new StreamHandler(LogBuffer, new SimpleFormatter());
    /**
     * pushLevel is Level.ALL, so each record is passed on to streamHandler as soon as it is logged
     * rather than held in the ring of 10000 records.
     */
    static final MemoryHandler memoryHandler = new MemoryHandler(streamHandler, 10000, Level.ALL);

    static {
        // Runs once, when the class loads, so the logs of every reader go to the same buffer.
        LOGGER.addHandler(memoryHandler);
    }
    /**
     * Read at each connect; while it is null, connect throws.
     */
    private String hostName;
    private final int port;
    private final int timeout;
    private final String transport;
    private boolean connected;
    /**
     * Filled by connect from the handle array, then reused by disconnect and reconnect.
     */
    int m_hReaderHandle;
    public SecureConnectionInfo SecureConnectionInfo;
    public Config Config;
    public Actions Actions;
    public Events Events;
    public ReaderCapabilities ReaderCapabilities;
    private NativeLibParams nativeLibParams;

    public RFIDReader(String hostName, int port, int timeout, String sessionId, String transport) {
        this.hostName = hostName;
        this.port = port;
        this.timeout = timeout;
        this.transport = transport;
        // selectTransport is a static call, and connect repeats it with this reader's transport
        // before it opens the link.
        API3TransportWrapper.selectTransport(transport);
    }

    public RFIDReader(String hostName, int port, String transport) {
        this(hostName, port, 0, "", transport);
    }

    /**
     * Has no host name, so connect throws until setHostName is called.
     */
    public RFIDReader() {
        this(null, 0, 0, "", ENUM_TRANSPORT.BLUETOOTH.name());
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Builds the reader's objects, opens the link and reads the capabilities that size Config.
     */
    public void connect() throws InvalidUsageException, OperationFailureException {
        if (hostName == null)
            throw new InvalidUsageException("Connect", "ERROR_HOSTNAME_NULL");
        // A connect made while already connected returns without opening a second link.
        if (connected)
            return;
        API3TransportWrapper.held = false;
        API3TransportWrapper.selectTransport(transport);
        // A one-element array that the wrapper fills with the new handle.
        int[] handle = new int[1];
        RFIDResults result = API3Wrapper.Connect(handle, hostName, port, timeout, SecureConnectionInfo, null, null, null);
        // A handle of 0 goes into the exception because no handle exists yet.
        if (result != RFIDResults.RFID_API_SUCCESS)
            ProcessErrorCode.ThrowException(0, "Connect", result, false);
        m_hReaderHandle = handle[0];
        // If building the objects fails after the link has opened, the handle is closed before the
        // exception is rethrown, and connected stays false.
        try {
            finishConnect();
        } catch (InvalidUsageException | OperationFailureException | RuntimeException e) {
            API3Wrapper.Disconnect(m_hReaderHandle);
            throw e;
        }
        API3TransportWrapper.held = true;
    }

    private void finishConnect() throws InvalidUsageException, OperationFailureException {
        nativeLibParams = new NativeLibParams();
        // Capabilities are read first, because the steps below need its UTC clock flag and Config
        // needs the object itself.
        ReaderCapabilities = new ReaderCapabilities();
        ReaderCapabilities.m_hReaderHandle = m_hReaderHandle;
        ReaderCapabilities.updateReaderCaps();
        Actions = new Actions();
        Actions.init(m_hReaderHandle, nativeLibParams, ReaderCapabilities.isUTCClockSupported());
        Config = new Config();
        Config.m_hReaderHandle = m_hReaderHandle;
        Config.m_ReaderCaps = ReaderCapabilities;
        Config.init(nativeLibParams);
        Events = new Events(Actions);
        Events.init(nativeLibParams);
        Events.setReaderHandle(m_hReaderHandle);
        Events.m_sHostName = hostName;
        Events.m_IsUTCClockSupported = ReaderCapabilities.isUTCClockSupported();
        Events.setRfidConnectionState(RfidConnectionState.CONNECTED);
        // Set last, so isConnected reports true only after every object is built.
        connected = true;
    }

    public void disconnect() throws InvalidUsageException, OperationFailureException {
        if (!connected)
            return;
        // Cleared first, so a later call that returns early still treats the reader as
        // disconnected.
        connected = false;
        API3TransportWrapper.held = false;
        // Events and Config are disposed before the handle is released.
        Events.dispose();
        Config.dispose();
        RFIDResults result = API3Wrapper.Disconnect(m_hReaderHandle);
        if (result != RFIDResults.RFID_API_SUCCESS)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "Disconnect", result, false);
    }

    /**
     * Reopens a link that was lost, keeping the reader's objects and registered events.
     */
    public void reconnect() throws InvalidUsageException, OperationFailureException {
        // Events stays null until finishConnect has built it, so a reader that has never connected
        // cannot reconnect.
        if (Events == null)
            throw new InvalidUsageException("Reconnect", "ERROR_NOT_CONNECTED");
        // Reopens the link on the existing handle instead of creating new objects.
        RFIDResults result = API3Wrapper.Reconnect(m_hReaderHandle, null);
        if (result != RFIDResults.RFID_API_SUCCESS)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "Reconnect", result, false);
        // Connection state events are set before the state is reported as connected.
        Events.setRfidReConnectionStateEvents();
        Events.setRfidConnectionState(RfidConnectionState.CONNECTED);
        connected = true;
        API3TransportWrapper.held = true;
    }

    public void Dispose() throws InvalidUsageException, OperationFailureException {
        disconnect();
    }

    public void Dispose(boolean disconnectOnly) throws InvalidUsageException, OperationFailureException {
        disconnect();
    }
}
