package com.zebra.scannercontrol;

import android.content.Context;

import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_COMMAND_OPCODE;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_EVENT;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_FU_EVENT_TYPE;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * What every transport (Bluetooth, BLE, USB SNAPI, USB CDC) shares: the delegate's events, and the
 * SDK's XML commands turned into the commands that processInterfaceCommand sends. The management
 * (RSM) commands carry the messages that CommandPacket builds; their replies have the same header,
 * whose fourth byte is the status (0 for success).
 */
abstract class Scanner extends DCSScannerInfo {
	static SDKHandler sdkHandler;
	/** Set from a Bluetooth scanner's init reply: it takes firmware over its bulk channel. */
	static boolean FASTER_FIRMWARE_SUPPORTED;
	static boolean FASTER_FIRMWARE_THREAD_STARTED;
	/** The Bluetooth bulk channel's window: its capacity, what is left of it, and what was sent. */
	int hostCapacity;
	int canSendToHost;
	int bytesSentOverBulk;

	/** Attribute ids of the scanner's attribute dictionary. */
	static final int ATTRIBUTE_MODEL_NUMBER = 533;
	static final int ATTRIBUTE_SERIAL_NUMBER = 534;
	/** Firmware data record, the type byte in front of each record's data. */
	static final byte FIRMWARE_DATA_RECORD = 5;

	private IDcsSdkApiDelegate delegate;
	private int notificationEventsMask;
	private boolean ready;
	private String tunnelAddress;
	private String serialNumber;
	private int packetSize;
	private volatile boolean firmwareUpdateInProgress;
	private volatile boolean firmwareUpdateAborted;

	Scanner(Context context) {
	}

	/** A scanner reached through another one starts with that one's identity and listeners. */
	Scanner(Scanner scanner) {
		setScannerName(scanner.getScannerName());
		setScannerModel(scanner.getScannerModel());
		setScannerHWSerialNumber(scanner.getScannerHWSerialNumber());
		setConnectionType(scanner.getConnectionType());
		delegate = scanner.delegate;
		notificationEventsMask = scanner.notificationEventsMask;
	}

	static void setSdkHandler(SDKHandler handler) {
		sdkHandler = handler;
	}

	abstract DCSSDK_RESULT processInterfaceCommand(CommandPacket commandPacket, ResponsePacket responsePacket, boolean ssi);

	/** Sends one framed firmware packet over the bulk channel; the last one flushes the bundle. */
	abstract DCSSDK_RESULT processFasterFirmwareInterfaceCommand(byte[] packet, boolean last);

	abstract boolean isSsiPlusSupported();

	public abstract void cleanUp();

	RawAdfDataMode getOperationMode() {
		return RawAdfDataMode.RAW_ADF_DATA_OFF;
	}

	void setDelegate(IDcsSdkApiDelegate delegate) {
		this.delegate = delegate;
	}

	void setNotificationEventsMask(int mask) {
		notificationEventsMask = mask;
	}

	boolean isReady() {
		return ready;
	}

	void setReady(boolean ready) {
		this.ready = ready;
	}

	/** The scanner's address behind its host (cradle port); "1" for a directly attached scanner. */
	void setTunnelAddress(String tunnelAddress) {
		this.tunnelAddress = tunnelAddress;
	}

	String getTunnelAddress() {
		return tunnelAddress;
	}

	/** The serial number the scanner reports (updateAssetInfo); null until it is read. */
	String getSerialNumber() {
		return serialNumber;
	}

	boolean isFirmwareUpdateInProgress() {
		return firmwareUpdateInProgress;
	}

	boolean isAtleastOneActive() {
		if (isActive())
			return true;
		if (auxiliaryScanners != null)
			for (Scanner auxScanner : auxiliaryScanners.values())
				if (auxScanner.isAtleastOneActive())
					return true;
		return false;
	}

	private boolean notifies(DCSSDK_EVENT event) {
		return delegate != null && (notificationEventsMask & event.value) == event.value;
	}

	void barcodeEvent(byte[] data, int type) {
		if (notifies(DCSSDK_EVENT.DCSSDK_EVENT_BARCODE))
			delegate.dcssdkEventBarcode(data, type, getScannerID());
	}

	void imageEvent(byte[] data) {
		if (notifies(DCSSDK_EVENT.DCSSDK_EVENT_IMAGE))
			delegate.dcssdkEventImage(data, getScannerID());
	}

	void videoEvent(byte[] data) {
		if (notifies(DCSSDK_EVENT.DCSSDK_EVENT_VIDEO))
			delegate.dcssdkEventVideo(data, getScannerID());
	}

	void binaryDataEvent(byte[] data) {
		if (notifies(DCSSDK_EVENT.DCSSDK_EVENT_BINARY_DATA))
			delegate.dcssdkEventBinaryData(data, getScannerID());
	}

	void scannerAppeared() {
		if (notifies(DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_APPEARANCE))
			delegate.dcssdkEventScannerAppeared(this);
	}

	void scannerDisAppeared() {
		if (notifies(DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_DISAPPEARANCE))
			delegate.dcssdkEventScannerDisappeared(getScannerID());
	}

	void communicationSessionEstablished() {
		if (notifies(DCSSDK_EVENT.DCSSDK_EVENT_SESSION_ESTABLISHMENT))
			delegate.dcssdkEventCommunicationSessionEstablished(this);
	}

	void communicationSessionTerminated() {
		if (notifies(DCSSDK_EVENT.DCSSDK_EVENT_SESSION_TERMINATION))
			delegate.dcssdkEventCommunicationSessionTerminated(getScannerID());
	}

	/*
	 * The topology of the scanners behind a cradle is not read: auxiliaryScanners stays as it is,
	 * and no RSM event thread or event setup is needed for that.
	 */
	void enumerateAuxScanners(Scanner scanner) {
	}

	void setupScannerForEvents() {
	}

	void stopRSMEventThread() {
	}

	void refresh() {
		enumerateAuxScanners(this);
	}

	/** An RSM event (opcode 48) tells of a topology change. */
	void rsmEvent(byte[] event) {
		enumerateAuxScanners(this);
	}

	/** Reads the largest management message the scanner takes. */
	boolean getPacketSize() {
		ResponsePacket response = new ResponsePacket();
		if (run(new CommandPacket((short) 1, (ArrayList) null), response, false) != DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS)
			return false;
		byte[] reply = response.getResponseBuffer();
		if (reply.length < 6)
			return false;
		packetSize = (reply[4] & 0xFF) << 8 | reply[5] & 0xFF;
		return true;
	}

	/** Reads the model and serial number from the scanner. */
	void updateAssetInfo() {
		ResponsePacket response = new ResponsePacket();
		ArrayList<Integer> ids = new ArrayList<Integer>(Arrays.asList(ATTRIBUTE_MODEL_NUMBER, ATTRIBUTE_SERIAL_NUMBER));
		if (run(new CommandPacket((short) 2, ids), response, false) != DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS)
			return;
		for (RSMAttribute attribute : RSMAttribute.readAttributes(response.getResponseBuffer())) {
			String value = String.valueOf(attribute.getAttributeValue()).trim();
			if (attribute.getId() == ATTRIBUTE_MODEL_NUMBER)
				setScannerModel(value);
			else if (attribute.getId() == ATTRIBUTE_SERIAL_NUMBER)
				serialNumber = value;
		}
	}

	void setStoreAttributes(CommandPacket commandPacket) {
		run(commandPacket, new ResponsePacket(), false);
	}

	/**
	 * Runs one SDK command. A get or get-all answers in outXML with the attributes or their ids; the
	 * ssi flag goes to the transport, which then sends LED and beeper actions as SSI commands.
	 */
	DCSSDK_RESULT executeCommand(DCSSDK_COMMAND_OPCODE opCode, String inXML, StringBuilder outXML, boolean waitForResponse, boolean ssi) {
		if (!isActive())
			return DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_ACTIVE;
		short opcode;
		switch (opCode) {
			case DCSSDK_UPDATE_FIRMWARE:
				return updateFirmware(ParamHelper.parseArgString(inXML));
			case DCSSDK_ABORT_UPDATE_FIRMWARE:
				firmwareUpdateAborted = true;
				return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
			case DCSSDK_START_NEW_FIRMWARE:
				opcode = 101;
				break;
			case DCSSDK_RSM_ATTR_GETALL:
				opcode = 4;
				break;
			case DCSSDK_RSM_ATTR_GET:
				opcode = 2;
				break;
			case DCSSDK_RSM_ATTR_SET:
				opcode = 5;
				break;
			case DCSSDK_RSM_ATTR_STORE:
				opcode = 6;
				break;
			default:
				opcode = (short) opCode.value;
		}
		ResponsePacket response = new ResponsePacket();
		DCSSDK_RESULT result = run(new CommandPacket(opcode, inXML), response, ssi);
		if (result == DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS && (opcode == 2 || opcode == 4)) {
			byte[] reply = response.getResponseBuffer();
			outXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><outArgs><scannerID>").append(getScannerID())
					.append("</scannerID><arg-xml><response><opcode>").append(opCode.name()).append("</opcode><attrib_list>");
			if (opcode == 4) {
				for (int i = 4; i + 1 < reply.length; i += 2)
					outXML.append(i > 4 ? "," : "").append((reply[i] & 0xFF) << 8 | reply[i + 1] & 0xFF);
			} else {
				for (RSMAttribute attribute : RSMAttribute.readAttributes(reply))
					outXML.append("<attribute><id>").append(attribute.getId()).append("</id><datatype>").append(attribute.getDatatype())
							.append("</datatype><value>").append(xmlValue(attribute.getAttributeValue())).append("</value></attribute>");
			}
			outXML.append("</attrib_list></response></arg-xml></outArgs>");
		}
		return result;
	}

	/** Arrays as the hex tokens that ParamHelper reads ("0x01 0xFF"); text with its markup escaped. */
	private static String xmlValue(Object value) {
		if (value instanceof ArrayList) {
			StringBuilder hex = new StringBuilder();
			for (Object b : (ArrayList<?>) value)
				hex.append(hex.length() > 0 ? " " : "").append(String.format("0x%02X", (Byte) b));
			return hex.toString();
		}
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** A management command fails when the scanner's reply reports a status other than 0. */
	private DCSSDK_RESULT run(CommandPacket command, ResponsePacket response, boolean ssi) {
		DCSSDK_RESULT result = processInterfaceCommand(command, response, ssi);
		byte[] reply = response.getResponseBuffer();
		if (result == DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS && command.getOpcode() < 2000 && (reply.length < 4 || reply[3] != 0))
			result = DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
		return result;
	}

	/**
	 * Sends the firmware file record by record, each as large as the scanner's packet size allows,
	 * and reports the session, the download and each record through the delegate. Over a bulk
	 * channel the records go as SSI management frames.
	 */
	private DCSSDK_RESULT updateFirmware(String path) {
		byte[] firmware;
		try {
			firmware = Files.readAllBytes(new File(path).toPath());
		} catch (Exception e) {
			return DCSSDK_RESULT.DCSSDK_RESULT_INVALID_PARAMS;
		}
		int size = Math.min(packetSize > 0 ? packetSize : 240, 251) - 5;
		int records = (firmware.length + size - 1) / size;
		int sent = 0;
		DCSSDK_RESULT result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
		firmwareUpdateInProgress = true;
		firmwareUpdateAborted = false;
		firmwareEvent(DCSSDK_FU_EVENT_TYPE.SCANNER_UF_SESS_START, records, 0, result);
		firmwareEvent(DCSSDK_FU_EVENT_TYPE.SCANNER_UF_DL_START, records, 0, result);
		while (sent < records && result == DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS) {
			if (firmwareUpdateAborted) {
				result = DCSSDK_RESULT.DCSSDK_RESULT_FIRMWARE_UPDATE_ABORTED;
				break;
			}
			CommandPacket record = new CommandPacket((short) 100, (ArrayList) null);
			record.appendBytes(new byte[] {FIRMWARE_DATA_RECORD});
			record.appendBytes(Arrays.copyOfRange(firmware, sent * size, Math.min(firmware.length, (sent + 1) * size)));
			if (FASTER_FIRMWARE_SUPPORTED)
				result = processFasterFirmwareInterfaceCommand(ssiFrame(record.getManagementPayload()), sent == records - 1);
			else
				result = run(record, new ResponsePacket(), false);
			if (result == DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS)
				firmwareEvent(DCSSDK_FU_EVENT_TYPE.SCANNER_UF_DL_PROGRESS, records, ++sent, result);
		}
		firmwareEvent(result == DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS ? DCSSDK_FU_EVENT_TYPE.SCANNER_UF_DL_END : DCSSDK_FU_EVENT_TYPE.SCANNER_UF_STATUS, records, sent, result);
		firmwareEvent(DCSSDK_FU_EVENT_TYPE.SCANNER_UF_SESS_END, records, sent, result);
		firmwareUpdateInProgress = false;
		return result;
	}

	private void firmwareEvent(DCSSDK_FU_EVENT_TYPE type, int records, int record, DCSSDK_RESULT status) {
		if (delegate != null)
			delegate.dcssdkEventFirmwareUpdate(new FirmwareUpdateEvent(type, 0, records, record, 1, status, this));
	}

	/** An SSI management frame: length, opcode 0x80, source (host), status, the message, checksum. */
	private static byte[] ssiFrame(byte[] message) {
		byte[] frame = new byte[message.length + 6];
		frame[0] = (byte) (message.length + 4);
		frame[1] = (byte) 0x80;
		frame[2] = 0x04;
		System.arraycopy(message, 0, frame, 4, message.length);
		int sum = 0;
		for (int i = 0; i < frame.length - 2; i++)
			sum += frame[i] & 0xFF;
		frame[frame.length - 2] = (byte) (-sum >> 8);
		frame[frame.length - 1] = (byte) -sum;
		return frame;
	}

	/** Reads the opcode of an RSM message held in a transport's management buffer. */
	static class RSMResponse {
		static int getOpcode(byte[] message) {
			return message.length > 2 ? message[2] & 0xFF : -1;
		}
	}
}
