package com.belnozo.RFIDLibrary;

import android.bluetooth.BluetoothSocket;

import com.belnozo.BTPort.BTSPPort;
import com.belnozo.TCPPort.TCPPort;

import event.EventListenerList;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.TooManyListenersException;

/**
 * A connection to one reader over TCP or Bluetooth, holding four logical sources. Each request
 * method builds a packet, sends it through Buffer, and waits for the reply matching its header and
 * command. A reply is accepted only when its status is "Status_OK". Buffer is created only by a
 * successful Connect, so request methods need a prior Connect.
 */
public final class DLRFIDReader
{
	public static final String Version = "1.1.0";

	private String[] Antenne = {"Ant0","Ant1","Ant2","Ant3"};
	private static String SourceNames[] = { "Source_0","Source_1","Source_2","Source_3"};
	private final static int SOURCES_X_READER = 4;
	/**
	 * Sized by SOURCES_X_READER. The constructor fills every slot, so entries are never null after
	 * construction.
	 */
	private DLRFIDLogicalSource[] Sources = new DLRFIDLogicalSource[SOURCES_X_READER];
	private boolean IsConnected;
	private DLRFIDPort ConnectionType;
	protected final Object LoopMutex = new Object();
	protected boolean Loop;

	private Socket TCPSocket = null;

	private OutputStream TCPOut = null;
	private InputStream TCPIn = null;
	private BluetoothSocket BTSocket = null;

	private OutputStream BTOut = null;
	private InputStream BTIn = null;
	private OutputStream RS232Out = null;
	private InputStream RS232In = null;
	private TCPPort TcpPort = null;
	private BTSPPort BTPort = null;
	private IOBuffer Buffer;
	private Thread ThreadInventoryListener;
	private final static int TIMEOUT = 1000;

	private final Object InventoryMutex = new Object();
	private boolean InventoryInProgress = false;

	private boolean Abort = false;
	private final Object AbortMutex = new Object();

	protected EventListenerList listenerList = new EventListenerList();

    protected final static int CONFIG_READCYCLE = 0;
    protected final static int CONFIG_OBSERVEDTHRESHOLD = 1;
    protected final static int CONFIG_LOSTTHRESHOLD = 2;
    protected final static int CONFIG_G2_Q_VALUE = 3;
    protected final static int CONFIG_G2_SESSION = 4;
    protected final static int CONFIG_G2_TARGET = 5;
    protected final static int CONFIG_G2_SELECTED = 6;
    protected final static int CONFIG_ISO18006B_DESB = 7;
    protected final static int CONFIG_TID_LENGTH = 13;

	private final static int AVP_HEADERSIZE = 6;
	private final static int COMMAND_SIZE = 8;
	private final static int PC_LENGTH = 2;
	private final static int XPC_LENGTH = 4;
	private final static int HEADER_SIZE = 10;
	private final static int HEADER_PID_BYTE_OFFSET = 2;
	private final static int MAX_CHAR_DESCRIPTION= 256;
	private final static int MAX_READPOINT_NAME= 5;
	private final static int MAX_FIRMWARE_STRING= 200;
	protected final static int MAX_ID_LENGTH = 2048;

	private static final short AVP_COMMAND = 1;
	private static final short AVP_RESULT = 2;
	private static final short AVP_TAG_VALUE = 77;
	private static final short AVP_TRIGGER_TYPE = 33;
	private static final short AVP_TRIGGER_NAME = 32;
	private static final short AVP_TAGADDRESS	= 78;
	private static final short AVP_IOREGISTER	= 105;
	private static final short AVP_SELUNSEL_OP = 102;
	private static final short AVP_MEMBANCK = 113;
	private static final short AVP_PAYLOAD = 114;
	private static final short AVP_READPOINT_NAME = 34;
	private static final short AVP_TAGIDLENGTH = 15;
	private static final short AVP_MODULATION = 81;
	private static final short AVP_GETPOWER = 82;
	private static final short AVP_PROTOCOL_NAME = 84;
	private static final short AVP_BAUDRATE = 96;
	private static final short AVP_PARITY = 99;
	private static final short AVP_FLOWCONTROL = 100;
	private static final short AVP_STOPBITS = 98;
	private static final short AVP_DATABIT = 97;
	private static final short AVP_DATETIME = 101;
	private static final short AVP_LENGTH = 80;
	private static final short AVP_EVENTTYPE = 14;
	private static final short AVP_TAGID = 17;
	private static final short AVP_TIMESTAMP = 16;
	private static final short AVP_TAGTYPE = 18;
	private static final short AVP_IPADDRESS = 88;
	private static final short AVP_IPNETMASK = 89;
	private static final short AVP_IPGATEWAY = 90;
	private static final short AVP_DE_SBENA = 91;
	private static final short AVP_RFONOFF = 95;
	private static final short AVP_SETPOWER = 150;
	private static final short AVP_BOOLEAN	= 87;
	private static final short AVP_READPOINT_STATUS = 86;
	private static final short AVP_EPCPWD = 94;
	private static final short AVP_TERMINAL_TYPE = 127;
	private static final short AVP_SUBCMD = 121;
	private static final short AVP_G2Q = 117;
	private static final short AVP_G2PWD = 115;
	private static final short AVP_XPC = 124;
	private static final short AVP_PC = 125;
	private static final short AVP_LONG_ADDRESS = 130;
	private static final short AVP_LONG_LENGTH = 129;
	private static final short AVP_CHANNEL_NAME = 30;
	private static final short AVP_CHANNEL_ADDRESS = 31;
	private static final short AVP_EVENTMODE = 110;
	private static final short AVP_UPGRADETYPE = 111;
	private static final short AVP_UPGRADEARG = 112;
	private static final short AVP_CONFIGPARAMETER = 106;
	private static final short AVP_CONFIGVALUE = 107;
	private static final short AVP_BATTERY_LEVEL = (short) 128;
	private static final short AVP_NUMBEROFTRIGGERS = 108;
	private static final short AVP_NUMBEROFCHANNELS = 109;
	private static final short AVP_READERINFO = 118;
	private static final short AVP_RF_REGULATION = 119;
	private static final short AVP_RFCHANNEL = 120;
	private static final short AVP_RSSI = 122;
	private static final short AVP_G2NSI = 116;
	private static final short AVP_BYTEMASK = 103;
	private static final short AVP_SOURCE_NAME = (short) 251;

	private final static short PROTO_EPCC1G1 = 0x0001;
	private final static short PROTO_ISO180006A = 0x0002;
	private final static short PROTO_ISO180006B = 0x0000;
	private final static short PROTO_EPCC1G2 = 0x0003;
	private final static short PROTO_MULTI	 = 0x0004;
	private final static short PROTO_EPC119	= 0x0005;

	private static final short READTAG_COMMAND   = 0x006E;// 110
	private static final short NEWRAWREADID_COMMAND   = 0x0013;// 19
	private static final short RAWREADID_COMMAND   = 0x0012;// 18

	private static final short CHECKSOURCEINCHANNEL_COMMAND = 0x0077; // 119
	private static final short CHECKREADPOINTINSOURCE_COMMAND = 0x0078;// 120
	private static final short ADDSOURCETOCHANNEL_COMMAND = 0x005D; // 93
	private static final short CHECKREADPOINTSTATE = 0x0076;        // 118
	private static final short GETPROTOCOL_COMMAND   = 0x0079;// 121

	private static final short ALLOCATECHANNEL_COMMAND = 0x0053; // 83
	private static final short SETCHANNEL_COMMAND = 0x00A3;// 163
	private static final short GETCHANNEL_COMMAND = 0x00A4;// 164
	private static final short ALLOCATETRIGGER_COMMAND = 0x0049; // 73
	private static final short GETTRIGGERS_COMMAND = 0x008C;// 140
	private static final short GETCHANNELS_COMMAND = 0x008D;// 141

	private static final short GETSOURCECONFIG_COMMAND = 0x008B;// 139
	private static final short SETSOURCECONFIG_COMMAND = 0x008A;// 138
	private static final short RESETSESSION_COMMAND = 0x00A5;// 165
	private static final short CHECKSOURCEINTRIGGER_COMMAND  = 0x008E;// 142
	private static final short GETRFREGULATION_COMMAND = 0x00A2;// 162
	private static final short SETRFREGULATION_COMMAND = 0x00A1;// 161

	private static final short SETLBTMODE_COMMAND = 0x009F;// 159
	private static final short GETLBTMODE_COMMAND = 0x00A0;// 160
	private static final short GETFWRELEASE_COMMAND	= 0x007C; // 124
	private static final short GETREADERINFO_COMMAND = 0x009E; // 158
	private static final short DEALLOCATETRIGGER_COMMAND      = 0x004A;// 74
	private static final short ADDNOTIFYTRIGGER_COMMAND      = 0x0040;// 64
	private static final short ADDREADTRIGGER_COMMAND      = 0x003F;// 63
	private static final short CHECKTRIGGERINCHANNEL_COMMAND = 0x008F;// 143
	private static final short CHECKCHANNELINTRIGGER_COMMAND = 0x0090;// 144
	private static final short REMOVENOTIFYTRIGGER_COMMAND      = 0x0042;// 66
	private static final short REMOVEREADTRIGGER_COMMAND      = 0x0041;// 65
	private static final short DEALLOCATECHANNEL_COMMAND      = 0x0054;// 84

	private static final short GETCHANNELDATA_COMMAND		= 0x00A7;// 167
	private static final short GETCHANNELSTATUS_COMMAND		= 0x00A9;// 169
	private static final short ADDREADPOINT_COMMAND		= 0x005F;// 95
	private static final short REMOVESOURCEFROMCHANNEL_COMMAND		= 0x005E;// 94
	private static final short REMOVEREADPOINT_COMMAND		= 0x0060;// 96
	private static final short PROGRAMID_COMMAND = 0x007E; // 126
	private static final short GETMODULATION_COMMAND = 0x0081; // 129
	private static final short SETDATETIME_COMMAND = 0x0084; // 132
	private static final short GETBUFFEREDDATA_COMMAND = 0x00B0; // 176
	private static final short GETBATTERYLEVEL_COMMAND = 0x00B6; // 182
	private static final short GETBUFFERSIZE_COMMAND = 0x00B7; // 183
	private static final short PRINTSCREEN_COMMAND = 0x00B5; // 181
	private static final short MATCHRFIMPEDANCE_COMMAND = 0x00B4; // 180
	private static final short CLEARBUFFER_COMMAND = 0x00B8; // 184
	private static final short DE_SBCTRL_COMMAND = 0x007B; // 123
	private static final short SETMODULATION_COMMAND = 0x0072; // 114
	private static final short SETPOWER_COMMAND = 0x0064; // 100
	private static final short GETPOWER_COMMAND   = 0x0073; // 115
	private static final short RFONOFF_COMMAND = 0x0080; // 128
	private static final short WRITETAG_COMMAND = 0x006F; // 111
	private static final short CMD_SAVE_SETTINGS_COMMAND = 0x00B3; // 179
	private static final short SETRS232_COMMAND = 0x0083; // 131
	private static final short BLOCKWRITETAG_COMMAND = 0x0082; // 130
	private static final short G2GETQ_COMMAND = 0x009C; // 156
	private static final short LOGIN_COMMAND = 0x00AD; // 173
	private static final short LOGOUT_COMMAND = 0x00AE; // 174
	private static final short SETADMINPWD_COMMAND = 0x00AC; // 172
	private static final short LOCKTAG_COMMAND = 0x0070; // 112
	private static final short KILLTAG_COMMAND = 0x007F; // 127
	private static final short FIRMWAREUPGRADE_COMMAND  = 0x0093; // 147
	private static final short EPC119PROGRAMID_COMMAND = 0x0094; // 148
	private static final short G2PROGRAMID_COMMAND = 0x0095; // 149
	private static final short G2READTAG_COMMAND = 0x0096; // 150
	private static final short G2WRITETAG_COMMAND = 0x0097; // 151
	private static final short G2LOCKTAG_COMMAND = 0x0098; // 152
	private static final short G2QUERYTAG_COMMAND = 0x009A;// 154
	private static final short G2SETQ_COMMAND = 0x009B;// 155
	private static final short G2KILLTAG_COMMAND = 0x0099; // 153
	private static final short G2LOCKBLOCKPERMABLOCK_COMMAND = 0x00B1; // 177
	private static final short G2READBLOCKPERMABLOCK_COMMAND = 0x00B2; // 178
	private static final short GROUPSELUNSEL_COMMAND = 0x0085; // 133
	private static final short SETIO_COMMAND = 0x0087; // 135
	private static final short SETIODIRECTION_COMMAND = 0x0088; // 136
	private static final short GETEXBIT_COMMAND = 0x007D; // 125
	private static final short G2QUERYACK_COMMAND = 0x009D;// 157
	private static final short SETPROTOCOL_COMMAND = 0x0074; // 116
	private static final short GETIODIRECTION_COMMAND = 0x0089;// 137
	private static final short GETIO_COMMAND = 0x0086; // 134
	private static final short SETNETWORK_COMMAND = 0x007A; // 122
	private static final short SETEVENTMODE_COMMAND = 0x0091; // 145
	private static final short GETEVENTMODE_COMMAND = 0x0092; // 146
	private static final short SETREADEROPTIONS = (short) 0xAA;
	private static final short G2CUSTOMCMD_COMMAND = (short) 0xA8;
	private static final short AVP_EXBIT_STATUS = 0x5D;   // 93
	private static final short AVP_GETFWRELEASE = 0x5C;      // 92
	private static final short AVP_VSWR = 0x53;      // 83

	public static String[] GetSourceNames()
	{
		// Returns the shared static array itself, so a caller writing to it changes the names seen
		// by every reader.
		return SourceNames;
	}

	/////////////////////////////
	// Class Constructor
	/////////////////////////////
	public DLRFIDReader( )
	{
		// The four sources are created once per reader, named as in SourceNames. GetSource relies
		// on this order.
		Sources[0] = new DLRFIDLogicalSource(this, "Source_0");
		Sources[1] = new DLRFIDLogicalSource(this, "Source_1");
		Sources[2] = new DLRFIDLogicalSource(this, "Source_2");
		Sources[3] = new DLRFIDLogicalSource(this, "Source_3");
	}


	@Deprecated
	public DLRFIDTrigger[] GetAllocatedTriggers() throws DLRFIDException {
		// Create a packet
		DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
		// Get a packet header
		short Header = OutPacket.AddHeader();
		short HeaderSize = HEADER_SIZE;

		// Add a command in the packet
		short PayloadSize = OutPacket.AddCommand(GETTRIGGERS_COMMAND);
		// The packet length is the 10-byte header plus the payload added by AddCommand. For
		// example, a payload of 8 gives 18.
		HeaderSize += PayloadSize;
		// Set the packet length
		OutPacket.SetPacketLength(HeaderSize);

		// Send the packet to the reader
		if (false == Buffer.SendPacket(OutPacket))
			throw new DLRFIDException("@ Communication Error");

		// Get the response
		DLRFIDInPacket InPacket = Buffer.GetPacket(Header, GETTRIGGERS_COMMAND);

		// A null reply means no packet matched this request's header and command, so it is treated
		// as a communication failure.
		if (InPacket == null)
			throw new DLRFIDException("@ Communication Error");

		try {
			int TriggerCount = (int) InPacket.getShortAVP(AVP_NUMBEROFTRIGGERS);

			// A count of zero or less still checks the status, then returns an empty array rather
			// than null.
			if (TriggerCount > 0) {
				DLRFIDTrigger[] Triggers = new DLRFIDTrigger[TriggerCount];

				// One AVP_TRIGGER_NAME string is read per counted trigger, and the i-th read names
				// Triggers[i].
				for (int i = 0; i < TriggerCount; ++i) {
					// Get the trigger names
					String TriggerName = InPacket.getStringAVP(AVP_TRIGGER_NAME, MAX_CHAR_DESCRIPTION);
					// Create the trigger
					Triggers[i] = new DLRFIDTrigger(this, TriggerName, TIMEOUT);
				}

				// Get the command status
				String Status = InPacket.getAVPStatus();

				// This exception is thrown inside the try, so the catch below rewraps it. The
				// final message is its toString, not the bare status text.
				if (false == Status.equals("Status_OK"))
					throw new DLRFIDException(Status);

				return Triggers;
			}
			else
			{
				// Get the command status
				String Status = InPacket.getAVPStatus();

				if (false == Status.equals("Status_OK"))
					throw new DLRFIDException(Status);

				// create empty trigger list
				DLRFIDTrigger[] Triggers = new DLRFIDTrigger[0];
				return Triggers;
			}

		}
		catch (DLRFIDException e)
		{
			// The new exception carries only the text of e.toString(). The original stack trace is
			// not chained.
			throw new DLRFIDException(e.toString());
		}

	}

	@Deprecated
	public DLRFIDChannel[] GetAllocatedChannels() throws DLRFIDException
		{
		// Create a packet
		DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
		// Get a packet header
		short Header = OutPacket.AddHeader();
		short HeaderSize = HEADER_SIZE;

		// Add a command in the packet
		short PayloadSize = OutPacket.AddCommand(GETCHANNELS_COMMAND);
		HeaderSize += PayloadSize;

		// Set the packet length
		OutPacket.SetPacketLength(HeaderSize);

		// Send the packet to the reader
		if (false == Buffer.SendPacket(OutPacket))
			throw new DLRFIDException("@ Communication Error");

		// Get the response
		DLRFIDInPacket InPacket = Buffer.GetPacket(Header, GETCHANNELS_COMMAND);

		if (InPacket == null)
			throw new DLRFIDException("@ Communication Error");

		// The Channel description passed is fixed text and the last argument is always 1. Neither
		// value comes from the reply.
		try {
			int ChannelCount = (int) InPacket.getShortAVP(AVP_NUMBEROFCHANNELS);
			// Zero or negative counts give an empty array after the status check.
			if (ChannelCount > 0) {
				DLRFIDChannel[] Channels = new DLRFIDChannel[ChannelCount];

				// One AVP_CHANNEL_NAME string is read per counted channel, in order.
				for (int i = 0; i < ChannelCount; ++i) {
					// Get the channel names
					String ChannelName = InPacket.getStringAVP(AVP_CHANNEL_NAME, MAX_CHAR_DESCRIPTION);

					// Create the channel
					Channels[i] = new DLRFIDChannel(this, ChannelName, "Not Implemented", 1);
				}

				// Get the command status
				String Status = InPacket.getAVPStatus();

				if (false == Status.equals("Status_OK"))
					throw new DLRFIDException(Status);

				return Channels;
			}
			else
				{
				// Get the command status
				String Status = InPacket.getAVPStatus();

				if (false == Status.equals("Status_OK"))
					throw new DLRFIDException(Status);

				// create empty channel list
				DLRFIDChannel[] Channels = new DLRFIDChannel[0];
				return Channels;
			}

		}
		catch (DLRFIDException e)
		{
			throw new DLRFIDException(e.toString());
		}
	}

	public String[] GetReadPoints()
	{
		// Returns the internal array, not a copy. Changes made by the caller persist in this
		// reader.
		return Antenne;
	}

	public String GetFirmwareRelease() throws DLRFIDException
	{

		// Create a packet
		DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
		// Get a packet header
		short Header = OutPacket.AddHeader();
		short HeaderSize = HEADER_SIZE;

		// Add a command in the packet
		short PayloadSize = OutPacket.AddCommand(GETFWRELEASE_COMMAND);
		HeaderSize += PayloadSize;

		// Set the packet length
		OutPacket.SetPacketLength(HeaderSize);

		// Send the packet to the reader
		if (false == Buffer.SendPacket(OutPacket))
			throw new DLRFIDException("@ Communication Error");

		// Get the response
		DLRFIDInPacket InPacket = Buffer.GetPacket(Header, GETFWRELEASE_COMMAND);

		if (InPacket == null)
			throw new DLRFIDException("@ Communication Error");

		String Release;
		String Status;
		try {
			// Get the firmware release
			Release = InPacket.getStringAVP(AVP_GETFWRELEASE, MAX_FIRMWARE_STRING);

			// Get the command status
			Status = InPacket.getAVPStatus();
		  }
		  catch (DLRFIDException e)
		  {
			  throw new DLRFIDException(e.toString());
		  }

		// Status is checked outside the try. A non-OK status is therefore thrown with the status
		// text itself as the message, not rewrapped through toString.
		if (false == Status.equals("Status_OK"))
			throw new DLRFIDException(Status);

		return Release;
	}

	public DLRFIDReaderInfo GetReaderInfo() throws DLRFIDException
	{
			// Create a packet
		DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
		// Get a packet header
		short Header = OutPacket.AddHeader();
		short HeaderSize = HEADER_SIZE;

		// Add a command in the packet
		short PayloadSize = OutPacket.AddCommand(GETREADERINFO_COMMAND);
		HeaderSize += PayloadSize;

		// Set the packet length
		OutPacket.SetPacketLength(HeaderSize);

		// Send the packet to the reader
		if (false == Buffer.SendPacket(OutPacket))
			throw new DLRFIDException("@ Communication Error");

		// Get the response
		DLRFIDInPacket InPacket = Buffer.GetPacket(Header, GETREADERINFO_COMMAND);

		if (InPacket == null)
			throw new DLRFIDException("@ Communication Error");

		String Status;
		DLRFIDReaderInfo Info;
		try {
			// Get the reader info
				String ReaderInfo = InPacket.getStringAVP(AVP_READERINFO,
					MAX_CHAR_DESCRIPTION);

			// Get the command status
			Status = InPacket.getAVPStatus();

			// The info string holds two space separated fields
			String parts[] = ReaderInfo.split(" ");
			// A reply with fewer than two fields is reported as a communication error, before the
			// status is checked. Extra fields are ignored, so "A B C" gives "A" and "B".
			if (parts.length < 2)
				throw new DLRFIDException("@ Communication Error");

			// This runs inside the try, so a missing field or a non-OK result surfaces through the
			// rewrapping catch below. The status, however, is checked only after the try.
			Info = new DLRFIDReaderInfo( parts[0], parts[1]);
		}
		catch (DLRFIDException e)
		  {
			  throw new DLRFIDException(e.toString());
		  }

		if (false == Status.equals("Status_OK"))
			throw new DLRFIDException(Status);

		return Info;
	}

	/////////////////////////////
	// Public Member Methods
	/////////////////////////////

	public DLRFIDLogicalSource[] GetSources()
	{
		// Returns the internal array, not a copy.
		return Sources;
	}

	public DLRFIDLogicalSource GetSource(String Antenna) throws DLRFIDException
	{
		// Names must match exactly, case included. The index follows the order of SourceNames.
		if (Antenna.equals("Source_0"))
			return Sources[0];
		else if (Antenna.equals("Source_1"))
			return Sources[1];
		else if (Antenna.equals("Source_2"))
			return Sources[2];
		else if (Antenna.equals("Source_3"))
			return Sources[3];
		else
			throw new DLRFIDException("@ Invalid Source Name");
	}

	/////////////////////////////
	// Connect and Disconnect Methods
	/////////////////////////////

	public void Connect(DLRFIDPort Interface, String Address) throws DLRFIDException
	{
		boolean Connected = false;

		// A second Connect without Disconnect is rejected, whatever the interface.
		if (IsConnected)
			throw new DLRFIDException("Already Connected");

		ConnectionType = Interface;
		// Connect to the reader

		if (ConnectionType == DLRFIDPort.DLRFID_TCP)
		{
			try
			{
				// 1000 is the default port number, the address may carry another one after ':'
				TcpPort = new TCPPort();
				int PortNo = 1000;

				try {
					String[] arr = Address.split(":");
					if(arr.length>=2) {
						PortNo = Integer.parseInt(Address.split(":")[1]);
					}

					if ( (PortNo < 1) && (PortNo >= 0xFFFE))
						throw new DLRFIDException("Invalid TCP Port");
				} catch (NumberFormatException e) {
					// An unparsable port only prints a message and keeps the default 1000. The
					// connect attempt still goes ahead.
					System.err.println("Tcp port number format is invalid");
				}

				// The text before the first ':' is the host. With no ':' the whole Address is
				// used.
				String address = Address.split(":")[0];
				TcpPort.connect(address, PortNo);

				TCPOut = TcpPort.getOutputStream();
				TCPIn = TcpPort.getInputStream();
				// Create the buffer
				Buffer = new IOBuffer();
				Connected = true;
				// IsConnected is set before the buffer is registered as port listener. A
				// TooManyListenersException after this point leaves IsConnected true.
				IsConnected = true;
			}
			catch (IOException e)
			{
			}
			// If the connect failed, the port is closed. A close failure, or a
			// NullPointerException from a null port, is reported as a TCP communication error.
			if (!Connected)
			{
				try
				{
					// In case of error on connection try to close the socket
					TcpPort.close();
				}
				catch (DLRFIDException e)
				{
					throw new DLRFIDException("@ TCP Communication Error");
				}
				catch (NullPointerException e)
				{
					throw new DLRFIDException("@ TCP Communication Error");
				}
			}
			// Register the buffer as event listener
			try {
				TcpPort.addEventListener(Buffer);
			} catch (TooManyListenersException e) {
				throw new DLRFIDException("@ TCP Communication Error");
			}

		}

		// Any interface other than DLRFID_TCP reaches this point with Connected still false and is
		// rejected. ConnectionType has already been set to it by then.
		if (!Connected)
			throw new DLRFIDException("@ Reader Not Ready");
	}

	public void Connect(BluetoothSocket btsocket) throws DLRFIDException {
		if (IsConnected)
			throw new DLRFIDException("Already Connected");

		//Bluetooth
		ConnectionType = DLRFIDPort.DLRFID_BT;
		boolean connected = false;
		// Connect to the reader
		try {
			BTPort = new BTSPPort(btsocket);
			BTPort.connect();
			BTOut = BTPort.getOutputStream();
			BTIn = BTPort.getInputStream();
			// Create the buffer
			Buffer = new IOBuffer();
			connected = true;
			// IsConnected is set before the listener registration below. A
			// TooManyListenersException there leaves it true.
			IsConnected = true;

		} catch (IOException e) {
		}

		// After a failed connect the port is closed. A close failure or a null BTPort becomes a
		// Bluetooth communication error.
		if (!connected) {
			try {
				BTPort.close();

			} catch (DLRFIDException e) {
				throw new DLRFIDException("@ Bluetooth Communication Error");
			} catch (NullPointerException e) {
				throw new DLRFIDException("@ Bluetooth Communication Error");
			}
		}

		// The buffer is registered as listener only once the port is known to be connected.
		if (!connected)
			throw new DLRFIDException("@ Reader Not Ready");

		try {
			BTPort.addEventListener(Buffer);
		} catch (TooManyListenersException e) {
			throw new DLRFIDException("@ Bluetooth Communication Error");
		}
	}


	public void Disconnect( )  throws DLRFIDException
	{
		// Disconnecting when not connected does nothing. In both branches the inventory is aborted
		// and waited for before the port listener is removed and the port closed.
		if (IsConnected)
		{
			if (ConnectionType == DLRFIDPort.DLRFID_TCP)
			{
				// Make sure the inventory thread is stopped
				InventoryAbort();

				// Wait for the inventory thread to end
				int Count = 10;

				// Each pass waits 100 ms and counts down, so the wait is bounded even if a sleep
				// is interrupted. Count is set to -1 when the thread has ended, or when it was
				// never created and the null check throws NullPointerException.
				while ((Count > 0))
				{
					try {
						if (ThreadInventoryListener.isAlive()) {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
							};
							--Count;
						} else {
							Count = -1;
							break;
						}
					}
					catch (NullPointerException e)
					{
						Count = -1;
						break;
					}
				}

				// Count ends at 0 only when the thread was still alive after all ten waits, about
				// one second in total. In that case it is interrupted, and the port is closed
				// right after without waiting again.
				if (Count == 0)
				{
					if (ThreadInventoryListener != null)
						ThreadInventoryListener.interrupt();
				}

				TcpPort.removeEventListener(Buffer);
				TcpPort.close();
				IsConnected = false;
			}

			if (ConnectionType == DLRFIDPort.DLRFID_BT) {
				// Make sure the inventory thread is stopped
				InventoryAbort();

				// Wait for the inventory thread to end
				int Count = 10;

				// This is the same bounded wait as the TCP branch, at most ten waits of 100 ms. A
				// missing inventory thread ends the loop through NullPointerException with Count
				// set to -1.
				while ((Count > 0))
				{
					try {
						if (ThreadInventoryListener.isAlive()) {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
							};
							--Count;
						} else {
							Count = -1;
							break;
						}
					}
					catch (NullPointerException e)
					{
						Count = -1;
						break;
					}
				}

				// Count ends at 0 only when the thread outlived the ten 100 ms waits. It is then
				// interrupted, and the Bluetooth port is closed without a further wait.
				if (Count == 0)
				{
					if (ThreadInventoryListener != null)
						ThreadInventoryListener.interrupt();
				}

				BTPort.removeEventListener(Buffer);
				BTPort.close();
				IsConnected = false;
			}
		}
	}

}
