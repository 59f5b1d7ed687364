/*
 * Drives a barcode scanner attached over a USB CDC interface. It claims the communication-class
 * interface and frames each SSI command as a length byte, opcode, source byte, status byte,
 * payload and a two-byte checksum, then writes it through the USB I/O manager. Scanner bytes
 * arrive as broadcast chunks in ResponseReceiver, which hands them to one assembly thread at a
 * time; that thread joins the chunks into a frame and passes it to processReceivedData, whose
 * state machine checks the checksum and dispatches by opcode to the ACK/NAK, management, decode,
 * multipacket and session handlers. Command methods and the receiving thread meet through the
 * static lastStatus field and the ackLock and mgmtResponseLock monitors: a sender writes and then
 * waits, and a handler sets the status and notifies. setUsbDevice and setUsbManager must run
 * before initialize, and initialize before connect, because connect uses the I/O manager that
 * initialize creates.
 */
package com.jalrotor.shaded.zebra.scannercontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;

import com.jalrotor.shaded.zebra.commoniolib.usbiomgr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Scanner connected through a USB CDC (communication class) interface.
 * Claims the interface, sends SSI commands to the scanner and assembles
 * the responses it receives.
 */
public class USBCDCScanner extends ScannerBase {

	/**
	 * Log tag. Only the two Context constructors assign it, and because it is static every
	 * instance shares it.
	 */
	private static String TAG;
	
	/**
	 * Intent action the ResponseReceiver listens for. Whatever sends scanner data must broadcast
	 * with this action and put the bytes in the "response" byte-array extra.
	 */
	public static final String USB_CDC_RESPONSE_ACTION = "response_action";

	/**
	 * Outcome of the latest command: -1 while pending or after a failed write, 1 for a success or
	 * a management response, 0 after a NAK. It is static, so every instance and every command
	 * method reads and overwrites the same value.
	 */
	private static int lastStatus;

	/**
	 * Holds management response payloads appended by processMgmtData; processInterfaceCommand
	 * copies them into the response builder and then resets the stream.
	 */
	private static ByteArrayOutputStream mgmtDataStream;
	/**
	 * Image bytes from multipacket transfers of payload type 177, handed to imageEvent once the
	 * announced length is reached.
	 */
	private static ByteArrayOutputStream imageDataStream;
	/**
	 * Barcode bytes gathered from DECODE_DATA frames and from decode-type multipackets until the
	 * last segment arrives; clearBuffers empties it.
	 */
	private static ByteArrayOutputStream decodeDataStream;

	/**
	 * Registered by connect and unregistered by disconnect; null while no receiver is registered.
	 */
	private ResponseReceiver receiver;

	/** Chunks received while a packet is being assembled; the assembling thread appends them in order. */
	private final LinkedBlockingQueue<byte[]> pendingChunks = new LinkedBlockingQueue<byte[]>();

	/**
	 * True while an assembly thread runs. It is read and written only inside
	 * synchronized(pendingChunks), so each chunk is either queued for the running thread or starts
	 * a new one.
	 */
	private boolean assembling;

	/** USB device that this object represents */
	private UsbDevice usbDevice;

	/**
	 * The last interface of class COMM that enumerateEndpointsAndOpen found; this is the interface
	 * that gets claimed.
	 */
	private UsbInterface usbInterface;

	/** USB device connection opened for this device */
	private UsbDeviceConnection usbConnection;

	/** USB vendor id */
	private int vendorID;

	/** USB product id */
	private int productID;

	/** Scanner InternalName */
	private String internalName;

	/** Scanner guid */
	private String guid;

	/** boolean to indicate if bulk firmware update is available */
	private boolean bulkFirmwareUpdateAvailable;

	/**
	 * Monitor for waiting on an ACK or NAK; onCmdAck and onCmdNak set lastStatus and then notify
	 * it.
	 */
	private static final Object ackLock = new Object();

	/**
	 * Monitor for waiting on a management response; processMgmtData notifies it after filling
	 * mgmtDataStream.
	 */
	private static final Object mgmtResponseLock = new Object();

	/**
	 * processMgmtData sets it and sendMgmtCommand clears it before each write, so a waiter can
	 * tell a response that already arrived from one still pending.
	 */
	private static boolean mgmtResponseReceived;

	/**
	 * Pause between polls in the assembly loop, so each chunk after the first can wait up to this
	 * long before it is appended.
	 */
	public static final long waitTime = 50L; //in ms

	/**
	 * Selects the SSI-plus layout for decode data extraction and for sizing the first decode
	 * multipacket. It also decides whether DECODE_DATA is acknowledged with a flag command or with
	 * a packet ACK.
	 */
	private boolean ssiPlusSupport;

	Context context;

	/**
	 * State of the frame parser in processReceivedData, from 0 to 7. It is reset to 0 at the start
	 * of each call and after each frame.
	 */
	private int parseState;

	/**
	 * Sends bytes to the scanner; requestUsbPermission creates it, and writeToDevice and connect
	 * both need it.
	 */
	private usbiomgr usbIoManager;
	
	/**
	 * clearBuffers resets it together with decodeDataStream.
	 */
	private static ByteArrayOutputStream multipacketStream;

	/**
	 * Copy of the last barcode processDecodeData delivered, used to drop a retransmitted
	 * duplicate.
	 */
	private static ByteArrayOutputStream previousDecodeStream;

	/**
	 * Number of the last accepted multipacket, or -1 while no transfer is open. The Context
	 * constructors start it at -1.
	 */
	private int lastPacketNumber;
	
	/**
	 * Bytes of the current multipacket transfer counted so far; compared against expectedLength.
	 */
	private int totalReceived;
	
	/**
	 * Total length announced by the first multipacket as a big-endian 32-bit value.
	 */
	private int expectedLength;
	
	/**
	 * Payload type from the first multipacket: 243 selects the decode path and 177 the image path,
	 * and any other value stores nothing.
	 */
	private int payloadType;

	/**
	 * Barcode type taken from the first decode multipacket and passed to barcodeEvent when the
	 * transfer completes.
	 */
	private int barcodeType = 0;

	/**
	 * Must be set before initialize, because enumerateEndpointsAndOpen reads this device's
	 * interfaces. If the device is null, that method throws inside its own catch and returns
	 * false.
	 */
	protected void setUsbDevice(UsbDevice device) {
		usbDevice = device;
	}

	private UsbManager usbManager;

	/**
	 * Must be set before initialize, because enumerateEndpointsAndOpen opens the device through
	 * this manager.
	 */
	protected void setUsbManager(UsbManager manager) {
		usbManager = manager;
	}

	/**
	 * Constructor
	 * @param context
	 */
	public USBCDCScanner(Context context) {
		// Each construction replaces the static streams, so any data another instance had buffered
		// is discarded. lastPacketNumber starts at -1 so that the first multipacket, numbered 0,
		// is not taken as interrupting an open transfer.
		super(context);
		this.context = context;
		TAG = USBCDCScanner.class.getSimpleName();

		initStreams();

		mgmtDataStream = new ByteArrayOutputStream();
		imageDataStream = new ByteArrayOutputStream();

		lastPacketNumber = -1;
		totalReceived = 0;
		expectedLength = 0;
		payloadType = 0;
	}

	/**
	 * Builds the same state as the one-argument constructor.
	 */
	public USBCDCScanner(Context context, USBCDCScanner s) {
		super(context);
		this.context = context;
		TAG = USBCDCScanner.class.getSimpleName();

		initStreams();

		mgmtDataStream = new ByteArrayOutputStream();
		imageDataStream = new ByteArrayOutputStream();

		lastPacketNumber = -1;
		totalReceived = 0;
		expectedLength = 0;
		payloadType = 0;
	}

	/**
	 * Leaves TAG and the static streams as earlier constructors set them. lastPacketNumber stays
	 * at the int default of 0, not -1, so the first multipacket numbered 0 clears the decode and
	 * image buffers before it starts.
	 */
	public USBCDCScanner(ScannerBase s) {
		super(s);
	}

	/**
	 * Creates the two streams that clearBuffers resets.
	 */
	private void initStreams (){
		multipacketStream = new ByteArrayOutputStream();
		decodeDataStream = new ByteArrayOutputStream();
	}

	/**
	 * Returns null; scanner data reaches this class through ResponseReceiver and
	 * processReceivedData instead.
	 */
	@Override
	DCSSDKDefs.DCSSDK_RESULT handleRawResponse(byte[] rspBuffer, boolean notification) {
		return null;
	}

	/**
	 * Acknowledges one multipacket with a 6-byte frame: length 4, opcode 't', status 0 and the
	 * packet number cut to a byte, then the checksum. For packet 300 the byte is 44, the sum is 4
	 * + 116 + 0 + 44 = 164, and the checksum bytes are FF 5C, since 164 + 0xFF5C = 0x10000.
	 * lastStatus becomes 1 after a write and is otherwise left as it was.
	 */
	public int cmdMPAck (int lastPacketNumber){

		char[] data = new char[257];
		data[0] = 4;// length
		data[1] = 't';
		data[2] = 0;
		data[3] = (char) (lastPacketNumber > 255 ? lastPacketNumber % 256 : lastPacketNumber);

		// checksum
		int checksum = 0;
		// data[0] holds the length, so the sum covers the length byte and every byte before the
		// checksum.
		for (int i = 0; i < data[0]; i++) {
			checksum = checksum + data[i];
		}
		// Two's complement of the sum. Only the low 16 bits are sent, so the sum plus the checksum
		// is 0 modulo 65536, which is what processReceivedData checks on input.
		checksum = (~checksum + 1);
		data[4] = ((char) ((checksum >> 8) & 0xff));
		data[5] = ((char) (checksum & 0xff));

		try {
			// ISO-8859-1 maps each char from 0 to 255 to exactly one byte of the same value, which
			// turns the char array into the wire frame.
			int bWrite = writeToDevice(String.valueOf(data, 0, 6).getBytes("ISO-8859-1"));

			if (bWrite > 0) {
				lastStatus = 1;
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return lastStatus;
	}

	@Override
	public void cleanUp() {
	}

	@Override
	boolean usesPollingRead() {
		return false;
	}

	// USB connection specific

	/**
	 * Connect the USB host (Android) device to the peripheral (scanner).
	 * On success a receiver for the scanner responses is registered.
	 * @return true if connection was successful, false otherwise
	 */
	public boolean connect() {
		// Fails if initialize has not created the I/O manager: the null dereference is caught and
		// false is returned. On success, any earlier receiver is removed first so scanner chunks
		// are not delivered twice.
		boolean success;
		success = false;
		try {
			success = usbIoManager.UsbConnect(context);
		} catch (Exception e) {
			success = false;
		}
		if (success) {
			if (receiver != null) {
				context.unregisterReceiver(receiver);
			}
			receiver = new ResponseReceiver();
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"USB CDC broadcast receiver registered: " + receiver.hashCode());

			IntentFilter responseFilter = new IntentFilter(USB_CDC_RESPONSE_ACTION);
			// From API 33 on, the receiver is registered as not exported, so broadcasts from other
			// apps cannot feed it scanner data.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.registerReceiver(receiver, responseFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(receiver, responseFilter);
			}
		}
		return success;
	}

	/**
	 * Getter for the scanner's USB vendor id
	 * @return the vendorID
	 */
	public int getVendorID() {
		return vendorID;
	}

	/**
	 * Setter for the scanner's USB vendor id
	 * @param vendorID the vendorID to set
	 */
	public void setVendorID(int vendorID) {
		this.vendorID = vendorID;
	}

	/**
	 * Getter for the scanner's USB product id
	 * @return the productID
	 */
	public int getProductID() {
		return productID;
	}

	/**
	 * Setter for the scanner's USB product id
	 * @param productID the productID to set
	 */
	public void setProductID(int productID) {
		this.productID = productID;
	}

	/**
	 * Getter for this scanner's USBDevice
	 * @return the USBDevice
	 */
	protected UsbDevice getUsbDevice() {
		return usbDevice;
	}

	/**
	 * Getter for the scanner's GUID
	 * @return the GUID of this device
	 */
	public String getGUID() {
		return guid;
	}

	/**
	 * This method sets guid
	 * @param guid
	 */
	public void setGUID(String guid) {
		this.guid = guid;
	}

	/**
	 * Getter for the scanner's internal name
	 * @return the internalName of this device
	 */
	public String getInternalName() {
		return internalName;
	}

	/**
	 * Setter for the scanner's internal name
	 * @param internalName the internalName of this device
	 */
	public void setInternalName(String internalName) {
		this.internalName = internalName;
	}

	public boolean isBulkFirmwareUpdateAvailable() {
		return bulkFirmwareUpdateAvailable;
	}

	public void setBulkFirmwareUpdateAvailable(boolean bulkFirmwareUpdateAvailable) {
		this.bulkFirmwareUpdateAvailable = bulkFirmwareUpdateAvailable;
	}

	public boolean isSsiPlusSupport() {
		return ssiPlusSupport;
	}

	public void setSsiPlusSupport(boolean ssiPlusSupport) {
		this.ssiPlusSupport = ssiPlusSupport;
	}

	/**
	 * Marks the scanner as initializing while it claims the interface. On success it names the
	 * scanner, fixes its id as "1" and sets the SDK handler, which is static in ScannerBase and so
	 * shared by every scanner.
	 */
	public boolean initialize(SDKHandler handler) {
		setInitializing(true);
		boolean opened = enumerateEndpointsAndOpen();
		if (opened) {
			updateScannerName();
			setScannerId("1");
			ScannerBase.setSdkHandler(handler);
		}
		setInitializing(false);
		return opened;
	}
	
	/**
	 * Finds a COMM interface, opens and claims it, records the serial and creates the I/O manager.
	 * It returns true only when the claim succeeds and requestUsbPermission creates a new manager;
	 * a manager left over from an earlier call makes it return false. Any exception, such as one
	 * from a null device or a null manager, is printed and gives false.
	 */
	protected boolean enumerateEndpointsAndOpen() {
		boolean bResult = false;
		try {
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"enumerateEndPointsAndStartReading() Started for " + usbDevice.getDeviceName());

			int numInterfaces = usbDevice.getInterfaceCount();
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"enumerateEndPointsAndStartReading() " + usbDevice.getDeviceName() + " has " + numInterfaces + " interfaces");
			// Cleared first so that an interface left from an earlier call is not reused when the
			// device has no COMM interface.
			usbInterface = null;
			for (int i = 0; i < numInterfaces; ++i) {
				UsbInterface ui = usbDevice.getInterface(i);

				if (ui.getInterfaceClass() == UsbConstants.USB_CLASS_COMM) {
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"enumerateEndPointsAndStartReading() USB_CLASS_COMM interface found");
					usbInterface = ui;
				} else {
					// Any interface of another class clears the bulk firmware flag, even when a
					// COMM interface is also found.
					setBulkFirmwareUpdateAvailable(false);
				}
			}

			if (usbInterface == null) {
				return bResult;
			}

			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"enumerateEndPointsAndStartReading() USB_CLASS_COMM interface has " + usbInterface.getEndpointCount() + " endpoints");
			// This loop only logs endpoint directions; it selects nothing.
			for (int i = 0; i < usbInterface.getEndpointCount(); ++i) {
				if (usbInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN) {
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"enumerateEndPointsAndStartReading() Endpoint " + i + " direction is USB_DIR_IN");
					usbInterface.getEndpoint(i);

				} else {
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"enumerateEndPointsAndStartReading() Endpoint " + i + " direction is " + usbInterface.getEndpoint(i).getDirection());
				}
			}
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"enumerateEndPointsAndStartReading() open IN UsbDeviceConnection for " + usbDevice.getDeviceName());
			// openDevice returns null when the device cannot be opened, which leads to the false
			// branch below.
			UsbDeviceConnection connection = usbManager.openDevice(usbDevice);
			bResult = true;
			if (connection != null) {
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"enumerateEndPointsAndStartReading() UsbDeviceConnection for " + usbDevice.getDeviceName() + " opened. Claim HID interface");

				// Passing true detaches the kernel driver if needed so the interface can be
				// claimed. If the claim fails, the connection is closed so it is not left open.
				if (connection.claimInterface(usbInterface, true)) {
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"enumerateEndPointsAndStartReading() HID interface of " + usbDevice.getDeviceName() + " claimed");
					usbConnection = connection;
					// The serial comes from the opened connection, which is why initialize names
					// the scanner only after this method.
					setScannerHWSerialNumber(connection.getSerial());
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"enumerateEndPointsAndStartReading() GUID of this device is " + getGUID());
					// From here the result rests on whether the I/O manager gets created.
					bResult = requestUsbPermission();
				} else {
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"enumerateEndPointsAndStartReading() Unable to open claim USB CDC interface for " + usbDevice.getDeviceName());
					connection.close();
					bResult = false;
				}
			} else {
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"enumerateEndPointsAndStartReading() Unable to open UsbDeviceConnection for " + usbDevice.getDeviceName());
				bResult = false;
			}

			return bResult;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bResult;
	}

	/**
	 * Sends a 9-byte management payload with configId at index 7 and waits up to one second for
	 * the response. Returns 1 if the response came.
	 */
	private int sendConfigByte(byte configId)
	{
		return sendMgmtCommand(new byte[]{0x00, 0x09, 0x05, 0x00, 23, 0x70, 0x58, configId, 0x00}, true, false);
		
	}
	
	/**
	 * Builds the name from the first six characters of the model, a colon and the serial: a model
	 * "ABCDEFGH" with serial "123" gives "ABCDEF:123". A null model or serial, or a model of six
	 * characters or fewer, leaves the name unchanged.
	 */
	public void updateScannerName(){
		String scannerModel = getScannerModel();
		String serialNumber = getScannerHWSerialNumber();

		if (scannerModel != null && serialNumber != null) {
			String modelNumSubStr = null;
			if (scannerModel.length() > 6) {
				modelNumSubStr = scannerModel.substring(0, 6) + ":";
				setScannerName(modelNumSubStr + serialNumber);
			}
		}
	}

	/**
	 * Runs one background thread per frame. The first byte of the first chunk is the frame length,
	 * which excludes the two checksum bytes, so the frame is complete once length + 2 bytes are
	 * in. For a frame 04 D0 04 00 XX YY sent as chunks of 4 and 2 bytes, 4 < 6 after the first
	 * chunk and 6 >= 6 after the second. When the loop ends, the thread either starts the next
	 * assembly with a waiting chunk or clears assembling.
	 */
	private void startPacketAssembly(byte[] bf) {
		Thread buffProcessor;
		buffProcessor = new Thread() {
			public void run() {
				byte[] buff = bf;
				boolean isFirstPacket = true;
				int packetLength = 0;
				int receivedLength = 0;
				// 257 bytes holds the largest frame a one-byte length allows: 255 + 2.
				byte tmpBuffer[] = new byte[257];
				long tmpT0 = System.nanoTime();
				boolean lostConnection = false;
				
				// Runs until lostConnection is set, which happens after a completed frame, after a
				// gap of more than one second, or on an exception.
				while (!lostConnection) {
					// An interrupt ends assembly without completing the frame.
					if (Thread.interrupted()) {
						break;
					}
					try {
						// buff is empty when no chunk was waiting at the last poll. A null chunk
						// throws here, and the catch ends assembly.
						if (buff.length > 0) {
							// First chunk: its first byte gives the length, and the gap timer
							// starts. A chunk longer than 257 bytes gets a buffer of its own size.
							// Continuation chunks that would run past the buffer make arraycopy
							// throw, and the catch turns that into the end of assembly.
							if (isFirstPacket) {
								// Packet length byte
								packetLength = buff[0] & 0xff;
								DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
										"First Packet Received. Packet Length = "
														+ String.valueOf(packetLength) + ". Buffer Length =" + buff.length + ". Set t0 to = " + tmpT0
												);
								isFirstPacket = false;
								if (buff.length > 257) {
									tmpBuffer = new byte[buff.length];
								}
								System.arraycopy(buff, 0, tmpBuffer, 0, buff.length);
								receivedLength = receivedLength + buff.length;
								tmpT0 = System.nanoTime();
								isFirstPacket = false;
							} else {
								// If more than one second has passed since the last chunk, the
								// partial frame is dropped and this thread stops.
								if ((System.nanoTime() - tmpT0) > 1000000000l) {
									DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
											"Time Elapse between two packets are greater than 1s. Reset buffers ");
									DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, "tmpBuffer rcv'd:",
											DebugConfig.getDebugDataString(tmpBuffer));
									isFirstPacket = true;
									packetLength = 0;
									receivedLength = 0;
									tmpBuffer = new byte[257];
									lostConnection = true;
								} else {
									System.arraycopy(buff, 0, tmpBuffer, receivedLength, buff.length);
									receivedLength = receivedLength + buff.length;
									tmpT0 = System.nanoTime();
									DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
											"Current Length = " + String.valueOf(receivedLength) + " out of " + String.valueOf(packetLength + 2) + " set t0 to = " + tmpT0);
								}
							}
							// The frame can hold more than length + 2 bytes when a chunk carried
							// extra data; all of those bytes go to processReceivedData.
							if (receivedLength >= (packetLength + 2)) {
								Log.i(TAG, receivedLength +
										" SSI bytes rcv'd: " + DebugConfig.getDebugDataStringAt(tmpBuffer, receivedLength));
								// One message complete - process it
								processReceivedData(tmpBuffer, receivedLength);
								// Ends this thread; the next frame is handled by the hand-off
								// after the loop.
								lostConnection = true;
								// Reset for next message
								tmpBuffer = new byte[257];
								packetLength = 0;
								receivedLength = 0;
								isFirstPacket = true;
							}
						} else {
							// No new chunk arrived: the one-second gap only counts once something
							// has been received.
							if (((System.nanoTime() - tmpT0) > 1000000000l) & receivedLength > 0) {
								DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
										"Time Elapse between two packets are greater than 1s and scanner buffer doesn't contain an data. Reset buffers ");
								DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, "tmpBuffer rcv'd:",
										DebugConfig.getDebugDataString(tmpBuffer));
								tmpBuffer = new byte[257];
								packetLength = 0;
								receivedLength = 0;
								isFirstPacket = true;
								lostConnection = true;
							}
						}
					} catch (Exception e) {
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_ERROR, TAG,
								"disconnected" + e);
						lostConnection = true;
						e.printStackTrace();
					}
					// Waits waitTime ms before polling for the next chunk.
					try {
						sleep(waitTime);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					// The next chunk of the packet; none yet lets the 1 s timeout run.
					byte[] next = lostConnection ? null : pendingChunks.poll();
					// The poll is skipped once the loop is ending, so a queued chunk stays for the
					// hand-off below. Otherwise an empty array means no chunk has arrived yet.
					buff = (next != null) ? next : new byte[0];
				}
				// A chunk that came after this packet starts the next one.
				synchronized (pendingChunks) {
					// Runs under the same lock onReceive uses, so a chunk arriving now is either
					// picked up here or starts its own thread once assembling is false. No chunk
					// is lost or assembled twice.
					byte[] next = pendingChunks.poll();
					if (next != null) {
						startPacketAssembly(next);
					} else {
						assembling = false;
					}
				}
			}
		};
		buffProcessor.start();
	}

	/**
	 * A second byte of 'p', 'r' or 0x93 marks a delta command, which processDeltaCommand handles
	 * instead of the SSI parser.
	 */
	private boolean isSsiPacketStart(char tmpByte) {
		return (tmpByte == 'p' || tmpByte == 'r' || tmpByte == (char) 0x93);
	}
	
	/**
	 * Parses one assembled buffer, which may hold several SSI frames: length, opcode, source,
	 * marker, payload, then a big-endian checksum. position starts at 65536 and drops by each
	 * header and payload byte, so it ends equal to the checksum the sender computed. For 04 D0 04
	 * 00 FF 28 it gives 65536 - 4 - 208 - 4 - 0 = 65320 = 0xFF28, a match. Frames whose checksum
	 * differs are dropped without a reply.
	 */
	protected void processReceivedData(byte[] buffer, int receivedLength) {
		// A buffer that is itself a delta command goes straight to its handler.
		if (receivedLength >= 2 && isSsiPacketStart((char) (buffer[1] & 0xFF))) {
			processDeltaCommand(buffer, receivedLength);
		} else {
			parseState = 0;
			ScanBuffer packet = null;

			for (int i = 0; i < receivedLength; ++i) {

				char tmpByte = (char) (buffer[i] & 0xFF);

				switch (parseState) {
					case 0:
						// Init packet
						packet = new ScanBuffer();
						// The capacity is the length byte, 0 to 255; it counts the four header
						// bytes and the payload but not the checksum.
						packet.setCapacity(tmpByte);
						// A length under 4 cannot hold a full SSI header, but it may still be a
						// short delta command inside the buffer.
						if (packet.getCapacity() < 4 || packet.getCapacity() > 255) {
							// check for delta command - if found send to delta command handler
							if (packet.getCapacity() >= 2 && receivedLength >= (i + 1) && isSsiPacketStart((char) (buffer[i + 1] & 0xFF))) {
								// Copies length + 2 bytes from this index, covering the command
								// and its checksum; copyOfRange pads with zeros if the buffer ends
								// sooner.
								byte[] deltaCommand = Arrays.copyOfRange(buffer, i, i + packet.getCapacity() + 2);
								processDeltaCommand(deltaCommand, deltaCommand.length);
								// Adds length + 1, and the loop's ++i then starts the next pass
								// right after the delta command's checksum. For a length byte of 3
								// at index 0, the command spans indexes 0 to 4 and parsing resumes
								// at 5.
								i += (packet.getCapacity() + 1);
								parseState = 0;
								break;
							} else {
								// Invalid packet
								parseState = 7;
								// Undoes the loop's increment so state 7 sees this same byte and
								// stops the scan.
								i--;
							}
						} else {
							// Sets position to 65536 and subtracts the length byte, which starts
							// the running checksum.
							packet.setPosition(65536);
							packet.setPosition(packet.getPosition()  - tmpByte);
							// Valid packet
							parseState = 1;
						}
						break;
					case 1:
						// opcode
						packet.setOffset(tmpByte);
						// The opcode byte is stored in offset, and processSsiPacket later uses it
						// to pick the handler.
						packet.setPosition(packet.getPosition() - tmpByte);
						parseState = 2;
							break;
					case 2:
						// The third header byte goes to writeChar and into the checksum.
						packet.writeChar(tmpByte);
						parseState = 3;
						packet.setPosition(packet.getPosition() - tmpByte);
						break;
					case 3:
						// marker
						packet.setMarker(tmpByte);
						// processDecodeData reads the marker bits: bit 2 means more data follows
						// and bit 1 marks a retransmit.
						packet.setPosition(packet.getPosition() - tmpByte);
						if (packet.getCapacity() == 4) {
							parseState = 5; // no payload
						} else {
							parseState = 4;
						}
						// count tracks how many bytes of the frame have been consumed, four after
						// the header; payload byte n goes to data[count - 4].
						packet.setCount(4);
						break;
					case 4:
						// payload bytes
						packet.getData()[(packet.getCount() - 4)] = tmpByte;
						// Stops when count reaches capacity, so a frame of length 10 yields
						// payload bytes data[0] to data[5].
						packet.setCount(packet.getCount() + 1);
						packet.setPosition(packet.getPosition() - tmpByte);
						if (packet.getCount() == packet.getCapacity()) {
							parseState = 5;
						}
						break;
					// Writes a zero just past the payload, then takes the checksum's high byte.
					case 5:
						// first byte of 2 byte checksum
						packet.getData()[(packet.getCount() - 4)] = 0;
						packet.setLimit(tmpByte << 8);
						parseState = 6;
						break;
					case 6:
						// second byte of 2 byte checksum
						packet.setLimit(packet.getLimit() | tmpByte);
						// A match with the running sum means the frame is intact. A mismatch skips
						// the frame silently, and parsing goes on with the next one.
						if (packet.getLimit() == packet.getPosition()) {
							// Full SSI packet read - process it
							processSsiPacket(packet);
						}
						// Bytes left after a frame are parsed as another frame on the next pass,
						// since parseState returns to 0.
						if (receivedLength > (i + 1)) {
							DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "RECEIVED DATA CONTAINS MORE THAN ONE SSI PACKET");
						}
						parseState = 0;
						break;
					// Sets i to receivedLength, which ends the for loop, so every byte from an
					// invalid length onward is discarded.
					case 7:
						// Invalid packet - skip the rest of the buffer
						i = receivedLength;
						parseState = 0;
						break;
				}
			}
		}
	}

	/**
	 * Dispatches on the second byte. Each handler gets a new empty ScanBuffer rather than the
	 * received bytes, so each reply depends only on the command byte.
	 */
	private void processDeltaCommand(byte[] buffer, int length) {
		ScanBuffer packet = new ScanBuffer();
		char command = (char) (buffer[1] & 0xff);
		switch (command) {
			case 'p':
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processDeltaCommand SESSION_LOCK_REQ");
				processSessionLockRequest(packet);
				break;
			case 'r':
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processDeltaCommand SESSION_LOCK_END");
				processSessionLockEnd(packet);
				break;
			case (char) 0x93:
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processDeltaCommand SSI_PARAM_BARCODE");
				processParamBarcode(packet);
				break;
			default:
				break;
		}
	}

	/**
	 * Dispatches an intact frame by its opcode byte. Opcodes 145 and 208 both count as an ACK and
	 * wake whoever waits on ackLock; 121 and any unknown opcode are only logged.
	 */
	private void processSsiPacket(ScanBuffer packet) {
		switch (packet.getOffset()) {
			case 115:
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData SSI_MULTIPACKET");
				processMultipacket(packet);
				break;
			case 121:
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData SSI_BT_BULK_PAUSE");
				break;
			case 128:
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData SSI_MGMT_COMMAND");
				processMgmtData(packet);
				break;
			case 145:
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData SSI_SCANNER_INIT");
				onCmdAck();
				break;
			case 208:
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData CMD_ACK");
				onCmdAck();
				break;
			case 209:
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData CMD_NAK");
				onCmdNak();
				break;
			case 243:
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData DECODE_DATA");
				processDecodeData(packet);
				break;
			case 247:
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData IMAGER_MODE");
				processImagerMode(packet);
				break;
			default:
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "Error: processData default case reached.");
				break;
		}
	}

	@Override
	DCSSDKDefs.DCSSDK_RESULT processInterfaceCommand(ScannerMessage message, ByteArrayBuilder responseBuilder, boolean validRange) {
		// Starts as failure. Each case sets success only when its helper returns 1, and an unknown
		// opcode returns failure.
		DCSSDKDefs.DCSSDK_RESULT result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
		switch (message.getOpcode()) {

			// The management-style opcodes all send the message bytes through sendMgmtCommand and
			// wait up to one second for the reply. They then move the reply from mgmtDataStream
			// into the builder, reset the stream, and tag the builder with the same opcode.
			case 1:
				if (1 == sendMgmtCommand(message.toByteArray(), true, false)) {
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					// Append the response to mgmtData for the response handler to
					// retrieve via getResponse()
					responseBuilder.append(mgmtDataStream.toByteArray());
					// Reset here so the next command starts from an empty stream; sendMgmtCommand
					// also resets it before writing.
					mgmtDataStream.reset();
					responseBuilder.setOpcode((short) 1);
				}
				break;

			case 2:
				// ATTRIBUTE_GET
				byte[] payload = message.toByteArray();
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"processInterfaceCommand ATTRIBUTE_GET payload " + DebugConfig.getDebugDataString(payload));
				if (1 == sendMgmtCommand(message.toByteArray(), true, false)) {
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					responseBuilder.append(mgmtDataStream.toByteArray());
					mgmtDataStream.reset();
					responseBuilder.setOpcode((short) 2);
				}
				break;

			case 4:
				if (1 == sendMgmtCommand(message.toByteArray(), true, false)) {
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					responseBuilder.append(mgmtDataStream.toByteArray());
					mgmtDataStream.reset();
					responseBuilder.setOpcode((short) 4);
				}
				break;

			case 5:
			case 6:
				if(1 == sendMgmtCommand(message.toByteArray(), true, false)){
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					responseBuilder.append(mgmtDataStream.toByteArray());
					mgmtDataStream.reset();
					responseBuilder.setOpcode( message.getOpcode());
				}
				break;

			case 32:
				if (1 == sendMgmtCommand(message.toByteArray(), true, false)) {
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					responseBuilder.append(mgmtDataStream.toByteArray());
					mgmtDataStream.reset();
					responseBuilder.setOpcode((short) 32);
				}
				break;

			case 100:
				// FLASH_RECORD
				byte[] flashrecordpayload = message.toByteArray();
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"processInterfaceCommand FLASH_RECORD payload " + DebugConfig.getDebugDataString(flashrecordpayload));
				
				// Flash records use the message's data length as the response timeout in ms and
				// its enabled flag to decide whether to wait at all. Object.wait(0) means no
				// limit, so a data length of 0 waits until a response arrives.
				if (1 == sendMgmtCommand(message.toByteArray(), message.getEnabled(), false, message.getDataLength())) {
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					responseBuilder.append(mgmtDataStream.toByteArray());
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"processInterfaceCommand FLASH_RECORD response " + DebugConfig.getDebugDataString(responseBuilder.toByteArray()));
					mgmtDataStream.reset();
					responseBuilder.setOpcode((short) 100);
				}
				break;

			case 101:
				if (1 == sendMgmtCommand(message.toByteArray(), true, false)) {
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					responseBuilder.append(mgmtDataStream.toByteArray());
					mgmtDataStream.reset();
					responseBuilder.setOpcode((short) 101);
				}
				break;

			case 6000:
				// convert int back into a char. if the value is a char like 42, it will need
				// to be cast to a char, not int
				int command = Integer.parseInt((String) ((ScannerAttribute) message.getList().get(0)).getValue());
				// The first attribute's value must be a numeric string; a non-numeric value makes
				// parseInt throw out of this method. With validRange, 42 to 48 drive the LEDs, 0
				// to 26 sound the beeper, and any other value, or any value without validRange, is
				// sent as a config byte. For 45 the call is ledOn(4); 44 matches no LED case and
				// returns failure.
				if (command >= 42 && 
						command <= 48 && validRange) {
					switch (command)
					{
						case 42:
							if (1 == ledOff((char) 1))
								result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							break;
						case 43:
							if (1 == ledOn((char) 1))
								result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							break;
						case 45:
							if (1 == ledOn((char) 4))
								result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							break;
						case 46:
							if (1 == ledOff((char) 4))
								result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							break;
						case 47:
							if (1 == ledOn((char) 2))
								result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							break;
						case 48:
							if (1 == ledOff((char) 2))
								result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							break;
						default:
							break;
					}
				}
				else if((command >= 0 && 26 >= command) && validRange)
				{
					// The beep code is the command value itself, from 0 to 26.
					if (1 == soundBeeper((char) command)) {
						result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
						break;
					}
						
				}
				else
				{
					// The value is cut to its low byte, so 300 is sent as 44. The stream is reset
					// afterwards, which discards the config reply.
					if (1 == sendConfigByte((byte)command))
					{
						result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
						mgmtDataStream.reset();
						break;
					}
				}
				break;

			case 2011:
				if(1 == pullTrigger()){
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;

				}
				break;

			case 2012:
				if(1 == releaseTrigger()){
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;
			case 2013:
				if(1 == scanDisable()){
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;
			case 2014:
				if(1 == scanEnable()){
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;

			case 3500:

				if(1 == captureImageAndWait()){
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;

				}
				break;

			case 3000:

				if(1 == startCaptureImage()){
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;

			case 2002:

				if(1 == aimOff()){
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;

				}
				break;

			case 2003:
				if(1 == aimOn()){
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;

			case 2020:

				if(1 == vibrationFeedback()){
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}

				break;
				
			default:
				break;
		}

		return result;
	}

	/**
	 * Sends opcode 0xCA with one zero payload byte; length 5 makes a 7-byte frame. Success means
	 * only that the write went through; no ACK is awaited.
	 */
	private int vibrationFeedback()
	{
		lastStatus = -1;
		char[] data = new char[257];
		data[0] = 0;
		data[1] = 0xCA;
		data[2] = 4;
		data[3] = 0x0;
		data[4] = 0x0;
		data[0] = 5;// length
		// checksum
		int checksum = 0;
		int buffSize = 7;
		for (int i = 0; i < data[0]; i++) {
			checksum = checksum + data[i];
		}
		checksum = (~checksum + 1);
		data[5] = ((char) ((checksum >> 8) & 0xff));
		data[6] = ((char) (checksum & 0xff));
		try {
			int bWrite = writeToDevice(String.valueOf(data, 0, buffSize).getBytes("ISO-8859-1"));

			if (bWrite > 0) {
				lastStatus = 1;
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return lastStatus;
	}
	
	/**
	 * Produces the same frame as soundBeeper((char) 1): opcode 0xE6 with payload 1. It is sent in
	 * reply to a 0x93 delta command.
	 */
	private int ackParamBarcode() {

		lastStatus = -1;
		char[] data = new char[257];
		data[0] = 0;
		data[1] = 0xE6;
		data[2] = 4;
	
		data[3] = 0;
		data[4] = 1;
		data[0] = 5;// length
		// checksum
		int checksum = 0;
		int buffSize = 7;
		for (int i = 0; i < data[0]; i++) {
			checksum = checksum + data[i];
		}
		checksum = (~checksum + 1);
		data[5] = ((char) ((checksum >> 8) & 0xff));
		data[6] = ((char) (checksum & 0xff));
		try {
			int bWrite = writeToDevice(String.valueOf(data, 0, buffSize)
					.getBytes("ISO-8859-1"));
			if (bWrite > 0) {
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"ackParamBarcode command write successful");
				lastStatus = 1;
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return lastStatus;
	}

	/**
	 * Runs under ackLock, so it cannot slip between a sender's check of lastStatus and its wait. A
	 * sender that checked first is already waiting and is woken; one that checks later sees 1 and
	 * skips the wait. notify wakes a single waiter.
	 */
	private void onCmdAck() {

		synchronized (ackLock) {

			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"processData notify WAIT_OBJECT_CMD_ACK_NACK: Status SSI_STATUS_SUCCESS.");

			lastStatus = 1;
			ackLock.notify();
		}
	}

	/**
	 * Same hand-off as onCmdAck but with status 0, which callers turn into a failure result.
	 */
	private void onCmdNak() {

		synchronized (ackLock) {
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"processData notify WAIT_OBJECT_CMD_ACK_NACK: Status SSI_STATUS_FAILED.");

			lastStatus = 0;
			ackLock.notify();
		}
	}

	/**
	 * Wraps the payload in an SSI management packet and writes it to the scanner.
	 * Optionally waits for the ACK/NAK and for the management response.
	 */
	private int sendMgmtCommand(byte[] payload, boolean waitForResponse, boolean waitForAck) {
		// Byte 0 is the payload length + 4, followed by opcode 0x80, source 4, status 0, the
		// payload and two checksum bytes, so the frame is 6 bytes longer than the payload. A
		// 9-byte payload gives a 15-byte frame starting 0D 80 04 00. A payload over 251 bytes
		// wraps the length byte.
		lastStatus = -1;
		// Both are cleared before writing so a response left from an earlier command is not taken
		// for this one.
		mgmtDataStream.reset();
		mgmtResponseReceived = false;
		int payloadLength = payload.length;
		int length = payloadLength + 4;
		byte[] packet = new byte[payloadLength + 6];
		packet[0] = (byte) length;
		packet[1] = (byte) 0x80;
		packet[2] = 4;
		packet[3] = 0;
		System.arraycopy(payload, 0, packet, 4, payload.length);
		// checksum
		int checksum = 0;
		for (int i = 0; i < length; i++) {
			checksum = checksum + (packet[i] & 0xff);
		}
		checksum = (~checksum + 1);
		// packet[length] is the byte right after the payload, the same index as payloadLength + 4.
		packet[length] = (byte) ((checksum >> 8) & 0xff);
		packet[payloadLength + 5] = (byte) (checksum & 0xff);
		try {
			if (writeToDevice(packet) > 0) {
				if (waitForAck) {
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"mgmtCommand command write successful. Wait for Status.");
					synchronized (ackLock) {
						try {
							DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"mgmtCommand wait until WAIT_OBJECT_CMD_ACK_NACK notify");
							// Skips the wait when an ACK or NAK has already set lastStatus.
							if (lastStatus == -1)
								ackLock.wait(8000);
							DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"mgmtCommand Waiting completed");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				if (waitForResponse) {
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"mgmtCommand command write successful. Wait for Results.");
					synchronized (mgmtResponseLock) {
						try {
							DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"mgmtCommand wait until WAIT_OBJECT_SSI_MGMT_RSP notify");
							// Waits until processMgmtData sets the flag or one second passes. The
							// loop waits again after an early or spurious wakeup, and Math.max
							// keeps the timeout positive because wait(0) would block with no
							// limit. With waitForAck false, as every call here passes, the result
							// is 1 when the response came and -1 on timeout.
							long deadline = System.currentTimeMillis() + 1000;
							while (!mgmtResponseReceived && System.currentTimeMillis() < deadline)
								mgmtResponseLock.wait(Math.max(1, deadline - System.currentTimeMillis()));
							DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"mgmtCommand Waiting completed");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} else {
					// With no wait requested, a successful write alone counts as success.
					lastStatus = 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"mgmtCommand returning " + lastStatus);
		return lastStatus;
	}

	/**
	 * Same as {@link #sendMgmtCommand(byte[], boolean, boolean)} but waits the given
	 * time in ms for the management response.
	 */
	private int sendMgmtCommand(byte[] payload, boolean waitForResponse, boolean waitForAck, int responseTimeout) {
		// Builds the same frame as the three-argument form; only the response wait differs.
		lastStatus = -1;
		mgmtDataStream.reset();
		mgmtResponseReceived = false;
		int payloadLength = payload.length;
		int length = payloadLength + 4;
		byte[] packet = new byte[payloadLength + 6];
		packet[0] = (byte) length;
		packet[1] = (byte) 0x80;
		packet[2] = 4;
		packet[3] = 0;
		System.arraycopy(payload, 0, packet, 4, payload.length);
		// checksum
		int checksum = 0;
		for (int i = 0; i < length; i++) {
			checksum = checksum + (packet[i] & 0xff);
		}
		checksum = (~checksum + 1);
		packet[length] = (byte) ((checksum >> 8) & 0xff);
		packet[payloadLength + 5] = (byte) (checksum & 0xff);
		try {
			if (writeToDevice(packet) > 0) {
				if (waitForAck) {
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"mgmtCommand command write successful. Wait for Status.");
					synchronized (ackLock) {
						try {
							DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"mgmtCommand wait until WAIT_OBJECT_CMD_ACK_NACK notify");
							if (lastStatus == -1)
								ackLock.wait(8000);
							DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"mgmtCommand Waiting completed");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				if (waitForResponse) {
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"mgmtCommand command write successful. Wait for Results.");
					synchronized (mgmtResponseLock) {
						try {
							DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"mgmtCommand wait " + responseTimeout + " or until WAIT_OBJECT_SSI_MGMT_RSP notify");
							// A single wait of responseTimeout ms rather than a loop, so any
							// wakeup ends it. A timeout of 0 waits until notified, and a negative
							// one throws IllegalArgumentException, which the outer catch handles
							// before the -1 set above is returned.
							if (!mgmtResponseReceived)
								mgmtResponseLock.wait(responseTimeout);
							DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"mgmtCommand Waiting completed");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} else {
					lastStatus = 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"mgmtCommand returning " + lastStatus);
		return lastStatus;
	}

	private int writeToDevice(byte[] data) {
		// Needs both the claimed connection and the I/O manager. A return of 1 means the bytes
		// were passed to send; -1 means nothing was sent.
		if (usbConnection != null && usbIoManager != null) {
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"writeData " + DebugConfig.getDebugDataString(data));
			usbIoManager.send(data);
			return 1;
		}
		return -1;
	}

	private void processMgmtData(ScanBuffer packet) {
		// Fills the stream and sets the flag and status under the lock the sender waits on, so the
		// sender wakes to a complete response.
		synchronized (mgmtResponseLock){

			try {
				byte[] bdata = new byte[packet.getCapacity() - 4];
				char[] data = packet.getData();

				// Copies the capacity - 4 payload chars as bytes; each char came from a single
				// byte, so none exceeds 255.
				for (int i = 0; i < (packet.getCapacity() - 4); i++) {
					bdata[i] = (byte) data[i];
				}

				// Appends rather than replaces, so several management frames that arrive before
				// the sender resets the stream come out as one response.
				mgmtDataStream.write(bdata);

				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, "processMgmtData mgmtData.write ",
						DebugConfig.getDebugDataString(bdata));
			} catch (IOException e) {
				e.printStackTrace();
			}

			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"processMgmtData notify WAIT_OBJECT_SSI_MGMT_RSP");
			lastStatus = 1;
			mgmtResponseReceived = true;
			mgmtResponseLock.notify();
		}

	}
	
	/**
	 * Sends opcode 0xD0, the opcode read as CMD_ACK on input, with no payload, and returns
	 * nothing.
	 */
	private void sendPacketAck() {

		char[] data = new char[257];
		data[0] = 0;
		data[1] = 0xD0;
		data[2] = 4;
		data[3] = 0;
		data[0] = 4;// length

		// checksum
		int checksum = 0;
		int buffSize = 6;
		for (int i = 0; i < data[0]; i++) {
			checksum = checksum + data[i];
		}
		checksum = (~checksum + 1);
		data[4] = ((char) ((checksum >> 8) & 0xff));
		data[5] = ((char) (checksum & 0xff));
		try {
			writeToDevice(String.valueOf(data, 0, buffSize).getBytes(
					"ISO-8859-1"));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private static class StatusCharReader {
		/**
		 * Reads the status char at payload index 14 of a first image multipacket.
		 */
		public static char getStatusChar(ScanBuffer scanBuffer) {
			return  scanBuffer.getData()[14];
		}
	}

	private static class PacketReader {
		/**
		 * The type is the first payload byte of a DECODE_DATA frame.
		 */
		public static int getPacketType(ScanBuffer scanBuffer) {
			return scanBuffer.getData()[0];
		}

		public static byte[] extractPayload(ScanBuffer scanBuffer) {
			// Copies capacity - 5 bytes from data[1], skipping the type byte. For length 10 the
			// payload is data[0] to data[5]: the type in data[0] and five data bytes.
			int len = scanBuffer.getCapacity() - 5;
			byte[] barcode = new byte[len];
			char[] sddata = scanBuffer.getData();

			for (int i = 1; i <= len; i++) {
				barcode[i - 1] = (byte) sddata[i];
			}
			return barcode;
		}
	}

	private static class PlainPayloadAtOffset7 {
		/**
		 * In the first packet (number 0), data starts at index 7, after the packet number, payload
		 * type, four length bytes and barcode type; in later packets it starts right after the
		 * packet number. For length 40 the first packet's len is 40 - 10 - 1 = 29, covering
		 * data[7] to data[35], the last payload byte.
		 */
		public static byte[] extractPayload(ScanBuffer scanBuffer, int len, int firstMP) {
			byte[] barcode = new byte[len];
			char[] sddata = scanBuffer.getData();

			for (int i = 0; i < len; i++) {
				if(firstMP == 0) {
					barcode[i] = (byte) sddata[i + 7];
				} else {
					barcode[i] = (byte) sddata[i + 1];
				}
			}
			return barcode;
		}
	}

	private static class PayloadAtOffset7 {
		/**
		 * Uses the same offsets as PlainPayloadAtOffset7. The SSI-plus first packet arrives with
		 * len reduced by 13 and then by 1, and adding 3 back here reaches the end of the payload:
		 * for length 40, 40 - 14 + 3 = 29 bytes, data[7] to data[35].
		 */
		public static byte[] extractPayload(ScanBuffer scanBuffer, int len, int firstMP) {

			if(firstMP == 0) {
				len = len + 3;
			}

			byte[] barcode = new byte[len];
			char[] sddata = scanBuffer.getData();

			for (int i = 0; i < len; i++) {
				if(firstMP == 0) {
					barcode[i] = (byte) sddata[i + 7];
				} else {
					barcode[i] = (byte) sddata[i + 1];
				}
			}
			return barcode;
		}
	}

	private static class PayloadAtOffset16 {
		/**
		 * Image data starts at index 16 of the first packet and index 1 of the rest. The first
		 * packet's len is capacity - 20, so for length 50 it copies 30 bytes, data[16] to
		 * data[45].
		 */
		public static byte[] extractPayload(ScanBuffer scanBuffer, int len, int firstMP) {
			byte[] imagedata = new byte[len];
			char[] sddata = scanBuffer.getData();

			for (int i = 0; i < len; i++) {
				if(firstMP == 0) {
					imagedata[i] = (byte) sddata[i + 16];
				} else {
					imagedata[i] = (byte) sddata[i + 1];
				}
			}
			return imagedata;
		}
	}

	public static class SSIDecodeDataPlus {
		/**
		 * A frame of length 8 or less gives null, and the caller then appends nothing. A longer
		 * frame gives capacity - 5 bytes from data[1].
		 */
		public static byte[] getRawDecodeData(ScanBuffer scanBuffer) {
			byte[] decodeRawData;
			if(scanBuffer.getCapacity() > 8) {
				int len = scanBuffer.getCapacity() - 5;
				decodeRawData = new byte[len];
				char[] sddata = scanBuffer.getData();
				for (int i = 0; i < len; i++) {
					decodeRawData[i] = (byte) sddata[i + 1];
				}
			} else {
				//no raw decode data
				decodeRawData = null;
			}
			return decodeRawData;
		}

		/**
		 * Walks blocks made of a control byte, a big-endian 16-bit length and that many bytes,
		 * keeping only the contents of 0x01 blocks; 0xC0 is a two-byte end marker with no length.
		 * For 01 00 03 41 42 43 C0 00 the result is 41 42 43. A length field cut off by the end
		 * throws, which is caught, and the bytes collected so far are returned. A block body
		 * shorter than its length is padded with zeros by copyOfRange.
		 */
		public static ByteArrayOutputStream getASCIIDataFromRawData (ByteArrayOutputStream rawStream){

			ByteArrayOutputStream asciiStream = new ByteArrayOutputStream();

			try {
				byte[] dataArray = rawStream.toByteArray();

				for (int i = 0; i < dataArray.length; ) {
					byte initialByte = dataArray[i];

					switch (initialByte) {
						case (byte) 0xC0://End of single barcode
							i = i + 2; //skip 0xC0 and 00
							break;
						case (byte) 0x01: //Decode Data Block Format
							int elemLength = bytesToShort(dataArray[i + 1], dataArray[i + 2]);
							i = i + 3; // skip 0x01, and two bytes of element length
							asciiStream.write(Arrays.copyOfRange(dataArray, i, i + elemLength)); //copy ascii data
							i = i + elemLength; // skip the ascii data
							break;
						default:
							//skip the other blocks - extract only ascii
							elemLength = bytesToShort(dataArray[i + 1], dataArray[i + 2]);
							i = i + 3; // skip the control byte, and two bytes of element length
							i = i + elemLength;
							break;
					}
				}
			} catch (Exception e){
				e.printStackTrace();
			}
			return asciiStream;
		}
	}

	/**
	 * Unsigned big-endian result from 0 to 65535; 0x01 and 0x2C give 300.
	 */
	private static int bytesToShort(byte hiByte, byte loByte){

		return( ((hiByte & 0xff) << 8) | (loByte & 0xff) );
	}

	/**
	 * Expects chars from 0 to 255, as produced from single bytes; 0x01 and 0x2C give 300.
	 */
	private int charsToInt(char hiChar, char loChar) {
		return hiChar << 8 | loChar;
	}

	/**
	 * Appends each frame's data to decodeDataStream; marker bit 2 means more frames follow. On the
	 * last frame the whole stream becomes one barcode event, typed by that frame's first payload
	 * byte, unless marker bit 1 marks a retransmit equal to the previous barcode. SSI-plus
	 * scanners get one flag command per barcode; the others get a packet ACK for every DECODE_DATA
	 * frame, continuation or last.
	 */
	private void processDecodeData(ScanBuffer scanBuffer) {
		byte[] data;
		byte[] extractedData;

		if ((scanBuffer.getMarker() & 2) > 0) {
			// more data to follow. append the data to baos
			try {
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"ProtocolDefs.DECODE_DATA decode data Continuation enqueue into buffer");
				if(isSsiPlusSupport()) {
					extractedData = SSIDecodeDataPlus.getRawDecodeData(scanBuffer);
					if(extractedData != null) {
						decodeDataStream.write(extractedData);
					}
				} else {
					decodeDataStream.write(PacketReader.extractPayload(scanBuffer));
				}
			} catch (IOException e) {
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"ProtocolDefs.DECODE_DATA Exception occurred. " + e.getMessage());
				e.printStackTrace();
			}
		} else {

			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"ProtocolDefs.DECODE_DATA Final packet received");

			try {
				// append last segment
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"ProtocolDefs.DECODE_DATA decode data enqueue into buffer");
				if(isSsiPlusSupport()) {
					extractedData = SSIDecodeDataPlus.getRawDecodeData(scanBuffer);
					if(extractedData != null) {
						decodeDataStream.write(extractedData);
					}
				} else {
					decodeDataStream.write(PacketReader.extractPayload(scanBuffer));
				}
			} catch (IOException e) {
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"ProtocolDefs.DECODE_DATA Exception occurred. " + e.getMessage());
				e.printStackTrace();
			}

			// if retransmit bit is set check the current barcode
			// and last barcode is same
			if ((scanBuffer.getMarker() & 1) > 0) {
				// The comparison happens after the last segment is appended, so the whole barcode
				// is matched against the previous one.
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
						"ProtocolDefs.DECODE_DATA retransmit");

				if(previousDecodeStream != null && Arrays.equals(previousDecodeStream.toByteArray(), decodeDataStream.toByteArray())) {
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
							"ProtocolDefs.DECODE_DATA retransmit and same as previous barcode. Ignore this.");
				} else {
					// Broadcast barcode data event here
					data = DecodeDataProcessor.getDecodeDataForBarcodeEvent(decodeDataStream, isSsiPlusSupport(), getDecodeDataFormat());
					int type = PacketReader.getPacketType(scanBuffer);
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
							"ProtocolDefs.DECODE_DATA Barcode Data = " +
									DebugConfig.getDebugDataString(data) + " Type = " + type);
					barcodeEvent(data, type);
				}
			} else {
				// Broadcast barcode data event here
				data = DecodeDataProcessor.getDecodeDataForBarcodeEvent(decodeDataStream, isSsiPlusSupport(), getDecodeDataFormat());
				int type = PacketReader.getPacketType(scanBuffer);
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
						"ProtocolDefs.DECODE_DATA Barcode Data = " +
								DebugConfig.getDebugDataString(data) + " Type = " + type);
				barcodeEvent(data, type);
			}

			// Stored as a copy because clearBuffers resets decodeDataStream right after.
			previousDecodeStream = new ByteArrayOutputStream();
			byte[] previousData = decodeDataStream.toByteArray();
			previousDecodeStream.write(previousData, 0, previousData.length);
			clearBuffers();

			// Flag command 1 with no flags, the same acknowledgement sent when a multipacket
			// transfer completes.
			if(isSsiPlusSupport()) {
				// send MP ack
				sendFlagCommand((byte) 1,
						false, false);
			}
		}

		if(isSsiPlusSupport() == false) {
			// Send ACK for non ssiplus enabled CDC devices
			sendPacketAck();
		}
	}

	/**
	 * Answers IMAGER_MODE frames with a packet ACK.
	 */
	private void processImagerMode(ScanBuffer scanBuffer) {
		char[] data = scanBuffer.getData();
		char mode = data[0];
		sendPacketAck();
	}

	/**
	 * Reassembles a multipacket transfer. Packet 0 opens it with a payload type and a big-endian
	 * 32-bit total, and each later packet must carry the previous number + 1; an out-of-order
	 * packet gets a 0xD1 reply with payload 1 and is dropped. Each accepted decode or image packet
	 * is acknowledged with cmdMPAck. Once totalReceived reaches the total, a flag command is sent,
	 * the event is raised and lastPacketNumber returns to -1.
	 */
	private void processMultipacket(ScanBuffer scanBuffer) {

		char[] scpacketdata = scanBuffer.getData();
		int currentPacketNumber = (int) scpacketdata[0];
		int dataLen;
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processMultipacketData: Packet Number = "
				+ " " + currentPacketNumber + " last packet number = " + lastPacketNumber);

		// Packet numbers wrap after 255; keep counting from the last packet number
		if (lastPacketNumber >= 255) {
			// Once 255 is reached, the received number is ignored and the packet is taken as last
			// + 1. After 255 the next packet becomes 256, and cmdMPAck sends 256 % 256 = 0.
			currentPacketNumber  = lastPacketNumber + 1;
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processMultipacketData: WORKAROUND required. More than 255 packets. Making currentPacketNumber = " + currentPacketNumber);
		}

		// A 0 that arrives while a transfer is open drops the buffered decode and image data and
		// starts over.
		if (currentPacketNumber == 0) {

			/* "First Block" of multi-packet data	*/
			if (lastPacketNumber != -1) {
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"New processMultipacketData session while previous is not terminated");
				clearBuffers();
				imageDataStream.reset();
			}
			lastPacketNumber = 0;

			// Initialize Data
			payloadType = (int) scpacketdata[1];
			expectedLength = 0;
			// The next four payload bytes form the announced total, high byte first: 00 00 01 F4
			// gives 500.
			totalReceived = 0;

			// Store the expected length
			expectedLength = (scpacketdata[2] << 24);
			expectedLength = expectedLength | (scpacketdata[3] << 16);
			expectedLength = expectedLength | (scpacketdata[4] << 8);
			expectedLength = expectedLength | (scpacketdata[5]);

			// capacity - 10 leaves what follows the 4 header bytes, the packet number, the payload
			// type and the four length bytes. SSI-plus decode transfers take off 3 more, which
			// PayloadAtOffset7 adds back.
			if(243 == payloadType && isSsiPlusSupport()) {
				dataLen = scanBuffer.getCapacity() - 13;
			} else {
				dataLen = scanBuffer.getCapacity() - 10;
			}

			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processMultipacketData: First Packet Payload Type = "
					+ " " + String.format("%02x", payloadType) + " Size = " + " " + expectedLength);



		} else if (currentPacketNumber == lastPacketNumber + 1) {
			// Verify Packet Number
			lastPacketNumber = currentPacketNumber;
			// Later packets carry only the packet number before their data.
			dataLen = (scanBuffer.getCapacity() - 5);
		}else {
			// Packet out of order
			sendSingleByteCommand((byte) 1);
			// lastPacketNumber is unchanged here, so a resent packet with the expected number is
			// still accepted.
			return;
		}

		if (243 == payloadType) {
			try {

				// The first decode packet's barcode type byte is not data, so one byte less is
				// copied.
				if(0 == currentPacketNumber) {
					barcodeType = scpacketdata[6];
					dataLen = dataLen - 1;
				}

				if(isSsiPlusSupport()) {
					decodeDataStream.write(PayloadAtOffset7.extractPayload(scanBuffer, dataLen, currentPacketNumber));
				} else {
					decodeDataStream.write(PlainPayloadAtOffset7.extractPayload(scanBuffer, dataLen, currentPacketNumber));
				}

				// The SSI-plus first packet also counts the 3 bytes that PayloadAtOffset7 adds
				// back.
				if (isSsiPlusSupport() && 0 == currentPacketNumber) {
					totalReceived = totalReceived + dataLen + 3;
					// result is not used
					charsToInt(scpacketdata[8], scpacketdata[9]);
				} else {
					totalReceived = totalReceived + dataLen;
				}
				cmdMPAck(lastPacketNumber);
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "Total Received = " + totalReceived + " Current Packet Data Length =  " + dataLen + " Total Length = " + expectedLength);
				// totalReceived can pass the total, so the test is >= rather than ==.
				if (totalReceived >= expectedLength) {
					// Send ACK_Multipacket_Complete
					sendFlagCommand((byte) 1,
							false, false);

					byte[] data;
					data = DecodeDataProcessor.getDecodeDataForBarcodeEvent(decodeDataStream, isSsiPlusSupport(), getDecodeDataFormat());
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Barcode Data = " + DebugConfig.getDebugDataString(data) + " Type = " + barcodeType);
					barcodeEvent(data, barcodeType);

					clearBuffers();
					// Setting -1 lets the next packet 0 open a transfer without clearing buffers.
					lastPacketNumber = -1;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (177 == payloadType) {
			try {
				// For images the count is added before the 10 status bytes come off the first
				// packet's length, so the first packet counts capacity - 10 while capacity - 20
				// bytes are stored.
				totalReceived = totalReceived + dataLen;

				if(0 == currentPacketNumber) {
					//Calculate correct data len
					dataLen = dataLen - 10;
					char stData = StatusCharReader.getStatusChar(scanBuffer);
				}

				// Image bytes stay in imageDataStream until the total is reached. clearBuffers
				// does not touch this stream, so it is reset here on completion and when a
				// transfer restarts.
				imageDataStream.write(PayloadAtOffset16.extractPayload(scanBuffer, dataLen, currentPacketNumber));

				cmdMPAck(lastPacketNumber);
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "Total Received = " + totalReceived + " Current Packet Data Length =  " + dataLen + " Total Length = " + expectedLength);
				if (totalReceived >= expectedLength) {
					// Send ACK_Multipacket_Complete
					sendFlagCommand((byte) 1,
							false, false);

					imageEvent(imageDataStream.toByteArray());

					imageDataStream.reset();
					lastPacketNumber = -1;
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends opcode 0xE4 and waits up to 8 s for an ACK or NAK. The write happens while holding
	 * ackLock, so an ACK cannot be handled until wait releases the monitor, and no lastStatus
	 * check is needed. Returns 1 or 0 from the reply, or -1 when the wait timed out or the write
	 * failed.
	 */
	private int pullTrigger() {
		lastStatus = -1;
		char[] data = new char[257];
		data[0] = 0;
		data[1] = 0xE4;
		data[2] = 4;

		data[3] = 0;
		data[0] = 4;// length
		// checksum
		int checksum = 0;
		int buffSize = 6;
		for (int i = 0; i < data[0]; i++) {
			checksum = checksum + data[i];
		}
		checksum = (~checksum + 1);
		data[4] = ((char) ((checksum >> 8) & 0xff));
		data[5] = ((char) (checksum & 0xff));
		try {
			synchronized (ackLock) {
				int bWrite = writeToDevice(String.valueOf(data, 0, buffSize)
						.getBytes("ISO-8859-1"));
				if (bWrite > 0) {
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"pullTrigger command write successful. Wait for Status.");

					try {
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"pullTrigger wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						ackLock.wait(8000);
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"pullTrigger Waiting completed");

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return lastStatus;
	}

	/**
	 * Sends opcode 0xE5 and waits for an ACK or NAK. The write comes before ackLock is taken, so
	 * the lastStatus check covers an ACK handled in between.
	 */
	private int releaseTrigger() {
		lastStatus = -1;
		char[] data = new char[257];
		data[0] = 0;
		data[1] = 0xE5;
		data[2] = 4;

		data[3] = 0;
		data[0] = 4;// length
		// checksum
		int checksum = 0;
		int buffSize = 6;
		for (int i = 0; i < data[0]; i++) {
			checksum = checksum + data[i];
		}
		checksum = (~checksum + 1);
		data[4] = ((char) ((checksum >> 8) & 0xff));
		data[5] = ((char) (checksum & 0xff));
		try {
			int bWrite = writeToDevice(String.valueOf(data, 0, buffSize)
					.getBytes("ISO-8859-1"));
			if (bWrite > 0) {
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"releaseTrigger command write successful. Wait for Status.");

				synchronized (ackLock) {
					try {
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"releaseTrigger wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						if (lastStatus == -1)
							ackLock.wait(8000);
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"releaseTrigger Waiting completed");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return lastStatus;
	}

	/**
	 * Sends opcode 0xEA with 8 in the header's status byte instead of 0, and waits for an ACK or
	 * NAK the same way releaseTrigger does.
	 */
	private int scanDisable() {
		lastStatus = -1;
		char[] data = new char[257];
		data[0] = 0;
		data[1] = 0xEA;
		data[2] = 4;

		data[3] = 8;
		data[0] = 4;// length
		// checksum
		int checksum = 0;
		int buffSize = 6;
		for (int i = 0; i < data[0]; i++) {
			checksum = checksum + data[i];
		}
		checksum = (~checksum + 1);
		data[4] = ((char) ((checksum >> 8) & 0xff));
		data[5] = ((char) (checksum & 0xff));
		try {
			int bWrite = writeToDevice(String.valueOf(data, 0, buffSize)
					.getBytes("ISO-8859-1"));
			if (bWrite > 0) {
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"scanDisable command write successful. Wait for Status.");

				synchronized (ackLock) {
					try {
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"scanDisable wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						if (lastStatus == -1)
							ackLock.wait(8000);
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"scanDisable Waiting completed");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return lastStatus;
	}
	
	/**
	 * Sends opcode 0xE9 with status byte 8 and waits the same way scanDisable does.
	 */
	private int scanEnable() {
		lastStatus = -1;
		char[] data = new char[257];
		data[0] = 0;
		data[1] = 0xE9;
		data[2] = 4;

		data[3] = 8;
		data[0] = 4;// length
		// checksum
		int checksum = 0;
		int buffSize = 6;
		for (int i = 0; i < data[0]; i++) {
			checksum = checksum + data[i];
		}
		checksum = (~checksum + 1);
		data[4] = ((char) ((checksum >> 8) & 0xff));
		data[5] = ((char) (checksum & 0xff));
		try {
			int bWrite = writeToDevice(String.valueOf(data, 0, buffSize)
					.getBytes("ISO-8859-1"));
			if (bWrite > 0) {
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"scanEnable command write successful. Wait for Status.");

				synchronized (ackLock) {
					try {
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"scanEnable wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						if (lastStatus == -1)
							ackLock.wait(8000);
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"scanEnable Waiting completed");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return lastStatus;
	}

	/**
	 * Answers a 0x93 delta command.
	 */
	private void processParamBarcode(ScanBuffer scanBuffer) {
		ackParamBarcode();
	}

	/**
	 * Answers a 'p' delta command with a 'q' frame: length 3, the opcode, one zero byte and the
	 * checksum, 5 bytes in all.
	 */
	private void processSessionLockRequest(ScanBuffer scanBuffer) {
		char[] data = new char[257];
		data[0] = 0;
		data[1] = 'q'; // Session locker request command
		data[2] = 0;

		data[0] = 3;// length

		// checksum
		int checksum = 0;
		// 3 + 2: the value of the length byte plus the two checksum bytes.
		int buffSize = (new Integer(3).byteValue()) + 2;
		for (int i = 0; i < data[0]; i++) {
			checksum = checksum + data[i];
		}
		checksum = (~checksum + 1);
		data[3] = ((char) ((checksum >> 8) & 0xff));
		data[4] = ((char) (checksum & 0xff));
		try {
			int bWrite = writeToDevice(String.valueOf(data, 0, buffSize)
					.getBytes("ISO-8859-1"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Answers an 'r' delta command with a packet ACK.
	 */
	private void processSessionLockEnd(ScanBuffer scanBuffer) {
		// send ACK to the cradle
		sendPacketAck();
	}

	/**
	 * Creates the USB I/O manager if there is none yet. Once USB permission
	 * is granted the manager is created again.
	 */
	private boolean requestUsbPermission() {
		// Creates the I/O manager if there is none and returns true only in that case; an existing
		// manager makes it return false. When the manager reports that permission was granted, the
		// field is cleared and the method runs again, so a new manager is obtained. A denial
		// leaves the current manager in place, and a failure clears the field and returns false.
		boolean bResult = false;
		try {
			if (usbIoManager == null) {

				usbIoManager = usbiomgr.getInstance(context, context.getPackageName());
				usbIoManager.setUsbPermissionStatusListener(new usbiomgr.UsbPermissionStatusListener() {

					@Override
					public void onPermissionGranted() {
						usbIoManager = null;
						requestUsbPermission();
					}

					@Override
					public void onPermissionDenied() {
					}
				});

				bResult = true;
			}
		} catch (Exception e) {
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_ERROR, TAG, "requestUsbPermission failed: " + e);
			e.printStackTrace();
			usbIoManager = null;
		}

		return bResult;
	}

	/**
	 * Synchronized on this instance. The manager's USB link is closed but the field keeps the
	 * manager, so a later requestUsbPermission returns false and creates none.
	 */
	public synchronized void disconnect() {
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"disconnect starting");

		if(this.usbIoManager != null) {
			this.usbIoManager.UsbDisconnect();
		}

		if (this.receiver != null) {
			context.unregisterReceiver(this.receiver);
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"USB CDC broadcast receiver unregistered: " + this.receiver.hashCode());
			// Cleared so that a second disconnect or a later connect does not unregister the
			// receiver again, which Android rejects with IllegalArgumentException.
			this.receiver = null;
		}

	}
	
	// Sends the LED off code for the given LEDs
	private int ledOff(char param){ 
		// Opcode 0xE8 with the LED selection as payload; processInterfaceCommand passes 1, 2 or 4.
		// Success means the write went through; no ACK is awaited.
		lastStatus = -1;
		char[] data = new char[257];
		data[0] = 0;
		data[1] = 0xE8;
		data[2] = 4;
		data[3] = 0x0;
		data[4] = param;
		data[0] = 5;// length
		// checksum
		int checksum = 0;
		int buffSize = 7;
		for (int i = 0; i < data[0]; i++) {
			checksum = checksum + data[i];
		}
		checksum = (~checksum + 1);
		data[5] = ((char) ((checksum >> 8) & 0xff));
		data[6] = ((char) (checksum & 0xff));
		try {
			int bWrite = writeToDevice(String.valueOf(data, 0, buffSize).getBytes("ISO-8859-1"));

			if (bWrite > 0) {
				lastStatus = 1;
			}
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return lastStatus;
	}
	
	// Sends the LED on code for the given LEDs
	private int ledOn(char param) { 
		// Opcode 0xE7, with the same layout as ledOff.
		lastStatus = -1;
		char[] data = new char[257];
		data[0] = 0;
		data[1] = 0xE7;
		data[2] = 4;
		data[3] = 0x0;
		data[4] = param;
		data[0] = 5;// length
		// checksum
		int checksum = 0;
		int buffSize = 7;
		for (int i = 0; i < data[0]; i++) {
			checksum = checksum + data[i];
		}
		checksum = (~checksum + 1);
		data[5] = ((char) ((checksum >> 8) & 0xff));
		data[6] = ((char) (checksum & 0xff));
		try {
			int bWrite = writeToDevice(String.valueOf(data, 0, buffSize).getBytes("ISO-8859-1"));

			if (bWrite > 0) {
				lastStatus = 1;
			}
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return lastStatus;
	}
	
	// Sends a single byte command code
	private int sendSingleByteCommand(byte command) { 
		// Opcode 0xD1, read as CMD_NAK on input, with one payload byte; processMultipacket sends
		// it with 1 for an out-of-order packet.
		lastStatus = -1;
		char[] data = new char[257];
		data[0] = 0;
		data[1] = 0xD1;
		data[2] = 4;

		data[3] = 0x0;
		data[4] = (char) command;
		data[0] = 5;// length
		// checksum
		int checksum = 0;
		int buffSize = 7;
		for (int i = 0; i < data[0]; i++) {
			checksum = checksum + data[i];
		}
		checksum = (~checksum + 1);
		data[5] = ((char) ((checksum >> 8) & 0xff));
		data[6] = ((char) (checksum & 0xff));
		try {
			int bWrite = writeToDevice(String.valueOf(data, 0, buffSize).getBytes("ISO-8859-1"));

			if (bWrite > 0) {
				lastStatus = 1;
			}
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return lastStatus;
	}
	
	/**
	 * Opcode 0xE6 with the beep code as payload; success rests on the write alone.
	 */
	private int soundBeeper(char beep) { 
		lastStatus = -1;
		char[] data = new char[257];
		data[0] = 0;
		data[1] = 0xE6;
		data[2] = 4;
		data[3] = 0x0;
		data[4] = beep;
		data[0] = 5;// length
		// checksum
		int checksum = 0;
		int buffSize = 7;
		for (int i = 0; i < data[0]; i++) {
			checksum = checksum + data[i];
		}
		checksum = (~checksum + 1);
		data[5] = ((char) ((checksum >> 8) & 0xff));
		data[6] = ((char) (checksum & 0xff));
		try {
			int bWrite = writeToDevice(String.valueOf(data, 0, buffSize).getBytes("ISO-8859-1"));

			if (bWrite > 0) {
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"soundBeeper command write successful. Wait for Status.");
				lastStatus = 1;
			}
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return lastStatus;
	}
	
	/**
	 * Length-6 frame with opcode 0x96, the command byte and a flag byte, 8 bytes in all: flag1
	 * sets 0x02, flag2 sets 0x04, and both give 0x06. lastStatus becomes 1 after a write but is
	 * not cleared beforehand.
	 */
	private int sendFlagCommand(byte command, boolean flag1, boolean flag2) { 
		char[] data = new char[257];
		data[0] = 6;// length
		data[1] = 0x96;
		data[2] = 4;
		data[3] = 0x0;
		data[4] = (char) command;
		data[5] = 0x0;
		if(flag1){
			data[5] = (char)(0x02);
		}
		if(flag2){
			data[5] |= (char)(0x04);
		}
		// checksum
		int checksum = 0;
		int buffSize = 8;
		for (int i = 0; i < data[0]; i++) {
			checksum = checksum + data[i];
		}
		checksum = (~checksum + 1);
		data[6] = ((char) ((checksum >> 8) & 0xff));
		data[7] = ((char) (checksum & 0xff));
		try {
			int bWrite = writeToDevice(String.valueOf(data, 0, buffSize).getBytes("ISO-8859-1"));

			if (bWrite > 0) {
				lastStatus = 1;
			}
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return lastStatus;
	}

	/**
	 * Sends opcode 0x90 with an eight-byte payload, then waits up to 8 s for the ACK; an incoming
	 * opcode 145 is also treated as the ACK. Returns 1 or 0 from the reply, or -1.
	 */
	public int sendHostInit() {

		lastStatus = -1;
		char[] data = new char[257];
		data[0] = 0;
		data[1] = 0x90;
		data[2] = 4;
		
		data[3] = 0;
		data[4] = 0;
		data[5] = 0x02;
		data[6] = 0;
		data[7] = 0x05;
		data[8] = 0;
		data[9] = 0x09;
		data[10] = 0x02;
		data[11] = 40;

		data[0] = 12;// length

		// checksum
		int checksum = 0;
		for (int i = 0; i < data[0]; i++) {
			checksum = checksum + data[i];
		}
		checksum = (~checksum + 1);
		data[12] = ((char) ((checksum >> 8) & 0xff));
		data[13] = ((char) (checksum & 0xff));
		try {
			int bWrite = writeToDevice(String.valueOf(data, 0, 14).getBytes("ISO-8859-1"));
			if (bWrite > 0) {
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"sendHostInit command write successful. Wait for Status.");

				synchronized (ackLock) {
					try {
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"sendHostInit wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						if (lastStatus == -1)
							ackLock.wait(8000);
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"sendHostInit Waiting completed");

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return lastStatus;

	}

	/**
	 * Opcode 0xC5 with no payload, then waits for an ACK or NAK like aimOff.
	 */
	private int aimOn() {
		lastStatus = -1;
		char[] data = new char[257];
		data[0] = 0;
		data[1] = 0xC5;
		data[2] = 4;

		data[3] = 0;
		data[0] = 4;// length
		// checksum
		int checksum = 0;
		int buffSize = 6;
		for (int i = 0; i < data[0]; i++) {
			checksum = checksum + data[i];
		}
		checksum = (~checksum + 1);
		data[4] = ((char) ((checksum >> 8) & 0xff));
		data[5] = ((char) (checksum & 0xff));
		try {
			int bWrite = writeToDevice(String.valueOf(data, 0, buffSize).getBytes("ISO-8859-1"));
			if (bWrite > 0) {

				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"aimOn command write successful. Wait for Status.");

				synchronized (ackLock) {
					try {
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"aimOn wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						if (lastStatus == -1)
							ackLock.wait(8000);
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"aimOn Waiting completed");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return  lastStatus;
	}

	/**
	 * Opcode 0xC4, with the same flow as aimOn.
	 */
	private int aimOff() {
		lastStatus = -1;
		char[] data = new char[257];
		data[0] = 0;
		data[1] = 0xC4;
		data[2] = 4;

		data[3] = 0;
		data[0] = 4;// length
		// checksum
		int checksum = 0;
		int buffSize = 6;
		for (int i = 0; i < data[0]; i++) {
			checksum = checksum + data[i];
		}
		checksum = (~checksum + 1);
		data[4] = ((char) ((checksum >> 8) & 0xff));
		data[5] = ((char) (checksum & 0xff));
		try {
			int bWrite = writeToDevice(String.valueOf(data, 0, buffSize).getBytes("ISO-8859-1"));
			if (bWrite > 0) {

				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"aimOff command write successful. Wait for Status.");

				synchronized (ackLock) {
					try {
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"aimOff wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						if (lastStatus == -1)
							ackLock.wait(8000);
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"aimOff Waiting completed");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return  lastStatus;
	}

	/**
	 * Opcode 0xF7 with payload 0, then waits up to 8 s for an ACK or NAK.
	 */
	private int captureImageAndWait() {

		lastStatus = -1;
		char[] data = new char[257];
		data[0] = 0;
		data[1] = 0xF7;
		data[2] = 4;

		data[3] = 0;
		data[4] = 0;
		data[0] = 5;// length
		// checksum
		int checksum = 0;
		int buffSize = 7;
		for (int i = 0; i < data[0]; i++) {
			checksum = checksum + data[i];
		}
		checksum = (~checksum + 1);
		data[5] = ((char) ((checksum >> 8) & 0xff));
		data[6] = ((char) (checksum & 0xff));
		try {
			int bWrite = writeToDevice(String.valueOf(data, 0, buffSize).getBytes("ISO-8859-1"));
			if (bWrite > 0) {

				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"captureImage command write successful. Wait for Status.");

				synchronized (ackLock) {
					try {
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"captureImage wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						if (lastStatus == -1)
							ackLock.wait(8000);
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"captureImage Waiting completed");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return  lastStatus;
	}

	/**
	 * Same opcode 0xF7 but with payload 1 and no wait; success means the write went through.
	 */
	private int startCaptureImage(){

		lastStatus = -1;
		char[] data = new char[257];
		data[0] = 0;
		data[1] = 0xF7;
		data[2] = 4;

		data[3] = 0;
		data[4] = 1;
		data[0] = 5;// length
		// checksum
		int checksum = 0;
		int buffSize = 7;
		for (int i = 0; i < data[0]; i++) {
			checksum = checksum + data[i];
		}
		checksum = (~checksum + 1);
		data[5] = ((char) ((checksum >> 8) & 0xff));
		data[6] = ((char) (checksum & 0xff));
		try {
			int bWrite = writeToDevice(String.valueOf(data, 0, buffSize).getBytes("ISO-8859-1"));
			if (bWrite > 0) {

				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"captureImage command write successful");

				lastStatus = 1;
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return  lastStatus;
	}

	/**
	 * Leaves imageDataStream alone; the image paths reset it themselves.
	 */
	private void clearBuffers(){
		multipacketStream.reset();
		decodeDataStream.reset();
	}

	/**
	 * Receives the scanner responses broadcast with USB_CDC_RESPONSE_ACTION.
	 */
	private class ResponseReceiver extends BroadcastReceiver {

		/**
		 * Runs on the main thread. Under the pendingChunks lock, a chunk is queued if assembly is
		 * already running; otherwise assembly is marked as running and a thread is started outside
		 * the lock. Paired with the hand-off at the end of startPacketAssembly, this keeps one
		 * assembly thread at a time and the chunks in order.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null && action.equalsIgnoreCase(USB_CDC_RESPONSE_ACTION)) {
				// The scanner bytes travel in the "response" extra of the broadcast.
				byte[] message = intent.getByteArrayExtra("response");
				synchronized (pendingChunks) {
					if (assembling) {
						pendingChunks.add(message);
						return;
					}
					assembling = true;
				}
				startPacketAssembly(message);
			}
		}
	}

}
