/*
 * Represents one reader connection and keeps its Config, Actions, Events, ReaderCapabilities and
 * VersionInfo parts working on one native handle obtained through API3Wrapper. connect or
 * AcceptConnection first runs initialize to rebuild missing parts and reset the handle, then opens
 * the link. finishConnect then copies the handle into every part, fetches capabilities and sets up
 * what depends on them. The connection state lives in Events and is checked before connect, accept
 * and reconnect, while the disposed flag blocks use of a released reader; disconnect releases the
 * parts before closing the native handle.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import java.io.ByteArrayOutputStream;
import java.util.logging.Level;
import java.util.logging.MemoryHandler;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

public class RFIDReader {
    /**
     * Static logging objects shared by every reader: initialize builds the stream and memory
     * handlers only when either is still null, and later readers reuse them.
     */
    static ByteArrayOutputStream logStream = new ByteArrayOutputStream();

    static Level logLevel = Level.OFF;
    static StreamHandler streamHandler;
    static MemoryHandler memoryHandler;
    /**
     * getLogger returns one shared RFIDLogger whatever the name, so this is the same object that
     * initialize assigns to Logger.
     */
    public static final RFIDLogger LOGGER = RFIDLogger.getLogger("RFIDAPI3");
    public RFIDLogger Logger;
    /**
     * Passed as is to API3Wrapper.Connect and AcceptConnection; stays null unless a caller assigns
     * it.
     */
    public SupportCheck SecureConnectionInfo = null;
    NativeLibParams nativeLibParams = null;
    private String password, hostName, transport, sessionId;
    private boolean disposed, connected, capabilitiesPending;
    private VersionInfo versionInfoData;
    /**
     * Native handle: initialize resets it to 0, connect takes it from the out array filled by
     * API3Wrapper.Connect, and finishConnect copies it into every part.
     */
    int connectionHandle;
    private int port;
    private int timeout;
    public Config Config;
    public ReaderCapabilities ReaderCapabilities;
    public Events Events;
    public Actions Actions;

    /**
     * Builds only the parts that are still null, so parts kept by a Dispose that did not
     * disconnect are reused, while a full release leads to a fresh set. It also resets the handle
     * and flags, marks capabilities pending and passes the session id and transport to
     * API3Wrapper.Init.
     */
    private void initialize() {
        connectionHandle = 0; // Handle
        // Clearing disposed here is what lets connect and AcceptConnection proceed on a reader
        // built by the host-name constructors, which start disposed.
        disposed = false; // Dispose Pending
        connected = false; // Connect
        if (Logger == null) // Logger
        {
            Logger = RFIDLogger.getLogger("RFIDAPI3");
            Logger.setRFIDReader(this);
        }
        if (Config == null) // Config
        {
            Config = new Config();
        }
        if (Actions == null) // Actions
        {
            Actions = new Actions();
        }
        // Actions is created first so Events receives an existing Actions in its constructor.
        if (Events == null) // Events
        {
            Events = new Events(Actions);
        }
        if (versionInfoData == null) // Version Info
        {
            versionInfoData = new VersionInfo();
        }
        if (ReaderCapabilities == null) {
            ReaderCapabilities = new ReaderCapabilities();
        }
        if (nativeLibParams == null) {
            nativeLibParams = new NativeLibParams();
        }
        // Reset on every initialize, so the capability-dependent setup in finishConnect runs only
        // after a fresh successful getReaderCaps.
        capabilitiesPending = true;
        API3Wrapper.Init(sessionId, transport);
        if ((streamHandler == null) || (memoryHandler == null)) {
            streamHandler = new StreamHandler(logStream, new SimpleFormatter());
            memoryHandler =
                    new MemoryHandler(streamHandler, 10000, logLevel);
            memoryHandler.setPushLevel(Level.ALL);
            LOGGER.addHandler(memoryHandler);
            LOGGER.setLevel(Level.OFF);
        }
    }

    /**
     * Marks the reader connected and sets the state to CONNECTED first, so every error path below
     * except the no-connection one leaves that state set. Example: connect returns
     * RFID_CONNECTION_PASSWORD_ERROR, so the handle is copied, getReaderCaps is skipped,
     * capabilitiesPending stays true and ofe stays null. Config, Actions and TagAccess setup are
     * then skipped, Events.initialize still runs, and the last branch reports the password error.
     */
    private void finishConnect(RFIDResults result) throws InvalidUsageException, OperationFailureException {
        OperationFailureException ofe = null;
        connected = true;
        Events.setRfidConnectionState(RfidConnectionState.CONNECTED);
        // Each part receives the handle before getReaderCaps or any initialize call below runs.
        ReaderCapabilities.m_hReaderHandle = connectionHandle; // Reader Capabilities
        Config.readerHandle = connectionHandle; // Config
        Actions.readerHandle = connectionHandle; // Actions
        Actions.Inventory.readerHandle = connectionHandle; // Actions.Inventory
        Actions.TagAccess.readerHandle = connectionHandle; // Actions.TagAccess
        Actions.TagLocationing.readerHandle = connectionHandle; // Actions.TagLocationing
        Actions.PreFilters.handle = connectionHandle; // Actions.PreFilters
        Events.readerHandle = connectionHandle; // Events
        Events.hostName = this.hostName; // Events
        versionInfoData.readerHandle = connectionHandle; // VersionInfo
        Actions.TagAccess.OperationSequence.readerHandle = connectionHandle; // Actions.TagAccess.OperationSequence
        Actions.TagAccess.NXP.readerHandle = connectionHandle; // Actions.TagAccess.NXP
        Actions.TagAccess.Impinj.readerHandle = connectionHandle; // Actions.TagAccess.Impinj
        if (result == RFIDResults.RFID_API_SUCCESS) {
            // A capability fetch failure is held in ofe rather than thrown at once, so the trace
            // level and Events.initialize still run first.
            try {
                ReaderCapabilities.getReaderCaps();
                capabilitiesPending = false;
            } catch (OperationFailureException ofex) {
                ofe = ofex;
            }
        }

        // Must be assigned before Config.initialize(nativeLibParams) and the isUTCClockSupported reads below.
        Config.capabilities = ReaderCapabilities;

        Config.setTraceLevel(TRACE_LEVEL.TRACE_LEVEL_OFF);

        // Config and Actions setup depends on the fetched capabilities, including the UTC clock
        // flag, so it is skipped while they are pending.
        if (!capabilitiesPending) {
            Config.initialize(nativeLibParams);
            Actions.init(nativeLibParams, Config.capabilities.isUTCClockSupported());
        }
        Events.initialize(nativeLibParams);

        if (!capabilitiesPending) {
            // A tag-access setup failure is caught so the UTC clock flags below are still set;
            // with capabilities in, the checks at the end do not report it.
            try {
                Actions.TagAccess.init(nativeLibParams);
                Actions.TagAccess.OperationSequence.prepare();
            } catch (OperationFailureException ofex) {
                ofe = ofex;
            }
            Actions.TagAccess.utcClockSupported = Config.capabilities.isUTCClockSupported();
            Events.utcClockSupported = Config.capabilities.isUTCClockSupported();
        }
        // Only a capability fetch failure gets here, because tag-access failures set ofe only when
        // capabilities are in. RFID_COMM_NO_CONNECTION moves the state to RfidConnectionState.READER_INITIATED_DISCONNECTION, which connect and
        // AcceptConnection accept as a start state, like RfidConnectionState.CONNECTION_IDLE.
        if (capabilitiesPending && ofe != null) {

            if (ofe.getResults() == RFIDResults.RFID_COMM_NO_CONNECTION) {
                Events.setRfidConnectionState(RfidConnectionState.READER_INITIATED_DISCONNECTION);
            }
            ResultChecker.throwOnError(connectionHandle, "Connect", ofe.getResults(), true);
        } else if (result != RFIDResults.RFID_API_SUCCESS) {
            ResultChecker.throwOnError(connectionHandle, "Connect", result, false);
        }
    }
    /**
     * With disconnectOnly true, a connected reader is torn down through disconnect, which calls
     * back here with false, while any other reader keeps its parts and only gets disposed set.
     * With false, each part is reset, disposed of and nulled, and the tag data handle is released.
     * Either way nothing happens on a reader already disposed.
     */
    private void releaseSession(boolean disconnectOnly) throws InvalidUsageException, OperationFailureException {
        if (!disposed) {
            if (disconnectOnly) {
                if (true == isConnected()) {
                    disconnect();
                }
            } else {
                Events.reset();
                Events = null;

                Config.resetComponents();
                Config = null;

                Actions.dispose();
                Actions = null;

                versionInfoData.dispose();
                versionInfoData = null;

                ReaderCapabilities.dispose();
                ReaderCapabilities = null;

                // The tag data handle is released through API3Wrapper only when nonzero.
                if (nativeLibParams.getTagDataHandle() != 0) {
                    API3Wrapper.DeallocateTag(connectionHandle, nativeLibParams.getTagDataHandle());
                }
            }
            // From here isConnected returns false without touching Events, which may now be null.
            disposed = true;
        }
    }

    /**
     * Stores the connection settings only: the parts stay null and disposed stays true until
     * connect or AcceptConnection runs initialize, so disconnect, reconnect and versionInfo throw
     * ERROR_DISPOSEDOBJECTACCESS before then.
     */
    public RFIDReader(String hostName, int port, int timeout) {
        this.hostName = hostName;
        this.port = port;
        this.timeout = timeout;
        this.disposed = true;
        this.sessionId = "";
        this.transport = "";

    }

    /**
     * Same as the three-argument form, but also selects the given transport through
     * TransportManager at once; the session id and transport later reach API3Wrapper.Init and
     * Connect.
     */
    public RFIDReader(String hostName, int port, int timeout, String sessionId, String transport) {
        this.hostName = hostName;
        this.port = port;
        this.timeout = timeout;
        this.disposed = true;
        this.sessionId = sessionId;
        this.transport = transport;
        TransportManager.selectTransport(transport);
    }

    /**
     * Runs initialize at once, so the reader is not disposed but has a null hostName and a zero
     * port and timeout until the setters run.
     */
    public RFIDReader() {
        initialize();
    }

    /**
     * A socket of 0 is rejected without calling API3Wrapper.AcceptConnection. Otherwise API3Wrapper.AcceptConnection receives the connectionHandle
     * that initialize has just reset to 0.
     */
    public void AcceptConnection(long socket) throws InvalidUsageException, OperationFailureException {
        // A disposed reader or one without Events skips this check and is reinitialized below; a
        // live reader must be idle or in reader-initiated disconnection.
        if (!disposed && Events != null && Events.getRfidConnectionState() != RfidConnectionState.CONNECTION_IDLE && Events.getRfidConnectionState() != RfidConnectionState.READER_INITIATED_DISCONNECTION) {
            throw new InvalidUsageException("Accept : ", "ERROR_CONNECTION_NOT_IDLE");
        }
        initialize();
        if (true == disposed) {
            throw new InvalidUsageException("Accept : ", "ERROR_DISPOSEDOBJECTACCESS");
        }
        if (Events.getRfidConnectionState() == RfidConnectionState.CONNECTION_IDLE || Events.getRfidConnectionState() == RfidConnectionState.READER_INITIATED_DISCONNECTION) {
            RFIDResults result = RFIDResults.RFID_API_SUCCESS;
            if (socket == 0){
                result = RFIDResults.RFID_INVALID_SOCKET;
            } else {
                result = API3Wrapper.AcceptConnection(connectionHandle, socket, timeout, SecureConnectionInfo);
            }
            if ((RFIDResults.RFID_API_SUCCESS == result)) {
                finishConnect(result);
            } else {
                // Dispose errors are dropped so the accept result is what gets reported. Resetting
                // to RfidConnectionState.CONNECTION_IDLE lets a later connect or accept start again.
                try {
                    // The state was checked above and is not CONNECTED, so Dispose only marks the
                    // reader disposed and keeps Events, which lets the state be reset right after.
                    Dispose();
                } catch (Exception exx) {
                    // ignored; the accept failure is reported below
                }
                Events.setRfidConnectionState(RfidConnectionState.CONNECTION_IDLE);
                ResultChecker.throwOnError(connectionHandle, "AcceptConnection", result, true);
            }
        } else {

            throw new InvalidUsageException("Accept : ", "ERROR_CONNECTION_NOT_IDLE");
        }
    }


    /**
     * Throws a plain Exception on a second call. Otherwise releaseSession(true) fully disconnects
     * a connected reader, but a reader that is not connected is only marked disposed and keeps its
     * parts, which the next initialize reuses.
     */
    public void Dispose() throws Exception {
        if (true == disposed) {
            throw new Exception("Dispose : " + "ERROR_DISPOSEDOBJECTACCESS");
        }
        releaseSession(true);
    }

    /**
     * Repeats the capability-dependent setup that finishConnect skips while capabilities are
     * pending. Unlike there, a getReaderCaps failure propagates before capabilitiesPending is
     * cleared, and tag-access failures are dropped. It reads Config.capabilities, which
     * finishConnect assigns.
     */
    public void PostConnectReaderUpdate() throws InvalidUsageException, OperationFailureException {
        ReaderCapabilities.getReaderCaps();
        capabilitiesPending = false;
        Config.initialize(nativeLibParams);
        Actions.init(nativeLibParams, Config.capabilities.isUTCClockSupported());

        try {
            Actions.TagAccess.init(nativeLibParams);
            Actions.TagAccess.OperationSequence.prepare();
        } catch (OperationFailureException ofex) {
        }
        Actions.TagAccess.utcClockSupported = Config.capabilities.isUTCClockSupported();
        Events.utcClockSupported = Config.capabilities.isUTCClockSupported();
    }

    public void connect() throws InvalidUsageException, OperationFailureException {
        // Held for the whole attempt; disconnect takes the same lock, so a connect and a
        // disconnect never run at once.
        synchronized (Readers.lock) {
            int[] outhandle = new int[1];
            if (!disposed && Events != null && Events.getRfidConnectionState() != RfidConnectionState.CONNECTION_IDLE && Events.getRfidConnectionState() != RfidConnectionState.READER_INITIATED_DISCONNECTION) {
                throw new InvalidUsageException("Connect : ", "ERROR_CONNECTION_NOT_IDLE");
            }
            initialize();
            if (true == disposed) {
                throw new InvalidUsageException("Connect : ", "ERROR_DISPOSEDOBJECTACCESS");
            }
            if (Events.getRfidConnectionState() == RfidConnectionState.CONNECTION_IDLE || Events.getRfidConnectionState() == RfidConnectionState.READER_INITIATED_DISCONNECTION) {
                RFIDResults result = API3Wrapper.Connect(outhandle, this.hostName, port, timeout, SecureConnectionInfo, sessionId, transport, password);
                // Only these three results adopt the new handle and finish connecting. Any other
                // result disposes the reader and returns the state to RfidConnectionState.CONNECTION_IDLE.
                if ((RFIDResults.RFID_API_SUCCESS == result) || (RFIDResults.RFID_BATCHMODE_IN_PROGRESS == result) || (RFIDResults.RFID_CONNECTION_PASSWORD_ERROR == result)) {
                    connectionHandle = outhandle[0];
                    finishConnect(result);
                } else {
                    try {
                        Dispose();
                    } catch (Exception e) {
                        // ignored; the connect failure is reported below
                    }
                    Events.setRfidConnectionState(RfidConnectionState.CONNECTION_IDLE);
                    // connectionHandle is still the 0 left by initialize here, since the out
                    // handle is adopted only on the accepted results.
                    ResultChecker.throwOnError(connectionHandle, "Connect", result, true);
                }
            } else {
                System.out.print(Events.getRfidConnectionState());
                throw new InvalidUsageException("Connect : ", "ERROR_CONNECTION_NOT_IDLE");
            }
        }
    }



    /**
     * Afterwards the reader is disposed and its parts are nulled, so reconnect and versionInfo
     * throw and isConnected returns false, while a later connect builds a fresh set of parts
     * through initialize.
     */
    public void disconnect() throws InvalidUsageException, OperationFailureException {
        synchronized (Readers.lock) {
            if (true == disposed) {
                throw new InvalidUsageException("Disconnect : ", "ERROR_DISPOSEDOBJECTACCESS");
            }
            // API3Wrapper.Disconnect runs after the sub-objects are released, using the handle still kept in
            // connectionHandle.
            releaseSession(false);
            RFIDResults result = API3Wrapper.Disconnect(connectionHandle);
            if (RFIDResults.RFID_API_SUCCESS != result) {
                ResultChecker.throwOnError(connectionHandle, "Disconnect", result, true);
            }
            connected = false;
        }
    }

    /**
     * On garbage collection a connected reader is disconnected and any other is released; that
     * release does nothing on a reader already disposed, such as one from the host-name
     * constructors that never connected.
     */
    @Override
    protected void finalize() throws InvalidUsageException, OperationFailureException {
        if (isConnected()) {
            disconnect();
        } else {
            releaseSession(false);
        }
    }

    /**
     * Returns the text before the first "::EA", or the whole name when it has none; for example
     * "host1::EA2" gives "host1". The full stored name is still what Connect and Events receive.
     */
    public String getHostName() {
        String[] splitName = hostName.split("::EA");
        return splitName[0];
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getTransport() {
        return transport;
    }

    /**
     * True only after getReaderCaps has succeeded in finishConnect or PostConnectReaderUpdate
     * since the last initialize.
     */
    public boolean isCapabilitiesReceived() {
        return (!capabilitiesPending);
    }

    /**
     * Gets the connection status of the reader.
     * Returns TRUE if the reader is connected;
     * FALSE if the reader is not connected
     */
    public boolean isConnected() {
        // Recomputed on every call from disposed and the event state, overwriting the connected
        // field. Only state RfidConnectionState.CONNECTED counts as connected.
        if ((true == disposed) || (Events.getRfidConnectionState() != RfidConnectionState.CONNECTED)) {
            connected = false;
        } else {
            connected = true;
        }

        return connected;
    }

    /**
     * Reuses the current connectionHandle and the stored password rather than opening a new
     * handle.
     */
    public void reconnect() throws InvalidUsageException, OperationFailureException {
        if (true == disposed) {
            throw new InvalidUsageException("Reconnect : ", "ERROR_DISPOSEDOBJECTACCESS");
        }
        // Any state except RfidConnectionState.CONNECTION_IDLE may be reconnected, including RfidConnectionState.READER_INITIATED_DISCONNECTION.
        if (Events.getRfidConnectionState() == RfidConnectionState.CONNECTION_IDLE) {
            throw new InvalidUsageException("Reconnect : ", "ERROR_RECONNECTION_STATE_IDLE");
        }

        RFIDResults result = API3Wrapper.Reconnect(connectionHandle, password);
        if ((RFIDResults.RFID_API_SUCCESS != result) && (RFIDResults.RFID_BATCHMODE_IN_PROGRESS != result)) {
            ResultChecker.throwOnError(connectionHandle, "Reconnect", result, true);
        }
        // The state moves to RfidConnectionState.CONNECTED before batch-mode and no-connection results are reported below.
        connected = true;
        Events.setRfidConnectionState(RfidConnectionState.CONNECTED);
        if (RFIDResults.RFID_BATCHMODE_IN_PROGRESS == result) {
            ResultChecker.throwOnError(connectionHandle, "Reconnect", result, true);
        }
        if (RFIDResults.RFID_COMM_NO_CONNECTION == result) {
            ResultChecker.throwOnError(connectionHandle, "Reconnect", result, true);
        }

        // A false result from Events.allEventsRegistered() is reported as RFID_RECONNECT_FAILED even when the
        // reconnect itself succeeded.
        if (!Events.allEventsRegistered()) {
            ResultChecker.throwOnError(connectionHandle, "Reconnect", RFIDResults.RFID_RECONNECT_FAILED, true);
        }

    }

    /**
     * Selects again the transport stored at construction, which is the empty string for the
     * three-argument constructor and null for the no-argument one.
     */
    public void reinitTransport() {
        TransportManager.selectTransport(transport);
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void switchMode() {
        TransportManager.switchMode();

    }

    /**
     * Returns the VersionInfo object that initialize created and finishConnect gave the handle,
     * not a copy; isConnected requires the CONNECTED state.
     */
    public VersionInfo versionInfo() throws InvalidUsageException {
        if (true == disposed) {
            throw new InvalidUsageException("VersionInfo : ", "ERROR_DISPOSEDOBJECTACCESS");
        }
        if (!isConnected()) {
            throw new InvalidUsageException("VersionInfo : ", "ERROR_READER_NOTCONNECTED");
        }

        return this.versionInfoData;
    }




}
