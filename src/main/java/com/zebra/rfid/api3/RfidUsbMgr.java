/*
 * Connects the API layer to an RFID reader that is reached over a USB serial port, a USB HID
 * interface, or a port opened through bound host and serial services, and keeps one shared
 * instance. initservices binds the host service. Its connection callback binds the serial service,
 * and once both report connected, UsbCharmanderConnect opens a service port. Otherwise
 * UsbSerialConnect or reConnect scans attached USB devices by vendor and product id and then opens
 * a driver port or claims a HID interface. A SerialInputOutputManager thread feeds onNewData,
 * which queues newline-delimited lines for RFIDCommMgr. NotifyConnection, probeReader and
 * NotifyDisconnection run connection work on AsyncTask pool threads and report attach and detach
 * to the registered API3UsbService, guarded by connectionInProgress and readerConnect.
 */
package com.zebra.rfid.api3;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.zebra.rfidhost.IRFIDHostCallBack;
import com.zebra.rfidhost.RFIDHostEventAndReason;
import com.zebra.rfidhost.RfidHost;
import com.zebra.rfidserial.RfidSerial;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

import vendor.zebra.hardware.rfidserial.IPort;

import static java.util.logging.Level.INFO;
import static java.util.logging.Level.WARNING;

/**
 * The SerialInputOutputManager thread calls this class back through onNewData and onRunError, and
 * both RfidHost and RfidSerial call back through the same onServiceConnected,
 * onServiceDisconnected and isConnected methods.
 */
class RfidUsbMgr implements SerialInputOutputManager.Listener, RfidHost.ConnectionListener, RfidSerial.ConnectionListener {

    /**
     * The service handles are static, so they are shared by every caller of getInstance;
     * setRfidPowerEnable(2) nulls them so a later initservices or onHostConnected creates fresh
     * ones.
     */
    public static RfidHost mRfidHost = null;
    public static RfidSerial mRFSerial = null;
    private UsbSerialPort usbSerialPort;
    /**
     * ReaderName stays "NODEVICE" until a connect path or GetAvailableReader assigns it; the value
     * is passed along in the attach and detach status callbacks.
     */
    public static String ReaderName = "NODEVICE";
    public static String ReaderSerialNumber;
    private UsbManager manager;
    private UsbDeviceConnection connection;
    private Context context;
    /**
     * The static context is taken from IReaders.getContext() when the class loads;
     * getInstance(Context, String) replaces it only on the call that creates the singleton.
     */
    private static Context mContext = IReaders.getContext();
    private UsbDevice device;
    private String portname;
    private PowerManager.WakeLock wakeLock;
    public boolean UIdebugEnablelogs = true;
    public boolean testMode = false;
    private NGELock  ngelock = new NGELock(false);
    /**
     * A powerState of 0 makes NotifyConnection return at once and makes Connect fail; any other
     * value lets both proceed.
     */
    public int powerState = 1;
    public boolean resetInProgress = false;
    public int rxTimeout = 2000;
    public boolean mInventorySessionState = false;
    private static final String INTENT_ACTION_GRANT_USB = "com.zebra.dcs.rfid.GRANT_USB";
    public static final int PORT_ZETI = 0;
    public static final int PORT_SSI = 1;
    public static final int REQUEST_GET_REPORT = 0x01;
    public static final int REQUEST_SET_REPORT = 0x09;
    /**
     * The report type goes in the high byte of the HID request value and the report id in the low
     * byte, so a feature report with id 1 is encoded as 3 << 8 | 1 = 0x0301.
     */
    public static final int REPORT_TYPE_INPUT = 1 << 8;
    public static final int REPORT_TYPE_OUTPUT = 2 << 8;
    public static final int REPORT_TYPE_FEATURE = 3 << 8;

    /**
     * Issues a HID class GET_REPORT control transfer from the device to interface ifHid and
     * returns controlTransfer's result, the byte count or a negative value. It needs HidDevice to
     * have run first so connection and ifHid are set. Ids outside 0..255 are rejected, for example
     * 256 & 0xFF = 0, which differs from 256.
     */
    public int getFeatureReport(int reportId, byte[] buf, int len) {
        int value = REPORT_TYPE_FEATURE | (reportId & 0xFF);
        if((reportId & 0xFF) != reportId) throw new IllegalArgumentException("reportId may only set the lowest 8 bits");
        return connection.controlTransfer(UsbConstants.USB_TYPE_CLASS | 0x01 | UsbConstants.USB_DIR_IN, REQUEST_GET_REPORT, value, ifHid.getId(), buf, len, 0);
    }

    /**
     * Puts three request bytes at the start of a 1024-byte buffer and reads feature report 1 into
     * that same buffer; the transfer count is discarded, so the caller gets no result.
     */
    public void switchMode() {
        byte[] buf = new byte[1024];
        buf[0] = 0x08;
        buf[1] = 0x04;
        buf[2] = 0x00;
        getFeatureReport(1, buf, buf.length);
    }
    /**
     * Reached through onServiceConnected while mRFSerial is still null. Once the host reports
     * connected, it powers the reader on and creates and binds the serial service, whose own
     * binding later arrives back in onServiceConnected.
     */
    public synchronized void onHostConnected()
    {
        if(mRfidHost.isConnected())
        {
            LOGGER.log(INFO,"rfidHost connected ");
            // mReaderOn makes the reader actions and listener registration happen
            // once. setRfidPowerEnable(2) clears it.
            if(!mReaderOn){
                // Performs reader actions 1 then 3 and registers mHostcallback, so host events
                // from then on land in hostEventQueue.
                mRfidHost.performReaderAction(1);
                mRfidHost.performReaderAction(3);
                mRfidHost.addDataListener(mHostcallback);
                mReaderOn=true;
            }
            if(mRFSerial==null)
            {
                // The serial service is given this object as listener, and from now on mRFSerial
                // is non-null, so every later onServiceConnected is routed to onSerialConnected.
                mRFSerial = new RfidSerial(mContext, this);
                if (!mRFSerial.isConnected())
                    mRFSerial.bindSerialService();
            }
        }
        // This is recomputed on every host callback, so mConnectedToServices is true only when
        // both bindings report connected at that moment.
        boolean connected = mRFSerial.isConnected() && mRfidHost.isConnected();
        mConnectedToServices = connected;
    }

    /**
     * Runs only when both bindings are up, and then opens the reader port through
     * UsbCharmanderConnect with the static context.
     */
    public synchronized void onSerialConnected()
    {
        if(mRfidHost.isConnected() && mRFSerial.isConnected())
        {
            LOGGER.log(INFO,"onServiceConnected "+ mRfidHost.isConnected() +" - "+mRFSerial.isConnected());
            boolean connected = mRFSerial.isConnected() && mRfidHost.isConnected();
            mConnectedToServices = connected;
            if(connected){
                UsbCharmanderConnect(mContext);
            }
        }
    }
    /**
     * Both services call this one method, and the branch depends on whether mRFSerial exists, not
     * on which service connected. The first host binding goes to onHostConnected, and each
     * callback after the serial service object exists goes to onSerialConnected.
     */
    @Override
    public synchronized void onServiceConnected() {
        if(mRFSerial!=null)
            onSerialConnected();
        else if(mRfidHost!=null)
            onHostConnected();
    }

    @Override
    public void onServiceDisconnected() {
        LOGGER.log(Level.INFO,"onServiceDisconnected ");
    }

    private static final String TAG = "RFIDSERVICE-RFIDUsbMgr";
    private static final String ASCII_CONNECTION_NOT_PRESENT = "ASCII Connection not present";
    public static String installedVersion;
    /**
     * Set to true only when both bindings are connected; waitUntilConnected reads it to decide
     * whether to block.
     */
    private static boolean mConnectedToServices = false;
    private boolean mReaderOn = false;
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");
    private static String mStringBuffer = null;
    private static String range = "longRange";
    /**
     * readerConnect is compared by reference with the Constants strings, which holds because only
     * those constant instances are ever assigned to it here.
     */
    private static String readerConnect = Constants.MESSAGE_DEVICE_DISCONNECTED;
    private static RfidUsbMgr mRfidUsbMgr = null;

    private API3UsbService mApi3UsbService = null;
    private RfidUsbCoreService mRfidUsbCoreService = null;

    private String currentResponse = null;
    /**
     * Volatile because AsyncTask pool threads set and clear it, while write, Connect and
     * probeReader read it on caller threads.
     */
    private volatile boolean connectionInProgress = false;
    private boolean emmSessionInProgress = false;
    private boolean probeReaderInProgress = false;
    public static String supportedRegions = null;
    private ENUM_SERVICE_BATTERY batteryStatus
            = ENUM_SERVICE_BATTERY.BATTERY_OK;
    public class Constants
    {
        public static final String MESSAGE_DEVICE_DISCONNECTED = "OFF";
        public static final String MESSAGE_DEVICE_CONNECTED = "READY";
        public static final String MESSAGE_BATTERY_LOW = "Battery level low";
        public static final String MESSAGE_BATTERY_CRITICAL = "Battery level critical";
        public static final String MESSAGE_PA_TEMPERATURE_HIGH = "PA Temperature High";
        public static final String MESSAGE_PA_TEMPERATURE_CRITICAL = "PA Temperature critical";
        public static final String MESSAGE_AMBIENT_TEMPERATURE_HIGH = "Ambient Temperature High";
        public static final String MESSAGE_AMBIENT_TEMPERATURE_CRITICAL = "Ambient Temperature critical";

    }
    /**
     * The battery level ordering, with getValue returning the ordinal 0 to 3; only
     * BATTERY_SHUTDOWN blocks Connect.
     */
    private enum ENUM_SERVICE_BATTERY {
        BATTERY_OK,
        BATTERY_LOW,
        BATTERY_CRITICAL,
        BATTERY_SHUTDOWN;
        public int getValue() {
            return this.ordinal();
        }
    }

    /**
     * The shown code moves the state only from Unknown to Requested, so the USB permission dialog
     * is requested at most once per instance.
     */
    private enum UsbPermission { Unknown, Requested, Granted, Denied }
    /**
     * WRITE_WAIT_MILLIS is the millisecond timeout for the synchronous writes in isReady and
     * send(byte[]).
     */
    private static final int WRITE_WAIT_MILLIS = 50;
    private static final int READ_WAIT_MILLIS = 20;

    /**
     * portNum picks which port of the probed driver is opened and must be below the driver's port
     * count; vendorId and productId are matched against the attached devices.
     */
    private int deviceId = 1005, portNum = 0, baudRate = 921600;
    private UsbPermission usbPermission = UsbPermission.Unknown;
    /**
     * UsbSerialConnect rewrites withIoManager for each device it opens, and UsbCharmanderConnect
     * and reConnect read it to decide whether to start a reader thread.
     */
    private boolean withIoManager = true;
    private int vendorId = 0x05E0;
    private int productId = 0x1701;
    private SerialInputOutputManager usbIoManager = null;
    private boolean connected = false;
    /**
     * The one-second cap on how long waitUntilConnected blocks.
     */
    private final long CONNECTION_TIMEOUT = 1 * 1000;

    /**
     * Starts the service chain by creating and binding RfidHost only when none exists. Binding
     * finishes later through onServiceConnected, so the status logged here reflects the state
     * before that callback.
     */
    public synchronized void initservices()
    {
        if(mRfidHost==null)
        {
            mRfidHost = new RfidHost(mContext, this);
            if(!mRfidHost.isConnected())
                mRfidHost.bindHostService();
        }
        LOGGER.log(INFO,"Binding status to RFID services: " + mConnectedToServices);
    }

    /**
     * Links the core service to this manager; getInstance repeats the same lookup right after
     * construction.
     */
    RfidUsbMgr() {
        this.mRfidUsbCoreService = RfidUsbCoreService.getRfidUsbCoreService(this);
    }
    public void unInitServices() {
    }
    public void fetchReaderInformation() {
    }

    public boolean isFirmwareInstallationInProgress() {
        return false;
    }

    /**
     * Closes whichever port is open and reports true whatever the close outcome.
     */
    public boolean Disconnect() {
        UsbSerialDisconnect();
        return true;
    }

    public void UsbDisconnect() {
        UsbSerialDisconnect();
    }
    /**
     * Creates the singleton on first use and records the context only then. range is overwritten
     * on every call, and UsbSerialConnect matches devices against it ("longRange" or
     * "shortRange").
     */
    public static RfidUsbMgr getInstance(Context context, String prefrange)
    {
        if(mRfidUsbMgr == null) {
            mRfidUsbMgr =new RfidUsbMgr();
            mContext = context;
            mRfidUsbMgr.mRfidUsbCoreService = RfidUsbCoreService.getRfidUsbCoreService(mRfidUsbMgr);
        }
        range = prefrange;
        return mRfidUsbMgr;
    }
    public static RfidUsbMgr getInstance(String prefrange)
    {
        if(mRfidUsbMgr == null) {
            mRfidUsbMgr =new RfidUsbMgr();
            mRfidUsbMgr.mRfidUsbCoreService = RfidUsbCoreService.getRfidUsbCoreService(mRfidUsbMgr);
        }
        range = prefrange;
        return mRfidUsbMgr;
    }
    /**
     * Called on the I/O manager thread with each chunk read. The chunk is appended to the shared
     * ProtocolBuffer with a newline delimiter, and every complete command it yields is put on
     * RFIDCommMgr's mReadDataQueue. An interrupt while putting is logged and that line is dropped.
     */
    @Override
    public void onNewData(byte[] data) {
        buffer.setDelimiter("\n");
        buffer.appendData(data);
        String responseData = new String(data, StandardCharsets.UTF_8);
        LOGGER.log(INFO,"<<<<<< APP-DATA-RAW = "+responseData);
        while (buffer.hasMoreCommands()) {
            String line = buffer.nextTextCommand();
            try
            {
                RFIDCommMgr.getRfidCommMgr().mReadDataQueue.put(line);
            }
            catch (InterruptedException e)
            {
                LOGGER.log(INFO,e.getMessage());
            }
        }
    }
    /**
     * When the services are not both bound, blocks the caller on ngelock for at most
     * CONNECTION_TIMEOUT * 1 = 1000 ms. It returns with no result whether or not the binding
     * finished, and an interrupt is rethrown as a RuntimeException.
     */
    public void waitUntilConnected() {
        if(!mConnectedToServices){
            synchronized (ngelock) {
                try {
                    ngelock.setHoldLock(true);
                    ngelock.wait(CONNECTION_TIMEOUT * 1);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Only mode 2 has an effect. The host is powered off with action 0 and unbound only if it is
     * currently connected, so a host that is still binding stays referenced. The serial service is
     * unbound whenever it exists, and mConnectedToServices is cleared either way.
     */
    public void setRfidPowerEnable(int mode){
        LOGGER.log(INFO,"setRfidPowerEnable "+ mode);
        if(mode==2)
        {
            if(mRfidHost!=null)
            {
                if(mRfidHost.isConnected()) {
                    mRfidHost.performReaderAction(0);
                    mRfidHost.unbindHostService();
                    mRfidHost = null;
                    mReaderOn = false;
                }
            }
            if (mRFSerial != null) {
                mRFSerial.unbindSerialService();
                mRFSerial = null;
            }
            mConnectedToServices = false;
        }
    }
    /**
     * Reports 1 once the power-on reader actions have run and 0 after setRfidPowerEnable(2) or
     * before any host connection.
     */
    public int getRfidPowerEnable(){
        return mReaderOn?1:0;
    }

    /**
     * Commands arriving while NotifyConnection is running are logged with the caller's pid and
     * dropped rather than queued; the firmware check here always returns false.
     */
    public void write(String data) {
        if(isFirmwareInstallationInProgress() || connectionInProgress) {
            LOGGER.log(INFO,"Command dropped -> ["+Binder.getCallingPid()+"] "+data);
        }
        else {
           RFIDCommMgr.getRfidCommMgr().StreamWrite(data,false);
        }
    }
    /**
     * Forwards a response line to the registered listener. A two-character line, such as "\r\n",
     * is delivered as an empty string. Any other line has CR and LF removed and is delivered only
     * if something remains, so "OK\r\n" becomes "OK" and "\n\r\n" sends nothing. It does nothing
     * without a listener and always returns true.
     */
    public boolean sendDataforApp(String arg0) {
        if(mApi3UsbService !=null) {
            if(arg0.length() == 2){
                LOGGER.log(INFO,arg0);
                try {
                    LOGGER.log(INFO, "<<<<<< APP-DATA ");
                    mApi3UsbService.onData("");
                } catch (RemoteException e) {
                    LOGGER.log(INFO, e.getMessage());
                }
            }
            else {
                String log = arg0.replaceAll("\n", "").replaceAll("\r", "");
                if (log.length() > 0) {
                    try {
                        LOGGER.log(INFO, "<<<<<< APP-DATA " + log);
                        mApi3UsbService.onData(log);
                    } catch (RemoteException e) {
                        LOGGER.log(INFO, e.getMessage());
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onRunError(Exception e) {
        LOGGER.log(INFO,"APP-DATA  onRunError"+ e.getMessage());
    }
    @Override
    public Boolean isConnected() {
        return connected;
    }


    public void setPortNum(int portNum) {
        this.portNum = portNum;
    }
    /**
     * Logs the previous name, then on the two listed product builds replaces the name and serial
     * number with fixed values before returning the name.
     */
    public String GetAvailableReader(){

        LOGGER.log(Level.INFO,"GetAvailableReader = "+ ReaderName);
        if(Build.PRODUCT.equals("TC27R") || Build.PRODUCT.equals("TC22R")) {
            ReaderName = Build.PRODUCT;
            ReaderSerialNumber = "12345678";
        }
        return ReaderName;
    }

    /**
     * The LED and beep requests are passed to the host service only while it is connected;
     * otherwise they are silently ignored.
     */
    public void ledBlink(int time1, int time2, int times,int wait){
        if(mRfidHost!=null && mRfidHost.isConnected()) {
            mRfidHost.ledBlink(time1, time2, times, wait);
        }
    }

    public void beep(int time1, int time2, int times){
        if(mRfidHost!=null && mRfidHost.isConnected()) {
            mRfidHost.beep(time1, time2, times);
        }
    }
    /**
     * Writes "ON" or "OFF" to host service config key 5; Integer.parseInt(String.valueOf(5))
     * simply yields 5.
     */
    public void SetLedBlinkEnable(boolean enable) {
        if(mRfidHost!=null && mRfidHost.isConnected()) {
            if (enable)
                mRfidHost.setServiceConfig(Integer.parseInt(String.valueOf(5)),"ON");
            else
                mRfidHost.setServiceConfig(Integer.parseInt(String.valueOf(5)),"OFF");
        }
    }

    /**
     * The config key must be a decimal integer string or parseInt throws NumberFormatException;
     * returns null when the host is not connected.
     */
    public String  getServiceConfig(String config){
        if(mRfidHost!=null && mRfidHost.isConnected())
            return mRfidHost.getServiceConfig(Integer.parseInt(config));
        return null;
    }

    /**
     * The same key parsing as getServiceConfig; returns false without trying when the host is not
     * connected.
     */
    public boolean setServiceConfig(String config, String value){
        if(mRfidHost!=null && mRfidHost.isConnected())
            return mRfidHost.setServiceConfig(Integer.parseInt(config),value);
        return false;
    }

    /**
     * Holds a single listener and replaces it on each call; data, attach and detach callbacks all
     * go to it.
     */
    public void addDataListener(API3UsbService mApi3UsbService) {
        this.mApi3UsbService = mApi3UsbService;
    }
    private HashMap<Integer,String> hostEvents;
    public BlockingQueue<HashMap<Integer,String>> hostEventQueue = new LinkedBlockingQueue<>();
    /**
     * The binder callback that the host service invokes. Event 0 is also passed to
     * API3ProtocolWrapper.LogErrorFromTransport. Every event is wrapped in its own one-entry map
     * keyed by the event number and appended to hostEventQueue, which has no capacity bound.
     */
    public final IRFIDHostCallBack.Stub mHostcallback = new IRFIDHostCallBack.Stub() {
        @Override
        public void postHostEvent(int i, String s) throws RemoteException {
            LOGGER.log(INFO,"postHostEvent: i = "+ i);
            LOGGER.log(INFO,"postHostEvent: s = "+ s);
            if(i == 0){
                API3ProtocolWrapper.LogErrorFromTransport(s);
            }
            hostEvents = new HashMap<>();
            hostEvents.put(i,s);
            hostEventQueue.add(hostEvents);
            LOGGER.log(INFO,"postHostEvent: queue = "+hostEventQueue.size());
        }
    };

    public boolean isUsbSerialPortOpen(){
        return this.connected;
    }
    /**
     * Returns early when the state is already OFF, so repeated detach reports produce one
     * callback. Clearing connectionInProgress lets a later NotifyConnection start, and the
     * listener must be registered because onStatusChanged is called on it directly.
     */
    public void NotifyDisconnection() {
        if(readerConnect == Constants.MESSAGE_DEVICE_DISCONNECTED){
            return;
        }
        LOGGER.log(INFO, "NotifyDisconnection" + " = " + ENUM_SERVICE_STATUS.READER_DETACHED.name());
        readerConnect = Constants.MESSAGE_DEVICE_DISCONNECTED;
        connectionInProgress = false;
        try {
            mApi3UsbService.onStatusChanged(ENUM_SERVICE_STATUS.READER_DETACHED.ordinal(),ReaderName);
        } catch (RemoteException e) {
            LOGGER.log(INFO, e.getMessage());
        }
    }
    /**
     * On a pool thread, sends "keepalive\r\n" through RFIDCommMgr and starts an immediate
     * NotifyConnection when the reply contains ASCII_CONNECTION_NOT_PRESENT. Every Throwable is
     * swallowed, and probeReaderInProgress is cleared afterwards so the next probe can run.
     */
    public void probeReader() {
        if(!probeReaderInProgress && !connectionInProgress){
            probeReaderInProgress = true;
            new AsyncTask<Void, Void, Boolean>()
            {
                @Override
                protected Boolean doInBackground(Void... params)
                {
                    try {
                        RFIDCommMgr.CommandData cmd
                                = new RFIDCommMgr.CommandData(
                                Binder.getCallingPid(), "keepalive\r\n", true );
                        RFIDCommMgr.getRfidCommMgr().StreamWrite( cmd );
                        if (cmd.getResponse().contains(ASCII_CONNECTION_NOT_PRESENT))
                            NotifyConnection( 0 );
                    }
                    catch(Throwable t){}
                    probeReaderInProgress = false;
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
    /**
     * Returns at once when powered off, already connecting, already READY, or in an EMM session.
     * Otherwise it marks the connection in progress, sleeps bWaitTime ms on a pool thread, and
     * runs ConnectOperation. On success it reads the reader information, sets READY and reports
     * READER_ATTACHED; on failure readerConnect is left unchanged so a later call can retry.
     */
    public void NotifyConnection(final int bWaitTime) {
        LOGGER.log(INFO, "NotifyConnection");
        if(powerState == 0){
            return;
        }
        if(connectionInProgress
                || readerConnect == Constants.MESSAGE_DEVICE_CONNECTED
                || emmSessionInProgress ){
            return;
        }
        connectionInProgress = true;
        new AsyncTask<Void, Void, Boolean>()
	        {
	            @SuppressLint("StaticFieldLeak")
	            @Override
	            protected Boolean doInBackground(Void... params)
	            {
	                try{Thread.sleep(bWaitTime);}catch (InterruptedException e){
                        LOGGER.log(WARNING ,"RfidUsbMgr:NotifyConnection Thread sleep exception" , Log.getStackTraceString(e));
                    }
	                if(!mRfidUsbCoreService.ConnectOperation())
	                {
	                    LOGGER.log(Level.WARNING, "NotifyConnection, Failed to connect");
	                }
	                else{
	                    mRfidUsbCoreService.getReaderInformation();
                        LOGGER.log(Level.INFO, "NotifyConnection" + " = " + ENUM_SERVICE_STATUS.READER_ATTACHED.name());
                        readerConnect = Constants.MESSAGE_DEVICE_CONNECTED;
                        try {
                            mApi3UsbService.onStatusChanged(ENUM_SERVICE_STATUS.READER_ATTACHED.ordinal(),ReaderName);
                        } catch (RemoteException e) {
                            LOGGER.log(INFO, e.getMessage());
                        }
                    }
	                // Cleared on both outcomes, so commands passed to write are accepted again
	                // once the attempt ends.
	                connectionInProgress = false;
	                return null;
	            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR );
    }

    /**
     * Walks the running processes and returns the process name whose pid matches, or "" when none
     * matches. When the package lookup for the matching entry throws, that entry is skipped and ""
     * can still be returned; the label fetched from the package manager is discarded.
     */
    private String getAppNameByPID(Context context, int pid) {
        String processName = "";

        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Iterator<ActivityManager.RunningAppProcessInfo> iter = manager.getRunningAppProcesses().iterator();
        PackageManager pm = context.getPackageManager();
        while (iter.hasNext()) {
            ActivityManager.RunningAppProcessInfo entry = iter.next();
            LOGGER.log(INFO,"RfidUsbMgr: Process","Id: " + entry.pid + " ProcessName: " + entry.processName);
            try {
                if (entry.pid == pid) {
                    ApplicationInfo ai = pm.getApplicationInfo(entry.processName, PackageManager.GET_META_DATA);
                    pm.getApplicationLabel(ai);
                    processName = entry.processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    /**
     * Opens the USB link first and returns false right away if that fails. Otherwise it checks the
     * blocking states in order (connecting, reset, firmware, battery shutdown, power off, EMM) and
     * fails on the first that holds, leaving the USB link open. The client name is only logged.
     */
    public boolean Connect(String Clientname) throws RemoteException {
        LOGGER.log(INFO,"Connect: Attempting to connect, Client Name: " + Clientname + ", Client PID: " + Binder.getCallingPid());
        boolean status = false;
        status = UsbSerialConnect(mContext);
        if (!status) {
            return status;
        }
        if (connectionInProgress) {
            LOGGER.log(WARNING, "Connection Failure - Connection in Progress");
            status = false;
        } else if (resetInProgress ) {
            LOGGER.log(WARNING, "Connection Failure - Reset in Progress");
            status = false;
        } else if (isFirmwareInstallationInProgress()) {
            LOGGER.log(WARNING, "Connection Failure - FW update in Progress");
            status = false;
        } else if (batteryStatus == ENUM_SERVICE_BATTERY.BATTERY_SHUTDOWN) {
            LOGGER.log(WARNING, "Connection Failure - Battery shutdown");
            status = false;
        } else if (powerState == 0 ) {
            LOGGER.log(WARNING, "Connection Failure - Reader powered off");
            status = false;
        } else if ( emmSessionInProgress ) {
            LOGGER.log(WARNING, "Connection Failure - EMM session in Progress");
            status = false;
        }else{
            // Sets the owner pid to 0 and logs the attach message only when the stored owner is
            // not -1 afterwards.
            RFIDConnectionMgr.getRfidConnectionMgr().setOwnerPid(0);
            if(RFIDConnectionMgr.getRfidConnectionMgr().getOwnerPid()!=-1) {
                LOGGER.log(INFO, "CLIENT CONNECTED -Posting Device attached  " + readerConnect);
            }
            status = true;
        }
        return status;
    }

    /**
     * The buffer is shared across onNewData calls, so bytes not yet forming a complete command
     * stay in it for the next chunk.
     */
    ProtocolBuffer buffer = new ProtocolBuffer("text");
    private Thread usbioThread = null;

    /**
     * Takes the first HID interface, because the loop stops once ifHid is set, and the last
     * interrupt-IN endpoint on it. Since ifHid is a field, a second call keeps the interface found
     * earlier. A missing interface or endpoint throws IllegalArgumentException, which callers
     * catching only IOException do not handle. The interface is claimed with force set to true.
     */
    public void HidDevice(Context context,UsbDevice device) throws IOException {
        this.context = context;
        this.device = device;
        for (int i = 0; ifHid == null && i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_HID) {
                this.ifHid = device.getInterface(i);
                for (int j = 0; j < ifHid.getEndpointCount(); j++) {
                    UsbEndpoint ep = ifHid.getEndpoint(j);
                    if (ep.getDirection() == UsbConstants.USB_DIR_IN && ep.getType() == UsbConstants.USB_ENDPOINT_XFER_INT) {
                        this.epIn = ep;
                    }
                }
            }
        }
        if (ifHid == null) {
            throw new IllegalArgumentException("Device has no HID interface");
        } else if (epIn == null) {
            throw new IllegalArgumentException("Device has no INTERRUPT IN endpoint (type USB_ENDPOINT_XFER_INT, direction USB_DIR_IN");
        }
        manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        connection = manager.openDevice(device);
        if (connection == null) {
            throw new IOException("Failed to open HID device");
        }
        if (!connection.claimInterface(ifHid, true)) {
            throw new IOException("Failed to claim HID interface");
        }
    }
    private UsbInterface ifHid = null;
    private UsbEndpoint epIn = null;
    /**
     * Reads from the interrupt-IN endpoint with bulkTransfer and a timeout argument of 0,
     * returning the byte count or a negative value on failure.
     */
    public int read(byte[] dest,  int length) {
        return connection.bulkTransfer(epIn, dest, length, 0);
    }
    /**
     * The HID SET_REPORT counterpart of getFeatureReport, sent from host to device with the same
     * report id encoding and range check.
     */
    public int sendFeatureReport(int reportId, byte[] data, int len) {
        int value = REPORT_TYPE_FEATURE | (reportId & 0xFF);
        if ((reportId & 0xFF) != reportId)
            throw new IllegalArgumentException("reportId may only set the lowest 8 bits");
        return connection.controlTransfer(
                UsbConstants.USB_TYPE_CLASS | UsbConstants.USB_DIR_OUT | 0x01,
                REQUEST_SET_REPORT, value, ifHid.getId(), data, len, 0);
    }
    /**
     * Probes the link by writing CRLF to the serial port if one exists, or else to iPort. It
     * returns false when 0 bytes are written, writeData reports false or an exception occurs, and
     * true when neither port exists.
     */
    public boolean isReady() {
        byte[] line = "\r\n".getBytes();
        try {
            if(usbSerialPort!=null) {
                int len= usbSerialPort.write(line, WRITE_WAIT_MILLIS);
                if(len == 0){
                    return  false;
                }
            } else if (iPort != null) {
                if(!iPort.writeData(line)) {
                    return false;
                }
            }
        } catch (IOException e) {
            LOGGER.log(Level.INFO,e.getMessage());
            return false;
        } catch (RemoteException e) {
            LOGGER.log(Level.INFO,e.getMessage());
            return false;
        }
        return true;
    }

    boolean rts = false;
    boolean cts = false;
    boolean dtr = false;
    boolean dsr = false;
    boolean cd  = false;
    boolean ri  = false;
    /**
     * Clears connected, closes any open serial port while ignoring errors, and rescans. Unlike
     * UsbSerialConnect, it ignores range and keeps scanning, so the last matching serial device is
     * used. It reuses an existing I/O manager by handing it the new port. The HID branch returns
     * true even when HidDevice failed.
     */
    public Boolean reConnect(Context context) {
        connected = false;
        if(Build.PRODUCT.equals("TC27R") || Build.PRODUCT.equals("TC22R")) {
            ReaderName = Build.PRODUCT;
            ReaderSerialNumber = "12345678";
            UsbCharmanderConnect(context);
            return  true;
        }
        try {
            if(usbSerialPort!=null) {
                usbSerialPort.close();
            }
        } catch (IOException e){}
        usbSerialPort = null;
        UsbDevice usbDevice  = null;
        UsbManager usbMgr = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice v : usbMgr.getDeviceList().values()) {
            LOGGER.log(Level.INFO,"device ID = "+ v.getDeviceId() +" vId " + v.getVendorId()+ "pId  "+v.getProductId());
            // A device matches when its vendor id equals vendorId and its product id is productId
            // or 0x1702; the reader name is updated only when the product name also has the
            // expected prefix.
            if(v.getVendorId() == vendorId && (v.getProductId() == productId) ||
                    (v.getVendorId() == vendorId && (v.getProductId() == 0x1702))) {
                LOGGER.log(Level.INFO,"device Name = "+ v.getDeviceName() + " product Name "+ v.getProductName() + "serial no =  "+v.getSerialNumber());
                if(((v.getProductName().startsWith("RFD40")) || v.getProductName().startsWith("RFD90")) && v.getProductId() == productId) {
                    ReaderName = v.getProductName() + v.getSerialNumber();
                    ReaderSerialNumber = v.getSerialNumber();
                }
                else if(v.getProductId()==0x1702 && (v.getProductName().startsWith("Zebra"))){
                    ReaderName = v.getProductName() + v.getSerialNumber();
                    ReaderSerialNumber = v.getSerialNumber();
                }
                usbDevice = v ;
            }
            else if(v.getVendorId() == vendorId && (v.getProductId() == 4608)){
                LOGGER.log(Level.INFO,"device Name = "+ v.getDeviceName() + " product Name "+ v.getProductName() + "serial no =  "+v.getSerialNumber());
                ReaderName = "RFD40-HID";
                ReaderSerialNumber = v.getSerialNumber();
                try {
                    HidDevice(context, v);
                } catch (IOException e) {
                    LOGGER.log(Level.INFO,e.getMessage());
                }
                return  true;
            }
        }
        if (usbDevice == null) {
            LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: device not found");
            return false;
        }
        // The custom prober supplies the driver; with one port and portNum 1, the port-count check
        // below fails.
        UsbSerialDriver driver = CustomProber.getCustomProber().probeDevice(usbDevice);
        if (driver == null) {
            LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: no driver for device");
            return false;
        }
        if (driver.getPorts().size() <= portNum) {
            LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: not enough ports at device");
            return false;
        }
        usbSerialPort = driver.getPorts().get(portNum);
        UsbDeviceConnection usbConnection = usbMgr.openDevice(driver.getDevice());
        // The first time a device cannot be opened without permission, a grant broadcast is
        // requested and false is returned, so a later call must retry once permission is given.
        if(usbConnection == null && usbPermission == UsbPermission.Unknown && !usbMgr.hasPermission(driver.getDevice())) {
            usbPermission = UsbPermission.Requested;
            PendingIntent usbPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(INTENT_ACTION_GRANT_USB), 0x08000000);
            usbMgr.requestPermission(driver.getDevice(), usbPermissionIntent);
            return false;
        }
        // Tells a denied permission apart from a failed open in the log; both return false.
        if (usbConnection == null) {
            if (!usbMgr.hasPermission(driver.getDevice()))
                LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: permission denied");
            else
                LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: open failed");
            return false;
        }
        try {
            usbSerialPort.open(usbConnection);
            if (withIoManager) {
                if (usbIoManager == null) {
                    usbIoManager = new SerialInputOutputManager(context, usbSerialPort, this);
                    usbioThread = new Thread(usbIoManager);
                    usbioThread.setPriority(Thread.MAX_PRIORITY);
                    usbioThread.start();
                } else {
                    usbIoManager.setUsbSerialPort(usbSerialPort);
                }
            }
            connected = true;
            return true;
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: " + e.getMessage());
            // Any failure while opening resets the port, the I/O manager and the flags through
            // UsbSerialDisconnect so the next attempt starts clean.
            UsbSerialDisconnect();
            return false;
        }
    }
    /**
     * Returns true at once when already connected. After initservicesport it returns true on both
     * branches, so callers cannot tell a failed service port from this result. The reader thread
     * is started only once, at normal priority, and only when the sled transport does not read the
     * port itself.
     */
    public synchronized boolean UsbCharmanderConnect(Context context) {
        if (connected) {
            LOGGER.log(Level.INFO, "UsbSerialConnect connected ");
            return true;
        }
        boolean rfserial = initservicesport();
        if(rfserial) {
            ReaderName = Build.PRODUCT;
            ReaderSerialNumber = "12345678";
            // The RE40 sled's transport reads its packets from the port itself (readData).
            if (withIoManager && !API3TransportWrapper.opensSled()) {
                if (usbIoManager == null) {
                    usbIoManager = new SerialInputOutputManager(context, iPort, this);
                    usbioThread = new Thread(usbIoManager);
                    usbioThread.setPriority(Thread.NORM_PRIORITY);
                    usbioThread.start();
                }
            }
            return true;
        }
        return true;
    }
    /**
     * Like reConnect but filtered by range. The first vendor-matching serial device whose product
     * id and name do not fit the current range makes the method return false at once, even if
     * another attached device would fit. For example, with range "shortRange", a device with
     * productId returns false. On the two listed product builds it defers to UsbCharmanderConnect
     * and reports true.
     */
    public synchronized boolean UsbSerialConnect(Context context) {
        if (connected) {
            LOGGER.log(Level.INFO, "UsbSerialConnect connected ");
            return true;
        }
        if(Build.PRODUCT.equals("TC27R") || Build.PRODUCT.equals("TC22R")) {
            ReaderName = Build.PRODUCT;
            ReaderSerialNumber = "12345678";
            UsbCharmanderConnect(context);
            return  true;
        }
        UsbManager usbMgr = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbDevice usbDevice  = null;

        for (UsbDevice v : usbMgr.getDeviceList().values()) {
            LOGGER.log(Level.INFO,"device ID = "+ v.getDeviceId() +" vId " + v.getVendorId()+ "pId  "+v.getProductId());
            if(v.getVendorId() == vendorId && (v.getProductId() == productId) ||
                    (v.getVendorId() == vendorId && (v.getProductId() == 0x1702))) {
                LOGGER.log(Level.INFO,"device Name = "+ v.getDeviceName() + " product Name "+ v.getProductName() + "serial no =  "+v.getSerialNumber());
                // In "longRange", a device with productId is accepted when its product name has
                // one of the expected prefixes.
                if(((v.getProductName().startsWith("RFD40")) || v.getProductName().startsWith("RFD90")) && v.getProductId() == productId && range.equals("longRange")) {
                    ReaderName = v.getProductName() + v.getSerialNumber();
                    ReaderSerialNumber = v.getSerialNumber();
                    usbDevice = v ;
                }
                else if((v.getProductId()==0x1702 && (v.getProductName().startsWith("Zebra"))) && range.equals("shortRange") ){
                    ReaderName = v.getProductName() + v.getSerialNumber();
                    ReaderSerialNumber = v.getSerialNumber();
                    usbDevice = v ;
                }else{
                    return  false;
                }
            }
            else if(v.getVendorId() == vendorId && (v.getProductId() == 4608)){
                LOGGER.log(Level.INFO,"device Name = "+ v.getDeviceName() + " product Name "+ v.getProductName() + "serial no =  "+v.getSerialNumber());
                ReaderName = "RFD40-HID";
                ReaderSerialNumber = v.getSerialNumber();
                try {
                    HidDevice(context, v);
                } catch (IOException e) {
                    LOGGER.log(Level.INFO,e.getMessage());
                }
                return  true;
            }
        }
        if (usbDevice == null) {
            LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: device not found");
            return false;
        }
        UsbSerialDriver driver = CustomProber.getCustomProber().probeDevice(usbDevice);
        if (driver == null) {
            LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: no driver for device");
            return false;
        }
        if (driver.getPorts().size() <= portNum) {
            LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: not enough ports at device");
            return false;
        }
        usbSerialPort = driver.getPorts().get(portNum);
        UsbDeviceConnection usbConnection = usbMgr.openDevice(driver.getDevice());
        if(usbConnection == null && usbPermission == UsbPermission.Unknown && !usbMgr.hasPermission(driver.getDevice())) {
            usbPermission = UsbPermission.Requested;
            PendingIntent usbPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(INTENT_ACTION_GRANT_USB), 0x08000000);
            usbMgr.requestPermission(driver.getDevice(), usbPermissionIntent);
            return false;
        }
        if (usbConnection == null) {
            if (!usbMgr.hasPermission(driver.getDevice()))
                LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: permission denied");
            else
                LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: open failed");
            return false;
        }
        try {
            usbSerialPort.open(usbConnection);
            // A device whose product name has the short-range prefix gets no I/O manager thread.
            // Other devices get one.
            if(usbDevice.getProductName().startsWith("Zebra")){
                withIoManager=false;
            } else {
                withIoManager=true;
            }
            // Each successful open here starts a new I/O manager thread at maximum priority, wired
            // to this object's onNewData.
            if (withIoManager)
            {
                usbIoManager = new SerialInputOutputManager(context,usbSerialPort, this);
                usbioThread = new Thread(usbIoManager);
                usbioThread.setPriority(Thread.MAX_PRIORITY);
                usbioThread.start();
            }
            connected = true;
            return true;
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: " + e.getMessage());
            UsbSerialDisconnect();
            return false;
        }

    }

    /**
     * Returns false only when the host reports state key 0 or the port cannot be opened. It
     * returns true without opening anything when mRFSerial is null, when the serial service is not
     * connected, or when a reader port is already open.
     */
    private boolean initservicesport() {
        if (mRFSerial != null)
        {
            if(mRfidHost != null && mRfidHost.isConnected()) {
                RFIDHostEventAndReason er = mRfidHost.getRfidState();
                if (er.getKey() == 0) {
                    LOGGER.log(INFO, "getRfidState = : "+er.getKey() + " "+er.getValue());
                    return false;
                }
            }
            // Repeats the power-on actions when onHostConnected has not run them; mReaderOn is not
            // changed here.
            if(!mReaderOn){
                mRfidHost.performReaderAction(1);
                mRfidHost.performReaderAction(3);
            }
            if (mRFSerial.isConnected() && !mConnectedToReader) {
                LOGGER.log(INFO, "rfidserial connected ");
                String[] portNames = mRFSerial.getRFIDPortNames();
                    // the last reported port name is used
                    for(String name : portNames)
                        portname = name;
                    LOGGER.log(Level.INFO,"getRFIDPortNames = "+portname);
                    try{
                        // Both flags are set only after a non-null port is returned, which keeps
                        // UsbCharmanderConnect and UsbSerialConnect from reopening it.
                        iPort = mRFSerial.openPort( portname );

                    }
                    catch (Exception e) {
                        LOGGER.log( INFO, "Serial port creation failed with exception - " + e.getMessage() );
                    return false;
                    }
                    if (iPort == null) {
                        return false;
                    }
                    mConnectedToReader = true;
                    connected = true;
            }
        }
        return true;
    }

    public IPort iPort = null;
    private boolean mConnectedToReader = false;
    private String getRange(){
        return range;
    }
    /**
     * Clears connected first so send() stops at once, then stops the I/O manager and interrupts
     * its thread. It closes the USB serial port, or, when that is absent, closes iPort's
     * descriptor and then the port, ignoring errors. All handles are cleared so the next connect
     * rescans.
     */
    public synchronized void UsbSerialDisconnect() {
        connected = false;
        if (usbIoManager != null) {
            usbIoManager.stop();
            usbioThread.interrupt();
        }
        usbIoManager = null;
        try {
            if(usbSerialPort!=null) {
                usbSerialPort.close();
            }
            else if (iPort != null) {
                iPort.closeFileDesc();
                iPort.closePort();
            }
        } catch (IOException | RemoteException ignored) {}
        usbSerialPort = null;
        iPort = null;
        mConnectedToReader = false;
    }
    /**
     * Queues the bytes on the I/O manager for asynchronous writing, using the platform default
     * charset. Any exception is passed to onRunError, which only logs it.
     */
    public void send(String str) {
        if(!connected) {
            LOGGER.log(Level.INFO,"RfidUsbMgr: not connected");
            return;
        }
        try {
            byte[] data = str.getBytes();
            LOGGER.log(INFO,">>>>>> APP-DATA-RAW "+str);
            usbIoManager.writeAsync(data);
        } catch (Exception e) {
            onRunError(e);
        }
    }

    /**
     * Writes synchronously to the USB serial port with the 50 ms timeout and logs the bytes as
     * UTF-8 text first.
     */
    public void send(byte[] data) {

        if(!connected) {
            LOGGER.log(Level.INFO,"RfidUsbMgr: not connected");
            return;
        }
        try {
            String responseData = new String(data, StandardCharsets.UTF_8);
            LOGGER.log(INFO,">>>>>> APP-DATA-RAW "+responseData);
            usbSerialPort.write(data, WRITE_WAIT_MILLIS);
        } catch (Exception e) {
            onRunError(e);
        }
    }

    /**
     * The t parameter is not used. It reads from the USB serial port with timeout 0, or from iPort
     * with -1. Negative results and remote failures become 0, and 0 is also returned when no port
     * is open, so callers cannot tell "no data" from an error.
     */
    public int readData(byte[] data,int t ) throws IOException {
        int len=0;
        if(usbSerialPort!=null) {
            len = usbSerialPort.read(data, 0 );
            if(len < 0 ){
                len = 0;
            }
        } else if (iPort != null){
            try {
                len = iPort.readData(data, -1);
            } catch (RemoteException ignored) {
                len = 0;
            }
            if (len < 0) {
                len = 0;
            }
        }
        return len;
    }
    private void receive(byte[] data) {
        SpannableStringBuilder spn = new SpannableStringBuilder();
        spn.append("receive " + data.length + " bytes\n");
        if(data.length > 0) {
            String responseData = new String(data, StandardCharsets.UTF_8);
            LOGGER.log(INFO,"RfidUsbMgr: receive data = "+responseData);
        }
    }

    private void AbortOperation() {
    }

    public void ledBlink() {
    }

    public void Unbind() {
    }

    /**
     * A plain monitor object for waitUntilConnected; holdLock only records that a wait was started
     * and does not control the waiting.
     */
    private class NGELock {
        private Boolean holdLock = false;
        public NGELock(boolean holdLock) {
            this.holdLock = holdLock;
        }
        public void setHoldLock(Boolean holdLock) {
            this.holdLock = holdLock;
        }
        public Boolean getHoldLock() {
            return this.holdLock;
        }
    }
}
