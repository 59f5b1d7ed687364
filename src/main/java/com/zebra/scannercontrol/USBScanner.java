/*
 * Drives a scanner attached over USB by claiming the device's HID interface, plus a
 * vendor-specific bulk interface when one exists, and exchanging short reports with it. Commands
 * passed to processInterfaceCommand become output reports: management payloads are split into
 * 28-byte HID packets or 64-byte bulk chunks. The calling thread then blocks on IN_STATUS, and for
 * management replies also on IN_MGMT_DATA, until the HID reader thread in run() delivers the
 * matching input report through processData. That reader also acknowledges incoming reports and
 * reassembles decode data into barcode events and management replies into mgmtData. A second
 * thread from bulkReader reads image and video frames from the bulk endpoints, alternating a
 * 32-byte header read with data reads until each frame is complete. initialize needs
 * setmUSBManager and setmHWDevice called first, and disconnect stops both threads and releases the
 * interfaces.
 */
package com.zebra.scannercontrol;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static com.zebra.scannercontrol.DebugConfig.DEBUG_TYPE.TYPE_DEBUG;
import static com.zebra.scannercontrol.DebugConfig.GetLogHexString;
import static com.zebra.scannercontrol.DebugConfig.logAsMessage;

/**
 * run() is the HID reader thread started during enumeration, while processInterfaceCommand runs on
 * caller threads. Fields such as iCommandStatus, mgmtData and mgmtDataReady are therefore written
 * on one thread and read on the other.
 */
class USBScanner extends Scanner implements Runnable {

	private String internalName;
	public String getInternalName() {
		return internalName;
	}
	public void setInternalName(String internalName) {
		this.internalName = internalName;
	}
	
	/**
	 * Set while enumerating interfaces. Opcode 100 in processInterfaceCommand uses the bulk
	 * channel only while this is true.
	 */
	private boolean bulkFirmwareUpdateAvailable;
	
	public boolean isBulkFirmwareUpdateAvailable() {
		return bulkFirmwareUpdateAvailable;
	}
	public void setBulkFirmwareUpdateAvailable(boolean bulkFirmwareUpdateAvailable) {
		this.bulkFirmwareUpdateAvailable = bulkFirmwareUpdateAvailable;
	}
	/**
	 * Releasing the scanner is the same as disconnect: both reader loops are told to stop and the
	 * USB interfaces are released.
	 */
	@Override
	public void cleanUp()
	{
		disconnect();
	}

	/**
	 * Device and manager come from setmHWDevice and setmUSBManager, and both must be set before
	 * enumerateEndPointsAndStartReading, which dereferences them.
	 */
	private UsbDevice mHWDevice;
	/**
	 * Two separate connections to one device: mConnection owns the HID interface and serves the
	 * HID reader, while mConnectionBulk owns the bulk interface and serves bulkReader. Each
	 * thread's requestWait therefore sees only requests queued on its own connection.
	 */
	private UsbDeviceConnection mConnection;
	private UsbDeviceConnection mConnectionBulk;
	private UsbManager mUSBManager;
	private UsbEndpoint mEndpointHidIn;
	private UsbEndpoint mEndpointBulkOut;
	private UsbEndpoint mEndpointBulkInImage;
	private UsbEndpoint mEndpointBulkInVideo;
	private UsbInterface mIntfHid;
	private UsbInterface mIntfBulk;
	/**
	 * Latest request queued by each reader, replaced on every new read. disconnect cancels
	 * whichever ones are pending.
	 */
	private UsbRequest request;
	private UsbRequest imageRequest;
	private UsbRequest videoRequest;
	/**
	 * Loop flag of the HID reader in run(). It is set just before that thread starts and cleared
	 * by disconnect.
	 */
	private boolean running;
	private String GUID;
	private int VendorID;
	private int ProductID;

    /**
     * Finds the HID and vendor-specific interfaces, claims each on its own connection, and starts
     * the HID reader thread once the HID claim succeeds. Returns true when the HID claim succeeds.
     * A successful bulk claim also sets true, but the bulk step runs only after the HID connection
     * exists. Returns false when no HID interface exists or it cannot be opened or claimed, and
     * the bulk step is then skipped.
     */
    protected boolean enumerateEndPointsAndStartReading()
    {
    	boolean success = false;
        try 
        {
			logAsMessage(TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() Started for "+ mHWDevice.getDeviceName());
    		/* Check the number of interfaces for USB scanner. */
			int intfCount = mHWDevice.getInterfaceCount();
			logAsMessage(TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() "+ mHWDevice.getDeviceName() + " has " + String.valueOf(intfCount) + " interfaces");
	        UsbInterface intf = null;
	        
	        // Clearing mIntfHid first means the HID block below runs only if this scan finds a HID
	        // interface. When several exist, the last one found is kept.
	        mIntfHid = null;
	        for (int i = 0; i < intfCount; ++i) 
	        {
	            intf = mHWDevice.getInterface(i);
	            if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_HID)
	            {
					logAsMessage(TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() USB_CLASS_HID interface found");
	            	mIntfHid = intf;
	            }
	            
	            // The flag is cleared only when interface 0 is not vendor-specific and is set by
	            // any vendor-specific interface. It therefore ends true exactly when some
	            // interface in this loop is vendor-specific.
	            if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_VENDOR_SPEC)
	            {
					logAsMessage(TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() USB_CLASS_VENDOR_SPEC interface found");
	            	mIntfBulk = intf;
	            	setBulkFirmwareUpdateAvailable(true);
	            }
	            else if (i == 0)
	            {
	            	setBulkFirmwareUpdateAvailable(false);
	            }
	        }
	
	        if (mIntfHid  != null)
	        {
	        	mEndpointHidIn = null;
				logAsMessage(TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() USB_CLASS_HID interface has " + mIntfHid.getEndpointCount() +" endpoints");
	            // Keeps the last IN endpoint of the HID interface. OUT endpoints are only logged,
	            // because commands leave through control transfers in writeData.
	            for (int i = 0; i < mIntfHid.getEndpointCount(); i++)
	            {
	            	if (mIntfHid.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN)
	            	{
						logAsMessage(TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() Endpoint " + i + " direction is USB_DIR_IN");
	            		mEndpointHidIn = mIntfHid.getEndpoint(i);
	            	}
	            	else
	            	{
						logAsMessage(TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() Endpoint " + i + " direction is " + mIntfHid.getEndpoint(i).getDirection());
	            	}
				}
	
				logAsMessage(TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() open IN UsbDeviceConnection for "+ mHWDevice.getDeviceName());
	
	            /* Open the device and claim the HID interface. */
	            UsbDeviceConnection connection = mUSBManager.openDevice(mHWDevice);
	            if (connection != null)
	            {
					logAsMessage(TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() UsbDeviceConnection for "+ mHWDevice.getDeviceName() +" opened. Claim HID interface");
					
	            	// claimInterface with force=true detaches a kernel driver holding the
	            	// interface. mConnection is assigned and the reader thread started only after
	            	// the claim succeeds, since run() dereferences mConnection and mEndpointHidIn.
	            	if (connection.claimInterface(mIntfHid, true))
					{
						logAsMessage(TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() HID interface of "+ mHWDevice.getDeviceName() + " claimed");
	
						mConnection = connection;
						setScannerHWSerialNumber(connection.getSerial());			
						logAsMessage(TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() GUID of this device is "+ getGUID());
						running = true;
						new Thread(this).start();
						success = true;
					}
					else
					{
						logAsMessage(TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() Unable to open claim HID interface for "+ mHWDevice.getDeviceName());
						// On a failed claim the connection is closed and mConnection is not
						// assigned here, which keeps the bulk block below from running.
						connection.close();
						success = false;
					}
	            }
	            else
	            {
					logAsMessage(TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() Unable to open UsbDeviceConnection for "+ mHWDevice.getDeviceName());
					success = false;
	            }
	        }
	
	        // Bulk endpoint roles are chosen by index and direction. An IN endpoint at index 0
	        // receives images, any other IN endpoint receives video frames, and an OUT endpoint
	        // becomes the target of writeDataBulk.
	        if (mIntfBulk  != null && mConnection != null)
	        {
	        	mEndpointBulkInImage = null;
	        	mEndpointBulkInVideo = null;
				logAsMessage(TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() USB_CLASS_VENDOR_SPEC interface has " + mIntfBulk.getEndpointCount() +" endpoints");
	            for (int i = 0; i < mIntfBulk.getEndpointCount(); i++)
	            {
	            	if (mIntfBulk.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN)
	            	{
	            		if(i == 0)
	            		{
	            			logAsMessage(TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() Endpoint " + i + " image");
	            			mEndpointBulkInImage = mIntfBulk.getEndpoint(i);
	            		}
	            		else
	            		{
	            			logAsMessage(TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() Endpoint " + i + " video");
	            			mEndpointBulkInVideo = mIntfBulk.getEndpoint(i);
	            		}
	            	}
	            	else
	            	{
	            		mEndpointBulkOut = mIntfBulk.getEndpoint(i);
						logAsMessage(TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() Endpoint " + i + " direction is " + mIntfBulk.getEndpoint(i).getDirection());
	            	}
				}
	
				logAsMessage(TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() open IN UsbDeviceConnection for "+ mHWDevice.getDeviceName());
	
	            /* Open the device and claim the bulk interface. */
	            UsbDeviceConnection connection = mUSBManager.openDevice(mHWDevice);
	            // A second, independent connection is opened for the bulk interface, so bulk
	            // requests complete on mConnectionBulk rather than on the HID connection.
	            if (connection != null)
	            {
					logAsMessage(TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() UsbDeviceConnection for "+ mHWDevice.getDeviceName() +" opened. Claim HID interface");
					
	            	if (connection.claimInterface(mIntfBulk, true))
					{
						logAsMessage(TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() HID interface of "+ mHWDevice.getDeviceName() + " claimed");
	
						mConnectionBulk = connection;
						setScannerHWSerialNumber(connection.getSerial());			
						logAsMessage(TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() GUID of this device is "+ getGUID());
						// A failed bulk claim leaves success as the HID step set it. The scanner
						// still initializes, only without a bulk connection.
						success = true;
					}
					else
					{
						logAsMessage(TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() Unable to open claim Bulk interface for "+ mHWDevice.getDeviceName());
						connection.close();
					}
	            }
	            else
	            {
					logAsMessage(TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() Unable to open UsbDeviceConnection for "+ mHWDevice.getDeviceName());
	            }
	        }
        }
        catch (Exception e) {
			// Any exception ends enumeration, and the method returns whatever success held at that
			// point. A reader thread already started keeps running.
			e.printStackTrace();
		}
        return success;
    }


	public String getGUID() {
		return GUID;
	}
	public void setGUID(String gUID) {
		GUID = gUID;
	}
	public int getVendorID() {
		return VendorID;
	}
	public void setVendorID(int vendorID) {
		VendorID = vendorID;
	}
	public int getProductID() {
		return ProductID;
	}
	public void setProductID(int productID) {
		ProductID = productID;
	}
	

	/**
	 * Turns one command packet into HID or bulk output reports according to its opcode. Returns
	 * SUCCESS only when the device's status (or, on the bulk path, the write) comes back as 1.
	 * Opcodes not listed fall through to default and return FAILURE. For management commands the
	 * reply gathered by processMgmtData in mgmtData is copied into response and mgmtData is
	 * emptied, so the next command starts from an empty buffer.
	 */
	@Override
	DCSSDKDefs.DCSSDK_RESULT processInterfaceCommand(CommandPacket pkt, ResponsePacket response, boolean isWaitForResponse) 
	{
		logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand started for " + getScannerName());
		int status;
		DCSSDKDefs.DCSSDK_RESULT result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
		short m_lOpCode = pkt.getOpcode();
		
		switch (m_lOpCode) 
		{
			// Opcode 2 (logged as ATTRIBUTE_GET) sends its payload in 28-byte pieces. That is the
			// most one 32-byte management report can carry after its 4-byte header.
			case 2:
				// Send attribute get management output report
				// Now parse output report and send in packets
				byte b[] = pkt.getManagementPayload();
				logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand ATTRIBUTE_GET payload " + GetLogHexString(b));
				if (b.length > 28)
				{
					logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand ATTRIBUTE_GET payload length is " + b.length);
					// The packet count rounds up. A 60-byte payload gives 60/28 = 2 with remainder
					// 4, so 3 packets cover bytes 0-27, 28-55 and 56-59.
					int numOfPackets = b.length / 28;
					if(b.length % 28 != 0)
						numOfPackets = numOfPackets + 1;
					
					logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand ATTRIBUTE_GET num of packets required is " + numOfPackets);
					
					status = -2;
					// Send packet till number of pockets
					int startPosition = 0;
					for (int i = 0; i < numOfPackets; i++)
					{
						logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand ATTRIBUTE_GET packet # " + (i + 1) + " started");
						int furtherPosition = startPosition + 28;
						// Math.min stops the final slice at the payload end, so the last piece in
						// the 60-byte example is the 4 leftover bytes and not a zero-padded
						// 28-byte copy.
						byte packet[] = Arrays.copyOfRange(b, startPosition, Math.min(furtherPosition, b.length));
						// Only the final packet asks mgmtOutputReport to wait for reply data;
						// earlier ones wait just for their status. The flag arguments put 0xC0 in
						// byte 1 of the first packet, 0x80 in middle ones and 0x00 in the final
						// one.
						if(i == 0)
						{
							logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand ATTRIBUTE_GET Sending First Packet");
							status = mgmtOutputReport(packet, true, true, false);
						}
						else if((i + 1) == numOfPackets)
						{
							logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand ATTRIBUTE_GET Sending Last Packet");
							status = mgmtOutputReport(packet, false, false, true);
						}
						else
						{	
							logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand ATTRIBUTE_GET Sending Intermediate Packet");
							status = mgmtOutputReport(packet, false, true, false);
						}
						
						// The loop also stops once furtherPosition reaches the payload end, which
						// happens on the packet covering the last byte.
						if (furtherPosition >= b.length)
						{
							logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand ATTRIBUTE_GET startPosition is " + furtherPosition + " breaking loop");
							break;
						}
						startPosition = furtherPosition;
					}
					
					// Each send overwrites status, so only the outcome of the last packet sent
					// decides the result.
					if(1 == status)
					{
						result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
						//Wrap data into response packet
						response.addResponse(mgmtData.toByteArray());
						// reset the buffers
						mgmtData.reset();
						// The response is tagged with opcode 2 directly, while the other
						// management cases copy the request's opcode.
						response.setOpcode((short) 2);
					}
				}
				else
				{
					// A payload of 28 bytes or fewer goes as one report whose byte 1 is 0x40, and
					// the call waits for the reply data.
					status = mgmtOutputReport(pkt.getManagementPayload(), true, false, true);
					
					if(1 == status)
					{
						result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
						response.addResponse(mgmtData.toByteArray());
						//reset the buffers
						mgmtData.reset();
						response.setOpcode((short) 2);
					}
				}
				break;
			// Opcodes 5 and 6 (logged as ATTRIBUTE_SET) use the same 28-byte split as opcode 2 but
			// build the last slice separately.
			case 5:
			case 6:
				// Send attribute set management output report
				byte b1[] = pkt.getManagementPayload();
				logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand ATTRIBUTE_SET payload " + GetLogHexString(b1));
				if (b1.length > 28)
				{
					logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand ATTRIBUTE_GET payload length is " + b1.length);
					int numOfPackets = b1.length / 28;
					if(b1.length % 28 != 0)
						numOfPackets = numOfPackets + 1;
					
					logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand ATTRIBUTE_SET num of packets required is " + numOfPackets);
					
					status = -2;
					// Send packet till number of pockets
					int startPosition = 0;
					for (int i = 0; i < numOfPackets; i++)
					{
						logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand ATTRIBUTE_SET packet # " + (i + 1) + " started");
						int furtherPosition = startPosition + 28;						
						// This fixed-width copy is what the first and middle packets send. For the
						// last packet a new slice ending at the payload length is sent instead,
						// and furtherPosition moves to the end so the loop exits.
						byte packet[] = Arrays.copyOfRange(b1, startPosition, furtherPosition);
						if(i == 0)
						{
							logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand ATTRIBUTE_SET Sending First Packet");
							status = mgmtOutputReport(packet, true, true, false);
						}
						else if((i + 1) == numOfPackets)
						{
							logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand ATTRIBUTE_SET Sending Last Packet");
							status = mgmtOutputReport(Arrays.copyOfRange(b1, startPosition, b1.length), false, false, true);
							furtherPosition = b1.length;
						}
						else
						{	
							logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand ATTRIBUTE_SET Sending Intermediate Packet");
							status = mgmtOutputReport(packet, false, true, false);
						}
	
						if (furtherPosition >= b1.length)
						{
							logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand ATTRIBUTE_SET startPosition is " + furtherPosition + " breaking loop");
							break;
						}
	
						startPosition = furtherPosition;
					}
					
					if(1 == status)
					{
						result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
						response.addResponse(mgmtData.toByteArray());
						// reset the buffers
						mgmtData.reset();
						// The response keeps the request's opcode, so opcodes 5 and 6 come back as
						// they were sent.
						response.setOpcode(pkt.getOpcode());
					}
				}
				else
				{
					status = mgmtOutputReport(pkt.getManagementPayload(), true, false, true);
					
					if(1 == status)
					{
						result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
						response.addResponse(mgmtData.toByteArray());
						// reset the buffers
						mgmtData.reset();
						response.setOpcode(pkt.getOpcode());
					}
				}
				break;
			// The aim, trigger, scan and capture-mode opcodes each send a two-byte report and
			// succeed when the status report returns 1. No response data is added.
			case 2003:
				// Send aim on output report
				status = aimControlOutputReport(AIM_ON);
				if(1 == status)
				{
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				
				break;
			case 2002:
				// Send aim off output report
				status = aimControlOutputReport(AIM_OFF);
				if(1 == status)
				{
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				
				break;
			case 2011:
				// send pull trigger output report
				status = triggerControlOutputReport(PULL_TRIGGER);
				if(1 == status)
				{
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				
				break;
			case 2012:
				// send release trigger output report
				status = triggerControlOutputReport(RELEASE_TRIGGER);
				if(1 == status)
				{
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				
				break;
			case 2014:
				// send scan enable output report
				status = scanControlOutputReport(SCAN_ENABLE);
				if(1 == status)
				{
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				
				break;
			case 2013:
				// send scan disable output report
				status = scanControlOutputReport(SCAN_DIABLE);
				if(1 == status)
				{
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				
				break;
			case 3000:
				status = captureModeOutputReport(IMAGE);
				if(1 == status)
				{
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				
				break;
			case 4000:
				status = captureModeOutputReport(VIDEO);
				if(1 == status)
				{
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				
				break;
			case 3500:
				status = captureModeOutputReport(DECODE_DATA);
				if(1 == status)
				{
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				
				break;
			// The action comes from the first parameter, which must be an RSMAttribute whose value
			// is a decimal string. A non-numeric value throws NumberFormatException out of this
			// method. Values above 127 wrap when cast to byte; 200 becomes -56.
			case 6000:
				// extract the action
				byte action = (byte)Integer.parseInt((String) ((RSMAttribute) pkt.getParams().get(0)).getAttributeValue());
				status = setAction(action);
				if(1 == status)
				{
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;
			// Opcode 100 (logged as FLASH_RECORD) uses the bulk channel only when all of these
			// hold: the payload is longer than 5 bytes, byte 2 equals 100, byte 4 equals 5, and a
			// vendor-specific interface was found. Otherwise it falls back to 28-byte HID packets.
			case 100:
				byte b11[] = pkt.getManagementPayload();
				logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD payload " + GetLogHexString(b11));				

				if((b11.length > 5) && ((byte)100 == b11[2]) && ((byte)5 == b11[4]) && isBulkFirmwareUpdateAvailable())
				{
					logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD command can use bulk channel");					
					if (b11.length > 64)
					{
						logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD bulk payload length is " + b11.length);
						// Bulk chunks are 64 bytes. A 150-byte payload gives 150/64 = 2 with
						// remainder 22, so 3 writes cover bytes 0-63, 64-127 and 128-149.
						int numOfPackets = b11.length / 64;
						if(b11.length % 64 != 0)
							numOfPackets = numOfPackets + 1;
	
						logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD bulk num of packets required is " + numOfPackets);
						
						status = -2;
						// Send packet till number of pockets
						int startPosition = 0;
						for (int i = 0; i < numOfPackets; i++)
						{
							logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD bulk packet # " + (i + 1) + " started");
							int furtherPosition = startPosition + 64;
							byte packet[] = Arrays.copyOfRange(b11, startPosition, furtherPosition);
							// Bulk writes carry no first/last flags, so first and middle chunks go
							// out the same way. The last chunk is re-sliced to end at the payload
							// length, and furtherPosition moves there to end the loop.
							if((i + 1) == numOfPackets)
							{
								logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD bulk Sending Last Packet");
								status = mgmtOutputReportBulk(Arrays.copyOfRange(b11, startPosition, b11.length), pkt.isWaitForResponse());
								furtherPosition = b11.length;
							}
							else
							{	
								logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD bulk Sending First/Intermediate Packet");
								status = mgmtOutputReportBulk(packet, pkt.isWaitForResponse());
							}
							
							if (furtherPosition >= b11.length)
							{
								logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD bulk startPosition is " + furtherPosition + " breaking loop");
								break;
							}
							startPosition = furtherPosition;
						}
						
						// mgmtOutputReportBulk returns 1 once its write succeeds, without waiting
						// for any reply, so response receives whatever mgmtData holds at that
						// moment.
						if(1 == status)
						{
							result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							//Wrap data into response packet
							response.addResponse(mgmtData.toByteArray());
							// reset the buffers
							mgmtData.reset();
							response.setOpcode(pkt.getOpcode());
						}
					}
					else
					{
						status = mgmtOutputReportBulk(pkt.getManagementPayload(), pkt.isWaitForResponse());
						
						if(1 == status)
						{
							result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							response.addResponse(mgmtData.toByteArray());
							// reset the buffers
							mgmtData.reset();
							response.setOpcode(pkt.getOpcode());
						}
					}
				}
				else
				{
					// The HID fallback follows the ATTRIBUTE_SET split, except that the last
					// packet waits for reply data only when the packet asks for a response.
					logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD command can't use bulk channel");				
					if (b11.length > 28)
					{
						logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD payload length is " + b11.length);
						int numOfPackets = b11.length / 28;
						if(b11.length % 28 != 0)
							numOfPackets = numOfPackets + 1;

						logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD num of packets required is " + numOfPackets);
						
						status = -2;
						// Send packet till number of pockets
						int startPosition = 0;
						for (int i = 0; i < numOfPackets; i++)
						{
							logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD packet # " + (i + 1) + " started");
							int furtherPosition = startPosition + 28;
							if(i == 0)
							{
								logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD Sending First Packet");
								status = mgmtOutputReport(Arrays.copyOfRange(b11, startPosition, furtherPosition), true, true, false);
							}
							else if((i + 1) == numOfPackets)
							{
								logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD Sending Last Packet");
								status = mgmtOutputReport(Arrays.copyOfRange(b11, startPosition, b11.length), false, false, pkt.isWaitForResponse());
								furtherPosition = b11.length;
							}
							else
							{	
								logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD Sending Intermediate Packet");
								status = mgmtOutputReport(Arrays.copyOfRange(b11, startPosition, furtherPosition), false, true, false);
							}

							if (furtherPosition >= b11.length)
							{
								logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD startPosition is " + furtherPosition + " breaking loop");
								break;
							}
							
							startPosition = furtherPosition;
						}
						
						if(1 == status)
						{
							result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							//Wrap data into response packet
							response.addResponse(mgmtData.toByteArray());
							// reset the buffers
							mgmtData.reset();
							response.setOpcode(pkt.getOpcode());
						}
					}
					else
					{
						// A single packet waits for reply data only if the packet requests a
						// response. Without that request, a status of 1 alone gives SUCCESS.
						status = mgmtOutputReport(pkt.getManagementPayload(), true, false, pkt.isWaitForResponse());
						
						if(1 == status)
						{
							result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							response.addResponse(mgmtData.toByteArray());
							// reset the buffers
							mgmtData.reset();
							response.setOpcode(pkt.getOpcode());
						}
					}
				}
				break;
			// Opcode 2020 is answered with OPCODE_NOT_SUPPORTED rather than the default FAILURE.
			case 2020:
				// currently there is no support in USB
				result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_OPCODE_NOT_SUPPORTED;
				break;
			// These opcodes send the payload as one management report, so their payloads must fit
			// in 28 bytes.
			case 1:
			case 4:
			case 16:
			case 17:
			case 18:
			case 19:
			case 32:
			case 101:
				// Send management output report
				status = mgmtOutputReport(pkt.getManagementPayload(), true, false, true);
				
				if(1 == status)
				{
					result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					response.addResponse(mgmtData.toByteArray());
					// reset the buffers
					mgmtData.reset();
					response.setOpcode(pkt.getOpcode());
				}
				break;
			default:
				break;
		}
		
		logAsMessage(TYPE_DEBUG, TAG, "processInterfaceCommand retuning " + result);
		return result;
	}

	/**
	 * Always returns FAILURE after logging an error, whatever the payload.
	 */
	@Override
	DCSSDKDefs.DCSSDK_RESULT processFasterFirmwareInterfaceCommand(byte[] payload, boolean isWaitForResponse)
	{
		DCSSDKDefs.DCSSDK_RESULT result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
		Log.e(TAG, "Try to perform faster firmware update with USB connection. This is not supported yet");
		return result;
	}

	/**
	 * Builds a fixed 9-byte management payload with the requested action in byte 7. It is sent as
	 * one report that waits for reply data, and that call's status is returned.
	 */
	private int setAction(byte iAction)
	{
		byte b[] = new byte[9];
		b[0] = (byte)0x0;
		b[1] = (byte)0x9;
		b[2] = (byte)0x5;
		b[3] = (byte)0x0;
		b[4] = (byte)0x17;
		b[5] = (byte)0x70;
		b[6] = (byte)0x58;
		b[7] = iAction;
		b[8] = (byte)0x0;
		return mgmtOutputReport(b, true, false, true);
	}

	/**
	 * Writes the payload to the bulk OUT endpoint while holding IN_STATUS for the duration of the
	 * write. Returns 1 when bulkTransfer reports more than 0 bytes and -2 otherwise; no status
	 * report is awaited.
	 */
	private int mgmtOutputReportBulk(byte[] payload, boolean waitForData)
	{
		logAsMessage(TYPE_DEBUG, TAG, "mgmtOutputReportBulk started.");

		iCommandStatus = -1;
		
		synchronized (IN_STATUS) 
		{
			logAsMessage(TYPE_DEBUG, TAG, "mgmtOutputReportBulk write command in bulk channel");
			if (writeDataBulk(payload) > 0)
			{
				logAsMessage(TYPE_DEBUG, TAG, "mgmtOutputReportBulk command write successful in Bulk channel.");
				iCommandStatus = 1;
			}
			else
			{
				iCommandStatus = -2;
			}
		}
		
		logAsMessage(TYPE_DEBUG, TAG, "mgmtOutputReportBulk returning " + iCommandStatus);

		// this confirms that command written successfully but no data/status will come for command	
		return iCommandStatus;
	}

	/**
	 * Sends one management packet of at most 28 bytes and blocks for the device's answer. Returns
	 * the status byte from processStatus (1 is success), -1 if no status arrives within
	 * STATUS_WAITING_TIMEOUT ms, or -2 if the control transfer fails. With waitForData and a
	 * status of 1, it then waits up to MGMT_DATA_WAITING_TIMEOUT ms for processMgmtData to finish
	 * a reply; timing out there still returns 1.
	 */
	private int mgmtOutputReport(byte[] payload, boolean isFirstPacket, boolean isLastPacket, boolean waitForData)
	{
		logAsMessage(TYPE_DEBUG, TAG, "mgmtOutputReport started.");

		// Reset before the write so that a wait ending without any status report leaves -1, the
		// value SNAPI_STATUS_TIMEOUT names.
		iCommandStatus = -1;
		
		// Report layout: byte 0 report ID, byte 1 packet flags, byte 2 zero, byte 3 payload
		// length, payload from byte 4. A payload over 28 bytes makes System.arraycopy throw
		// IndexOutOfBoundsException, and a shorter one leaves the tail zero.
		byte command[] = new byte[32];
		command[0] = REPORT_OUT_MGMT;
		// set first and last packet bits
		if(isFirstPacket && isLastPacket)
			command[1] = (byte)0xC0;
		else if(isFirstPacket)
			command[1] = (byte)0x40;
		else if(isLastPacket)
			command[1] = (byte)0x80;
		else
			command[1] = (byte)0x0;
		command[2] = (byte)0x0;
		command[3] = (byte)payload.length;
		System.arraycopy(payload, 0, command, 4, payload.length);

		// mgmtDataReady is cleared before the command goes out. A reply arriving before the data
		// wait below is then still seen through the flag, even if its notify came early.
		synchronized (IN_MGMT_DATA)
		{
			mgmtDataReady = false;
		}

		// The lock is held from the write until wait(), which releases it. processStatus must take
		// the same lock to notify, so its notify cannot happen before this thread is waiting.
		synchronized (IN_STATUS) 
		{
			logAsMessage(TYPE_DEBUG, TAG, "mgmtOutputReport write command in hid channel");
			if (writeData(command) > 0)
			{
				logAsMessage(TYPE_DEBUG, TAG, "mgmtOutputReport command write successful. Wait for Status.");	
				
				try {
					logAsMessage(TYPE_DEBUG, TAG, "mgmtOutputReport wait until IN_STATUS notify");
					IN_STATUS.wait(STATUS_WAITING_TIMEOUT);
					logAsMessage(TYPE_DEBUG, TAG, "mgmtOutputReport Waiting completed");
					if (iCommandStatus == STATUS_SUCCESS && waitForData)
					{
						logAsMessage(TYPE_DEBUG, TAG, "mgmtOutputReport STATUS is  SNAPI_STATUS_SUCCESS. Wait for output data");
					    synchronized (IN_MGMT_DATA) 
					    {
					    	try {
					    		logAsMessage(TYPE_DEBUG, TAG, "mgmtOutputReport wait until IN_MGMT_DATA notify");
					    		// The wait is skipped when processMgmtData already set the flag,
					    		// as happens when the whole reply arrived during the status wait.
					    		if (!mgmtDataReady)
					    			IN_MGMT_DATA.wait(MGMT_DATA_WAITING_TIMEOUT);
					    		logAsMessage(TYPE_DEBUG, TAG, "mgmtOutputReport Waiting completed. Data received");
							} catch (InterruptedException e) {
								e.printStackTrace();
							}					
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			else
			{
				iCommandStatus = -2;
			}
		}
		logAsMessage(TYPE_DEBUG, TAG, "mgmtOutputReport returning " + iCommandStatus);
		return iCommandStatus;
	}

	/**
	 * The aim, trigger, scan, capture, LED and beeper senders share one pattern: a two-byte report
	 * of ID and mode, then a wait of up to STATUS_WAITING_TIMEOUT ms on IN_STATUS. Each returns
	 * the status byte, -1 on timeout or -2 when writeData fails.
	 */
	private int aimControlOutputReport(byte mode)
	{
		logAsMessage(TYPE_DEBUG, TAG, "aimControlOutputReport started.");

		iCommandStatus = -1;
		
		byte command[] = new byte[2];
		command[0] = REPORT_OUT_AIM;
		command[1] = mode;
		
		synchronized (IN_STATUS) 
		{
			if (writeData(command) > 0)
			{
				logAsMessage(TYPE_DEBUG, TAG, "aimControlOutputReport command write successful. Wait for Status.");	
				try {
					logAsMessage(TYPE_DEBUG, TAG, "aimControlOutputReport wait until IN_STATUS notify");
					IN_STATUS.wait(STATUS_WAITING_TIMEOUT);
					logAsMessage(TYPE_DEBUG, TAG, "aimControlOutputReport Waiting completed");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}				
			}
			else
			{
				iCommandStatus = -2;
			}
		}
		logAsMessage(TYPE_DEBUG, TAG, "aimControlOutputReport returning " + iCommandStatus);
		return iCommandStatus;
	}

	/**
	 * Same handshake with the trigger report ID; opcodes 2011 and 2012 pass PULL_TRIGGER and
	 * RELEASE_TRIGGER.
	 */
	private int triggerControlOutputReport(byte mode)
	{
		logAsMessage(TYPE_DEBUG, TAG, "triggerControlOutputReport started.");

		iCommandStatus = -1;
		
		byte command[] = new byte[2];
		command[0] = REPORT_OUT_TRIGGER;
		command[1] = mode;
		
		synchronized (IN_STATUS) 
		{
			if (writeData(command) > 0)
			{
				logAsMessage(TYPE_DEBUG, TAG, "triggerControlOutputReport command write successful. Wait for Status.");	
				try {
					logAsMessage(TYPE_DEBUG, TAG, "triggerControlOutputReport wait until IN_STATUS notify");
					IN_STATUS.wait(STATUS_WAITING_TIMEOUT);
					logAsMessage(TYPE_DEBUG, TAG, "triggerControlOutputReport Waiting completed");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			else
			{
				iCommandStatus = -2;
			}
		}
		logAsMessage(TYPE_DEBUG, TAG, "triggerControlOutputReport returning " + iCommandStatus);
		return iCommandStatus;
	}

	/**
	 * Same handshake with the scan report ID; opcodes 2014 and 2013 pass SCAN_ENABLE and
	 * SCAN_DIABLE.
	 */
	private int scanControlOutputReport(byte mode)
	{
		logAsMessage(TYPE_DEBUG, TAG, "scanControlOutputReport started.");

		iCommandStatus = -1;

		byte command[] = new byte[2];
		command[0] = REPORT_OUT_SCAN;
		command[1] = mode;
		
		synchronized (IN_STATUS) 
		{
			if (writeData(command) > 0)
			{
				logAsMessage(TYPE_DEBUG, TAG, "scanControlOutputReport command write successful. Wait for Status.");	
				try {
					logAsMessage(TYPE_DEBUG, TAG, "scanControlOutputReport wait until IN_STATUS notify");
					IN_STATUS.wait(STATUS_WAITING_TIMEOUT);
					logAsMessage(TYPE_DEBUG, TAG, "scanControlOutputReport Waiting completed");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}				
			}
			else
			{
				iCommandStatus = -2;
			}
		}

		logAsMessage(TYPE_DEBUG, TAG, "scanControlOutputReport returning " + iCommandStatus);

		return iCommandStatus;
	}

	/**
	 * Same handshake with the capture report ID; opcodes 3000, 4000 and 3500 pass IMAGE, VIDEO and
	 * DECODE_DATA.
	 */
	private int captureModeOutputReport(byte mode)
	{
		logAsMessage(TYPE_DEBUG, TAG, "captureModeOutputReport started.");

		iCommandStatus = -1;
		
		byte command[] = new byte[2];
		command[0] = REPORT_OUT_CAPTURE;
		command[1] = mode;
		
		synchronized (IN_STATUS) 
		{
			if (writeData(command) > 0)
			{
				logAsMessage(TYPE_DEBUG, TAG, "captureModeOutputReport command write successful. Wait for Status.");	
				try {
					logAsMessage(TYPE_DEBUG, TAG, "captureModeOutputReport wait until IN_STATUS notify");
					IN_STATUS.wait(STATUS_WAITING_TIMEOUT);
					logAsMessage(TYPE_DEBUG, TAG, "captureModeOutputReport Waiting completed");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			else
			{
				iCommandStatus = -2;
			}
		}
		logAsMessage(TYPE_DEBUG, TAG, "captureModeOutputReport returning " + iCommandStatus);
		return iCommandStatus;
	}

    /**
     * Each pass of the HID reader queues a fresh 32-byte read on the HID IN endpoint and blocks in
     * requestWait until it completes, then hands the buffer to processData. The loop ends when
     * disconnect clears running, or at once if a request cannot be initialized or queued.
     */
    @Override
    public void run()
    {
		logAsMessage(TYPE_DEBUG, TAG, "Reader Thread Started");
		while(running)
        {
			// Every HID input report is read as one 32-byte block. processData receives it whole,
			// with the report ID still in byte 0.
			ByteBuffer bufferIn = ByteBuffer.allocate(32);
			request = new UsbRequest();
			if (request.initialize(mConnection, mEndpointHidIn))
			{
				if (request.queue(bufferIn, 32))
				{
					// Only a completion of this request is processed and closed; any other result
					// just starts the next pass.
					if (mConnection.requestWait() == request)
					{
						logAsMessage(TYPE_DEBUG, TAG, "Reader Thread Receive " + GetLogHexString(bufferIn.array()));
						processData(bufferIn.array());
						request.close();
					}
				}
				else
				{
					logAsMessage(TYPE_DEBUG, TAG, "Reader Thread returning. Cannot queue UsbRequest");
					break;
				}
			}
			else
			{
				logAsMessage(TYPE_DEBUG, TAG, "Reader Thread returning. Cannot initialize UsbRequest");
				break;
			}
        }
    }

    /**
     * Static, yet assigned from getClass() in the first two constructors, so every instance logs
     * under the same simple class name.
     */
    private static String TAG;
    /**
     * IN_STATUS pairs each sender with processStatus. IN_MGMT_DATA, together with mgmtDataReady,
     * pairs mgmtOutputReport with processMgmtData.
     */
    private final Object IN_STATUS = new Object();
    private final Object IN_MGMT_DATA = new Object();
    private boolean mgmtDataReady;
    /**
     * Result of the latest command, shared between threads: -1 while waiting or after a timeout,
     * -2 after a failed write, otherwise the status byte stored by processStatus.
     */
    private int iCommandStatus;
    private ByteArrayOutputStream imageData = new ByteArrayOutputStream();
    private ByteArrayOutputStream videoData = new ByteArrayOutputStream();
    
    /**
     * Frame state for bulkReader. Total lengths come from the 32-byte headers, and current lengths
     * count the bytes appended to imageData and videoData so far.
     */
    private int imagePacketTotalLen;
    private int videoPacketTotalLen;
    private int imagePacketCurrentLen;
    private int videoPacketCurrentLen;
    
    /**
     * Largest read size used for image and video data after the header.
     */
    public static final int INTERMEDIATE_IMAGE_PACKET_SIZE = 1024;
    private ByteArrayOutputStream decodeData = new ByteArrayOutputStream();
    /**
     * Gathers management reply chunks from processMgmtData until a chunk without the continuation
     * mark arrives. processInterfaceCommand or rsmEvent delivery then empties it.
     */
    private ByteArrayOutputStream mgmtData = new ByteArrayOutputStream();

    /**
     * Every HID input report has its report ID in byte 0. getPayload strips it, so the parsers
     * below index from the first byte after the ID.
     */
    private static class SnapiData
    {
    	static byte getReportID(byte data[])
    	{
    		return data[0];
    	}
    	
    	static byte[] getPayload(byte data[])
    	{
    		return Arrays.copyOfRange(data, 1, data.length);
    	}
    }

    /**
     * Layout of a decode report payload, report ID removed: byte 0 packet count, byte 1 zero-based
     * packet index, byte 2 data length, byte 3 code type, data from byte 5.
     */
    private static class SnapiDecodeData
    {
    	static byte getNumOfPackets(byte data[])
    	{
    		return data[0];
    	}

    	static byte getPacketNumber(byte data[])
    	{
    		return data[1];
    	}
    	
    	static byte getLength(byte data[])
    	{
    		return data[2];
    	}
    	
    	/**
    	 * Masked with 0xFF so code types above 127 stay positive; byte 0x80 gives 128.
    	 */
    	static short getCodeType(byte data[])
    	{
    		int data3 = (data[3] & 0xFF);
    		return (short) data3;
    	}

    	/**
    	 * Copies length bytes starting at byte 5; a length of 10 copies bytes 5-14.
    	 */
    	static byte[] getDecodeData(byte[] data)
    	{
    		return Arrays.copyOfRange(data, 5, getLength(data) + 5);
    	}

    }
    
    /**
     * Large decode payload: 16-bit little-endian packet count in bytes 0-1 and zero-based index in
     * bytes 2-3, length in byte 4, 16-bit little-endian code type in bytes 5-6, data from byte 7.
     */
    private static class SnapiLargeDecodeData
    {
    	static int getNumOfPackets(byte data[])
    	{
    		int data1 = (data[1] & 0xFF);
    		int data0 = (data[0] & 0xFF);
    		// The char cast keeps the 16-bit value unsigned; bytes 0x02 and 0x01 give 0x0102 =
    		// 258.
    		return  (char) (data1 << 8 | data0);
    	}

    	static int getPacketNumber(byte data[])
    	{
    		int data3 = (data[3] & 0xFF);
    		int data2 = (data[2] & 0xFF);
    		return  (char) (data3 << 8 | data2);
    	}
    	
    	static byte getLength(byte data[])
    	{
    		return data[4];
    	}

    	static int getCodeType(byte data[])
    	{
    		int data6 = (data[6] & 0xFF);
    		int data5 = (data[5] & 0xFF);
    		return (char) (data6 << 8 | data5);
    	}
    	
    	static byte[] getDecodeData(byte[] data)
    	{
    		return Arrays.copyOfRange(data, 7, getLength(data) + 7);
    	}

    }

    /**
     * Management payload: byte 0 is 0x10 when more chunks follow, byte 1 is this chunk's data
     * length, and data starts at byte 2.
     */
    private static class SnapiMgmtData
    {
    	static boolean isContinuation(byte data[])
    	{
    		if(data[0] == (byte)0x10)
    			return true;
    		else
    			return false;
    	}

    	static byte getDataLength(byte[] data)
    	{
    		return data[1];
    	}

    	static byte[] getMgmtData(byte[] data)
    	{
    		return Arrays.copyOfRange(data, 2, getDataLength(data) + 2);
    	}
    }

    private static class SnapiImageDecodeData
    {
    	/**
    	 * Reads the 32-bit little-endian frame length from bytes 0-3 of a bulk header; bytes 00 10
    	 * 00 00 give 0x00001000 = 4096.
    	 */
    	static int getPacketDataTotalLenth(byte data[])
    	{
    		int data3  = (data[3] & 0xFF);
    		int data2  = (data[2] & 0xFF);
    		int data1  = (data[1] & 0xFF);
    		int data0  = (data[0] & 0xFF);
    		return data3 << 24 | data2 << 16 | data1 << 8 | data0;
    	}
    }

    
    /**
     * Creates fresh reassembly buffers. The device and manager are supplied afterwards through the
     * setters.
     */
    public USBScanner(Context context) 
	{
    	super(context);
    	TAG = this.getClass().getSimpleName();
		decodeData = new ByteArrayOutputStream();	
		mgmtData = new ByteArrayOutputStream();
		imageData = new ByteArrayOutputStream();
		videoData = new ByteArrayOutputStream();
	}

    /**
     * Takes over the HID connection of another instance, but none of its interfaces, endpoints or
     * bulk connection.
     */
    public USBScanner(Context context, USBScanner usbScanner)
    {
    	super(context);
    	TAG = this.getClass().getSimpleName();
		decodeData = new ByteArrayOutputStream();	
		mgmtData = new ByteArrayOutputStream();
    	mConnection = usbScanner.mConnection;
    }

    /**
     * Delegates entirely to the Scanner copy constructor; the buffers come from the field
     * initializers.
     */
    public USBScanner(Scanner scanner)
    {
    	super(scanner);
    }

    /* SNAPI */
    private final byte REPORT_IN_STATUS = 0x21; //Response of Report
    private final byte REPORT_IN_DECODE_DATA = 0x22;
	private final byte REPORT_IN_LARGE_DECODE_DATA = 0x26;
    private final byte REPORT_IN_NOTIFICATION = 0x24;
    private final byte REPORT_IN_MGMT = 0x27;

    /**
     * Output report IDs placed in byte 0 of commands. REPORT_OUT_STATUS also forms the low byte of
     * wValue in every writeData control transfer.
     */
    private final byte REPORT_OUT_STATUS = 0x01;
    private final byte REPORT_OUT_AIM = 0x02;
    private final byte REPORT_OUT_CAPTURE = 0x03;
    private final byte REPORT_OUT_SCAN  = 0x06;
    private final byte REPORT_OUT_TRIGGER = 0x0A;
    private final byte REPORT_OUT_BEEP = 0x04;
    private final byte REPORT_OUT_MGMT = 0x0D;
    private final byte REPORT_OUT_LED = 0x05;

    private final byte STATUS_SUCCESS = 0x01;
    
    /**
     * Timeouts in milliseconds, handed to Object.wait by the command senders.
     */
    private final int STATUS_WAITING_TIMEOUT = 5000;
    private final int MGMT_DATA_WAITING_TIMEOUT = 5000;
    private final int BULK_DATA_WAITING_TIMEOUT = 3000;
    
    /**
     * Command results: -2 and -1 are produced locally, while the positive values arrive as the
     * device's status byte.
     */
    private final int SNAPI_STATUS_WRITE_FAILED = -2;
    private final int SNAPI_STATUS_TIMEOUT = -1;
    private final int SNAPI_STATUS_SUCCESS = 1;
    private final int SNAPI_STATUS_FAILED = 2;
    private final int SNAPI_STATUS_NOT_SUPPORTED = 3; 
    private final int SNAPI_STATUS_CANNOT_COMPLETE = 4;
    private final int SNAPI_MAX_DECODE_DATA_SIZE = 6630;
    
    /* Events */
    private final int IMAGE_EVENT = 1;
    private final int VIDEO_EVENT = 2;

    /* Trigger Control */
    private final byte RELEASE_TRIGGER = 0x00;
    private final byte PULL_TRIGGER = 0x01;

    /* Scan Control */
    private final byte SCAN_ENABLE = 0x01;
    private final byte SCAN_DIABLE = 0x00;

    /* Capture Mode */
    private final byte DECODE_DATA = 0x00;
    private final byte IMAGE = 0x01;
    private final byte VIDEO = 0x02;

    /* Aim Control */
    private final byte AIM_OFF = 0x00;
    private final byte AIM_ON = 0x01;
    private final byte AIM_ON_ALWAYS = 0x02;

    /* ISO15434 */
    private final byte ISO_RS = 0x1E;
    /**
     * Separator bytes of the ISO15434 message read by processISO15434DocCap and
     * ISO15434formatEnvelope. ISO_RS ends each envelope and ISO_EOT ends the whole message.
     */
    private final byte ISO_GS = 0x1D;
    private final byte ISO_EOT = 0x04;
	private final byte MSG_EASYCAP = 0x00;

    /**
     * True when the next read on that endpoint is a 32-byte header. The header methods clear it,
     * and the data methods set it again when a frame completes.
     */
    private boolean imagePacketStart = true;
    private boolean videoPacketStart = true;
	/**
	 * Loop flag of bulkReader; disconnect clears it and initialize sets it before starting that
	 * thread.
	 */
	private boolean scannerConnected = true;

	/**
	 * Type byte from the latest image or video header, since both write it. processImageData reads
	 * it to choose how a finished frame is delivered.
	 */
	private int imageType = 0;
	
    /**
     * Cursor over an ISO15434 message. Each getNext() call moves index past envelopes, and for a
     * format 09 envelope it exposes the file type plus the offset and length of the envelope's
     * data within the original array.
     */
    private class ISO15434formatEnvelope
    {
    	private byte[] data;
    	private int index;
    	private String fileType;
    	public String getFileType() {
			return fileType;
		}
		public int getDataLength() {
			return dataLength;
		}
		public int getDataIndex() {
			return dataIndex;
		}
		private int dataLength;
    	private int dataIndex;
    	public ISO15434formatEnvelope(byte[] data, int startIndex)
    	{
    		this.data = data;
    		this.index = startIndex;
    	}
    	
    	/**
    	 * Skips envelopes whose two ASCII digits are 01 or 03-08 by jumping just past their next
    	 * RS, and returns false at EOT or on anything unparsable. For 09 it expects GS after the
    	 * indicator, then GS-separated fields: the file type, one skipped field, and the decimal
    	 * data length, followed by the data and an RS. The sequence 09 GS BarCode GS x GS 5 GS,
    	 * five data bytes, RS gives fileType BarCode and dataLength 5, with dataIndex just after
    	 * the fourth GS.
    	 */
    	public Boolean getNext()
    	{
    		Boolean valid = false;
    		do {
    			if(this.data[this.index] == ISO_EOT) return false;
    			try {
	    			// The indicator is two ASCII digits, so 09 parses to 9. Values such as 02, 00
	    			// or non-digits end parsing through the catch.
	    			int envelopeFormat = Integer.parseInt(new String(Arrays.copyOfRange(this.data, this.index, this.index+2),"UTF-8"));
	    			switch(envelopeFormat) {
	    			case 1:
	    			case 3:
	    			case 4:
	    			case 5:
	    			case 6:
	    			case 7:
	    			case 8:
	    				// indexOf searches a copy that begins at index and adds index back, so the
	    				// result is a position in the full array.
	    				this.index = USBScanner.indexOf(Arrays.copyOfRange(this.data, this.index, this.data.length), ISO_RS, this.index);
	    				if(this.index < 0) {throw new Exception("no Rs found while skipping unsupported envelope " + envelopeFormat);}
						this.index++; // pointing to next char after RS
	    				break;
	    			case 9:
	    				valid = true;
	    				break;
	    			default:
	    				throw new Exception("unexpected envelope: " + envelopeFormat);
	    			}
	    		} catch (Exception e) {
	    			// the envelope cannot be parsed, so stop instead of retrying it forever
	    			return false;
	    		}
    		} while(!valid);
			// here on a valid 09 envelope
			int gsPos = this.index + 2;
			try {
				if(this.data[gsPos] != ISO_GS) throw new Exception("expecting Gs after indicator, got " + this.data[gsPos]);
				// Each GS search covers the bytes after the previous GS up to, but not including,
				// the final byte. If a GS is missing, indexOf gives -1, the next copyOfRange
				// throws, and the catch turns that into false.
				int gsPos2 = USBScanner.indexOf(Arrays.copyOfRange(this.data, gsPos + 1, this.data.length - 1), ISO_GS, gsPos + 1);
				this.fileType = new String(Arrays.copyOfRange(this.data, gsPos + 1, gsPos2),"UTF-8");
				int gsPos3 = USBScanner.indexOf(Arrays.copyOfRange(this.data, gsPos2 + 1, this.data.length - 1), ISO_GS, gsPos2 + 1);
				int gsPos4 = USBScanner.indexOf(Arrays.copyOfRange(this.data, gsPos3 + 1, this.data.length - 1), ISO_GS, gsPos3 + 1);
				this.dataLength = Integer.parseInt(new String(Arrays.copyOfRange(this.data, gsPos3 + 1, gsPos4),"UTF-8"));
				this.dataIndex = gsPos4 + 1;
				// The byte right after the declared data must be RS, so a length field that
				// disagrees with the data rejects the envelope.
				if(this.data[this.dataIndex + this.dataLength] != ISO_RS) throw new Exception("missing Rs after data, got " + this.data[this.dataIndex + this.dataLength]);
				this.index = this.dataIndex + this.dataLength + 1; // pointing to next char after RS
				return true;
			} catch (Exception e) {
				logAsMessage(TYPE_DEBUG, TAG, "error parsing 09 envelope: " + e.getMessage());
			}
    		return false;
        }
    }
    
    /**
     * Returns start plus the first position of needle in haystack, or -1 when it is absent.
     * Callers pass a slice that begins at start in their own array.
     */
    public static int indexOf(byte[] haystack, byte needle, int start) {
	    for(int i =0; i < haystack.length; i++) {
	        if(haystack[i] == needle) {
	            return i+start;
	        }
	    }
	    return -1;
	}
	
	/**
	 * Checks an ISO15434 document-capture frame, then turns each 09 envelope into an event.
	 * BarCode envelopes become barcode events, and all others are read as an image block and
	 * passed to SendCaptureImage. A failed check logs the problem and drops the rest of the frame,
	 * while envelopes already delivered stay delivered.
	 */
	private void processISO15434DocCap(byte[] data){
    
    try {
    	// The big-endian length in bytes 0-3 counts everything after those four bytes, so a
    	// 100-byte frame must declare 96.
    	int payloadLen = (data[0]<<24) | ((data[1] & 0xff) << 16) | ((data[2] & 0xff) << 8) | (data[3] & 0xff);
    	if(payloadLen+4 != data.length) {throw new Exception("bytes received doesn't match packet length ("+(payloadLen+4)+" vs "+data.length+")");}
    	if(data[4] != MSG_EASYCAP) throw new Exception("invalid MSG type. Got " + data[4] + " expected " + MSG_EASYCAP);
    	// Bytes 5-8 must match a fixed four-byte header and the final byte must be EOT; envelopes
    	// then start at index 9.
    	if(data[5] != 0x5B || data[6] != 0x29 || data[7] != 0x3E || data[8] != 0x1E) {throw new Exception("invalid MSG header");}
    	if(data[data.length-1] != ISO_EOT) throw new Exception("invalid MSG trailer. Got " + data[data.length-1] + " expected " + ISO_EOT);
    } catch (Exception e) {
		logAsMessage(TYPE_DEBUG, TAG, "Bad ISO15434 envelope: " + e.getMessage());
    	return;
    }
    
    try {

	    ISO15434formatEnvelope envelope = new ISO15434formatEnvelope(data, 9);
		    while(envelope.getNext()) {
		    	logAsMessage(TYPE_DEBUG, TAG, "Envelop file type : " + envelope.getFileType());
		    	if(envelope.getFileType().toString().equals("BarCode")) { 
		    		// For BarCode the first data byte is the code type, and the remaining
		    		// dataLength-1 bytes are the barcode itself.
		    		byte[] barcode = new byte[envelope.getDataLength()-1];
		        	System.arraycopy(data, envelope.getDataIndex() + 1, barcode, 0, envelope.getDataLength()-1);
		    		barcodeEvent(barcode, data[envelope.getDataIndex()]); // first byte is the barcode type
		    	}
		    	else {
		    		// Two fixed three-byte prefixes are recognised and skipped. Without one, the
		    		// image block starts right at dataIndex.
		    		int sigcapHeaderSkip = 0;
		    		int pos = envelope.getDataIndex();
		    		if ((data[pos] == (byte)0x5D && data[pos+1] == (byte)0x5A && data[pos+2] == (byte)0x33)) {
		    			// image header present
		    			sigcapHeaderSkip = 0x03;
		    		}else if ((data[pos] == (byte)0x50 && data[pos+1] == (byte)0x30 && data[pos+2] == (byte)0x58)) {
		    			// image header present
		    			sigcapHeaderSkip = 0x03;
		    		}
		    		pos += sigcapHeaderSkip; 
		    		
		    		// Image block: byte pos+1 must be 0, bytes pos+2 to pos+5 hold a big-endian
		    		// length, and the image follows from pos+6. That length plus the 6-byte header
		    		// must equal the envelope length minus any skipped prefix; a 106-byte envelope
		    		// with a prefix needs 97.
		    		int sigcapDataLength = (data[pos+2] << 24 | (data[pos+3] & 0xFF) << 16 | (data[pos+4] & 0xFF) << 8 | data[pos+5] & 0xFF);
		    		if(data[pos+1] != 0) throw new Exception("expected sigcap type of 0. Got " + data[pos+1]);
		    		if(sigcapDataLength + 6 != envelope.getDataLength() - sigcapHeaderSkip) throw new Exception("length mismatch between bitmap and ISO msg:" + (sigcapDataLength + 6) + " vs " + envelope.getDataLength());
		    		SendCaptureImage(data,pos);
		    	}
		    }
 	} catch (Exception e) {
		logAsMessage(TYPE_DEBUG, TAG, "Bad ISO15434 message: " + e.getMessage());
    	return;
 	}
    
    }
	
	/**
	 * Re-reads the big-endian length at offset+2 and emits the image bytes from offset+6 only when
	 * they lie within data; otherwise nothing is sent.
	 */
	private void SendCaptureImage(byte[] data, int offset){
    	int sigcapDataLength = (data[offset+2] << 24 | (data[offset+3] & 0xFF) << 16 | (data[offset+4] & 0xFF) << 8 | data[offset+5] & 0xFF);
		if( sigcapDataLength+offset+6 <= data.length ) { // sanity check on the length value
			byte[] image = new byte[sigcapDataLength];
			imageEvent(Arrays.copyOfRange(data, offset+6, offset+6+sigcapDataLength));
		} 
	}

	/**
	 * Same status handshake as the other two-byte senders, using the LED report ID.
	 */
	private int sendLEDControlOutputReport(byte mode)
	{
		logAsMessage(TYPE_DEBUG, TAG, "sendLEDControlOutputReport started.");

		iCommandStatus = -1;
		
		byte command[] = new byte[2];
		command[0] = REPORT_OUT_LED;
		command[1] = mode;
		
		synchronized (IN_STATUS) 
		{
			if (writeData(command) > 0)
			{
				logAsMessage(TYPE_DEBUG, TAG, "sendLEDControlOutputReport command write successful. Wait for Status.");	
				try {
					logAsMessage(TYPE_DEBUG, TAG, "sendLEDControlOutputReport wait until IN_STATUS notify");
					IN_STATUS.wait(STATUS_WAITING_TIMEOUT);
					logAsMessage(TYPE_DEBUG, TAG, "sendLEDControlOutputReport Waiting completed");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			else
			{
				iCommandStatus = -2;
			}
		}
		logAsMessage(TYPE_DEBUG, TAG, "sendLEDControlOutputReport returning " + iCommandStatus);
		return iCommandStatus;
	}

	/**
	 * Same status handshake as the other two-byte senders, using the beeper report ID.
	 */
	private int sendBeeperControlOutputReport(byte mode)
	{
		logAsMessage(TYPE_DEBUG, TAG, "sendBeeperControlOutputReport started.");

		iCommandStatus = -1;
		
		byte command[] = new byte[2];
		command[0] = REPORT_OUT_BEEP;
		command[1] = mode;
		
		synchronized (IN_STATUS) 
		{
			if (writeData(command) > 0)
			{
				logAsMessage(TYPE_DEBUG, TAG, "sendBeeperControlOutputReport command write successful. Wait for Status.");	
				try {
					logAsMessage(TYPE_DEBUG, TAG, "sendBeeperControlOutputReport wait until IN_STATUS notify");
					IN_STATUS.wait(STATUS_WAITING_TIMEOUT);
					logAsMessage(TYPE_DEBUG, TAG, "sendBeeperControlOutputReport Waiting completed");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			else
			{
				iCommandStatus = -2;
			}
		}
		logAsMessage(TYPE_DEBUG, TAG, "sendBeeperControlOutputReport returning " + iCommandStatus);
		return iCommandStatus;
	}

	/**
	 * Acknowledgement sent from processData for each input report other than a status. Byte 1
	 * holds the acknowledged report ID and byte 2 the status. It runs on the HID reader thread and
	 * returns the transfer result without waiting.
	 */
	private int sendStatusOutputReport(byte reportId, byte status)
	{
		byte command[] = new byte[4];
		command[0] = REPORT_OUT_STATUS;
		command[1] = reportId;
		command[2] = status;
		command[3] = 0x00;
		return writeData(command);
	}

    /**
     * Sends data as a HID SET_REPORT class request to the interface. The high byte 2 of wValue
     * marks an Output report, and the low byte is REPORT_OUT_STATUS whatever report ID data
     * carries. A timeout of 0 waits without limit. Returns controlTransfer's byte count or
     * negative failure value, or -1 with no connection.
     */
    private int writeData(byte data[])
    {
        if (mConnection != null)
        {
			logAsMessage(TYPE_DEBUG, TAG, "writeData " + GetLogHexString(data));
            return mConnection.controlTransfer(UsbConstants.USB_TYPE_CLASS | UsbConstants.USB_DIR_OUT | 0x1, /*SET_REPORT*/0x9, (0x02 << 8) | REPORT_OUT_STATUS, 0, data, data.length, 0);
        }
        return -1;
    }
    
    /**
     * Bulk OUT write with no timeout. Returns the byte count, a negative value on failure, or -1
     * when no bulk connection was opened.
     */
    private int writeDataBulk(byte data[])
    {
        if (mConnectionBulk != null)
        {
			logAsMessage(TYPE_DEBUG, TAG, "writeDataBulk " + GetLogHexString(data));
            return mConnectionBulk.bulkTransfer(mEndpointBulkOut, data, data.length, 0);
        }
        return -1;
    }

    /**
     * Dispatches one 32-byte HID report on the reader thread and drops every report while
     * isAtleastOneActive() is false. Each report other than a status is acknowledged with
     * sendStatusOutputReport before it is parsed, while status reports wake the waiting sender.
     * Unknown report IDs are ignored.
     */
    private void processData(byte[] data)
	{
		if(isAtleastOneActive() == false)
			return;
		
		logAsMessage(TYPE_DEBUG, TAG, "processData started report ID = " + SnapiData.getReportID(data));
		switch(SnapiData.getReportID(data))
		{
			case REPORT_IN_STATUS:
			{
				processStatus(data);
				break;
			}
			case REPORT_IN_MGMT:
			{
				logAsMessage(TYPE_DEBUG, TAG, "processData send STATUS_SUCCESS for  REPORT_IN_MGMT");	
				sendStatusOutputReport(REPORT_IN_MGMT, STATUS_SUCCESS);
				processMgmtData(SnapiData.getPayload(data));
				break;
			}
			case REPORT_IN_DECODE_DATA:
			{
				logAsMessage(TYPE_DEBUG, TAG, "processData send STATUS_SUCCESS for  REPORT_IN_DECODE_DATA");	
				sendStatusOutputReport(REPORT_IN_DECODE_DATA, STATUS_SUCCESS);
				processDecodeData(SnapiData.getPayload(data));
				break;
			}
			case REPORT_IN_LARGE_DECODE_DATA:
			{
				logAsMessage(TYPE_DEBUG, TAG, "processData send STATUS_SUCCESS for  REPORT_IN_LARGE_DECODE_DATA");	
				sendStatusOutputReport(REPORT_IN_LARGE_DECODE_DATA, STATUS_SUCCESS);
				processLargeDecodeData(SnapiData.getPayload(data));
				break;
			}
			case REPORT_IN_NOTIFICATION:
			{
				logAsMessage(TYPE_DEBUG, TAG, "processData send STATUS_SUCCESS for  REPORT_IN_NOTIFICATION");	
				sendStatusOutputReport(REPORT_IN_NOTIFICATION, STATUS_SUCCESS);
				processNotification(data);
				break;
			}
		}
	}

    /**
     * Writes data to external storage under a timestamped name from getFileName, deleting any
     * existing file of that name first. I/O errors are logged and the data is dropped.
     */
    private void saveImage(byte[] data, int type)
    {
        File file = new File(Environment.getExternalStorageDirectory(), getFileName(type));
        if (file.exists())
        {
            file.delete();
        }
        try
        {
            FileOutputStream fos = new FileOutputStream(file.getPath());
            fos.write(data);
            fos.close();
        }
        catch (IOException e)
        {
            logAsMessage(TYPE_DEBUG, TAG, "saveImage Exception " + e);
        }
    }

    /**
     * Type codes match processImageData: 49 gives .jpg, 51 .bmp and 52 .tif, and any other type
     * gets no extension. Names resolve only to the second, so two saves within one second share a
     * name.
     */
    private String getFileName(int type)
    {
        String fileName = "ASSDK_IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        switch (type)
        {
            case 49:
                return fileName + "_.jpg";
            case 51:
                return fileName + "_.bmp";
            case 52:
                return fileName + "_.tif";
            default:
                return fileName;
        }
    }

    /**
     * Starts a thread that reads both bulk IN endpoints on mConnectionBulk. Each endpoint cycles
     * between a 32-byte header read and data reads sized to what remains of the frame, at most
     * INTERMEDIATE_IMAGE_PACKET_SIZE, until the frame is complete. After each completion only that
     * endpoint is re-queued. The thread exits when requestWait returns null, a request cannot be
     * queued, or scannerConnected is false at the loop test.
     */
    private void bulkReader() {
        new Thread(new Runnable() {
            @Override
            public void run() {
				ByteBuffer bufferImage = ByteBuffer.allocate(32);
				ByteBuffer bufferVideo = ByteBuffer.allocate(32);
				// Byte counters restart with each new thread, while the start flags keep their
				// values.
				imagePacketCurrentLen = 0;
				videoPacketCurrentLen = 0;
				
		        // Both endpoints must accept their first header read. If either fails, for
		        // instance when there is no video endpoint, the thread returns before reading
		        // anything.
		        if(!initializeImageRequest(bufferImage)) 
				{
	                return;
		        }
				
				if(!initializeVideoRequest(bufferVideo)) 
				{
	                return;
		        }
				
				while(scannerConnected)
		        {
					logAsMessage(TYPE_DEBUG, TAG, "bulkReader: Waiting for bulk data");
					UsbRequest tempRequest = mConnectionBulk.requestWait();
					logAsMessage(TYPE_DEBUG, TAG, "bulkReader: Waiting completed");
	                if (tempRequest == null)
	                {
	                    logAsMessage(TYPE_DEBUG, TAG, "bulkReader: Waiting completed returned null. Exiting");
	                    return;
	                }
	
	                if(tempRequest.getEndpoint() == mEndpointBulkInImage)
	                {
	                	logAsMessage(TYPE_DEBUG, TAG, "bulkReader: data received from image end point");
						// A completion with nothing in the buffer just re-queues the same buffer.
						if(bufferImage.position() > 0)
						{
							logAsMessage(TYPE_DEBUG, TAG, "bulkReader: image data available in buffer");
							if(imagePacketStart)
							{
								logAsMessage(TYPE_DEBUG, TAG, "bulkReader: image header packet received");
								// The header sets imagePacketTotalLen and imageType and clears
								// imagePacketStart. The first data read is always 1024 bytes here,
								// whatever the frame size.
								processImageHeader(bufferImage.array());
								// prepare buffer for data
								bufferImage = ByteBuffer.allocate(INTERMEDIATE_IMAGE_PACKET_SIZE);
							    if(!initializeImageRequest(bufferImage)) 
								{
					                return;
						        }
							}
							else
							{
								// Only bytes up to the buffer position are appended. A result of 0
								// means the frame was delivered; otherwise the next read is sized
								// to what is left, so a 2500-byte frame is read as 1024, 1024 and
								// 452 bytes.
								int processBulkDataLength = processImageData(Arrays.copyOfRange(bufferImage.array(), 0, bufferImage.position()));
								if(processBulkDataLength == 0)
								{
									logAsMessage(TYPE_DEBUG, TAG, "bulkReader: complete image received. Prepare for header.");
									// prepare for header
									bufferImage = ByteBuffer.allocate(32);
								}
								else
								{
									int remainingData = imagePacketTotalLen - processBulkDataLength;
									logAsMessage(TYPE_DEBUG, TAG, "bulkReader: " + remainingData + " bytes are remaining in current image");
									if(remainingData < INTERMEDIATE_IMAGE_PACKET_SIZE)
										bufferImage = ByteBuffer.allocate(remainingData);
									else
										bufferImage = ByteBuffer.allocate(INTERMEDIATE_IMAGE_PACKET_SIZE);
								}
								
							    if(!initializeImageRequest(bufferImage)) 
								{
					                return;
						        }
							}
						}
						else
						{
							logAsMessage(TYPE_DEBUG, TAG, "bulkReader: No data available in image buffer");
							
							if(!initializeImageRequest(bufferImage)) 
							{
				                return;
					        }
						}
	                }
	                else if(tempRequest.getEndpoint() == mEndpointBulkInVideo)
	                {
	                	logAsMessage(TYPE_DEBUG, TAG, "bulkReader: data received from video end point");
						if(bufferVideo.position() > 0)
						{
							logAsMessage(TYPE_DEBUG, TAG, "bulkReader: video data available in buffer");
							if(videoPacketStart)
							{
								logAsMessage(TYPE_DEBUG, TAG, "bulkReader: video header packet received");
								// A header that processVideoHeader rejects keeps the 32-byte
								// header read. A valid one sizes the first data read to the frame
								// when it is 1024 bytes or less.
								int totalLength = processVideoHeader(bufferVideo.array());
								if(totalLength > 0)
								{
									logAsMessage(TYPE_DEBUG, TAG, "bulkReader: video header is correct. totalLength is " + totalLength);
									if(totalLength <= INTERMEDIATE_IMAGE_PACKET_SIZE)
									{
										logAsMessage(TYPE_DEBUG, TAG, "bulkReader: total size is below INTERMEDIATE_IMAGE_PACKET_SIZE");
										bufferVideo = ByteBuffer.allocate(totalLength);
									}
									else
									{	
										logAsMessage(TYPE_DEBUG, TAG, "bulkReader: total size is greater than INTERMEDIATE_IMAGE_PACKET_SIZE");
										bufferVideo = ByteBuffer.allocate(INTERMEDIATE_IMAGE_PACKET_SIZE);
									}
								}
								else
								{
									logAsMessage(TYPE_DEBUG, TAG, "bulkReader: video header is not correct. Read BULK_IMAGE_HEADER_SIZE again");
									// prepare buffer for header again
									bufferVideo = ByteBuffer.allocate(32);
								}

								// prepare buffer for data
							    if(!initializeVideoRequest(bufferVideo)) 
								{
					                return;
						        }
							}
							else
							{
								// The whole buffer array is appended rather than only its filled
								// part, so each read counts at its full capacity.
								int processVideoLength = processVideoData(bufferVideo.array());
								if(processVideoLength == 0)
								{
									logAsMessage(TYPE_DEBUG, TAG, "bulkReader: complete video frame received. Prepare for header.");
									// prepare for header
									bufferVideo = ByteBuffer.allocate(32);
									
								}
								else
								{
									int remainingData = videoPacketTotalLen - processVideoLength;
									logAsMessage(TYPE_DEBUG, TAG, "bulkReader: " + remainingData + " bytes are remaining in current video frame");
									if(remainingData < INTERMEDIATE_IMAGE_PACKET_SIZE)
										bufferVideo = ByteBuffer.allocate(remainingData);
									else
										bufferVideo = ByteBuffer.allocate(INTERMEDIATE_IMAGE_PACKET_SIZE);
								}			
								
							    if(!initializeVideoRequest(bufferVideo)) 
								{
					                return;
						        }
							}
						}
						else
						{
							logAsMessage(TYPE_DEBUG, TAG, "bulkReader: No data available in video buffer");
							
							if(!initializeVideoRequest(bufferVideo)) 
							{
				                return;
					        }
						}							
	                }
	            }
           }
        }).start();
    }

    /**
     * Queues a read for the buffer's full capacity on the video endpoint and keeps it in
     * videoRequest, so disconnect can cancel it. Returns false, which ends bulkReader, when the
     * bulk connection or video endpoint is missing or the request cannot be initialized or queued.
     */
    private boolean initializeVideoRequest(ByteBuffer bufferVideo) 
	{
		logAsMessage(TYPE_DEBUG, TAG, "initializeVideoRequest: started. bufferImage capacity = "  + bufferVideo.capacity());

    	videoRequest = new UsbRequest();
        if(mConnectionBulk != null && mEndpointBulkInVideo != null )
        {
        	if (videoRequest.initialize(mConnectionBulk, mEndpointBulkInVideo))
            {
                if (videoRequest.queue(bufferVideo, bufferVideo.capacity())) 
				{
					logAsMessage(TYPE_DEBUG, TAG, "initializeImageRequest: returning.");
                    return true;
                }
                else
                {
                    logAsMessage(TYPE_DEBUG, TAG, "bulkReader: returning. Cannot queue UsbRequest");
                    return false;
                }
            }
            else
            {
                logAsMessage(TYPE_DEBUG, TAG, "bulkReader: returning. Cannot initialize UsbRequest");
                return false;
            }
        }
        else
        {
            logAsMessage(TYPE_DEBUG, TAG, "initializeImageRequest: returning. Connection or endpoint not available.");
            return false;
        }
    }

	/**
	 * Image counterpart of initializeVideoRequest: the request is queued on mEndpointBulkInImage
	 * and kept in imageRequest.
	 */
	private boolean initializeImageRequest(ByteBuffer bufferImage) 
	{
		logAsMessage(TYPE_DEBUG, TAG, "initializeImageRequest: started. bufferImage capacity = "  + bufferImage.capacity());

    	imageRequest = new UsbRequest();
        if(mConnectionBulk != null && mEndpointBulkInImage != null )
        {
        	if (imageRequest.initialize(mConnectionBulk, mEndpointBulkInImage))
            {
                if (imageRequest.queue(bufferImage, bufferImage.capacity())) 
                {
					logAsMessage(TYPE_DEBUG, TAG, "initializeImageRequest: returning.");
                    return true;
                }
                else
                {
                    logAsMessage(TYPE_DEBUG, TAG, "initializeImageRequest: returning. Cannot queue UsbRequest");
                    return false;
                }
            }
            else
            {
                logAsMessage(TYPE_DEBUG, TAG, "initializeImageRequest: returning. Cannot initialize UsbRequest");
                return false;
            }
        }
        else
        {
            logAsMessage(TYPE_DEBUG, TAG, "initializeImageRequest: returning. Connection or endpoint not available.");
            return false;
        }
    }

    /**
     * Appends a chunk to videoData and adds its length to the count. Once the count reaches
     * videoPacketTotalLen, the frame goes out through videoEvent, the buffer is emptied and the
     * header state is restored. Returns the running count, so 0 tells bulkReader the frame is
     * done.
     */
    private int processVideoData(byte[] data)
	{
        try
		{
			videoData.write(data);
			videoPacketCurrentLen += data.length;
			logAsMessage(TYPE_DEBUG, TAG, "processBulkData: multiPacket data current length = " + videoPacketCurrentLen);
			
			if(videoPacketCurrentLen >= videoPacketTotalLen)
			{
				videoEvent(videoData.toByteArray());
				// Reset the buffers
				videoData.reset();
				videoPacketStart = true;
				videoPacketCurrentLen = 0;
			}	            		
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		return videoPacketCurrentLen;
	}

    /**
     * Accumulates like processVideoData and delivers a finished frame by imageType. Types 49, 51
     * and 52 go out as an image event. Type 181 goes out as raw binary or through
     * processISO15434DocCap, depending on the handler's IDC setting. Other types are logged and
     * discarded, and the buffers reset in every case.
     */
    private int processImageData(byte[] data)
	{
        try
		{
			imageData.write(data);
			imagePacketCurrentLen += data.length;
			logAsMessage(TYPE_DEBUG, TAG, "processBulkData: image data current length = " + imagePacketCurrentLen);
			
			if(imagePacketCurrentLen >= imagePacketTotalLen)
			{
				byte[] imageDataByte = imageData.toByteArray();
				switch (imageType)
				{
					case 51: // BMP
					case 52: // TIFF
					case 49: // JPEG
						imageEvent(imageDataByte);
						break;
					case 181: // ISO15434 document capture
						if (sdkHandler.dcssdkGetIDCConfig().getSendIDCDataAsBinaryEventEnabledFlag()) {
							binaryDataEvent(imageDataByte);
						} else {
							processISO15434DocCap(imageDataByte);
						}
						break;
					default:
						logAsMessage(TYPE_DEBUG, TAG, " processBulkData:  Invalid image type received = " + imageType);
						break;
				}			
				// Reset the buffers
				imageData.reset();
				imagePacketStart = true;
				imagePacketCurrentLen = 0;
			}	            		
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		return imagePacketCurrentLen;
	}
	
    /**
     * Reads the frame length from bytes 0-3 and the type from byte 8 of a 32-byte header, then
     * switches the image endpoint to data reads. Any other array length leaves the total at 0 and
     * the header state unchanged.
     */
    private int processImageHeader(byte[] data) 
	{
		imagePacketTotalLen = 0;
    	if(data.length == 32)
    	{
    		imagePacketTotalLen = SnapiImageDecodeData.getPacketDataTotalLenth(data);
			logAsMessage(TYPE_DEBUG, TAG, "processBulkHeader: Image data total length = " + imagePacketTotalLen);
    		imageType = data[8] & 0xFF;
			logAsMessage(TYPE_DEBUG, TAG, "processBulkHeader: Image type value = "  + imageType);
    		imagePacketStart = false;
    	}
    	
    	return imagePacketTotalLen;
    }

    /**
     * Accepts only a 32-byte header of type 49 with a non-negative length, clearing
     * videoPacketStart and returning the length. Otherwise it returns 0, which bulkReader treats
     * as a bad header; a valid header with length 0 is handled the same way. imageType is
     * overwritten in both cases.
     */
    private int processVideoHeader(byte[] data) 
	{
		videoPacketTotalLen = 0;
    	if(data.length == 32)
    	{
    		logAsMessage(TYPE_DEBUG, TAG, "processVideoHeader: Received " + GetLogHexString(data));
    		videoPacketTotalLen = SnapiImageDecodeData.getPacketDataTotalLenth(data);
			logAsMessage(TYPE_DEBUG, TAG, "processVideoHeader: Video data total length = " + videoPacketTotalLen);
    		imageType = data[8] & 0xFF;
    		// video frames are JPEG images
    		if((videoPacketTotalLen >= 0) && (imageType == 49))
    		{
    			videoPacketStart = false;
    		}
    		else
    		{
    			logAsMessage(TYPE_DEBUG, TAG, "processVideoHeader: This is not a valid header packet");
    			videoPacketTotalLen = 0;
    		}
    	}
    	
    	return videoPacketTotalLen;
	}
	
    /**
     * Appends one management chunk to mgmtData. On the last chunk, where byte 0 is not 0x10, the
     * reply is routed: an opcode of 48 from RSMResponse.getOpcode is sent through rsmEvent and the
     * buffer cleared. Any other reply stays in mgmtData, and the sender waiting in
     * mgmtOutputReport is woken.
     */
    private void processMgmtData(byte[] data)
	{
		logAsMessage(TYPE_DEBUG, TAG, "processMgmtData started for " + GetLogHexString(data));
		try 
		{
			logAsMessage(TYPE_DEBUG, TAG, "processMgmtData writing " + GetLogHexString(SnapiMgmtData.getMgmtData(data)));
			mgmtData.write(SnapiMgmtData.getMgmtData(data));
			logAsMessage(TYPE_DEBUG, TAG, "processMgmtData mgmt data enqueue into buffer. Buffer = " + GetLogHexString(mgmtData.toByteArray()));
		}
		catch (IOException e) {
			logAsMessage(TYPE_DEBUG, TAG, "processMgmtData Exception occurred. " + e.getMessage());
			e.printStackTrace();
		}
		if(SnapiMgmtData.isContinuation(data) == false)
		{
			logAsMessage(TYPE_DEBUG, TAG, "processMgmtData continuation over buffer = " + GetLogHexString(mgmtData.toByteArray()));
			if(48 == Scanner.RSMResponse.getOpcode(mgmtData.toByteArray()))
			{
				rsmEvent(mgmtData.toByteArray());
				mgmtData.reset();
			}
			else
			{
		        synchronized (IN_MGMT_DATA) 
			    {
			    	logAsMessage(TYPE_DEBUG, TAG, "processMgmtData notify IN_MGMT_DATA");
				    // The flag is set before notify under the same lock, so a sender that has not
				    // yet begun waiting sees it and skips the wait.
				    mgmtDataReady = true;
				    IN_MGMT_DATA.notify();
				}
			}
		}
	}

    /**
     * Collects a multi-packet large decode in decodeData. The packet index is zero-based, so with
     * a count of 3 the packet with index 2 completes it. The combined data and the final packet's
     * code type become a barcode event only while isActive() holds, and the buffer is cleared
     * either way.
     */
    private void processLargeDecodeData(byte[] data) 
	{
		logAsMessage(TYPE_DEBUG, TAG, "processLargeDecodeData started");
		try 
		{
			logAsMessage(TYPE_DEBUG, TAG, "processLargeDecodeData decode data enqueue into buffer");
			decodeData.write(SnapiLargeDecodeData.getDecodeData(data));
		}
		catch (IOException e) 
		{
			logAsMessage(TYPE_DEBUG, TAG, "processLargeDecodeData Exception occurred. " + e.getMessage());
			e.printStackTrace();
		}
		int numOfPackets = SnapiLargeDecodeData.getNumOfPackets(data);
		int packetNumber = SnapiLargeDecodeData.getPacketNumber(data) + 1;
		logAsMessage(TYPE_DEBUG, TAG, "processLargeDecodeData packets " + packetNumber + " received out of " + numOfPackets);
		if(packetNumber == numOfPackets)
		{
			byte barcodeData[] = decodeData.toByteArray();
			int barcodeType = SnapiLargeDecodeData.getCodeType(data);
			logAsMessage(TYPE_DEBUG, TAG, "processLargeDecodeData Barcode Data = " + GetLogHexString(barcodeData) + " Type = " + barcodeType);
			if (isActive()) 
			{
			    barcodeEvent(barcodeData, barcodeType);
			}
			decodeData.reset();
		}
	}
	
    /**
     * Notification reports are acknowledged in processData, and nothing further is done with them
     * here.
     */
    private void processNotification(byte[] data)
	{
		
	}

    /**
     * Stores the status byte, byte 2 of the raw report, in iCommandStatus and wakes the sender
     * waiting on IN_STATUS. A status that arrives with no waiter wakes no one, and the next sender
     * resets iCommandStatus before writing.
     */
    private void processStatus(byte[] data)
	{
		logAsMessage(TYPE_DEBUG, TAG, "processStatus started");
		byte statusFor = data[1];
		byte status = data[2];

    	iCommandStatus = status;
        synchronized (IN_STATUS) 
		{
			logAsMessage(TYPE_DEBUG, TAG, "processStatus notify IN_STATUS");
            IN_STATUS.notify();
        }
	}

    /**
     * Same reassembly as processLargeDecodeData, with single-byte count and index. The index plus
     * one is cast back to byte so it compares correctly with the signed count byte.
     */
    private void processDecodeData(byte[] data)
	{
		logAsMessage(TYPE_DEBUG, TAG, "processDecodeData started");
		try 
		{
			logAsMessage(TYPE_DEBUG, TAG, "processDecodeData decode data enqueue into buffer");
			decodeData.write(SnapiDecodeData.getDecodeData(data));

		}
		catch (IOException e) 
		{
			logAsMessage(TYPE_DEBUG, TAG, "processDecodeData Exception occurred. " + e.getMessage());
			e.printStackTrace();
		}
		byte numOfPackets = SnapiDecodeData.getNumOfPackets(data);
		byte packetNumber = (byte) (SnapiDecodeData.getPacketNumber(data) + 1);
		logAsMessage(TYPE_DEBUG, TAG, "processDecodeData packets " + packetNumber + " received out of " + numOfPackets);
		if(packetNumber == numOfPackets)
		{
			byte barcodeData[] = decodeData.toByteArray();
			short barcodeType = SnapiDecodeData.getCodeType(data);
			logAsMessage(TYPE_DEBUG, TAG, "processDecodeData Barcode Data = " + GetLogHexString(barcodeData) + " Type = " + barcodeType);
			if (isActive()) 
			{
			    barcodeEvent(barcodeData, barcodeType);
			}
			decodeData.reset();
		}
	}

    private int vibrationFeedback()
    {
        return 0;
    }

    /**
     * Must be called, along with setmHWDevice, before initialize.
     */
    protected void setmUSBManager(UsbManager mUSBManager) {
        this.mUSBManager = mUSBManager;
    }

    protected void setmHWDevice(UsbDevice mHWDevice)
    {
        this.mHWDevice = mHWDevice;
    }
    
	/**
	 * Clears both loop flags, then cancels pending requests so a thread blocked in requestWait can
	 * return and find its loop condition false. Then the interfaces are released and the
	 * connections closed, bulk before HID.
	 */
	public void disconnect() 
	{
		scannerConnected = false;
		running = false;
		if (request != null) request.cancel();
		if (imageRequest != null) imageRequest.cancel();
		if (videoRequest != null) videoRequest.cancel();
		if (mConnectionBulk != null)
		{
			if (mIntfBulk != null)
				mConnectionBulk.releaseInterface(mIntfBulk);
			mConnectionBulk.close();
		}
		if (mConnection != null)
		{
			if (mIntfHid != null)
				mConnection.releaseInterface(mIntfHid);
			mConnection.close();
		}
	}
	
	/**
	 * Builds the name from the first six model characters, a colon and the serial number, so model
	 * ABCDEFGH with serial 1234 gives ABCDEF:1234. The name stays unchanged when either value is
	 * null or the model has six characters or fewer.
	 */
	public void updateScannerName()
	{
		String model = getScannerModel();
		String serialNum = getSerialNumber();
		if((model != null)&& (serialNum != null))
		{
			if(model.length() > 6)
			{
				String modelname = model.substring(0, 6)+":";
				setScannerName(modelname+serialNum);
			}
		}
	}

	/**
	 * Marks the scanner active for the duration of setup and inactive again before returning,
	 * whatever the outcome. Enumeration must succeed before the bulk reader and the other setup
	 * steps run; on failure the method returns false and starts nothing else.
	 */
	public boolean initialize(SDKHandler handler) {
		setActive(true);
		boolean retStatus = enumerateEndPointsAndStartReading();
		if(retStatus)
		{
			// scannerConnected is set before bulkReader starts its thread, whose loop tests it.
			// The handler is stored before enumerateAuxScanners and setupScannerForEvents, and
			// setReady comes last.
			scannerConnected = true;
			bulkReader();
			getPacketSize();
			updateAssetInfo();
			updateScannerName();
			// For USB the tunnel address is 1
			setTunnelAddress("1");
			Scanner.setSdkHandler(handler);
			enumerateAuxScanners(this);
			setupScannerForEvents();
			setReady(true);
		}
		setActive(false);
		return retStatus;
	}
	
	/**
	 * USB scanners always report that SSI+ is not supported.
	 */
	@Override
	boolean isSsiPlusSupported() 
	{
		return false;
	}
}
