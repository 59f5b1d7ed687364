/*
 * Implements the host side of a checksummed serial packet protocol for a scanner reached over
 * Bluetooth: it parses incoming byte buffers into packets, dispatches them by type, and builds
 * outgoing command packets. Incoming bytes enter through readDataFromScanner, which diverts short
 * delta packets and otherwise runs a per-byte state machine that hands each packet with a matching
 * checksum to processData. The decode, batch and multipacket handlers collect payloads in shared
 * static buffers and raise barcodeEvent or imageEvent once a transfer completes. Outgoing commands
 * go through writeData to a static output stream, and firmware bundles go through
 * writeDataToBulkOutputStrem, which throttles on counts the scanner reports. A caller that needs a
 * reply blocks on one of two static monitors; the receive thread sets the shared iCommandStatus
 * and notifies them, so a command's result depends on that reply arriving within the timeout.
 */
package com.zebra.scannercontrol;

import android.content.Context;
import android.util.Log;

import com.zebra.scannercontrol.fipssupport.Crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Adds the Bluetooth transport to Scanner. The streams, decode buffers, management buffer, log tag
 * and command status are static, so every instance shares them, and constructing another instance
 * replaces the buffers the earlier one was using.
 */
class BluetoothScanner extends Scanner {

	/**
	 * Monitor for command ACK/NAK. Senders wait on it for up to STATUS_WAITING_TIMEOUT ms, and
	 * processAck and processNack set iCommandStatus and then notify it.
	 */
	private static final Object WAIT_OBJECT_CMD_ACK_NACK = new Object();
	/**
	 * Monitor for management responses. mgmtCommand waits on it, and processMgmtData notifies it
	 * after appending the payload to mgmtData.
	 */
	private static final Object WAIT_OBJECT_SSI_MGMT_RSP = new Object();
	/**
	 * Milliseconds a sender waits for an ACK or NAK before returning whatever iCommandStatus
	 * holds, which is still SSI_STATUS_TIMEOUT if no reply came.
	 */
	private final int STATUS_WAITING_TIMEOUT = 8000;
	/**
	 * Default milliseconds mgmtCommand waits for a management response. The FLASH_RECORD path
	 * passes its own timeout instead.
	 */
	private final int RESPONSE_WAITING_TIMEOUT = 5000;
	/**
	 * Return codes shared by the command methods. writeData returns only 1 or 0; -1 is the
	 * starting value senders set, and it is still there when no reply was recorded.
	 */
	final static int SSI_STATUS_SUCCESS = 1;
	final static int SSI_STATUS_FAILED = 0;
	final static int SSI_STATUS_TIMEOUT = -1;

	/**
	 * Largest packet size assumed when commandBundle is sized. 240 * (10 + 1) gives a 2640-byte
	 * bundle.
	 */
	static final int SSI_PACKET_SIZE = 240;
	/**
	 * Number of firmware packets held before the next call appends one more and forces a single
	 * bulk write.
	 */
	static final int OUTPUT_DATA_BUNDLE_SIZE = 10;
	/**
	 * Bytes of preamble in the first image multipacket. They are counted toward the announced
	 * total but not copied into the image.
	 */
	static final int IMAGE_PREAMBLE_SIZE = 10;
	static final int BYTE_MAX = 255;

	/**
	 * Values compared with the first two data bytes of a crypto packet in processCryptoMsg and
	 * processData.
	 */
	private static final byte CRYPTO_NAK = 0x01;
	private static final byte CRYPTO_ACK = 0x00;
	private static final byte CRYPTO_SUBOPCODE_RSP = 0x00;
	private static final byte CRYPTO_SUBOPCODE_KEY = 0x01;
	private static final byte CRYPTO_AES_KEY = 0x02;
	private static final byte CRYPTO_SHARED_KEY = 0x03;

	private static final byte ADF_ASCII = 0x01; // ASCII data
	private static final byte ADF_PAUSE = (byte) 0xC0;  //Parsing pause

	/**
	 * Sizes used to slice a key packet. The IV occupies data bytes 2 to 17 and the wrapper key
	 * occupies bytes 20 to 59.
	 */
	private static final int initializationVectorSize = 16;
	private static final int wrapperKeySize = 40; //AES256 32Bytes + 8Byte Padding

    public boolean isSsiPlusSupport() {
		return ssiPlusSupport;
	}

	/**
	 * Selects SSI+ parsing for decode data. processDecodeData, processDecodeBatchData and
	 * processMultipacketData each read it for every packet.
	 */
	private boolean ssiPlusSupport;

	int getConnectionDirection() {
        return connectionDirection;
    }

	void setConnectionDirection(int connectionDirection) {
		DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "setConnectionDirection to " + connectionDirection);
		this.connectionDirection = connectionDirection;
	}

	private int connectionDirection;

	/**
	 * Static, so the last setOutStream call from any instance decides where command packets go.
	 * writeData returns failure while it is null.
	 */
	private static OutputStream mOutStream;
	/**
	 * Static stream that receives the bundled firmware data written by writeDataToBulkOutputStrem.
	 */
	private static OutputStream mBulkOutStream;

	static final int DECODE_MODE = 0;
	static final int IMAGE_MODE = 1;
	static final int VIDEO_MODE = 2;

	static final char IMAGE_TYPE_JPEG = 0x31;
	static final char IMAGE_TYPE_TIFF = 0x34;
	static final char IMAGE_TYPE_BMP = 0x33;

	/**
	 * State of the receive machine in readDataFromScanner: 0 length, 1 type, 2 source, 3 status, 4
	 * data, 5 checksum high, 6 checksum low, 7 stop.
	 */
	private int packetState;
	/**
	 * Multipacket state kept between calls. The payload type comes from packet 0 and is 0xF3 for
	 * decode data or 0xB1 for an image; the two lengths are the bytes counted so far and the
	 * announced total.
	 */
	private int multiPacketPayloadType;
	private int multiPacketDataCurrentLen;
	private int multiPacketDataTotalLen;
	/**
	 * Number of the last accepted multipacket packet, or -1 when no transfer is open. A packet is
	 * accepted only if it is 0 or this value plus one.
	 */
	private int lastPacketNumber;
	/**
	 * Big-endian 16-bit value read from data bytes 8 and 9 of an SSI+ first decode multipacket. It
	 * is cleared together with the decode buffers.
	 */
	private static int decodeDataLength;
	/**
	 * Decode type taken from data byte 6 of multipacket packet 0 and reported with the completed
	 * barcode.
	 */
	private int barcodeType = 0;
	/**
	 * Image type read from the preamble of image packet 0.
	 */
	private char imageType = IMAGE_TYPE_JPEG;
	/**
	 * Holds firmware packets until they are sent. nextPacketSize is the fill level in bytes, and
	 * bundleOfDataPacketPointer is the number of packets held.
	 */
	private byte[] commandBundle;
	private int bundleOfDataPacketPointer = 0;
	private int nextPacketSize = 0;

	private static String TAG;

	private int totalReceived = 0; //the total size of the block of data that is contained in the Bluetooth Bulk Message.
	private int available = 0; //the remaining size of the block of data that has NOT yet sent over Bluetooth Bulk channel
	/**
	 * Set by a bulk pause packet on the receive thread and polled every 10 ms by both write paths.
	 * writeDataToBulkOutputStrem clears it after reading the new counts.
	 */
	static boolean bulkMsgReceived;
	/**
	 * Shared result of the last command. Each sender sets it, the receive thread overwrites it
	 * from an ACK, NAK or management reply, and senders return it after their wait.
	 */
	private static int iCommandStatus;
	/**
	 * Not used to build events here, but reset with rawDecodeData whenever a decode completes or a
	 * transfer restarts.
	 */
	private static ByteArrayOutputStream decodeData; // decode data buffer
	/**
	 * Collects decode payloads across continuation and multipacket packets until the barcode is
	 * complete.
	 */
	private static ByteArrayOutputStream rawDecodeData; // decode data buffer
	/**
	 * Copy of the last completed decode. A retransmitted final packet is compared with it so that
	 * duplicates can be dropped.
	 */
	private static ByteArrayOutputStream previousDecodeData; // previous decode data
	/**
	 * Management response bytes appended by processMgmtData. processInterfaceCommand copies them
	 * into the response and then resets the buffer.
	 */
	private static ByteArrayOutputStream mgmtData; // management data
	static private ByteArrayOutputStream imageData; // image data for Multipacket.

	/**
	 * Created with 256 and given the IV and wrapper key taken from crypto key packets in
	 * processCryptoMsg.
	 */
	private Crypto crypto;

	/**
	 * Creates fresh shared buffers and marks no multipacket transfer as open. initAsBTDevice sets
	 * the name, serial number, connection type and handler.
	 */
	public BluetoothScanner(Context context) {
		super(context);
		crypto = new Crypto(256);
		TAG = getClass().getSimpleName();
		initDecodeDataBuffers();
		mgmtData = new ByteArrayOutputStream();
		imageData = new ByteArrayOutputStream();
		// -1 means no transfer is open, so the next multipacket must be packet 0.
		lastPacketNumber = -1;
		multiPacketDataCurrentLen = 0;
		multiPacketDataTotalLen = 0;
		multiPacketPayloadType = 0;
		// room for a full bundle plus one more packet
		commandBundle = new byte[SSI_PACKET_SIZE * (OUTPUT_DATA_BUNDLE_SIZE + 1)];
	}

	/**
	 * Parses one received buffer. If its second byte is a delta opcode, the whole buffer goes to
	 * processDeltaCommand. Otherwise each byte runs through the state machine, which rebuilds each
	 * packet and passes it to processData only when its checksum matches, then starts again at
	 * state 0 for any further packet in the same buffer.
	 */
	protected void readDataFromScanner(byte[] aData, int iSize) {
		byte[] bData;
		char cData;
		Packet packet = null;

		// Get the delta opcodes out first
		if(iSize >= 2) {	//We'll need at least 2 bytes to check
			// A delta packet puts its opcode where a normal packet has its type, right after the
			// length byte.
			cData = (char) (aData[1]&0xff);	//Get the second byte

			if(isDeltaCommand(cData)) {	//It is definitely a delta opcode!
				processDeltaCommand(aData, iSize);
				return;
			}
		}

		// State starts at 0 on every call, so each buffer is expected to begin with a length byte.
		packetState = 0;
		for (int i = 0; i < iSize; i++) {
			cData = (char) (aData[i] & 0xff);
			switch (packetState) { //Start of a packet [So that's Ln Ty So St Da...Ck]
				case 0: // Len
					// A new Packet is built for each packet. Its checksum is computed by
					// subtracting every byte from 0x10000 as the byte arrives.
					packet = new Packet();
					packet.setLength(cData);

					//If the length is out of bounds for an SSI packet then this could be a delta opcode
					if(packet.getLength() < 4 || packet.getLength() > BYTE_MAX) {
						// A length of 2 or 3 is still examined as a possible delta packet embedded
						// later in the buffer.
						if(packet.getLength() >= 2) {

							if(iSize > i+1) { //Enough bytes remain in the array? (length is already here, only am looking for the opcode)
								cData = (char) (aData[i + 1] & 0xff);

								if (isDeltaCommand(cData)) { //at the index after the length there is another valid delta opcode

									// A delta packet spans its length byte, the given length and
									// one more byte; for example, length 2 at i = 0 copies bytes 0
									// to 3. copyOfRange pads with zeros if the buffer ends early.
									bData = Arrays.copyOfRange(aData, i, i + packet.getLength() + 2);  //Copy the data from the data stream
									processDeltaCommand(bData, bData.length);

									//Adjust the pointers to jump past what was already processed by the delta function
									i += (packet.getLength() + 1);	//The loop increment adds the last byte
									packetState = 0;
									break;
								}
							}
						}
						//if the length doesn't make sense, stop parsing this buffer
						packetState = 7;

						// Stepping back makes the next iteration reread this byte in state 7,
						// which sets i to iSize and drops the rest of the buffer.
						i--;	//Revisit this byte in state 7, which ends the loop
						continue;
					}

					// Checksum seed. For the packet 04 D0 04 00, 0x10000 - 216 = 0xFF28, which
					// must equal the two trailing checksum bytes FF 28.
					packet.setComputedChecksum(0x10000);
					packet.setComputedChecksum(packet
							.getComputedChecksum() - cData);
					packetState = 1;
					break;
					
				case 7: 	// Invalid length: end the loop
					i = iSize;
					break;

				case 1: // Type
					packet.setType(cData);
					packet.setComputedChecksum(packet
							.getComputedChecksum() - cData);
					packetState = 2;
					break;

				case 2: // Source
					packet.setSource(cData);
					packetState = 3;
					packet.setComputedChecksum(packet
							.getComputedChecksum() - cData);
					break;

				case 3: // Status
					packet.setStatus(cData);
					packet.setComputedChecksum(packet
							.getComputedChecksum() - cData);
					// The length counts the four header bytes, so length 4 means no data and goes
					// straight to the checksum.
					if (packet.getLength() == 4)
						packetState = 5;
					else
						packetState = 4;
					// bytesReceived counts header plus data bytes, so the data index is
					// bytesReceived - 4.
					packet.setBytesReceived(4);
					break;

				case 4: // Data
					packet.getData()[packet.getBytesReceived() - 4] = cData;
					packet.setBytesReceived(packet.getBytesReceived() + 1);
					packet.setComputedChecksum(packet
							.getComputedChecksum() - cData);
					// Data ends when header plus data bytes reach the length field; for example,
					// length 6 takes two data bytes.
					if (packet.getBytesReceived() == packet.getLength())
						packetState = 5;
					break;

				case 5: // Checksum Hi
					// Writes a 0 after the last data byte. processDecodeBatchData copies only the
					// length - 4 data bytes, so it does not read this terminator.
					packet.getData()[packet.getBytesReceived() - 4] = 0;
					// The high byte is shifted up first, and the low byte is ORed in at the next
					// state to form the 16-bit checksum.
					packet.setChecksum(cData << 8);
					packetState = 6;
					break;

				case 6: // Checksum Low
					packet.setChecksum(cData | packet.getChecksum());
					// A packet whose checksum does not match is discarded without any reply.
					if (packet.getChecksum() == packet
							.getComputedChecksum())
						processData(packet);
					// If bytes remain, parsing resumes at state 0 for the next packet. Otherwise
					// the state stays at 6 and the loop ends.
					if (iSize > (i + 1)) {
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "RECEIVED DATA CONTAINS MORE THAN ONE SSI PACKET");
						packetState = 0;
					}
					break;
				default:
					break;
			}		}
	}
	
	/**
	 * Returns true for exactly the three opcodes that processDeltaCommand handles. Any other value
	 * lets the buffer be parsed as normal packets.
	 */
	private boolean isDeltaCommand(char cmd){
		if((cmd == (char)0x70) || (cmd == (char)0x72) || ((char)(cmd&0xFF) == (char)0x93)){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Dispatches on the opcode in byte 1. The Packet passed on is empty because none of the three
	 * handlers reads packet content, and an unknown opcode does nothing.
	 */
	private void processDeltaCommand(byte[] aData, int iSize){
		Packet packet = new Packet();
		char cData = (char)(aData[1]&0xff);
		switch(cData){
			case (char)0x70:	//SESSION_LOCK_REQ
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processDeltaCommand SESSION_LOCK_REQ");
				processSessionReq(packet);
				break;
			case (char)0x72:	//SESSION_LOCK_END
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processDeltaCommand SESSION_LOCK_END");
				processLockEnd(packet);
				break;
			case (char)0x93:	//SSI_PARAM_BARCODE
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processDeltaCommand SSI_PARAM_BARCODE");
				processParamBarcode(packet);	//This function just sends back an ACK every time
				break;
		}		
	}
	
	/**
	 * Replies through ackParamBarcode and ignores its result.
	 */
	private void processParamBarcode(Packet packet){
		ackParamBarcode();
	}

	/**
	 * Routes a checksum-verified packet by its type byte. Each handler decides whether to send a
	 * reply or notify a waiting sender, and unknown types are only logged.
	 */
	private void processData(Packet packet) {
		boolean isAuth = true;
		switch (packet.getType()) {
			case 0xF7: // IMAGER_MODE
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData IMAGER_MODE");
				processImagerMode(packet);
				break;
			case 0xF3: // DECODE_DATA
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData DECODE_DATA");
				processDecodeData(packet);
				break;
			case 0xD6: // BATCH_DATA
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData BATCH_DATA");
				processDecodeBatchData(packet);
				break;
			case 0x91: // SSI_SCANNER_INIT
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData SSI_SCANNER_INIT");
				// The init packet releases a sender waiting for an ACK, such as sendHostInit,
				// before faster-firmware support is read from it.
				processAck();
				checkFasterFirmwareUpdateSupport(packet);
				break;
			case 0x73: // SSI_MULTIPACKET
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData SSI_MULTIPACKET");
				processMultipacketData(packet);
				break;
			case 0x80: // SSI_MGMT_COMMAND
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData SSI_MGMT_COMMAND");
				processMgmtData(packet);
				break;
			case 0x65:  //SSI Crypto
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData crypto packet data");
				// processCryptoMsg checks the key material. An ACK or NAK that releases a waiting
				// sender is produced only when the first data byte is 0x01; other crypto packets
				// notify no waiter.
				isAuth = (processCryptoMsg(packet));
				if((byte)(packet.getData()[0]) == CRYPTO_NAK) {
					if (isAuth) {
						processAck();
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData Crypto Ack");
					} else {
						processNack();
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData Crypto Nak");
					}
				}
				break;
			case 0xD0: // CMD_ACK
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData CMD_ACK");
				processAck();
				break;
			case 0xD1: // CMD_NAK
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData CMD_NAK");
				processNack();
				break;
			case 0x79: // SSI_BT_BULK_PAUSE
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData SSI_BT_BULK_PAUSE");
				// A bulk pause packet carries two big-endian 32-bit counts: bytes the scanner has
				// received (data 0 to 3) and room still available (data 4 to 7). The flag releases
				// the polling loops in the write methods.
				totalReceived = calculateTotalReceivedDataOverBTBulk(packet);
				available = calculateAvailableDataOverBTBulk(packet);
				bulkMsgReceived = true;
				break;
			default:
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "Error: processData default case reached.");
				break;
		}
	}

	/**
	 * Reads data bytes 0 to 3 as a big-endian int; for example, 00 00 10 00 gives 4096.
	 */
	private int calculateTotalReceivedDataOverBTBulk(Packet packet)
	{
		byte[] arr = new byte[4];
		System.arraycopy(convertUnsignedIntoInteger(packet.getData()), 0, arr, 0, 4);
		int totalReceivedData = convertToInt(arr);
		return totalReceivedData;
	}

	/**
	 * Same as calculateTotalReceivedDataOverBTBulk, but for data bytes 4 to 7.
	 */
	private int calculateAvailableDataOverBTBulk(Packet packet)
	{
		byte[] arr = new byte[4];
		System.arraycopy(convertUnsignedIntoInteger(packet.getData()), 4, arr, 0, 4);
		int availableData = convertToInt(arr);
		return availableData;
	}

	/**
	 * Keeps the low 8 bits of each char. The whole data array is converted even though the callers
	 * read only 8 bytes of it.
	 */
	private byte[] convertUnsignedIntoInteger(char[] data)
	{
		byte[] arr = new byte[data.length];
		for(int i=0; i<data.length; i++)
		{
			arr[i] = (byte)(data[i] & 0xff);
		}
		return arr;
	}

	/**
	 * buf[0] is the most significant byte, so 00 01 00 00 gives 65536. Masking each byte keeps
	 * negative bytes from sign-extending.
	 */
	private int convertToInt(byte[] buf)
	{
		// convert bytes to int
		int iVal;
		iVal = (buf[0]&0xff)<<24;
		iVal += (buf[1]&0xff)<<16;
		iVal += (buf[2]&0xff)<<8;
		iVal += (buf[3]&0xff);

		// Return
		return iVal;
	}

	/**
	 * Room left for bulk data: the last reported available bytes minus what has been sent beyond
	 * the scanner's received count. For example, available 4096, totalReceived 10000 and bytesSent
	 * 11000 give 4096 - 1000 = 3096.
	 */
	public int getBulkInfo(int bytesSent) {
		return available-(bytesSent-totalReceived);
	}

	/**
	 * Reads a queue size from data byte 36 of the scanner init packet and sets
	 * Scanner.FASTER_FIRMWARE_SUPPORTED to whether that size is non-zero. The check is against the
	 * data array size, not the packet length field.
	 */
	private void checkFasterFirmwareUpdateSupport(Packet packet) {
		int queueSize = 0;
		String dqstr = "";
		if(packet.getData().length> 36) {
			// a non-zero queue size indicates support for faster firmware update
			char data = packet.getData()[36];
			// Formatting as four hex digits and parsing back gives the same value; for example,
			// 0x0A becomes 000a and then 10.
			dqstr = String.format("%04x", Integer.valueOf(data));
			queueSize = Integer.parseInt(dqstr, 16);
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "Faster Firmware Update queue size: "+queueSize);

		}
		if(queueSize!=0)
			FASTER_FIRMWARE_SUPPORTED = true;
		else
			FASTER_FIRMWARE_SUPPORTED = false;
		// Cleared on every init packet, whether or not support was found.
		FASTER_FIRMWARE_THREAD_STARTED = false;
	}
	
	/**
	 * Imager mode packets are acknowledged without using their status byte.
	 */
	private void processImagerMode(Packet packet) {
		char status = packet.getData()[0];
		cmdAck();
	}
	
	private void processLockEnd(Packet packet){
		cmdAck();
	}

	/**
	 * Answers a session lock request with a three-byte type 0x71 packet that has no status byte.
	 * The checksum is -(3 + 113) = 0xFF8C, so the bytes sent are 03 71 00 FF 8C.
	 */
	private void processSessionReq(Packet packet) {
		char scdBuff[] = new char[257];
		int scdPtr = 0;
		String scdBuffStr;
		int y;

		// Length
		scdBuff[scdPtr++] = 0x00;
		// Type
		scdBuff[scdPtr++] = 0x71;
		// Source
		scdBuff[scdPtr++] = 0x00;

		// Update length
		scdBuff[0] = 3;

		// Checksum
		int checksum = 0;
		// Sums the bytes before the checksum. The loop stops at the length stored in scdBuff[0],
		// which is why the length is written before this loop.
		for (int i = 0; i < scdBuff[0]; checksum += scdBuff[i++])
			;
		// Negating gives the two's complement, so the receiver's 0x10000 minus all bytes equals
		// the 16-bit checksum.
		checksum = -checksum;

		// HI - Take InMSB then throwaway MSB
		scdBuff[y = scdPtr++] = (char) (checksum >> 8 & 0xff);
		// LOW - Take inLSB & throw away MSB
		scdBuff[++y] = (char) (checksum & 0xff);

		try {
			// ISO-8859-1 maps each char from 0 to 255 to one byte of the same value, so the char
			// buffer becomes the exact bytes sent.
			scdBuffStr = String.valueOf(scdBuff, 0, y + 1);
			writeData(scdBuffStr.getBytes("ISO-8859-1"));
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Validates a crypto packet. A key packet (0x01, 0x02) installs its IV and wrapper key through
	 * crypto.setKeyInfo and returns that call's result. An ACK response (0x00, 0x00) returns true.
	 * Anything else, including a payload under two bytes, returns false.
	 */
	private boolean processCryptoMsg(Packet packet) {
		char[] packetData = packet.getData();
		// Data length without the four header bytes; the chars are narrowed to bytes below.
		int len = packet.getLength() - 4; //remove header length
		if (len < 2) {
			return false;
		}
		byte[] data = new byte[len];
		for (int i = 0; i < len; i++) {
			data[i] = (byte) packetData[i];
		}

			if (data[0] == CRYPTO_NAK && (CRYPTO_AES_KEY == data[1])) {
				// The wrapper key ends at offset 20 + 40 = 60, so shorter payloads are rejected
				// before any copy.
				if (len < 20 + wrapperKeySize) {
					return false;
				}
				try {
					// the wrapper key starts at offset 20
					byte[] warpperKey = new byte[wrapperKeySize];
					System.arraycopy(data, 20, warpperKey, 0, wrapperKeySize);
					//get the IV from packet (IV is located after header)
					byte[] iv = new byte[initializationVectorSize];
					System.arraycopy(data, 2, iv, 0, initializationVectorSize);
					// An exception from the key setup is logged and treated the same as a failed
					// key.
					return crypto.setKeyInfo(warpperKey, iv);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
			else if ((CRYPTO_ACK == data[0]) && (CRYPTO_SUBOPCODE_RSP == data[1])) {
				//ack for CMD_CRYPTO_RSP.  Not encrypted.
				return true;
			}
			return false;
	}

	/**
	 * Handles single-packet decode data. Status bit 0x02 marks a continuation, which is only
	 * buffered. A packet without that bit completes the barcode, which goes to barcodeEvent unless
	 * bit 0x01 marks a retransmit identical to the previous barcode. In SSI+ mode a host result
	 * follows the final packet; otherwise every packet gets a plain ACK.
	 */
	private void processDecodeData(Packet packet) {
		boolean active_status = true;
		int status = packet.getStatus();
		if ((status & 0x02) > 0) {
			try {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA decode data Continuation enqueue into buffer");
				// The SSI+ slice is null for packets of length 8 or less and then adds nothing.
				// The plain format copies length - 5 bytes after the type byte.
				if (isSsiPlusSupport()) {
					byte[] rawData = SSIDecodeDataPlus.getRawDecodeData(packet);
					if(rawData != null)
						rawDecodeData.write(rawData);
				}else {
					rawDecodeData.write(SSIDecodeData.getDecodeData(packet));
				}
			} catch (IOException e) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Exception occurred. " + e.getMessage());
				e.printStackTrace();
			}
		} else //Final packet
		{
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Final packet received");
			try {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA decode data enqueue into buffer");
				if (isSsiPlusSupport()) {
					byte[] rawData = SSIDecodeDataPlus.getRawDecodeData(packet);
					if(rawData != null)
						rawDecodeData.write(rawData);
				}else {
					rawDecodeData.write(SSIDecodeData.getDecodeData(packet));
				}
			} catch (IOException e) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Exception occurred. " + e.getMessage());
				e.printStackTrace();
			}

			if ((status & 0x01) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA retransmit");
				// The comparison uses the whole accumulated buffer, so only an exact repeat of the
				// last barcode is suppressed.
				if (previousDecodeData != null && Arrays.equals(previousDecodeData.toByteArray(), rawDecodeData.toByteArray())) {
					active_status = false;
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA retransmit and same as previous barcode. Ignore this.");
				}
			}
			if (active_status) {
				// The raw buffer is converted into event bytes according to the SSI+ flag and the
				// operation mode. The type comes from data byte 0 of this final packet.
				byte[] decodeDataForBarcodeEvent = DecodeDataProcessor.getDecodeDataForBarcodeEvent(rawDecodeData, isSsiPlusSupport(), getOperationMode());
				int decodeDataType = SSIDecodeData.getDecodeDataType(packet);

				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Barcode Data = " + DebugConfig.GetLogHexString(decodeDataForBarcodeEvent) + " Type = " + decodeDataType);
				barcodeEvent(decodeDataForBarcodeEvent, decodeDataType);
			}
			// Saved before clearing so that the next retransmit can be compared, even when this
			// barcode itself was suppressed.
			previousDecodeData = copyDecodeData(rawDecodeData);
			clearDecodeDataBuffers();
			// SSI+ replies with host result error code 1 and no operation bits.
			if(isSsiPlusSupport()) cmdHostResult((byte) 0x01, false, false);
		}
		// Without SSI+, continuation and final packets are acknowledged alike.
		if(!isSsiPlusSupport()) cmdAck();
	}

	/**
	 * Reassembles decode (0xF3) or image (0xB1) data sent in numbered packets. Packet 0 opens a
	 * transfer and announces its total size; a later packet must follow in sequence or it is NAKed
	 * with code 1. Each accepted packet is acknowledged by number, and when the counted bytes
	 * reach the total, a host result is sent and the barcode or image event is raised.
	 */
	private void processMultipacketData(Packet packet) {

		// The packet number is data byte 0; in later packets the payload starts at byte 1.
		int currentPacketNumber = packet.getData()[0];

		DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
				"processMultipacketData: Packet Number =  " + currentPacketNumber + " last packet number = " + lastPacketNumber);

		// After packet 255 has been accepted, the received number is replaced by last + 1. For
		// example, last 255 with a received byte of 0 becomes 256 instead of restarting as packet
		// 0.
		if (lastPacketNumber >= BYTE_MAX) {
			//The one-byte packet number wraps after 255, so keep counting from the last packet number.
			currentPacketNumber  = lastPacketNumber + 1;
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
					"processMultipacketData: WORKAROUND required. More than 255 packets. Making currentPacketNumber = "
							+ currentPacketNumber);
		}

		// Payload of a later packet: the length minus the four header bytes and the number byte. A
		// length under 5 is NAKed.
		int processingPacketLen = packet.getLength() - 5;
		if (processingPacketLen < 0) {
			cmdNak((byte) 0x01);
			return;
		}
		// Minimum first-packet lengths are 20 for an image and 14 (SSI+) or 11 (plain) for decode
		// data; other payload types have no minimum.
		if (currentPacketNumber == 0) {
			int firstPayloadType = packet.getData()[1];
			int firstPacketMinLength = 0;
			if (0xB1 == firstPayloadType) {
				firstPacketMinLength = 10 + IMAGE_PREAMBLE_SIZE;
			} else if (0xF3 == firstPayloadType) {
				firstPacketMinLength = isSsiPlusSupport() ? 14 : 11;
			}
			if (packet.getLength() < firstPacketMinLength) {
				cmdNak((byte) 0x01);
				return;
			}
			// A packet 0 while a transfer is open restarts the transfer and drops the decode and
			// image data collected so far.
			if (lastPacketNumber != -1) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
						"New processMultipacketData session while previous is not terminated");
				clearDecodeDataBuffers();
				imageData.reset();
			}
			// Packet 0 carries the payload type in data byte 1 and a big-endian total length in
			// bytes 2 to 5, followed by a header specific to the type.
			lastPacketNumber = 0;
			multiPacketPayloadType = packet.getData()[1];

			multiPacketDataCurrentLen = 0;
			multiPacketDataTotalLen = 0;

			// The total is assembled most significant byte first; for example, bytes 00 00 01 F4
			// give 500.
			multiPacketDataTotalLen = multiPacketDataTotalLen
					| (packet.getData()[2] << 24);
			multiPacketDataTotalLen = multiPacketDataTotalLen
					| (packet.getData()[3] << 16);
			multiPacketDataTotalLen = multiPacketDataTotalLen
					| (packet.getData()[4] << 8);
			multiPacketDataTotalLen = multiPacketDataTotalLen
					| (packet.getData()[5]);

			// length - 10 removes the four header bytes plus the number byte, the type byte and
			// the four length bytes. SSI+ decode data removes three more.
			if ((0xF3 == multiPacketPayloadType) && isSsiPlusSupport()) processingPacketLen = packet.getLength() - 13;
			else processingPacketLen = packet.getLength() - 10;

			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,
					TAG,
					"processMultipacketData: First Packet Payload Type =  "
							+ (String.format("%02x", multiPacketPayloadType))
							+ " Size =  " + multiPacketDataTotalLen);

		} else if (currentPacketNumber != lastPacketNumber + 1) {
			// Out-of-sequence packet. lastPacketNumber is left unchanged, so the same next number
			// is still expected.
			cmdNak((byte) 0x01);
			return;

		} else {
			// Only later packets update lastPacketNumber here; packet 0 set it to 0 above.
			lastPacketNumber = currentPacketNumber;
		}

		if (0xF3 == multiPacketPayloadType) {
			try {
				if (currentPacketNumber == 0) {
					// The decode type is data byte 6 of packet 0 and is kept for the final event,
					// so one byte fewer is left for data.
					barcodeType = packet.getData()[6];
					processingPacketLen = processingPacketLen - 1;
				}

				// Later packets are copied from offset 1. The first SSI+ packet is copied from
				// offset 7, and so is the first plain packet. Example: an SSI+ first packet of
				// length 240 gives 240 - 13 - 1 = 226, plus 3 makes 229 bytes from offsets 7 to
				// 235.
				if (isSsiPlusSupport()) rawDecodeData.write(SSIMultipacketDecodeDataPlus.getRawDecodeData(packet, processingPacketLen, currentPacketNumber));
				else rawDecodeData.write(SSIMultipacketDecodeData.getDecodeData(packet, processingPacketLen, currentPacketNumber));

				// The first SSI+ packet carries 3 more bytes of raw decode data
				if (isSsiPlusSupport() && currentPacketNumber == 0) {
					// Adding the three extra bytes keeps multiPacketDataCurrentLen equal to what
					// was written to rawDecodeData. The completion check below compares that count
					// with the announced total.
					multiPacketDataCurrentLen = multiPacketDataCurrentLen + processingPacketLen + 3;
					// Combines data bytes 8 and 9 big-endian; for example, 0x01 and 0x2C give 300.
					decodeDataLength = getInt(packet.getData()[8], packet.getData()[9]);
				} else {
					multiPacketDataCurrentLen = multiPacketDataCurrentLen + processingPacketLen;
				}

				// Acknowledges with lastPacketNumber, which cmdMPAck reduces modulo 256 for
				// packets past 255.
				cmdMPAck(lastPacketNumber);
				DebugConfig.logAsMessage(
						DebugConfig.DEBUG_TYPE.TYPE_DEBUG,
						TAG,
						"Total Received = " + multiPacketDataCurrentLen
								+ " Current Packet Data Length =  "
								+ processingPacketLen
								+ " Total Length = " + multiPacketDataTotalLen);

				// Completion is decided by byte count, not by a last-packet flag, and a count
				// above the total also completes.
				if (multiPacketDataCurrentLen >= multiPacketDataTotalLen) {

					cmdHostResult((byte) 1, false, false);
					byte[] decodeDataForBarcodeEvent = DecodeDataProcessor.getDecodeDataForBarcodeEvent(rawDecodeData, isSsiPlusSupport(), getOperationMode());
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Barcode Data = " + DebugConfig.GetLogHexString(decodeDataForBarcodeEvent) + " Type = " + barcodeType);
					barcodeEvent(decodeDataForBarcodeEvent, barcodeType);
					// Clearing the buffers and setting -1 closes the transfer, so the next
					// multipacket must be packet 0.
					clearDecodeDataBuffers();
					lastPacketNumber = -1;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (0xB1 == multiPacketPayloadType) {
			try {
				// For images the count is taken before the preamble is subtracted, so the 10
				// preamble bytes count toward the announced total.
				multiPacketDataCurrentLen = multiPacketDataCurrentLen + processingPacketLen;
				if (currentPacketNumber == 0) {
					// For example, a first image packet of length 240 counts 230 bytes but copies
					// 220, from data offsets 16 to 235.
					processingPacketLen = processingPacketLen - IMAGE_PREAMBLE_SIZE;
					// The image type is read from data byte 14 of packet 0 through ImagePreamble.
					imageType = ImagePreamble.getImageType(packet);
				}

				imageData.write(SSIMultipacketImageDataPlus.getImageData(packet, processingPacketLen, currentPacketNumber));

				cmdMPAck(lastPacketNumber);
				DebugConfig.logAsMessage(
						DebugConfig.DEBUG_TYPE.TYPE_DEBUG,
						TAG,
						"Total Received = " + multiPacketDataCurrentLen
								+ " Current Packet Data Length =  "
								+ processingPacketLen
								+ " Total Length = " + multiPacketDataTotalLen);

				if (multiPacketDataCurrentLen >= multiPacketDataTotalLen) {
					cmdHostResult((byte) 1, false, false);
					// The event receives the whole image as one array, and the buffer is reset
					// afterwards.
					byte[] jpgData = imageData.toByteArray();

					imageEvent(jpgData);

					// The image buffer is reset when a transfer completes or restarts.
					imageData.reset();
					lastPacketNumber = -1;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds a file name from a fixed prefix, the current time formatted as yyyyMMdd_HHmmss and an
	 * extension chosen by image type. An unknown type gets no extension.
	 */
	private String getFileName(char ImageType){
		//Default
		String szOutputFile = "ASSDK_IMG_"+new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());

		//Set the actual file type
		switch(ImageType){
			case IMAGE_TYPE_BMP:	//Bitmap - 3/0x33
			    szOutputFile += "_.bmp";
			    break;
			case IMAGE_TYPE_TIFF:	//Tiff - 4/0x34
			    szOutputFile += "_.tif";
			    break;
			case IMAGE_TYPE_JPEG:	//Jpeg
			    szOutputFile += "_.jpg";
			    break;
			default:
			    break;
		}

		return szOutputFile;
	}
	
	/**
	 * Stores one management response and wakes mgmtCommand. The payload is appended and
	 * iCommandStatus is set to success while the monitor is held, so the waiter sees both once it
	 * reacquires the lock.
	 */
	private void processMgmtData(Packet packet) {
		synchronized (WAIT_OBJECT_SSI_MGMT_RSP) {
			// values in packet.getData()
			try {
				// Payload length without the four header bytes; each char is narrowed to a byte.
				int len = packet.getLength() - 4;
				byte[] data = new byte[len];
				char[] packetData = packet.getData();
				for(int i = 0; i < len; i++)
					data[i] = (byte) packetData[i];
				mgmtData.write(data);
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, "processMgmtData mgmtData.write ", DebugConfig.GetLogHexString(data));
			} catch (IOException e) {
				e.printStackTrace();
			}
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processMgmtData notify WAIT_OBJECT_SSI_MGMT_RSP");
			iCommandStatus = SSI_STATUS_SUCCESS;
			// notify wakes a single waiting thread; the status and data stay set either way.
			WAIT_OBJECT_SSI_MGMT_RSP.notify();
		}
	}

	/**
	 * Handles batch data with the same continuation, retransmit and reply rules as
	 * processDecodeData. The length - 4 data bytes are copied, zeros included.
	 */
	private void processDecodeBatchData(Packet packet) {
		// Uses the same status bits as processDecodeData: 0x02 for continuation and 0x01 for
		// retransmit.
		boolean active_status = true;
		char[] data;
		int continuation = packet.getStatus() & 2;
		if (continuation > 0) {
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
					"ProtocolDefs.BATCH_DATA decode data Continuation enqueue into buffer");
			data = packet.getData();
			// write(int) keeps the low 8 bits of each char, so the bytes go in unchanged.
			for (int i = 0; i < packet.getLength() - 4; i++)
				rawDecodeData.write(data[i]);
		} else //Final packet
		{
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
					"ProtocolDefs.BATCH_DATA Final packet received");
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
					"ProtocolDefs.BATCH_DATA decode data enqueue into buffer");
			char[] packetData = packet.getData();
			for (int i = 0; i < packet.getLength() - 4; i++)
				rawDecodeData.write(packetData[i]);

			if ((packet.getStatus() & 0x01) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
						"ProtocolDefs.BATCH_DATA retransmit");
				if (previousDecodeData != null && Arrays.equals(previousDecodeData.toByteArray(), rawDecodeData.toByteArray())) {
					active_status = false;
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
							"ProtocolDefs.BATCH_DATA retransmit and same as previous barcode. Ignore this.");
				}
			}
			if(active_status)
			{
				// An empty buffer is skipped because decodeBatchBarcode reads index 0 before any
				// length check.
				if(rawDecodeData.size() > 0)
				{
					decodeBatchBarcode(rawDecodeData);
				}
			}
			// Saved even when a retransmit was suppressed, so the next comparison uses this batch.
			previousDecodeData = copyDecodeData(rawDecodeData);
			clearDecodeDataBuffers();
			if(isSsiPlusSupport()) cmdHostResult((byte) 0x01, false, false);
		}
		if(!isSsiPlusSupport()) cmdAck();
	}

	/**
	 * Splits batch data into records laid out as [length][type][length bytes] and raises one
	 * barcodeEvent per non-empty record. For example, 02 08 41 42 gives type 8 with bytes 41 42
	 * and moves seek to 4. A truncated record throws ArrayIndexOutOfBoundsException, which is
	 * logged, and events already raised stay raised.
	 */
	private void decodeBatchBarcode(ByteArrayOutputStream batchByteStream) {
		try {
			byte[] batchByte = batchByteStream.toByteArray();
			int seek = 0;
			do
			{
				// Both header bytes are read as unsigned, so lengths and types from 128 to 255
				// keep their values.
				short barcodeType = convertByteToShort(batchByte[seek + 1]);
				short len = convertByteToShort(batchByte[seek]);
				byte []barcode = new byte[len];
				// A zero-length record raises no event but still advances past its two header
				// bytes.
				if(len>0) {
					System.arraycopy(batchByte, seek + 2, barcode, 0, len);
					barcodeEvent(barcode, barcodeType);
				}
				seek += (len + 2);

			}while(seek < batchByte.length);
		}catch (ArrayIndexOutOfBoundsException ex){
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_ERROR, TAG,
					"** Barcode Bytes Missing from Reader **");
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_ERROR, TAG,
					ex.getMessage());
		}
	}

	/**
	 * Unsigned view of a byte: -1 becomes 255 and 0x7F stays 127.
	 */
	private short convertByteToShort(byte b) {
		if (b < 0) {
			return (short) (b + 256);
		} else {
			return (short) b;
		}
	}

	/**
	 * Resets both decode buffers and the SSI+ length; the streams are reused, not replaced.
	 */
	private void clearDecodeDataBuffers()
	{
		decodeData.reset();
		rawDecodeData.reset();
		decodeDataLength = 0;
	}

	/**
	 * Snapshot copy, so later resets of the source leave previousDecodeData intact.
	 */
	private static ByteArrayOutputStream copyDecodeData(ByteArrayOutputStream source) {
		ByteArrayOutputStream copy = new ByteArrayOutputStream();
		byte[] bytes = source.toByteArray();
		copy.write(bytes, 0, bytes.length);
		return copy;
	}

	/**
	 * Unsigned big-endian 16-bit value; for example, 0x01 and 0x2C give 300. Masking stops
	 * negative bytes from sign-extending.
	 */
	private static int getInt(byte a, byte b){
		return ((a&0xFF)<<8) | (b&0xFF);
	}
	
	/**
	 * Char overload for packet data. Chars from readDataFromScanner are already 0 to 255, so no
	 * masking is applied.
	 */
	private int getInt(char a, char b){
		return (a<<8) | b;
	}

	/**
	 * Records failure and wakes one thread waiting for an ACK or NAK.
	 */
	private void processNack() {
		synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData notify WAIT_OBJECT_CMD_ACK_NACK: Status SSI_STATUS_FAILED.");
			iCommandStatus = SSI_STATUS_FAILED;
			WAIT_OBJECT_CMD_ACK_NACK.notify();
		}
	}

	/**
	 * Records success and wakes one thread waiting for an ACK or NAK. It is also called for the
	 * scanner init packet and for accepted crypto key packets.
	 */
	private void processAck() {
		synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData notify WAIT_OBJECT_CMD_ACK_NACK: Status SSI_STATUS_SUCCESS.");
			iCommandStatus = SSI_STATUS_SUCCESS;
			WAIT_OBJECT_CMD_ACK_NACK.notify();
		}
	}

	/**
	 * Writes one command packet to the shared output stream. When faster firmware update is on, it
	 * first loops until canSendToHost equals hostCapacity, polling every 10 ms for a bulk pause
	 * packet and refreshing canSendToHost from getBulkInfo. It returns 1 after a completed write,
	 * or 0 when the stream is null or the write or sleep throws.
	 */
	protected int writeData(byte[] bData) {
		try {
		    Log.i(TAG, bData.length+" SSI bytes sent: " + DebugConfig.GetLogHexString(bData));

			//wait if necessary for the bulk to send more data
			if(Scanner.FASTER_FIRMWARE_SUPPORTED) {
				while (canSendToHost != hostCapacity) {
					// Sleeps in 10 ms steps until processData sets bulkMsgReceived on the receive
					// thread.
					while (!bulkMsgReceived) {
						Thread.sleep(10);
						//check if the message has been received and quickly end while looping
						if(bulkMsgReceived)
							break;
					}
					canSendToHost = getBulkInfo(bytesSentOverBulk);
				}
			}
			if(BluetoothScanner.mOutStream!=null) {
				mOutStream.write(bData);
				return SSI_STATUS_SUCCESS;
			}			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return SSI_STATUS_FAILED;
	}

	/**
	 * Writes a firmware bundle to the bulk stream only when its size is below canSendToHost.
	 * Otherwise it waits for a bulk pause packet, recomputes the room with getBulkInfo and clears
	 * the flag. After writing, it subtracts the size from canSendToHost and adds it to
	 * bytesSentOverBulk, which getBulkInfo uses next time.
	 */
	protected int writeDataToBulkOutputStrem(byte[] bData) {
		try {
			Log.i(TAG, bData.length+" SSI bytes sent: " + DebugConfig.GetLogHexString(bData));
			//wait if necessary for the bulk to send more data
			while (bData.length >= canSendToHost) {
				while (!bulkMsgReceived) {
					Thread.sleep(10);
					//check if the message has been received and quickly end while looping
					if(bulkMsgReceived)
						break;
				}
				canSendToHost = getBulkInfo(bytesSentOverBulk);
				// Clearing the flag here means each pass of the outer loop waits for a new pause
				// packet instead of reusing the last report.
				bulkMsgReceived=false;
			}
			// Counters are updated only after a completed write; an IOException leaves them
			// unchanged and returns failure.
			mBulkOutStream.write(bData);
			canSendToHost-=bData.length;
			bytesSentOverBulk+=bData.length;
			return SSI_STATUS_SUCCESS;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return SSI_STATUS_FAILED;
	}

	private void initDecodeDataBuffers() {
		decodeData = new ByteArrayOutputStream();
		rawDecodeData = new ByteArrayOutputStream();
	}

	/**
	 * Configures this instance as a normal Bluetooth connection and returns it for chaining. The
	 * bundle array is recreated empty.
	 */
	public BluetoothScanner initAsBTDevice(String hwSerialNum, String deviceName, String address, SDKHandler sdkHandler) {
		super.setScannerName(deviceName);
		super.setScannerHWSerialNumber(hwSerialNum);
	    setConnectionType(DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL);
		setTunnelAddress("1");
		setSdkHandler(sdkHandler);
		commandBundle = new byte[SSI_PACKET_SIZE * (OUTPUT_DATA_BUNDLE_SIZE + 1)];
		return this;
	}

	/**
	 * Maps an interface opcode to a scanner command. Management opcodes send the payload with
	 * mgmtCommand, wait for a response and move mgmtData into responsePacket. Opcodes 2002 to 3500
	 * call the matching packet builder, and 6000 chooses an LED, beeper or action command from its
	 * first parameter. An unlisted opcode, or a command that does not return SSI_STATUS_SUCCESS,
	 * yields DCSSDK_RESULT_FAILURE.
	 */
	@Override
	DCSSDKDefs.DCSSDK_RESULT processInterfaceCommand(CommandPacket commandPacket, ResponsePacket responsePacket, boolean is5XX) {
		DCSSDKDefs.DCSSDK_RESULT commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
		switch(commandPacket.getOpcode()){
			case 1:
				// On success the response is copied before mgmtData is reset, so the shared buffer
				// starts empty for the next command. On failure the buffer is left as it is.
				if (SSI_STATUS_SUCCESS == mgmtCommand(commandPacket.getManagementPayload(), true, false)) {
					commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					responsePacket.addResponse(mgmtData.toByteArray());
					mgmtData.reset();
					responsePacket.setOpcode((short) 1);
				}
				break;
			case 2: // ATTRIBUTE_GET
				byte[] payload = commandPacket.getManagementPayload();
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processInterfaceCommand ATTRIBUTE_GET payload " + DebugConfig.GetLogHexString(payload));
				if (SSI_STATUS_SUCCESS == mgmtCommand(commandPacket.getManagementPayload(), true, false)) {
					commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					responsePacket.addResponse(mgmtData.toByteArray());
					mgmtData.reset();
					responsePacket.setOpcode((short) 2);
				}
				break;
			case 4:
				if (SSI_STATUS_SUCCESS == mgmtCommand(commandPacket.getManagementPayload(), true, false)) {
					commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					responsePacket.addResponse(mgmtData.toByteArray());
					mgmtData.reset();
					responsePacket.setOpcode((short) 4);
				}
				break;
			case 5:
			// Opcodes 5 and 6 echo the request opcode in the response.
			case 6:
				if (SSI_STATUS_SUCCESS == mgmtCommand(commandPacket.getManagementPayload(), true, false)) {
					commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					responsePacket.addResponse(mgmtData.toByteArray());
					mgmtData.reset();
					responsePacket.setOpcode(commandPacket.getOpcode());
				}
				break;
			case 32:
				if (SSI_STATUS_SUCCESS == mgmtCommand(commandPacket.getManagementPayload(), true, false)) {
					commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					responsePacket.addResponse(mgmtData.toByteArray());
					mgmtData.reset();
					responsePacket.setOpcode((short) 32);
				}
				break;
			case 101:
				if (SSI_STATUS_SUCCESS == mgmtCommand(commandPacket.getManagementPayload(), true, false)) {
					commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					responsePacket.addResponse(mgmtData.toByteArray());
					mgmtData.reset();
					responsePacket.setOpcode((short) 101);
				}
				break;
			case 100: // FLASH_RECORD
				payload = commandPacket.getManagementPayload();
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD payload " + DebugConfig.GetLogHexString(payload));
				// Only FLASH_RECORD lets the caller choose whether to wait and for how long.
				if (SSI_STATUS_SUCCESS == mgmtCommand(commandPacket.getManagementPayload(), commandPacket.isWaitForResponse(), false, commandPacket.getResponseWaitingTimeout())) {
					commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					responsePacket.addResponse(mgmtData.toByteArray());
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD response " + DebugConfig.GetLogHexString(responsePacket.getResponseBuffer()));
					mgmtData.reset();
					responsePacket.setOpcode((short) 100);
				}
				break;
			case 2002:
				if (SSI_STATUS_SUCCESS == aimOff()) {
					commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;
			case 2003:
				if (SSI_STATUS_SUCCESS == aimOn()) {
					commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;
			case 2011:
				if (SSI_STATUS_SUCCESS == pullTrigger()) {
					commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;
			case 2012:
				if (SSI_STATUS_SUCCESS == releaseTrigger()) {
					commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;
			case 2013:
				if (SSI_STATUS_SUCCESS == scanDisable()) {
					commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;
			case 2014:
				if (SSI_STATUS_SUCCESS == scanEnable()) {
					commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;
			case 2015:
				if(SSI_STATUS_SUCCESS == batchRequest()) {
					commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;
			case 2020:
				if (SSI_STATUS_SUCCESS == vibrationFeedback()) {
					commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;
			case 3000:
				if (SSI_STATUS_SUCCESS == captureImage()) {
					commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;
			case 3500:
				if (SSI_STATUS_SUCCESS == captureBarcode()) {
					commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;
			case 6000: // LED, beep or action
				// The first parameter's value must be a decimal string; a non-numeric value makes
				// Integer.parseInt throw NumberFormatException out of this method.
				int value = Integer.parseInt((String)((RSMAttribute)commandPacket.getParams().get(0)).getAttributeValue());
				// The numeric ranges apply only when is5XX is true: 42 to 48 select LED commands
				// and 0 to 26 go to soundBeeper. Any other value, and any value without is5XX,
				// becomes an action; for example, 44 without is5XX goes to setAction(44).
				if((value >= 42)&&(value <= 48) && is5XX) {
					switch (value) {
						case 42:
							if (SSI_STATUS_SUCCESS == ledOff((char) 0x01))
								commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							break;
						case 43:
							if (SSI_STATUS_SUCCESS == ledOn((char) 0x01))
								commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							break;
						case 45:
							if (SSI_STATUS_SUCCESS == ledOn((char) 0x04))
								commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							break;
						case 46:
							if (SSI_STATUS_SUCCESS == ledOff((char) 0x04))
								commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							break;
						case 47:
							if (SSI_STATUS_SUCCESS == ledOn((char) 0x02))
								commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							break;
						case 48:
							if (SSI_STATUS_SUCCESS == ledOff((char) 0x02))
								commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							break;
						// Value 44 with is5XX lands here and fails, because it is inside the LED
						// range but matches no case.
						default:
							break;
					}
				} else if((value >= 0)&&(value <= 26) && is5XX) {
					// The cast keeps 0 to 26 unchanged as the data byte of the 0xE6 packet.
					if (SSI_STATUS_SUCCESS == soundBeeper((char) value))
						commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				} else if (SSI_STATUS_SUCCESS == setAction((byte) value)) {
					commandResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					// The management response that setAction waited for is discarded.
					mgmtData.reset();
				}
				break;
			default:
				break;
		}
		return commandResult;
	}

	/**
	 * Collects firmware packets into commandBundle and sends them as one bulk write. Each call
	 * appends its packet and returns success until mPacketLast is set or ten packets are held; the
	 * call after ten packets appends its own packet and sends all eleven. Each send resets the
	 * bundle, the fill level and the count.
	 */
	@Override
	DCSSDKDefs.DCSSDK_RESULT processFasterFirmwareInterfaceCommand(byte[] packet, boolean mPacketLast) {
		DCSSDKDefs.DCSSDK_RESULT result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
		try {

			// Fewer than ten packets are held, so this packet is appended; at ten, the else branch
			// appends one more and sends.
			if(bundleOfDataPacketPointer< OUTPUT_DATA_BUNDLE_SIZE) {

				// nextPacketSize is advanced first, so the copy offset is the old fill level; for
				// example, packets of 240, 240 and 100 bytes land at offsets 0, 240 and 480.
				nextPacketSize = nextPacketSize + packet.length;
				// Bundle data

				System.arraycopy(packet, 0, commandBundle, (nextPacketSize - packet.length), packet.length);

				result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				bundleOfDataPacketPointer++;

				//Send data
				if(!mPacketLast)
                    return result;

				byte[] cmdBytes = new byte[nextPacketSize];

				// Copy the array to a smaller array
				System.arraycopy(commandBundle, 0, cmdBytes, 0, nextPacketSize);

				// A failed bulk write turns the earlier success into failure; the bundle is reset
				// either way.
				if (writeDataToBulkOutputStrem(cmdBytes) <= 0)
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;

				commandBundle = new byte[SSI_PACKET_SIZE * (OUTPUT_DATA_BUNDLE_SIZE + 1)];
				nextPacketSize = 0;
				bundleOfDataPacketPointer = 0;
				return result;
			} else //data bundled has reached its max size
			{
				// For example, ten 240-byte packets fill 2400 bytes, and an eleventh 240-byte
				// packet makes a 2640-byte write, the full size of commandBundle.
				byte[] cmdBytes = new byte[packet.length + nextPacketSize];

				//Bundle remaining data with new packet
				System.arraycopy(packet, 0, commandBundle, nextPacketSize, packet.length);

				// Copy the array to a smaller array
				System.arraycopy(commandBundle, 0, cmdBytes, 0, cmdBytes.length);

				if (writeDataToBulkOutputStrem(cmdBytes) > 0)
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;

				commandBundle = new byte[SSI_PACKET_SIZE * (OUTPUT_DATA_BUNDLE_SIZE + 1)];
				nextPacketSize = 0;
				bundleOfDataPacketPointer = 0;
				return result;
				}

		} catch (Exception ex) {
			// A copy past the end of commandBundle, as with an oversized packet, ends here and
			// returns the result as set so far.
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	boolean isSsiPlusSupported(){
		return isSsiPlusSupport();
	}
	
	/**
	 * Sends a fixed nine-byte management payload with the action byte at index 7 and waits for the
	 * management response. mgmtCommand adds the header and checksum, which gives a 15-byte packet.
	 */
	private int setAction(byte action) {
		int status = SSI_STATUS_FAILED;
		// cmdSetAction
		byte cmdSetAction[] = {
				0,
				(byte)0x09,
				(byte)0x05,
				0,
				(byte)0x17,
				(byte)0x70,
				(byte)0x58,
				action,
				0
		};
		status = mgmtCommand(cmdSetAction, true, false);
		return status;
	}
	
	/**
	 * Sends a five-byte type 0xCA packet with a zero data byte. It returns success once the packet
	 * is written and does not wait for a reply.
	 */
	private int vibrationFeedback() {
		// Starting at -1 means a failed write returns SSI_STATUS_TIMEOUT rather than an earlier
		// command's status.
		iCommandStatus = SSI_STATUS_TIMEOUT;
		char scdBuff[] = new char[257];
		int scdPtr = 0;
		String scdBuffStr;
		int y;

		// Length
		scdBuff[scdPtr++] = 0x00;
		// Type
		scdBuff[scdPtr++] = 0xCA;
		// Source
		scdBuff[scdPtr++] = 0x04;
		// Status
		scdBuff[scdPtr++] = 0x00;
		// Number of Vibrations
		scdBuff[scdPtr++] = 0x00;

		// Update length
		scdBuff[0] = 5;

		// Checksum
		int checksum = 0;
		// For 05 CA 04 00 00 the sum is 5 + 202 + 4 = 211, so the checksum bytes are FF 2D.
		for (int i = 0; i < scdBuff[0]; checksum += scdBuff[i++])
			;
		checksum = -checksum;

		// HI
		scdBuff[y = scdPtr++] = (char) (checksum >> 8 & 0xff);
		// LOW
		scdBuff[++y] = (char) (checksum & 0xff);

		try {
			scdBuffStr = String.valueOf(scdBuff, 0, y + 1);
			if (writeData(scdBuffStr.getBytes("ISO-8859-1")) > 0) {
				iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		return iCommandStatus;
	}
	
	
	/**
	 * Builds a six-byte type 0x96 packet: the error code in data byte 0, then an operations byte
	 * with bit 1 for maintainRFID and bit 2 for decodeFeedback. Callers here pass error code 1
	 * with both flags false. It does not reset iCommandStatus first, so a failed write returns
	 * whatever status was last set.
	 */
	private int cmdHostResult(byte errorCode, boolean maintainRFID, boolean decodeFeedback) {
		char scdBuff[] = new char[257];
		int scdPtr = 0;
		String scdBuffStr;
		int y;
		// Length
		scdBuff[scdPtr++] = 0x00;
		// Type
		scdBuff[scdPtr++] = 0x96;
		// Source
		scdBuff[scdPtr++] = 0x04;
		// Status
		scdBuff[scdPtr++] = 0x00; // (bit 0)
		// Error Code
		scdBuff[scdPtr++] = (char) errorCode;
		// Operations
		scdBuff[scdPtr] = 0x00; // (bit 0)
		if (maintainRFID) {
			scdBuff[scdPtr] |= 0x02; // (bit 1)
		}
		if (decodeFeedback) {
			scdBuff[scdPtr] |= 0x04; // (bit 2)
		}
		// The operations byte is counted before the length is taken, which gives length 6.
		++scdPtr;

		// Update length
		scdBuff[0] = (char) scdPtr;

		// Checksum
		int checksum = 0;
		for (int i = 0; i < scdBuff[0]; checksum += scdBuff[i++])
			;
		checksum = -checksum;

		// HI - Take InMSB then throwaway MSB
		scdBuff[y = scdPtr++] = (char) (checksum >> 8 & 0xff);
		// LOW - Take inLSB & throw away MSB
		scdBuff[++y] = (char) (checksum & 0xff);

		try {
			scdBuffStr = String.valueOf(scdBuff, 0, y + 1);
			if (writeData(scdBuffStr.getBytes("ISO-8859-1")) > 0) {
				iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		return iCommandStatus;
	}
	
	/**
	 * Sends 04 D0 04 00 FF 28 without waiting, and ignores the write result.
	 */
	private void cmdAck() {
		char scdBuff[] = new char[257];
		int scdPtr = 0;
		String scdBuffStr;
		int y;

		// Length
		scdBuff[scdPtr++] = 0x00;
		// Type
		scdBuff[scdPtr++] = 0xD0;
		// Source
		scdBuff[scdPtr++] = 0x04;
		// Status
		scdBuff[scdPtr++] = 0x00;

		// Update length
		scdBuff[0] = 4;

		// Checksum
		int checksum = 0;
		for (int i = 0; i < scdBuff[0]; checksum += scdBuff[i++])
			;
		checksum = -checksum;

		// HI - Take InMSB then throwaway MSB
		scdBuff[y = scdPtr++] = (char) (checksum >> 8 & 0xff);
		// LOW - Take inLSB & throw away MSB
		scdBuff[++y] = (char) (checksum & 0xff);

		try {
			scdBuffStr = String.valueOf(scdBuff, 0, y + 1);
			writeData(scdBuffStr.getBytes("ISO-8859-1"));
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Acknowledges a multipacket packet with a type 0x74 packet that carries the packet number in
	 * its status byte. Numbers above 255 are reduced modulo 256; for example, 300 becomes 44. Like
	 * cmdHostResult, it returns the previous status if the write fails.
	 */
	public int cmdMPAck(int lastPacketNumber) {
	    char scdBuff[] = new char[BYTE_MAX + 2];
	    int scdPtr = 0;
	    String scdBuffStr;
		
	    // The packet number field is one byte wide
	    if (lastPacketNumber > BYTE_MAX)
	    	lastPacketNumber = lastPacketNumber % (BYTE_MAX+1);

	    // Length
	    scdBuff[scdPtr++] = 0x04;
	    // Type
	    scdBuff[scdPtr++] = 0x74;
	    // Source
	    scdBuff[scdPtr++] = 0x00;
	    // Status
	    scdBuff[scdPtr++] = (char) lastPacketNumber;

	    // Checksum
	    int checksum = 0;
	    // The length byte is fixed at 4 before this loop, so the loop sums exactly the four header
	    // bytes.
	    for (int i = 0; i < scdBuff[0]; checksum += scdBuff[i++])
	    	;
	    checksum = -checksum;

	    // HI - Take InMSB then throwaway MSB
	    scdBuff[scdPtr++] = (char) (checksum >> 8 & 0xff);
	    // LOW - Take inLSB & throw away MSB
	    scdBuff[scdPtr++] = (char) (checksum & 0xff);

	    try {
	    	scdBuffStr = String.valueOf(scdBuff, 0, scdPtr);
	    	if (writeData(scdBuffStr.getBytes("ISO-8859-1")) > 0) {
	    		iCommandStatus = SSI_STATUS_SUCCESS;
	    	}
	    } catch (UnsupportedEncodingException ex) {
	    	ex.printStackTrace();
	    }
	    return iCommandStatus;
	}

	/**
	 * Sends a five-byte type 0xD1 packet carrying the error code. Multipacket handling uses code 1
	 * for short or out-of-sequence packets.
	 */
	private int cmdNak(byte errorCode) {
		iCommandStatus = SSI_STATUS_TIMEOUT;
		char scdBuff[] = new char[257];
		int scdPtr = 0;
		String scdBuffStr;
		int y;

		// Length
		scdBuff[scdPtr++] = 0x00;
		// Type
		scdBuff[scdPtr++] = 0xD1;
		// Source
		scdBuff[scdPtr++] = 0x04;
		// Status
		scdBuff[scdPtr++] = 0x00; // (bit 0)
		// Error Code
		scdBuff[scdPtr++] = (char) errorCode;

		// Update length
		scdBuff[0] = 5;

		// Checksum
		int checksum = 0;
		for (int i = 0; i < scdBuff[0]; checksum += scdBuff[i++])
			;
		checksum = -checksum;

		// HI - Take InMSB then throwaway MSB
		scdBuff[y = scdPtr++] = (char) (checksum >> 8 & 0xff);
		// LOW - Take inLSB & throw away MSB
		scdBuff[++y] = (char) (checksum & 0xff);

		try {
			scdBuffStr = String.valueOf(scdBuff, 0, y + 1);
			if (writeData(scdBuffStr.getBytes("ISO-8859-1")) > 0) {
				iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		return iCommandStatus;
	}

	/**
	 * Wraps a management payload as [length][0x80][0x04][0x00][payload][checksum hi][checksum lo]
	 * and writes it. With scdResult it first waits up to 8000 ms for an ACK or NAK. With
	 * waitForResults it then waits up to 5000 ms for processMgmtData and returns whatever status
	 * that left; without it, a successful write returns success. A failed write returns -1.
	 */
	private int mgmtCommand(byte[] aData, boolean waitForResults,
			boolean scdResult) {
		iCommandStatus = SSI_STATUS_TIMEOUT;
		// The length counts the four header bytes plus the payload and is stored in one byte, so
		// the payload must be at most 251 bytes.
		int length = aData.length + 4;
		byte buffer[] = new byte[aData.length + 6];
		buffer[0] = (byte) length;
		buffer[1] = (byte) 0x80;
		buffer[2] = (byte) 0x04;
		buffer[3] = (byte) 0x00;
		System.arraycopy(aData, 0, buffer, 4, aData.length);
		int checksum = 0;
		// Sums unsigned bytes over header and payload; for example, the 15-byte setAction packet
		// sums its first 13 bytes.
		for (int i = 0; i < length; i++) {
			checksum += buffer[i] & 0xff;
		}
		// The two's complement makes the receiver's 0x10000 minus all bytes equal this 16-bit
		// value.
		checksum = -checksum;
		buffer[length] = (byte) (checksum >> 8 & 0xff);
		buffer[length + 1] = (byte) (checksum & 0xff);

		try {
			if (writeData(buffer) > 0) {
				if (scdResult) {
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand command write successful. Wait for Status.");
					synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
						try {
							DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand wait until WAIT_OBJECT_CMD_ACK_NACK notify");
							WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
							DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand Waiting completed");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				if (waitForResults) {
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand command write successful. Wait for Results.");
					synchronized (WAIT_OBJECT_SSI_MGMT_RSP) {
						try {
							DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand wait until WAIT_OBJECT_SSI_MGMT_RSP notify");
							WAIT_OBJECT_SSI_MGMT_RSP.wait(RESPONSE_WAITING_TIMEOUT);
							DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand Waiting completed");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} else {
					// Without waitForResults this overwrites any NAK recorded during the scdResult
					// wait.
					iCommandStatus = SSI_STATUS_SUCCESS;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand returning " + iCommandStatus);
		return iCommandStatus;
	}

	/**
	 * Same packet and flow as the other mgmtCommand, except that the response wait uses the
	 * caller's timeout in milliseconds instead of RESPONSE_WAITING_TIMEOUT.
	 */
	private int mgmtCommand(byte[] aData, boolean waitForResults, boolean scdResult, int timeout) {
		iCommandStatus = SSI_STATUS_TIMEOUT;
		int length = aData.length + 4;
		byte buffer[] = new byte[aData.length + 6];
		buffer[0] = (byte) length;
		buffer[1] = (byte) 0x80;
		buffer[2] = (byte) 0x04;
		buffer[3] = (byte) 0x00;
		System.arraycopy(aData, 0, buffer, 4, aData.length);
		int checksum = 0;
		for (int i = 0; i < length; i++) {
			checksum += buffer[i] & 0xff;
		}
		checksum = -checksum;
		buffer[length] = (byte) (checksum >> 8 & 0xff);
		buffer[length + 1] = (byte) (checksum & 0xff);
		try {
			if (writeData(buffer) > 0) {
				if (scdResult) {
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"mgmtCommand command write successful. Wait for Status.");
					synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
						try {
							DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"mgmtCommand wait until WAIT_OBJECT_CMD_ACK_NACK notify");
							WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
							DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"mgmtCommand Waiting completed");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				if (waitForResults) {
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"mgmtCommand command write successful. Wait for Results.");
					synchronized (WAIT_OBJECT_SSI_MGMT_RSP) {
						try {
							DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"mgmtCommand wait " + timeout + " or until WAIT_OBJECT_SSI_MGMT_RSP notify");
							// Object.wait(0) has no time limit and blocks until processMgmtData
							// notifies. A negative timeout throws IllegalArgumentException, which
							// the outer catch logs before -1 is returned.
							WAIT_OBJECT_SSI_MGMT_RSP.wait(timeout);
							DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"mgmtCommand Waiting completed");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} else {
					iCommandStatus = SSI_STATUS_SUCCESS;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
				"mgmtCommand returning " + iCommandStatus);
		return iCommandStatus;
	}	
	
	/**
	 * Sends type 0xE7 with ledValue as the data byte; processInterfaceCommand passes 0x01, 0x02 or
	 * 0x04. Success means only that the packet was written.
	 */
	private int ledOn(char ledValue) {
		iCommandStatus = SSI_STATUS_TIMEOUT;
		char scdBuff[] = new char[257];
		int scdPtr = 0;
		String scdBuffStr;
		int y;

		// Length
		scdBuff[scdPtr++] = 0x00;
		// Type
		scdBuff[scdPtr++] = 0xE7;
		// Source
		scdBuff[scdPtr++] = 0x04;
		// Status
		scdBuff[scdPtr++] = 0x00; // (bit 0)
		// LED Location
		scdBuff[scdPtr++] = ledValue;

		// Update length
		scdBuff[0] = 5;

		// Checksum
		int checksum = 0;
		for (int i = 0; i < scdBuff[0]; checksum += scdBuff[i++])
			;
		checksum = -checksum;

		// HI - Take InMSB then throwaway MSB
		scdBuff[y = scdPtr++] = (char) (checksum >> 8 & 0xff);
		// LOW - Take inLSB & throw away MSB
		scdBuff[++y] = (char) (checksum & 0xff);

		try {
			scdBuffStr = String.valueOf(scdBuff, 0, y + 1);
			if (writeData(scdBuffStr.getBytes("ISO-8859-1")) > 0) {
				iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		return iCommandStatus;
	}
	
	/**
	 * Same as ledOn, but with type 0xE8.
	 */
	private int ledOff(char ledValue) {
		iCommandStatus = SSI_STATUS_TIMEOUT;
		char scdBuff[] = new char[257];
		int scdPtr = 0;
		String scdBuffStr;
		int y;

		// Length
		scdBuff[scdPtr++] = 0x00;
		// Type
		scdBuff[scdPtr++] = 0xE8;
		// Source
		scdBuff[scdPtr++] = 0x04;
		// Status
		scdBuff[scdPtr++] = 0x00; // (bit 0)
		// LED Location
		scdBuff[scdPtr++] = ledValue;

		// Update length
		scdBuff[0] = 5;

		// Checksum
		int checksum = 0;
		for (int i = 0; i < scdBuff[0]; checksum += scdBuff[i++])
			;
		checksum = -checksum;

		// HI - Take InMSB then throwaway MSB
		scdBuff[y = scdPtr++] = (char) (checksum >> 8 & 0xff);
		// LOW - Take inLSB & throw away MSB
		scdBuff[++y] = (char) (checksum & 0xff);

		try {
			scdBuffStr = String.valueOf(scdBuff, 0, y + 1);
			if (writeData(scdBuffStr.getBytes("ISO-8859-1")) > 0) {
				iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		return iCommandStatus;
	}
	
	/**
	 * Sends a type 0xE6 packet with data byte 0x01, the same type that soundBeeper uses. It runs
	 * for every parameter-barcode delta packet and waits for no reply.
	 */
	private int ackParamBarcode() {
		iCommandStatus = SSI_STATUS_TIMEOUT;
		char scdBuff[] = new char[257];
		int scdPtr = 0;
		String scdBuffStr;
		int y;

		// Length
		scdBuff[scdPtr++] = 0x00;
		// Type
		scdBuff[scdPtr++] = 0xE6;
		// Source
		scdBuff[scdPtr++] = 0x04;
		// Status
		scdBuff[scdPtr++] = 0x00; // (bit 0)
		// Flags
		scdBuff[scdPtr++] = 0x01;

		// Update length
		scdBuff[0] = 5;

		// Checksum
		int checksum = 0;
		for (int i = 0; i < scdBuff[0]; checksum += scdBuff[i++])
			;
		checksum = -checksum;

		// HI - Take InMSB then throwaway MSB
		scdBuff[y = scdPtr++] = (char) (checksum >> 8 & 0xff);
		// LOW - Take inLSB & throw away MSB
		scdBuff[++y] = (char) (checksum & 0xff);

		try {
			scdBuffStr = String.valueOf(scdBuff, 0, y + 1);
			if (writeData(scdBuffStr.getBytes("ISO-8859-1")) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ackParamBarcode command write successful");
				iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		return iCommandStatus;
	}
	
	/**
	 * Type 0xE6 with the caller's value as the data byte; processInterfaceCommand passes 0 to 26.
	 * Success means only that the packet was written.
	 */
	private int soundBeeper(char ledValue) {
		iCommandStatus = SSI_STATUS_TIMEOUT;
		char scdBuff[] = new char[257];
		int scdPtr = 0;
		String scdBuffStr;
		int y;

		// Length
		scdBuff[scdPtr++] = 0x00;
		// Type
		scdBuff[scdPtr++] = 0xE6;
		// Source
		scdBuff[scdPtr++] = 0x04;
		// Status
		scdBuff[scdPtr++] = 0x00; // (bit 0)
		// Flags
		scdBuff[scdPtr++] = ledValue;

		// Update length
		scdBuff[0] = 5;

		// Checksum
		int checksum = 0;
		for (int i = 0; i < scdBuff[0]; checksum += scdBuff[i++])
			;
		checksum = -checksum;

		// HI - Take InMSB then throwaway MSB
		scdBuff[y = scdPtr++] = (char) (checksum >> 8 & 0xff);
		// LOW - Take inLSB & throw away MSB
		scdBuff[++y] = (char) (checksum & 0xff);

		try {
			scdBuffStr = String.valueOf(scdBuff, 0, y + 1);
			if (writeData(scdBuffStr.getBytes("ISO-8859-1")) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"soundBeeper command write successful. Wait for Status.");
				iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		return iCommandStatus;
	}
	
	/**
	 * Sends type 0xE9 with status byte 0x08, then blocks up to 8000 ms on the ACK/NAK monitor. It
	 * returns 1 for an ACK, 0 for a NAK, and -1 if nothing arrived or the write failed.
	 */
	private int scanEnable() {
		iCommandStatus = SSI_STATUS_TIMEOUT;
		char scdBuff[] = new char[257];
		int scdPtr = 0;
		String scdBuffStr;
		int y;
		// Length
		scdBuff[scdPtr++] = 0x00;
		// Type
		scdBuff[scdPtr++] = 0xE9;
		// Source
		scdBuff[scdPtr++] = 0x04;
		// Status
		scdBuff[scdPtr++] = 0x08;

		// Update length
		scdBuff[0] = 4;

		// Checksum
		int checksum = 0;
		for (int i = 0; i < scdBuff[0]; checksum += scdBuff[i++])
			;
		checksum = -checksum;

		// HI - Take InMSB then throwaway MSB
		scdBuff[y = scdPtr++] = (char) (checksum >> 8 & 0xff);
		// LOW - Take inLSB & throw away MSB
		scdBuff[++y] = (char) (checksum & 0xff);

		try {
			scdBuffStr = String.valueOf(scdBuff, 0, y + 1);
			if (writeData(scdBuffStr.getBytes("ISO-8859-1")) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"scanEnable command write successful. Wait for Status.");
				synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
					try {
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"scanEnable wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"scanEnable Waiting completed");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		return iCommandStatus;
	}
	/**
	 * Same as scanEnable, but with type 0xEA.
	 */
	private int scanDisable() {
		iCommandStatus = SSI_STATUS_TIMEOUT;
		char scdBuff[] = new char[257];
		int scdPtr = 0;
		String scdBuffStr;
		int y;
		// Length
		scdBuff[scdPtr++] = 0x00;
		// Type
		scdBuff[scdPtr++] = 0xEA;
		// Source
		scdBuff[scdPtr++] = 0x04;
		// Status
		scdBuff[scdPtr++] = 0x08;

		// Update length
		scdBuff[0] = 4;

		// Checksum
		int checksum = 0;
		for (int i = 0; i < scdBuff[0]; checksum += scdBuff[i++])
			;
		checksum = -checksum;

		// HI - Take InMSB then throwaway MSB
		scdBuff[y = scdPtr++] = (char) (checksum >> 8 & 0xff);
		// LOW - Take inLSB & throw away MSB
		scdBuff[++y] = (char) (checksum & 0xff);

		try {
			scdBuffStr = String.valueOf(scdBuff, 0, y + 1);
			if (writeData(scdBuffStr.getBytes("ISO-8859-1")) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"scanDisable command write successful. Wait for Status.");
				synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
					try {
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"scanDisable wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"scanDisable Waiting completed");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		return iCommandStatus;
	}
	
	/**
	 * Type 0xC4 with status 0x00; waits for an ACK or NAK the same way scanEnable does.
	 */
	private int aimOff() {
		iCommandStatus = SSI_STATUS_TIMEOUT;
		char scdBuff[] = new char[257];
		int scdPtr = 0;
		String scdBuffStr;
		int y;
		// Length
		scdBuff[scdPtr++] = 0x00;
		// Type
		scdBuff[scdPtr++] = 0xC4;
		// Source
		scdBuff[scdPtr++] = 0x04;
		// Status
		scdBuff[scdPtr++] = 0x00; // (bit 0)

		// Update length
		scdBuff[0] = 4;

		// Checksum
		int checksum = 0;
		for (int i = 0; i < scdBuff[0]; checksum += scdBuff[i++])
			;
		checksum = -checksum;

		// HI - Take InMSB then throwaway MSB
		scdBuff[y = scdPtr++] = (char) (checksum >> 8 & 0xff);
		// LOW - Take inLSB & throw away MSB
		scdBuff[++y] = (char) (checksum & 0xff);

		try {
			scdBuffStr = String.valueOf(scdBuff, 0, y + 1);
			if (writeData(scdBuffStr.getBytes("ISO-8859-1")) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"aimOff command write successful. Wait for Status.");
				synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
					try {
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"aimOff wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"aimOff Waiting completed");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		return iCommandStatus;
	}
	
	/**
	 * Type 0xC5; otherwise the same as aimOff.
	 */
	private int aimOn() {
		iCommandStatus = SSI_STATUS_TIMEOUT;
		char scdBuff[] = new char[257];
		int scdPtr = 0;
		String scdBuffStr;
		int y;
		// Length
		scdBuff[scdPtr++] = 0x00;
		// Type
		scdBuff[scdPtr++] = 0xC5;
		// Source
		scdBuff[scdPtr++] = 0x04;
		// Status
		scdBuff[scdPtr++] = 0x00; // (bit 0)

		// Update length
		scdBuff[0] = 4;

		// Checksum
		int checksum = 0;
		for (int i = 0; i < scdBuff[0]; checksum += scdBuff[i++])
			;
		checksum = -checksum;

		// HI - Take InMSB then throwaway MSB
		scdBuff[y = scdPtr++] = (char) (checksum >> 8 & 0xff);
		// LOW - Take inLSB & throw away MSB
		scdBuff[++y] = (char) (checksum & 0xff);

		try {
			scdBuffStr = String.valueOf(scdBuff, 0, y + 1);
			if (writeData(scdBuffStr.getBytes("ISO-8859-1")) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"aimOn command write successful. Wait for Status.");
				synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
					try {
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"aimOn wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"aimOn Waiting completed");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		return iCommandStatus;
	}
	
	/**
	 * Sends type 0xF7 with flag 0x01 and returns as soon as the write succeeds. captureBarcode
	 * sends the same type with flag 0x00 but waits for an ACK or NAK, and incoming type 0xF7
	 * packets are answered by processImagerMode.
	 */
	private int captureImage () {
		iCommandStatus = SSI_STATUS_TIMEOUT;
		char scdBuff[] = new char[257];
		int scdPtr = 0;
		String scdBuffStr;
		int y;
		// Length
		scdBuff[scdPtr++] = 0x00;
		// Type
		scdBuff[scdPtr++] = (char) 0xf7;
		// Source
		scdBuff[scdPtr++] = 0x04;
		// Status
		scdBuff[scdPtr++] = 0x00;

		// Flag
		scdBuff[scdPtr++] = 0x01;
		
		
		// Update length
		scdBuff[0] = 5;

		// Checksum
		int checksum = 0;
		for (int i = 0; i < scdBuff[0]; checksum += scdBuff[i++]);
		checksum = -checksum;
		
		
		// HI - Take InMSB then throwaway MSB
		scdBuff[y = scdPtr++] = (char) (checksum >> 8 & 0xff);
		// LOW - Take inLSB & throw away MSB
		scdBuff[++y] = (char) (checksum & 0xff);
		
		try {
			scdBuffStr = String.valueOf(scdBuff, 0, y + 1);
			if (writeData(scdBuffStr.getBytes("ISO-8859-1")) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
						"captureImage command write successful");
				iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}	
		return iCommandStatus;
	}

	/**
	 * Type 0xF7 with flag 0x00; waits up to 8000 ms for an ACK or NAK.
	 */
	private int captureBarcode () {
		iCommandStatus = SSI_STATUS_TIMEOUT;
		char scdBuff[] = new char[257];
		int scdPtr = 0;
		String scdBuffStr;
		int y;
		// Length
		scdBuff[scdPtr++] = 0x00;
		// Type
		scdBuff[scdPtr++] = (char) 0xf7;
		// Source
		scdBuff[scdPtr++] = 0x04;
		// Status
		scdBuff[scdPtr++] = 0x00;
		
		// Flag
		scdBuff[scdPtr++] = 0x00;
		// Update length
		scdBuff[0] = 5;

		// Checksum
		int checksum = 0;
		for (int i = 0; i < scdBuff[0]; checksum += scdBuff[i++]);
		checksum = -checksum;
		
		// HI - Take InMSB then throwaway MSB
		scdBuff[y = scdPtr++] = (char) (checksum >> 8 & 0xff);
		// LOW - Take inLSB & throw away MSB
		scdBuff[++y] = (char) (checksum & 0xff);
		
		try {
			scdBuffStr = String.valueOf(scdBuff, 0, y + 1);
			if (writeData(scdBuffStr.getBytes("ISO-8859-1")) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"captureImage command write successful. Wait for Status.");
				synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
					try {
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"captureImage wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"captureImage Waiting completed");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		return iCommandStatus;
	}

	/**
	 * Type 0xE4; waits for an ACK or NAK the same way scanEnable does.
	 */
	private int pullTrigger() {
		iCommandStatus = SSI_STATUS_TIMEOUT;
		char scdBuff[] = new char[257];
		int scdPtr = 0;
		String scdBuffStr;
		int y;
		// Length
		scdBuff[scdPtr++] = 0x00;
		// Type
		scdBuff[scdPtr++] = 0xE4;
		// Source
		scdBuff[scdPtr++] = 0x04;
		// Status
		scdBuff[scdPtr++] = 0x00; // (bit 0)

		// Update length
		scdBuff[0] = 4;

		// Checksum
		int checksum = 0;
		for (int i = 0; i < scdBuff[0]; checksum += scdBuff[i++])
			;
		checksum = -checksum;

		// HI - Take InMSB then throwaway MSB
		scdBuff[y = scdPtr++] = (char) (checksum >> 8 & 0xff);
		// LOW - Take inLSB & throw away MSB
		scdBuff[++y] = (char) (checksum & 0xff);

		try {
			scdBuffStr = String.valueOf(scdBuff, 0, y + 1);
			if (writeData(scdBuffStr.getBytes("ISO-8859-1")) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"pullTrigger command write successful. Wait for Status.");
				synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
					try {
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"pullTrigger wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"pullTrigger Waiting completed");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
        return iCommandStatus;
    }

	/**
	 * Type 0xE5; otherwise the same as pullTrigger.
	 */
	private int releaseTrigger() {
		iCommandStatus = SSI_STATUS_TIMEOUT;
		char scdBuff[] = new char[257];
		int scdPtr = 0;
		String scdBuffStr;
		int y;
		// Length
		scdBuff[scdPtr++] = 0x00;
		// Type
		scdBuff[scdPtr++] = 0xE5;
		// Source
		scdBuff[scdPtr++] = 0x04;
		// Status
		scdBuff[scdPtr++] = 0x00; // (bit 0)

		// Update length
		scdBuff[0] = 4;

		// Checksum
		int checksum = 0;
		for (int i = 0; i < scdBuff[0]; checksum += scdBuff[i++])
			;
		checksum = -checksum;

		// HI - Take InMSB then throwaway MSB
		scdBuff[y = scdPtr++] = (char) (checksum >> 8 & 0xff);
		// LOW - Take inLSB & throw away MSB
		scdBuff[++y] = (char) (checksum & 0xff);

		try {
			scdBuffStr = String.valueOf(scdBuff, 0, y + 1);
			if (writeData(scdBuffStr.getBytes("ISO-8859-1")) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"releaseTrigger command write successful. Wait for Status.");
				synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
					try {
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"releaseTrigger wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"releaseTrigger Waiting completed");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		return iCommandStatus;
	}
	
	/**
	 * Sets the length directly to 4 and uses StandardCharsets, so no checked encoding exception
	 * has to be handled. Sends type 0xD5 with status 0x08 and waits for no reply. Incoming type
	 * 0xD6 packets are handled by processDecodeBatchData.
	 */
	private int batchRequest() {
		iCommandStatus = SSI_STATUS_TIMEOUT;
		char scdBuff[] = new char[257];
		int scdPtr = 0;
		String scdBuffStr;
		int y;
		// Length
		scdBuff[scdPtr++] = 0x04;
		// Type
		scdBuff[scdPtr++] = 0xd5;
		// Source
		scdBuff[scdPtr++] = 0x04;
		// Status
		scdBuff[scdPtr++] = 0x08;
		
		// Checksum
		int checksum = 0;
		// 04 D5 04 08 sums to 4 + 213 + 4 + 8 = 229, which gives checksum bytes FF 1B.
		for (int i = 0; i < scdBuff[0]; checksum += scdBuff[i++]);
		checksum = -checksum;
		
		// HI - Take InMSB then throwaway MSB
		scdBuff[y = scdPtr++] = (char) (checksum >> 8 & 0xff);
		// LOW - Take inLSB & throw away MSB
		scdBuff[++y] = (char) (checksum & 0xff);
		
		scdBuffStr = String.valueOf(scdBuff, 0, y + 1);
		if (writeData(scdBuffStr.getBytes(StandardCharsets.ISO_8859_1)) > 0) {
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
					"batchMode command write successful");
			iCommandStatus = SSI_STATUS_SUCCESS;
		}
		return iCommandStatus;
	}
	
	/**
	 * Static, so this replaces the stream for every instance; passing null makes writeData return
	 * failure.
	 */
	public void setOutStream(OutputStream os){
		mOutStream = os;
	}

	public void setBulkOutStream(OutputStream os){
		mBulkOutStream = os;
	}

	/**
	 * Stores attribute 1698 with value 8000 as a type 'W' attribute, sent through
	 * setStoreAttributes in an opcode 5 command packet.
	 */
	public void setBTSupervisionTimeout() {
		ArrayList<RSMAttribute> atrList = new ArrayList<RSMAttribute>();
		atrList.add(new RSMAttribute((short) 1698, 'W', Integer
				.valueOf(8000), (byte) 0));
				setStoreAttributes(new CommandPacket((short) 5, atrList));
	}
	
	/**
	 * Sends the 12-byte host init packet (type 0x90 with eight fixed data bytes) and waits up to
	 * 8000 ms. An incoming type 0x91 init packet also calls processAck, so either an ACK or that
	 * packet releases the wait.
	 */
	public int sendHostInit() {
		// SCD host init
		iCommandStatus = SSI_STATUS_TIMEOUT;
		char scdBuff[] = new char[257];
		int scdPtr = 0;
		String scdBuffStr;
		int y;
		// Length
		scdBuff[scdPtr++] = 0x00;
		// Type
		scdBuff[scdPtr++] = 0x90;
		// Source
		scdBuff[scdPtr++] = 0x04;

		// Status
		scdBuff[scdPtr++] = 0x00;

		// Eight fixed data bytes are sent unchanged; scdPtr reaches 12, which becomes the length.
		scdBuff[scdPtr++] = (char) 0x00;
		scdBuff[scdPtr++] = (char) 0x02;
		scdBuff[scdPtr++] = (char) 0x00;
		scdBuff[scdPtr++] = (char) 0x05;
		scdBuff[scdPtr++] = (char) 0x00;
		scdBuff[scdPtr++] = (char) 0x09;
		scdBuff[scdPtr++] = (char) 0x02;
		scdBuff[scdPtr++] = 0x28;
		// Update length
		scdBuff[0] = (char) scdPtr;

		// Checksum
		int checksum = 0;
		for (int i = 0; i < scdBuff[0]; checksum += (int) scdBuff[i++])
			;
		checksum = -checksum;

		// HI - Take InMSB then throwaway MSB
		scdBuff[y = scdPtr++] = (char) (checksum >> 8 & 0xff);
		// LOW - Take inLSB & throw away MSB
		scdBuff[++y] = (char) (checksum & 0xff);

		try {
			scdBuffStr = String.valueOf(scdBuff, 0, y + 1);
			if (writeData(scdBuffStr.getBytes("ISO-8859-1")) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"sendHostInit command write successful. Wait for Status.");
				synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
					try {
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"sendHostInit wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"sendHostInit Waiting completed");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		return iCommandStatus;
	}

	/**
	 * Empty body; the streams and buffers are left as they are.
	 */
	@Override
	public void cleanUp() {

	}

	/**
	 * Read for every packet, so changing it during a multipacket transfer changes the offsets used
	 * for the packets that follow.
	 */
	public void setSsiPlusSupport(boolean ssiPlusSupport) {
		this.ssiPlusSupport = ssiPlusSupport;
	}

	/**
	 * Packet 0 data is copied from offset 7, after the barcode type, later packets from offset 1,
	 * after the packet number.
	 */
	private static class SSIMultipacketDecodeData {
		/**
		 * Copies packetLength bytes. The caller passes the payload length already reduced by the
		 * header and, for packet 0, by the type byte, so the copy ends inside the data.
		 */
		public static byte[] getDecodeData(Packet packet, int packetLength, int currentPacketNumber) {
			byte[] data = new byte[packetLength];
			char[] packetData = packet.getData();
			for (int i = 0; i < packetLength; i++) {
				if(currentPacketNumber == 0) {
					data[i] = (byte) packetData[i + 7];
				} else {
					data[i] = (byte) packetData[i + 1];
				}
			}
			return data;
		}
	}

	private static class SSIMultipacketDecodeDataPlus {
		/**
		 * Copies packet 0 from offset 10, three bytes past the offset used by getRawDecodeData,
		 * and later packets from offset 1.
		 */
		public static byte[] getDecodeData(Packet packet, int packetLength, int currentPacketNumber) {
			byte[] data = new byte[packetLength];
			char[] packetData = packet.getData();
			for (int i = 0; i < packetLength; i++) {
				if(currentPacketNumber == 0) {
					data[i] = (byte) packetData[i + 10];
				} else {
					data[i] = (byte) packetData[i + 1];
				}
			}
			return data;
		}
		/**
		 * For packet 0 this copies three bytes more than requested, starting at offset 7, so the
		 * raw buffer also keeps the bytes at offsets 7 to 9.
		 */
		public static byte[] getRawDecodeData(Packet packet, int packetLength, int currentPacketNumber) {
			if (currentPacketNumber == 0) {
				packetLength += 3;
			}
			byte[] data = new byte[packetLength];
			char[] packetData = packet.getData();
			for (int i = 0; i < packetLength; i++) {
				if(currentPacketNumber == 0) {
					data[i] = (byte) packetData[i + 7];
				} else {
					data[i] = (byte) packetData[i + 1];
				}
			}
			return data;
		}
	}

	/**
	 * Packet 0 image data starts at offset 16, after the number byte, the type byte, four length
	 * bytes and the ten-byte preamble.
	 */
	private static class SSIMultipacketImageDataPlus {
		public static byte[] getImageData(Packet packet, int packetLength, int currentPacketNumber) {
			byte[] data = new byte[packetLength];
			char[] packetData = packet.getData();
			for (int i = 0; i < packetLength; i++) {
				if(currentPacketNumber == 0) {
					data[i] = (byte) packetData[i + 16];
				} else {
					data[i] = (byte) packetData[i + 1];
				}
			}
			return data;
		}
	}

	/**
	 * The image type sits at data offset 14, inside the preamble that spans offsets 6 to 15 of
	 * packet 0.
	 */
	private static class ImagePreamble{
		public static char getImageType(Packet packet){
			return packet.getData()[14];
		}
	}
	
	private static class SSIDecodeData {
		/**
		 * Copies length - 5 bytes after the type byte at data offset 0, and a length under 5 gives
		 * an empty array. For example, length 9 copies data bytes 1 to 4.
		 */
		public static byte[] getDecodeData(Packet packet) {
			int packetLength = packet.getLength() - 5;
			byte[] data = new byte[Math.max(packetLength, 0)];
			char[] packetData = packet.getData();
			for (int i = 1; i <= packetLength; i++) {
				data[i - 1] = (byte) packetData[i];
			}

			return data;
		}
		
		public static int getDecodeDataType(Packet packet) {
			return packet.getData()[0];
		}
	}

	/**
	 * Public helpers for SSI+ decode data: extracting ASCII from tagged raw data and slicing a
	 * single decode packet.
	 */
	public static class SSIDecodeDataPlus {
		/**
		 * Walks tagged records. Tag 0x01 is followed by a big-endian 16-bit length and that many
		 * ASCII bytes, which are kept; 0xC0 is skipped as two bytes; any other tag is skipped
		 * together with its length and data. For example, 01 00 03 41 42 43 C0 05 yields 41 42 43.
		 */
		public static ByteArrayOutputStream getASCIIDataFromRawData(ByteArrayOutputStream rawData) {
			ByteArrayOutputStream decodeData = new ByteArrayOutputStream();
			byte []rawDecodeData;

			int len;

			try{
				rawDecodeData = rawData.toByteArray();
				int seek = 0;

				// step through the ADF tags, extracting the ASCII data
				while(seek < rawDecodeData.length)
				{
					switch(rawDecodeData[seek])
					{
						case ADF_ASCII:
							// extract the ASCII data
							len = getInt(rawDecodeData[seek + 1], rawDecodeData[seek + 2]);
							byte[] data;
							// If the length points past the end, copyOfRange pads the result with
							// zeros, and the loop then ends.
							data = Arrays.copyOfRange(rawDecodeData, seek + 3, seek + 3 + len);
							decodeData.write(data);
							seek += (len + 3);
							break;
						case ADF_PAUSE:
							seek += 2;
							break;

						default:
							// skip these tags
							len = getInt(rawDecodeData[seek + 1], rawDecodeData[seek + 2]);
							seek += (len + 3);
							break;
					}
				}
			}
			catch(Exception e)
			{
				// A tag whose length bytes are missing throws here, and the ASCII collected so far
				// is still returned.
				e.printStackTrace();
			}
			return decodeData;
		}
		/**
		 * Packets of length 8 or less give null. Longer packets yield length - 5 bytes after the
		 * type byte, the same slice as the plain format.
		 */
		public static byte[] getRawDecodeData(Packet packet) {
			if(packet.getLength() > 8)
			{
				int packetLength = packet.getLength() - 5;
				byte[] data = new byte[packetLength];
				char[] packetData = packet.getData();
				for (int i = 0; i < packetLength; i++)
					data[i] = (byte) packetData[i + 1];
				return data;
			}
			return null;
		}
	}
}
