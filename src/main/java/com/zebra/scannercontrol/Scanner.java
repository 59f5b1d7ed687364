package com.zebra.scannercontrol;

import android.content.Context;

import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_COMMAND_OPCODE;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_EVENT;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_FU_EVENT_TYPE;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Session state shared by every transport (Bluetooth, BLE, USB SNAPI, USB CDC): it raises the
 * delegate's events and turns the SDK's XML commands into the CommandPackets that each transport
 * sends through processInterfaceCommand. An RSM reply is length (2 bytes), opcode, status (0 for
 * success), then the body; a get reply carries id, type, property and value for each attribute.
 */
abstract class Scanner extends DCSScannerInfo {
	static SDKHandler sdkHandler;
	static boolean FASTER_FIRMWARE_SUPPORTED;
	static boolean FASTER_FIRMWARE_THREAD_STARTED;

	/** Attribute ids of the scanner's attribute dictionary. */
	static final int ATTRIBUTE_MODEL_NUMBER = 533;
	static final int ATTRIBUTE_SERIAL_NUMBER = 534;
	/** Bytes of firmware data carried by one flash record. */
	static final int FLASH_RECORD_DATA_SIZE = 200;
	static final int FLASH_RECORD_RESPONSE_TIMEOUT = 5000;

	/** Scanners reached through this one (a cradle's), by scanner id. */
	HashMap<Integer, Scanner> auxiliaryScanners;
	int bytesSentOverBulk;
	int canSendToHost;
	int hostCapacity;

	private IDcsSdkApiDelegate delegate;
	private int notificationEventsMask;
	private boolean ready;
	private boolean firmwareUpdateInProgress;
	private String tunnelAddress;
	private String serialNumber;

	Scanner(Context context) {
	}

	/** A scanner reached through another one: it starts with that one's identity and listeners. */
	Scanner(Scanner original) {
		setScannerName(original.getScannerName());
		setScannerModel(original.getScannerModel());
		setScannerHWSerialNumber(original.getScannerHWSerialNumber());
		setConnectionType(original.getConnectionType());
		delegate = original.delegate;
		notificationEventsMask = original.notificationEventsMask;
	}

	static void setSdkHandler(SDKHandler handler) {
		sdkHandler = handler;
	}

	abstract DCSSDK_RESULT processInterfaceCommand(CommandPacket command, ResponsePacket response, boolean flag);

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

	boolean isAtleastOneActive() {
		if (isActive())
			return true;
		if (auxiliaryScanners != null)
			for (Scanner scanner : auxiliaryScanners.values())
				if (scanner.isAtleastOneActive())
					return true;
		return false;
	}

	boolean isFirmwareUpdateInProgress() {
		return firmwareUpdateInProgress;
	}

	/** The scanner's address behind its host (cradle port); "1" for a directly attached scanner. */
	void setTunnelAddress(String tunnelAddress) {
		this.tunnelAddress = tunnelAddress;
	}

	String getTunnelAddress() {
		return tunnelAddress;
	}

	String getSerialNumber() {
		return serialNumber;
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
	 * The topology of scanners behind a cradle is not read (auxiliaryScanners stays empty), and
	 * no RSM event thread runs: an RSM event only starts that scan, and a session needs no setup
	 * for the decode, image and video events that the transports raise.
	 */
	void enumerateAuxScanners(Scanner scanner) {
	}

	void rsmEvent(byte[] event) {
		refresh();
	}

	void refresh() {
		enumerateAuxScanners(this);
	}

	void stopRSMEventThread() {
	}

	void setupScannerForEvents() {
	}

	/** Asks the scanner for its packet size (RSM opcode 1); false when it gives no reply. */
	boolean getPacketSize() {
		return execute(new CommandPacket((short) 1, (ArrayList) null), true) != null;
	}

	/** Reads the model and serial number from the scanner. */
	void updateAssetInfo() {
		for (RSMAttribute attribute : getAttributes(ATTRIBUTE_MODEL_NUMBER, ATTRIBUTE_SERIAL_NUMBER)) {
			String value = String.valueOf(attribute.getAttributeValue()).trim();
			if (attribute.getAttributeID() == ATTRIBUTE_MODEL_NUMBER)
				setScannerModel(value);
			else
				serialNumber = value;
		}
	}

	DCSSDK_RESULT setStoreAttributes(CommandPacket command) {
		return execute(command, true) != null ? DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS : DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
	}

	/** Runs an SDK command given in XML; get replies are written to outXML. */
	DCSSDK_RESULT executeCommand(DCSSDK_COMMAND_OPCODE opCode, String inXML, StringBuilder outXML, boolean flag, boolean ssi) {
		if (!isActive())
			return DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_ACTIVE;
		short opcode;
		switch (opCode) {
			case DCSSDK_RSM_ATTR_GETALL: opcode = 4; break;
			case DCSSDK_RSM_ATTR_GET: opcode = 2; break;
			case DCSSDK_RSM_ATTR_SET: opcode = 5; break;
			case DCSSDK_RSM_ATTR_STORE: opcode = 6; break;
			case DCSSDK_UPDATE_FIRMWARE: return updateFirmware(ParamHelper.parseArgString(inXML));
			// The scanner starts the firmware it was sent on the management command 101, which
			// every transport sends.
			case DCSSDK_START_NEW_FIRMWARE: opcode = 101; break;
			default: opcode = (short) opCode.value;
		}
		CommandPacket command = new CommandPacket(opcode, inXML);
		if (opcode != 2 && opcode != 4 && opcode != 5 && opcode != 6)
			return processInterfaceCommand(command, new ResponsePacket(opcode), flag);
		byte[] reply = execute(command, flag);
		if (reply == null)
			return DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
		if (opcode == 2 || opcode == 4) {
			outXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><outArgs><scannerID>").append(getScannerID())
					.append("</scannerID><arg-xml><response><opcode>").append(opCode.name()).append("</opcode><attrib_list>");
			if (opcode == 4) {
				for (int i = 4; i + 1 < reply.length; i += 2)
					outXML.append(i > 4 ? "," : "").append(word(reply, i));
			} else {
				for (RSMAttribute attribute : decodeAttributes(reply))
					outXML.append("<attribute><id>").append(attribute.getAttributeID()).append("</id><datatype>").append(attribute.getDatatype())
							.append("</datatype><value>").append(xmlValue(attribute)).append("</value></attribute>");
			}
			outXML.append("</attrib_list></response></arg-xml></outArgs>");
		}
		return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
	}

	/** Sends an RSM command; the reply, or null when there is none or its status is not 0. */
	private byte[] execute(CommandPacket command, boolean flag) {
		ResponsePacket response = new ResponsePacket(command.getOpcode());
		if (processInterfaceCommand(command, response, flag) != DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS)
			return null;
		byte[] reply = response.getResponseBuffer();
		return reply.length >= 4 && reply[3] == 0 ? reply : null;
	}

	private ArrayList<RSMAttribute> getAttributes(Integer... ids) {
		byte[] reply = execute(new CommandPacket((short) 2, new ArrayList<Integer>(Arrays.asList(ids))), true);
		return reply == null ? new ArrayList<RSMAttribute>() : decodeAttributes(reply);
	}

	/**
	 * Sends the file as flash records of FLASH_RECORD_DATA_SIZE bytes, each waiting for the
	 * scanner's reply, and reports the session, the download and its progress as
	 * FirmwareUpdateEvents.
	 */
	private DCSSDK_RESULT updateFirmware(String path) {
		byte[] firmware;
		try (FileInputStream in = new FileInputStream(path)) {
			firmware = new byte[(int) in.getChannel().size()];
			for (int read = 0; read < firmware.length; )
				read += in.read(firmware, read, firmware.length - read);
		} catch (IOException | RuntimeException e) {
			return DCSSDK_RESULT.DCSSDK_RESULT_INVALID_PARAMS;
		}
		int records = (firmware.length + FLASH_RECORD_DATA_SIZE - 1) / FLASH_RECORD_DATA_SIZE;
		DCSSDK_RESULT result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
		firmwareUpdateInProgress = true;
		firmwareUpdateEvent(DCSSDK_FU_EVENT_TYPE.SCANNER_UF_SESS_START, records, 0, result);
		firmwareUpdateEvent(DCSSDK_FU_EVENT_TYPE.SCANNER_UF_DL_START, records, 0, result);
		for (int record = 0; record < records && result == DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS; record++) {
			int offset = record * FLASH_RECORD_DATA_SIZE;
			byte[] data = Arrays.copyOfRange(firmware, offset, Math.min(firmware.length, offset + FLASH_RECORD_DATA_SIZE));
			byte[] message = new byte[data.length + 4];
			message[0] = (byte) (message.length >> 8);
			message[1] = (byte) message.length;
			message[2] = 100;
			System.arraycopy(data, 0, message, 4, data.length);
			if (execute(new CommandPacket(message, FLASH_RECORD_RESPONSE_TIMEOUT), true) == null)
				result = DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
			else
				firmwareUpdateEvent(DCSSDK_FU_EVENT_TYPE.SCANNER_UF_DL_PROGRESS, records, record + 1, result);
		}
		firmwareUpdateEvent(DCSSDK_FU_EVENT_TYPE.SCANNER_UF_DL_END, records, records, result);
		firmwareUpdateEvent(DCSSDK_FU_EVENT_TYPE.SCANNER_UF_SESS_END, records, records, result);
		firmwareUpdateInProgress = false;
		return result;
	}

	private void firmwareUpdateEvent(DCSSDK_FU_EVENT_TYPE type, int maxRecords, int currentRecord, DCSSDK_RESULT status) {
		if (delegate != null)
			delegate.dcssdkEventFirmwareUpdate(new FirmwareUpdateEvent(type, 0, maxRecords, currentRecord, 1, status, this));
	}

	private static int word(byte[] data, int offset) {
		return (data[offset] & 0xFF) << 8 | data[offset + 1] & 0xFF;
	}

	/** Reads the attributes of a get reply; decoding stops at the first entry it cannot read. */
	static ArrayList<RSMAttribute> decodeAttributes(byte[] reply) {
		ArrayList<RSMAttribute> attributes = new ArrayList<RSMAttribute>();
		int i = 4;
		while (i + 4 <= reply.length) {
			int id = word(reply, i);
			char type = (char) (reply[i + 2] & 0xFF);
			i += 4;
			int size = CommandPacket.valueSize(type);
			if (size < 0 && i + 2 <= reply.length) {
				size = word(reply, i);
				i += 2;
			}
			if (size < 0 || i + size > reply.length)
				break;
			long number = 0;
			for (int b = 0; b < size && size <= 4; b++)
				number = number << 8 | reply[i + b] & 0xFF;
			Object value;
			switch (type) {
				case 'F': value = number != 0; break;
				case 'C': value = (char) number; break;
				case 'B': case 'I': case 'X': value = (short) number; break;
				case 'W': case 'L': value = (int) number; break;
				case 'D': value = number; break;
				case 'S': value = new String(reply, i, size, StandardCharsets.ISO_8859_1); break;
				default:
					ArrayList<Byte> bytes = new ArrayList<Byte>();
					for (int b = 0; b < size; b++)
						bytes.add(reply[i + b]);
					value = bytes;
			}
			attributes.add(new RSMAttribute(id, type, value, (byte) 0));
			i += size;
		}
		return attributes;
	}

	private static String xmlValue(RSMAttribute attribute) {
		Object value = attribute.getAttributeValue();
		if (value instanceof ArrayList) {
			StringBuilder hex = new StringBuilder();
			for (Object b : (ArrayList<?>) value)
				hex.append(hex.length() > 0 ? " " : "").append(String.format("0x%02X", (Byte) b));
			return hex.toString();
		}
		if (value instanceof Boolean)
			return (Boolean) value ? "1" : "0";
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Reads the opcode of an RSM message held in a transport's management buffer. */
	static class RSMResponse {
		static int getOpcode(byte[] message) {
			return message.length > 2 ? message[2] & 0xFF : -1;
		}
	}
}
