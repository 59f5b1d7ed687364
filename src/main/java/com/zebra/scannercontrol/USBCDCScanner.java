/*
 * Drives a barcode scanner over a USB CDC interface by sending and parsing SSI packets. initialize
 * finds and claims the communication interface and obtains a usbiomgr. connect then starts one
 * read thread, which drains the buffers given to postData and feeds each whole packet to a
 * checksum-checking state machine that dispatches by packet type. Outgoing packets are framed as
 * length, opcode, source, flag, payload and a 16-bit checksum, and written through the manager.
 * Senders block on two static monitors until the read thread records a status in iCommandStatus or
 * appends a management reply to mgmtData; all instances share these static buffers, queue and
 * thread.
 */
package com.zebra.scannercontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.util.Log;

import com.zebra.commoniolib.usbiomgr;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT;
import com.zebra.scannercontrol.DebugConfig.DEBUG_TYPE;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class USBCDCScanner extends Scanner {
	
	/**
	 * Intent action that ResponseBroadCastReceiver compares against, ignoring case.
	 */
	public static final String USB_CDC_RESPONSE_ACTION = "response_action";
	/**
	 * Cleared during enumeration as soon as the device shows any interface whose class is not
	 * communications.
	 */
	private boolean bulkFirmwareUpdateAvailable;
	private String internalName;
	private int ProductID;
	private int VendorID;
	private String GUID;
	private boolean ssiPlusSupport;
	/**
	 * Image format taken from the first image packet's preamble; starts as '1', the same value as
	 * IMAGE_TYPE_JPEG.
	 */
	private char imageType = '1';
	private UsbManager mUSBManager;
	private UsbDevice mHWDevice;
	private UsbInterface mIntfCDC;
	private UsbEndpoint mEndpointCDCIn;
	private UsbDeviceConnection mConnectionCDC;
	/**
	 * Set to this by every constructor and passed to usbiomgr.getInstance.
	 */
	private USBCDCScanner mUSBCDCScanner;
	private ResponseBroadCastReceiver broadCastReceiver;
	private int barcodeType = 0;
    private UsbRequest request;
	/**
	 * Static, so each constructor overwrites it with the simple class name that every instance
	 * then logs under.
	 */
	private static String TAG;
	public static final long waitTime = 50L;
	/**
	 * Monitor for command ACK/NAK: senders wait on it up to STATUS_WAITING_TIMEOUT ms, and
	 * processAck or processNack notify it. Being static, it is shared by all instances.
	 */
	private final static Object WAIT_OBJECT_CMD_ACK_NACK = new Object();
    /**
     * Monitor for management replies: mgmtCommand waits on it, guarded by mgmtResponseReceived,
     * and processMgmtData notifies it.
     */
    private final static Object WAIT_OBJECT_SSI_MGMT_RSP = new Object();
	/**
	 * State of the parser in readDataFromScanner; set back to 0 at the start of each buffer, so a
	 * packet cannot span two calls.
	 */
	private int packetState; //to read packet from rsm

	/**
	 * Milliseconds an ACK/NAK wait may last before the status stays -1.
	 */
	private final int STATUS_WAITING_TIMEOUT = 8000;
	/**
	 * Default milliseconds mgmtCommand waits for a management reply; the FLASH_RECORD path passes
	 * its own timeout instead.
	 */
	private final int RESPONSE_WAITING_TIMEOUT = 5000;
	private boolean scannerConnected = true;
	Context mContext;

	/**
	 * Created by initCommonIO and set back to null when creation fails or USB permission is
	 * granted; writeData and connect need it non-null.
	 */
	private usbiomgr mUsbMgr = null;

	/**
	 * Largest SSI packet body handled; readData's first buffer is this plus 17 bytes, that is 257.
	 */
	static final int SSI_PACKET_SIZE = 240;
	/**
	 * Outgoing char frames have BYTE_MAX + 1 = 256 entries, enough for any one-byte length plus
	 * the two checksum bytes.
	 */
	static final int BYTE_MAX = 255;
	static final int OUTPUT_DATA_BUNDLE_SIZE = 10;
	static final int DECODE_MODE = 0;
	static final int IMAGE_MODE = 1;
	static final int VIDEO_MODE = 2;
	static final int IMAGE_PREAMBLE_SIZE = 10;
	static final char IMAGE_TYPE_JPEG = '1';
	
	/**
	 * The decode, image and management streams are static and recreated by the two Context
	 * constructors, so every instance uses the streams of the last one built that way.
	 */
	private static ByteArrayOutputStream decodeData;
	/**
	 * Copy of the last completed barcode payload, compared with a retransmitted one to drop
	 * duplicates.
	 */
	private static ByteArrayOutputStream previousDecodeData;
	/**
	 * Collects decode payload across continuation packets until the final packet raises a barcode
	 * event.
	 */
	private static ByteArrayOutputStream rawDecodeData;
	private static ByteArrayOutputStream imageData;
	private static ByteArrayOutputStream mgmtData;
	
	/**
	 * Two-byte length read from the first SSI Plus multipacket decode packet;
	 * clearDecodeDataBuffers sets it back to 0.
	 */
	private static int decodeDataLength;

    /**
     * Raw buffers from postData, consumed only by the read thread, which also pulls the follow-on
     * pieces of a split packet from it.
     */
    private static LinkedBlockingDeque<byte[]> readDataQueue;
    /**
     * volatile so a stop from disconnect is seen by the read loop at its next 100 ms poll.
     */
    private static volatile boolean readQueueActive;
    /**
     * The current read thread; a thread that finds itself replaced here leaves its loop.
     */
    private static volatile Thread readThread;
    /**
     * Set by processMgmtData and read under WAIT_OBJECT_SSI_MGMT_RSP, so a reply handled before
     * mgmtCommand starts waiting is still seen.
     */
    private static boolean mgmtResponseReceived;
	/**
	 * Shared result of the latest command: -1 pending or timed out, SSI_STATUS_SUCCESS after a
	 * write, ACK or reply, SSI_STATUS_FAILED after a NAK. Each sender sets it to -1 first.
	 */
	private static int iCommandStatus;
    static final int SSI_STATUS_SUCCESS = 1;
    static final int SSI_STATUS_FAILED = 0;
    static final int SSI_STATUS_TIMEOUT = -1;
	/**
	 * Number of the last accepted multipacket piece, or -1 while no transfer is open.
	 */
	private int lastPacketNumber;

	/**
	 * Bytes counted so far, the total announced by packet 0, and the payload type (243 decode, 177
	 * image) of the current multipacket transfer.
	 */
	private int multiPacketDataCurrentLen;
	private int multiPacketDataTotalLen;
	private int multiPacketPayloadType;
	/**
	 * Sized for OUTPUT_DATA_BUNDLE_SIZE + 1 packets of SSI_PACKET_SIZE bytes: 11 × 240 = 2640.
	 */
	private byte[] commandBundle;
	
	// SSI Constants
	private static final byte ADF_PAUSE = (byte)0xC0;
	/**
	 * Record tags in SSI Plus raw decode data: a pause record is two bytes long, and an ASCII
	 * record is the tag, two length bytes and the text.
	 */
	private static final byte ADF_ASCII = (byte)0x01;
	
	/**
	 * Allocates the static buffers and queue anew, so building an instance replaces the ones any
	 * earlier instance was using.
	 */
	public USBCDCScanner (Context mContext) {
		super(mContext);
		this.mContext = mContext;
		TAG = this.getClass().getSimpleName();

		initDecodeDataBuffers();
		mgmtData = new ByteArrayOutputStream();
		imageData = new ByteArrayOutputStream();
        readDataQueue = new LinkedBlockingDeque<>();
        // -1 marks that no multipacket transfer is open.
        lastPacketNumber = -1;
		multiPacketDataCurrentLen = 0;
		multiPacketDataTotalLen = 0;
		multiPacketPayloadType = 0;
		commandBundle = new byte[(OUTPUT_DATA_BUNDLE_SIZE + 1) * SSI_PACKET_SIZE];
        mUSBCDCScanner = this;
	}

	public USBCDCScanner (Context mContext, USBCDCScanner existingScanner) {
		super(mContext);
		this.mContext = mContext;
		TAG = this.getClass().getSimpleName();

		initDecodeDataBuffers();
		mgmtData = new ByteArrayOutputStream();
		imageData = new ByteArrayOutputStream();
        readDataQueue = new LinkedBlockingDeque<>();
        lastPacketNumber = -1;
		multiPacketDataCurrentLen = 0;
		multiPacketDataTotalLen = 0;
		multiPacketPayloadType = 0;
		commandBundle = new byte[(OUTPUT_DATA_BUNDLE_SIZE + 1) * SSI_PACKET_SIZE];
        mUSBCDCScanner = this;
	}

	/**
	 * Copies from scanner through the superclass only; none of the static buffers, the queue or
	 * commandBundle is allocated here, and lastPacketNumber keeps the int default 0.
	 */
	public USBCDCScanner (Scanner scanner) {
		super(scanner);
        mUSBCDCScanner = this;
	}
	
    /**
     * Replaces the decode streams with new objects; clearDecodeDataBuffers empties the existing
     * ones in place instead.
     */
    private void initDecodeDataBuffers() {
    	decodeData = new ByteArrayOutputStream();
    	rawDecodeData = new ByteArrayOutputStream();
	}
    
    public String getInternalName() {
		return internalName;
	}

	public void setInternalName(String internalName) {
		this.internalName = internalName;
	}

	public int getProductID() {
		return ProductID;
	}

	public void setProductID(int productID) {
		ProductID = productID;
	}

	public int getVendorID() {
		return VendorID;
	}

	public void setVendorID(int vendorID) {
		VendorID = vendorID;
	}

	protected UsbDevice getmHWDevice() {
        return mHWDevice;
    }

    /**
     * setmHWDevice and setmUSBManager must both be called before initialize, because enumeration
     * reads both.
     */
    protected void setmHWDevice(UsbDevice mHWDevice) {
        this.mHWDevice = mHWDevice;
    }

	protected void setmUSBManager(UsbManager mUSBManager) {
		this.mUSBManager = mUSBManager;
	}

	public boolean isBulkFirmwareUpdateAvailable() {
		return bulkFirmwareUpdateAvailable;
	}

	public void setBulkFirmwareUpdateAvailable(boolean bulkFirmwareUpdateAvailable) {
		this.bulkFirmwareUpdateAvailable = bulkFirmwareUpdateAvailable;
	}

	public String getGUID() {
		return GUID;
	}

	public void setGUID(String GUID) {
		this.GUID = GUID;
	}

	public boolean isSsiPlusSupport() {
		return ssiPlusSupport;
	}

	public void setSsiPlusSupport(boolean ssiPlusSupport) {
		this.ssiPlusSupport = ssiPlusSupport;
	}

	/**
	 * Returns whether enumeration succeeded. Only on success are the name, the tunnel address and
	 * the SDK handler set; setActive brackets the work either way.
	 */
	public boolean initialize(SDKHandler sdkHandler) {
		setActive(true);
		boolean isAvailable = enumerateEndPointsAndStartReading();
		if (isAvailable == true) {
			scannerConnected = true;
			// Needs the model and the serial to be known already; otherwise the name is left
			// unchanged.
			updateScannerName();
			// set tunnel address 1 by default
			setTunnelAddress("1");
			setSdkHandler(sdkHandler);
		}
		setActive(false);
		return isAvailable;
	}

	/**
	 * Picks the last communications-class interface and the last IN endpoint on it, opens and
	 * claims the interface, records the USB serial, then returns the result of initCommonIO. Any
	 * exception, such as from a null device or manager, is caught and yields false.
	 */
	protected boolean enumerateEndPointsAndStartReading() {
		boolean bReturn = false;
		try {
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() Started for " + mHWDevice.getDeviceName());
			int count = mHWDevice.getInterfaceCount();
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() " + mHWDevice.getDeviceName() + " has " + count + " interfaces");
			mIntfCDC = null;
			int i = 0;

			// Every interface is visited, so when several are communications-class the last one
			// wins.
			for (i = 0; i < count; i++) {
				UsbInterface ui = mHWDevice.getInterface(i);

				if (ui.getInterfaceClass() == UsbConstants.USB_CLASS_COMM) {
					DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() USB_CLASS_COMM interface found");
					mIntfCDC = ui;
				} else {
					setBulkFirmwareUpdateAvailable(false);
				}
			}

			if (mIntfCDC != null) {
				mEndpointCDCIn = null;
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() USB_CLASS_COMM interface has " + mIntfCDC.getEndpointCount() + " endpoints");
				for (int j=0; j<mIntfCDC.getEndpointCount(); j++) {
					if(mIntfCDC.getEndpoint(j).getDirection() == UsbConstants.USB_DIR_IN) {
						DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() Endpoint " + j + " direction is USB_DIR_IN");
						mEndpointCDCIn = mIntfCDC.getEndpoint(j);
					} else {
						DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() Endpoint " + j + " direction is " + mIntfCDC.getEndpoint(j).getDirection());
					}

				}

				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() open IN UsbDeviceConnection for " + mHWDevice.getDeviceName());
				UsbDeviceConnection usbDeviceConnection = mUSBManager.openDevice(mHWDevice);
				// Only a successful claim sets the result, with the one from initCommonIO.
				if (usbDeviceConnection != null) {
					DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() UsbDeviceConnection for " + mHWDevice.getDeviceName() + " opened. Claim HID interface");
					// The true argument asks Android to detach a kernel driver if one holds the
					// interface.
					if (usbDeviceConnection.claimInterface(mIntfCDC, true)) {
						DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() HID interface of " + mHWDevice.getDeviceName() + " claimed");
						mConnectionCDC = usbDeviceConnection;
						String serial = mConnectionCDC.getSerial();
						setScannerHWSerialNumber(serial);
						DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() GUID of this device is " + getGUID());

						return initCommonIO();

					} else {
						DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() Unable to open claim USB CDC interface for " + mHWDevice.getDeviceName());
						// Closed on a failed claim so that the opened connection is not left held.
						usbDeviceConnection.close();
					}
				} else {
					DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() Unable to open UsbDeviceConnection for " + mHWDevice.getDeviceName());
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
    	return bReturn;
    }
	
	/**
	 * Builds the name from the first six characters of the model, a colon and the serial; model
	 * ABCDEFGH with serial 123 gives ABCDEF:123. A model of six characters or fewer, or a null
	 * model or serial, leaves the name as it was.
	 */
	public void updateScannerName () {
		String scannerModel = getScannerModel();
		String scannerSerial = getSerialNumber();
		
		if (scannerModel != null && scannerSerial != null) {
			if (scannerModel.length() > 6) {
				String scannerModelShort = scannerModel.substring(0, 6);
				String scannerName = scannerModelShort + ":";
				scannerName += scannerSerial;
				
				setScannerName(scannerName);
			}
		}
	}

	/**
	 * Sends a host-init packet and returns 1 on ACK or scanner-init, 0 on NAK, and -1 on a failed
	 * write or a timeout.
	 */
	public int sendHostInit() {
		iCommandStatus = -1;

		// Command components
		final char SSI_OPCODE_TYPE_HOST_INIT = 0x90; //host init

		char outData[] = new char[BYTE_MAX + 1];

		int l;
		int iCheckSum = 0;

		// compose sub opcode
		int sub_opcode[] = { 0, 2, 0, 5, 0, 9, 2, 40 };

		// start packet
		l = 0;
		// Placeholder for the length byte, patched once the body is built.
		outData[l++] = 0;

		// opcode
		outData[l++] = SSI_OPCODE_TYPE_HOST_INIT;

		// source
		outData[l++] = 4;

		// flag
		outData[l++] = 0;

		// sub opcode
		for (int i = 0; i < sub_opcode.length; i++) {
			outData[l++] = (char) sub_opcode[i];
		}

		// The length counts every byte before the checksum: 4 header bytes plus 8 sub-opcode bytes
		// gives 12.
		outData[0] = (char) l;

		for (int i = 0; i < l; i++) {
			iCheckSum += outData[i];
		}

		// The checksum is 65536 minus the byte sum. Here the sum is 218, so 65536 - 218 = 65318 =
		// 0xFF26 is appended, high byte first, as FF 26.
		iCheckSum = 65536 - iCheckSum;
		outData[l++] = (char) ((iCheckSum >> 8) & 0xff);
		outData[l++] = (char) (iCheckSum & 0xff);

		String outStr;
		try {
			// Each char holds one byte value, and ISO-8859-1 maps chars 0-255 one to one onto
			// bytes, so the encoded string is exactly the packet.
			outStr = String.valueOf(outData, 0, l);
			if (writeData(outStr.getBytes("ISO-8859-1")) > 0) {
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "sendHostInit command write successful. Wait for Status.");
			} else {
				return iCommandStatus;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return iCommandStatus;
		}

		// The read thread's processAck or processNack sets iCommandStatus and notifies, and
		// SSI_SCANNER_INIT counts as an ACK; on timeout the status stays -1. If the reply is
		// handled before this thread reaches wait(), the status is already set and no wait runs.
		synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
			try {
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "sendHostInit wait until WAIT_OBJECT_CMD_ACK_NACK notify");

				if (iCommandStatus == -1)
					WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);

				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "sendHostInit Waiting completed");
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return iCommandStatus;
	}

	/**
	 * Returns 1 after handing the bytes to the manager's send, or -1 when the claimed connection
	 * or the manager is missing; callers treat a value above 0 as written.
	 */
	private int writeData(byte[] data) {
		if(mConnectionCDC != null && mUsbMgr != null) {
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "writeData " + DebugConfig.GetLogHexString(data));
			mUsbMgr.send(data);
		}
		else
			return -1;
		return 1;
	}

	/**
	 * Creates the manager only when none exists. If one already exists nothing is done and false
	 * is returned, so a repeated enumeration reports false.
	 */
	private boolean initCommonIO () {
    	boolean bReturn = false;
    	// local scope for common io
		try {
			if(mUsbMgr == null) {
				mUsbMgr = usbiomgr.getInstance(mContext, mUSBCDCScanner, mContext.getPackageName());
				mUsbMgr.setUsbPermissionStatusListener(new usbiomgr.UsbPermissionStatusListener() {
					@Override
					public void onPermissionGranted() {
						// set to null so that common init can continue with the next connect
						mUsbMgr = null;
						// need to reconnect here once permission granted
						initCommonIO();
					}

					@Override
					public void onPermissionDenied() {

					}
				});
				// true only when a new manager was obtained and its listener attached.
				bReturn = true;
			}
		}
		catch (Exception e) {
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_ERROR, TAG, "initCommonIO failed: " + e);
			e.printStackTrace();
			// Dropped so that a later call can try creation again.
			mUsbMgr = null;
		}
    	
    	return bReturn;
    }

	/**
	 * Returns whether the manager connected; only then is a receiver created and the read thread
	 * started.
	 */
	public boolean connect() {
    	boolean bConnected = false;
		try {
			// With no manager this throws, the empty catch swallows it, and connect returns false.
			bConnected = mUsbMgr.UsbConnect(mContext);
		}
		catch (Exception e) {
		}

    	if (bConnected) {
			broadCastReceiver = new ResponseBroadCastReceiver();
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "USB CDC broadcast receiver registered: " + broadCastReceiver.hashCode());

			// If the read loop is already marked active, no new thread is started.
			initReadQueue();
    	}
    	
		return bConnected;
    }

	/**
	 * Starts the single consumer of readDataQueue. Polling with a 100 ms timeout lets the loop see
	 * readQueueActive turn false, so a stop takes effect within about 100 ms plus the time spent
	 * on the current buffer (up to 1 s more while the rest of a split packet is awaited). A
	 * thread replaced by a quick reconnect ends at its next poll, and its successor waits for it.
	 */
	private void initReadQueue() {
		if (!readQueueActive) {
			readQueueActive = true;
			final Thread previousThread = readThread;
			readThread = new Thread(new Runnable() {
				public void run() {
					// Joining the previous thread keeps readData on one thread at a time across a
					// reconnect.
					if (previousThread != null) {
						try {
							previousThread.join();
						} catch (InterruptedException e) {
							return;
						}
					}
					// Leaves the loop when stopped or when a newer thread has taken readThread.
					while (readQueueActive && readThread == Thread.currentThread()) {
						byte[] dataBuffer;
						try {
							dataBuffer = readDataQueue.poll(100, TimeUnit.MILLISECONDS);
							if (dataBuffer != null) {
								readData(dataBuffer);
							}
						} catch (InterruptedException e) {
							// Clearing the shared flag on interrupt also stops any thread that has
							// replaced this one.
							readQueueActive = false;
						}
					}
				}
			});
			readThread.setPriority(Thread.MAX_PRIORITY);
			readThread.start();
		}
	}

	/**
	 * Synchronized on this instance. It disconnects the manager when present and stops the read
	 * loop, which ends at its next poll; buffers not yet read stay in readDataQueue.
	 */
	public synchronized void disconnect() {
		DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "disconnect starting");
	    if (mUsbMgr != null) {
	    	mUsbMgr.UsbDisconnect();
	    }
		if (broadCastReceiver != null) {
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "USB CDC broadcast receiver unregistered: " + broadCastReceiver.hashCode());
		}

		uninitReadQueue();
	}

	private void uninitReadQueue() {
		readQueueActive = false;
	}

	/**
	 * The deque is unbounded, so put does not wait for space. Buffers also queue while no read
	 * thread runs and are read after the next connect.
	 */
	public void postData(byte[] dataBuffer) {
		try {
			readDataQueue.put(dataBuffer);
		} catch (InterruptedException e) {
			android.util.Log.e(TAG, "USBCDCScanner post Data Error");
		}
	}

	/**
	 * Runs on the read thread for each buffer given to postData. The buffer reaches the parser
	 * only if it holds at least one whole first packet: the length byte's value plus two checksum
	 * bytes. For example, 04 D0 04 00 FF 28 needs 4 + 2 = 6 bytes. A shorter buffer is the start
	 * of a packet split across transfers: the next buffers posted, each within 1 s, are appended
	 * to it, and it is dropped if the rest does not come.
	 */
	public void readData(byte[] dataBuffer) {
		// 257 bytes covers a 255-byte packet plus its two checksum bytes; a larger first buffer
		// gets a buffer of its own size.
		byte[] readBuffer = new byte[SSI_PACKET_SIZE + 17];
		long t0 = 0, t1 = 0;
		try {
			t0 = System.nanoTime();

			int n = 0;
			if (dataBuffer.length > 0) {
				// The length byte is read unsigned, so 0xF0 counts as 240.
				int length = dataBuffer[0]&0xff;

				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "First Packet Received. Packet Length = " + String.valueOf(length) + ". Buffer Length =" + dataBuffer.length +  ". Set t0 to = " + t0);
				if (dataBuffer.length > readBuffer.length) {
					readBuffer = new byte[dataBuffer.length];
				}
				System.arraycopy(dataBuffer, 0, readBuffer, 0, dataBuffer.length);
				n = dataBuffer.length;
				t1 = System.nanoTime();
				length = readBuffer[0]&0xff;
				// The length byte counts everything but the checksum, so a whole packet is length
				// + 2 bytes.
				length += 2; // Add header length
				byte[] nextBuffer;
				// Each follow-on piece must arrive within 1 s; if one does not, the loop ends with
				// n below length and the partial data is dropped.
				while (n < length && (nextBuffer = readDataQueue.poll(1, TimeUnit.SECONDS)) != null) {
					// Grows the buffer to exactly n plus the new piece.
					if (nextBuffer.length > readBuffer.length - n) {
						readBuffer = Arrays.copyOf(readBuffer, n + nextBuffer.length);
					}
					System.arraycopy(nextBuffer, 0, readBuffer, n, nextBuffer.length);
					n += nextBuffer.length;
				}
				if (n >= length)	{
					Log.i(TAG, String.valueOf(n) + " SSI bytes rcv'd: " + DebugConfig.GetLogHexString(readBuffer, n));
					// All n bytes are passed on, so further packets in the same buffer are parsed
					// as well.
					readDataFromScanner(readBuffer, n);
				}
			} else {
				t1 = System.nanoTime();
			}
		}
		catch (Exception e) {
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_ERROR, TAG, "disconnected" + e);
			e.printStackTrace();
		}
		try {
			// A 20 ms pause after every buffer, even an empty or dropped one, paces the read loop.
			Thread.sleep(20);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps an SDK opcode to an SSI exchange and returns SUCCESS only when that exchange returned
	 * 1. Management opcodes copy the collected reply from mgmtData into respPkt and echo the
	 * opcode.
	 */
	@Override
	DCSSDK_RESULT processInterfaceCommand(CommandPacket cmdPkt, ResponsePacket respPkt, boolean ssi_scanner_ready){

		DCSSDK_RESULT ds = DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
		switch (cmdPkt.getOpcode()) {
			case 1:

				// bWaitResp true and bWaitAck false: success means a management reply arrived
				// within 5000 ms.
				if(1 == mgmtCommand(cmdPkt.getManagementPayload(),true,false)) {
					ds = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					// Every management reply is appended to mgmtData, so it is reset right after
					// copying; mgmtCommand also empties it before it sends.
					respPkt.addResponse(mgmtData.toByteArray());
					mgmtData.reset();
					respPkt.setOpcode((short) 1);
				}
				break;
			case 2: // ATTRIBUTE_GET

				byte[] mgmtpayload = cmdPkt.getManagementPayload();
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processInterfaceCommand ATTRIBUTE_GET payload " + DebugConfig.GetLogHexString(mgmtpayload));
				if (1 == mgmtCommand(cmdPkt.getManagementPayload(), true, false)) {
					ds = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					respPkt.addResponse(mgmtData.toByteArray());
					mgmtData.reset();
					respPkt.setOpcode((short) 2);
				}
				break;
			case 100: // FLASH_RECORD

				mgmtpayload = cmdPkt.getManagementPayload();
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD payload " + DebugConfig.GetLogHexString(mgmtpayload));
				// Uses the command's own wait flag and timeout; without a wait, success only means
				// the write went out, and the copied reply holds whatever had arrived by then,
				// possibly nothing.
				if (1 == mgmtCommand(cmdPkt.getManagementPayload(), cmdPkt.isWaitForResponse(), false,cmdPkt.getResponseWaitingTimeout())) {
					ds = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					respPkt.addResponse(mgmtData.toByteArray());
					DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD response " + DebugConfig.GetLogHexString(respPkt.getResponseBuffer()));
					mgmtData.reset();
					respPkt.setOpcode((short) 100);
				}
				break;

			case 4:

				if (1 == mgmtCommand(cmdPkt.getManagementPayload(), true, false)) {
					ds = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					respPkt.addResponse(mgmtData.toByteArray());
					mgmtData.reset();
					respPkt.setOpcode((short) 4);
				}
				break;

			case 5:
			case 6:

				if (1 == mgmtCommand(cmdPkt.getManagementPayload(), true, false)) {
					ds = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					respPkt.addResponse(mgmtData.toByteArray());
					mgmtData.reset();
					respPkt.setOpcode(cmdPkt.getOpcode());
				}
				break;

			case 32:

				if (1 == mgmtCommand(cmdPkt.getManagementPayload(), true, false)) {
					ds = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					respPkt.addResponse(mgmtData.toByteArray());
					mgmtData.reset();
					respPkt.setOpcode((short) 32);
				}
				break;

			case 101:

				if (1 == mgmtCommand(cmdPkt.getManagementPayload(), true, false)) {
					ds = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					respPkt.addResponse(mgmtData.toByteArray());
					mgmtData.reset();
					respPkt.setOpcode((short) 101);
				}
				break;

			case 6000:

				// The action is the first parameter's value parsed as an int; a non-numeric value
				// throws NumberFormatException out of this method.
				int action = Integer.parseInt((String)((RSMAttribute) cmdPkt.getParams().get(0)).getAttributeValue());

				// With the scanner ready, 42-48 turn an LED on or off and 0-26 sound a beep; any
				// other value, or any value while not ready, goes to setAction. For example 43
				// turns LED 0x01 on, while 44 matches no inner case and leaves FAILURE without
				// calling setAction.
				if (action >= 42 && action <= 48 && ssi_scanner_ready ){
					switch(action){
						case 42:
							if (1 == ledOff((char) 0x01) ) {
								ds =  DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							}
							break;
						case 43:
							if (1 == ledOn((char) 0x01) ){
								ds =  DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							}
							break;
						case 45:
							if (1 == ledOn((char) 0x04) ){
								ds =  DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							}
							break;
						case 46:
							if (1 == ledOff((char) 0x04) ){
								ds =  DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							}
							break;
						case 47:
							if (1 == ledOn((char) 0x02) ) {
								ds =  DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							}
							break;
						case 48:
							if (1 == ledOff((char) 0x02) ) {
								ds =  DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							}
							break;
						default:
							break;
					}
				}
				else if (action >= 0 && action <= 26 && ssi_scanner_ready){
					// The action value itself is sent as the beep code.
					if (  1 == soundBeeper((char)action)) {
						ds = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					}
				}
				else if (1 == setAction((byte)action)) {
					ds = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					// The management reply to setAction is discarded rather than returned.
					mgmtData.reset();
				}
				break;

			case 3000:

				// captureImage returns 1 as soon as its write goes out, without waiting for an
				// ACK.
				if (1 == captureImage()) {
					ds = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;

			case 3500:

				// captureBarcode waits for an ACK or NAK before returning, unlike captureImage.
				if (1 == captureBarcode() ) {
					ds = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;

			case 2020:
				if (1 == vibrationFeedback() ) {
					ds = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;

			case 2011:
				if (1 == pullTrigger()) {
					ds = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;

			case 2012:
				if (1 == releaseTrigger()) {
					ds = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;

			case 2003:
				if (1 == aimOn()) {
					ds = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;

			case 2002:
				if (1 == aimOff()) {
					ds = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;

			case 2014:
				if (1 == scanEnable()) {
					ds = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;

			case 2013:
				if (1 == scanDisable()) {
					ds = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;

			case 2015:
				if (1 == batchRequest()) {
					ds = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;

			default:
				break;
		}
		return ds;
	}

	/**
	 * Runs on the read thread and walks the buffer byte by byte. Each packet with a valid checksum
	 * goes to processData, and several packets in one buffer are handled one after another.
	 */
	protected void readDataFromScanner(byte[] dataBuffer, int dataLength)
	{
		Packet pkt = null;
		char opcode = 0x00;
		// to verify packet beginning with length for interleave together with delta
		if (dataLength >= 2) {  //Header length
			opcode = (char)(dataBuffer[1]&0xff);
			if (isDeltaCommand(opcode))
			{
				processDeltaCommand(dataBuffer, dataLength);
				return;
			}
		}
		// states: 0 start, 1 length, 2 type, 3 source, 4 data, 5 status, 6 checksum, 7 no ack
		this.packetState = 0;
		for (int idx = 0; idx < dataLength; idx++ ) {
			char data = (char)(dataBuffer[idx]&0xff);
			switch (this.packetState) {
				case 0:
					pkt = new Packet();
					pkt.setLength(data); // length is minimum 4, then will shift to next state
					// A length of 4 to 255 starts an SSI packet; the running checksum starts at
					// 65536, and each byte before the checksum is subtracted from it.
					if (pkt.getLength() >= 4 && pkt.getLength() <= 255) {
						this.packetState = 1;
						pkt.setComputedChecksum(65536); // initialize checksum
						pkt.setComputedChecksum(pkt.getComputedChecksum() - data);
						continue;
					}
					// A length of 2 or 3 followed by a delta opcode is a delta command of length +
					// 2 bytes inside the buffer. For length 2 the copy holds four bytes and idx
					// advances by 3 before the loop's own increment, and parsing resumes at state
					// 0.
					if (pkt.getLength() >= 2) {
						int nextIdx = idx + 1;
						// a delta command interleaved with the SSI data
						if (dataLength >= nextIdx && isDeltaCommand((char)(dataBuffer[nextIdx]&0xff))) {
							byte[] deltaBuffer = Arrays.copyOfRange(dataBuffer, idx, pkt.getLength() + idx + 2);
							processDeltaCommand(deltaBuffer, deltaBuffer.length);
							idx += pkt.getLength() + 1;
							this.packetState = 0;
							continue;
						}
					}
					// Any other first byte ends parsing: with idx stepped back, the next pass
					// lands in state 7 on the same byte, which zeroes dataLength and stops the
					// loop.
					this.packetState = 7; // not an SSI response
					idx--;
					continue;
				case 1:
					pkt.setType(data); // type
					pkt.setComputedChecksum(pkt.getComputedChecksum() - data);
					this.packetState = 2;
					continue;
				case 2:
					pkt.setSource(data); // source
					this.packetState = 3;
					pkt.setComputedChecksum(pkt.getComputedChecksum() - data);
					continue;
				case 3:
					pkt.setStatus(data); // status
					pkt.setComputedChecksum(pkt.getComputedChecksum() - data);
					// A length-4 packet carries no data, so parsing goes straight to the checksum.
					if (pkt.getLength() == 4)
						this.packetState = 5;
					else
						this.packetState = 4;
					// bytesReceived counts the 4 header bytes too, so each data byte lands at
					// index bytesReceived - 4.
					pkt.setBytesReceived(4); // next position on received array
					continue;
				case 4: //data
					pkt.getData()[pkt.getBytesReceived() -4] = data;
					pkt.setBytesReceived(pkt.getBytesReceived() + 1);
					pkt.setComputedChecksum(pkt.getComputedChecksum() - data);
					if (pkt.getBytesReceived() == pkt.getLength()) {
						this.packetState = 5;
					}
					continue;
				case 5:
					// A 0 is stored after the last data byte. processDecodeBatchData copies only
					// the length - 4 data bytes, so it does not read this terminator.
					pkt.getData()[pkt.getBytesReceived() -4] = 0;
					// The first checksum byte received is the high byte.
					pkt.setChecksum(data << 8);
					this.packetState = 6;
					continue;
				case 6: //checksum
					pkt.setChecksum(pkt.getChecksum() | data);
					// A packet whose checksum does not match is dropped without a reply. For 04 D0
					// 04 00 the sum is 216, so 65320 = 0xFF28 is expected.
					if (pkt.getChecksum() == pkt.getComputedChecksum()) {
						this.processData(pkt);
					}
					// Bytes left after this checksum start the next packet; with none left the
					// loop simply ends.
					if (dataLength > idx + 1 )
					{	// we have more than one packet, try processing the leftovers
						DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "RECEIVED DATA CONTAINS MORE THAN ONE SSI PACKET");
						this.packetState = 0;
					}
					continue;
				case 7: {
					dataLength = 0;
					continue; // skip until more data comes
				}
				default:
					break;
			}
		}
	}

	/**
	 * Dispatches on the second byte; the new Packet handed on is not filled from the buffer.
	 */
	private void processDeltaCommand(byte[] dataBuffer, int dataLength) {
		Packet pkt = new Packet();
		char delta_command =(char)(dataBuffer[1]&0xff);

		switch (delta_command) {
			case 0x93: // SSI_PARAM_BARCODE
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processDeltaCommand SSI_PARAM_BARCODE");
				processParamBarcode(pkt);
				break;
			case 'p': // SESSION_LOCK_REQ
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processDeltaCommand SESSION_LOCK_REQ");
				processSessionReq(pkt);
				break;
			case 'r': // SESSION_LOCK_END
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processDeltaCommand SESSION_LOCK_END");
				processLockEnd(pkt);
				break;
			default:
				break;
		}
	}

	/**
	 * Answers a session-lock request with a three-byte 'q' packet: length 3, 'q' and 0, then
	 * checksum 0xFF8C (65536 - 116). This packet has no source byte.
	 */
	private void processSessionReq(Packet packet) {

		// Command components
		final char SSIVERSIONLSB = 0x00;
		final char CMD_TYPE_LOCK_NAK = 'q';
		final char lockendpaylod = 0x00;

		char outData[] = new char[BYTE_MAX + 1];

		int l;
		int iCheckSum = 0;

		// start packet
		l = 0;
		outData[l++] = SSIVERSIONLSB;

		// opcode
		outData[l++] = CMD_TYPE_LOCK_NAK;

		// flag
		outData[l++] = lockendpaylod;

		outData[0] = (char)l;

		for (int i = 0; i < l; i++)
			iCheckSum += outData[i];

		iCheckSum = 65536 - iCheckSum;
		outData[l++] = (char) ((iCheckSum >> 8) & 0xff);
		outData[l++] = (char) (iCheckSum & 0xff);

		String outStr;
		try {
			outStr = String.valueOf(outData, 0, l);
			writeData(outStr.getBytes("ISO-8859-1"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}


	/**
	 * A session-lock end is answered with a plain ACK.
	 */
	private void processLockEnd(Packet packet)
	{
		cmdAck();
	}

	/**
	 * Sends the ACK packet 04 D0 04 00 with checksum FF 28 and returns without waiting for
	 * anything.
	 */
	private void cmdAck()
	{
		// Command components
		final char V_DIGIT = 0x00;
		final char SSI_OPCODE_TYPE_ACK = 0xD0;

		char outData[] = new char[BYTE_MAX + 1];

		int l;
		int iCheckSum = 0;

		// start packet
		l = 0;
		outData[l++] = V_DIGIT;

		// opcode
		outData[l++]= SSI_OPCODE_TYPE_ACK;

		// source
		outData[l++] = 4;

		// flag
		outData[l++] = 0;

		outData[0] = (char)l;

		for (int i = 0; i < l; i++)
			iCheckSum += outData[i];

		iCheckSum = 65536 - iCheckSum;
		outData[l++] = (char) ((iCheckSum >> 8) & 0xff);
		outData[l++] = (char) (iCheckSum & 0xff);

		String outStr;
		try {
			outStr = String.valueOf(outData, 0, l);

			writeData(outStr.getBytes("ISO-8859-1"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A parameter-barcode delta is answered with ackParamBarcode.
	 */
	private void processParamBarcode(Packet pkt)
	{
		ackParamBarcode();
	}
	
	/**
	 * 'p', 'r' and 0x93 are the delta opcodes that skip normal packet parsing.
	 */
	private boolean isDeltaCommand(char data) {
		return (data == 'p' || data == 'r' || data == 0x93);
	}


	/**
	 * Sends opcode 0xE6 with sub-opcode 1 and returns 1 once written; no ACK is awaited. The bytes
	 * 05 E6 04 00 01 sum to 240, so the checksum is 0xFF10.
	 */
	private int ackParamBarcode() {
		// Command components
		final char V_DIGIT = 0x00;
		final byte sub_opcode = (byte) 0x01;

		final char SSI_OPCODE_TYPE_DISABLE_PARAM_BARCODE = 0x00E6;

		iCommandStatus = -1;
		char outData[] = new char[BYTE_MAX + 1];

		int l;
		int iCheckSum = 0;

		// start packet
		l = 0;
		outData[l++] = V_DIGIT;

		// opcode
		outData[l++]= SSI_OPCODE_TYPE_DISABLE_PARAM_BARCODE;

		// source
		outData[l++] = 4;

		// flag
		outData[l++] = 0;


		// sub opcode
		outData[l++] = (char) sub_opcode;

		outData[0] = (char)l;

		for (int i = 0; i < l; i++)
		{
			iCheckSum += outData[i];
		}

		iCheckSum = 65536 - iCheckSum;
		outData[l++] = (char) ((iCheckSum >> 8) & 0xff);
		outData[l++] = (char) (iCheckSum & 0xff);

		String outStr;
		try {
			outStr = String.valueOf(outData, 0, l);

			if(writeData(outStr.getBytes("ISO-8859-1")) > 0)
			{
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG,"ackParamBarcode command write successful");
				iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return iCommandStatus;
	}
	
	/**
	 * Sends opcode 0xE6 with the beep code as sub-opcode and returns 1 once written. For code 3
	 * the bytes 05 E6 04 00 03 sum to 242, giving checksum 0xFF0E.
	 */
	private int soundBeeper(char beepType) {
		// Command components
		final char V_DIGIT = 0x00;
		final char SSI_OPCODE_TYPE_SOUND_BEEPER = 0x00E6;
		
		iCommandStatus = -1;
		char outData[] = new char[BYTE_MAX + 1];

		int l;
		int iCheckSum = 0;

		// start packet
		l = 0;
		outData[l++] = V_DIGIT;

		// opcode
		outData[l++]= SSI_OPCODE_TYPE_SOUND_BEEPER;

		// source
		outData[l++] = 4;

		// flag
		outData[l++] = 0;

		
		// sub opcode
		outData[l++] = beepType;

		outData[0] = (char)l;

		for (int i = 0; i < l; i++)
		{
			iCheckSum += outData[i];
		}

		iCheckSum = 65536 - iCheckSum;
		outData[l++] = (char) ((iCheckSum >> 8) & 0xff);
		outData[l++] = (char) (iCheckSum & 0xff);

		String outStr;
		try {
			outStr = String.valueOf(outData, 0, l);

			if(writeData(outStr.getBytes("ISO-8859-1")) > 0)
			{
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG,"soundBeeper command write successful. Wait for Status.");
				iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return iCommandStatus;
	}
	
	/**
	 * Sends the four-byte packet 04 EA 04 08, whose fourth byte is 0x08 rather than a zero flag,
	 * then waits up to 8000 ms for ACK or NAK. The sum is 250, so the checksum is 0xFF06.
	 */
	private int scanDisable() {
		// Command components
		final char V_DIGIT = 0x00;
		final char sub_opcode = 0x08;

		final char SSI_OPCODE_TYPE_SCAN_DISABLE = 0x00EA;

		iCommandStatus = -1;
		char outData[] = new char[BYTE_MAX + 1];

		int l;
		int iCheckSum = 0;

		// start packet
		l = 0;
		outData[l++] = V_DIGIT;

		// opcode
		outData[l++]= SSI_OPCODE_TYPE_SCAN_DISABLE;

		// source
		outData[l++] = 4;


		// sub opcode
		outData[l++] = sub_opcode;

		outData[0] = (char)l;

		for (int i = 0; i < l; i++)
		{
			iCheckSum += outData[i];
		}

		iCheckSum = 65536 - iCheckSum;
		outData[l++] = (char) ((iCheckSum >> 8) & 0xff);
		outData[l++] = (char) (iCheckSum & 0xff);

		String outStr;
		try {
			outStr = String.valueOf(outData, 0, l);

			if(writeData(outStr.getBytes("ISO-8859-1")) > 0)
			{
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG,"scanDisable command write successful. Wait for Status.");

				synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
					try {
						DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "scanDisable wait until WAIT_OBJECT_CMD_ACK_NACK notify");

						if (iCommandStatus == -1)
							WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);

						DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "scanDisable Waiting completed");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return iCommandStatus;
	}
	
	/**
	 * Same shape as scanDisable with opcode 0xE9: the sum is 249, giving checksum 0xFF07. Returns
	 * 1 on ACK, 0 on NAK, and -1 on a timeout or a failed write.
	 */
	private int scanEnable() {
		// Command components
		final char V_DIGIT = 0x00;
		final char sub_opcode = 0x08;
		
		final char SSI_OPCODE_TYPE_SCAN_ENABLE = 0x00E9;

		iCommandStatus = -1;
		char outData[] = new char[BYTE_MAX + 1];

		int l;
		int iCheckSum = 0;

		// start packet
		l = 0;
		outData[l++] = V_DIGIT;

		// opcode
		outData[l++]= SSI_OPCODE_TYPE_SCAN_ENABLE;

		// source
		outData[l++] = 4;

		
		// sub opcode
		outData[l++] = sub_opcode;

		outData[0] = (char)l;

		for (int i = 0; i < l; i++)
		{
			iCheckSum += outData[i];
		}

		iCheckSum = 65536 - iCheckSum;
		outData[l++] = (char) ((iCheckSum >> 8) & 0xff);
		outData[l++] = (char) (iCheckSum & 0xff);

		String outStr;
		try {
			outStr = String.valueOf(outData, 0, l);

	    	if(writeData(outStr.getBytes("ISO-8859-1")) > 0)
	    	{
	    		DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG,"scanEnable command write successful. Wait for Status.");

				synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
					try {
						DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "scanEnable wait until WAIT_OBJECT_CMD_ACK_NACK notify");

			    		if (iCommandStatus == -1)
			    			WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);

			    		DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "scanEnable Waiting completed");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
	    	}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return iCommandStatus;
	}
	
	/**
	 * Sends 04 E4 04 00 (sum 236, checksum 0xFF14) and waits for ACK or NAK, with the same result
	 * codes as scanEnable.
	 */
	private int pullTrigger() {
		// Command components
		final char V_DIGIT = 0x00;
		final char opcode = 0x00E4;
		
		final char SSI_OPCODE_TYPE_PULL_TRIGGER = opcode;

		iCommandStatus = -1;
		char outData[] = new char[BYTE_MAX + 1];

		int l;
		int iCheckSum = 0;

		// start packet
		l = 0;
		outData[l++] = V_DIGIT;

		// opcode
		outData[l++]= SSI_OPCODE_TYPE_PULL_TRIGGER;

		// source
		outData[l++] = 4;

		// flag
		outData[l++] = 0;

		outData[0] = (char)l;

		for (int i = 0; i < l; i++)
		{
			iCheckSum += outData[i];
		}

		iCheckSum = 65536 - iCheckSum;
		outData[l++] = (char) ((iCheckSum >> 8) & 0xff);
		outData[l++] = (char) (iCheckSum & 0xff);

		String outStr;
		try {
			outStr = String.valueOf(outData, 0, l);

			if(writeData(outStr.getBytes("ISO-8859-1")) > 0)
			{
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG,"pullTrigger command write successful. Wait for Status.");

				synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
					try {
						DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "pullTrigger wait until WAIT_OBJECT_CMD_ACK_NACK notify");

						if (iCommandStatus == -1)
							WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);

						DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "pullTrigger Waiting completed");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return iCommandStatus;
	}
	
	/**
	 * Sends 04 E5 04 00 (sum 237, checksum 0xFF13) and waits for ACK or NAK like pullTrigger.
	 */
	private int releaseTrigger() {
		// Command components
		final char V_DIGIT = 0x00;
		final char opcode = 0x00E5;
		
		final char SSI_OPCODE_TYPE_RELEASE_TRIGGER = opcode;
		
		iCommandStatus = -1;
		char outData[] = new char[BYTE_MAX + 1];

		int l;
		int iCheckSum = 0;

		// start packet
		l = 0;
		outData[l++] = V_DIGIT;

		// opcode
		outData[l++]= SSI_OPCODE_TYPE_RELEASE_TRIGGER;

		// source
		outData[l++] = 4;

		// flag
		outData[l++] = 0;

		outData[0] = (char)l;

		for (int i = 0; i < l; i++)
		{
						iCheckSum += outData[i];
		}

		iCheckSum = 65536 - iCheckSum;
		outData[l++] = (char) ((iCheckSum >> 8) & 0xff);
		outData[l++] = (char) (iCheckSum & 0xff);

		String outStr;
		try {
			outStr = String.valueOf(outData, 0, l);

			if(writeData(outStr.getBytes("ISO-8859-1")) > 0)
			{
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG,"releaseTrigger command write successful. Wait for Status.");

				synchronized (WAIT_OBJECT_CMD_ACK_NACK)
				{
					try {
						DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "releaseTrigger wait until WAIT_OBJECT_CMD_ACK_NACK notify");

						if (iCommandStatus == -1)
							WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);

						DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "releaseTrigger Waiting completed");
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return iCommandStatus;
	}

	/**
	 * Sends 04 C4 04 00 (sum 204, checksum 0xFF34) and waits for ACK or NAK.
	 */
	private int aimOff() {
		// Command components
		final char V_DIGIT = 0x00;
		final char opcode = 0x00C4;

		final char SSI_OPCODE_TYPE_SCANNER_AIM_OFF = opcode;

		iCommandStatus = -1;
		char outData[] = new char[BYTE_MAX + 1];

		int l;
		int iCheckSum = 0;

		// start packet
		l = 0;
		outData[l++] = V_DIGIT;

		// opcode
		outData[l++]= SSI_OPCODE_TYPE_SCANNER_AIM_OFF;

		// source
		outData[l++] = 4;

		// flag
		outData[l++] = 0;

		outData[0] = (char)l;

		for (int i = 0; i < l; i++)
		{
						iCheckSum += outData[i];
		}

		iCheckSum = 65536 - iCheckSum;
		outData[l++] = (char) ((iCheckSum >> 8) & 0xff);
		outData[l++] = (char) (iCheckSum & 0xff);

		String outStr;
		try {
			outStr = String.valueOf(outData, 0, l);
			if(writeData(outStr.getBytes("ISO-8859-1")) > 0)
			{
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG,"aimOff command write successful. Wait for Status.");

				synchronized (WAIT_OBJECT_CMD_ACK_NACK)
				{
					try {
						DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOff wait until WAIT_OBJECT_CMD_ACK_NACK notify");

						if (iCommandStatus == -1)
							WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);

						DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOff Waiting completed");
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return iCommandStatus;
	}
	
	/**
	 * Sends 04 C5 04 00 (sum 205, checksum 0xFF33) and waits for ACK or NAK.
	 */
	private int aimOn() {
		// Command components
		final char V_DIGIT = 0x00;
		final char opcode = 0x00C5;
		
		final char SSI_OPCODE_TYPE_SCANNER_AIM_ON = opcode;

		iCommandStatus = -1;
		char outData[] = new char[BYTE_MAX + 1];

		int l;
		int iCheckSum = 0;

		// start packet
		l = 0;
		outData[l++] = V_DIGIT;

		// opcode
		outData[l++]= SSI_OPCODE_TYPE_SCANNER_AIM_ON;

		// source
		outData[l++] = 4;

		// flag
		outData[l++] = 0;

		outData[0] = (char)l;

		for (int i = 0; i < l; i++)
		{
						iCheckSum += outData[i];
		}

		iCheckSum = 65536 - iCheckSum;
		outData[l++] = (char) ((iCheckSum >> 8) & 0xff);
		outData[l++] = (char) (iCheckSum & 0xff);

		String outStr;
		try {
			outStr = String.valueOf(outData, 0, l);
			if(writeData(outStr.getBytes("ISO-8859-1")) > 0)
			{
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG,"aimOn command write successful. Wait for Status.");

				synchronized (WAIT_OBJECT_CMD_ACK_NACK)
				{
					try {
						DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOn wait until WAIT_OBJECT_CMD_ACK_NACK notify");

						if (iCommandStatus == -1)
							WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);

						DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOn Waiting completed");
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return iCommandStatus;
	}

	/**
	 * Sends 05 F7 04 00 01 and returns 1 once written. The sum is 257, which passes 255, so the
	 * checksum is 65279 = 0xFEFF; this is why the checksum keeps 16 bits.
	 */
	private int captureImage() {
		// Command components
		final char V_DIGIT = 0x00;
		final char opcode = 0x00F7;

		final char sub_opcode = 1;

		iCommandStatus = -1;
		char outData[] = new char[BYTE_MAX + 1];

		int l;
		int iCheckSum = 0;

		// start packet
		l = 0;
		outData[l++] = V_DIGIT;

		// opcode
		outData[l++]= opcode;

		// source
		outData[l++] = 4;

		// flag
		outData[l++] = 0;

		// sub opcode
		outData[l++] = sub_opcode;

		outData[0] = (char)l;

		for (int i = 0; i < l; i++)
		{
						iCheckSum += outData[i];
		}

		iCheckSum = 65536 - iCheckSum;
		outData[l++] = (char) ((iCheckSum >> 8) & 0xff);
		outData[l++] = (char) (iCheckSum & 0xff);

		String outStr;
		try {
			outStr = String.valueOf(outData, 0, l);

			if(writeData(outStr.getBytes("ISO-8859-1")) > 0)
			{
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG,"captureImage command write successful");
				iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return iCommandStatus;
	}
	
	/**
	 * Sends 05 F7 04 00 00 (sum 256, checksum 0xFF00) and, unlike captureImage, waits for ACK or
	 * NAK.
	 */
	private int captureBarcode() {
		// Command components
		final char V_DIGIT = 0x00;
		final char opcode = 0x00F7;

		iCommandStatus = -1;
		char outData[] = new char[BYTE_MAX + 1];

		int l;
		int iCheckSum = 0;

		// start packet
		l = 0;
		outData[l++] = V_DIGIT;

		// opcode
		outData[l++]= opcode;

		// source
		outData[l++] = 4;

		// flag
		outData[l++] = 0;

		// sub opcode
		outData[l++] = 0;

		outData[0] = (char)l;

		for (int i = 0; i < l; i++)
		{
						iCheckSum += outData[i];
		}

		iCheckSum = 65536 - iCheckSum;
		outData[l++] = (char) ((iCheckSum >> 8) & 0xff);
		outData[l++] = (char) (iCheckSum & 0xff);

		String outStr;
		try {
			outStr = String.valueOf(outData, 0, l);
			if(writeData(outStr.getBytes("ISO-8859-1")) > 0)
			{
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG,"captureImage command write successful. Wait for Status.");

				synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
					try {
						DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "captureImage wait until WAIT_OBJECT_CMD_ACK_NACK notify");

						if (iCommandStatus == -1)
							WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);

						DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "captureImage Waiting completed");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return iCommandStatus;
	}
	
    /**
     * Sends 05 CA 04 00 00 (sum 211, checksum 0xFF2D) and returns 1 once written.
     */
    private int vibrationFeedback() {
		// Command components
		final char V_DIGIT = 0x00;
		final char opcode = 0x00CA; 
		
		final char SSI_OPCODE_TYPE_VIBRATE_FEEDBACK = opcode;
		iCommandStatus = -1;
		char outData[] = new char[BYTE_MAX + 1];

		int l;
		int iCheckSum = 0;

		// start packet
		l = 0;
		outData[l++] = V_DIGIT;

		// opcode
		outData[l++]= SSI_OPCODE_TYPE_VIBRATE_FEEDBACK;

		// source
		outData[l++] = 4;

		// flag
		outData[l++] = 0;

		
		// sub opcode
		outData[l++] = 0;

		outData[0] = (char)l;

		for (int i = 0; i < l; i++)
		{
			iCheckSum += outData[i];
		}

		iCheckSum = 65536 - iCheckSum;
		outData[l++] = (char) ((iCheckSum >> 8) & 0xff);
		outData[l++] = (char) (iCheckSum & 0xff);

		String outStr;
		try {
			outStr = String.valueOf(outData, 0, l);

			if(writeData(outStr.getBytes("ISO-8859-1")) > 0)
			{
						iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return iCommandStatus;
	}
    
    /**
     * Wraps action into a fixed nine-byte management payload in which only the eighth byte varies,
     * then waits for the management reply through mgmtCommand.
     */
    private int setAction(byte action)
    {

    	byte[] cmdData = { 
    					0, //low length
			    		(byte) 0x09, //high length
			    		0x05, //low sub-opcode
			    		0x00, //high sub-opcode
			    		0x17, //low sub-opcode
			    		0x70, //high sub-opcode
			    		0x58, //attribute
			    		action,
			    		0x00
    	};
    	return mgmtCommand(cmdData, true,false);
    }
    
    /**
     * Frames cmdData as one management-class SSI packet and optionally waits. It returns
     * SSI_STATUS_SUCCESS when bWaitResp is false and the write went out, or when a management
     * reply arrived within 5000 ms; otherwise it returns -1. mgmtData is emptied first, and the
     * reply bytes accumulate in it for the caller to read and reset.
     */
    private int mgmtCommand(byte[] cmdData,boolean bWaitResp, boolean bWaitAck) {
    	// Status, mgmtData and the reply flag are cleared before the write, so the wait only ends
    	// on a reply or ACK that arrives after this point.
    	iCommandStatus = -1;
    	mgmtData.reset();
    	mgmtResponseReceived = false;
    	final char SSI_OPCODE_TYPE_MGMT_CLASS = 0x0080;
    	
    	int l = 0;
    	int i = 0;
    	int iCheckSum = 0;
    	int iLength = cmdData.length;
    	

		// Command components
		byte bCommandBuffer[] = new byte[iLength + 6 ]; // Length, opcode, source, flag + Command Buffer + 2 more bytes for checksum
		
		
		// The length byte covers the 4 header bytes plus the payload, so it is exact only for
		// payloads up to 251 bytes; setAction's 9 bytes give 13.
		bCommandBuffer[l++] = (byte)(iLength + 4);

		// opcode
		bCommandBuffer[l++]= (byte)SSI_OPCODE_TYPE_MGMT_CLASS;
		
		// source
		bCommandBuffer[l++] = 4;
		
		// flag
		bCommandBuffer[l++] = 0;			
		
		// payload
		System.arraycopy(cmdData, 0, bCommandBuffer, 4, cmdData.length);	
		l += cmdData.length;

		
		for (i = 0; i < l; i++)
		{
			// Java bytes are signed, so & 0xFF keeps 0x80 at 128 in the sum; the char-based
			// builders need no mask.
			iCheckSum += bCommandBuffer[i] & 0xFF;
		}

		// For setAction(1) the sum is 13 + 128 + 4 + 0 + 238 = 383, so 65153 = 0xFE81 is sent as
		// FE 81.
		iCheckSum = 65536 - iCheckSum;
		
		bCommandBuffer[l++] = (byte) ((iCheckSum >> 8) & 0xff);
		bCommandBuffer[l++] = (byte) (iCheckSum & 0xff);
		
		try {  
	    	if(writeData(bCommandBuffer) > 0)
	    	{
	    		if(bWaitAck) {
		    		DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand command write successful. Wait for Status.");
		
					synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
						try {
							DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand wait until WAIT_OBJECT_CMD_ACK_NACK notify");
	
			    			if (iCommandStatus == -1)
			    				WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
		
			    			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand Waiting completed");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
	    		}
	
	    		if(bWaitResp) {
	    			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand command write successful. Wait for Results.");
	
					synchronized (WAIT_OBJECT_SSI_MGMT_RSP) {
						try {
							DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand wait until WAIT_OBJECT_SSI_MGMT_RSP notify");
	
			    			long deadline = System.currentTimeMillis() + RESPONSE_WAITING_TIMEOUT;
			    			// Looping on the flag with the remaining time covers spurious wakeups
			    			// and a reply that was handled before the wait began.
			    			while (!mgmtResponseReceived && System.currentTimeMillis() < deadline)
			    				WAIT_OBJECT_SSI_MGMT_RSP.wait(Math.max(1, deadline - System.currentTimeMillis()));
		
			    			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand Waiting completed");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
	    		}
	    		else
	    		{
	    			// Without a reply wait, a successful write counts as success.
	    			iCommandStatus = SSI_STATUS_SUCCESS;
	    		}
	    	}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand returning " + iCommandStatus);

		return iCommandStatus;
    }

	/**
	 * Works like the other mgmtCommand, except that the reply wait lasts timeoutValue ms instead
	 * of RESPONSE_WAITING_TIMEOUT.
	 */
	private int mgmtCommand(byte[] cmdData,boolean bWaitResp, boolean bWaitAck, int timeoutValue) {
		iCommandStatus = -1;
		mgmtData.reset();
		mgmtResponseReceived = false;
		final char SSI_OPCODE_TYPE_MGMT_CLASS = 0x0080;

		int l = 0;
		int i = 0;
		int iCheckSum = 0;
		int iLength = cmdData.length;


		// Command components
		byte bCommandBuffer[] = new byte[iLength + 6 ]; // Length, opcode, source, flag + Command Buffer + 2 more bytes for checksum


		bCommandBuffer[l++] = (byte)(iLength + 4);

		// opcode
		bCommandBuffer[l++]= (byte)SSI_OPCODE_TYPE_MGMT_CLASS;

		// source
		bCommandBuffer[l++] = 4;

		// flag
		bCommandBuffer[l++] = 0;

		// payload
		System.arraycopy(cmdData, 0, bCommandBuffer, 4, cmdData.length);
		l += cmdData.length;


		for (i = 0; i < l; i++)
		{
			iCheckSum += bCommandBuffer[i] & 0xFF;
		}

		iCheckSum = 65536 - iCheckSum;

		bCommandBuffer[l++] = (byte) ((iCheckSum >> 8) & 0xff);
		bCommandBuffer[l++] = (byte) (iCheckSum & 0xff);

		try {
			if(writeData(bCommandBuffer) > 0)
			{
				if(bWaitAck) {
					DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand command write successful. Wait for Status.");

					synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
						try {
							DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand wait until WAIT_OBJECT_CMD_ACK_NACK notify");

							if (iCommandStatus == -1)
								WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);

							DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand Waiting completed");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

				if(bWaitResp) {
					DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand command write successful. Wait for Results.");

					synchronized (WAIT_OBJECT_SSI_MGMT_RSP) {
						try {
							DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand wait " + timeoutValue + " or until WAIT_OBJECT_SSI_MGMT_RSP notify");

							// A timeoutValue of 0 or less puts the deadline in the past, so no
							// wait happens and the result stays -1 unless a reply or ACK has
							// already arrived.
							long deadline = System.currentTimeMillis() + timeoutValue;
							while (!mgmtResponseReceived && System.currentTimeMillis() < deadline)
								WAIT_OBJECT_SSI_MGMT_RSP.wait(Math.max(1, deadline - System.currentTimeMillis()));

							DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand Waiting completed");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				else
				{
					iCommandStatus = SSI_STATUS_SUCCESS;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand returning " + iCommandStatus);

		return iCommandStatus;
	}
    
    /**
     * Sends opcode 0xE7 with the LED mask as sub-opcode and returns 1 once written; ledOn(0x01)
     * sums to 241, giving checksum 0xFF0F.
     */
    private int ledOn(char ledType) {
		// Command components
		final char V_DIGIT = 0x00;
		final char opcode = 0x00E7;
		
		final char SSI_OPCODE_TYPE_LED_ON = opcode;
		iCommandStatus = -1;
		char outData[] = new char[BYTE_MAX + 1];

		int l;
		int iCheckSum = 0;

		// start packet
		l = 0;
		outData[l++] = V_DIGIT;

		// opcode
		outData[l++]= SSI_OPCODE_TYPE_LED_ON;

		// source
		outData[l++] = 4;

		// flag
		outData[l++] = 0;

		
		// sub opcode
		outData[l++] = ledType;

		outData[0] = (char)l;

		for (int i = 0; i < l; i++)
		{
			iCheckSum += outData[i];
		}

		iCheckSum = 65536 - iCheckSum;
		outData[l++] = (char) ((iCheckSum >> 8) & 0xff);
		outData[l++] = (char) (iCheckSum & 0xff);

		String outStr;
		try {
			outStr = String.valueOf(outData, 0, l);

			if(writeData(outStr.getBytes("ISO-8859-1")) > 0)
			{
					iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return iCommandStatus;
	}
    
    /**
     * Sends opcode 0xE8 with the LED mask and returns 1 once written; ledOff(0x01) sums to 242,
     * giving checksum 0xFF0E.
     */
    private int ledOff(char ledType) {
		// Command components
		final char V_DIGIT = 0x00;
		final char opcode = 0x00e8;
		
		final char SSI_OPCODE_TYPE_LED_OFF = opcode; 
		
		iCommandStatus = -1;
		char outData[] = new char[BYTE_MAX + 1];

		int l;
		int iCheckSum = 0;

		// start packet
		l = 0;
		outData[l++] = V_DIGIT;

		// opcode
		outData[l++]= SSI_OPCODE_TYPE_LED_OFF;

		// source
		outData[l++] = 4;

		// flag
		outData[l++] = 0;

		// sub opcode
		outData[l++] = ledType;

		outData[0] = (char)l;

		for (int i = 0; i < l; i++)
		{
			iCheckSum += outData[i];
		}

		iCheckSum = 65536 - iCheckSum;
		outData[l++] = (char) ((iCheckSum >> 8) & 0xff);
		outData[l++] = (char) (iCheckSum & 0xff);

		String outStr;
		try {
			outStr = String.valueOf(outData, 0, l);
			if(writeData(outStr.getBytes("ISO-8859-1")) > 0)
			{
					iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return iCommandStatus;
	}
    
    /**
     * Sends 04 D5 04 08 (sum 229, checksum 0xFF1B) and returns 1 once written, without waiting.
     */
    private int batchRequest() {
    	// Command components
    	final char SSI_OPCODE_TYPE_BATCH_REQUEST = 0xD5;

    	int l = 0;
    	int iLength = 4;
    	int iCheckSum = 0;

    	// Six chars hold exactly the four body bytes and the two checksum bytes.
    	char scanCommand[] = new char[5 + 1];   // length, command and checksum
    	
    	iCommandStatus = -1;
    	// preamble
    	l = 0;
    	scanCommand[l++] = (char)iLength;  
    	
    	scanCommand[l++] = SSI_OPCODE_TYPE_BATCH_REQUEST;
    	scanCommand[l++] = 4; // source
    	scanCommand[l++] = 8;

    	for (int i = 0; i < l; i++) {
    		iCheckSum += scanCommand[i];
    	}

    	iCheckSum = 65536 - iCheckSum;
    	scanCommand[l++] = (char) ((iCheckSum >> 8) & 0xff);
    	scanCommand[l++] = (char) (iCheckSum & 0xff);

    	if (writeData(String.valueOf(scanCommand, 0, l).getBytes(StandardCharsets.ISO_8859_1)) > 0) {
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG,"batchMode command write successful");
			iCommandStatus = SSI_STATUS_SUCCESS;
    	}
    	return iCommandStatus;
    }

    /**
     * Runs on the read thread for each packet with a valid checksum and dispatches on its opcode
     * byte, written here in decimal: 208 is 0xD0, 209 0xD1, 145 0x91, 128 0x80, 243 0xF3, 214
     * 0xD6, 247 0xF7, 115 0x73 and 121 0x79.
     */
    private void processData (Packet pkt)
    {
		switch (pkt.getType()) {
			case 208: // CMD_ACK
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData CMD_ACK");
				processAck();
				break;
			case 209: // CMD_NAK
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData CMD_NAK");
				processNack();
				break;
			case 145: // SSI_SCANNER_INIT
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData SSI_SCANNER_INIT");
				processAck();
				break;
			case 128: // SSI_MGMT_COMMAND
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData SSI_MGMT_COMMAND");
				processMgmtData(pkt);
				break;
			case 243: // DECODE_DATA
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData DECODE_DATA");
				processDecodeData(pkt);
				break;
			case 214: // BATCH_DATA
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData BATCH_DATA");
				processDecodeBatchData(pkt);
				break;
			case 247: // IMAGER_MODE
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData IMAGER_MODE");
				processImagerMode(pkt);
				break;
			case 115: // SSI_MULTIPACKET
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData SSI_MULTIPACKET");
				processMultipacketData(pkt);
				break;
			case 121: // SSI_BT_BULK_PAUSE
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData SSI_BT_BULK_PAUSE");
				// A bulk pause is only logged.
				break;
			default:
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "Error: processData default case reached.");
				break;
		}
    }

	/**
	 * The status is set inside the lock, and senders check it inside the same lock before waiting,
	 * so an ACK cannot slip in between their check and their wait. notify wakes one waiting
	 * sender.
	 */
	private void processAck() {
		synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData notify WAIT_OBJECT_CMD_ACK_NACK: Status SSI_STATUS_SUCCESS.");
			iCommandStatus = SSI_STATUS_SUCCESS;
			WAIT_OBJECT_CMD_ACK_NACK.notify();
		}
	}
	
	/**
	 * Same handshake as processAck, recording SSI_STATUS_FAILED.
	 */
	private void processNack() {
		synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData notify WAIT_OBJECT_CMD_ACK_NACK: Status SSI_STATUS_FAILED.");
			iCommandStatus = SSI_STATUS_FAILED;
			WAIT_OBJECT_CMD_ACK_NACK.notify();
		}
	}
	
	/**
	 * Runs on the read thread. Appends the packet data (length minus the 4 header bytes) to
	 * mgmtData and wakes the waiting mgmtCommand. Replies stay in mgmtData until the caller or
	 * the next mgmtCommand resets it.
	 */
	private void processMgmtData(Packet pkt) {
		// Writing the data and setting the flag under one lock keeps mgmtCommand from seeing the
		// flag before the bytes are in mgmtData.
		synchronized (WAIT_OBJECT_SSI_MGMT_RSP) {
			try {
				int iMgmtLen = pkt.getLength() - 4; // subtract length of length, opcode, source, status
				byte iMgmtData[] = new byte[iMgmtLen];
				
				for (int i = 0; i < iMgmtLen; i++) {
					iMgmtData[i] = (byte) pkt.getData()[i];
				}
				mgmtData.write(iMgmtData);
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, "processMgmtData mgmtData.write ", DebugConfig.GetLogHexString(iMgmtData));
			}
			catch (IOException e) {
				e.printStackTrace();
			}

			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processMgmtData notify WAIT_OBJECT_SSI_MGMT_RSP");
			// Also sets iCommandStatus to success, which is the value mgmtCommand returns after
			// its wait.
			iCommandStatus = SSI_STATUS_SUCCESS;
			mgmtResponseReceived = true;
			WAIT_OBJECT_SSI_MGMT_RSP.notify();
		}
	}
    
	/**
	 * Collects single-packet decode data in rawDecodeData; status bit 0x02 marks that more packets
	 * follow. The final packet raises a barcode event unless it is a retransmit (bit 0x01) equal
	 * to the previous barcode. Without SSI Plus every packet is ACKed; with it, only the final
	 * packet gets a host result.
	 */
	private void processDecodeData(Packet pkt) {
		byte[] byteArrayData;
		
		if ((pkt.getStatus() & 2) > 0) { // Not the final packet, more on the way.
			try {
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA decode data Continuation enqueue into buffer");
				if(isSsiPlusSupport()) {
					// The SSI Plus copy takes data bytes 1 to length - 5 and returns null for a
					// packet length of 8 or less, which then adds nothing.
					byteArrayData = SSIDecodeDataPlus.getRawDecodeData(pkt);
					if(byteArrayData != null) {
						rawDecodeData.write(byteArrayData);
					}
				}
				else {
					// The non-Plus copy takes length - 5 bytes after the type byte at data[0]; for
					// a packet of length 10 that is data[1] to data[5].
					rawDecodeData.write(SSIDecodeData.getDecodeData(pkt));
				}
			} catch (IOException e) {
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Exception occurred. " + e.getMessage());
				e.printStackTrace();
			}
		} 
		else {
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Final packet received");
			try {
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA decode data enqueue into buffer");
				if(isSsiPlusSupport()) {
					byteArrayData = SSIDecodeDataPlus.getRawDecodeData(pkt);
					if(byteArrayData != null) {
						rawDecodeData.write(byteArrayData);
					}
				}
				else {
					rawDecodeData.write(SSIDecodeData.getDecodeData(pkt));
				}
			} catch (IOException e) {
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Exception occurred. " + e.getMessage());
				e.printStackTrace();
			}
			if ((pkt.getStatus() & 1) > 0) { // retransmit
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA retransmit");
				// A retransmit raises a barcode again only when its payload differs from the last
				// one raised.
				if (previousDecodeData == null || !Arrays.equals(previousDecodeData.toByteArray(), rawDecodeData.toByteArray())) {
					byte[] data = DecodeDataProcessor.getDecodeDataForBarcodeEvent(rawDecodeData, isSsiPlusSupport(), this.getOperationMode());
					// The barcode type comes from data[0] of the final packet.
					int decodeType = SSIDecodeData.getDecodeDataType(pkt);
					DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Barcode Data = " + DebugConfig.GetLogHexString(data) +" Type = " + decodeType);
					barcodeEvent(data, decodeType);
				} 
				else
					DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA retransmit and same as previous barcode. Ignore this.");
			} 
			else {
				byte[] data = DecodeDataProcessor.getDecodeDataForBarcodeEvent(rawDecodeData, isSsiPlusSupport(), this.getOperationMode());
				int decodeType = SSIDecodeData.getDecodeDataType(pkt);
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Barcode Data = " + DebugConfig.GetLogHexString(data) +" Type = " + decodeType);
				barcodeEvent(data, decodeType);
			}

			// Stored even for an ignored retransmit, so the next comparison uses the latest
			// payload.
			previousDecodeData = new ByteArrayOutputStream();
			previousDecodeData.write(rawDecodeData.toByteArray(), 0, rawDecodeData.size());
			// Emptied in place after the event, so the next barcode starts from nothing.
			clearDecodeDataBuffers();
			if(isSsiPlusSupport())
				cmdHostResult((byte)1, false, false);
		}
		
		// Also runs for continuation packets, so without SSI Plus each packet gets an ACK.
		if(!isSsiPlusSupport())
			cmdAck();
	}
	
	/**
	 * The length - 4 data bytes are copied, zeros included. write(int) keeps the low 8 bits of
	 * each char.
	 */
	private void processDecodeBatchData(Packet pkt) {
		// Batch packets have no type byte: all length - 4 data bytes are payload, split later by
		// decodeBatchBarcode.
		if ((pkt.getStatus() & 2) > 0) { // Not the final packet, more on the way.
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.BATCH_DATA decode data Continuation enqueue into buffer");
			char[] packetData = pkt.getData();
			for(int i = 0; i < pkt.getLength() - 4; i++) {
				rawDecodeData.write(packetData[i]);
			}
		}
		else {
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.BATCH_DATA Final packet received");

			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.BATCH_DATA decode data enqueue into buffer");
			for(int i = 0; i < pkt.getLength() - 4; i++) {
				rawDecodeData.write(pkt.getData()[i]);
			}

			if ((pkt.getStatus() & 1) > 0) { // retransmit
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.BATCH_DATA retransmit");
				if(previousDecodeData == null || !Arrays.equals(previousDecodeData.toByteArray(), rawDecodeData.toByteArray()))
				{
					// An empty payload raises no event.
					if (rawDecodeData.size() > 0) {
						decodeBatchBarcode(rawDecodeData);
					}
				}
				else
					DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.BATCH_DATA retransmit and same as previous barcode. Ignore this.");
			}
			else {
            	if (rawDecodeData.size() > 0) {
            		decodeBatchBarcode(rawDecodeData);
            	}
			}

			previousDecodeData = new ByteArrayOutputStream();
			previousDecodeData.write(rawDecodeData.toByteArray(), 0, rawDecodeData.size());
			clearDecodeDataBuffers();
			if(isSsiPlusSupport())
				cmdHostResult((byte)1, false, false);
		}
		
		if(!isSsiPlusSupport())
			cmdAck();
	}

	/**
	 * Walks records made of a length byte, a type byte and that many data bytes, and raises one
	 * barcode event for each non-empty record. For 03 08 41 42 43 02 0B 31 32 it raises three
	 * bytes with type 8, then two bytes with type 11, and stops at index 9.
	 */
	private void decodeBatchBarcode (ByteArrayOutputStream data) {
    	byte[] decodedata = data.toByteArray();
    	int barcodeDataArrayIndx = 0;

		while(barcodeDataArrayIndx < decodedata.length) {
			// Both header bytes are read unsigned, so a length byte of 0xC8 means 200.
			short decodeType = convertByteToShort(decodedata[barcodeDataArrayIndx + 1]);
			short decodeLenLSB = convertByteToShort(decodedata[barcodeDataArrayIndx]);
			byte decodeDataArrayLen[] = new byte[decodeLenLSB];
			// A zero-length record raises nothing but still advances the index by 2.
			if(decodeLenLSB > 0) {
				System.arraycopy(decodedata, barcodeDataArrayIndx + 2, decodeDataArrayLen, 0, decodeLenLSB);
				barcodeEvent(decodeDataArrayLen, decodeType);
			}
			barcodeDataArrayIndx = barcodeDataArrayIndx + decodeLenLSB + 2;
		}
	}
	
	/**
	 * reset() empties the streams but keeps the same objects, so other references to them still
	 * point at these streams.
	 */
	private void clearDecodeDataBuffers() {
		decodeData.reset();
		rawDecodeData.reset();
		decodeDataLength = 0;
	}
	
	/**
	 * Sends a six-byte host result made of the result byte and flags, where useTransID adds 0x02
	 * and useHardware adds 0x04. Every call here passes (1, false, false): 06 96 04 00 01 00, sum
	 * 161, checksum 0xFF5F.
	 */
	private int cmdHostResult (byte status, boolean useTransID, boolean useHardware) {
	    	
		// Command components
		final char SSI_OPCODE_HOST_RESULT = 0x0096;
		int i = 0;
		int iCheckSum = 0;
		char outData[] = new char[BYTE_MAX + 1];
		int iOffset = 0;

		char flags = 0x00;
		if (useTransID)
			flags += 0x02;
		if (useHardware)
			flags +=0x04;
		outData[iOffset] = 6; // length
		iOffset++;

		outData[iOffset] = SSI_OPCODE_HOST_RESULT;
		iOffset++;

		outData[iOffset] = 4; // source
		iOffset++;

		outData[iOffset] = 0; // status
		iOffset++;

		outData[iOffset] = (char) status; // result byte
		iOffset++;

		outData[iOffset] = flags; // flags
		iOffset++;

		// Header is formed. Now calculate checksum and send data
		for (i = 0; i < iOffset; i++) {
			iCheckSum += outData[i];
		}

		iCheckSum = 65536 - iCheckSum;
		outData[iOffset] = (char) ((iCheckSum >> 8) & 0xff);
		iOffset++;

		outData[iOffset] = (char) (iCheckSum & 0xff);
		iOffset++;

		String outStr;
		try {
			outStr = String.valueOf(outData, 0, iOffset);
			if(writeData(outStr.getBytes("ISO-8859-1")) > 0)
			{
				iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return (iCommandStatus);
	}
	
	/**
	 * Reassembles a payload split over numbered packets. Packet 0 gives the payload type and a
	 * 32-bit total, and each later packet must carry the next number. Each accepted packet is
	 * acknowledged with cmdMPAck. When the counted bytes reach the total, a host result is sent, a
	 * barcode or image event is raised, and lastPacketNumber returns to -1.
	 */
	private void processMultipacketData(Packet pkt) {
    	int currentPacketNumber = pkt.getData()[0];
    	DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processMultipacketData: Packet Number =  " + currentPacketNumber + " last packet number = " + this.lastPacketNumber );
    	// Workaround for more than 255 packets: the packet number no longer counts up
    	if (this.lastPacketNumber >= 255 ) {
    		// Past 255 the number is taken as one more than the last, so the received byte is not
    		// compared.
    		currentPacketNumber = this.lastPacketNumber +1 ;
    		DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processMultipacketData: WORKAROUND required. More than 255 packets. Making currentPacketNumber = " + currentPacketNumber);
    	}

    	int currentPacketDataLen = 0;
		if(currentPacketNumber == 0) { // First packet
			// A new packet 0 during an unfinished transfer drops the decode and image data
			// buffered so far.
			if (this.lastPacketNumber != -1) {
				// A new packet 0 while a transfer is open discards what was collected so far.
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "New processMultipacketData session while previous is not terminated");
				clearDecodeDataBuffers();
				imageData.reset();
			}

			this.lastPacketNumber = 0;
			this.multiPacketPayloadType = pkt.getData()[1];
			this.multiPacketDataTotalLen = 0;
			this.multiPacketDataCurrentLen = 0;
			
			int m = (pkt.getData()[2] << 24);
			int n = (pkt.getData()[3] << 16);
			int o = (pkt.getData()[4] << 8);
			int p = pkt.getData()[5];
			// The total is data[2] to data[5], big-endian; 00 00 01 2C gives 300.
			this.multiPacketDataTotalLen = m | n |o | p;
			
			// Packet 0 carries 10 bytes of overhead (4 header bytes, the number, the type and 4
			// length bytes), or 13 for SSI Plus decode data.
			if(243 == this.multiPacketPayloadType && isSsiPlusSupport())
				currentPacketDataLen = pkt.getLength() - 13;
			else
				currentPacketDataLen = pkt.getLength() - 10;

			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processMultipacketData: First Packet Payload Type =  " + String.format("%02x", this.multiPacketPayloadType) + " Size =  " + this.multiPacketDataTotalLen);

		}
		else if (currentPacketNumber == this.lastPacketNumber + 1) {
			// Later packets lose only the 4 header bytes and the number byte.
			currentPacketDataLen = pkt.getLength() - 5;
			this.lastPacketNumber = currentPacketNumber;
		}
		else {
			// A number out of sequence gets NAK code 1 and a return, leaving lastPacketNumber and
			// the buffers untouched.
			cmdNak((byte)1); // Just retransmit last packet
			return;
		}
		
		if(243 == this.multiPacketPayloadType) { // decode data
			try {
				if(currentPacketNumber == 0) {
					// data[6] holds the barcode type, leaving one payload byte fewer. For a first
					// non-Plus packet of length 200: 200 - 10 - 1 = 189 bytes, data[7] to
					// data[195].
					currentPacketDataLen = currentPacketDataLen - 1;
					barcodeType = pkt.getData()[6];
				}

				if(isSsiPlusSupport())
					rawDecodeData.write(SSIMultipacketDecodeDataPlus.getRawDecodeData(pkt, currentPacketDataLen, currentPacketNumber));
				else
					rawDecodeData.write(SSIMultipacketDecodeData.getDecodeData(pkt, currentPacketDataLen, currentPacketNumber));
				if(isSsiPlusSupport() && currentPacketNumber == 0)  {
					// The SSI Plus first packet copies three more bytes starting at data[7], and
					// those three also count toward the total.
					this.multiPacketDataCurrentLen = this.multiPacketDataCurrentLen + currentPacketDataLen + 3;
					// Reads data[8] and data[9] as a high and a low byte through the char overload
					// of getInt.
					decodeDataLength = getInt(pkt.getData()[8], pkt.getData()[9]);
				}
				else
					this.multiPacketDataCurrentLen = this.multiPacketDataCurrentLen + currentPacketDataLen; // Total received
				
				// Each accepted packet is acknowledged with its number before completion is
				// checked.
				cmdMPAck(this.lastPacketNumber);
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "Total Received = " + this.multiPacketDataCurrentLen +" Current Packet Data Length =  " + currentPacketDataLen+ " Total Length = "  + this.multiPacketDataTotalLen);
				// Completion is judged by comparing the counted bytes with the announced total,
				// not by any last-packet flag.
				if (this.multiPacketDataCurrentLen >= this.multiPacketDataTotalLen) {	
					cmdHostResult((byte)1, false, false);
					byte[] data = DecodeDataProcessor.getDecodeDataForBarcodeEvent(rawDecodeData, isSsiPlusSupport(),this.getOperationMode());
					DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Barcode Data = " + DebugConfig.GetLogHexString(data) +" Type = " + barcodeType);
					barcodeEvent(data, barcodeType);
					clearDecodeDataBuffers();
					this.lastPacketNumber = -1;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else if(177 == this.multiPacketPayloadType) { // image data
			try {
				// Counted before the preamble is subtracted, so the 10 preamble bytes count toward
				// the total.
				this.multiPacketDataCurrentLen = this.multiPacketDataCurrentLen + currentPacketDataLen; // Total received
				if(currentPacketNumber == 0)  {
					// Image bytes of packet 0 start at data[16], after the number, the type, the
					// total length and the 10-byte preamble at data[6] to data[15].
					currentPacketDataLen = currentPacketDataLen - 10; // skip the image preamble
					this.imageType = ImagePreamble.getImageType(pkt);
				}
					
				imageData.write(SSIMultipacketImageDataPlus.getImageData(pkt,currentPacketDataLen, currentPacketNumber));
				cmdMPAck(this.lastPacketNumber);
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "Total Received = " + this.multiPacketDataCurrentLen +" Current Packet Data Length =  " + currentPacketDataLen + " Total Length = "  + multiPacketDataTotalLen);
				if (this.multiPacketDataCurrentLen >= this.multiPacketDataTotalLen) {
					cmdHostResult((byte)1, false, false);
					imageEvent(imageData.toByteArray());
					imageData.reset();
					this.lastPacketNumber = -1;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    }

	/**
	 * Sends 05 D1 04 00 and the error code, and returns 1 once written; for code 1 the sum is 219,
	 * giving checksum 0xFF25.
	 */
	private int cmdNak (byte errorCode) {
		//  Command components
		final char V_DIGIT = 0x00;
		final char SSI_OPCODE_TYPE_NAK = 0x00D1;

		int l = 0;
		int i = 0;
		int iCheckSum = 0;
		iCommandStatus = -1;

		char outData[] = new char[BYTE_MAX + 1];

		// start packet
		l = 0;
		outData[l++] = V_DIGIT;


		// opcode
		outData[l++] = SSI_OPCODE_TYPE_NAK;

		// source
		outData[l++] = 4;

		// flag
		outData[l++] = 0;

		// error code
		outData[l++] = (char) errorCode;

		outData[0] = (char)l;

		for (i = 0; i < l; i++)
		{
			iCheckSum += outData[i];
		}
			
		iCheckSum = 65536 - iCheckSum;
		outData[l++] = (char) ((iCheckSum >> 8) & 0xff);
		outData[l++] = (char) (iCheckSum & 0xff);
			
		String outStr;
		try {
			outStr = String.valueOf(outData, 0, l);
			if(writeData(outStr.getBytes("ISO-8859-1")) > 0)
			{
				iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return (iCommandStatus);
	}

	/**
	 * Acknowledges a multipacket piece with length 4, opcode 0x74, flag 0 and the packet number,
	 * with no source byte. Numbers above 255 are sent modulo 256, so 300 goes out as 44; for
	 * number 3 the sum is 123, giving checksum 0xFF85.
	 */
	public int cmdMPAck(int currentPacketNum)
	{
		char outData[] = new char[BYTE_MAX + 1];
		// start packet
		int l = 0;

		// length
		outData[l++] = 0;

		// opcode
		outData[l++] = (char) 0x74;

		// flag
		outData[l++] = 0;

		// packet number
		currentPacketNum = currentPacketNum > 255 ? currentPacketNum % 256 :currentPacketNum ;
		outData[l++] = (char) (currentPacketNum);

		outData[0] = (char)l;
		int iCheckSum = 0;
		for (int i = 0; i < l; i++)
		{
						iCheckSum += outData[i];
		}

		iCheckSum = 65536 - iCheckSum;
		outData[l++] = (char) ((iCheckSum >> 8) & 0xff);
		outData[l++] = (char) (iCheckSum & 0xff);

		String outStr;
		try {
			outStr = String.valueOf(outData, 0, l);
			if(writeData(outStr.getBytes("ISO-8859-1")) > 0)
			{
				iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return (iCommandStatus);
	}
	
	/**
	 * Answers an imager-mode packet with cmdAck.
	 */
	private void processImagerMode(Packet pkt) {
		char mode = pkt.getData()[0];
		
		cmdAck();
	}
	
	/**
	 * Handles only intents whose action equals USB_CDC_RESPONSE_ACTION, ignoring case, and reads
	 * their "response" byte array extra.
	 */
	private class ResponseBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if((intent.getAction() != null) && intent.getAction().equalsIgnoreCase(USB_CDC_RESPONSE_ACTION)) {
				byte[] data = intent.getByteArrayExtra("response");
			}				
		}		
	}

	/**
	 * Reads a signed byte as 0-255: -56 (0xC8) becomes 200.
	 */
	private short convertByteToShort(byte b) {
		if (b < 0) {
			return (short) (b + 256);
		} else {
			return b;
		}
	}

	/**
	 * Byte overload with the first argument as the high byte: 0x01 and 0x2C give 300.
	 */
	private static int getInt(byte byte2, byte byte1) {
		int iByte1 = byte1 & 0xff;
		int iByte2 = byte2 & 0xff;
		return (iByte2 << 8) |iByte1 ;
	}

	/**
	 * Packet data chars already hold 0-255 because the parser masks each byte, so they are
	 * combined without a mask.
	 */
	private int getInt(char high, char low) {
		return high << 8 | low;
	}

	private static class SSIDecodeData {

		public static int getDecodeDataType(Packet pkt) {
			// data[0] of a single decode packet is the barcode type.
			return pkt.getData()[0];
		}

		public static byte[] getDecodeData(Packet pkt) {
			byte[] byteArrayData = null;

			int length = pkt.getLength() - 5;
			byteArrayData = new byte[length];

			char decodeDataCharArray[] = pkt.getData();
			// Data goes from index 1 to length - 5
			for (int i = 1; i <= length; i++) {
				byteArrayData[i - 1] = (byte) decodeDataCharArray[i];
			}
			return byteArrayData;
		}
	}

	public static class SSIDecodeDataPlus {

		/**
		 * Walks SSI Plus records and keeps only the ASCII text. A pause record skips 2 bytes; an
		 * ASCII record is tag 0x01, a two-byte big-endian length and that many bytes; any other
		 * tag is skipped by 3 + its length. For 01 00 03 followed by three bytes, those three are
		 * copied and the index moves to 6. A record cut off before its length bytes throws inside
		 * the try, and the text gathered so far is returned.
		 */
		public static ByteArrayOutputStream getASCIIDataFromRawData(ByteArrayOutputStream decData) {
			ByteArrayOutputStream asciiData = new ByteArrayOutputStream();
			try {
				byte[] rawDecodedata;
				rawDecodedata = decData.toByteArray();
				int rawDataArrayIndx = 0;
				while (rawDataArrayIndx < rawDecodedata.length) {
					switch (rawDecodedata[rawDataArrayIndx]) {
					case ADF_PAUSE:
						rawDataArrayIndx = rawDataArrayIndx + 2;
						break;
					case ADF_ASCII:
						int length = getInt(rawDecodedata[(rawDataArrayIndx + 1)],rawDecodedata[(rawDataArrayIndx + 2)]);
						asciiData.write(Arrays.copyOfRange(rawDecodedata, rawDataArrayIndx + 3, (length + (rawDataArrayIndx + 3))));
						rawDataArrayIndx = rawDataArrayIndx + 3 + length;
						break;
					default:
						length = getInt(rawDecodedata[(rawDataArrayIndx + 1)],rawDecodedata[(rawDataArrayIndx + 2)]);
						rawDataArrayIndx = rawDataArrayIndx + 3 + length;
						break;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return asciiData;
		}

		public static byte[] getRawDecodeData(Packet pkt) {
			// Returns null for a packet length of 8 or less; otherwise it copies length - 5 bytes
			// starting after the type byte.
			if (pkt.getLength() > 8) {
				int length = pkt.getLength() - 5;
				byte[] byteArrayData = new byte[length];

				char rawDecodeDataCharArray[] = pkt.getData();

				// Data goes from index 1 to length - 5
				for (int i = 0; i < length; i++) {
					byteArrayData[i] = (byte) rawDecodeDataCharArray[i + 1];
				}
				return byteArrayData;
			}
			return null;
		}
	}

	/**
	 * Copies length bytes from data[7] for packet 0, skipping the number, the type, the four
	 * total-length bytes and the barcode type, or from data[1] for later packets.
	 */
	private static class SSIMultipacketDecodeData {
		public static byte[] getDecodeData(Packet pkt, int length, int packetNumber) {
			byte[] byteArrayData;

			byteArrayData = new byte[length];
			char decodeDataCharArray[] = pkt.getData();
			for (int i = 0; i < length; i++) {
				if( packetNumber == 0)
					byteArrayData[i] = (byte) decodeDataCharArray[i+7];
				else
					byteArrayData[i] = (byte) decodeDataCharArray[i + 1];
			}
			return byteArrayData;
		}
	}

	private static class SSIMultipacketImageDataPlus {

		/**
		 * Packet-0 image bytes start at data[16]; later packets start at data[1].
		 */
		public static byte[] getImageData(Packet pkt, int length, int packetNumber) {
			byte[] byteArrayData = null;
			byteArrayData = new byte[length];
			char imageDataCharArray[] = pkt.getData();
			for (int i = 0; i < length; i++) {
				if( packetNumber == 0)
					byteArrayData[i] = (byte) imageDataCharArray[i +16];
				else
					byteArrayData[i] = (byte) imageDataCharArray[i + 1];
			}
			return byteArrayData;
		}
	}

	private static class SSIMultipacketDecodeDataPlus {
		/**
		 * The packet-0 copy starts at data[10] rather than data[7].
		 */
		public static byte[] getDecodeData(Packet pkt, int length, int packetNumber) {
			byte[] byteArrayData;
			byteArrayData = new byte[length];
			char decodeDataCharArray[] = pkt.getData();
			for (int i = 0; i < length; i++) {
				if( packetNumber == 0)
					byteArrayData[i] = (byte) decodeDataCharArray[i + 10];
				else
					byteArrayData[i] = (byte) decodeDataCharArray[i + 1];
			}
			return byteArrayData;
		}

		/**
		 * For packet 0 three extra bytes are copied starting at data[7], so data[7] to data[9] are
		 * kept with the payload; processMultipacketData counts these three bytes too.
		 */
		public static byte[] getRawDecodeData(Packet pkt, int length, int packetNumber) {
			byte[] byteArrayData;
			if( packetNumber == 0)
				length = length+3;
			byteArrayData = new byte[length];
			char decodeDataCharArray[] = pkt.getData();
			for (int i = 0; i < length; i++) {
				if( packetNumber == 0)
					byteArrayData[i] = (byte) decodeDataCharArray[i+7];
				else
					byteArrayData[i] = (byte) decodeDataCharArray[i + 1];
			}
			return byteArrayData;
		}

	}
	private static class ImagePreamble {

		/**
		 * The image type sits at data[14], inside the preamble that starts at data[6].
		 */
		public static char getImageType(Packet pkt) {
			char type;
			type = pkt.getData()[14];
			return type;
		}

	}
	@Override
	public void cleanUp() {

	}

	/**
	 * Always returns false; the SSI Plus branches in this class test the ssiPlusSupport field set
	 * through setSsiPlusSupport instead.
	 */
	@Override
	boolean isSsiPlusSupported() {
		return false;
	}

	@Override
	DCSSDKDefs.DCSSDK_RESULT processFasterFirmwareInterfaceCommand(byte[] bytes, boolean b) {
		return null;
	}

}
