package com.jalrotor.shaded.zebra.scannercontrol;

import android.content.Context;

import com.jalrotor.shaded.zebra.scannercontrol.DCSSDKDefs.DCSSDK_COMMAND_OPCODE;
import com.jalrotor.shaded.zebra.scannercontrol.DCSSDKDefs.DCSSDK_EVENT;
import com.jalrotor.shaded.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Session state shared by every transport (Bluetooth, BLE, USB SNAPI, USB CDC): it raises the
 * delegate events and turns the SDK's XML commands into the RSM and SSI messages that each
 * transport sends through processInterfaceCommand.
 * RSM messages are: length (2 bytes, whole message), opcode, status, then the body. A get carries
 * 2-byte attribute ids; a set carries id, type and value; a get reply carries id, type, property and
 * value. Values are big endian; strings and arrays have a 2-byte length first.
 */
abstract class ScannerBase extends DCSScannerInfo {
	static SDKHandler sdkHandler;
	static boolean FASTER_FIRMWARE_SUPPORTED;
	static boolean FASTER_FIRMWARE_THREAD_STARTED;

	/** Attribute ids of the scanner's attribute dictionary. */
	static final int ATTRIBUTE_MODEL_NUMBER = 533;
	static final int ATTRIBUTE_SCALE_WEIGHT = 6017;

	HashMap<Integer, ScannerBase> auxScanners;
	int bulkCredit;
	int maxBulkCredit;
	int bulkBytesSent;

	private IDcsSdkApiDelegate delegate;
	private int notificationEventsMask;
	private boolean ready;
	private boolean initializing;
	private String tunnelAddress;

	ScannerBase(Context context) {
	}

	/** A scanner reached through another one: it starts with that one's identity and listeners. */
	ScannerBase(ScannerBase original) {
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

	abstract DCSSDK_RESULT processInterfaceCommand(ScannerMessage message, ByteArrayBuilder response, boolean flag);

	public abstract void cleanUp();

	boolean supportsSsiPlus() { return false; }

	boolean usesPollingRead() { return false; }

	boolean isFirmwareUpdateSupported() { return false; }

	DCSSDK_RESULT handleRawResponse(byte[] response, boolean notification) { return DCSSDK_RESULT.DCSSDK_RESULT_FAILURE; }

	DCSSDK_RESULT fasterFirmwareUpdate(byte[] firmware, boolean enableErrorPacket) { return DCSSDK_RESULT.DCSSDK_RESULT_OPCODE_NOT_SUPPORTED; }

	DCSSDK_RESULT sendBulkData(byte[] data, boolean flush) { return DCSSDK_RESULT.DCSSDK_RESULT_OPCODE_NOT_SUPPORTED; }

	RawAdfDataMode getDecodeDataFormat() {
		return RawAdfDataMode.RAW_ADF_DATA_OFF;
	}

	void setDelegate(IDcsSdkApiDelegate delegate) {
		this.delegate = delegate;
	}

	void setNotificationEventsMask(int mask) {
		notificationEventsMask = mask;
	}

	void setReady(boolean ready) {
		this.ready = ready;
	}

	void setInitializing(boolean initializing) {
		this.initializing = initializing;
	}

	/** Replies are handled while the scanner initializes and once it is ready. */
	boolean isDataProcessingEnabled() {
		return ready || initializing;
	}

	/** The scanner's address behind its host (cradle port); "1" for a directly attached scanner. */
	void setScannerId(String tunnelAddress) {
		this.tunnelAddress = tunnelAddress;
	}

	String getTunnelAddress() {
		return tunnelAddress;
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

	/** A session starts with decoding enabled. */
	void sendConnectCommands() {
		executeCommand(new ScannerMessage((short) DCSSDK_COMMAND_OPCODE.DCSSDK_DEVICE_SCAN_ENABLE.value, new ArrayList()));
	}

	/** Reads the model number from the scanner. */
	void updateAssetInfo() {
		List<ScannerAttribute> attributes = getAttributes(ATTRIBUTE_MODEL_NUMBER);
		if (attributes != null && !attributes.isEmpty())
			setScannerModel(String.valueOf(attributes.get(0).getValue()).trim());
	}

	/*
	 * The transports here take no further steps at these points: their readers start with the
	 * connection, and the topology of scanners behind a cradle is not read (auxScanners stays
	 * empty).
	 */
	void onConnected() {
	}

	void completeInitialization() {
	}

	void startReadThread() {
	}

	void stopRSMEventThread() {
	}

	void enumerateAuxScanners(ScannerBase scanner) {
	}

	void startTopologyScan() {
		enumerateAuxScanners(this);
	}

	/** An RSM event from the scanner (opcode 48) tells of a topology change. */
	void rsmEvent(byte[] event) {
		startTopologyScan();
	}

	DCSSDK_RESULT executeCommand(ScannerMessage message) {
		return execute(message, new ByteArrayBuilder(message.getOpcode()), false);
	}

	DCSSDK_RESULT executeOpCode(DCSSDK_COMMAND_OPCODE opCode, String inXML, StringBuilder outXML, boolean flag, boolean ssi) {
		if (!isActive())
			return DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_ACTIVE;
		short opcode;
		switch (opCode) {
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
			case DCSSDK_READ_WEIGHT:
				return readWeight(outXML);
			case DCSSDK_UPDATE_FIRMWARE:
			case DCSSDK_START_NEW_FIRMWARE:
			case DCSSDK_ABORT_UPDATE_FIRMWARE:
			case DCSSDK_ENABLE_SCALE:
			case DCSSDK_DISABLE_SCALE:
			case DCSSDK_ZERO_SCALE:
			case DCSSDK_RESET_SCALE:
				return DCSSDK_RESULT.DCSSDK_RESULT_OPCODE_NOT_SUPPORTED;
			default:
				opcode = (short) opCode.value;
		}
		ByteArrayBuilder response = new ByteArrayBuilder(opcode);
		DCSSDK_RESULT result = execute(new ScannerMessage(opcode, inXML), response, flag);
		if (result == DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS && (opcode == 2 || opcode == 4)) {
			outXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><outArgs><scannerID>").append(getScannerID())
					.append("</scannerID><arg-xml><response><opcode>").append(opCode.name()).append("</opcode>");
			byte[] reply = response.toByteArray();
			if (opcode == 4) {
				StringBuilder ids = new StringBuilder();
				for (int i = 4; i + 1 < reply.length; i += 2)
					ids.append(ids.length() > 0 ? "," : "").append(word(reply, i));
				outXML.append("<attrib_list>").append(ids).append("</attrib_list>");
			} else {
				outXML.append("<attrib_list>");
				for (ScannerAttribute attribute : decodeAttributes(reply))
					outXML.append("<attribute><id>").append(attribute.getId()).append("</id><datatype>").append(attribute.getDatatype())
							.append("</datatype><value>").append(xmlValue(attribute)).append("</value></attribute>");
				outXML.append("</attrib_list>");
			}
			outXML.append("</response></arg-xml></outArgs>");
		}
		return result;
	}

	private DCSSDK_RESULT readWeight(StringBuilder outXML) {
		List<ScannerAttribute> attributes = getAttributes(ATTRIBUTE_SCALE_WEIGHT);
		if (attributes == null || attributes.isEmpty() || !(attributes.get(0).getValue() instanceof ArrayList))
			return DCSSDK_RESULT.DCSSDK_RESULT_SCALE_NOT_PRESENT;
		ReadWeight weight = new ReadWeight(new ArrayList<ScannerAttribute>(attributes));
		outXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><outArgs><scannerID>").append(getScannerID())
				.append("</scannerID><arg-xml><weight>").append(weight.getWeight()).append("</weight><weight_mode>")
				.append(weight.getWeightMode()).append("</weight_mode><status>").append(weight.getStatus())
				.append("</status></arg-xml></outArgs>");
		return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
	}

	/** Returns the attributes the scanner reports for the ids, or null when it gives no reply. */
	List<ScannerAttribute> getAttributes(Integer... ids) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (Integer id : ids)
			list.add(id);
		ByteArrayBuilder response = new ByteArrayBuilder((short) 2);
		if (execute(new ScannerMessage((short) 2, list), response, false) != DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS)
			return null;
		return decodeAttributes(response.toByteArray());
	}

	private DCSSDK_RESULT execute(ScannerMessage message, ByteArrayBuilder response, boolean flag) {
		short opcode = message.getOpcode();
		boolean rsm = opcode == 2 || opcode == 4 || opcode == 5 || opcode == 6;
		if (rsm && message.payloadSize() == 0) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (message.getList() != null) {
				for (Object item : message.getList()) {
					int id = item instanceof Integer ? (Integer) item : ((ScannerAttribute) item).getId();
					body.write(id >> 8);
					body.write(id);
					if (item instanceof ScannerAttribute)
						encodeValue((ScannerAttribute) item, body);
				}
			}
			int length = body.size() + 4;
			message.appendBytes(new byte[] {(byte) (length >> 8), (byte) length, (byte) opcode, 0});
			message.appendBytes(body.toByteArray());
		}
		DCSSDK_RESULT result = processInterfaceCommand(message, response, flag);
		byte[] reply = response.toByteArray();
		// The fourth byte of an RSM reply is its status, 0 for success.
		if (rsm && result == DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS && (reply.length < 4 || reply[3] != 0))
			result = DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
		return result;
	}

	/** Bytes of a value of the type; -1 for strings and arrays, which carry their length. */
	static int size(char type) {
		switch (type) {
			case 'F': case 'B': case 'C': return 1;
			case 'I': case 'W': case 'X': return 2;
			case 'L': case 'D': return 4;
			default: return -1;
		}
	}

	private static void encodeValue(ScannerAttribute attribute, ByteArrayOutputStream out) {
		char type = attribute.getDatatype();
		Object value = attribute.getValue();
		out.write(type);
		byte[] bytes;
		if (value instanceof String) {
			bytes = ((String) value).getBytes(StandardCharsets.ISO_8859_1);
		} else if (value instanceof List) {
			List<?> list = (List<?>) value;
			bytes = new byte[list.size()];
			for (int i = 0; i < bytes.length; i++)
				bytes[i] = (Byte) list.get(i);
		} else {
			long number = value instanceof Boolean ? ((Boolean) value ? 1 : 0)
					: value instanceof Character ? (Character) value : ((Number) value).longValue();
			for (int i = size(type) - 1; i >= 0; i--)
				out.write((int) (number >> (8 * i)));
			return;
		}
		out.write(bytes.length >> 8);
		out.write(bytes.length);
		out.write(bytes, 0, bytes.length);
	}

	private static int word(byte[] data, int offset) {
		return (data[offset] & 0xFF) << 8 | data[offset + 1] & 0xFF;
	}

	/** Reads the attributes of a get reply; decoding stops at the first entry it cannot read. */
	static List<ScannerAttribute> decodeAttributes(byte[] reply) {
		ArrayList<ScannerAttribute> attributes = new ArrayList<ScannerAttribute>();
		int i = 4;
		while (i + 4 <= reply.length) {
			int id = word(reply, i);
			char type = (char) (reply[i + 2] & 0xFF);
			i += 4;
			int size = size(type);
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
			attributes.add(new ScannerAttribute(id, type, value));
			i += size;
		}
		return attributes;
	}

	private static String xmlValue(ScannerAttribute attribute) {
		Object value = attribute.getValue();
		if (value instanceof List) {
			StringBuilder hex = new StringBuilder();
			for (Object b : (List<?>) value)
				hex.append(hex.length() > 0 ? " " : "").append(String.format("0x%02X", (Byte) b));
			return hex.toString();
		}
		if (value instanceof Boolean)
			return (Boolean) value ? "1" : "0";
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Reads the opcode of an RSM message held in a transport's management buffer. */
	static class MgmtEventReader {
		static int getOpcode(byte[] message) {
			return message.length > 2 ? message[2] & 0xFF : -1;
		}
	}
}
