/*
 * Drives a tag reader over a TCP or Bluetooth byte stream. Each command method builds a request
 * with DLRFIDOutPacket (a 10-byte header, an 8-byte command AVP, then the argument AVPs), sends it
 * through IOBuffer, and polls IOBuffer's cache for the reply with the same progress ID and
 * command. DLRFIDInPacket then reads the reply's value AVPs in order and finally the result AVP,
 * whose code becomes "Status_OK" or an error text that is thrown. IOBuffer is created by Connect
 * and fed by port events, so Connect must succeed first. Continuous inventory runs
 * InventoryListener on its own thread and fires DLRFIDEvent objects to registered listeners.
 */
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
import com.belnozo.BTPort.BTSPPortEvent;
import com.belnozo.BTPort.BTSPPortEventListener;
import com.belnozo.TCPPort.TCPPortEvent;
import com.belnozo.TCPPort.TCPPortEventListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;

/**
 * Holds the connection, the four logical sources and the inventory state of one reader. Most
 * command methods block until the matching reply arrives or the poll in IOBuffer.GetPacket gives
 * up after about ten seconds. A few only write and return: FWUpgradeTFTP, UnblockReader and the
 * abort sent by InventoryAbort. Each command takes the next progress ID from the shared IOBuffer
 * counter and finds its reply by that ID, so commands issued from different threads do not take
 * each other's replies.
 */
public final class DLRFIDReader
{
	public static final String Version = "1.1.0";

	/**
	 * Read point names returned by GetReadPoints. The array itself is handed out, so a caller that
	 * changes an element changes what later calls see. No reader command is used to fill it.
	 */
	private String[] Antenne = {"Ant0","Ant1","Ant2","Ant3"};
	/**
	 * Names of the four sources built in the constructor and accepted by GetSource. The array is
	 * static, so every reader instance shares it, and like Antenne it is returned without copying.
	 */
	private static String SourceNames[] = { "Source_0","Source_1","Source_2","Source_3"};
	private final static int SOURCES_X_READER = 4;
	/**
	 * One DLRFIDLogicalSource per name, filled in the constructor in SourceNames order. GetSource
	 * looks them up by exact name, and the reply parsers compare each group's source AVP with the
	 * chosen source's GetName.
	 */
	private DLRFIDLogicalSource[] Sources = new DLRFIDLogicalSource[SOURCES_X_READER];
	/**
	 * Set only after a port and its IOBuffer were created. Connect refuses to run while it is
	 * true, and Disconnect clears it once closing the port has not thrown.
	 */
	private boolean IsConnected;
	/**
	 * Chosen transport. SendPacket and _GetPacket branch on it, so it has to be set before Buffer
	 * is used. Connect assigns it before trying to open the port.
	 */
	private DLRFIDPort ConnectionType;
	/**
	 * Read and written through getLoopStatus and setLoopStatus. Those methods are synchronized on
	 * the reader itself, so LoopMutex is not the lock that guards this flag.
	 */
	protected final Object LoopMutex = new Object();
	protected boolean Loop;

	private Socket TCPSocket = null;

	/**
	 * Output stream that SendPacket writes for TCP. Incoming data reaches IOBuffer through port
	 * events, not through the stored input streams.
	 */
	private OutputStream TCPOut = null;
	private InputStream TCPIn = null;
	private BluetoothSocket BTSocket = null;

	private OutputStream BTOut = null;
	private InputStream BTIn = null;
	private OutputStream RS232Out = null;
	private InputStream RS232In = null;
	private TCPPort TcpPort = null;
	private BTSPPort BTPort = null;
	/**
	 * Created on each successful Connect. It owns the receive cache, the progress ID counter and
	 * the send path, so every command depends on it. Building a packet before Connect fails,
	 * because AddHeader asks this object for an ID.
	 */
	private IOBuffer Buffer;
	/**
	 * Thread started by EventInventoryTag for a continuous inventory. Disconnect waits up to about
	 * one second for it to end and then interrupts it.
	 */
	private Thread ThreadInventoryListener;
	/**
	 * Passed as the timer value when GetAllocatedTriggers builds DLRFIDTrigger objects. It is not
	 * sent to the reader.
	 */
	private final static int TIMEOUT = 1000;

	/**
	 * Guards InventoryInProgress. The flag is true from just before the inventory thread starts
	 * until InventoryListener.run ends. While it is true, EventInventoryTag refuses to start
	 * another inventory and InventoryAbort keeps waiting.
	 */
	private final Object InventoryMutex = new Object();
	private boolean InventoryInProgress = false;

	/**
	 * Read and written only through getAbortStatus and setAbortStatus. Those methods lock both the
	 * reader and AbortMutex.
	 */
	private boolean Abort = false;
	private final Object AbortMutex = new Object();

	/**
	 * Holds listener registrations as class and listener pairs. fireDLRFIDEvent walks that layout
	 * in steps of two.
	 */
	protected EventListenerList listenerList = new EventListenerList();

    /**
     * Configuration variable IDs for SetSourceConfiguration and GetSourceConfiguration. They are
     * sent unchanged as the 4-byte AVP 106.
     */
    protected final static int CONFIG_READCYCLE = 0;
    protected final static int CONFIG_OBSERVEDTHRESHOLD = 1;
    protected final static int CONFIG_LOSTTHRESHOLD = 2;
    protected final static int CONFIG_G2_Q_VALUE = 3;
    protected final static int CONFIG_G2_SESSION = 4;
    protected final static int CONFIG_G2_TARGET = 5;
    protected final static int CONFIG_G2_SELECTED = 6;
    protected final static int CONFIG_ISO18006B_DESB = 7;
    protected final static int CONFIG_TID_LENGTH = 13;

	/**
	 * Sizes in bytes. An AVP header takes 6 bytes (pad, length, id), the command AVP 8 and the
	 * packet header 10. Most methods below write the 10 as a literal instead of HEADER_SIZE.
	 */
	private final static int AVP_HEADERSIZE = 6;
	private final static int COMMAND_SIZE = 8;
	private final static int PC_LENGTH = 2;
	private final static int XPC_LENGTH = 4;
	private final static int HEADER_SIZE = 10;
	private final static int HEADER_PID_BYTE_OFFSET = 2;
	/**
	 * Upper bounds passed to getStringAVP and getDataAVP. A reply field longer than its bound is
	 * rejected, and the exception carries the status text found at that position.
	 */
	private final static int MAX_CHAR_DESCRIPTION= 256;
	private final static int MAX_READPOINT_NAME= 5;
	private final static int MAX_FIRMWARE_STRING= 200;
	protected final static int MAX_ID_LENGTH = 2048;

	/**
	 * AVP ids. On the wire an AVP is a zero short, a short length that includes the 6 header
	 * bytes, the short id, then the value. Many methods below use the numbers directly, for
	 * example 251 for AVP_SOURCE_NAME, 17 for AVP_TAGID and 80 for AVP_LENGTH.
	 */
	private static final short AVP_COMMAND = 1;
	/**
	 * Id of the result AVP that ends every reply. getAVPStatus accepts no other id and maps its
	 * 2-byte code to text.
	 */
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
	/**
	 * 128 fits in a short, so the cast leaves the value unchanged and only keeps the constant
	 * typed as short.
	 */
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

	/**
	 * Protocol codes as carried in AVP 18 of tag reports and AVP 84 of the protocol commands. The
	 * same numbering appears as literals in GetProtocol, SetProtocol and the tag parsers.
	 */
	private final static short PROTO_EPCC1G1 = 0x0001;
	private final static short PROTO_ISO180006A = 0x0002;
	private final static short PROTO_ISO180006B = 0x0000;
	private final static short PROTO_EPCC1G2 = 0x0003;
	private final static short PROTO_MULTI	 = 0x0004;
	private final static short PROTO_EPC119	= 0x0005;

	/**
	 * Command IDs. AddCommand places one in the command AVP of a request, and CheckCommand expects
	 * the same value back in the reply. The trailing comments give each value in decimal.
	 */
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
	/**
	 * The casts keep these two values typed as short constants, like the rest of the list.
	 */
	private static final short SETREADEROPTIONS = (short) 0xAA;
	private static final short G2CUSTOMCMD_COMMAND = (short) 0xA8;
	/**
	 * These three are AVP ids, not command IDs. GetFirmwareRelease and MatchReadPointImpedance
	 * read them from replies.
	 */
	private static final short AVP_EXBIT_STATUS = 0x5D;   // 93
	private static final short AVP_GETFWRELEASE = 0x5C;      // 92
	private static final short AVP_VSWR = 0x53;      // 83

	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public static String[] GetSourceNames()
	{
		return SourceNames;
	}

	/////////////////////////////
	// Class Constructor
	/////////////////////////////
	public DLRFIDReader( )
	{
		// Each source gets a back reference to this reader and a name matching SourceNames.
		// GetSource and the reply parsers rely on those names.
		Sources[0] = new DLRFIDLogicalSource(this, "Source_0");
		Sources[1] = new DLRFIDLogicalSource(this, "Source_1");
		Sources[2] = new DLRFIDLogicalSource(this, "Source_2");
		Sources[3] = new DLRFIDLogicalSource(this, "Source_3");
	}


	/**
	 * Asks the reader for its triggers. The reply holds a count AVP, then one name AVP per trigger
	 * in order, then the status. Each name becomes a local DLRFIDTrigger whose timer is TIMEOUT
	 * rather than a value read from the reply.
	 */
	@Deprecated
	public DLRFIDTrigger[] GetAllocatedTriggers() throws DLRFIDException {
		// Create a packet
		DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
		// Get a packet header
		short Header = OutPacket.AddHeader();
		// Starts at HEADER_SIZE and adds the size of each part. For this packet, with only a
		// command, that is 10 + 8 = 18, and SetPacketLength writes the sum at offset 8.
		short HeaderSize = HEADER_SIZE;

		// Add a command in the packet
		short PayloadSize = OutPacket.AddCommand(GETTRIGGERS_COMMAND);
		HeaderSize += PayloadSize;
		// Set the packet length
		OutPacket.SetPacketLength(HeaderSize);

		// Send the packet to the reader
		if (false == Buffer.SendPacket(OutPacket))
			throw new DLRFIDException("@ Communication Error");

		// Get the response
		DLRFIDInPacket InPacket = Buffer.GetPacket(Header, GETTRIGGERS_COMMAND);

		if (InPacket == null)
			throw new DLRFIDException("@ Communication Error");

		try {
			// Every typed reader consumes its AVP and leaves the position on the next one. The
			// count must therefore be read first, as it is the first AVP after the command.
			int TriggerCount = (int) InPacket.getShortAVP(AVP_NUMBEROFTRIGGERS);

			// A count of zero or less skips the name loop but still checks the status. In that
			// case the result is an empty array, not null.
			if (TriggerCount > 0) {
				DLRFIDTrigger[] Triggers = new DLRFIDTrigger[TriggerCount];

				// Each pass consumes one name AVP. If the reply holds fewer names than the count,
				// getStringAVP finds the status AVP instead and throws with its text as message.
				for (int i = 0; i < TriggerCount; ++i) {
					// Get the trigger names
					String TriggerName = InPacket.getStringAVP(AVP_TRIGGER_NAME, MAX_CHAR_DESCRIPTION);
					// Create the trigger
					Triggers[i] = new DLRFIDTrigger(this, TriggerName, TIMEOUT);
				}

				// Get the command status
				String Status = InPacket.getAVPStatus();

				// The status AVP follows the last name, so it can be read only after all names
				// were consumed.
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
			// Rewraps any parse error. The new message is built from the old exception's toString.
			throw new DLRFIDException(e.toString());
		}

	}

	/**
	 * Same exchange as GetAllocatedTriggers, with a channel count and channel-name AVPs. Each
	 * channel object gets the fixed address text "Not Implemented" and port 1, not values taken
	 * from the reply.
	 */
	@Deprecated
	public DLRFIDChannel[] GetAllocatedChannels() throws DLRFIDException
		{
		// Create a packet
		DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
		// Get a packet header
		short Header = OutPacket.AddHeader();
		// 10 + 8 = 18 bytes, since this packet carries no argument AVPs.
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

		try {
			int ChannelCount = (int) InPacket.getShortAVP(AVP_NUMBEROFCHANNELS);
			// A count of zero or less gives an empty array, returned after the status check.
			if (ChannelCount > 0) {
				DLRFIDChannel[] Channels = new DLRFIDChannel[ChannelCount];

				// One name AVP is read per pass. A name whose payload, its bytes plus the
				// terminator, exceeds MAX_CHAR_DESCRIPTION (256) is rejected.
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

	/**
	 * Returns the field itself, not a copy, and sends nothing to the reader.
	 */
	public String[] GetReadPoints()
	{
		return Antenne;
	}

	/**
	 * Sends a request that carries only the command. The reply holds the release string AVP
	 * followed by the status AVP. A string whose payload with terminator exceeds
	 * MAX_FIRMWARE_STRING (200) bytes is refused.
	 */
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

		// The status is checked only after parsing. A reply that lacks the release AVP therefore
		// fails inside getStringAVP first, with the status text as message.
		if (false == Status.equals("Status_OK"))
			throw new DLRFIDException(Status);

		return Release;
	}

	/**
	 * Reads one string AVP that holds space-separated fields and builds DLRFIDReaderInfo from the
	 * first two; later fields are ignored. A reply of "A B C" gives "A" and "B".
	 */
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
			// The split is on single spaces, so two spaces in a row yield an empty field: "A  B"
			// gives "A", "" and "B". Fewer than two fields is reported as a communication error.
			if (parts.length < 2)
				throw new DLRFIDException("@ Communication Error");

			Info = new DLRFIDReaderInfo( parts[0], parts[1]);
		}
		catch (DLRFIDException e)
		  {
			  throw new DLRFIDException(e.toString());
		  }

		// Checked after the fields were parsed, so a malformed info string is reported before a
		// failure status.
		if (false == Status.equals("Status_OK"))
			throw new DLRFIDException(Status);

		return Info;
	}

	/////////////////////////////
	// Public Member Methods
	/////////////////////////////

	public DLRFIDLogicalSource[] GetSources()
	{
		// Returns the internal array. Replacing an element changes what later GetSource calls
		// return.
		return Sources;
	}

	/**
	 * Exact, case-sensitive match against the four fixed names. Anything else is rejected,
	 * including read point names such as "Ant0" from GetReadPoints. A null name throws
	 * NullPointerException.
	 */
	public DLRFIDLogicalSource GetSource(String Antenna) throws DLRFIDException
	{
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
		// Only the TCP interface is handled here. Any other DLRFIDPort value falls through to the
		// final check and is reported as "@ Reader Not Ready", although ConnectionType has already
		// been changed.
		boolean Connected = false;

		// A second Connect without a Disconnect in between is refused, so the existing port and
		// buffer are kept.
		if (IsConnected)
			throw new DLRFIDException("Already Connected");

		// Set before connecting, so that SendPacket and _GetPacket take the TCP branch once data
		// flows.
		ConnectionType = Interface;
		// Connect to the reader

		if (ConnectionType == DLRFIDPort.DLRFID_TCP)
		{
			try
			{
				// 1000 is the default port number, the address may carry another one after ':'
				TcpPort = new TCPPort();
				// Default when the address has no port part. Examples: "host" keeps 1000,
				// "host:2000" gives 2000, and "host:abc" prints a message and keeps 1000.
				int PortNo = 1000;

				try {
					String[] arr = Address.split(":");
					if(arr.length>=2) {
						PortNo = Integer.parseInt(Address.split(":")[1]);
					}

					// Accepts ports 1 through 0xFFFD (65533). Port 0, and 65534 or more, are
					// refused with "Invalid TCP Port".
					if ( (PortNo < 1) || (PortNo >= 0xFFFE))
						throw new DLRFIDException("Invalid TCP Port");
				} catch (NumberFormatException e) {
					System.err.println("Tcp port number format is invalid");
				}

				// The host is the part before the first ':', or the whole address when there is no
				// ':'.
				String address = Address.split(":")[0];
				TcpPort.connect(address, PortNo);

				TCPOut = TcpPort.getOutputStream();
				TCPIn = TcpPort.getInputStream();
				// Create the buffer
				Buffer = new IOBuffer();
				// A new IOBuffer per connection starts with an empty cache and progress ID 0, so
				// the first command of a connection uses ID 0.
				Connected = true;
				IsConnected = true;
			}
			catch (IOException e)
			{
			}
			// After a failed connection the port is closed. A close that throws, or a
			// NullPointerException while closing, is reported as a TCP communication error.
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
				// From here on, each received chunk is handed to IOBuffer.onDataEvent. If the port
				// already holds a listener, the error is reported as a TCP communication error.
				TcpPort.addEventListener(Buffer);
			} catch (TooManyListenersException e) {
				throw new DLRFIDException("@ TCP Communication Error");
			}

		}

		// Reached with Connected false when the TCP setup failed or the interface was not TCP.
		if (!Connected)
			throw new DLRFIDException("@ Reader Not Ready");
	}

	/**
	 * Takes a socket the caller has already obtained. BTSPPort.connect opens it, and the port's
	 * output stream is kept for sending. Like the TCP variant, it refuses to run while a
	 * connection is open.
	 */
	public void Connect(BluetoothSocket btsocket) throws DLRFIDException {
		if (IsConnected)
			throw new DLRFIDException("Already Connected");

		//Bluetooth
		ConnectionType = DLRFIDPort.DLRFID_BT;
		boolean connected = false;
		// Connect to the reader
		try {
			// If the constructor or connect throws IOException, connected stays false and the
			// cleanup below runs.
			BTPort = new BTSPPort(btsocket);
			BTPort.connect();
			BTOut = BTPort.getOutputStream();
			BTIn = BTPort.getInputStream();
			// Create the buffer
			Buffer = new IOBuffer();
			connected = true;
			IsConnected = true;

		} catch (IOException e) {
		}

		// After a failed open the port is closed. Errors while closing, including a port that was
		// never built and so is null, become a Bluetooth communication error.
		if (!connected) {
			try {
				BTPort.close();

			} catch (DLRFIDException e) {
				throw new DLRFIDException("@ Bluetooth Communication Error");
			} catch (NullPointerException e) {
				throw new DLRFIDException("@ Bluetooth Communication Error");
			}
		}

		// Unlike the TCP path, the data listener is registered only after a successful open.
		if (!connected)
			throw new DLRFIDException("@ Reader Not Ready");

		try {
			BTPort.addEventListener(Buffer);
		} catch (TooManyListenersException e) {
			throw new DLRFIDException("@ Bluetooth Communication Error");
		}
	}


	/**
	 * Does nothing unless connected. For either transport it stops a running inventory, waits for
	 * the listener thread, then unregisters the buffer and closes the port. IsConnected is cleared
	 * only when closing did not throw.
	 */
	public void Disconnect( )  throws DLRFIDException
	{
		if (IsConnected)
		{
			if (ConnectionType == DLRFIDPort.DLRFID_TCP)
			{
				// Make sure the inventory thread is stopped
				InventoryAbort();

				// Wait for the inventory thread to end
				int Count = 10;

				// Polls every 100 ms, at most ten times, so about one second in all. Count becomes
				// -1 once the thread has ended, or when no thread was ever created (the
				// NullPointerException from a null field). It stays 0 only after all ten waits.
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

				// The thread is still alive after the waits. An interrupt makes the sleep inside
				// IOBuffer.GetPacket(pid) fail, getFramedTag then gets null and throws, and the
				// listener's catch sees the interrupt flag and leaves its loop.
				if (Count == 0)
				{
					if (ThreadInventoryListener != null)
						ThreadInventoryListener.interrupt();
				}

				// Unregistering first stops new data from reaching the buffer before the port
				// closes.
				TcpPort.removeEventListener(Buffer);
				TcpPort.close();
				IsConnected = false;
			}

			// The Bluetooth path repeats the TCP steps on BTPort.
			if (ConnectionType == DLRFIDPort.DLRFID_BT) {
				// Make sure the inventory thread is stopped
				InventoryAbort();

				// Wait for the inventory thread to end
				int Count = 10;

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


    //------------------------------------------------------------------------------
    // Miscellaneous Reader Functions
    //------------------------------------------------------------------------------

    public int GetPower() throws DLRFIDException {
        // Asks for the current power setting. The reply carries one 4-byte AVP 82 before the
        // status.
        int ticket,len,power;
        String status = "";
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand(GETPOWER_COMMAND);
        // 10 is the header size. With the 8-byte command AVP the packet is 18 bytes.
        len += 10;
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        // The int ticket holds the short progress ID returned by AddHeader, so narrowing it back
        // loses nothing.
        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, GETPOWER_COMMAND);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        try {
            // getIntAVP requires a payload of exactly 4 bytes with id 82. Otherwise it rewinds and
            // throws with the status AVP text, so a reader error surfaces as that text.
            power = InPacket.getIntAVP(AVP_GETPOWER);
            status = InPacket.getAVPStatus();
        } catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }

        // A status AVP that is not type 2 yields "@ Internal Error!". A truncated one yields "@
        // AVP_ERROR". Both are thrown here.
        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }
        return power;
    }

    /**
     * Same exchange as GetPower, with command 182 and a 4-byte AVP 128 in the reply.
     */
    public int GetBatteryLevel() throws DLRFIDException {
        int ticket,len,level;
        String status = "";
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand(GETBATTERYLEVEL_COMMAND);
        len += 10;
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, GETBATTERYLEVEL_COMMAND);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        try {
            level = InPacket.getIntAVP(AVP_BATTERY_LEVEL);
            status = InPacket.getAVPStatus();
        } catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }

        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }
        return level;
    }

    /**
     * Reads the whole I/O register as one 4-byte AVP 105.
     */
    public int GetIO() throws DLRFIDException {
        int ticket,len,i_o;
        String status = "";
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand(GETIO_COMMAND);
        len += 10;
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, GETIO_COMMAND);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        try {
            i_o = InPacket.getIntAVP(AVP_IOREGISTER);
            status = InPacket.getAVPStatus();
        } catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }

        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }
        return i_o;
    }

    /**
     * Writes the whole register value as a 4-byte AVP 105. The packet grows to 18 + 10 = 28 bytes.
     */
    public void SetIO(int i_o) throws DLRFIDException {
        int ticket,len;
        String status = "";
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand(SETIO_COMMAND);
        len += 10;
        len += OutPacket.AddIntAVP(AVP_IOREGISTER,i_o);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, SETIO_COMMAND);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        // Set commands read only the status AVP. In the reply it comes straight after the header
        // and the command AVP, which _GetPacket has already consumed.
        status = InPacket.getAVPStatus();

        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }
    }

    /**
     * Sends a display request. AVP 127 carries print_option narrowed to a short, AVP 80 the
     * message length in ASCII bytes, and AVP 77 the bytes themselves. For "Hi" the packet is 18 +
     * 8 + 8 + 8 = 42 bytes.
     */
    public void PrintScreen(String msg, int print_option) throws DLRFIDException {
        int ticket,len;
        String status = "";
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand(PRINTSCREEN_COMMAND);
        len += 10;
        len += OutPacket.AddShortAVP((short)127, (short)print_option);
        try {
            // Java's ASCII encoder turns each char outside ASCII into a single '?', so the length
            // equals the char count and matches the data AVP.
            len += OutPacket.AddShortAVP((short)80, (short) msg.getBytes("ASCII").length);
            len += OutPacket.AddDataAVP((short)77, msg.getBytes("ASCII"));
        } catch (UnsupportedEncodingException ex) {
            // Java guarantees the ASCII charset, so getBytes is not expected to throw here.
            throw new DLRFIDException(ex.getMessage());
        }
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, PRINTSCREEN_COMMAND);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");
        status = InPacket.getAVPStatus();

        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }
    }

    //------------------------------------------------------------------------------
    // RFID Configurations / Status
    //------------------------------------------------------------------------------

    public DLRFIDBitRate GetBitRate() throws DLRFIDException {
        // Reads a 2-byte modulation code from AVP 81 and maps it to DLRFIDBitRate. The table
        // mirrors SetBitRate.
        int ticket,len;
        short btrate;
        String status = "";
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand(GETMODULATION_COMMAND);
        len += 10;
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, GETMODULATION_COMMAND);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        try {
            btrate = InPacket.getShortAVP(AVP_MODULATION);
            status = InPacket.getAVPStatus();
        } catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }

        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }

        // The default label shares case 1. Codes 9, 0 and any other unlisted value read back as
        // DSB_ASK_FM0_TX10RX40.
        switch (btrate)
        {
            default:
            case 1:
                return DLRFIDBitRate.DSB_ASK_FM0_TX10RX40;

            case 2:
                return DLRFIDBitRate.DSB_ASK_FM0_TX40RX40;

            case 3:
                return DLRFIDBitRate.DSB_ASK_FM0_TX40RX160;

            case 4:
                return DLRFIDBitRate.DSB_ASK_FM0_TX160RX400;

            case 5:
                return DLRFIDBitRate.DSB_ASK_M2_TX40RX160;

            case 6:
                return DLRFIDBitRate.PR_ASK_M4_TX40RX250;

            case 7:
                return DLRFIDBitRate.PR_ASK_M4_TX40RX300;

            case 8:
                return DLRFIDBitRate.PR_ASK_M2_TX40RX250;

            case 10:
                return DLRFIDBitRate.DSB_ASK_M4_TX40RX256;

            case 11:
                return DLRFIDBitRate.PR_ASK_M4_TX40RX320;

            case 12:
                return DLRFIDBitRate.PR_ASK_FM0_TX40RX640;

            case 13:
                return DLRFIDBitRate.PR_ASK_M4_TX80RX320;

            case 14:
                return DLRFIDBitRate.PR_ASK_M4_TX40RX256;
        }
    }

    /**
     * Sends the request and reads no reply, so success only means the bytes were written. The
     * argument string is "host:path": host "srv" and path "fw.bin" give "srv:fw.bin". Upgrade type
     * 1 goes out in AVP 111.
     */
    @Deprecated
    public void FWUpgradeTFTP(String tftphost, String tftppath) throws DLRFIDException {
        int len;
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        String str;
        str = tftphost+":"+tftppath;

        // The progress ID is taken but not kept, because no reply is awaited; a reply that does
        // arrive stays queued under it.
        OutPacket.AddHeader();
        len = OutPacket.AddCommand(FIRMWAREUPGRADE_COMMAND);
        len += 10;
        len += OutPacket.AddShortAVP(AVP_UPGRADETYPE,(short)1);
        len += OutPacket.AddStringAVP(AVP_UPGRADEARG,str);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");
    }

    /**
     * Reads a 4-byte protocol code from AVP 84.
     */
    public DLRFIDProtocol GetProtocol() throws DLRFIDException {
        int ticket,len,proto;
        String status = "";
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand(GETPROTOCOL_COMMAND);
        len += 10;
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, GETPROTOCOL_COMMAND);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        try {
            proto = InPacket.getIntAVP(AVP_PROTOCOL_NAME);
            status = InPacket.getAVPStatus();
        } catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }

        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }

        // Codes 1 to 4 map to their protocols. 0 and every other code, including 5, read back as
        // ISO18000-6B.
        switch (proto)
        {
            default:
            case 0:
                return DLRFIDProtocol.DLRFID_ISO18000_6b;

            case 1:
                return DLRFIDProtocol.DLRFID_EPC_C1G1;

            case 2:
                return DLRFIDProtocol.DLRFID_ISO18000_6a;

            case 3:
                return DLRFIDProtocol.DLRFID_EPC_C1G2;

            case 4:
                return DLRFIDProtocol.DLRFID_MULTYPROTOCOL;
        }
    }

    /**
     * Reads a 2-byte mode from AVP 110. 1 is TIME_MODE, 2 is NOEVENT_MODE, and any other value is
     * READCYCLE_MODE.
     */
    @Deprecated
    public DLRFIDEventMode GetEventMode() throws DLRFIDException {
        int ticket,len;
        short mode;
        String status = "";
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand(GETEVENTMODE_COMMAND);
        len += 10;
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, GETEVENTMODE_COMMAND);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        try {
            mode = InPacket.getShortAVP(AVP_EVENTMODE);
            status = InPacket.getAVPStatus();
        } catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }

        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }

        switch (mode)
        {
            default:
            case 0:
                return DLRFIDEventMode.READCYCLE_MODE;

            case 1:
                return DLRFIDEventMode.TIME_MODE;

            case 2:
                return DLRFIDEventMode.NOEVENT_MODE;
        }
    }

    /**
     * Allocates a timer trigger on the reader. The type string is "Timer:" plus the decimal timer,
     * so timer 500 gives "Timer:500". The local DLRFIDTrigger is built only after an OK status.
     */
    @Deprecated
    public DLRFIDTrigger CreateTrigger(String triggerName, int timer) throws DLRFIDException {
        int ticket,len;
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        String timerstr = "Timer:"+(Integer.valueOf(timer)).toString();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand(ALLOCATETRIGGER_COMMAND);
        len += 10;
        len += OutPacket.AddStringAVP(AVP_TRIGGER_NAME, triggerName);
        len += OutPacket.AddStringAVP(AVP_TRIGGER_TYPE, timerstr);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, ALLOCATETRIGGER_COMMAND);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        String status = InPacket.getAVPStatus();
        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }

        return new DLRFIDTrigger(this, triggerName, timer);
    }

    /**
     * Allocates an I/O trigger whose type string is "IOValue:<io>:<value>". ioName 2 and ioValue 1
     * give "IOValue:2:1".
     */
    @Deprecated
    public DLRFIDTrigger CreateTrigger(String triggerName, int ioName, int ioValue) throws DLRFIDException {
        int ticket,len;
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        String iostr = "IOValue:"+(Integer.valueOf(ioName)).toString()+":"+(Integer.valueOf(ioValue)).toString();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand(ALLOCATETRIGGER_COMMAND);
        len += 10;
        len += OutPacket.AddStringAVP(AVP_TRIGGER_NAME, triggerName);
        len += OutPacket.AddStringAVP(AVP_TRIGGER_TYPE, iostr);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, ALLOCATETRIGGER_COMMAND);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        String status = InPacket.getAVPStatus();
        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }

        return new DLRFIDTrigger(this, triggerName, ioName, ioValue);
    }

    @Deprecated
    public DLRFIDChannel CreateChannel(String channelName, String host, int port) throws DLRFIDException {
        int ticket,len;
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        String str = "TCP://"+host+":"+(Integer.valueOf(port)).toString();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand(ALLOCATECHANNEL_COMMAND);
        len += 10;
        len += OutPacket.AddStringAVP((short)30, channelName);
        len += OutPacket.AddStringAVP(AVP_CHANNEL_ADDRESS, str);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, ALLOCATECHANNEL_COMMAND);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        String status = InPacket.getAVPStatus();
        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }

        return new DLRFIDChannel(this, channelName, host, port);
    }

    /**
     * Same as the host variant, but the address is the reserved type's GetType text, a colon and
     * the port.
     */
    @Deprecated
    public DLRFIDChannel CreateChannel(String channelName, DLRFIDChannelReservedType channelType, int port) throws DLRFIDException {
        int ticket,len;
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        String str = channelType.GetType()+":"+(Integer.valueOf(port)).toString();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand(ALLOCATECHANNEL_COMMAND);
        len += 10;
        len += OutPacket.AddStringAVP((short)30, channelName);
        len += OutPacket.AddStringAVP(AVP_CHANNEL_ADDRESS, str);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, ALLOCATECHANNEL_COMMAND);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        String status = InPacket.getAVPStatus();
        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }

        return new DLRFIDChannel(this, channelName, channelType, port);
    }

    /**
     * Deallocates a trigger on the reader by name and then marks the local object deallocated. A
     * reader error leaves the local object untouched. A GetName failure is reported as "@ Invalid
     * Object" before anything is sent.
     */
    @Deprecated
    public void RemoveTrigger(DLRFIDTrigger trigger) throws DLRFIDException {
        int ticket,len;
        String name;
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        try {
            name = trigger.GetName();
        } catch (DLRFIDException e) {
            throw new DLRFIDException("@ Invalid Object");
        }

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand(DEALLOCATETRIGGER_COMMAND);
        len += 10;
        len += OutPacket.AddStringAVP(AVP_TRIGGER_NAME, name);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, DEALLOCATETRIGGER_COMMAND);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        String status = InPacket.getAVPStatus();
        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }

        trigger.Deallocate();
    }

    /**
     * Same sequence as RemoveTrigger for a channel, with the name in AVP 30.
     */
    @Deprecated
    public void RemoveChannel(DLRFIDChannel channel) throws DLRFIDException {
        int ticket,len;
        String name;
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        try {
            name = channel.GetName();
        } catch (DLRFIDException e) {
            throw new DLRFIDException("@ Invalid Object");
        }

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand(DEALLOCATECHANNEL_COMMAND);
        len += 10;
        len += OutPacket.AddStringAVP((short)30, name);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, DEALLOCATECHANNEL_COMMAND);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");

        String status = InPacket.getAVPStatus();
        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }

        channel.Deallocate();
    }

    /**
     * Sends the power as a 4-byte AVP 150 with no range check here. A refusal comes back as a
     * status, for example code 183, which getAVPStatus turns into "@ Power value out of range".
     */
    public void SetPower(int power) throws DLRFIDException {
        int ticket,len;
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand(SETPOWER_COMMAND);
        len += 10;
        len += OutPacket.AddIntAVP(AVP_SETPOWER, power);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, SETPOWER_COMMAND);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");
        String status = InPacket.getAVPStatus();

        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }
    }

    /**
     * Maps the enum to the numeric code that GetBitRate reads back, then sends it as a 2-byte AVP
     * 81.
     */
    public void SetBitRate(DLRFIDBitRate bitrate) throws DLRFIDException {
        int ticket,len,btrate = 1;
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        // Anything not listed below is sent as code 1 (DSB_ASK_FM0_TX10RX40)
        btrate = bitrate == DLRFIDBitRate.DSB_ASK_FM0_TX40RX40 ? 2 : btrate;
        // Each line replaces btrate only on an exact match. The constants are distinct, so at most
        // one line changes it, and the order of the lines does not matter.
        btrate = bitrate == DLRFIDBitRate.DSB_ASK_FM0_TX40RX160 ? 3 : btrate;
        btrate = bitrate == DLRFIDBitRate.DSB_ASK_FM0_TX160RX400 ? 4 : btrate;
        btrate = bitrate == DLRFIDBitRate.DSB_ASK_M2_TX40RX160 ? 5 : btrate;
        btrate = bitrate == DLRFIDBitRate.PR_ASK_M4_TX40RX250 ? 6 : btrate;
        btrate = bitrate == DLRFIDBitRate.PR_ASK_M4_TX40RX300 ? 7 : btrate;
        btrate = bitrate == DLRFIDBitRate.PR_ASK_M2_TX40RX250 ? 8 : btrate;
        btrate = bitrate == DLRFIDBitRate.DSB_ASK_M4_TX40RX256 ? 10 : btrate;
        btrate = bitrate == DLRFIDBitRate.PR_ASK_M4_TX40RX320 ? 11 : btrate;
        btrate = bitrate == DLRFIDBitRate.PR_ASK_FM0_TX40RX640 ? 12 : btrate;
        btrate = bitrate == DLRFIDBitRate.PR_ASK_M4_TX80RX320 ? 13 : btrate;
        btrate = bitrate == DLRFIDBitRate.PR_ASK_M4_TX40RX256 ? 14 : btrate;

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand(SETMODULATION_COMMAND);
        len += 10;
        len += OutPacket.AddShortAVP(AVP_MODULATION, (short)btrate);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, SETMODULATION_COMMAND);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");
        String status = InPacket.getAVPStatus();

        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }
    }

    /**
     * Sends the protocol as a 4-byte AVP 84, using the codes that GetProtocol decodes.
     */
    public void SetProtocol(DLRFIDProtocol proto) throws DLRFIDException {
        int ticket,len,protocol = 0;
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        // Anything not listed below is sent as code 0 (ISO18000-6B)
        protocol = proto == DLRFIDProtocol.DLRFID_EPC_C1G1 ? 1 : protocol;
        protocol = proto == DLRFIDProtocol.DLRFID_ISO18000_6a ? 2 : protocol;
        protocol = proto == DLRFIDProtocol.DLRFID_EPC_C1G2 ? 3 : protocol;
        protocol = proto == DLRFIDProtocol.DLRFID_MULTYPROTOCOL ? 4 : protocol;

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand(SETPROTOCOL_COMMAND);
        len += 10;
        len += OutPacket.AddIntAVP(AVP_PROTOCOL_NAME, protocol);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, SETPROTOCOL_COMMAND);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");
        String status = InPacket.getAVPStatus();

        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }
    }

    /**
     * Sends the mode as a 2-byte AVP 110: 1 for TIME_MODE, 2 for NOEVENT_MODE and 0 for anything
     * else.
     */
    @Deprecated
    public void SetEventMode(DLRFIDEventMode eventmode) throws DLRFIDException {
        int ticket,len,mode = 0;
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();

        // Anything not listed below is sent as code 0 (READCYCLE_MODE)
        mode = eventmode == DLRFIDEventMode.TIME_MODE ? 1 : mode;
        mode = eventmode == DLRFIDEventMode.NOEVENT_MODE ? 2 : mode;

        ticket = OutPacket.AddHeader();
        len = OutPacket.AddCommand(SETEVENTMODE_COMMAND);
        len += 10;
        len += OutPacket.AddShortAVP(AVP_EVENTMODE, (short)mode);
        OutPacket.SetPacketLength((short)len);

        boolean success = Buffer.SendPacket(OutPacket);
        if (!success) throw new DLRFIDException("@ Communication Error");

        DLRFIDInPacket InPacket = Buffer.GetPacket((short)ticket, SETEVENTMODE_COMMAND);
        if (InPacket == null) throw new DLRFIDException("@ Communication Error");
        String status = InPacket.getAVPStatus();

        if (!status.equals("Status_OK")) {
            throw new DLRFIDException(status);
        }
    }

	/**
	 * Result of one getFramedTag call. It holds either a complete tag with result false, or no tag
	 * with result true once the status AVP that ends a report was read.
	 */
	private class FramedInfo
	{
		private DLRFIDTag Tag;
		/**
		 * True when getFramedTag reached the status AVP, whatever the status said.
		 */
		private boolean rescod;
		
		public FramedInfo(DLRFIDTag tag, boolean value)
		{
			this.Tag = tag;
			this.rescod = value;
		}
		
		public DLRFIDTag getTag()
		{
			return this.Tag;
		}
		
		public boolean getResult()
		{
			return this.rescod;
		}
	}
	
	/**
	 * Asks for the state of one read point, named in AVP 34, and maps the 4-byte AVP 86 of the
	 * reply: 0 good, 1 poor, 2 bad.
	 */
	public DLRFIDReadPointStatus GetReadPointStatus(final String RXName) throws DLRFIDException {
        short PID = 0;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        // Pos starts at 8 + 10 = 18 and grows by each AVP's size. As a short it holds totals up to
        // 32767, far above these small packets.
        Pos = (short)(outPacket.AddCommand(CHECKREADPOINTSTATE) + 10);
        Pos += outPacket.AddStringAVP((short)34, RXName);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, CHECKREADPOINTSTATE);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        int status;
        final String avpStatus;
        try {
            status = inPacket.getIntAVP(AVP_READPOINT_STATUS);
            avpStatus = inPacket.getAVPStatus();
        }
        catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }
        if (!avpStatus.equals("Status_OK")) {
            throw new DLRFIDException(avpStatus);
        }
        switch (status) {
            case 0: {
                return DLRFIDReadPointStatus.STATUS_GOOD;
            }
            case 1: {
                return DLRFIDReadPointStatus.STATUS_POOR;
            }
            case 2: {
                return DLRFIDReadPointStatus.STATUS_BAD;
            }
            // Unknown codes are reported as STATUS_GOOD rather than as an error.
            default: {
                return DLRFIDReadPointStatus.STATUS_GOOD;
            }
        }
    }
	
	/**
	 * Runs impedance matching on one read point with the RPCMATCHRFALG algorithm and tune value 0,
	 * and returns the float in AVP 83 of the reply.
	 */
	public float MatchReadPointImpedance(final String RXName) throws DLRFIDException {
        short PID = 0;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        Pos = (short)(outPacket.AddCommand(MATCHRFIMPEDANCE_COMMAND) + 10);
        Pos += outPacket.AddStringAVP((short)34, RXName);
        // The algorithm and the tune value go out as two 4-byte AVPs, parameter first and value
        // second. SetSourceConfiguration uses the same pair of ids.
        Pos += outPacket.AddIntAVP(AVP_CONFIGPARAMETER, DLRFIDMatchingParams.RPCMATCHRFALG.getIntValue());
        Pos += outPacket.AddIntAVP(AVP_CONFIGVALUE, 0);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, MATCHRFIMPEDANCE_COMMAND);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        final float result;
        final String avpStatus;
        try {
            // getFloatAVP requires a 4-byte payload and reads it as a big-endian IEEE float,
            // ByteBuffer's default order.
            result = inPacket.getFloatAVP(AVP_VSWR);
            avpStatus = inPacket.getAVPStatus();
        }
        catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }
        if (!avpStatus.equals("Status_OK")) {
            throw new DLRFIDException(avpStatus);
        }
        return result;
    }
	
	/**
	 * Lets the caller pick the algorithm and the tune value. TuneRF is widened from short to int
	 * for the 4-byte AVP, so -1 stays -1.
	 */
	public float MatchReadPointImpedance(final String RXName, final DLRFIDMatchingParams MatchAlgorithm, final short TuneRF) throws DLRFIDException {
        short PID = 0;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        Pos = (short)(outPacket.AddCommand(MATCHRFIMPEDANCE_COMMAND) + 10);
        Pos += outPacket.AddStringAVP((short)34, RXName);
        Pos += outPacket.AddIntAVP(AVP_CONFIGPARAMETER, MatchAlgorithm.getIntValue());
        Pos += outPacket.AddIntAVP(AVP_CONFIGVALUE, TuneRF);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, MATCHRFIMPEDANCE_COMMAND);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        final float result;
        final String avpStatus;
        try {
            result = inPacket.getFloatAVP(AVP_VSWR);
            avpStatus = inPacket.getAVPStatus();
        }
        catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }
        if (!avpStatus.equals("Status_OK")) {
            throw new DLRFIDException(avpStatus);
        }
        return result;
    }
	
	/**
	 * Sends the three network strings as string AVPs 88, 89 and 90, exactly as given; no format is
	 * checked here.
	 */
	public void SetNetwork(final String IPAddress, final String NetworkMask, final String Gateway) throws DLRFIDException {
        short PID = 0;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        Pos = (short)(outPacket.AddCommand(SETNETWORK_COMMAND) + 10);
        // Each string AVP takes 7 bytes plus the encoded length, so "abc" takes 10.
        Pos += outPacket.AddStringAVP(AVP_IPADDRESS, IPAddress);
        Pos += outPacket.AddStringAVP(AVP_IPNETMASK, NetworkMask);
        Pos += outPacket.AddStringAVP(AVP_IPGATEWAY, Gateway);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, SETNETWORK_COMMAND);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        final String Status = inPacket.getAVPStatus();
        if (!Status.equals("Status_OK")) {
            throw new DLRFIDException(Status);
        }
    }
	
	/**
	 * Sends the new password as the 4-byte AVP 115, the same id the tag commands use for access
	 * passwords.
	 */
	public void SetAdminPassword(final int NewPassword) throws DLRFIDException {
        short PID = 0;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        Pos = (short)(outPacket.AddCommand(SETADMINPWD_COMMAND) + 10);
        Pos += outPacket.AddIntAVP((short)115, NewPassword);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, SETADMINPWD_COMMAND);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        final String Status = inPacket.getAVPStatus();
        if (!Status.equals("Status_OK")) {
            throw new DLRFIDException(Status);
        }
    }
	
	/**
	 * Same packet shape as SetAdminPassword with the login command. Any refusal comes back as a
	 * non-OK status and is thrown.
	 */
	public void DoLogin(final int AdminPassword) throws DLRFIDException {
        short PID = 0;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        Pos = (short)(outPacket.AddCommand(LOGIN_COMMAND) + 10);
        Pos += outPacket.AddIntAVP((short)115, AdminPassword);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, LOGIN_COMMAND);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        final String Status = inPacket.getAVPStatus();
        if (!Status.equals("Status_OK")) {
            throw new DLRFIDException(Status);
        }
    }
	
	/**
	 * A request that carries only the command, 18 bytes in all.
	 */
	public void DoLogout() throws DLRFIDException {
        short PID = 0;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        Pos = (short)(outPacket.AddCommand(LOGOUT_COMMAND) + 10);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, LOGOUT_COMMAND);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        final String Status = inPacket.getAVPStatus();
        if (!Status.equals("Status_OK")) {
            throw new DLRFIDException(Status);
        }
    }
	
	/**
	 * Sends the date and time text as AVP 101 exactly as given; no format is checked here.
	 */
	public void SetDateTime(final String DateTime) throws DLRFIDException {
        short PID = 0;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        Pos = (short)(outPacket.AddCommand(SETDATETIME_COMMAND) + 10);
        Pos += outPacket.AddStringAVP(AVP_DATETIME, DateTime);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, SETDATETIME_COMMAND);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        final String Status = inPacket.getAVPStatus();
        if (!Status.equals("Status_OK")) {
            throw new DLRFIDException(Status);
        }
    }
	
	/**
	 * Requests the buffered tags and checks that a reply with this command arrived. It then
	 * collects tags through getFramedTag until that reports the status AVP. The tag AVPs come from
	 * the queue of the progress ID last given to SetInventoryPID, not from the reply fetched here.
	 */
	protected DLRFIDTag[] GetBufferedData(final String SourceName) throws DLRFIDException {
        final ArrayList TRList = new ArrayList();
        short PID = 0;
        FramedInfo tagInfo;
        short Pos;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        Pos = (short)(outPacket.AddCommand(GETBUFFEREDDATA_COMMAND) + 10);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, GETBUFFEREDDATA_COMMAND);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        // With all five option flags false, getFramedTag reads only source, read point, time,
        // protocol, length and id for each tag.
        boolean cRDP = false;
        boolean cPL = false;
        boolean cPC = false;
        boolean cAF = false;
        boolean cDSFID = false;
        while (true) {
            // GetSource throws for an unknown name, which ends the loop with that exception.
            tagInfo = this.Buffer.getFramedTag(this.GetSource(SourceName), cRDP, cAF, cDSFID, cPL, cPC);
            // True means the status AVP was read. The tag is null in that case and is not added.
            if (tagInfo.getResult()) {
                break;
            }
            TRList.add(tagInfo.getTag());
        }
        final DLRFIDTag[] tags = new DLRFIDTag[TRList.size()];
        TRList.toArray(tags);
        return tags;
    }
	
	/**
	 * Same as the other GetBufferedData, limited to a range. AVP 130 carries FirstTag and AVP 129
	 * LastTag, both 4 bytes.
	 */
	protected DLRFIDTag[] GetBufferedData(final String SourceName, final int FirstTag, final int LastTag) throws DLRFIDException {
        final ArrayList TRList = new ArrayList();
        short PID = 0;
        FramedInfo tagInfo;
        short Pos;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        Pos = (short)(outPacket.AddCommand(GETBUFFEREDDATA_COMMAND) + 10);
        Pos += outPacket.AddIntAVP((short)130, FirstTag);
        Pos += outPacket.AddIntAVP((short)129, LastTag);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, GETBUFFEREDDATA_COMMAND);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        boolean cRDP = false;
        boolean cPL = false;
        boolean cPC = false;
        boolean cAF = false;
        boolean cDSFID = false;
        while (true) {
            tagInfo = this.Buffer.getFramedTag(this.GetSource(SourceName), cRDP, cAF, cDSFID, cPL, cPC);
            if (tagInfo.getResult()) {
                break;
            }
            TRList.add(tagInfo.getTag());
        }
        final DLRFIDTag[] tags = new DLRFIDTag[TRList.size()];
        TRList.toArray(tags);
        return tags;
    }
	
	/**
	 * Returns the 4-byte count in AVP 129 without reading the status AVP. If the first AVP is not
	 * a 4-byte AVP 129, the exception carries the status text instead. SourceName is not sent.
	 */
	protected int GetBufferSize(final String SourceName) throws DLRFIDException {
        final ArrayList TRList = new ArrayList();
        short PID = 0;
        short Pos;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        Pos = (short)(outPacket.AddCommand(GETBUFFERSIZE_COMMAND) + 10);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, GETBUFFERSIZE_COMMAND);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        try {
            return inPacket.getIntAVP((short)129);
        }
        catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }
    }
	
	/**
	 * Success here means a reply with the clear command arrived; none of its AVPs are read.
	 * SourceName is not sent.
	 */
	protected void ClearBuffer(final String SourceName) throws DLRFIDException {
        final ArrayList TRList = new ArrayList();
        short PID = 0;
        short Pos;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        Pos = (short)(outPacket.AddCommand(CLEARBUFFER_COMMAND) + 10);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, CLEARBUFFER_COMMAND);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
    }
	
	/**
	 * Runs one raw read on the named source and parses the reply with getTagsAVP, which accepts
	 * groups of several ids each. Returns null, not an empty array, when no tag was read.
	 */
	protected DLRFIDTag[] Inventory(final String RXName) throws DLRFIDException {
        short PID = 0;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        Pos = (short)(outPacket.AddCommand(RAWREADID_COMMAND) + 10);
        // The name goes out as AVP 251. The reply is parsed against GetSource(RXName), so RXName
        // must be one of the four source names or the parse step fails with "@ Invalid Source
        // Name".
        Pos += outPacket.AddStringAVP((short)251, RXName);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, RAWREADID_COMMAND);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        try {
            final DLRFIDLogicalSource source = this.GetSource(RXName);
            final ArrayList TRList = inPacket.getTagsAVP(source);
            final int size = TRList.size();
            if (size > 0) {
                final DLRFIDTag[] tags = new DLRFIDTag[size];
                for (int i = 0; i < size; ++i) {
                    // remove(0) drains the list from the front, so tags[i] keeps the order of the
                    // reply.
                    tags[i] = (DLRFIDTag)TRList.remove(0);
                }
                return tags;
            }
            return null;
        }
        catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }
    }
	
	/**
	 * Same as Inventory with the newer read command and getIDsAVP, which expects one id per group
	 * and also decodes protocol and timestamp. Also returns null when no tag was read.
	 */
	protected DLRFIDTag[] InventoryTag(final String RXName) throws DLRFIDException {
        short PID = 0;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        Pos = (short)(outPacket.AddCommand(NEWRAWREADID_COMMAND) + 10);
        Pos += outPacket.AddStringAVP((short)251, RXName);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, NEWRAWREADID_COMMAND);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        try {
            final DLRFIDLogicalSource source = this.GetSource(RXName);
            final ArrayList TRList = inPacket.getIDsAVP(source);
            final int size = TRList.size();
            if (size > 0) {
                final DLRFIDTag[] tags = new DLRFIDTag[size];
                for (int i = 0; i < size; ++i) {
                    tags[i] = (DLRFIDTag)TRList.remove(0);
                }
                return tags;
            }
            return null;
        }
        catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }
    }
	
	/**
	 * Raw read with options. The option bits decide both what is sent and how the reply is parsed.
	 * Bit 0x8 selects compact replies. Bits 0x1, 0x10, 0x40 and 0x100 add, after each id, AVP 122,
	 * AVP 80 with 77, AVP 124 and AVP 125.
	 */
	protected DLRFIDTag[] InventoryTag(final String RXName, final byte[] AdvancedCnt, final short ForceAfi, final short AdvancedCntLen, final short InventoryOptions) throws DLRFIDException {
        short PID = 0;
        // Each flag is passed by position to getIDsAVPNew. There 0x8 becomes CompactFlag, 0x1
        // becomes Avp122, 0x10 Avp80, 0x40 Avp124 and 0x100 Avp125.
        final boolean BeepNoTag = (InventoryOptions & 0x1) == 0x1;
        final boolean LedNoTag = (InventoryOptions & 0x8) == 0x8;
        final boolean BeepEveryTag = (InventoryOptions & 0x10) == 0x10;
        final boolean LedEveryTag = (InventoryOptions & 0x40) == 0x40;
        final boolean dualmode = (InventoryOptions & 0x100) == 0x100;
        // Clear option bits 0x02, 0x04, 0x20 and 0x80 before sending
        final short I = (short)(InventoryOptions & 0xFF59);
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        Pos = (short)(outPacket.AddCommand(NEWRAWREADID_COMMAND) + 10);
        Pos += outPacket.AddStringAVP((short)251, RXName);
        // After the source name the AVP order is fixed: AFI as AVP 80, the mask bytes as AVP 17,
        // the mask length as AVP 78, then the options as AVP 103.
        Pos += outPacket.AddShortAVP((short)80, ForceAfi);
        // AdvancedCnt must not be null, since AddDataAVP reads its length. An empty array gives a
        // 6-byte AVP.
        Pos += outPacket.AddDataAVP((short)17, AdvancedCnt);
        Pos += outPacket.AddShortAVP((short)78, AdvancedCntLen);
        Pos += outPacket.AddShortAVP((short)103, I);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, NEWRAWREADID_COMMAND);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        try {
            final DLRFIDLogicalSource source = this.GetSource(RXName);
            final ArrayList TRList = inPacket.getIDsAVPNew(source, LedNoTag, BeepNoTag, BeepEveryTag, LedEveryTag, dualmode);
            final int size = TRList.size();
            if (size > 0) {
                final DLRFIDTag[] tags = new DLRFIDTag[size];
                for (int i = 0; i < size; ++i) {
                    tags[i] = (DLRFIDTag)TRList.remove(0);
                }
                return tags;
            }
            return null;
        }
        catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }
    }
	
	/**
	 * Same as the previous overload, with Timeslots added as AVP 113 right after the source name.
	 */
	protected DLRFIDTag[] InventoryTag(final String RXName, final short Timeslots, final byte[] AdvancedCnt, final short ForceAfi, final short AdvancedCntLen, final short InventoryOptions) throws DLRFIDException {
        short PID = 0;
        final boolean BeepNoTag = (InventoryOptions & 0x1) == 0x1;
        final boolean LedNoTag = (InventoryOptions & 0x8) == 0x8;
        final boolean BeepEveryTag = (InventoryOptions & 0x10) == 0x10;
        final boolean LedEveryTag = (InventoryOptions & 0x40) == 0x40;
        final boolean dualmode = (InventoryOptions & 0x100) == 0x100;
        // Clear option bits 0x02, 0x04, 0x20 and 0x80 before sending
        final short I = (short)(InventoryOptions & 0xFF59);
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        Pos = (short)(outPacket.AddCommand(NEWRAWREADID_COMMAND) + 10);
        Pos += outPacket.AddStringAVP((short)251, RXName);
        Pos += outPacket.AddShortAVP((short)113, Timeslots);
        Pos += outPacket.AddShortAVP((short)80, ForceAfi);
        Pos += outPacket.AddDataAVP((short)17, AdvancedCnt);
        Pos += outPacket.AddShortAVP((short)78, AdvancedCntLen);
        Pos += outPacket.AddShortAVP((short)103, I);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, NEWRAWREADID_COMMAND);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        try {
            final DLRFIDLogicalSource source = this.GetSource(RXName);
            final ArrayList TRList = inPacket.getIDsAVPNew(source, LedNoTag, BeepNoTag, BeepEveryTag, LedEveryTag, dualmode);
            final int size = TRList.size();
            if (size > 0) {
                final DLRFIDTag[] tags = new DLRFIDTag[size];
                for (int i = 0; i < size; ++i) {
                    tags[i] = (DLRFIDTag)TRList.remove(0);
                }
                return tags;
            }
            return null;
        }
        catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }
    }
	
	/**
	 * Starts an inventory whose results are delivered as DLRFIDEvent objects. With neither bit 0x2
	 * nor bit 0x4 set, it waits for the single reply and fires at most one event on the calling
	 * thread. Otherwise it starts InventoryListener and returns at once. Returns false without
	 * sending when an inventory is already running or the option bits do not fit together.
	 */
	protected boolean EventInventoryTag(final String RXName, final byte[] AdvancedCnt, final short ForceAfi, final short AdvancedCntLen, final short InventoryOptions) throws DLRFIDException {
        short PID = 0;
        
        	// This only checks the flag. The flag is set further down, after the packet was sent,
        	// under a second lock.
        	synchronized (InventoryMutex) {
        		if (this.InventoryInProgress) {
        			return false;
        		}
        	}
        
        final ArrayList T = new ArrayList();
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        final boolean BeepNoTag = (InventoryOptions & 0x1) == 0x1;
        final boolean BeepError = (InventoryOptions & 0x2) == 0x2;
        final boolean MulPLLNotif = (InventoryOptions & 0x4) == 0x4;
        final boolean LedNoTag = (InventoryOptions & 0x8) == 0x8;
        final boolean BeepEveryTag = (InventoryOptions & 0x10) == 0x10;
        final boolean DecodeDual = (InventoryOptions & 0x20) == 0x20;
        final boolean LedEveryTag = (InventoryOptions & 0x40) == 0x40;
        final boolean dualmode = (InventoryOptions & 0x100) == 0x100;
        // Bits 0x8 and 0x4 each require 0x2, and 0x20 requires both 0x4 and 0x2. Options 0x08
        // return false, while 0x0A pass.
        if (LedNoTag && !BeepError) {
            return false;
        }
        if (MulPLLNotif && !BeepError) {
            return false;
        }
        if (DecodeDual && (!MulPLLNotif || !BeepError)) {
            return false;
        }
        // Tells IOBuffer which queue collects the headerless AVP packets that follow. It must be
        // set before sending, so that AVPs arriving early land in that queue.
        this.Buffer.SetInventoryPID(PID);
        short Pos;
        Pos = (short)(outPacket.AddCommand(NEWRAWREADID_COMMAND) + 10);
        Pos += outPacket.AddStringAVP((short)251, RXName);
        Pos += outPacket.AddShortAVP((short)80, ForceAfi);
        Pos += outPacket.AddDataAVP((short)17, AdvancedCnt);
        Pos += outPacket.AddShortAVP((short)78, AdvancedCntLen);
        // Unlike InventoryTag, the options are sent unmasked, including bits 0x2, 0x4 and 0x20.
        Pos += outPacket.AddShortAVP((short)103, InventoryOptions);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        // The first reply, with this progress ID and command, must arrive within about 10 seconds,
        // in the threaded case as well.
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, NEWRAWREADID_COMMAND);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        // Synchronous case. The reply is parsed with the same positional flags as InventoryTag,
        // and every tag becomes a TAG_GLIMPSED notification stamped with the local time, with the
        // protocol fixed to EPC C1G2.
        if (!MulPLLNotif && !BeepError) {
            try {
                final DLRFIDLogicalSource source = this.GetSource(RXName);
                final ArrayList TR = inPacket.getIDsAVPNew(source, LedNoTag, BeepNoTag, BeepEveryTag, LedEveryTag, dualmode);
                for (int i = TR.size(), j = 0; j < i; ++j) {
                    final DLRFIDTag TEnter = (DLRFIDTag)TR.remove(0);
                    T.add(new DLRFIDNotify(TEnter.GetId(), RXName, TEnter.GetLength(), DLRFIDProtocol.DLRFID_EPC_C1G2, DLRFIDTagEventType.TAG_GLIMPSED, Calendar.getInstance().getTime(), TEnter.GetRSSI(), TEnter.GetTID(), TEnter.GetReadPoint()));
                }
                // An empty result gives a null event, which fireDLRFIDEvent ignores.
                this.fireDLRFIDEvent(T.isEmpty() ? null : new DLRFIDEvent(T));
                T.clear();
            }
            catch (DLRFIDException e) {
                throw new DLRFIDException(e.toString());
            }
            return true;
        }
        (this.ThreadInventoryListener = new Thread(new InventoryListener(this, this.GetSource(RXName), PID, BeepError, BeepNoTag, BeepEveryTag, LedNoTag, LedEveryTag, dualmode))).setName("ThreadInventoryListener");
        // Set before start, so an InventoryAbort called right after this method returns already
        // sees an inventory in progress.
        synchronized (InventoryMutex) {
        	this.InventoryInProgress = true;
    	}
        this.ThreadInventoryListener.start();
        return true;
    }
	
	/**
	 * Listeners are called on whichever thread fires the event: the caller of EventInventoryTag or
	 * the inventory thread.
	 */
	public void addDLRFIDEventListener(final DLRFIDEventListener listener) {
	        this.listenerList.add(DLRFIDEventListener.class, listener);
	    }
	
	    public void removeDLRFIDEventListener(final DLRFIDEventListener listener) {
	        this.listenerList.remove(DLRFIDEventListener.class, listener);
	    }
	    
	    /**
	     * Walks the list of class and listener pairs. A null event, used for rounds with no tags,
	     * notifies nobody.
	     */
	    private void fireDLRFIDEvent(final DLRFIDEvent evt) {
	        if (evt != null) {
	            Object[] oListeners = this.listenerList.getListenerList();
	            int i = 0;
	            while (i < oListeners.length) {
	                if (oListeners[i] == DLRFIDEventListener.class) {
	                    ((DLRFIDEventListener)oListeners[i + 1]).DLRFIDTagNotify(evt);
	                }
	                i += 2;
	            }
	        }
	    }
	    
	    /**
	     * While an inventory runs, sends the one-byte abort packet, then spins with Thread.yield
	     * until InventoryListener clears InventoryInProgress. Returns at once when no inventory
	     * runs; otherwise it returns only after the listener's run method has ended.
	     */
	    public void InventoryAbort() {
	        synchronized (InventoryMutex) {
	            if (this.InventoryInProgress) {
	                // The abort packet has no header, so it takes no progress ID and no reply is
	                // awaited.
	                final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
	                outPacket.addAbort();
	                this.Buffer.SendPacket(outPacket);
	            }
	        }
	        boolean bIPinProgress;
	        synchronized (InventoryMutex) {
	            bIPinProgress = this.InventoryInProgress;
	        }
	        // Busy wait with no timeout. The mutex is taken on every pass, so the listener's write
	        // to the flag becomes visible here.
	        while (bIPinProgress) {
	            synchronized (InventoryMutex) {
	                bIPinProgress = this.InventoryInProgress;
	            }
	            Thread.yield();
	        }
	    }
	    
	    /**
	     * Sends the abort byte whatever the state and waits for nothing. InventoryInProgress is
	     * not touched.
	     */
	    public void UnblockReader() {
	        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
	        outPacket.addAbort();
	        this.Buffer.SendPacket(outPacket);
	    }


    /**
     * Reads DataLength bytes of a tag's memory through the named source. The tag is given by its
     * length (AVP 15) and id (AVP 17), the bank goes in AVP 78 and the length in AVP 80. The
     * reply's data AVP 77 may hold at most DataLength bytes.
     */
    protected byte[] ReadTagData(String SourceName, DLRFIDTag Tag,
                                 short MemoryBank, short DataLength)
         throws DLRFIDException
    {
        byte[] TagData;
        DLRFIDInPacket InPacket;
        String Status;
        DLRFIDOutPacket OutPacket;
        short SID;

        OutPacket = new DLRFIDOutPacket();
        SID = OutPacket.AddHeader();
        // The AVPs are appended inside the same expression that adds up their sizes. Java
        // evaluates operands left to right, so the appends happen in the written order and the sum
        // equals the packet size.
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand(READTAG_COMMAND) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddShortAVP((short) 15, Tag.GetLength()) +
            OutPacket.AddDataAVP((short) 17, Tag.GetId()) +
            OutPacket.AddShortAVP((short) 78, MemoryBank) +
            OutPacket.AddShortAVP((short) 80, DataLength)));

        if (Buffer.SendPacket(OutPacket))
        {
            InPacket = Buffer.GetPacket(SID, READTAG_COMMAND);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            try
            {
                // A data AVP longer than DataLength is rejected with the status text.
                TagData = InPacket.getDataAVP((short) 77, DataLength);
                Status = InPacket.getAVPStatus();
            }
            catch (DLRFIDException err)
            {
                throw new DLRFIDException(err.toString());
            }

            if (Status.equals("Status_OK"))
                return(TagData);
            else
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Writes TagData using the same addressing AVPs as ReadTagData, plus the data in AVP 77.
     * DataLength is sent as given and is not compared with TagData.length.
     */
    protected void WriteTagData(String SourceName, DLRFIDTag Tag,
                                short MemoryBank, short DataLength,
                                byte[] TagData)
         throws DLRFIDException
    {
        DLRFIDInPacket InPacket;
        String Status;
        DLRFIDOutPacket OutPacket;
        short SID;

        OutPacket = new DLRFIDOutPacket();
        SID = OutPacket.AddHeader();
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand(WRITETAG_COMMAND) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddShortAVP((short) 15, Tag.GetLength()) +
            OutPacket.AddDataAVP((short) 17, Tag.GetId()) +
            OutPacket.AddShortAVP((short) 78, MemoryBank) +
            OutPacket.AddShortAVP((short) 80, DataLength) +
            OutPacket.AddDataAVP((short) 77, TagData)));

        if (Buffer.SendPacket(OutPacket))
        {
            InPacket = Buffer.GetPacket(SID, WRITETAG_COMMAND);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            Status = InPacket.getAVPStatus();

            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Locks a tag. The privilege value goes out as AVP 78, the id that ReadTagData uses for the
     * memory bank.
     */
    protected void LockTag(String SourceName, DLRFIDTag Tag,
                           short LockPrivilege)
         throws DLRFIDException
    {
        DLRFIDInPacket InPacket;
        String Status;
        DLRFIDOutPacket OutPacket;
        short SID;
        OutPacket = new DLRFIDOutPacket();
        SID = OutPacket.AddHeader();
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand(LOCKTAG_COMMAND) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddShortAVP((short) 15, Tag.GetLength()) +
            OutPacket.AddDataAVP((short) 17, Tag.GetId()) +
            OutPacket.AddShortAVP((short) 78, LockPrivilege)));

        if (Buffer.SendPacket(OutPacket))
        {
            InPacket = Buffer.GetPacket(SID, LOCKTAG_COMMAND);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Block write with the block counter in AVP 103 and the data in AVP 77.
     */
    protected void BlockWriteTagData(String SourceName, DLRFIDTag Tag,
                                     short MemoryBank, short BlockCounter,
                                     short DataLength, byte[] TagData)
         throws DLRFIDException
    {
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        short SID = OutPacket.AddHeader();

        // A BlockCounter of 255 is sent as 240; every other value goes out unchanged.
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand(BLOCKWRITETAG_COMMAND) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddShortAVP((short) 15, Tag.GetLength()) +
            OutPacket.AddDataAVP((short) 17, Tag.GetId()) +
            OutPacket.AddShortAVP((short) 78, MemoryBank) +
            OutPacket.AddShortAVP((short) 103, (BlockCounter == 255) ? (short) 240 : BlockCounter) +
            OutPacket.AddShortAVP((short) 80, DataLength) +
            OutPacket.AddDataAVP((short) 77, TagData)));

        if (Buffer.SendPacket(OutPacket))
        {
            DLRFIDInPacket InPacket = Buffer.GetPacket(SID,
                BLOCKWRITETAG_COMMAND);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            String Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Programs a new id. NewEPCLength goes out as AVP 94 and SwitchFlag as 1 or 0 in AVP 87.
     */
    protected void ProgramID_EPC_C1G1(String SourceName, DLRFIDTag Tag,
                                      short NewEPCLength, boolean SwitchFlag)
         throws DLRFIDException
    {
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        short SID = OutPacket.AddHeader();

        OutPacket.SetPacketLength((short)(OutPacket.AddCommand(PROGRAMID_COMMAND) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddShortAVP((short) 15, Tag.GetLength()) +
            OutPacket.AddDataAVP((short) 17, Tag.GetId()) +
            OutPacket.AddShortAVP((short) 94, NewEPCLength) +
            OutPacket.AddShortAVP((short) 87,
            SwitchFlag ? (short) 1 : (short) 0)));

        if (Buffer.SendPacket(OutPacket))
        {
            DLRFIDInPacket InPacket = Buffer.GetPacket(SID,
                PROGRAMID_COMMAND);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            String Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Programs EPCData, sent in AVP 77, into the tag named only by its id in AVP 17. No length AVP
     * is sent.
     */
    protected void ProgramID_EPC119(String SourceName, DLRFIDTag Tag,
                                    byte[] EPCData)
         throws DLRFIDException
    {
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        short SID = OutPacket.AddHeader();

        OutPacket.SetPacketLength((short)(OutPacket.AddCommand(EPC119PROGRAMID_COMMAND) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddDataAVP((short) 17, Tag.GetId()) +
            OutPacket.AddDataAVP((short) 77, EPCData)));

        if (Buffer.SendPacket(OutPacket))
        {
            DLRFIDInPacket InPacket = Buffer.GetPacket(SID,
                EPC119PROGRAMID_COMMAND);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            String Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Kills a tag with a 16-bit password carried in AVP 94.
     */
    protected void KillTag_EPC_C1G1(String SourceName, DLRFIDTag Tag,
                                    short KillPassword)
         throws DLRFIDException
    {
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        short SID = OutPacket.AddHeader();

        OutPacket.SetPacketLength((short)(OutPacket.AddCommand(KILLTAG_COMMAND) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddShortAVP((short) 15, Tag.GetLength()) +
            OutPacket.AddDataAVP((short) 17, Tag.GetId()) +
            OutPacket.AddShortAVP((short) 94,
            KillPassword)));

        if (Buffer.SendPacket(OutPacket))
        {
            DLRFIDInPacket InPacket = Buffer.GetPacket(SID,
                KILLTAG_COMMAND);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            String Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Adds a read point name (AVP 34) to a source (AVP 251).
     */
    protected void AddReadPoint(String SourceName, String ReadPointToAdd)
         throws DLRFIDException
    {
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        short SID = OutPacket.AddHeader();

        OutPacket.SetPacketLength((short)(OutPacket.AddCommand(ADDREADPOINT_COMMAND) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddStringAVP((short) 34, ReadPointToAdd)));

        if (Buffer.SendPacket(OutPacket))
        {
            DLRFIDInPacket InPacket = Buffer.GetPacket(SID,
                ADDREADPOINT_COMMAND);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            String Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Inverse of AddReadPoint, with the same two AVPs in the same order.
     */
    protected void RemoveReadPoint(String SourceName, String ReadPointToRem)
         throws DLRFIDException
    {
        DLRFIDInPacket InPacket;
        String Status;
        DLRFIDOutPacket OutPacket;
        short SID;
        OutPacket = new DLRFIDOutPacket();
        SID = OutPacket.AddHeader();
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand(REMOVEREADPOINT_COMMAND) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddStringAVP((short) 34, ReadPointToRem)));

        if (Buffer.SendPacket(OutPacket))
        {
            InPacket = Buffer.GetPacket(SID, REMOVEREADPOINT_COMMAND);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Asks whether a read point belongs to a source and returns the reader's 2-byte AVP 87 as is.
     * Here the read point goes first, the reverse of AddReadPoint's order.
     */
    protected short GetReadPointInSource(String ObjectName, String ReadPoint)
         throws DLRFIDException
    {
        DLRFIDInPacket InPacket;
        short Status;
        String ErrorCode;
        DLRFIDOutPacket OutPacket;
        short SID;
        OutPacket = new DLRFIDOutPacket();
        SID = OutPacket.AddHeader();
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand(CHECKREADPOINTINSOURCE_COMMAND) + 10 +
            OutPacket.AddStringAVP((short) 34, ReadPoint) +
            OutPacket.AddStringAVP((short) 251, ObjectName)));

        if (Buffer.SendPacket(OutPacket))
        {
            InPacket = Buffer.GetPacket(SID, CHECKREADPOINTINSOURCE_COMMAND);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            try
            {
                Status = InPacket.getShortAVP((short) 87);
                ErrorCode = InPacket.getAVPStatus();
            }
            catch (DLRFIDException err)
            {
                throw new DLRFIDException(err.toString());
            }

            if (ErrorCode.equals("Status_OK"))
                return(Status);
            else
                throw new DLRFIDException(ErrorCode);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Sets one configuration variable of a source. The id, one of the CONFIG_ constants, goes in
     * AVP 106 and the value in AVP 107, both 4 bytes.
     */
    protected void SetSourceConfiguration(String SourceName, int CfgVarID,
                                          int CfgVarVal)
         throws DLRFIDException
    {
        DLRFIDInPacket InPacket;
        String Status;
        DLRFIDOutPacket OutPacket;
        short SID;
        OutPacket = new DLRFIDOutPacket();
        SID = OutPacket.AddHeader();
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand(SETSOURCECONFIG_COMMAND) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddIntAVP(AVP_CONFIGPARAMETER, CfgVarID) +
            OutPacket.AddIntAVP(AVP_CONFIGVALUE, CfgVarVal)));

        if (Buffer.SendPacket(OutPacket))
        {
            InPacket = Buffer.GetPacket(SID, SETSOURCECONFIG_COMMAND);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Reads one configuration variable. The value is the 4-byte AVP 107 of the reply.
     */
    protected int GetSourceConfiguration(String SourceName, int CfgVarID)
         throws DLRFIDException
    {
        DLRFIDInPacket InPacket;
        int Status;
        String ErrorCode;
        DLRFIDOutPacket OutPacket;
        short SID;
        OutPacket = new DLRFIDOutPacket();
        SID = OutPacket.AddHeader();
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand(GETSOURCECONFIG_COMMAND) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddIntAVP(AVP_CONFIGPARAMETER, CfgVarID)));

        if (Buffer.SendPacket(OutPacket))
        {
            InPacket = Buffer.GetPacket(SID, GETSOURCECONFIG_COMMAND);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            try
            {
                Status = InPacket.getIntAVP(AVP_CONFIGVALUE);
                ErrorCode = InPacket.getAVPStatus();
            }
            catch (DLRFIDException err)
            {
                throw new DLRFIDException(err.toString());
            }

            if (ErrorCode.equals("Status_OK"))
                return(Status);
            else
                throw new DLRFIDException(ErrorCode);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Links a trigger to a channel: the channel name goes in AVP 30 and the trigger name in AVP
     * 32.
     */
    protected void AddNotifyTrigger(String ChannelName, String TriggerName)
         throws DLRFIDException
    {
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        short SID = OutPacket.AddHeader();

        OutPacket.SetPacketLength((short)(OutPacket.AddCommand(ADDNOTIFYTRIGGER_COMMAND) + 10 +
            OutPacket.AddStringAVP((short) 30, ChannelName) +
            OutPacket.AddStringAVP(AVP_TRIGGER_NAME, TriggerName)));

        if (Buffer.SendPacket(OutPacket))
        {
            DLRFIDInPacket InPacket = Buffer.GetPacket(SID,
                ADDNOTIFYTRIGGER_COMMAND);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            String Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Undoes AddNotifyTrigger, using the same AVPs.
     */
    protected void RemoveNotifyTrigger(String ChannelName, String TriggerName)
         throws DLRFIDException
    {
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        short SID = OutPacket.AddHeader();

        OutPacket.SetPacketLength((short)(OutPacket.AddCommand(REMOVENOTIFYTRIGGER_COMMAND) + 10 +
            OutPacket.AddStringAVP((short) 30, ChannelName) +
            OutPacket.AddStringAVP(AVP_TRIGGER_NAME, TriggerName)));

        if (Buffer.SendPacket(OutPacket))
        {
            DLRFIDInPacket InPacket = Buffer.GetPacket(SID,
                REMOVENOTIFYTRIGGER_COMMAND);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            String Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Adds a source (AVP 251) to a channel (AVP 30). A send failure and a missing reply both raise
     * "@ Communication Error".
     */
    protected void AddSourceToChannel(String ChannelName, String SourceName)
         throws DLRFIDException
    {
        DLRFIDInPacket InPacket;
        String Status;
        DLRFIDOutPacket OutPacket;
        short SID;
        boolean Sent;
        OutPacket = new DLRFIDOutPacket();
        SID = OutPacket.AddHeader();
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand(ADDSOURCETOCHANNEL_COMMAND) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddStringAVP((short) 30, ChannelName)));

        Sent = Buffer.SendPacket(OutPacket);
        if (Sent)
        {
            if (Sent)
            {
                InPacket = Buffer.GetPacket(SID, ADDSOURCETOCHANNEL_COMMAND);
                if (InPacket == null)
                    throw new DLRFIDException("@ Communication Error");

                Status = InPacket.getAVPStatus();
                if (!Status.equals("Status_OK"))
                    throw new DLRFIDException(Status);
            }
            else
                throw new DLRFIDException("@ Communication Error");
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Inverse of AddSourceToChannel, with the same AVPs in the same order.
     */
    protected void RemoveSourceFromChannel(String ChannelName,
                                           String SourceName)
         throws DLRFIDException
    {
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        short SID = OutPacket.AddHeader();

        OutPacket.SetPacketLength((short)(OutPacket.AddCommand(REMOVESOURCEFROMCHANNEL_COMMAND) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddStringAVP((short) 30, ChannelName)));

        if (Buffer.SendPacket(OutPacket))
        {
            DLRFIDInPacket InPacket = Buffer.GetPacket(SID,
                REMOVESOURCEFROMCHANNEL_COMMAND);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            String Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Links a trigger (AVP 32) to a source (AVP 251).
     */
    protected void AddReadTrigger(String SourceName, String TriggerName)
         throws DLRFIDException
    {
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        short SID = OutPacket.AddHeader();

        OutPacket.SetPacketLength((short)(OutPacket.AddCommand(ADDREADTRIGGER_COMMAND) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddStringAVP(AVP_TRIGGER_NAME, TriggerName)));

        if (Buffer.SendPacket(OutPacket))
        {
            DLRFIDInPacket InPacket = Buffer.GetPacket(SID,
                ADDREADTRIGGER_COMMAND);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            String Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Undoes AddReadTrigger, using the same AVPs.
     */
    protected void RemoveReadTrigger(String SourceName, String TriggerName)
         throws DLRFIDException
    {
        DLRFIDOutPacket OutPacket = new DLRFIDOutPacket();
        short SID = OutPacket.AddHeader();

        OutPacket.SetPacketLength((short)(OutPacket.AddCommand(REMOVEREADTRIGGER_COMMAND) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddStringAVP(AVP_TRIGGER_NAME, TriggerName)));

        if (Buffer.SendPacket(OutPacket))
        {
            DLRFIDInPacket InPacket = Buffer.GetPacket(SID,
                REMOVEREADTRIGGER_COMMAND);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            String Status = InPacket.getAVPStatus();
            if (!Status.equals("Status_OK"))
                throw new DLRFIDException(Status);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Returns the reader's 2-byte AVP 87 answer unchanged; reading its meaning is left to the
     * caller.
     */
    protected short CheckSourceInChannel(String ChannelName,
                                         String SourceName)
         throws DLRFIDException
    {
        DLRFIDInPacket InPacket;
        short Status;
        String ErrorCode;
        DLRFIDOutPacket OutPacket;
        short SID;
        OutPacket = new DLRFIDOutPacket();
        SID = OutPacket.AddHeader();
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand(CHECKSOURCEINCHANNEL_COMMAND) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddStringAVP((short) 30, ChannelName)));

        if (Buffer.SendPacket(OutPacket))
        {
            InPacket = Buffer.GetPacket(SID, CHECKSOURCEINCHANNEL_COMMAND);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            try
            {
                Status = InPacket.getShortAVP((short) 87);
                ErrorCode = InPacket.getAVPStatus();
            }
            catch (DLRFIDException err)
            {
                throw new DLRFIDException(err.toString());
            }

            if (ErrorCode.equals("Status_OK"))
                return(Status);
            else
                throw new DLRFIDException(ErrorCode);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Same check for a trigger in a channel; the trigger name goes first here.
     */
    protected short CheckTriggerInChannel(String ChannelName,
                                          String TriggerName)
         throws DLRFIDException
    {
        DLRFIDInPacket InPacket;
        short Status;
        String ErrorCode;
        DLRFIDOutPacket OutPacket;
        short SID;
        OutPacket = new DLRFIDOutPacket();
        SID = OutPacket.AddHeader();
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand(CHECKTRIGGERINCHANNEL_COMMAND) + 10 +
            OutPacket.AddStringAVP(AVP_TRIGGER_NAME, TriggerName) +
            OutPacket.AddStringAVP((short) 30, ChannelName)));

        if (Buffer.SendPacket(OutPacket))
        {
            InPacket = Buffer.GetPacket(SID, CHECKTRIGGERINCHANNEL_COMMAND);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            try
            {
                Status = InPacket.getShortAVP((short) 87);
                ErrorCode = InPacket.getAVPStatus();
            }
            catch (DLRFIDException err)
            {
                throw new DLRFIDException(err.toString());
            }

            if (ErrorCode.equals("Status_OK"))
                return(Status);
            else
                throw new DLRFIDException(ErrorCode);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Same check for a source in a trigger; the source name goes first.
     */
    protected short CheckSourceInTrigger(String TriggerName,
                                         String SourceName)
         throws DLRFIDException
    {
        DLRFIDInPacket InPacket;
        short Status;
        String ErrorCode;
        DLRFIDOutPacket OutPacket;
        short SID;
        OutPacket = new DLRFIDOutPacket();
        SID = OutPacket.AddHeader();
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand(CHECKSOURCEINTRIGGER_COMMAND) + 10 +
            OutPacket.AddStringAVP((short) 251, SourceName) +
            OutPacket.AddStringAVP(AVP_TRIGGER_NAME, TriggerName)));

        if (Buffer.SendPacket(OutPacket))
        {
            InPacket = Buffer.GetPacket(SID, CHECKSOURCEINTRIGGER_COMMAND);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            try
            {
                Status = InPacket.getShortAVP((short) 87);
                ErrorCode = InPacket.getAVPStatus();
            }
            catch (DLRFIDException err)
            {
                throw new DLRFIDException(err.toString());
            }

            if (ErrorCode.equals("Status_OK"))
                return(Status);
            else
                throw new DLRFIDException(ErrorCode);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }


    /**
     * Same check for a channel in a trigger; the channel name goes first.
     */
    protected short CheckChannelInTrigger(String TriggerName,
                                          String ChannelName)
         throws DLRFIDException
    {
        DLRFIDInPacket InPacket;
        short Status;
        String ErrorCode;
        DLRFIDOutPacket OutPacket;
        short SID;
        OutPacket = new DLRFIDOutPacket();
        SID = OutPacket.AddHeader();
        OutPacket.SetPacketLength((short)(OutPacket.AddCommand(CHECKCHANNELINTRIGGER_COMMAND) + 10 +
            OutPacket.AddStringAVP((short) 30, ChannelName) +
            OutPacket.AddStringAVP(AVP_TRIGGER_NAME, TriggerName)));

        if (Buffer.SendPacket(OutPacket))
        {
            InPacket = Buffer.GetPacket(SID, CHECKCHANNELINTRIGGER_COMMAND);
            if (InPacket == null)
                throw new DLRFIDException("@ Communication Error");

            try
            {
                Status = InPacket.getShortAVP((short) 87);
                ErrorCode = InPacket.getAVPStatus();
            }
            catch (DLRFIDException err)
            {
                throw new DLRFIDException(err.toString());
            }

            if (ErrorCode.equals("Status_OK"))
                return(Status);
            else
                throw new DLRFIDException(ErrorCode);
        }
        else
            throw new DLRFIDException("@ Communication Error");
    }



    /**
     * Read a memory bank of 1 Tag selected by its TagKey.
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * 
     * @param TagKey The TagKey used to select the tag.
     * 
     * @param MemBankToAccess The memory bank to access.
     * 
     * @param Address The initial address of the memory bank to access.
     * 
     * @param Length The amount of data to access.
     * 
     * @return A byte array containing the values read from the specified memory bank.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error.
     */
    protected byte[] ReadTagData_EPC_C1G2(String SettingSpecificationName, DLRFIDTag TagKey, short MemBankToAccess, short Address, short Length) throws DLRFIDException {
        // Packet order: source 251, tag length 15, tag id 17, bank 113, address 78, length 80. The
        // reply's data AVP 77 may hold at most Length bytes.
        byte[] Cmd_Response;
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        // len starts at 8 + 10 = 18. Each short AVP adds 8, each data AVP 6 plus its bytes, and
        // each string AVP 7 plus its bytes.
        short len = (short) (DLCmd.AddCommand(G2READTAG_COMMAND) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 15, TagKey.GetLength());
        len += DLCmd.AddDataAVP((short) 17, TagKey.GetId());
        len += DLCmd.AddShortAVP((short) 113, MemBankToAccess);
        len += DLCmd.AddShortAVP((short) 78, Address);
        len += DLCmd.AddShortAVP((short) 80, Length);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, G2READTAG_COMMAND);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            try {
                Cmd_Response = DLResp.getDataAVP((short) 77, Length);
                Cmd_result = DLResp.getAVPStatus();
            } catch (DLRFIDException e) {
                throw new DLRFIDException(e.toString());
            }
            if (Cmd_result.equals("Status_OK")) {
                return Cmd_Response;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Read a memory bank of 1 Tag selected by its TagKey. It accepts the Access Password.
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * 
     * @param TagKey The TagKey used to select the tag.
     * 
     * @param MemBankToAccess The memory bank to access.
     * 
     * @param Address The initial address of the memory bank to access.
     * 
     * @param Length The amount of data to access.
     * 
     * @param AccessPassword The 32 bit Access Password.
     * 
     * @return A byte array containing the values read from the specified memory bank.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error.
     */
    protected byte[] ReadTagData_EPC_C1G2(String SettingSpecificationName, DLRFIDTag TagKey, short MemBankToAccess, short Address, short Length, int AccessPassword) throws DLRFIDException {
        // Same packet as the previous overload, with the 4-byte access password appended as AVP
        // 115.
        byte[] Cmd_Response;
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand(G2READTAG_COMMAND) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 15, TagKey.GetLength());
        len += DLCmd.AddDataAVP((short) 17, TagKey.GetId());
        len += DLCmd.AddShortAVP((short) 113, MemBankToAccess);
        len += DLCmd.AddShortAVP((short) 78, Address);
        len += DLCmd.AddShortAVP((short) 80, Length);
        len += DLCmd.AddIntAVP((short) 115, AccessPassword);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, G2READTAG_COMMAND);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            try {
                Cmd_Response = DLResp.getDataAVP((short) 77, Length);
                Cmd_result = DLResp.getAVPStatus();
            } catch (DLRFIDException e) {
                throw new DLRFIDException(e.toString());
            }
            if (Cmd_result.equals("Status_OK")) {
                return Cmd_Response;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Read a memory bank of 1 Tag selected by a filter on a memory location.
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * @param EPCmembank The memory bank of the selection filter.
     * @param addr The address of the selection filter.
     * @param bit_len The length of the selection filter.
     * @param EPCTagKey The selection filter data.
     * @param tidmembank The memory bank to access.
     * @param tidaddr The initial address of the memory bank to access.
     * @param tid_bit_len The amount of data to access.
     * 
     * @return A byte array containing the values read from the specified memory bank.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error. */
    protected byte[] ReadTagData_EPC_C1G2(String SettingSpecificationName, short EPCmembank, short addr, short bit_len, byte[] EPCTagKey, short tidmembank, short tidaddr, short tid_bit_len) throws DLRFIDException {
        // Filter form. The first bank, address and bit-length AVPs describe the selection filter,
        // and the second bank and address the area to read. AVPs 113 and 78 appear twice, so only
        // their order tells filter and target apart.
        byte[] Cmd_Response;
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand(G2READTAG_COMMAND) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 113, EPCmembank);
        len += DLCmd.AddShortAVP((short) 78, addr);
        len += DLCmd.AddShortAVP((short) 15, bit_len);
        len += DLCmd.AddDataAVP((short) 17, EPCTagKey);
        len += DLCmd.AddShortAVP((short) 113, tidmembank);
        len += DLCmd.AddShortAVP((short) 78, tidaddr);
        len += DLCmd.AddShortAVP((short) 80, tid_bit_len);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, G2READTAG_COMMAND);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            try {
                // The reply limit is tid_bit_len, the value sent as the read length in AVP 80.
                Cmd_Response = DLResp.getDataAVP((short) 77, tid_bit_len);
                Cmd_result = DLResp.getAVPStatus();
            } catch (DLRFIDException e) {
                throw new DLRFIDException(e.toString());
            }
            if (Cmd_result.equals("Status_OK")) {
                return Cmd_Response;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Read a memory bank of 1 Tag selected by a filter on a memory location. It accepts the Access Password.
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * @param EPCmembank The memory bank of the selection filter.
     * @param addr The address of the selection filter.
     * @param bit_len The length of the selection filter.
     * @param EPCTagKey The selection filter data.
     * @param tidmembank The memory bank to access.
     * @param tidaddr The initial address of the memory bank to access.
     * @param tid_bit_len The amount of data to access.
     * @param AccessPassword The 32 bit Access Password.
     * 
     * @return A byte array containing the values read from the specified memory bank.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error. */
    protected byte[] ReadTagData_EPC_C1G2(String SettingSpecificationName, short EPCmembank, short addr, short bit_len, byte[] EPCTagKey, short tidmembank, short tidaddr, short tid_bit_len, int AccessPassword) throws DLRFIDException {
        // Filter form with the access password appended last, as AVP 115.
        byte[] Cmd_Response;
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand(G2READTAG_COMMAND) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 113, EPCmembank);
        len += DLCmd.AddShortAVP((short) 78, addr);
        len += DLCmd.AddShortAVP((short) 15, bit_len);
        len += DLCmd.AddDataAVP((short) 17, EPCTagKey);
        len += DLCmd.AddShortAVP((short) 113, tidmembank);
        len += DLCmd.AddShortAVP((short) 78, tidaddr);
        len += DLCmd.AddShortAVP((short) 80, tid_bit_len);
        len += DLCmd.AddIntAVP((short) 115, AccessPassword);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, G2READTAG_COMMAND);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            try {
                Cmd_Response = DLResp.getDataAVP((short) 77, tid_bit_len);
                Cmd_result = DLResp.getAVPStatus();
            } catch (DLRFIDException e) {
                throw new DLRFIDException(e.toString());
            }
            if (Cmd_result.equals("Status_OK")) {
                return Cmd_Response;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Write a memory bank of 1 Tag selected by its TagKey.
     * 
     * @param SettingSpecificationName
     * @param TagKey
     * @param Bank
     * @param Address
     * @param Length
     * @param Data */
    protected void WriteTagData_EPC_C1G2(String SettingSpecificationName, DLRFIDTag TagKey, short Bank, short Address, short Length, byte[] Data) throws DLRFIDException {
        // Write counterpart of ReadTagData_EPC_C1G2. The data goes in AVP 77 after the length AVP,
        // and only the status is read back.
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand(G2WRITETAG_COMMAND) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 15, TagKey.GetLength());
        len += DLCmd.AddDataAVP((short) 17, TagKey.GetId());
        len += DLCmd.AddShortAVP((short) 113, Bank);
        len += DLCmd.AddShortAVP((short) 78, Address);
        len += DLCmd.AddShortAVP((short) 80, Length);
        len += DLCmd.AddDataAVP((short) 77, Data);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, G2WRITETAG_COMMAND);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Write a memory bank of 1 Tag selected by its TagKey. It accepts the Access Password.
     * 
     * @param SettingSpecificationName
     * @param TagKey
     * @param Bank
     * @param Address
     * @param Length
     * @param Data
     * @param AccessPassword */
    protected void WriteTagData_EPC_C1G2(String SettingSpecificationName, DLRFIDTag TagKey, short Bank, short Address, short Length, byte[] Data, int AccessPassword) throws DLRFIDException {
        // Adds the access password as AVP 115, after the data.
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand(G2WRITETAG_COMMAND) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 15, TagKey.GetLength());
        len += DLCmd.AddDataAVP((short) 17, TagKey.GetId());
        len += DLCmd.AddShortAVP((short) 113, Bank);
        len += DLCmd.AddShortAVP((short) 78, Address);
        len += DLCmd.AddShortAVP((short) 80, Length);
        len += DLCmd.AddDataAVP((short) 77, Data);
        len += DLCmd.AddIntAVP((short) 115, AccessPassword);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, G2WRITETAG_COMMAND);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Write a memory bank of 1 Tag selected by a filter on a memory location.
     * 
     * @param SettingSpecificationName
     * @param EPCmembank The memory bank of the selection filter.
     * @param EPCaddr The address of the selection filter.
     * @param EPC_bit_len The length of the selection filter.
     * @param EPCTagKey The selection filter data.
     * @param tidmembank The memory bank to write.
     * @param tidaddr The initial address of the memory bank to write.
     * @param tid_bit_len The amount of data to write.
     * @param DataWrited The data to write.
     */
    protected void WriteTagData_EPC_C1G2(String SettingSpecificationName, short EPCmembank, short EPCaddr, short EPC_bit_len, byte[] EPCTagKey, short tidmembank, short tidaddr, short tid_bit_len, byte[] DataWrited) throws DLRFIDException {
        // Filter form of the write: filter bank, address, bit length and key, then target bank,
        // address and length, then the data.
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand(G2WRITETAG_COMMAND) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 113, EPCmembank);
        len += DLCmd.AddShortAVP((short) 78, EPCaddr);
        len += DLCmd.AddShortAVP((short) 15, EPC_bit_len);
        len += DLCmd.AddDataAVP((short) 17, EPCTagKey);
        len += DLCmd.AddShortAVP((short) 113, tidmembank);
        len += DLCmd.AddShortAVP((short) 78, tidaddr);
        len += DLCmd.AddShortAVP((short) 80, tid_bit_len);
        len += DLCmd.AddDataAVP((short) 77, DataWrited);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, G2WRITETAG_COMMAND);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Write a memory bank of 1 Tag selected by a filter on a memory location. It accepts the Access Password.
     * 
     * @param SettingSpecificationName
     * @param EPCmembank The memory bank of the selection filter.
     * @param EPCaddr The address of the selection filter.
     * @param EPC_bit_len The length of the selection filter.
     * @param EPCTagKey The selection filter data.
     * @param tidmembank The memory bank to write.
     * @param tidaddr The initial address of the memory bank to write.
     * @param tid_bit_len The amount of data to write.
     * @param DataWrited The data to write.
     * @param AccessPassword */
    protected void WriteTagData_EPC_C1G2(String SettingSpecificationName, short EPCmembank, short EPCaddr, short EPC_bit_len, byte[] EPCTagKey, short tidmembank, short tidaddr, short tid_bit_len, byte[] DataWrited, int AccessPassword) throws DLRFIDException {
        // Filter write with the access password appended after the data.
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand(G2WRITETAG_COMMAND) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 113, EPCmembank);
        len += DLCmd.AddShortAVP((short) 78, EPCaddr);
        len += DLCmd.AddShortAVP((short) 15, EPC_bit_len);
        len += DLCmd.AddDataAVP((short) 17, EPCTagKey);
        len += DLCmd.AddShortAVP((short) 113, tidmembank);
        len += DLCmd.AddShortAVP((short) 78, tidaddr);
        len += DLCmd.AddShortAVP((short) 80, tid_bit_len);
        len += DLCmd.AddDataAVP((short) 77, DataWrited);
        len += DLCmd.AddIntAVP((short) 115, AccessPassword);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, G2WRITETAG_COMMAND);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * This command writes the Block Permalock memory of the tag.
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * @param TagKey The TagKey whose length is sent with the command.
     * @param MemBank The memory bank to access.
     * @param Address The address of the Block Permalock area.
     * @param Length The length of the Block Permalock information.
     * @param Data The Block Permalock mask bit array.
     * @param AccessPassword The 32 bit Access Password. */
    protected void LockBlockPermalock_EPC_C1G2(String SettingSpecificationName, DLRFIDTag TagKey, short MemBank, short Address, short Length, byte[] Data, int AccessPassword) throws DLRFIDException {
        // Sends the tag's id length (AVP 15) but not the id itself, then bank, address, length,
        // the mask data and the access password.
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand(G2LOCKBLOCKPERMABLOCK_COMMAND) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 15, TagKey.GetLength());
        len += DLCmd.AddShortAVP((short) 113, MemBank);
        len += DLCmd.AddShortAVP((short) 78, Address);
        len += DLCmd.AddShortAVP((short) 80, Length);
        len += DLCmd.AddDataAVP((short) 77, Data);
        len += DLCmd.AddIntAVP((short) 115, AccessPassword);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, G2LOCKBLOCKPERMABLOCK_COMMAND);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * This command reads the Block Permalock memory of the tag.
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * @param TagKey The TagKey whose length is sent with the command.
     * @param MemBank The memory bank to access.
     * @param Address The first word of the Block Permalock area to be read, expressed in 16-bit words
     * @param Length The length of the Block Permalock information to be read, expressed in 16-bit words
     * @param AccessPassword The 32 bit Access Password.
     * 
     * @return A byte array containing the Block Permalock mask bit array.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error. */
    protected byte[] ReadBlockPermalock_EPC_C1G2(String SettingSpecificationName, DLRFIDTag TagKey, short MemBank, short Address, short Length, int AccessPassword) throws DLRFIDException {
        // Reads Length words of permalock bits. Like the lock counterpart, it sends the id length
        // but not the id.
        byte[] Cmd_Response;
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand(G2READBLOCKPERMABLOCK_COMMAND) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 15, TagKey.GetLength());
        len += DLCmd.AddShortAVP((short) 113, MemBank);
        len += DLCmd.AddShortAVP((short) 78, Address);
        len += DLCmd.AddShortAVP((short) 80, Length);
        len += DLCmd.AddIntAVP((short) 115, AccessPassword);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, G2READBLOCKPERMABLOCK_COMMAND);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            try {
                // two bytes per 16-bit word
                Cmd_Response = DLResp.getDataAVP((short) 77, Length * 2);
                Cmd_result = DLResp.getAVPStatus();
            } catch (DLRFIDException e) {
                throw new DLRFIDException(e.toString());
            }
            if (Cmd_result.equals("Status_OK")) {
                return Cmd_Response;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Execute the programmed Tag Lock Action for GEN2 tags
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * @param TagKey The Tag key used to select the tag.
     * @param LockAction The lock action bit field.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error. */
    protected void LockTag_EPC_C1G2(String SettingSpecificationName, DLRFIDTag TagKey, int LockAction) throws DLRFIDException {
        // Sends the lock action bits as the 4-byte AVP 114.
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand(G2LOCKTAG_COMMAND) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 15, TagKey.GetLength());
        len += DLCmd.AddDataAVP((short) 17, TagKey.GetId());
        len += DLCmd.AddIntAVP(AVP_PAYLOAD, LockAction);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, G2LOCKTAG_COMMAND);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Execute the programmed Tag Lock Action for GEN2 tags
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * @param TagKey The Tag key used to select the tag.
     * @param lockActionBits The lock action bit field.
     * @param AccessPassword The 32 bit Access Password.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error. */
    protected void LockTag_EPC_C1G2(String SettingSpecificationName, DLRFIDTag TagKey, int lockActionBits, int AccessPassword) throws DLRFIDException {
        // Same lock with the access password appended as AVP 115.
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand(G2LOCKTAG_COMMAND) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 15, TagKey.GetLength());
        len += DLCmd.AddDataAVP((short) 17, TagKey.GetId());
        len += DLCmd.AddIntAVP(AVP_PAYLOAD, lockActionBits);
        len += DLCmd.AddIntAVP((short) 115, AccessPassword);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, G2LOCKTAG_COMMAND);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Execute the programmed Tag Lock Action for GEN2 tags
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * @param EPCmembank The memory bank of the selection filter.
     * @param EPCaddr The address of the selection filter.
     * @param EPC_bit_len The length of the selection filter.
     * @param EPCTagKey The selection filter data.
     * @param lockActionBits The lock action bit field.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error. */
    protected void LockTag_EPC_C1G2(String SettingSpecificationName, short EPCmembank, short EPCaddr, short EPC_bit_len, byte[] EPCTagKey, int lockActionBits) throws DLRFIDException {
        // Lock addressed by a filter instead of the tag key: filter bank, address, bit length and
        // key, then the action bits.
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand(G2LOCKTAG_COMMAND) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 113, EPCmembank);
        len += DLCmd.AddShortAVP((short) 78, EPCaddr);
        len += DLCmd.AddShortAVP((short) 15, EPC_bit_len);
        len += DLCmd.AddDataAVP((short) 17, EPCTagKey);
        len += DLCmd.AddIntAVP(AVP_PAYLOAD, lockActionBits);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, G2LOCKTAG_COMMAND);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Execute the programmed Tag Lock Action for GEN2 tags
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * @param EPCmembank The memory bank of the selection filter.
     * @param EPCaddr The address of the selection filter.
     * @param EPC_bit_len The length of the selection filter.
     * @param EPCTagKey The selection filter data.
     * @param lockActionBits The lock action bit field.
     * @param AccessPassword The 32 bit Access Password.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error. */
    protected void LockTag_EPC_C1G2(String SettingSpecificationName, short EPCmembank, short EPCaddr, short EPC_bit_len, byte[] EPCTagKey, int lockActionBits, int AccessPassword) throws DLRFIDException {
        // Filter lock with the access password appended last.
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand(G2LOCKTAG_COMMAND) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 113, EPCmembank);
        len += DLCmd.AddShortAVP((short) 78, EPCaddr);
        len += DLCmd.AddShortAVP((short) 15, EPC_bit_len);
        len += DLCmd.AddDataAVP((short) 17, EPCTagKey);
        len += DLCmd.AddIntAVP(AVP_PAYLOAD, lockActionBits);
        len += DLCmd.AddIntAVP((short) 115, AccessPassword);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, G2LOCKTAG_COMMAND);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Kill the EPC C1G2 tag.
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * @param TagKey The Tag key used to select the tag.
     * @param AccessPassword The 32 bit password sent with the command.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error. */
    protected void KillTag_EPC_C1G2(String SettingSpecificationName, DLRFIDTag TagKey, int AccessPassword) throws DLRFIDException {
        // Kills the tag with the 32-bit password in AVP 115.
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand(G2KILLTAG_COMMAND) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 15, TagKey.GetLength());
        len += DLCmd.AddDataAVP((short) 17, TagKey.GetId());
        len += DLCmd.AddIntAVP((short) 115, AccessPassword);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, G2KILLTAG_COMMAND);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Kill the EPC C1G2 tag.
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * @param EPCmembank The memory bank of the selection filter.
     * @param EPCaddr The address of the selection filter.
     * @param EPC_bit_len The length of the selection filter.
     * @param EPCTagKey The selection filter data.
     * @param AccessPassword The 32 bit password sent with the command.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error. */
    protected void KillTag_EPC_C1G2(String SettingSpecificationName, short EPCmembank, short EPCaddr, short EPC_bit_len, byte[] EPCTagKey, int AccessPassword) throws DLRFIDException {
        // Kill addressed by a filter on bank, address and bit length, with the key data in AVP 17.
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand(G2KILLTAG_COMMAND) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 113, EPCmembank);
        len += DLCmd.AddShortAVP((short) 78, EPCaddr);
        len += DLCmd.AddShortAVP((short) 15, EPC_bit_len);
        len += DLCmd.AddDataAVP((short) 17, EPCTagKey);
        len += DLCmd.AddIntAVP((short) 115, AccessPassword);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, G2KILLTAG_COMMAND);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }

    /**
     * Program an ID in an EPC GEN2 tag.
     * 
     * @param SettingSpecificationName The name of the Setting Specification to use.
     * @param TagKey The Tag key used to select the tag.
     * @param NewID The value to program.
     * 
     * @exception DLRFIDException Thrown for any communication or parameter error. */
    protected void ProgramID_EPC_C1G2(String SettingSpecificationName, DLRFIDTag TagKey, short NewID) throws DLRFIDException {
        // Sends NewID as the 2-byte AVP 116, for the tag named by its length and id.
        String Cmd_result;
        DLRFIDOutPacket DLCmd = new DLRFIDOutPacket();
        short cmdid = DLCmd.AddHeader();
        short len = (short) (DLCmd.AddCommand(G2PROGRAMID_COMMAND) + 10);
        len += DLCmd.AddStringAVP((short) 251, SettingSpecificationName);
        len += DLCmd.AddShortAVP((short) 15, TagKey.GetLength());
        len += DLCmd.AddDataAVP((short) 17, TagKey.GetId());
        len += DLCmd.AddShortAVP((short) 116, NewID);
        DLCmd.SetPacketLength(len);
        if (!Buffer.SendPacket(DLCmd)) {
            throw new DLRFIDException("@ Communication Error");
        }
        DLRFIDInPacket DLResp = Buffer.GetPacket(cmdid, G2PROGRAMID_COMMAND);
        if (DLResp == null) {
            throw new DLRFIDException("@ Communication Error");
        } else {
            Cmd_result = DLResp.getAVPStatus();
            if (Cmd_result.equals("Status_OK")) {
                return;
            } else {
                throw new DLRFIDException(Cmd_result);
            }
        }
    }



    // ===============================================================================
    // RFID - EPC CLASS 1 GEN 2
    // ===============================================================================

    protected void ProgramID_EPC_C1G2(String ID, DLRFIDTag old_tag, short lun,
                                      int pwd) throws DLRFIDException {
        // Same request as the three-argument form with pwd added as AVP 115. Here the length
        // starts at 10 and the command size is added afterwards, which gives the same total.
        DLRFIDOutPacket packet = new DLRFIDOutPacket();
        short seq;
        short length;
        DLRFIDInPacket packetIn;
        String status;

        seq = packet.AddHeader();
        length = (short) 10;

        length += packet.AddCommand(G2PROGRAMID_COMMAND);
        length += packet.AddStringAVP((short) 251, ID);
        length += packet.AddShortAVP((short) 15, old_tag.GetLength());
        length += packet.AddDataAVP((short) 17, old_tag.GetId());
        length += packet.AddShortAVP((short) 116, lun);
        length += packet.AddIntAVP((short) 115, pwd);

        packet.SetPacketLength(length);

        if (!Buffer.SendPacket(packet))
            throw new DLRFIDException("@ Communication Error");
        packetIn = Buffer.GetPacket(seq, G2PROGRAMID_COMMAND);

        if (packetIn == null)
            throw new DLRFIDException("@ Communication Error");
        else {
            status = packetIn.getAVPStatus();
            if (!status.equals("Status_OK"))
                throw new DLRFIDException(status);
        }

    }

    /**
     * Sends a query on the source and reports only whether the status was OK. A non-OK status
     * returns false instead of throwing; a missing reply still throws.
     */
    protected boolean Query_EPC_C1G2(String ID) throws DLRFIDException {
        DLRFIDOutPacket packet = new DLRFIDOutPacket();
        short seq;
        short length;
        DLRFIDInPacket packetIn;

        seq = packet.AddHeader();
        length = (short) 10;

        length += packet.AddCommand(G2QUERYTAG_COMMAND);
        length += packet.AddStringAVP((short) 251, ID);

        packet.SetPacketLength(length);

        if (!Buffer.SendPacket(packet))
            throw new DLRFIDException("@ Communication Error");
        packetIn = Buffer.GetPacket(seq, G2QUERYTAG_COMMAND);

        if (packetIn == null)
            throw new DLRFIDException("@ Communication Error");
        if (packetIn.getAVPStatus().equals("Status_OK")) return true;
        else return false;

    }

    /**
     * Sends the same query command as Query_EPC_C1G2, but waits for a reply tagged with the
     * query-ack command under the same progress ID.
     */
    protected byte[] QueryAck_EPC_C1G2(String ID) throws DLRFIDException {
        DLRFIDOutPacket packet = new DLRFIDOutPacket();
        short seq;
        short length;
        DLRFIDInPacket packetIn;
        byte data[];
        String status;

        seq = packet.AddHeader();
        length = (short) 10;

        length += packet.AddCommand(G2QUERYTAG_COMMAND);
        length += packet.AddStringAVP((short) 251, ID);

        packet.SetPacketLength(length);

        if (!Buffer.SendPacket(packet))
            throw new DLRFIDException("@ Communication Error");
        // The reply to the query arrives as an inventory tag packet
        packetIn = Buffer.GetPacket(seq, G2QUERYACK_COMMAND);

        if (packetIn == null)
            throw new DLRFIDException("@ Communication Error");
        try
        {
            // The data AVP may be as large as the whole reply minus 10 header bytes. The actual
            // size comes from the AVP's own length field.
            data = packetIn.getDataAVP((short) 77, (short) (packetIn.capacity() - 10));
            status = packetIn.getAVPStatus();
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
        if (!status.equals("Status_OK"))
            throw new DLRFIDException(status);
        return data;

    }

    /**
     * Builds a custom tag command. It sends source 251, tag length 15, tag id 17, and the
     * subcommand as one byte in AVP 121. Parameters follow as AVP 80 plus AVP 77 when size_param
     * is not 0, then the expected reply size as AVP 80 and mode as AVP 115. Returns the reply
     * data, or an empty array for an OK reply without data.
     */
    private byte[] CCMD_EPC_C1G2(String ID, DLRFIDTag tag, short cmd, 
        short size_param, byte[] param, short size_reply, int mode) throws DLRFIDException {
        DLRFIDOutPacket packet = new DLRFIDOutPacket();
        short seq;
        short length;
        DLRFIDInPacket packetIn;
        byte[] data;
        String status;
        // Only the low 8 bits of cmd are sent.
        byte[] bcmd = {(byte)cmd};

        seq = packet.AddHeader();
        length = (short)10;

        length += packet.AddCommand(G2CUSTOMCMD_COMMAND);
        length += packet.AddStringAVP((short) 251, ID);
        length += packet.AddShortAVP((short) 15, tag.GetLength());
        length += packet.AddDataAVP((short) 17, tag.GetId());
        length += packet.AddDataAVP(AVP_SUBCMD, bcmd);
        // With size_param 0, no parameter AVPs are sent and param may be null; AVP 80 then appears
        // once, holding the reply size.
        if (size_param != 0)
        {
            length += packet.AddShortAVP((short) 80, size_param);
            length += packet.AddDataAVP((short) 77, param);
        }
        // The reply size always follows the parameters. When parameters are present the packet
        // holds two AVP 80s, told apart only by their order.
        length += packet.AddShortAVP((short) 80, size_reply);
        length += packet.AddIntAVP((short) 115, mode);

        packet.SetPacketLength(length);

        if (!Buffer.SendPacket(packet))
            throw new DLRFIDException("@ Communication Error");
        packetIn = Buffer.GetPacket(seq, G2CUSTOMCMD_COMMAND);

        if (packetIn == null)
            throw new DLRFIDException("@ Communication Error");
        try
        {
            // size_reply caps the data AVP. A longer reply fails with the status text.
            data = packetIn.getDataAVP((short) 77, size_reply);
            status = packetIn.getAVPStatus();
        }
        catch(DLRFIDException ex)
        {
            // A missing data AVP with an OK status means an empty reply
            if(!ex.toString().contains("Status_OK"))
                throw new DLRFIDException(ex.toString());
            else
            {
                // getDataAVP found the status AVP where the data was expected, and its text said
                // OK. The command succeeded without data, as expected for reply size 0.
                data = new byte[0];
                status = "Status_OK";
            }
        }
        if (!status.equals("Status_OK"))
            throw new DLRFIDException(status);
        return data;
    }
    
    /**
     * Same as the seven-argument form without the mode AVP. A null ID or a null tag leaves out the
     * source or tag AVPs; ISO180006C_BroadcastSync passes null for both.
     */
    private byte[] CCMD_EPC_C1G2(String ID, DLRFIDTag tag, short cmd, 
        short size_param, byte[] param, short size_reply) throws DLRFIDException {
        DLRFIDOutPacket packet = new DLRFIDOutPacket();
        short seq;
        short length;
        DLRFIDInPacket packetIn;
        byte[] data;
        String status;
        byte[] bcmd = {(byte)cmd};

        seq = packet.AddHeader();
        length = (short)10;

        length += packet.AddCommand(G2CUSTOMCMD_COMMAND);
        // Null checks let a command go out with neither source nor tag.
        if (ID != null)
            length += packet.AddStringAVP((short) 251, ID);
        if (tag != null)
        {
            length += packet.AddShortAVP((short) 15, tag.GetLength());
            length += packet.AddDataAVP((short) 17, tag.GetId());
        }
        length += packet.AddDataAVP(AVP_SUBCMD, bcmd);
        if (size_param != 0)
        {
            length += packet.AddShortAVP((short) 80, size_param);
            length += packet.AddDataAVP((short) 77, param);
        }
        length += packet.AddShortAVP((short) 80, size_reply);

        packet.SetPacketLength(length);

        if (!Buffer.SendPacket(packet))
            throw new DLRFIDException("@ Communication Error");
        packetIn = Buffer.GetPacket(seq, G2CUSTOMCMD_COMMAND);

        if (packetIn == null)
            throw new DLRFIDException("@ Communication Error");
        try
        {
            data = packetIn.getDataAVP((short) 77, size_reply);
            status = packetIn.getAVPStatus();
        }
        catch(DLRFIDException ex)
        {
            // A missing data AVP with an OK status means an empty reply
            if(!ex.toString().contains("Status_OK"))
                throw new DLRFIDException(ex.toString());
            else
            {
                data = new byte[0];
                status = "Status_OK";
            }
        }
        if (!status.equals("Status_OK"))
            throw new DLRFIDException(status);
        return data;
    }

    /**
     * Entry point for any subcommand. The byte is widened to short and narrowed back in
     * CCMD_EPC_C1G2, so values above 127 arrive as the same byte.
     */
    protected byte[] CustomCMD_EPC_C1G2(String ID, DLRFIDTag tag, byte cmd, 
        short size_param, byte[] param, short size_reply) throws DLRFIDException
    {
        short c = (short)cmd;
        try
        {
           return CCMD_EPC_C1G2(ID, tag, c, size_param, param, size_reply);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    /**
     * Subcommand 19 with no parameters and a reply size of 1. The reply data is discarded.
     */
    protected void NXP_ReadProtect(String ID, DLRFIDTag tag) throws DLRFIDException
    {
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)19, (short)0, null, (short)1);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
        
    }

    /**
     * Subcommand 19 with the mode AVP added.
     */
    protected void NXP_ReadProtect(String ID, DLRFIDTag tag, int mode) throws DLRFIDException
    {
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)19, (short)0, null, (short)1, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    /**
     * Subcommand 20 with the 4-byte password as parameter, high byte first, and a reply size of 1.
     */
    protected void NXP_ResetReadProtect(String ID, DLRFIDTag tag, int pwd) throws DLRFIDException
    {
        byte[] passwd = new byte[4];
        // Password bytes, most significant first
        for(int i = 0; i < passwd.length; i++)
        {
            // For pwd 0x12345678 the bytes are 0x12, 0x34, 0x56, 0x78. The shift is arithmetic,
            // but the byte cast keeps only the low 8 bits, so negative passwords work the same
            // way.
            passwd[i] =  (byte)(pwd >> (8 * (3 - i)));
        }
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)20, (short)4, passwd, (short)1);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    /**
     * Subcommand 20 with the mode AVP added; the password bytes are built the same way.
     */
    protected void NXP_ResetReadProtect(String ID, DLRFIDTag tag, int pwd, int mode) throws DLRFIDException
    {
        byte[] passwd = new byte[4];
        // Password bytes, most significant first
        for(int i = 0; i < passwd.length; i++)
        {
            passwd[i] =  (byte)(pwd >> (8 * (3 - i)));
        }
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)20, (short)4, passwd, (short)1, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    /**
     * Subcommand 21 with one parameter byte: 1 for true and 0 for false.
     */
    protected void NXP_ChangeEAS(String ID, DLRFIDTag tag, boolean action) throws DLRFIDException
    {
        byte[] Param = new byte[1];
        
        if(action)
            Param[0] = (byte)0x01;
        else
            Param[0] = (byte)0x00;
        
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)21, (short)1, Param, (short)1);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    /**
     * The mode variant uses subcommand 15 with two parameter bytes, 0 and then the flag, and
     * expects no reply data, unlike the three-argument form.
     */
    protected void NXP_ChangeEAS(String ID, DLRFIDTag tag, boolean action, int mode) throws DLRFIDException
    {
        byte[] Param = new byte[2];

        Param[0] = 0;
        if(action)
            Param[1] = (byte)0x01;
        else
            Param[1] = 0;
        
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)15, (short)2, Param, (short)0, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    /**
     * Subcommand 16 with no parameters, returning up to 8 reply bytes.
     */
    protected byte[] NXP_EAS_Alarm(String ID, DLRFIDTag tag) throws DLRFIDException
    {
        try
        {
            return CCMD_EPC_C1G2(ID, tag, (short)16, (short)0, null, (short)8);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    /**
     * Subcommand 16 with the mode AVP added, also returning up to 8 bytes.
     */
    protected byte[] NXP_EAS_Alarm(String ID, DLRFIDTag tag, int mode) throws DLRFIDException
    {
        try
        {
            return CCMD_EPC_C1G2(ID, tag, (short)16, (short)0, null, (short)8, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    /**
     * Subcommand 23 with no parameters. The one-byte reply is discarded.
     */
    protected void NXP_Calibrate(String ID, DLRFIDTag tag) throws DLRFIDException
    {
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)23, (short)0, null, (short)1);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    /**
     * Subcommand 23 with the mode AVP added.
     */
    protected void NXP_Calibrate(String ID, DLRFIDTag tag, int mode) throws DLRFIDException
    {
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)23, (short)0, null, (short)1, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    /**
     * Subcommand 18 with the config value as two bytes, low byte first: 0x1234 goes out as 0x34,
     * 0x12.
     */
    protected void NXP_ChangeConfig(String ID, DLRFIDTag tag, short config) throws DLRFIDException
    {
        byte[] Param = new byte[2];

        Param[1] = (byte)(config >> 8);
        Param[0] = (byte)config;

        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)18, (short)2, Param, (short)0);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    /**
     * Same low-byte-first layout, with the mode AVP added.
     */
    protected void NXP_ChangeConfig(String ID, DLRFIDTag tag, short config, int mode) throws DLRFIDException
    {
        byte[] Param = new byte[2];

        Param[1] = (byte)(config >> 8);
        Param[0] = (byte)config;
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)18, (short)2, Param, (short)0, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    /**
     * Subcommand 0 with lockval as two bytes, high byte first: 0x1234 goes out as 0x12, 0x34. The
     * reply size is 1.
     */
    protected void Hitachi_ReadLock(String ID, DLRFIDTag tag, short lockval) throws DLRFIDException
    {
        byte[] Param = new byte[2];
        
        Param[0] = (byte)((lockval & 0xff00) >> 8);
        Param[1] = (byte)(lockval & 0x00ff);
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)0, (short)2, Param, (short)1);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }
    
    /**
     * Subcommand 0 with the mode AVP added.
     */
    protected void Hitachi_ReadLock(String ID, DLRFIDTag tag, short lockval, int mode) throws DLRFIDException
    {
        byte[] Param = new byte[2];
        
        Param[0] = (byte)((lockval & 0xff00) >> 8);
        Param[1] = (byte)(lockval & 0x00ff);
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)0, (short)2, Param, (short)1, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }
    
    /**
     * Subcommand 1 with a 4-byte prefix (mode byte, start address high and low, count) followed by
     * numwords bytes copied from datawords.
     */
    protected void Hitachi_WriteMultipleWords(String ID, DLRFIDTag tag, short mode, short startadd, byte numwords, byte[] datawords)
        throws DLRFIDException
    {
        // numwords counts the bytes copied, not 16-bit words, so datawords must hold at least
        // numwords elements. Three data bytes give a 7-byte parameter.
        byte[] Param = new byte[numwords + 4];
        int i;
        Param[0] = (byte) mode;
        Param[1] = (byte) ((startadd & 0xff00) >> 8);
        Param[2] = (byte) (startadd & 0x00ff);
        Param[3] = numwords;
        for(i = 0; i < numwords; i++)
            Param[i + 4] = datawords[i];

        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)1, (short)Param.length, Param, (short)0);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }
    
    /**
     * Same payload, with the extra int sent as the mode AVP.
     */
    protected void Hitachi_WriteMultipleWords(String ID, DLRFIDTag tag, short mode, short startadd, byte numwords, byte[] datawords, int inout)
        throws DLRFIDException
    {
        byte[] Param = new byte[numwords + 4];
        int i;
        Param[0] = (byte) mode;
        Param[1] = (byte) ((startadd & 0xff00) >> 8);
        Param[2] = (byte) (startadd & 0x00ff);
        Param[3] = numwords;
        for(i = 0; i < numwords; i++)
            Param[i + 4] = datawords[i];
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)1, (short)Param.length
                , Param, (short)0, inout);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    /**
     * Subcommand 2 with six bytes: bmode, then startadd as four bytes high first, then datawords.
     * A startadd of 0x01020304 goes out as 0x01, 0x02, 0x03, 0x04.
     */
    protected void Hitachi_BlockLock(String ID, DLRFIDTag tag, byte bmode, int startadd, byte datawords)
        throws DLRFIDException
    {
        byte[] Param = new byte[6];
        Param[0] = bmode;
        // ~0x00ffffff keeps only the top byte. The arithmetic shift may fill with ones, but the
        // byte cast drops them.
        Param[1] = (byte)((~0x00ffffff & startadd) >> 24);
        Param[2] = (byte)((0x00ff0000 & startadd) >> 16);
        Param[3] = (byte)((0x0000ff00 & startadd) >> 8);
        Param[4] = (byte)(startadd & 0x000000ff);
        Param[5] = datawords;
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)2, (short)Param.length
                , Param, (short)0);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    /**
     * Same six-byte payload, with the mode AVP added.
     */
    protected void Hitachi_BlockLock(String ID, DLRFIDTag tag, byte bmode, int startadd, byte datawords, int mode)
        throws DLRFIDException
    {
        byte[] Param = new byte[6];
        Param[0] = bmode;
        Param[1] = (byte)((~0x00ffffff & startadd) >> 24);
        Param[2] = (byte)((0x00ff0000 & startadd) >> 16);
        Param[3] = (byte)((0x0000ff00 & startadd) >> 8);
        Param[4] = (byte)(startadd & 0x000000ff);
        Param[5] = datawords;
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)2, (short)Param.length
                , Param, (short)0, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    /**
     * Same six-byte payload as the block lock, with subcommand 3 and a reply size of 1.
     */
    protected void Hitachi_BlockReadLock(String ID, DLRFIDTag tag, byte bmode, int startadd, byte datawords)
        throws DLRFIDException
    {
        byte[] Param = new byte[6];
        Param[0] = bmode;
        Param[1] = (byte)((~0x00ffffff & startadd) >> 24);
        Param[2] = (byte)((0x00ff0000 & startadd) >> 16);
        Param[3] = (byte)((0x0000ff00 & startadd) >> 8);
        Param[4] = (byte)(startadd & 0x000000ff);
        Param[5] = datawords;
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)3, (short)Param.length
                , Param, (short)1);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    /**
     * Subcommand 3 with the mode AVP added.
     */
    protected void Hitachi_BlockReadLock(String ID, DLRFIDTag tag, byte bmode, int startadd, byte datawords, int mode)
        throws DLRFIDException
    {
        byte[] Param = new byte[6];
        Param[0] = bmode;
        Param[1] = (byte)((~0x00ffffff & startadd) >> 24);
        Param[2] = (byte)((0x00ff0000 & startadd) >> 16);
        Param[3] = (byte)((0x0000ff00 & startadd) >> 8);
        Param[4] = (byte)(startadd & 0x000000ff);
        Param[5] = datawords;
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)3, (short)Param.length
                , Param, (short)1, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }
    
    /**
     * Subcommand 4 with two zero parameter bytes, returning up to 16 reply bytes.
     */
    protected byte[] Hitachi_GetSystemInfo(String ID, DLRFIDTag tag) throws DLRFIDException
    {
        byte[] Param = new byte[2];
        
        try
        {
            return CCMD_EPC_C1G2(ID, tag, (short)4, (short)2, Param, (short)16);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    /**
     * Subcommand 4 with the mode AVP added.
     */
    protected byte[] Hitachi_GetSystemInfo(String ID, DLRFIDTag tag
            , int mode) throws DLRFIDException
    {
        byte[] Param = new byte[2];
        
        try
        {
            return CCMD_EPC_C1G2(ID, tag, (short)4, (short)2, Param, (short)16
                    , mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    /**
     * Subcommand 5 with the level byte and then 1 or 0 for enabled. No reply data is expected.
     */
    protected void Hitachi_SetAttenuate(String ID, DLRFIDTag tag, byte level, boolean enabled) throws DLRFIDException
    {
        byte[] Param = new byte[2];

        Param[0] = level;
        if(enabled)
            Param[1] = 0x01;
        else
            Param[1] = 0x00;
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)5, (short)2, Param, (short)0);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }
    
    /**
     * Subcommand 5 with the mode AVP added.
     */
    protected void Hitachi_SetAttenuate(String ID, DLRFIDTag tag, byte level, boolean enabled, int mode) throws DLRFIDException
    {
        byte[] Param = new byte[2];

        Param[0] = level;
        if(enabled)
            Param[1] = 0x01;
        else
            Param[1] = 0x00;
        try
        {
            CCMD_EPC_C1G2(ID, tag, (short)5, (short)2, Param, (short)0, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    /**
     * Mode variant of CustomCMD_EPC_C1G2; the mode goes out as AVP 115.
     */
    protected byte[] CustomCMD_EPC_C1G2(String ID, DLRFIDTag tag, byte cmd, 
        short size_param, byte[] param, short size_reply, int mode) throws DLRFIDException
    {
        short c = (short)cmd;
        try
        {
           return CCMD_EPC_C1G2(ID, tag, c, size_param, param, size_reply, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    /**
     * Subcommand 6 with a zero byte followed by value.
     */
    protected void Fujitsu_Refresh(String ID, DLRFIDTag tag, byte value) throws DLRFIDException
    {
        byte[] Param = new byte[2];
        
        Param[0] = 0x00;
        Param[1] = value;
        try
        {
            CustomCMD_EPC_C1G2(ID, tag, (byte)6, (short)2, Param, (short)0);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }
    
    /**
     * Subcommand 6 with the mode AVP added.
     */
    protected void Fujitsu_Refresh(String ID, DLRFIDTag tag, byte value, int mode) throws DLRFIDException
    {
        byte[] Param = new byte[2];
        
        Param[0] = 0x00;
        Param[1] = value;
        try
        {
            CustomCMD_EPC_C1G2(ID, tag, (byte)6, (short)2, Param, (short)0, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    /**
     * Subcommand 7 with eight bytes: address high and low, a zero byte, lockValue, then pwd high
     * byte first. The bank argument is not placed in the payload.
     */
    protected void Fujitsu_ChgWordLock(String ID, DLRFIDTag tag, byte bank, short address, byte lockValue, int pwd) throws DLRFIDException
    {
        byte[] Param = new byte[8];
        
        Param[0] = (byte)((address & 0xff00) >> 8);
        Param[1] = (byte)(address & 0x00ff);
        Param[2] = 0x00;
        Param[3] = lockValue;
        Param[4] = (byte)((~0x00ffffff & pwd) >> 24);
        Param[5] = (byte)((0x00ff0000 & pwd) >> 16);
        Param[6] = (byte)((0x0000ff00 & pwd) >> 8);
        Param[7] = (byte)(pwd & 0x000000ff);
        try
        {
            CustomCMD_EPC_C1G2(ID, tag, (byte)7, (short)8
                    , Param, (short)0);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }
    
    /**
     * Same eight-byte payload, with the mode AVP added.
     */
    protected void Fujitsu_ChgWordLock(String ID, DLRFIDTag tag, byte bank, short address, byte lockValue, int pwd, int mode) throws DLRFIDException
    {
        byte[] Param = new byte[8];
        
        Param[0] = (byte)((address & 0xff00) >> 8);
        Param[1] = (byte)(address & 0x00ff);
        Param[2] = 0x00;
        Param[3] = lockValue;
        Param[4] = (byte)((~0x00ffffff & pwd) >> 24);
        Param[5] = (byte)((0x00ff0000 & pwd) >> 16);
        Param[6] = (byte)((0x0000ff00 & pwd) >> 8);
        Param[7] = (byte)(pwd & 0x000000ff);
        try
        {
            CustomCMD_EPC_C1G2(ID, tag, (byte)7, (short)8
                    , Param, (short)0, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }

    /**
     * Subcommand 8 with ten bytes: a zero, bank, blockMask as four bytes high first, then pwd as
     * four bytes high first.
     */
    protected void Fujitsu_ChgBlockLock(String ID, DLRFIDTag tag, byte bank, int blockMask, int pwd, int mode) throws DLRFIDException
    {
        byte[] Param = new byte[10];

        Param[0] = 0x00;
        Param[1] = bank;
        Param[2] = (byte)((blockMask & 0xff000000) >> 24);
        Param[3] = (byte)((blockMask & 0x00ff0000) >> 16);
        Param[4] = (byte)((blockMask & 0x0000ff00) >> 8);
        Param[5] = (byte)(blockMask & 0x000000ff);
        Param[6] = (byte)((~0x00ffffff & pwd) >> 24);
        Param[7] = (byte)((0x00ff0000 & pwd) >> 16);
        Param[8] = (byte)((0x0000ff00 & pwd) >> 8);
        Param[9] = (byte)(pwd & 0x000000ff);
        
        try
        {
            CustomCMD_EPC_C1G2(ID, tag, (byte)8, (short)10, Param, (short)0, mode);
        }
        catch(DLRFIDException ex)
        {
            throw new DLRFIDException(ex.toString());
        }
    }



	/* Fujitsu Block Lock, custom command 0x08 */
	protected void Fujitsu_ChgBlockLock(String AntennaName, DLRFIDTag Tag,
			byte passwordType, int AccessPassword, int KillPassword)
			throws DLRFIDException {
		// Also subcommand 8, with a different ten-byte layout: byte 0 stays 0, then passwordType,
		// the access password and the kill password, each high byte first.
		short cmd;
		byte[] args = new byte[10]; // flags + type + 4 access pass + 4 kill pass
		byte idx = 0;
		// Skipping index 0 leaves it at its default 0, so the first written byte lands at index 1.
		idx += 1;
		args[idx++] = passwordType;
		// access password
		args[idx++] = (byte) ((AccessPassword & 0xFF000000) >> 24);
		args[idx++] = (byte) ((AccessPassword & 0x00FF0000) >> 16);
		args[idx++] = (byte) ((AccessPassword & 0x0000FF00) >> 8);
		args[idx++] = (byte) (AccessPassword & 0x000000FF);
		// kill password
		args[idx++] = (byte) ((KillPassword & 0xFF000000) >> 24);
		args[idx++] = (byte) ((KillPassword & 0x00FF0000) >> 16);
		args[idx++] = (byte) ((KillPassword & 0x0000FF00) >> 8);
		args[idx++] = (byte) (KillPassword & 0x000000FF);
		cmd = 8;
		try {
			CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd, (short) args.length,
					args, (short) 0x0);
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/* Fujitsu Read Block Lock, custom command 0x09 */
	protected byte[] Fujitsu_ReadBlockLock(String AntennaName, DLRFIDTag Tag,
			byte Flags) throws DLRFIDException {
		// Subcommand 9 with a zero byte and Flags, returning up to 2 reply bytes.
		byte[] args = new byte[2];
		args[0] = 0;
		args[1] = Flags;
		short cmd = 9;
		byte[] ans2;
		try {

			ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					(short) args.length, args, (short) 2);
			return ans2;
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	// with extension flags
	protected byte[] Fujitsu_ReadBlockLock(String AntennaName, DLRFIDTag Tag,
			byte Flags, int ext) throws DLRFIDException {
		// Subcommand 9 with the extension value sent as the mode AVP.
		byte[] args = new byte[2];
		args[0] = 0;
		args[1] = Flags;
		short cmd = 9;
		byte[] ans2;
		try {

			ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					(short) args.length, args, (short) 0x02, ext);
			return ans2;
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/* Fujitsu Change Block Group Password, custom command 0x0A */
	protected void Fujitsu_ChgBlockGroupPassword(String AntennaName,
			DLRFIDTag Tag, byte passwordPointer, int AccessPassword,
			int KillPassword) throws DLRFIDException {
		// Subcommand 10 with the same layout as the five-argument block lock: zero, pointer,
		// access password, kill password.
		short cmd;
		byte[] args = new byte[10]; // flags + pointer + 4 access pass + 4 kill pass
		byte idx = 0;
		idx += 1;
		args[idx++] = passwordPointer;
		// access password
		args[idx++] = (byte) ((AccessPassword & 0xFF000000) >> 24);
		args[idx++] = (byte) ((AccessPassword & 0x00FF0000) >> 16);
		args[idx++] = (byte) ((AccessPassword & 0x0000FF00) >> 8);
		args[idx++] = (byte) (AccessPassword & 0x000000FF);
		// kill password
		args[idx++] = (byte) ((KillPassword & 0xFF000000) >> 24);
		args[idx++] = (byte) ((KillPassword & 0x00FF0000) >> 16);
		args[idx++] = (byte) ((KillPassword & 0x0000FF00) >> 8);
		args[idx++] = (byte) (KillPassword & 0x000000FF);
		cmd = 10;
		try {
			CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd, (short) args.length,
					args, (short) 0x00);
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/* Fujitsu Change Block Group Password, custom command 0x0A, with extension flags */
	protected void Fujitsu_ChgBlockGroupPassword(String AntennaName,
			DLRFIDTag Tag, byte passwordPointer, int AccessPassword,
			int KillPassword, int ext) throws DLRFIDException {
		// Subcommand 10 with the extension value sent as the mode AVP.
		short cmd;
		byte[] args = new byte[10]; // flags + pointer + 4 access pass + 4 kill pass
		byte idx = 0;
		idx += 1;
		args[idx++] = passwordPointer;
		// access password
		args[idx++] = (byte) ((AccessPassword & 0xFF000000) >> 24);
		args[idx++] = (byte) ((AccessPassword & 0x00FF0000) >> 16);
		args[idx++] = (byte) ((AccessPassword & 0x0000FF00) >> 8);
		args[idx++] = (byte) (AccessPassword & 0x000000FF);
		// kill password
		args[idx++] = (byte) ((KillPassword & 0xFF000000) >> 24);
		args[idx++] = (byte) ((KillPassword & 0x00FF0000) >> 16);
		args[idx++] = (byte) ((KillPassword & 0x0000FF00) >> 8);
		args[idx++] = (byte) (KillPassword & 0x000000FF);
		cmd = 10;
		try {
			CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd, (short) args.length,
					args, (short) 0x00, ext);
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	// Burst write arguments:
	// Byte 0 Bank
	// Byte 1-2 Word offset (MSB first)
	// Byte 3 Word count
	// Byte 4.. Data
	// The first byte of the answer is returned.

	/* Fujitsu Burst Write, custom command 0x0B */
	protected byte Fujitsu_BurstWrite(String AntennaName, DLRFIDTag Tag,
			byte bank, short WordOffSet, byte WordCount, byte[] data_in)
			throws DLRFIDException {
		// Subcommand 11 with a 4-byte header and WordCount bytes copied from data_in. The
		// parameter size is 4 + WordCount, so 8 for a WordCount of 4. Returns the first reply
		// byte.
		byte[] data_out;
		short beans;
		short cmd;
		// The copy below uses WordCount as a byte count, so data_in must hold at least that many
		// bytes.
		beans = (short) (4 + WordCount);
		data_out = new byte[beans];
		data_out[0] = bank;
		data_out[1] = (byte) ((WordOffSet & 0xFF00) >> 8);
		data_out[2] = (byte) (WordOffSet & 0xFF);
		data_out[3] = WordCount;

		System.arraycopy(data_in, 0, data_out, 4, WordCount);
		cmd = 11;
		try {

			byte[] ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					beans, data_out, (short) 0x01);
			return ans2[0];
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}

	}

	// with extension flags
	protected byte Fujitsu_BurstWrite(String AntennaName, DLRFIDTag Tag,
			byte bank, short WordOffSet, byte WordCount, byte[] data_in, int ext)
			throws DLRFIDException {
		// Same payload as the previous burst write, with the extension value sent as the mode AVP.
		byte[] data_out;
		short beans;
		short cmd;
		beans = (short) (4 + WordCount);
		data_out = new byte[beans];
		data_out[0] = bank;
		data_out[1] = (byte) ((WordOffSet & 0xFF00) >> 8);
		data_out[2] = (byte) (WordOffSet & 0xFF);
		data_out[3] = WordCount;

		System.arraycopy(data_in, 0, data_out, 4, WordCount);
		cmd = 11;
		try {

			byte[] ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					beans, data_out, (short) 0x01, ext);
			return ans2[0];
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}

	}

	// Burst erase arguments:
	// Byte 0 Bank
	// Byte 1-2 Word offset (MSB first)
	// Byte 3 Word count
	// The first byte of the answer is returned.

	/* Fujitsu Burst Erase, custom command 0x0C */
	protected byte Fujitsu_BurstErase(String antennaName, DLRFIDTag Tag,
			byte bank, short wordOffsetUW, byte WordCount)
			throws DLRFIDException {
		// Subcommand 12 with bank, offset high and low, and WordCount. Returns the first of up to
		// 2 reply bytes.
		byte[] args = new byte[4];
		args[0] = bank; // Bank
		args[1] = (byte) ((wordOffsetUW & 0xFF00) >> 8); // Word Offset Upper
		// byte MSB
		args[2] = (byte) (wordOffsetUW & 0xFF); // Word Offset Lower byte LSB
		args[3] = WordCount; // Word Count
		try {

			byte[] ans2 = CustomCMD_EPC_C1G2(antennaName, Tag,
					(byte) 12, (short) args.length, args,
					(short) 0x02);
			return ans2[0];
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	// with extension flags
	protected byte Fujitsu_BurstErase(String antennaName, DLRFIDTag Tag,
			byte bank, short wordOffsetUW, byte WordCount, int ext)
			throws DLRFIDException {
		// Subcommand 12 with the extension value sent as the mode AVP.
		byte[] args = new byte[4];
		args[0] = bank; // Bank
		args[1] = (byte) ((wordOffsetUW & 0xFF00) >> 8); // Word Offset Upper
		// byte MSB
		args[2] = (byte) (wordOffsetUW & 0xFF); // Word Offset Lower byte LSB
		args[3] = WordCount; // Word Count
		try {

			byte[] ans2 = CustomCMD_EPC_C1G2(antennaName, Tag,
					(byte) 12, (short) args.length, args,
					(short) 0x02, ext);
			return ans2[0];
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/*
	 * EM4325 Get UID, custom command 0x13.
	 * Return data:
	 * Byte 1 Length
	 * Byte 2-(Length+1) UID
	 */
	protected byte[] EM4325_GetUID(String AntennaName, DLRFIDTag Tag)
			throws DLRFIDException {
		// Subcommand 19 with no parameters and up to 13 reply bytes. The first reply byte gives
		// the UID length and the UID follows it, so a reply of 5 and then five bytes returns those
		// five bytes.
		short cmd;
		cmd = 19;
		try {
			byte[] ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					(short) 0, null, (short) 0x000D);

			byte[] ret = new byte[ans2[0]];
			for (int i = 0; i < ret.length; i++) {
				ret[i] = ans2[i + 1];
			}
			return ret;
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	// with extension flags
	protected byte[] EM4325_GetUID(String AntennaName, DLRFIDTag Tag, int ext)
			throws DLRFIDException {
		// Same UID request, with the extension value sent as the mode AVP.
		short cmd;
		cmd = 19;
		try {
			byte[] ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					(short) 0, null, (short) 0x000D, ext);

			byte[] ret = new byte[ans2[0]];
			for (int i = 0; i < ret.length; i++) {
				ret[i] = ans2[i + 1];
			}
			return ret;
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/*
	 * EM4325 Get Sensor Data, custom command 0x14.
	 * Return data
	 * Byte 1-3 Sensordata
	 * Byte 4-6 UNIX_UTC
	 * Byte 9 Length (only with the UID option)
	 * Byte 10-(Length+9) UID (only with the UID option)
	 */
	protected EM4325TagData EM4325_GetSensorData(String AntennaName,
			DLRFIDTag Tag, boolean option_UID, boolean option_UTC)
			throws DLRFIDException {
		// Subcommand 20 with one option byte: 0x01 asks for the UID and 0x02 for the UTC part. The
		// reply size is 8, or 21 when the UID is requested.
		short cmd = 20;
		byte[] args = new byte[1];
		int returndata_size = 8;
		EM4325TagData tagdata;
		if (option_UID) {
			args[0] = 0x01;
			// 8 + 13 = 21 reply bytes when the UID is included.
			returndata_size += 13;
		}
		if (option_UTC) {
			args[0] |= 0x02;
		}
		try {

			byte[] ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					(short) args.length, args, (short) returndata_size);
			tagdata = new EM4325TagData();
			// Three sensor bytes go into a four-byte array, leaving its last byte 0. The three UTC
			// bytes, taken from indexes 3 to 5, are stored the same way.
			byte[] sensordata = new byte[4];
			for (int i = 0; i < 3; i++) {
				sensordata[i] = ans2[i];
			}
			byte[] unix = new byte[4];
			for (int i = 0; i < 3; i++) {
				unix[i] = ans2[i + 3];
			}
			byte[] ret_uid = null;
			if (option_UID) {
				// The UID length sits at index 8 and the UID starts at index 9.
				ret_uid = new byte[ans2[8]];
				for (int i = 0; i < ret_uid.length; i++) {
					ret_uid[i] = ans2[i + 9];
				}
			}
			tagdata.SetSensordata(sensordata);
			tagdata.SetUTC(unix);
			tagdata.SetUID(option_UID ? ret_uid : null);
			return tagdata;
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/** EM4325 SPI request, custom command 0x15 */
	protected byte[] EM4325_SendSPI(String AntennaName, DLRFIDTag Tag,
			byte CMDadd, byte[] data_in, int ReplySize) throws DLRFIDException {
		// Subcommand 21 with the payload [data length, CMDadd, data...]. Three data bytes give a
		// 5-byte parameter.
		byte[] data_out;
		short beans;
		short cmd;
		beans = (short) (2 + data_in.length);
		data_out = new byte[beans];
		// The count is narrowed to a byte, so 255 data bytes send 0xFF and 256 send 0.
		data_out[0] = (byte) data_in.length; // number of bytes to write
		data_out[1] = CMDadd;
		System.arraycopy(data_in, 0, data_out, 2, data_in.length);
		cmd = 21;
		try {
			return CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					beans, data_out,
					(short) ReplySize);
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	// with extension flags
	protected byte[] EM4325_SendSPI(String AntennaName, DLRFIDTag Tag,
			byte CMDadd, byte[] data_in, int ReplySize, int ext)
			throws DLRFIDException {
		// Same payload as SendSPI, with the extension value sent as the mode AVP.
		byte[] data_out;
		short beans;
		short cmd;
		beans = (short) (2 + data_in.length);
		data_out = new byte[beans];
		data_out[0] = (byte) data_in.length; // number of bytes to write
		data_out[1] = CMDadd;
		System.arraycopy(data_in, 0, data_out, 2, data_in.length);
		cmd = 21;
		try {
			return CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					beans, data_out,
					(short) ReplySize, ext);
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/* EM4325 Reset Alarms, custom command 0x16 */
	protected void EM4325_ResetAlarms(String AntennaName, DLRFIDTag Tag, int ext)
			throws DLRFIDException {
		// Subcommand 22 with no parameters and no reply data; only the mode variant exists.
		short cmd;
		cmd = 22;
		try {
			CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd, (short) 0, null,
					(short) 0x00, ext);
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/**
	 * ISO 18000-6C Broadcast Sync, custom command 0x17, sent without antenna
	 * and tag.
	 * */
	protected void ISO180006C_BroadcastSync(byte[] data_in)
			throws DLRFIDException {
		// Subcommand 23 without source or tag AVPs. The declared parameter size is always 4, while
		// the data AVP carries data_in as given.
		short beans;
		short cmd;
		beans = (short) (4);

		cmd = 23;
		try {
			CustomCMD_EPC_C1G2(null, null, (byte) cmd, beans, data_in,
					(short) 0x00);
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/** IDS SL900A Initialize, custom command 0x18 */
	protected void IDS_SL900A_Initialize(String AntennaName, DLRFIDTag Tag,
			short send_value, short receive_value) throws DLRFIDException {
		// Subcommand 24 with four bytes: send_value and receive_value, each high byte first.
		byte[] data_out;
		short beans;
		short cmd;
		beans = (short) (2 + 2);

		data_out = new byte[4];
		// >>> promotes the short to int first. The byte cast keeps bits 8 to 15, which are the
		// high byte even for negative values.
		data_out[0] = (byte) (send_value >>> 8);
		data_out[1] = (byte) (send_value & 0xFF);
		data_out[2] = (byte) (receive_value >>> 8);
		data_out[3] = (byte) (receive_value & 0xFF);

		cmd = 24;
		try {
			CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd, beans,
					data_out, (short) 0x00);
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/** IDS SL900A Set Log, custom command 0x19 */
	protected void IDS_SL900A_SetLog(String AntennaName, DLRFIDTag Tag,
			int value) throws DLRFIDException {
		// Subcommand 25 with a zero byte and the low 24 bits of value, high first. Value
		// 0x12345678 goes out as 0x00, 0x34, 0x56, 0x78.
		byte[] data_out;
		short beans;
		short cmd;
		beans = (short) (2 + 2);

		data_out = new byte[4];
		data_out[0] = (byte) (0x00);
		data_out[1] = (byte) (((value) >>> 16) & 0xFF);
		data_out[2] = (byte) (((value) >>> 8) & 0xFF);
		data_out[3] = (byte) ((value) & 0xFF);

		cmd = 25;
		try {
			CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd, beans,
					data_out, (short) 0x00);
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/** IDS SL900A Start Log, custom command 0x1A */
	protected void IDS_SL900A_StartLog(String AntennaName, DLRFIDTag Tag,
			int value) throws DLRFIDException {
		// Subcommand 26 with all four bytes of value, high first.
		byte[] data_out;
		short beans;
		short cmd;
		beans = (short) (2 + 2);

		data_out = new byte[4];
		data_out[0] = (byte) (((value) >>> 24) & 0xFF);
		data_out[1] = (byte) (((value) >>> 16) & 0xFF);
		data_out[2] = (byte) (((value) >>> 8) & 0xFF);
		data_out[3] = (byte) (((value) >>> 0) & 0xFF);

		cmd = 26;
		try {
			CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd, beans,
					data_out, (short) 0x00);
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/* IDS SL900A End Log, custom command 0x1B */
	protected void IDS_SL900A_EndLog(String AntennaName, DLRFIDTag Tag)
			throws DLRFIDException {
		// Subcommand 27 with no parameters and no reply data.
		short beans;
		short cmd;
		beans = (short) 0;
		cmd = 27;
		try {
			CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd, beans,
					null, (short) 0x00);
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/**
	 * IDS SL900A Get Log State, custom command 0x1D; returns 9 bytes, or 20
	 * bytes when extended
	 */
	protected byte[] IDS_SL900A_GetLogState(String AntennaName, DLRFIDTag Tag,
			boolean isExtend) throws DLRFIDException {
		// Subcommand 29 with [0, 1] for the extended state or [0, 0] otherwise. The extended form
		// asks for and returns 20 bytes; the normal form asks for up to 10 and returns the first
		// 9.
		byte[] data_out;
		byte[] ret;
		byte[] ans2;
		short beans;
		short cmd;
		data_out = new byte[2];

		int returndata_size;
		if (isExtend) {
			data_out[0] = (byte) 0x00;
			data_out[1] = (byte) 0x01;
			ret = new byte[20];
			returndata_size = 20;
		} else {
			data_out[0] = (byte) 0x00;
			data_out[1] = (byte) 0x00;
			ret = new byte[9];
			returndata_size = 10;
		}
		beans = (short) (2 + 0);
		cmd = 29;
		try {
			ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					beans, data_out, (short) returndata_size);
			System.arraycopy(ans2, 0, ret, 0, ret.length);
			return ret;
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/** IDS SL900A Get Sensor Value, custom command 0x1C; returns 2 bytes. */
	protected byte[] IDS_SL900A_GetSensorValue(String AntennaName,
			DLRFIDTag Tag, byte flag) throws DLRFIDException {
		// Subcommand 28 with a zero byte and flag, returning up to 2 bytes.
		IDSTagData itd = new IDSTagData();
		byte[] data_out;
		byte[] ans2;
		short beans;
		short cmd;
		data_out = new byte[2];
		data_out[0] = 0x00;
		data_out[1] = flag;
		beans = (short) (2 + 0);
		cmd = 28;
		try {
			ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					beans, data_out, (short) 0x02);
			return ans2;
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/** Oridao Begin, custom command 0x1E */
	protected short Oridao_Begin(String AntennaName, DLRFIDTag Tag)
			throws DLRFIDException {
		// Subcommand 30 with no parameters. The two reply bytes form a big-endian short, so 0x01,
		// 0x02 gives 258.
		short cmd;
		cmd = 30;

		try {
			byte[] ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					(short) 0, null, (short) 0x02);
			// & 0xFF keeps the low byte's sign out of the upper bits, while the high byte carries
			// the sign: 0xFF, 0xFE gives -2.
			return (short) ((ans2[0] << 8) + (ans2[1] & 0xFF));

		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}

	}

	// with extension flags
	protected short Oridao_Begin(String AntennaName, DLRFIDTag Tag, int ext)
			throws DLRFIDException {
		// Subcommand 30 with the extension value sent as the mode AVP; the reply is decoded the
		// same way.
		short cmd;
		cmd = 30;

		try {
			byte[] ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					(short) 0, null, (short) 0x02, ext);
			return (short) ((ans2[0] << 8) + (ans2[1] & 0xFF));

		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/*
	 * Oridao Command, custom command 0x1F. The command data is rounded up to
	 * an even number of bytes and sent after a 6-byte header.
	 */
	protected byte[] Oridao_Command(String AntennaName, DLRFIDTag Tag,
			short CMD_code, short CMD_bits, byte[] data_in, short ResData_bits)
			throws DLRFIDException {
		// Subcommand 31. CMD_bits is rounded up to whole bytes and then to an even byte count. A
		// 6-byte header (CMD_bits, ResData_bits and CMD_code, each high byte first) goes in front.
		// For 20 bits that is 3 bytes, rounded to 4, so 10 in total.
		byte[] data_out;
		short beans;
		short cmd;
		beans = (short) (CMD_bits / 8);

		if ((CMD_bits % 8) != 0) {
			beans += 1;
		}

		if ((beans % 2) != 0) {
			beans += 1;
		}

		beans += 6;
		data_out = new byte[beans];

		data_out[0] = (byte) (CMD_bits >>> 8);
		data_out[1] = (byte) (CMD_bits & 0xFF);
		data_out[2] = (byte) (ResData_bits >>> 8);
		data_out[3] = (byte) (ResData_bits & 0xFF);
		data_out[4] = (byte) (CMD_code >>> 8);
		data_out[5] = (byte) (CMD_code & 0xFF);

		// Copies beans - 6 bytes, so data_in must hold at least the rounded count: 4 in the 20-bit
		// example.
		System.arraycopy(data_in, 0, data_out, 6, beans - 6);

		cmd = 31;
		try {
			byte[] res;
			// Reply bits are truncated to whole bytes, so 20 bits allow 2 bytes.
			short res_bytes = (short) (ResData_bits / 8);

			res = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd, beans,
					data_out, res_bytes);

			return res;

		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/* Oridao End, custom command 0x20 */
	protected void Oridao_End(String AntennaName, DLRFIDTag Tag)
			throws DLRFIDException {
		// Subcommand 32 with no parameters and no reply data.
		short cmd;

		cmd = 32;

		try {
			CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd, (short) 0, null,
					(short) 0x00);
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}

	}

	// OPERATION DIRECTLY TO READER

	/**
	 * @brief Return current definition of the Regional Regulation in the
	 *        Reader.
	 * @return DLRFIDRFRegulations value of the Reader's RF Regulation.
	 * @throws DLRFIDException
	 *             thrown If the call returns a negative status
	 */
	public DLRFIDRFRegulations GetRFRegulation() throws DLRFIDException {
		// Reads the regulation as the 2-byte AVP 119 and wraps it in DLRFIDRFRegulations.
		short TID;
		short RFRegulation;
		String Status;

		DLRFIDOutPacket OutPkt = new DLRFIDOutPacket();
		TID = OutPkt.AddHeader();
		OutPkt.SetPacketLength((short) (OutPkt.AddCommand(GETRFREGULATION_COMMAND) + 10));

		if (!Buffer.SendPacket(OutPkt)) {
			throw new DLRFIDException("@ Communication Error");
		}

		DLRFIDInPacket InPkt = Buffer.GetPacket(TID, GETRFREGULATION_COMMAND);

		if (InPkt == null) {
			throw new DLRFIDException("@ Communication Error");
		}

		try {
			RFRegulation = InPkt.getShortAVP(AVP_RF_REGULATION);
			Status = InPkt.getAVPStatus();
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}

		if (!Status.equals("Status_OK")) {
			throw new DLRFIDException(Status);
		}

		return new DLRFIDRFRegulations(RFRegulation);
	}

	/**
	 * @brief Set the Regional Regulation in the Reader.
	 * @param Regulation
	 *            to be set in the Reader.
	 * @throws DLRFIDException
	 *             thrown If the call returns a negative status
	 */
	public void SetRFRegulation(DLRFIDRFRegulations Regulation)
			throws DLRFIDException {
		// Sends the regulation's short value in AVP 119. The packet is 10 + 8 + 8 = 26 bytes.
		short TID;
		short CommLenght = 0;
		String Status;

		DLRFIDOutPacket OutPkt = new DLRFIDOutPacket();
		TID = OutPkt.AddHeader();
		CommLenght = OutPkt.AddCommand(SETRFREGULATION_COMMAND);
		CommLenght += OutPkt.AddShortAVP(AVP_RF_REGULATION, Regulation.getshortValue());
		OutPkt.SetPacketLength((short) (10 + CommLenght));

		if (!Buffer.SendPacket(OutPkt)) {
			throw new DLRFIDException("@ Communication Error");
		}

		DLRFIDInPacket InPkt = Buffer.GetPacket(TID, SETRFREGULATION_COMMAND);

		if (InPkt == null) {
			throw new DLRFIDException("@ Communication Error");
		}

		Status = InPkt.getAVPStatus();

		if (!Status.equals("Status_OK")) {
			throw new DLRFIDException(Status);
		}
	}

	/**
	 * @brief Return the RF Channel profile in the Reader.
	 * @return short Channel ID
	 * @throws DLRFIDException
	 *             thrown If the call returns a negative status
	 */
	public short GetRFChannel() throws DLRFIDException {
		// Reads the channel profile as the 2-byte AVP 120.
		short TID;
		short RFChannel;
		String Status;

		DLRFIDOutPacket OutPkt = new DLRFIDOutPacket();
		TID = OutPkt.AddHeader();
		OutPkt.SetPacketLength((short) (OutPkt.AddCommand(GETCHANNEL_COMMAND) + 10));

		if (false == Buffer.SendPacket(OutPkt)) {
			throw new DLRFIDException("@ Communication Error");
		}

		DLRFIDInPacket InPkt = Buffer.GetPacket(TID, GETCHANNEL_COMMAND);

		if (InPkt == null) {
			throw new DLRFIDException("@ Communication Error");
		}

		try {
			RFChannel = InPkt.getShortAVP(AVP_RFCHANNEL);
			Status = InPkt.getAVPStatus();
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}

		if (false == Status.equals("Status_OK")) {
			throw new DLRFIDException(Status);
		}

		return RFChannel;
	}

	/**
	 * @brief Set the RF Channel profile in the Reader.
	 * @param RFC_ID
	 *            Channel ID to be set in the Reader.
	 * @throws DLRFIDException
	 *             thrown If the call returns a negative status
	 */
	public void SetRFChannel(short RFC_ID) throws DLRFIDException {
		// Sends the channel ID as the 2-byte AVP 120, the id that GetRFChannel reads back.
		short TID;
		short CommLenght;
		String Status;

		DLRFIDOutPacket OutPkt = new DLRFIDOutPacket();
		TID = OutPkt.AddHeader();
		CommLenght = OutPkt.AddCommand(SETCHANNEL_COMMAND);
		CommLenght += OutPkt.AddShortAVP(AVP_RFCHANNEL, RFC_ID);
		OutPkt.SetPacketLength((short) (CommLenght + 10));

		if (false == Buffer.SendPacket(OutPkt)) {
			throw new DLRFIDException("@ Communication Error");
		}

		DLRFIDInPacket InPkt = Buffer.GetPacket(TID, SETCHANNEL_COMMAND);

		if (InPkt == null) {
			throw new DLRFIDException("@ Communication Error");
		}

		Status = InPkt.getAVPStatus();

		if (false == Status.equals("Status_OK")) {
			throw new DLRFIDException(Status);
		}
	}

	/**
	 * @brief Return the LBTMode profile in the Reader.
	 * @return short Value of the LBT mode
	 * @throws DLRFIDException
	 *             thrown If the call returns a negative status
	 */
	public short GetLBTMode() throws DLRFIDException {
		// Reads the LBT mode from the 2-byte AVP 87.
		short TID;
		short LBTMode;
		String Status;

		DLRFIDOutPacket OutPkt = new DLRFIDOutPacket();
		TID = OutPkt.AddHeader();
		OutPkt.SetPacketLength((short) (10 + OutPkt.AddCommand(GETLBTMODE_COMMAND)));

		if (false == Buffer.SendPacket(OutPkt)) {
			throw new DLRFIDException("@ Communication Error");
		}

		DLRFIDInPacket InPkt = Buffer.GetPacket(TID, GETLBTMODE_COMMAND);

		if (InPkt == null) {
			throw new DLRFIDException("@ Communication Error");
		}

		try {
			LBTMode = InPkt.getShortAVP((short) 87);
			Status = InPkt.getAVPStatus();
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}

		if (false == Status.equals("Status_OK")) {
			throw new DLRFIDException(Status);
		}

		return LBTMode;
	}

	/**
	 * @brief Set the LBT mode for the Reader.
	 * @param LBTMode
	 *            Value the LBT mode for the Reader.
	 * @throws DLRFIDException
	 *             thrown If the call returns a negative status
	 */
	public void SetLBTMode(short LBTMode) throws DLRFIDException {

		// Sends the mode as the 2-byte AVP 87, the id that GetLBTMode reads back.
		short TID;
		short CommLenght = 0;
		String Status;

		DLRFIDOutPacket OutPkt = new DLRFIDOutPacket();
		TID = OutPkt.AddHeader();
		CommLenght = OutPkt.AddCommand(SETLBTMODE_COMMAND);
		CommLenght += OutPkt.AddShortAVP((short) 87, LBTMode);
		OutPkt.SetPacketLength((short) (10 + CommLenght));

		if (false == Buffer.SendPacket(OutPkt)) {
			throw new DLRFIDException("@ Communication Error");
		}

		DLRFIDInPacket InPkt = Buffer.GetPacket(TID, SETLBTMODE_COMMAND);

		if (InPkt == null) {
			throw new DLRFIDException("@ Communication Error");
		}

		Status = InPkt.getAVPStatus();

		if (false == Status.equals("Status_OK")) {
			throw new DLRFIDException(Status);
		}

	}

	/**
	 * @brief Reset current session involving the Antenna.
	 * @param Antenna
	 *            name of the antenna
	 * @throws DLRFIDException
	 *             thrown If the call returns a negative status
	 */
	protected void ResetSession(String Antenna) throws DLRFIDException {

		// Resets the session on the source named in AVP 251.
		short TID;
		short CommLenght = 0;
		String Status;

		DLRFIDOutPacket OutPkt = new DLRFIDOutPacket();
		TID = OutPkt.AddHeader();
		CommLenght = OutPkt.AddCommand(RESETSESSION_COMMAND);
		CommLenght += OutPkt.AddStringAVP((short) 251, Antenna);
		OutPkt.SetPacketLength((short) (10 + CommLenght));

		if (false == Buffer.SendPacket(OutPkt)) {
			throw new DLRFIDException("@ Communication Error");
		}

		DLRFIDInPacket InPkt = Buffer.GetPacket(TID, RESETSESSION_COMMAND);

		if (InPkt == null) {
			throw new DLRFIDException("@ Communication Error");
		}

		Status = InPkt.getAVPStatus();

		if (!Status.equals("Status_OK")) {
			throw new DLRFIDException(Status);
		}
	}

	/**
	 * @brief Request the Data from a communication Channel running in the
	 *        Reader.
	 * @param Channel
	 *            DLRFIDChannel
	 * @return the buffered notifications, or null when there are none
	 * @throws DLRFIDException
	 *             thrown If the call returns a negative status
	 */
	@Deprecated
	public DLRFIDNotify[] GetChannelData(DLRFIDChannel Channel)
			throws DLRFIDException {

		// Requests a channel's buffered reports and parses them with getReportBufferAVP. Returns
		// null when there are none.
		short TID;
		short CommLenght;

		DLRFIDOutPacket OutPkt = new DLRFIDOutPacket();
		TID = OutPkt.AddHeader();
		CommLenght = OutPkt.AddCommand(GETCHANNELDATA_COMMAND);
		CommLenght += OutPkt.AddStringAVP((short) 30, Channel.GetName());
		OutPkt.SetPacketLength((short) (CommLenght + 10));

		if (!Buffer.SendPacket(OutPkt)) {
			throw new DLRFIDException("@ Communication Error");
		}

		DLRFIDInPacket InPkt = Buffer.GetPacket(TID, GETCHANNELDATA_COMMAND);

		if (InPkt == null) {
			throw new DLRFIDException("@ Communication Error");
		}
		try {
			ArrayList<DLRFIDNotify> al = InPkt.getReportBufferAVP();
			int notifyQty = al.size();
			if (notifyQty > 0) {
				DLRFIDNotify notifyArray[] = new DLRFIDNotify[notifyQty];
				for (int i = 0; i < notifyArray.length; i++) {
					notifyArray[i] = al.remove(0);
				}
				return notifyArray;
			}
			return null;
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}

	}



  /**
   * Switches the RF field with the 2-byte AVP 95; the value is sent as given.
   */
  @Deprecated
  public void _SetRFOnOff(short onOff) throws DLRFIDException
  {
    DLRFIDOutPacket   Packet = new DLRFIDOutPacket();
    short             ProgressID;
    short             Length;
    DLRFIDInPacket    iPacket;
    String            status;

    ProgressID = Packet.AddHeader();
    Length = (short)(Packet.AddCommand(RFONOFF_COMMAND) + 10);
    Length += Packet.AddShortAVP(AVP_RFONOFF, onOff);
    Packet.SetPacketLength(Length);

    if (!Buffer.SendPacket(Packet)) throw new DLRFIDException("@ Communication Error");
    iPacket = Buffer.GetPacket(ProgressID, RFONOFF_COMMAND);
    if(iPacket == null) throw new DLRFIDException("@ Communication Error");

    status = iPacket.getAVPStatus();
    if(!status.equals("Status_OK")) throw new DLRFIDException(status);
  }

  /**
   * The argument goes out as AVP 30, the channel-name id, and the reply's 2-byte AVP 87 is
   * returned as is.
   */
  protected short GetChannelStatus(String SourceName) throws DLRFIDException
  {
    DLRFIDOutPacket   Packet = new DLRFIDOutPacket();
    short             ProgressID;
    short             Length;
    DLRFIDInPacket    iPacket;
    short             ChannelStatus;
    String            status;

    ProgressID = Packet.AddHeader();
    Length = (short)(Packet.AddCommand(GETCHANNELSTATUS_COMMAND) + 10);
    Length += Packet.AddStringAVP((short)30, SourceName);
    Packet.SetPacketLength(Length);

    if (!Buffer.SendPacket(Packet)) throw new DLRFIDException("@ Communication Error");
    iPacket = Buffer.GetPacket(ProgressID, GETCHANNELSTATUS_COMMAND);
    if(iPacket == null) throw new DLRFIDException("@ Communication Error");

    try{
      ChannelStatus = iPacket.getShortAVP((short)87);
      status = iPacket.getAVPStatus();
    } catch (DLRFIDException e) {
      throw new DLRFIDException(e.toString());
    }
    if(!status.equals("Status_OK")) throw new DLRFIDException(status);

    return ChannelStatus;
  }

  @Deprecated
  public void SetReaderOPtions(short structOptions) throws DLRFIDException
  {
  	//do nothing
  }

  /**
   * Reads the direction register as the 4-byte AVP 105, the same id used for the I/O values.
   */
  public int GetIODirection() throws DLRFIDException
  {
    DLRFIDOutPacket   Packet = new DLRFIDOutPacket();
    short             ProgressID;
    short             Length;
    DLRFIDInPacket    iPacket;
    int               direction;
    String            status;

    ProgressID = Packet.AddHeader();
    Length = (short)(Packet.AddCommand(GETIODIRECTION_COMMAND) + 10);
    Packet.SetPacketLength(Length);

    if (!Buffer.SendPacket(Packet)) throw new DLRFIDException("@ Communication Error");
    iPacket = Buffer.GetPacket(ProgressID, GETIODIRECTION_COMMAND);
    if(iPacket == null) throw new DLRFIDException("@ Communication Error");

    try{
      direction = iPacket.getIntAVP(AVP_IOREGISTER);
      status = iPacket.getAVPStatus();
    } catch (DLRFIDException e) {
      throw new DLRFIDException(e.toString());
    }
    if(!status.equals("Status_OK")) throw new DLRFIDException(status);

    return direction;
  }

  /**
   * Writes the direction register as the 4-byte AVP 105.
   */
  public void SetIODIRECTION(int direction) throws DLRFIDException
  {
    DLRFIDOutPacket   Packet = new DLRFIDOutPacket();
    short             ProgressID;
    short             Length;
    DLRFIDInPacket    iPacket;
    String            status;

    ProgressID = Packet.AddHeader();
    Length = (short)(Packet.AddCommand(SETIODIRECTION_COMMAND) + 10);
    Length += Packet.AddIntAVP(AVP_IOREGISTER, direction);
    Packet.SetPacketLength(Length);

    if (!Buffer.SendPacket(Packet)) throw new DLRFIDException("@ Communication Error");
    iPacket = Buffer.GetPacket(ProgressID, SETIODIRECTION_COMMAND);
    if(iPacket == null) throw new DLRFIDException("@ Communication Error");

    status = iPacket.getAVPStatus();
    if(!status.equals("Status_OK")) throw new DLRFIDException(status);
  }

  /**
   * Sends five 4-byte AVPs in a fixed order: baud rate, data bits, stop bits, parity and flow
   * control. The packet is 18 + 5 × 10 = 68 bytes.
   */
  public void SetRS232(int baudRate, int bitsNum, int stopBits, DLRFIDRS232Constants parity, DLRFIDRS232Constants flowControl) throws DLRFIDException
  {
    DLRFIDOutPacket   Packet = new DLRFIDOutPacket();
    short             ProgressID;
    short             Length;
    DLRFIDInPacket    iPacket;
    String            status;

    ProgressID = Packet.AddHeader();
    Length = (short)(Packet.AddCommand(SETRS232_COMMAND) + 10);
    Length += Packet.AddIntAVP(AVP_BAUDRATE, baudRate);
    Length += Packet.AddIntAVP(AVP_DATABIT, bitsNum);
    Length += Packet.AddIntAVP(AVP_STOPBITS, stopBits);
    Length += Packet.AddIntAVP(AVP_PARITY, parity.getIntValue());
    Length += Packet.AddIntAVP(AVP_FLOWCONTROL, flowControl.getIntValue());
    Packet.SetPacketLength(Length);

    if (!Buffer.SendPacket(Packet)) throw new DLRFIDException("@ Communication Error");
    iPacket = Buffer.GetPacket(ProgressID, SETRS232_COMMAND);
    if(iPacket == null) throw new DLRFIDException("@ Communication Error");

    status = iPacket.getAVPStatus();
    if(!status.equals("Status_OK")) throw new DLRFIDException(status);
  }

  /**
   * Sends a select or unselect over the tag population: the operation in AVP 102, the offset in
   * AVP 78, the length in AVP 103 and the mask in AVP 77. Returns a tag built from the id in the
   * reply.
   */
  protected DLRFIDTag GroupSelUnsel(String SourceName, DLRFIDSelUnselOptions SelOptions, short Offset, short Len, byte[] Mask) throws DLRFIDException
  {
    DLRFIDOutPacket   Packet = new DLRFIDOutPacket();
    short             ProgressID;
    short             Length;
    DLRFIDInPacket    iPacket;
    byte[]            ITSID;
    DLRFIDTag         tag;
    String            status;

    ProgressID = Packet.AddHeader();
    Length = (short)(Packet.AddCommand(GROUPSELUNSEL_COMMAND) + 10);
    Length += Packet.AddStringAVP((short)251, SourceName);
    Length += Packet.AddShortAVP(AVP_SELUNSEL_OP, SelOptions.getShortValue());
    Length += Packet.AddShortAVP((short)78, Offset);
    Length += Packet.AddShortAVP((short)103, Len);
    Length += Packet.AddDataAVP((short)77, Mask);
    Packet.SetPacketLength(Length);

    if (!Buffer.SendPacket(Packet)) throw new DLRFIDException("@ Communication Error");
      iPacket = Buffer.GetPacket(ProgressID, GROUPSELUNSEL_COMMAND);
    if(iPacket == null) throw new DLRFIDException("@ Communication Error");

    try{
      // getDataAVP exempts AVP 17 from its length bound, so the 8 does not cap the id. The tag is
      // still given length 8 and the ISO18000-6B protocol.
      ITSID = iPacket.getDataAVP((short)17, 8);
      tag = new DLRFIDTag(ITSID, DLRFIDProtocol.DLRFID_ISO18000_6b, (short)8, GetSource(SourceName), "");
      status = iPacket.getAVPStatus();
    } catch (DLRFIDException e) {
      throw new DLRFIDException(e.toString());
    }
    if(!status.equals("Status_OK")) throw new DLRFIDException(status);

    return tag;
  }

  /**
   * Locks the reader object, the same monitor as every other synchronized reader method, not
   * LoopMutex.
   */
  protected synchronized boolean getLoopStatus()
  {
    return Loop;
  }

  protected synchronized void setLoopStatus(boolean loop)
  {
    Loop = loop;
  }

  /**
   * Holds the reader's monitor and AbortMutex while reading the flag.
   */
  protected synchronized boolean getAbortStatus()
  {
    synchronized (AbortMutex) {
      return Abort;
    }
  }

  protected synchronized void setAbortStatus(boolean abort)
  {
    synchronized (AbortMutex) {
      Abort = abort;
    }
  }

  /**
   * Body of the continuous inventory thread. It reads tags over and over, turns each into a
   * TAG_GLIMPSED DLRFIDNotify stamped with the local time, and fires an event. When the reader
   * reports the end, it clears InventoryInProgress.
   */
  private class InventoryListener implements Runnable
  {
    private DLRFIDReader TheReader;
    private short id;
    private DLRFIDLogicalSource TheSource;
    private boolean ThereIsRSSI;
    private boolean ThereIsTID;
    private boolean ThereIsXPC;
    private boolean ThereIsPC;
    private boolean IsCompact;
    private boolean IsFramed;

    /**
     * The flags arrive by position from EventInventoryTag: framed is option bit 0x2, rssi is 0x1,
     * tid 0x10, compact 0x8, xpc 0x40 and pc 0x100.
     */
    public InventoryListener(DLRFIDReader reader, DLRFIDLogicalSource source, short id, boolean framed, boolean rssi,
        boolean tid, boolean compact, boolean xpc, boolean pc) {
      TheReader = reader;
      this.id = id;
      TheSource = source;
      ThereIsRSSI = rssi;
      ThereIsTID = tid;
      ThereIsXPC = xpc;
      ThereIsPC = pc;
      IsCompact = compact;
      IsFramed = framed;
    }

    @Override
    public void run()
    {
      ArrayList<DLRFIDNotify> notifies = new ArrayList<DLRFIDNotify>();
      boolean running = true;
      DLRFIDEvent event;

      try{
        // runs until the reader marks the last tag report
        while (running) {
          // In framed mode each getFramedTag call yields one tag, so each tag gets its own event.
          if (IsFramed) {
            FramedInfo info;
            DLRFIDTag tag;
            try{
              // The flags go on by position to getFramedTag. There rssi becomes ExParam (AVP 122),
              // tid becomes ExPC (AVP 80 and 77), xpc becomes ExCRC (AVP 124) and pc becomes RSSI
              // (AVP 125).
              info = Buffer.getFramedTag(TheSource, ThereIsRSSI, ThereIsTID, IsCompact, ThereIsXPC, ThereIsPC);
              tag = info.getTag();
            } catch (Exception e) {
              // A read failure skips the round without firing an event. The loop stops on a
              // report flagged as the last one, or when the thread has been interrupted.
              if (Thread.currentThread().isInterrupted()) break;
              continue;
            }
            // The status AVP ends the loop. The tag is null in that case, so the continue below
            // leaves at the loop test.
            if (info.getResult()) running = false;
            if (tag == null) continue;
            try{
              notifies.add(new DLRFIDNotify(tag.GetId(), TheSource.GetName(), tag.GetLength(),
                  DLRFIDProtocol.DLRFID_EPC_C1G2, DLRFIDTagEventType.TAG_GLIMPSED,
                  Calendar.getInstance().getTime(), tag.GetRSSI(), tag.GetTID(), tag.GetXPC(),
                  tag.GetPC(), tag.GetReadPoint()));
            } catch (DLRFIDException e) {
              // the tag is skipped
            }
          } else {
            // In non-framed mode each round waits up to about 10 seconds for a whole reply packet
            // with the command header.
            DLRFIDInPacket packet = Buffer.GetPacket(id, NEWRAWREADID_COMMAND);
            if (packet == null) continue;
            try{
              // rssi and tid become NeedReadPoint and Discard in getNotFramedTags.
              NotFramedInfo info = packet.getNotFramedTags(TheSource, ThereIsRSSI, ThereIsTID);
              // True only for an OK status; any other status keeps the loop running.
              if (info.getResult()) running = false;
              ArrayList<DLRFIDTag> tags = info.getTags();
              int size = tags.size();
              for (int n = 0; n < size; n++) {
                DLRFIDTag tag = tags.remove(0);
                try{
                  notifies.add(new DLRFIDNotify(tag.GetId(), TheSource.GetName(), tag.GetLength(),
                      DLRFIDProtocol.DLRFID_EPC_C1G2, DLRFIDTagEventType.TAG_GLIMPSED,
                      Calendar.getInstance().getTime(), tag.GetRSSI(), tag.GetTID(),
                      tag.GetReadPoint()));
                } catch (DLRFIDException e) {
                  // the tag is skipped
                }
              }
            } catch (DLRFIDException e) {
              // the packet is skipped
            }
          }
          // Fired once per round, so listeners receive tags as they arrive rather than in one
          // batch at the end.
          event = notifies.size() == 0 ? null : new DLRFIDEvent(notifies);
          TheReader.fireDLRFIDEvent(event);
          notifies.clear();
        }
        synchronized (InventoryMutex) {
          // Reached when the loop ends. An exception caught below clears the flag there.
          TheReader.InventoryInProgress = false;
        }
      } catch (Exception e) {
        // Any other failure also ends the thread. The flag is cleared first, so InventoryAbort
        // stops waiting.
        e.printStackTrace();
        synchronized (InventoryMutex) {
          TheReader.InventoryInProgress = false;
        }
      }
    }
  }

  /**
   * Builds one request. Its backing array always has exactly the packet's size: AddHeader
   * allocates 18 bytes for header and command AVP, and each Add*AVP copies into an array grown by
   * exactly that AVP's size. SendPacket writes the whole array, so callers sum the sizes returned
   * by the Add calls to get the length for SetPacketLength.
   */
  private class DLRFIDOutPacket {
    private ByteBuffer OBuffer;
    private byte[] OutArray;
    /**
     * Counts AddHeader calls on this object. The ID actually placed in the header comes from
     * IOBuffer.
     */
    private short ProgressID;
    private int SizeOfAVP;

    public DLRFIDOutPacket() {
      ProgressID = 0;
      SizeOfAVP = 0;
    }

    /**
     * Takes the next progress ID from the shared IOBuffer counter, so Buffer must exist. The
     * header layout is 0x8001 at offset 0, the ID at 2, signature 21336 at 4, and a length
     * placeholder at 8 filled later by SetPacketLength.
     */
    public short AddHeader() {
      short ProgID;

      ProgID = Buffer.getProgressID();
      // 18 = 10 header bytes + the 8-byte command AVP. The Add*AVP methods append at the array's
      // end, so AddCommand has to come right after AddHeader, or offsets 10 to 17 would stay zero.
      OBuffer = ByteBuffer.allocate(18);
      ProgressID ++;
      OBuffer.putShort((short)0x8001);
      OBuffer.putShort(ProgID);
      OBuffer.putInt(21336);
      // Leaves the position at 10, where AddCommand writes.
      OBuffer.position(10);
      return(ProgID);
    }

    /**
     * Replaces any content with the single byte 0xAB. For one-byte packets on Bluetooth and
     * serial, SendPacket skips the flush before writing.
     */
    public void addAbort(){
      OBuffer = ByteBuffer.allocate(1);
      OBuffer.put((byte)0xAB);
    }

    /**
     * Writes the command AVP at offset 10: zero pad, length 8, protocol ID 1, then the command.
     * Returns 8 so callers can add it to the packet length.
     */
    public short AddCommand(short CommandID) {
      OBuffer.putShort((short)0x0000);
      OBuffer.putShort((short)0x0008); // AVP Length
      OBuffer.putShort((short)1); // PROTOCOL ID
      OBuffer.putShort(CommandID); // Command
      return 8;
    }

    /**
     * Appends an 8-byte AVP at the end. The array is copied into one 8 bytes longer, and the AVP
     * is written at the old capacity.
     */
    private short AddShortAVP(short AVPID, short AVPValue) {
      int pos;
      byte[] tmparray;
      byte[] newarray;

      pos = OBuffer.capacity();
      tmparray = OBuffer.array();

      newarray = new byte[pos + 8];

      System.arraycopy(tmparray, 0, newarray, 0, tmparray.length);

      OBuffer = ByteBuffer.wrap(newarray);

      OBuffer.position(pos);
      OBuffer.putShort((short)0);
      OBuffer.putShort((short)8);
      OBuffer.putShort(AVPID);
      OBuffer.putShort(AVPValue);
      return 8;
    }

    /**
     * Appends a 10-byte AVP: 6 header bytes and a big-endian int.
     */
    private short AddIntAVP(short AVPID, int AVPValue) {
      int pos;
      byte[] tmparray;
      byte[] newarray;

      pos = OBuffer.capacity();
      tmparray = OBuffer.array();

      newarray = new byte[pos + 10];

      System.arraycopy(tmparray, 0, newarray, 0, tmparray.length);

      OBuffer = ByteBuffer.wrap(newarray);

      OBuffer.position(pos);
      OBuffer.putShort((short)0);
      OBuffer.putShort((short)10);
      OBuffer.putShort(AVPID);
      OBuffer.putInt(AVPValue);
      return 10;
    }

    private short AddStringAVP(short AVPID, String AVPValue) {
      int pos;
      byte[] tmparray;
      byte[] newarray;
      byte[] zeroterm;

      pos = OBuffer.capacity();
      tmparray = OBuffer.array();
 
      // A string AVP takes 6 bytes of framing, the encoded bytes and a zero terminator, so "ab"
      // needs 9 bytes. The size counts the bytes getBytes gives, not chars.
      zeroterm = AVPValue.getBytes();
      // getBytes uses the platform default charset, so a char may take more than one byte. The AVP
      // length follows the byte count.
      newarray = new byte[zeroterm.length + pos + 7];

      System.arraycopy(tmparray, 0, newarray, 0, tmparray.length);

      OBuffer = ByteBuffer.wrap(newarray);

      OBuffer.position(pos);
      OBuffer.putShort((short)0);
      OBuffer.putShort((short)(zeroterm.length + 7));
      OBuffer.putShort(AVPID);
      OBuffer.put(zeroterm);
      OBuffer.put((byte)0);
      // The returned size matches the length written into the AVP header, so summing the returns
      // gives the packet size.
      return (short)(zeroterm.length + 7);
    }

    /**
     * Appends the bytes as they are, behind a 6-byte header. An empty array gives a 6-byte AVP,
     * and null throws NullPointerException.
     */
    private short AddDataAVP(short AVPID, byte[] AVPValue) {
      int pos;
      byte[] tmparray;
      byte[] newarray;

      pos = OBuffer.capacity();
      tmparray = OBuffer.array();
      newarray = new byte[AVPValue.length + pos + 6];

      System.arraycopy(tmparray, 0, newarray, 0, tmparray.length);

      OBuffer = ByteBuffer.wrap(newarray);

      OBuffer.position(pos);
      OBuffer.putShort((short)0);
      OBuffer.putShort((short)(AVPValue.length + 6));
      OBuffer.putShort(AVPID);
      OBuffer.put(AVPValue);
      return (short)(AVPValue.length + 6);
    }

    /**
     * Writes the total at offset 8 without checking it against the array size.
     */
    private void SetPacketLength(short packetLength) {
      OBuffer.position(8);
      OBuffer.putShort(packetLength);
    }

  }

	/**
	 * Tags parsed from one whole reply packet, plus a flag that is true when the reply's status
	 * was OK.
	 */
	private class NotFramedInfo{
		private boolean rescod;
		private ArrayList<DLRFIDTag> TagsArray;
		
		public NotFramedInfo(ArrayList<DLRFIDTag> Tags, boolean rescod){
			TagsArray = Tags;
			this.rescod = rescod;
		}
		
		public ArrayList<DLRFIDTag> getTags(){
			return TagsArray;
		}
		
		public boolean getResult(){
			return rescod;
		}
	}

	/**
	 * Parses the AVP fields of an incoming packet into tags and notifications.
	 */
    private class DLRFIDInPacket {
    /**
     * The position moves forward as each typed getter consumes an AVP. A getter that finds the
     * wrong id or size rewinds to the AVP's start and throws with the text getAVPStatus reads from
     * there. That is how a reader error status reaches the caller.
     */
    private ByteBuffer IBuffer;

    public DLRFIDInPacket(byte[] Array) {
      IBuffer = ByteBuffer.wrap(Array);
    }
    
    private void position(int pos){
      IBuffer.position(pos);
    }

    private int position(){
      return IBuffer.position();
    }

    private int capacity(){
      return IBuffer.capacity();
    }

    /**
     * Checks the 10-byte reply header: packet ID 1, the expected progress ID and signature 21336,
     * then consumes the length short. A mismatch restores the position. With fewer than 10 bytes
     * left it returns false at once.
     */
    private boolean CheckHeader(short DLRFIDProgressID) {
      short DLRFIDPacketID;
      short DLRFIDProgID;
      int DLRFIDFirma;
      int pos;
      
      pos = IBuffer.position();
      
      if (IBuffer.capacity() - pos < 10) return false;
      try {
        DLRFIDPacketID = IBuffer.getShort();
        DLRFIDProgID = IBuffer.getShort();
      } catch (BufferUnderflowException e) {
        IBuffer.position(pos);
        return false;
      }

      DLRFIDFirma = IBuffer.getInt();

      // Replies carry 1 where requests carry 0x8001.
      if (DLRFIDPacketID != 1 || DLRFIDProgID != DLRFIDProgressID || DLRFIDFirma != 21336) {
        IBuffer.position(pos);
        return false;
      }
      
      try{
        IBuffer.getShort();
      } catch (BufferUnderflowException e){
        IBuffer.position(pos);
        return false;
      }

      return true;
    }

    /**
     * Checks the command AVP after the header: a 2-byte payload (length field 8), protocol ID 1
     * and the expected command. Unlike CheckHeader, it does not rewind on a mismatch.
     */
    private boolean CheckCommand(short DLRFIDCommand) {
      short DLRFIDSubPacketLen;
      short DLRFIDProtocolID;
      short DLRFIDCommandID;
      int pos;
      
      pos = IBuffer.position();
      try{
        IBuffer.position(pos + 2);
      } catch (IllegalArgumentException e) {
        return false;
      }

      try {
        DLRFIDSubPacketLen = (short)(IBuffer.getShort() - 6);
        if (DLRFIDSubPacketLen != (short)2) return false;

        DLRFIDProtocolID = IBuffer.getShort();
        if (DLRFIDProtocolID != 1) return false;

        DLRFIDCommandID = IBuffer.getShort();
        if (DLRFIDCommandID != DLRFIDCommand) return false;
      } catch (BufferUnderflowException e) {
        return false;
      }

      return true;
    }

    /**
     * Reads an AVP with the given id whose payload is exactly 2 bytes. A buffer too short for the
     * length or id field throws "@ AVP_ERROR". A size or id mismatch rewinds and throws with the
     * status text found there.
     */
    private short getShortAVP(short AVP_ID) throws DLRFIDException{
      short DLRFIDAVPLen;
      short DLRFIDAVP;
      short retvalue;
      int pos;

      pos = IBuffer.position();
      try{
        IBuffer.position(pos + 2);
      } catch (IllegalArgumentException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
   
      try{
        DLRFIDAVPLen = (short)(IBuffer.getShort() - 6);
      } catch (BufferUnderflowException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
      // A length field of 8 gives 8 - 6 = 2 and passes.
      if (DLRFIDAVPLen != (short)2) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }

      try{
        DLRFIDAVP = IBuffer.getShort();
      } catch (BufferUnderflowException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
      if (DLRFIDAVP != AVP_ID) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }

      try{
        retvalue = IBuffer.getShort();
      } catch (BufferUnderflowException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
      
      return retvalue;
    }

    /**
     * Same as getShortAVP for a 4-byte payload, that is a length field of 10.
     */
    private int getIntAVP(short AVP_ID) throws DLRFIDException{
      short DLRFIDAVPLen;
      short DLRFIDAVP;
      int retvalue;
      int pos;

      pos = IBuffer.position();
      try{
        IBuffer.position(pos + 2);
      } catch (IllegalArgumentException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
   
      try{
        DLRFIDAVPLen = (short)(IBuffer.getShort() - 6);
      } catch (BufferUnderflowException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
      if (DLRFIDAVPLen != (short)4) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }

      try{
        DLRFIDAVP = IBuffer.getShort();
      } catch (BufferUnderflowException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
      if (DLRFIDAVP != AVP_ID) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }
        
      try{
        retvalue = IBuffer.getInt();
      } catch (BufferUnderflowException e) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }
      
      return retvalue;
    }
    
    /**
     * Reads an 8-byte payload of two ints, seconds then microseconds, and returns milliseconds.
     */
    private long getDateAVP(short AVP_ID) throws DLRFIDException{
      short DLRFIDAVPLen;
      short DLRFIDAVP;
      int sec;
      int millis;
      long retvalue;
      int pos;

      pos = IBuffer.position();
      try{
        IBuffer.position(pos + 2);
      } catch (IllegalArgumentException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
   
      try{
        DLRFIDAVPLen = (short)(IBuffer.getShort() - 6);
      } catch (BufferUnderflowException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
      if (DLRFIDAVPLen != (short)8) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }

      try{
        DLRFIDAVP = IBuffer.getShort();
      } catch (BufferUnderflowException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
      if (DLRFIDAVP != AVP_ID) {
       IBuffer.position(pos);
       throw new DLRFIDException(getAVPStatus());
      }

      try{
        sec = IBuffer.getInt();
        millis = IBuffer.getInt();
      } catch (BufferUnderflowException e) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }
      // seconds and microseconds to milliseconds
      retvalue = (long)sec * 1000 + millis / 1000;
      
      // Example: 10 seconds and 500000 microseconds give 10500 ms. The long cast before the
      // multiply keeps large second counts from overflowing int.
      return retvalue;
    }    

    /**
     * An 8-byte payload read as one big-endian long.
     */
    private long getLongAVP(short AVP_ID) throws DLRFIDException{
      short DLRFIDAVPLen;
      short DLRFIDAVP;
      long retvalue;
      int pos;

      pos = IBuffer.position();
      try{
        IBuffer.position(pos + 2);
      } catch (IllegalArgumentException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
   
      try{
        DLRFIDAVPLen = (short)(IBuffer.getShort() - 6);
      } catch (BufferUnderflowException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
      if (DLRFIDAVPLen != (short)8) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }

      try{
        DLRFIDAVP = IBuffer.getShort();
      } catch (BufferUnderflowException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
      if (DLRFIDAVP != AVP_ID) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }

      try{
        retvalue = IBuffer.getLong();
      } catch (BufferUnderflowException e) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }
      
      return retvalue;
    }
    
  /**
   * A 4-byte payload read as a big-endian IEEE float.
   */
  private float getFloatAVP(short AVP_ID) throws DLRFIDException{
      short DLRFIDAVPLen;
      short DLRFIDAVP;
      float retvalue;
      int pos;

      pos = IBuffer.position();
      try{
        IBuffer.position(pos + 2);
      } catch (IllegalArgumentException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
   
      try{
        DLRFIDAVPLen = (short)(IBuffer.getShort() - 6);
      } catch (BufferUnderflowException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
      if (DLRFIDAVPLen != (short)4) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }

      try{
        DLRFIDAVP = IBuffer.getShort();
      } catch (BufferUnderflowException e) {
        throw new DLRFIDException("@ AVP_ERROR");
      }
      if (DLRFIDAVP != AVP_ID) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }

      try{
        retvalue = IBuffer.getFloat();
      } catch (BufferUnderflowException e) {
        IBuffer.position(pos);
        throw new DLRFIDException(getAVPStatus());
      }
      
      return retvalue;
    }


		/**
		 * Reads a zero-terminated string AVP. The payload size (length field minus 6) includes the
		 * terminator and must be 1 to MaxChars. The bytes before the terminator are decoded with
		 * the platform default charset. "Ant0" has length field 11 and payload 5, so it passes a
		 * MaxChars of 5.
		 */
		private String getStringAVP (short AVP, int MaxChars)
		throws DLRFIDException
		{
			byte[] Message;
			int OldPos = this.IBuffer.position();
			
			try
			{
				this.IBuffer.position(this.IBuffer.position() + 2);
			}
			catch (IllegalArgumentException e)
			{
				throw new DLRFIDException("@ AVP_ERROR");
			}
			
			short Length = 0;
			short AVPType = 0;
			
			try
			{
				Length = (short) (this.IBuffer.getShort() - 6);
			}
			catch (BufferUnderflowException e)
			{
				throw new DLRFIDException("@ AVP_ERROR");
			}
			
			try
			{
				AVPType = this.IBuffer.getShort();
			}
			catch (BufferUnderflowException e)
			{
				throw new DLRFIDException("@ AVP_ERROR");
			}

			if (AVPType != AVP)
			{
				this.IBuffer.position(OldPos);
				throw new DLRFIDException(getAVPStatus());
			}
				
			// A payload of 0 leaves no room for the terminator. One above MaxChars rewinds and
			// throws with the status text.
			if ((Length < 1) || (Length > MaxChars))
			{
				this.IBuffer.position(OldPos);
				throw new DLRFIDException(getAVPStatus());
			}
			
			try
			{
				Message = new byte[Length-1];
				this.IBuffer.get(Message, 0, Length-1);
			}
			catch (BufferUnderflowException e)
			{
				this.IBuffer.position(OldPos);
				throw new DLRFIDException(getAVPStatus());
			}
				
			String str = new String(Message);
			
			// Skip the string terminator
			try
			{
				this.IBuffer.get(Message, 0, 1);
			}
			catch (BufferUnderflowException e) {}
			
			return str;
			
		}
		/**
		 * Reads a raw byte AVP with the given id whose payload is 0 to MaxLength bytes. AVP 17 has
		 * no upper bound.
		 */
		private byte[] getDataAVP (short AVP, int MaxLength)
		throws DLRFIDException
		{
			int OldPos = this.IBuffer.position();
		
			try
			{
				this.IBuffer.position(this.IBuffer.position() + 2);
			}
			catch (IllegalArgumentException e)
			{
				throw new DLRFIDException("@ AVP_ERROR");
			}            

			short Length = 0;
			short AVPType = 0;
			
			try
			{
				Length = (short) (this.IBuffer.getShort() - 6);
			}
			catch (BufferUnderflowException e)
			{
				throw new DLRFIDException("@ AVP_ERROR");
			}
		
			try
			{
				AVPType = this.IBuffer.getShort();
			}
			catch (BufferUnderflowException e)
			{
				throw new DLRFIDException("@ AVP_ERROR");
			}
		
			if (AVPType != AVP)
			{
				this.IBuffer.position(OldPos);
				throw new DLRFIDException(getAVPStatus());
			}
		
			// The length limit does not apply to the tag data AVP
			if ((Length < 0) || ((AVP != 17) && (Length > MaxLength)))
			{
				this.IBuffer.position(OldPos);
				throw new DLRFIDException(getAVPStatus());
			}
						
			try
			{
				byte[] Data = new byte[Length];
				this.IBuffer.get(Data, 0, Length);

				return Data;
			}
			catch (BufferUnderflowException e)
			{
				this.IBuffer.position(OldPos);
				throw new DLRFIDException(getAVPStatus());
			}
			
		}
		
		/**
		 * Same as getDataAVP but with no upper bound for any id. The compact tag parsers use it,
		 * since compact replies carry no length AVP to bound the id.
		 */
		protected byte[] getDataAVPCompact (short AVP)
		throws DLRFIDException
		{
			int OldPos = this.IBuffer.position();
		
			try
			{
				this.IBuffer.position(this.IBuffer.position() + 2);
			}
			catch (IllegalArgumentException e)
			{
				throw new DLRFIDException("@ AVP_ERROR");
			}            

			short Length = 0;
			short AVPType = 0;
			
			try
			{
				Length = (short) (this.IBuffer.getShort() - 6);
			}
			catch (BufferUnderflowException e)
			{
				throw new DLRFIDException("@ AVP_ERROR");
			}
		
			try
			{
				AVPType = this.IBuffer.getShort();
			}
			catch (BufferUnderflowException e)
			{
				throw new DLRFIDException("@ AVP_ERROR");
			}
		
			if (AVPType != AVP)
			{
				this.IBuffer.position(OldPos);
				throw new DLRFIDException(getAVPStatus());
			}
		
			// No upper length limit is checked in the compact data AVP
			if (Length < 0)
			{
				this.IBuffer.position(OldPos);
				throw new DLRFIDException(getAVPStatus());
			}
			try
			{
				byte[] Data = new byte[Length];
				this.IBuffer.get(Data, 0, Length);

				return Data;
			}
			catch (BufferUnderflowException e)
			{
				this.IBuffer.position(OldPos);
				throw new DLRFIDException(getAVPStatus());
			}
			
		}

		/**
		 * Parses a raw-read reply made of groups, each with source name (251), read point (34),
		 * timestamp (16), max length (15) and one or more tag ids (17), ended by the status AVP. A
		 * source name that does not match Source ends the groups, and the same AVP is read again
		 * as the status.
		 */
		private ArrayList<DLRFIDTag> getTagsAVP (DLRFIDLogicalSource Source)
		throws DLRFIDException
		{
			// 12 is the bound only until a length AVP is read; each group replaces it.
			short MaxLen = 12;
			String CharName = "";
			String Status = "@ Communication Error";
			// 0: logical source name, 1: tag name, 2: time, 3: max length, 4: tag, 5: error status
			int PacketState = 0;
			ArrayList<DLRFIDTag> IdList = new ArrayList<DLRFIDTag>(); 
			
			int OldPos = 0;
			
			while (this.IBuffer.position() < this.IBuffer.capacity())
			{
				switch (PacketState) 
				{

					case 0: // logical source name
					try 
					{
						OldPos = IBuffer.position();
						if (this.getStringAVP((short) 251,256).equals(Source.GetName())) 
							PacketState = 1;
						else
							throw new DLRFIDException("@ Communication Error"); 
					} 
					catch (DLRFIDException e) 
					{
					    this.IBuffer.position(OldPos);
						PacketState = 5;
					}
					break;
							
					case 1: // tag name
					try 
					{
						CharName = this.getStringAVP((short) 34,5);
						PacketState = 2;
					} 
					catch (DLRFIDException e)
					{
						throw new DLRFIDException("@ Communication Error"); 
					}
					break;
					
					case 2: // time
					try 
					{
						// The timestamp is parsed to move the position past it, but its value is
						// dropped here.
						getDateAVP(AVP_TIMESTAMP);
						PacketState = 3;
					} 
					catch (DLRFIDException e)
					{
						throw new DLRFIDException("@ Communication Error"); 
					}
					break;
					
					case 3: // max length
					try
					{						
						MaxLen = getShortAVP((short) 15);
						PacketState = 4;
					}
					catch (DLRFIDException e)
					{
						throw new DLRFIDException("@ Communication Error");  
					}
					break;
						
					case 4: // tag
					try
					{
						OldPos = IBuffer.position();
						byte[] ID = this.getDataAVP((short) 17,MaxLen);
						DLRFIDTag Tag = new DLRFIDTag (ID, (short)ID.length, Source, CharName);
						IdList.add(Tag);
						// >------------------ Stay in State ------------------<
					}
					// if the taglist is complete a DLRFIDException is thrown
					catch (DLRFIDException e)
					{
						IBuffer.position(OldPos);
						// A non-17 AVP after the ids ends the group. The rewind lets state 0 read
						// it as the next group's source name or, failing that, as the status.
						PacketState = 0;
					}
					break;
					
					case 5: // error status
					Status = getAVPStatus();
					// >------------------ Move Exit ... ------------------<
					IBuffer.position(IBuffer.capacity());
					break;
				}
		    }
	
			// A reply that ends before any status AVP leaves Status at its initial error text,
			// which is then thrown.
			if (Status.equals("Status_OK"))
				return IdList; 
			else
				throw new DLRFIDException(Status);
		}

		/**
		 * Like getTagsAVP, but each group has a protocol AVP (18) before the length and exactly
		 * one tag id, and each tag keeps its group's timestamp.
		 */
		private ArrayList<DLRFIDTag> getIDsAVP (DLRFIDLogicalSource Source)
		throws DLRFIDException
		{
			byte[] Data = null;
			short MaxLen = 12, Type = 0;
			DLRFIDProtocol Proto = DLRFIDProtocol.DLRFID_MULTYPROTOCOL;
			Date Time = null;
			String CharName = "";
			String Status = "@ Communication Error";
			// 0: logical source name, 1: tag name, 2: time, 3: protocol, 4: max length, 5: tag, 6: error status
			int PacketState = 0;

			ArrayList<DLRFIDTag> IdList = new ArrayList<DLRFIDTag>(); 
			
			int OldPos = 0;
			
			while (IBuffer.position() < IBuffer.capacity())
			{
				switch (PacketState) 
				{
					case 0: // logical source name
					try 
					{
						OldPos = IBuffer.position();
						if (this.getStringAVP((short) 251,256).equals(Source.GetName())) 
							PacketState = 1;
						else
							throw new DLRFIDException("@ Communication Error"); 
					} 
					catch (DLRFIDException e) 
					{
					    IBuffer.position(OldPos);
						PacketState = 6;
					}
					break;
							
					case 1: // tag name
					try 
					{
						CharName = this.getStringAVP((short) 34,5);
						PacketState = 2;
					} 
					catch (DLRFIDException e)
					{
						throw new DLRFIDException("@ Communication Error"); 
					}
					break;
					
					case 2: // time
					try 
					{
						Time = new Date(getDateAVP(AVP_TIMESTAMP));
						PacketState = 3;
					} 
					catch (DLRFIDException e)
					{
						throw new DLRFIDException("@ Communication Error"); 
					}
					break;
					
					case 3: // protocol
					try 
					{
						Type = getShortAVP((short) 18);						
						// Codes outside 0 to 5 keep the previous group's protocol, or
						// MULTYPROTOCOL for the first group.
						switch (Type)
						{
							case 0:
							Proto = DLRFIDProtocol.DLRFID_ISO18000_6b;
							break;
														
							case 1:
							Proto = DLRFIDProtocol.DLRFID_EPC_C1G1;
							break;
							
							case 2:
							Proto = DLRFIDProtocol.DLRFID_ISO18000_6a;
							break;
							
							case 3:
							Proto = DLRFIDProtocol.DLRFID_EPC_C1G2;
							break;
							
							case 4:
							Proto = DLRFIDProtocol.DLRFID_MULTYPROTOCOL;
							break;
							
							case 5:
							Proto = DLRFIDProtocol.DLRFID_EPC119;
							break;
						}
						PacketState = 4;
					} 
					catch (DLRFIDException e)
					{
						throw new DLRFIDException("@ Communication Error"); 
					}
					break;
					
					case 4: // max length
					try
					{						
						MaxLen = getShortAVP((short) 15);
						PacketState = 5;
					}
					catch (DLRFIDException e)
					{
						throw new DLRFIDException("@ Communication Error");  
					}
					break;
						
					case 5: // tag
					try
					{
						OldPos = IBuffer.position();
						Data = this.getDataAVP((short) 17,MaxLen);
						DLRFIDTag Tag = new DLRFIDTag (Data, Proto, (short)Data.length, Source, CharName, Time);
						IdList.add(Tag);
						// After one id the parser returns to state 0. A second id in the same
						// group would fail as a source name and be read as the status.
						PacketState = 0;
					}
					catch (DLRFIDException e)
					{
						throw new DLRFIDException("@ Communication Error");
					}
					break;
					
					case 6: // error status
					Status = getAVPStatus();
					// >-------------- Move Exit --------------<
					IBuffer.position(IBuffer.capacity());
					break;
				}
		    }
		
			if (Status.equals("Status_OK"))
				return IdList; 
			else
				throw new DLRFIDException(Status);
		}
		
		/**
		 * Extends getIDsAVP with a compact layout and optional AVPs after each id. With
		 * CompactFlag it starts in state 7, where each AVP 17 is a tag with protocol EPC C1G2,
		 * read point "Ant0" and no timestamp; otherwise groups are read as in getIDsAVP. After
		 * each id the flags add, in this order, AVP 122 (Avp122), AVP 80 with 77 (Avp80), AVP 124
		 * (Avp124) and AVP 125 (Avp125).
		 */
		private ArrayList<DLRFIDTag> getIDsAVPNew (DLRFIDLogicalSource Source, boolean CompactFlag,boolean Avp122,boolean Avp80,boolean Avp124,boolean Avp125)
				throws DLRFIDException
				{
					byte[] Data = null;
					byte[] DataOrientation = {0,0};
					byte[] DataProperties = {0,0,0,0};
					short MaxLen = 12;
					short ConfidenceLen = 4, Type = 0;
					short Confidence = 0;
					DLRFIDProtocol Proto = DLRFIDProtocol.DLRFID_MULTYPROTOCOL;
					Date Time = null;
					String CharName = "";
					String Status = "@ Communication Error";
					// 0: logical source name, 1: tag name, 2: time, 3: protocol, 4: max length, 5: tag,
					// 6: error status, 7: compact tag, 8: confidence, 9: orientation length,
					// 10: orientation data, 11: properties, 12: RSSI
					int PacketState = 0;

					ArrayList<DLRFIDTag> IdList = new ArrayList<DLRFIDTag>(); 
					
					int OldPos = 0;
					if (CompactFlag)
						PacketState = 7;
					
					while (IBuffer.position() < IBuffer.capacity())
					{
						switch (PacketState) 
						{

							case 0: // logical source name
							try 
							{
								OldPos = IBuffer.position();
								if (this.getStringAVP((short) 251,256).equals(Source.GetName())) 
									PacketState = 1;
								else
									throw new DLRFIDException("@ Communication Error"); 
							} 
							catch (DLRFIDException e) 
							{
							    IBuffer.position(OldPos);
								PacketState = 6;
							}
							break;

							case 1: // tag name
							try 
							{
								CharName = this.getStringAVP((short) 34,5);
								PacketState = 2;
							} 
							catch (DLRFIDException e)
							{
								throw new DLRFIDException("@ Communication Error"); 
							}
							break;
							
							case 2: // time
							try 
							{
								long Tim = getDateAVP(AVP_TIMESTAMP);
								Time = new Date(Tim);
								PacketState = 3;
							} 
							catch (DLRFIDException e)
							{
								throw new DLRFIDException("@ Communication Error"); 
							}
							break;
							
							case 3: // protocol
							try 
							{
								Type = getShortAVP((short) 18);						
								switch (Type)
								{
									case 0:
									Proto = DLRFIDProtocol.DLRFID_ISO18000_6b;
									break;
																
									case 1:
									Proto = DLRFIDProtocol.DLRFID_EPC_C1G1;
									break;
									
									case 2:
									Proto = DLRFIDProtocol.DLRFID_ISO18000_6a;
									break;
									
									case 3:
									Proto = DLRFIDProtocol.DLRFID_EPC_C1G2;
									break;
									
									case 4:
									Proto = DLRFIDProtocol.DLRFID_MULTYPROTOCOL;
									break;
									
									case 5:
									Proto = DLRFIDProtocol.DLRFID_EPC119;
									break;
								}
								PacketState = 4;
							} 
							catch (DLRFIDException e)
							{
								throw new DLRFIDException("@ Communication Error"); 
							}
							break;
							
							case 4: // max length
							try
							{						
								MaxLen = getShortAVP((short) 15);
								PacketState = 5;
							}
							catch (DLRFIDException e)
							{
								throw new DLRFIDException("@ Communication Error");  
							}
							break;
									
							case 7: // compact tag
							Proto = DLRFIDProtocol.DLRFID_EPC_C1G2;
							CharName = "Ant0";
							try
							{
								OldPos = IBuffer.position();
								Data = this.getDataAVPCompact((short) 17);
								// The chain picks the first enabled optional AVP. With none
								// enabled the tag is stored and the state stays 7 for the next id.
								if (Avp122)
									PacketState = 8;
									else
										if (Avp80)
											PacketState = 9;
										else
											if (Avp124)
												PacketState = 11;
											else
												if (Avp125)
													PacketState = 12;
												else
												{
													IdList.add(new DLRFIDTag (Data, Proto, (short)Data.length, Source, CharName));
													// stay in current state
												}
							}
							catch (DLRFIDException e)
							{
								// Any AVP other than 17 ends the compact list and is read as the
								// status.
								IBuffer.position(OldPos);
								PacketState = 6;
							}
							break;
									
							case 5: // tag
							try
							{
								OldPos = IBuffer.position();
								Data = this.getDataAVP((short) 17,MaxLen);
								if (Avp122)
									PacketState = 8;
								else
									if (Avp80)
										PacketState = 9;
									else
										if (Avp124)
											PacketState = 11;
										else
											if (Avp125)
												PacketState = 12;
											else
											{
												IdList.add(new DLRFIDTag (Data, Proto, (short)Data.length, Source, CharName, Time));
												if (CompactFlag) 
													PacketState = 7;
												else
													PacketState = 0;
											}
							}
							catch (DLRFIDException e)
							{
								throw new DLRFIDException("@ Communication Error");
							}
							break;
							
							case 8: // confidence
							try
							{
								Confidence = getShortAVP((short) 122);

								if (Avp80)
									PacketState = 9;
								else
									if (Avp124)
										PacketState = 11;
									else
										if (Avp125)
											PacketState = 12;
										else
										{
											IdList.add(new DLRFIDTag (Data, Proto, (short)Data.length, Source, CharName, Confidence, null, Time));
											if (CompactFlag) 
												PacketState = 7;
											else
												PacketState = 0;
										}
							}
							catch (DLRFIDException e)
							{
								throw new DLRFIDException("@ Communication Error");
							}
							break;
								
							case 9: // orientation length
							try
							{
								ConfidenceLen = getShortAVP((short) 80);

								// A zero length skips the data AVP unless 124 or 125 follow. In
								// that case an empty data AVP 77 (bound 0) is still expected.
								if (ConfidenceLen != 0 || Avp124 || Avp125)
									PacketState = 10;
								else
								{
									IdList.add(new DLRFIDTag (Data, Proto, (short)Data.length, Source, CharName, Confidence, null, Time));
									if (CompactFlag) 
										PacketState = 7;
									else
										PacketState = 0;
								}
							}
							catch (DLRFIDException e)
							{
								throw new DLRFIDException("@ Communication Error");
							}
							break;
								
							case 10: // orientation data
							try
							{
								// The bound is the length just read, so a length of 2 allows a
								// data AVP of at most 2 bytes.
								DataOrientation = this.getDataAVP((short) 77,ConfidenceLen);
													
								if (Avp124)
									PacketState = 11;
								else
									if (Avp125)
										PacketState = 12;
									else
									{
										IdList.add(new DLRFIDTag (Data, Proto, (short)Data.length, Source, CharName, Confidence, DataOrientation , Time));
										if (CompactFlag) 
											PacketState = 7;
										else
											PacketState = 0;
									}
							}
							catch (DLRFIDException e)
							{
								throw new DLRFIDException("@ Communication Error");
							}
							break;
											
							case 11: // properties
							try
							{
								// Allows up to 4 bytes for AVP 124 here and up to 2 for AVP 125
								// below.
								DataProperties = this.getDataAVP((short) 124,4);
								
								if (Avp125)
									PacketState = 12;
								else
								{
									IdList.add(new DLRFIDTag (Data, Proto, (short)Data.length, Source, CharName, Confidence, DataOrientation , DataProperties , Time));
									if (CompactFlag) 
										PacketState = 7;
									else
										PacketState = 0;
								}
								break;
							}
							catch (DLRFIDException e)
							{
								throw new DLRFIDException("@ Communication Error");
							}
									
							case 12: // RSSI
							try
							{
								byte[] DataRSSI = this.getDataAVP((short) 125,2);
								IdList.add(new DLRFIDTag (Data, Proto, (short)Data.length, Source, CharName, Confidence, DataOrientation , DataProperties , DataRSSI , Time));
								if (CompactFlag)
									PacketState = 7;
								else
									PacketState = 0;
							}
							catch (DLRFIDException e)
							{
								throw new DLRFIDException("@ Communication Error");
							}
							break;
								
							case 6: // error status
							Status = getAVPStatus();
							// >-------------- Move Exit --------------<
							IBuffer.position(IBuffer.capacity());
							break;
						}
				    }
				
					if (Status.equals("Status_OK"))
						return IdList; 
					else
						throw new DLRFIDException(Status);
				}

		/**
		 * Parses buffered reports. Each entry is max length (15), protocol (18), tag id (17),
		 * event type (14, 4 bytes), source name (251) and timestamp (16). The first entry that
		 * does not start with AVP 15 is read as the status.
		 */
		private ArrayList<DLRFIDNotify> getReportBufferAVP ()
		throws DLRFIDException
		{ 
			int EventType = 0;
			short Type = 0; 
			DLRFIDTagEventType Event = DLRFIDTagEventType.TAG_UNKNOWN;
			DLRFIDProtocol Proto = DLRFIDProtocol.DLRFID_MULTYPROTOCOL;
			byte[] Data = null;
			Date Time = null;
			String CharName = "";
			short MaxLen = 12;
			String Status = "@ Communication Error";
			// 0: max length, 1: protocol, 2: tag, 3: event type, 4: logical source name, 5: time, 6: error status
			int PacketState = 0;
			ArrayList<DLRFIDNotify> NL = new ArrayList<DLRFIDNotify>(); 

            int OldPos = 0;
			while (IBuffer.position() < IBuffer.capacity())
			{
				switch (PacketState) 
				{
					case 0: // max length
					try
					{
						OldPos = IBuffer.position();
                        MaxLen = getShortAVP((short) 15);
						PacketState = 1;
					}
					catch (DLRFIDException e)
					{
					   	IBuffer.position(OldPos);
						PacketState = 6;
					}
					break;
								
					case 1: // protocol
					try 
					{
						Type = getShortAVP((short) 18);						
						switch (Type)
						{
							case 0:
							Proto = DLRFIDProtocol.DLRFID_ISO18000_6b;
							break;
														
							case 1:
							Proto = DLRFIDProtocol.DLRFID_EPC_C1G1;
							break;
							
							case 2:
							Proto = DLRFIDProtocol.DLRFID_ISO18000_6a;
							break;
							
							case 3:
							Proto = DLRFIDProtocol.DLRFID_EPC_C1G2;
							break;
							
							case 4:
							Proto = DLRFIDProtocol.DLRFID_MULTYPROTOCOL;
							break;
							
							case 5:
							Proto = DLRFIDProtocol.DLRFID_EPC119;
							break;
						}
						PacketState = 2;
					} 
					catch (DLRFIDException e)
					{
						throw new DLRFIDException("@ Communication Error"); 
					}
					break;
								
					case 2: // tag
					try
					{
						OldPos = IBuffer.position();
                        Data = this.getDataAVP((short) 17, MaxLen);
						PacketState = 3;
					}
					catch (DLRFIDException e)
					{
						throw new DLRFIDException("@ Communication Error");
					}
					break;
							
					case 3: // event type
					try
					{
						EventType = getIntAVP(AVP_EVENTTYPE);
						// 1 is glimpsed, 3 observed and 4 lost. Any other code keeps the previous
						// entry's event, or TAG_UNKNOWN for the first entry.
						switch (EventType)
						{
							case 1:
							Event = DLRFIDTagEventType.TAG_GLIMPSED;
							break;
							
							case 3:
							Event = DLRFIDTagEventType.TAG_OBSERVED;
							break;
							
							case 4:
							Event = DLRFIDTagEventType.TAG_LOST;
							break;
						}
						PacketState = 4;
					}
					catch (DLRFIDException e)
					{
						throw new DLRFIDException("@ Communication Error");
					}
					break;
							
					case 4: // logical source name
					try 
					{
						CharName = this.getStringAVP((short) 251,256);
						PacketState = 5;
					} 
					catch (DLRFIDException e)
					{
						throw new DLRFIDException("@ Communication Error"); 
					}
					break;
								
					case 5: // time
					try
					{
						Time = new Date(getDateAVP(AVP_TIMESTAMP));
						if (Data != null)
							NL.add(new DLRFIDNotify (Data, CharName, (short)Data.length, Proto, Event , Time));
					}
					catch (DLRFIDException e)
					{
						throw new DLRFIDException("@ Communication Error");
					}
					// An entry is complete once its timestamp is read, so the next AVP starts a
					// new entry or is the status.
					PacketState = 0;
					break;
	
					case 6: // error status
					Status = getAVPStatus();
					// >-------------- Move Exit --------------<
					IBuffer.position(IBuffer.capacity());
					break;
				}
			}
			
			if (Status.equals("Status_OK"))
				return NL; 
			else
				throw new DLRFIDException(Status);
		}

		/**
		 * Reads the result AVP at the current position and maps its 2-byte code to text, with 0
		 * meaning "Status_OK". The AVP's length is read but not checked. An AVP with any other id
		 * returns "@ Internal Error!", after printing the buffer and writing the same dump to a
		 * file on device storage.
		 */
		private String getAVPStatus(){
			short currentSize,currentType;
			BufferedOutputStream bufferedStream = null;

			int pos = IBuffer.position();
			try{
				IBuffer.position(pos + 2);
			}catch(IllegalArgumentException ex){
				return "@ AVP_ERROR";
			}
			try{
				currentSize = (short)(IBuffer.getShort()-6);
				currentType = IBuffer.getShort();
			}catch(BufferUnderflowException ex){
				return "@ AVP_ERROR";
			}
			// Type 2 is AVP_RESULT.
			if(currentType != 2){
				System.out.println("Internal Error! ==> IBuffer :" );
				System.out.println(Arrays.toString(IBuffer.array()));
				System.out.println("IBuffer position: " + IBuffer.position());
				System.out.println("IBuffer currentSize e currentType: " + currentSize +" "+ currentType);
				try {
					File fl = new File("//storage//emulated//0//Download", "PorcaTRoia.txt");
					bufferedStream = new BufferedOutputStream(new FileOutputStream(fl));
					bufferedStream.write(("Internal Error! ==> IBuffer :" ).getBytes("UTF-8"));
					bufferedStream.write(Arrays.toString(IBuffer.array()).getBytes("UTF8"));
					bufferedStream.write(new String("IBuffer position: " + IBuffer.position()).getBytes("UTF-8"));
					bufferedStream.write(new String("IBuffer currentSize e currentType: " + currentSize +" "+ currentType).getBytes("UTF-8"));
					bufferedStream.close();
				}catch (Exception e){
					e.printStackTrace();
				}finally {
					if (bufferedStream != null)
						try {
							bufferedStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
				return "@ Internal Error!";
			}
			try{
				currentType = IBuffer.getShort();
			}catch(BufferUnderflowException ex){
				return "@ AVP_ERROR";
			}
			// Unlisted codes, such as 108 or 208, give "@ Generic Error".
			switch(currentType)
			{
			case 0:
				return "Status_OK";
			case 100:
				return "@ Channel Name exist";
			case 101:
				return "@ Channel address already in use";
			case 102:
				return "@ Unknown Error";
			case 103:
				return "@ Bad Channel";
			case 104:
				return "@ Invalid Source Name";
			case 105:
				return "@ Invalid Channel Name";
			case 106:
				return "@ To many Channels";
			case 107:
				return "@ To many Sources";
			case 109:	
				return "@ Source not in Channel";
			case 110:
				return "@ Bad timer value";
			case 111:
				return "@ Trigger name exist";
			case 112:
				return "@ To manu Triggers";
			case 113:
				return "@ Bad Trigger";
			case 114:
				return "@ Bad Address";
			case 115:
				return "@ Invalid Protocol";
			case 116:
				return "@ Bad Port Address";
			case 117:
				return "@ Can't connect to server";
			case 118:
				return "@ Invalid Trigger Name";
			case 119:
				return "@ Invalid Time";
			case 120:
				return "@ Source not found";
			case 121:
				return "@ Trigger not found";
			case 122:
				return "@ Channel not found";
			case 123:
				return "@ Bad ReadPoint";
			case 124:
				return "@ Channel busy";
			case 125:
				return "@ Trigger busy";
			case 126:
				return "@ Internal Filesystem error";
			case 127:
				return "@ Invalid Command";
			case 128:
				return "@ Bad Parameter's value";
			case 129:
				return "@ Notify Server not ready";
			case 200:
				return "@ Invalid parameter";
			case 201:
				return "@ Logical Source disabled";
			case 202:
				return "@ Tag not present";	
			case 203:
				return "@ Error writing in Tag";	
			case 204:
				return "@ Error Reading Tag";	
			case 205:
				return "@ Bad Tag's address";	
			case 206:
				return "@ Invalid function";	
			case 207:
				return "@ Select/Unselect error";	
			case 209:
				return "@ Tag Locked";	
			case 210:
				return "@ Unsupported";	
			case 211:
				return "@ Power Error";	
			case 212:
				return "@ Non Specific Error";	
			case 213:
				return "@ Kill Tag Error";	
			case 214:
				return "@ Channels Fulls";	
			case 215:
				return "@ Error Matching ReadPoint";	
			case 183:
				return "@ Power value out of range";	
			default:
				return "@ Generic Error";

			}

		}


		/**
		 * Parses a whole reply packet for the non-framed inventory. Groups hold source name, read
		 * point, timestamp, protocol, length and id, plus AVP 122 when NeedReadPoint is set and
		 * AVP 80 with 77 when Discard is set. Unlike the other parsers, a non-OK status does not
		 * throw; it returns result false.
		 */
		protected NotFramedInfo getNotFramedTags(DLRFIDLogicalSource Source, boolean NeedReadPoint, boolean Discard)
				throws DLRFIDException 
		{
			DLRFIDTag tmp_tag;
			byte[] epc_Code = {0,0};
			DLRFIDProtocol Type = DLRFIDProtocol.DLRFID_MULTYPROTOCOL;
			String M_ID = "";
			ArrayList<DLRFIDTag> tagsArray = new ArrayList<DLRFIDTag>();
			short epcLength = 12, RPdID = 0, epcDataLength = 0;
			String result = "@ Communication Error";
			int currentState = 0, previousPosition = 0;
			boolean rescod = false;
			byte[] epcData;
			Date tmpDate = null;

			while(IBuffer.position() < IBuffer.capacity()){

				switch(currentState){
				case 0: //Reader Name Avp
					try{
						previousPosition = IBuffer.position();
						if(!getStringAVP((short) 251, 256).equals(Source.GetName()))
							throw new DLRFIDException("@ Communication Error");
						currentState++;
					}catch(DLRFIDException ex){
						IBuffer.position(previousPosition);
						currentState = 6;
					}
					break;
				case 1: //M_ID Avp
					try{
						M_ID=getStringAVP((short) 34, 5);
						currentState++;
					}catch(DLRFIDException ex){
						throw new DLRFIDException("@ Communication Error");
					}
					break;
				case 2: // dateTime Avp
					try{
						tmpDate = new Date(getDateAVP(AVP_TIMESTAMP));
						currentState++;
					}catch(DLRFIDException ex){
						throw new DLRFIDException("@ Communication Error");
					}
					break;
				case 3: //Protocol Avp
					try{
						short protocolInt = getShortAVP((short) 18);
						switch(protocolInt)
						{
						case 1:
							Type = DLRFIDProtocol.DLRFID_EPC_C1G1;
							break;
						case 2:
							Type = DLRFIDProtocol.DLRFID_ISO18000_6a;
							break;
						case 3:
							Type = DLRFIDProtocol.DLRFID_EPC_C1G2;
							break;
						case 0:
							Type = DLRFIDProtocol.DLRFID_ISO18000_6b;
							break;
						case 4:
							Type = DLRFIDProtocol.DLRFID_MULTYPROTOCOL;
							break;
						case 5:
							Type = DLRFIDProtocol.DLRFID_EPC119;
							break;
						}
						currentState++;
					}catch(DLRFIDException ex){
						throw new DLRFIDException("@ Communication Error");
					}
					break;
				case 4: //Length AVP
					try{
						epcLength = getShortAVP((short) 15);
						currentState++;
					}catch(DLRFIDException ex){
						throw new DLRFIDException("@ Communication Error");
					}
					break;
				case 5: //EPC Code AVP
					try{
						previousPosition = IBuffer.position();
						// NeedReadPoint takes precedence; Discard is checked again after AVP 122.
						epc_Code = getDataAVP((short) 17, epcLength);
						if(NeedReadPoint)
							currentState=7;
						else if(Discard)
							currentState=9;
						else{
							tmp_tag = new DLRFIDTag(epc_Code, Type, (short) epc_Code.length, Source, M_ID);
							tagsArray.add(tmp_tag);
							currentState=0;
						}
					}catch(DLRFIDException ex){
						throw new DLRFIDException("@ Communication Error");
					}
					break;
				case 6:
					result = getAVPStatus();
					IBuffer.position(IBuffer.capacity());

					break;
				case 7:
					try{
						// RPdID keeps its value between groups, so a tag built without reading AVP
						// 122 gets the previous value or 0.
						RPdID = getShortAVP((short) 122);
						if(Discard)
							currentState=9;
						else{
							tmp_tag = new DLRFIDTag(epc_Code, Type, (short) epc_Code.length, Source, M_ID, RPdID);
							tagsArray.add(tmp_tag);
							currentState=0;
						}
					}catch(DLRFIDException ex){
						throw new DLRFIDException("@ Communication Error");
					}
					break;
				case 9: // Ep data Length
					try{
						epcDataLength = getShortAVP((short) 80);
						// A zero data length ends the group without a data AVP. Only the path
						// through state 10 attaches the timestamp.
						if(epcDataLength == 0){
							tmp_tag = new DLRFIDTag(epc_Code, Type, (short) epc_Code.length, Source, M_ID, RPdID);
							tagsArray.add(tmp_tag);
							currentState=0;
						}else	
							currentState++;
					}catch(DLRFIDException ex){
						throw new DLRFIDException("@ Communication Error");
					}
					break;
				case 10://EP Data
					try{
						epcData = getDataAVP((short) 77, epcDataLength);
						tmp_tag = new DLRFIDTag(epc_Code, Type, (short) epc_Code.length, Source, M_ID, RPdID, epcData, tmpDate);
						tagsArray.add(tmp_tag);
						currentState=0;
					}catch(DLRFIDException ex){
						throw new DLRFIDException("@ Communication Error");
					}
					break;
					
				}

			}
			// Only an OK status counts as success. A reply that ends before the status also gives
			// false.
			if(result.equals("Status_OK"))
				rescod = true;

			return new NotFramedInfo(tagsArray,rescod);

		}

  }

	/**
	 * Receive cache and send path shared by all commands. Port events append bytes to a raw
	 * buffer, and UpdateCache cuts complete packets out of it into per-progress-ID queues that
	 * commands then poll. Headerless inventory AVPs are queued under InventoryPID.
	 */
	private class IOBuffer implements BTSPPortEventListener,TCPPortEventListener {


		/**
		 * FIFO of packet buffers. dequeue and peek on an empty queue throw
		 * IndexOutOfBoundsException from LinkedList.get.
		 */
		private class DLQueue{
			private LinkedList<ByteBuffer> list;

			public DLQueue(){
				list = new LinkedList<ByteBuffer>();
			}

			public boolean isEmpty(){
				return (list.size() == 0);
			}

			public void enqueue(ByteBuffer Item){
				list.add(Item);
			}

			public ByteBuffer dequeue(){
				ByteBuffer tmp_Buffer = list.get(0);
				list.remove(0);
				return tmp_Buffer;
			}
			public ByteBuffer peek(){
				return list.get(0);
			}
		}


		/**
		 * Bytes received but not yet cut into packets, guarded by SerialBufferMutex.
		 */
		private byte[] global_rx_rowbuffer;
		/**
		 * Maps a progress ID to its queue of received packets. A PID with no pending packet has no
		 * entry.
		 */
		private Hashtable<Short,DLQueue> PacketCache;
		/**
		 * InventoryPID selects the queue for headerless AVP packets. ProgressID is the next ID
		 * that AddHeader hands out.
		 */
		private short InventoryPID,ProgressID;
		final private Object SerialBufferMutex;
		private ByteBuffer tmp_ByteBuffer,QBuffer,IBuffer,OBuffer;

		public IOBuffer()
		{
			PacketCache = new Hashtable<Short,DLQueue>();
			InventoryPID = 0;
			ProgressID=0;
			SerialBufferMutex = new Object();
		}

		/**
		 * The post-increment runs under the buffer's monitor, so IDs are distinct until the short
		 * wraps from 32767 to -32768, after 65536 packets.
		 */
		synchronized private short getProgressID(){
			return this.ProgressID++;
		}
		
		/**
		 * Appends the new bytes to the raw buffer and extracts the complete packets it now holds.
		 * SerialBufferMutex is held for the whole step, so a poll in _GetPacket never sees a
		 * half-updated cache.
		 */
		@Override
		public void onDataEvent(BTSPPortEvent Event)
		{
			byte[] newInfo = Event.getData();
			synchronized(SerialBufferMutex){
				byte[] tmp_newbuffer;
				int oldsize,oldbuflen = 0,newsize = 0;
				boolean hadoldbuffer = false;
				try{
					oldsize = (global_rx_rowbuffer == null)? 0:global_rx_rowbuffer.length;
					if(oldsize != 0){
						hadoldbuffer = true;
						oldbuflen = global_rx_rowbuffer.length;
					}
					newsize = newInfo.length;
					// An empty chunk changes nothing.
					if(newsize < 1)
						return;
					tmp_newbuffer = new byte[oldsize + newsize];
					if (hadoldbuffer) {
						System.arraycopy(global_rx_rowbuffer, 0,
								tmp_newbuffer, 0, global_rx_rowbuffer.length);
						oldbuflen = global_rx_rowbuffer.length;
					}
					System.arraycopy(newInfo, 0, tmp_newbuffer, oldbuflen,
							newsize);
					// The buffer is rebuilt at the combined size, old bytes first: 5 old bytes and
					// 3 new ones give 8.
					global_rx_rowbuffer = new byte[oldsize + newsize];
					System.arraycopy(tmp_newbuffer, 0, global_rx_rowbuffer, 0,
							tmp_newbuffer.length);
					UpdateCache();
				}catch(Exception ex){
					System.out.println(ex.toString());
				}
			}
		}

		/**
		 * TCP chunks are handled the same way as Bluetooth ones.
		 */
		@Override
		public void onDataEvent(TCPPortEvent Event)
		{
			byte[] newInfo = Event.getData();
			synchronized(SerialBufferMutex){
				byte[] tmp_newbuffer;
				int oldsize,oldbuflen = 0,newsize = 0;
				boolean hadoldbuffer = false;
				try{
					oldsize = (global_rx_rowbuffer == null)? 0:global_rx_rowbuffer.length;
					if(oldsize != 0){
						hadoldbuffer = true;
						oldbuflen = global_rx_rowbuffer.length;
					}
					newsize = newInfo.length;
					if(newsize < 1)
						return;
					tmp_newbuffer = new byte[oldsize + newsize];
					if (hadoldbuffer) {
						System.arraycopy(global_rx_rowbuffer, 0,
								tmp_newbuffer, 0, global_rx_rowbuffer.length);
						oldbuflen = global_rx_rowbuffer.length;
					}
					System.arraycopy(newInfo, 0, tmp_newbuffer, oldbuflen,
							newsize);
					global_rx_rowbuffer = new byte[oldsize + newsize];
					System.arraycopy(tmp_newbuffer, 0, global_rx_rowbuffer, 0,
							tmp_newbuffer.length);
					UpdateCache();
				}catch(Exception ex){ 
					ex.printStackTrace();
				}
			}
		}

		// Moves every complete packet of the raw buffer into PacketCache and keeps the unparsed rest
		private void UpdateCache(){
			// Must run under SerialBufferMutex. A reply packet starts with bytes 0 and 1, has zero
			// bytes at offsets 4 and 5 (the high half of signature 21336), and carries its length
			// at offset 8. Any other position is tried as a headerless AVP: a zero short followed
			// by a length of 6 or more.
			short packetlength,packetheader,PID;
			int i = 0;
			byte[] tmp_rawdata,tmp_newbuffer;
			DLQueue tmp_queue;
			// A header test needs at least 7 remaining bytes; a shorter tail waits for more data.
			while(i+6 < global_rx_rowbuffer.length){
				if(global_rx_rowbuffer[i] == 0 && global_rx_rowbuffer[i+1] == 1 && global_rx_rowbuffer[i+4] == 0 && global_rx_rowbuffer[i+5] == 0){
					// Reading the length at offset 8 needs bytes i+8 and i+9, so the scan stops to
					// wait when fewer than 11 bytes remain.
					if(i+10 >= global_rx_rowbuffer.length)
						break;
					tmp_ByteBuffer = ByteBuffer.wrap(global_rx_rowbuffer);
					tmp_ByteBuffer.position(i+8);
					packetlength = tmp_ByteBuffer.getShort();
					// A length of 0 is taken as 18, the size of a packet that carries only a
					// command.
					if(packetlength == 0)
						packetlength = 18;
					// A length below 10 cannot hold a header. The scan moves on by one byte, and
					// the bytes passed are dropped when the buffer is trimmed.
					if(packetlength < 10){
						i++;
						continue;
					}
					// An incomplete packet stops the scan and stays in the raw buffer until the
					// next event.
					if(packetlength > global_rx_rowbuffer.length-i)
						break;
					tmp_rawdata = new byte[packetlength];
					System.arraycopy(global_rx_rowbuffer, i,tmp_rawdata, 0,packetlength);
					tmp_ByteBuffer = ByteBuffer.wrap(tmp_rawdata);
					tmp_ByteBuffer.position(2);
					PID = tmp_ByteBuffer.getShort();
					tmp_ByteBuffer.rewind();
					tmp_queue = new DLQueue();
					tmp_queue.enqueue(tmp_ByteBuffer);
					// put replaces any queue already stored for this PID, so a new reply packet
					// takes the place of unread ones with the same PID.
					this.PacketCache.put(PID, tmp_queue);
					i+=packetlength;
				}
				else{
					// Inventory packet: a zero header followed by a non-zero length
					tmp_ByteBuffer = ByteBuffer.wrap(global_rx_rowbuffer);
					tmp_ByteBuffer.position(i);
					packetheader = tmp_ByteBuffer.getShort();
					packetlength = tmp_ByteBuffer.getShort();
					// Bytes that fit neither form are skipped one at a time and discarded when the
					// buffer is trimmed.
					if(packetheader != 0 || packetlength < 6){
						i++;
						continue;
					}
					if(packetlength > global_rx_rowbuffer.length-i)
						break;
					tmp_rawdata = new byte[packetlength];				
					System.arraycopy(global_rx_rowbuffer, i, tmp_rawdata, 0, packetlength);
					tmp_ByteBuffer = ByteBuffer.wrap(tmp_rawdata);
					short tmp_rxdPID = tmp_ByteBuffer.getShort();
					tmp_rxdPID = tmp_ByteBuffer.getShort();		  //Packet Length
					tmp_rxdPID = tmp_ByteBuffer.getShort();
					tmp_ByteBuffer = ByteBuffer.wrap(tmp_rawdata);
					// The AVP goes to the queue of the current InventoryPID, which
					// EventInventoryTag sets before sending.
					Short tmp_iPID = Short.valueOf(InventoryPID);
					if (!this.PacketCache.containsKey(tmp_iPID)) {
						tmp_queue = new DLQueue();
						tmp_queue.enqueue(tmp_ByteBuffer);
						this.PacketCache.put(tmp_iPID,tmp_queue);
					} else {
						try {
							// Appends to the existing queue, so AVPs stay in arrival order.
							tmp_queue = this.PacketCache.get(tmp_iPID);
							tmp_queue.enqueue(tmp_ByteBuffer);
							this.PacketCache.remove(tmp_iPID);
							this.PacketCache.put(tmp_iPID, tmp_queue);
						} catch (NullPointerException ex) {
							DLQueue tmpQueue = new DLQueue();
							tmpQueue.enqueue(tmp_ByteBuffer);
							this.PacketCache.put(tmp_iPID, tmpQueue);
						}
					}
					i+=packetlength;
				}
			}

			// Keeps only the unscanned tail: 30 bytes with 24 consumed leave 6.
			if(i!=0){
				tmp_newbuffer = new byte[global_rx_rowbuffer.length - i];
				System.arraycopy (global_rx_rowbuffer, i, tmp_newbuffer, 0, global_rx_rowbuffer.length - i);
				global_rx_rowbuffer = new byte[tmp_newbuffer.length];
				System.arraycopy (tmp_newbuffer, 0, global_rx_rowbuffer, 0, tmp_newbuffer.length);
			}
		}

		private void SetInventoryPID(short PID)
		{
			InventoryPID = PID;
		}

		private short getAVPPid()
		{
			return InventoryPID;
		}

		/**
		 * Drops all bytes received but not yet parsed; the next event starts a new raw buffer.
		 */
		protected void clearGBuffer()
		{
			synchronized(SerialBufferMutex)
			{
				this.global_rx_rowbuffer = null;
			}
		}

		/**
		 * Writes the packet's whole backing array on the current transport. Returns false on an
		 * IOException or when no transport matches. It is synchronized on the buffer, so packets
		 * sent from different threads are not interleaved.
		 */
		private synchronized boolean SendPacket(DLRFIDOutPacket Packet)
		{
			OBuffer = ByteBuffer.wrap(Packet.OBuffer.array());
			if (ConnectionType == DLRFIDPort.DLRFID_TCP) {
				try {
					OBuffer.rewind();
					TCPOut.flush();
					TCPOut.write(OBuffer.array());
					TCPOut.flush();
					return true;
				} catch (IOException ex) {
					return false;
				}
			}
			if (ConnectionType == DLRFIDPort.DLRFID_RS232) {
				try {
					OBuffer.rewind();
					byte[] dataToSend = OBuffer.array();
					// A one-byte packet, the abort byte, is written without the flush before it.
					if (OBuffer.capacity() != 1)
						RS232Out.flush();
					RS232Out.write(dataToSend);
					RS232Out.flush();
					return true;
				} catch (IOException ex) {
					return false;
				}
			}
			// The Bluetooth path does not flush after the write.
			if (ConnectionType == DLRFIDPort.DLRFID_BT) {
				try {
					OBuffer.rewind();
					byte[] dataToSend = OBuffer.array();
					if (OBuffer.capacity() != 1)
						BTOut.flush();
					BTOut.write(dataToSend);
					return true;
				} catch (IOException ex) {
					return false;
				}
			}

			return false;
		}
		
		
		/*
		 * Get ordered packet returns packet with given [pid, cmd]. It polls
		 * the receive cache up to 1000 times, 10ms apart, and returns null
		 * if no packet is found.
		 */
		private DLRFIDInPacket GetPacket(short pid, short cmd){
			// Calls through the outer Buffer field, which is this same object once Connect has
			// finished. Only an empty poll counts down. A returned packet is positioned after the
			// command AVP, at the first reply AVP.
			DLRFIDInPacket InPacket = null;
			boolean status=false;
			int Timeout=1000;
			while (status==false && Timeout>0) {
				try {
					InPacket=Buffer._GetPacket(pid,cmd);
					if (InPacket==null){
						Thread.sleep(10);
						Timeout--;
						continue;
					}
				} 
				catch (IOException e) {
					if (!e.getMessage().equals("TIMEOUT")) continue;
				}
				catch (InterruptedException e) {
					continue;
				}
				status=true;
			} 
			return InPacket;
		}
		
		
		
		/*
		 * Polls the receive cache up to 100 times, 10ms apart, for a packet
		 * with the given pid; throws if none arrives.
		 */
		private DLRFIDInPacket GetPacket(short pid) throws DLRFIDException{
			// Each try costs about 10 ms, so the 100 tries give up after about one second with an
			// exception. getFramedTag catches that exception and tries again.
			boolean status=false;
			DLRFIDInPacket InPacket = null;
			int Timeout=100;
			while (status==false && Timeout>0) {
				try {
					InPacket=Buffer._GetPacket(pid, (short) -1);
					if (InPacket==null) {
						Thread.sleep(10);
						Timeout--;
						continue;
					}
				} 
				catch (IOException e) {
					if (!e.getMessage().equals("TIMEOUT")) continue;
				} catch (InterruptedException e) {
					e.printStackTrace();
					// The interrupt flag is set again so the caller can see it. The loop then ends
					// and returns the packet, which is null here, without throwing.
					Thread.currentThread().interrupt();
				}
				status=true;
			}
			if (Timeout==0) throw new DLRFIDException();
			return InPacket;
		}
		
		/*
		 * _GetPacket extracts a Packet for the given pid if it is available on the
		 * queues of the receive buffer. When command is not -1 and does not match,
		 * the packet is queued again.
		 */
		private synchronized DLRFIDInPacket _GetPacket(short pid,short command) throws IOException{
			// Takes the oldest packet queued for pid, removes the map entry, and puts the queue
			// back only if packets remain. With command -1 the packet is returned at offset 0.
			// Otherwise the header and command AVP are checked and consumed, and a mismatching
			// packet is queued again at the tail and null returned.
			try {
				DLRFIDInPacket Packet = null;
				
				if (ConnectionType == DLRFIDPort.DLRFID_RS232) 
					synchronized (SerialBufferMutex) {
	
						if (PacketCache.containsKey(pid)){
							DLQueue PacketQueue = PacketCache.get(pid);
							ByteBuffer PPacket  = PacketQueue.dequeue();
							PacketCache.remove(new Short(pid));
							
							if (!PacketQueue.isEmpty()) { PacketCache.put(pid, PacketQueue);}
							
							Packet = new DLRFIDInPacket(PPacket.array());
							
							if (command!=-1) {
								// CheckHeader moves past the 10-byte header when it matches, which
								// puts CheckCommand on the command AVP.
								Packet.CheckHeader(pid);
								if (!Packet.CheckCommand(command)) {
			  					DLQueue Requeue = PacketCache.containsKey(pid) ? PacketCache.get(pid) : new DLQueue();
			  					Requeue.enqueue(PPacket);
			  					PacketCache.put(pid, Requeue);
			  					Packet = null;
								}
							}	
						}
					}
					
				
				if (ConnectionType == DLRFIDPort.DLRFID_BT)
				synchronized (SerialBufferMutex) {
					
					
					if (PacketCache.containsKey(pid)){
						DLQueue PacketQueue = PacketCache.get(pid);
						ByteBuffer PPacket  = PacketQueue.dequeue();
						PacketCache.remove(new Short(pid));
						
						if (!PacketQueue.isEmpty()) { PacketCache.put(pid, PacketQueue);}
						
						Packet = new DLRFIDInPacket(PPacket.array());
						
						if (command!=-1) {
							Packet.CheckHeader(pid);
							if (!Packet.CheckCommand(command)) {
								DLQueue Requeue = PacketCache.containsKey(pid) ? PacketCache.get(pid) : new DLQueue();
								Requeue.enqueue(PPacket);
								PacketCache.put(pid, Requeue);
								Packet = null;
							}
						}	
					}
				}
				
				if (ConnectionType == DLRFIDPort.DLRFID_TCP)
				synchronized (SerialBufferMutex) {
					
					
					if (PacketCache.containsKey(pid)){
						DLQueue PacketQueue = PacketCache.get(pid);
						ByteBuffer PPacket  = PacketQueue.dequeue();
						PacketCache.remove(new Short(pid));
						
						if (!PacketQueue.isEmpty()) { PacketCache.put(pid, PacketQueue);}
						
						Packet = new DLRFIDInPacket(PPacket.array());
						
						if (command!=-1) {
							Packet.CheckHeader(pid);
							if (!Packet.CheckCommand(command)) {
								DLQueue Requeue = PacketCache.containsKey(pid) ? PacketCache.get(pid) : new DLQueue();
								Requeue.enqueue(PPacket);
								PacketCache.put(pid, Requeue);
								Packet = null;
							}
						}	
					}
				}
				
				
				return Packet;
					} catch (Exception e) {
						// Any exception, including one from an empty queue, is reported as no
						// packet.
						return null;
					}
				}
				
		/**
		 * Header check on IOBuffer's own IBuffer field, with the same rules as
		 * DLRFIDInPacket.CheckHeader; 0x5358 is the same value as 21336. A short read throws
		 * IOException("BADPACKET").
		 */
		private boolean CheckHeaderInside(short pid) throws IOException{
			ByteBuffer temp=IBuffer;
			int Ppos=temp.position();
			if (temp.capacity()-Ppos<10) return false;
			short s,s2;
			int i;
			try {
				s=temp.getShort();
				s2=temp.getShort();
			} catch (BufferUnderflowException e) {
				throw new IOException("BADPACKET");
			}
			i=temp.getInt();
			if (s==1 && s2==pid && i==0x5358) {
				try {
					temp.getShort();
				} catch (BufferUnderflowException e) {
					((Buffer) temp).position(Ppos);
					throw new IOException("BADPACKET");
				}
				return true;
			} else {
				((Buffer) temp).position(Ppos);
				return false;
			}
		}
		/* CheckCmd return true
		 * Check if given cmd is in agree with packet command
		 */
		private boolean CheckCommandInside(short cmd) throws IOException{
			// Command AVP check that throws IOException("BADPACKET") for a malformed AVP and
			// returns false only for a different command.
			ByteBuffer temp=IBuffer;
			int pos=temp.position();
			short s,s2,s3;
			try {
				((Buffer) temp).position(pos+2);
			} catch (IllegalArgumentException e){
				throw new IOException("BADPACKET");
			}
			try {
				s=temp.getShort();
			} catch (BufferUnderflowException e) {
				throw new IOException("BADPACKET");
			}
			s-=6;
			if (s!=2) { throw new IOException("BADPACKET");}
			try {
				s2=temp.getShort();
			} catch (BufferUnderflowException e) {
				throw new IOException("BADPACKET");
			}
			if (s2!=1) { throw new IOException("BADPACKET");}
			try {
				s3=temp.getShort();
			} catch (BufferUnderflowException e) {
				throw new IOException("BADPACKET");
			}
			if (s3==cmd) {return true;} else {return false;}
		}
		
		/*
		 * QBuffer MUST be position at the start of a packet.
		 */
		private boolean JumpPacket(){
			// Moves QBuffer past the packet at its position using the length at offset 8. Returns
			// false after a jump, or when fewer than 10 bytes remain (the position then moves to
			// the end). Returns true when the header is cut short.
			int pos=QBuffer.position();
			int Ppos=pos;
			int limit = QBuffer.capacity();
			if (limit-pos<10) { ((Buffer) QBuffer).position(QBuffer.capacity()); return false;}
			short s,s2;
			int i;
			try {
				s=QBuffer.getShort();
				s2=QBuffer.getShort();
			} catch (BufferUnderflowException e) {
				((Buffer) QBuffer).position(Ppos);
				return true;
			}
			i=QBuffer.getInt();
			try {
				s2=QBuffer.getShort();
				((Buffer) QBuffer).position(Ppos+s2);
				return false;
			} catch (BufferUnderflowException e) {
				((Buffer) QBuffer).position(Ppos);
				return true;
			}
		}
		
		/* 
		 * Given a QBuffer ready to read this function return the packet length
		 */
		private short PacketLength(){
			// Returns the length at offset 8 of the packet at QBuffer's position and restores the
			// position. Returns 0 when fewer than 10 bytes remain, and the position then moves to
			// the end.
			int pos=QBuffer.position();
			short rt = 0;
			int Ppos=pos;
			int limit = QBuffer.capacity();
			if (limit-pos<10) { ((Buffer) QBuffer).position(QBuffer.capacity()); return rt;}
			short s,s2;
			int i;
			try {
				s=QBuffer.getShort();
				s2=QBuffer.getShort();
			} catch (BufferUnderflowException e) {
				((Buffer) QBuffer).position(Ppos);
				return rt;
			}
			i=QBuffer.getInt();
			try {
				rt=QBuffer.getShort();
				((Buffer) QBuffer).position(pos);
				return rt;
			} catch (BufferUnderflowException e) {
				((Buffer) QBuffer).position(Ppos);
				return rt;
			}
		}
		
		/**
		 * Same header rules on QBuffer. True leaves the position after the 10-byte header; false
		 * restores it.
		 */
		private boolean CheckHeader(short pid){
			int pos=QBuffer.position();
			int Ppos=pos;
			int limit = QBuffer.capacity();
			if (limit-pos<10) return false;
			short s,s2;
			int i;
			try {
				s=QBuffer.getShort();
				s2=QBuffer.getShort();
			} catch (BufferUnderflowException e) {
				((Buffer) QBuffer).position(Ppos);
				return false;
			}
			i=QBuffer.getInt();
			if (s==1 && s2==pid && i==0x5358) {
				try {
					s2=QBuffer.getShort();
				} catch (BufferUnderflowException e) {
					((Buffer) QBuffer).position(Ppos);
					return false;
				}
				return true;
			} else {
				((Buffer) QBuffer).position(Ppos);
				return false;
			}
		}
		
		/**
		 * Variant of CheckHeaderInside that takes the buffer as an argument.
		 */
		private boolean CheckHeaderInside(ByteBuffer MBuffer,short pid) throws IOException{
			ByteBuffer temp=MBuffer;
			int Ppos=temp.position();
			if (temp.capacity()-Ppos<10) return false;
			short s,s2;
			int i;
			try {
				s=temp.getShort();
				s2=temp.getShort();
			} catch (BufferUnderflowException e) {
				throw new IOException("BADPACKET");
			}
			i=temp.getInt();
			if (s==1 && s2==pid && i==0x5358) {
				try {
					s2=temp.getShort();
				} catch (BufferUnderflowException e) {
					((Buffer) temp).position(Ppos);
					throw new IOException("BADPACKET");
				}
				return true;
			} else {
				((Buffer) temp).position(Ppos);
				return false;
			}
		}
		
		/* CheckCmd return true
		 * Check if given cmd is in agree with packet command
		 */
		private boolean CheckCommand(short cmd){
			// Command AVP check on QBuffer that restores the position on every mismatch and leaves
			// it after the AVP on success.
			ByteBuffer temp = QBuffer;
			int pos = temp.position();
			short s,s2,s3;
			try {
				((Buffer) temp).position(pos+2);
			} catch (IllegalArgumentException e){
				((Buffer) temp).position(pos);
				return false;
			}
			try {
				s=temp.getShort();
			} catch (BufferUnderflowException e) {
				((Buffer) temp).position(pos);
				return false;
			}
			s-=6;
			if (s!=2) { ((Buffer) temp).position(pos); return false;}
			try {
				s2=temp.getShort();
			} catch (BufferUnderflowException e) {
				((Buffer) temp).position(pos);
				return false;
			}
			if (s2!=1) { ((Buffer) temp).position(pos); return false;}
			try {
				s3=temp.getShort();
			} catch (BufferUnderflowException e) {
				((Buffer) temp).position(pos);
				return false;
			}
			if (s3==cmd) {return true;} else {((Buffer) temp).position(pos); return false;}
		}
		
		/**
		 * Variant of CheckCommandInside that takes the buffer as an argument.
		 */
		private boolean CheckCommandInside(ByteBuffer mBuffer,short cmd) throws IOException{
			ByteBuffer temp = mBuffer;
			int pos = temp.position();
			short s,s2,s3;
			try {
				((Buffer) temp).position(pos+2);
			} catch (IllegalArgumentException e){
				throw new IOException("BADPACKET");
			}
			try {
				s=temp.getShort();
			} catch (BufferUnderflowException e) {
				throw new IOException("BADPACKET");
			}
			s-=6;
			if (s!=2) { throw new IOException("BADPACKET");}
			try {
				s2=temp.getShort();
			} catch (BufferUnderflowException e) {
				throw new IOException("BADPACKET");
			}
			if (s2!=1) { throw new IOException("BADPACKET");}
			try {
				s3=temp.getShort();
			} catch (BufferUnderflowException e) {
				throw new IOException("BADPACKET");
			}
			if (s3==cmd) {return true;} else {return false;}
		}
		
		/**
		 * Reads the length field of the last packet SendPacket wrapped in OBuffer, leaving the
		 * position unchanged.
		 */
		private short GetPacketLength() {
			short rt = 0;
			int pos = OBuffer.position();
			((Buffer) OBuffer).position(8);
			rt = OBuffer.getShort();
			((Buffer) OBuffer).position(pos);
			return rt;
		}
		
		
		/*
		 * getFramedTag reads the packets for the reader's AVP pid and extracts the
		 * tag information; the optional fields are read as selected by the flags.
		 * A packet that does not describe a tag is read for its status instead.
		 */
		private FramedInfo getFramedTag(DLRFIDLogicalSource lSource, boolean ExParam,
				boolean ExPC, boolean compact, boolean ExCRC, boolean RSSI)
				throws DLRFIDException {
			
			// Items queued under InventoryPID by UpdateCache's headerless branch are single AVPs,
			// so each state works on a freshly fetched AVP unless hold is set. States: 0 source
			// name, 1 read point, 2 timestamp, 3 protocol, 4 length, 5 id. Optional states follow:
			// 8 (AVP 122), 9 and 10 (AVP 80 and 77), 11 (AVP 124), 12 (AVP 125). State 7 is the
			// compact id and 6 the status.
			DLRFIDTag ReadTag = null;
			// A ten-byte zero placeholder. The first fetched packet replaces it before any state
			// reads it.
			DLRFIDInPacket GetTagData = new DLRFIDInPacket(new byte[] {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00});
			byte[] TagData;
			byte[] PC=null,CRC=null;
			Date PackTime=null;
			String Antenna="";
			String packet_status=null;
			short ExtParam=0,PCLength=0;
			boolean status=false;
			//when set, the current packet is read again instead of fetching a new one
			boolean hold=false;
			//Protocol related vars
			DLRFIDProtocol Protocol = DLRFIDProtocol.DLRFID_MULTYPROTOCOL;
			short PacketProtocol;
			
			TagData=new byte[] {(byte) 0x00, (byte) 0x00};
			// The queue set by SetInventoryPID, which EventInventoryTag shares with its command.
			short pid = Buffer.getAVPPid();
			short length_id=12;
			int state = 0;
			int epos=0;
			
			while (!status) {
				if (!hold) {
					boolean success=false;
					// Retries forever on the one-second timeout, so this blocks until an AVP
					// arrives or the thread is interrupted. An interrupt makes GetPacket return
					// null, which ends here with a communication error.
					while (!success) {
						try {
							GetTagData= Buffer.GetPacket(pid);
							success=true;
						} catch (DLRFIDException e) {
						}
					}
					if (GetTagData==null) {
						throw new DLRFIDException("@ Communication Error");
					}
				}

				if (compact) {
					// Compact mode goes straight to state 7 and never visits the full group
					// states.
					if (state<6) state=7;
				}
				int next;
				switch (state) {
				// A first AVP that does not match is kept (hold) and read again as the status in
				// state 6.
				case 0: try {
								//Packet title check
								epos=GetTagData.position(); if (!(GetTagData.getStringAVP((short) 251, 256).equals(lSource.GetName()))){ throw new DLRFIDException("@ Communication Error"); } next=1;
							} catch (DLRFIDException e) { GetTagData.position(epos); hold=true; next=6; }
							break;
				case 1: try { 
								//Get Antenna name
								Antenna = GetTagData.getStringAVP((short) 34, 5); next=2;
							} catch (DLRFIDException e1) {
								throw new DLRFIDException("@ Communication Error");
							}
							break;
				case 2: try {
								//Get Packet timestamp
								long l = GetTagData.getDateAVP(AVP_TIMESTAMP); PackTime = new Date(l); next=3;
							} catch (DLRFIDException e1) {
								throw new DLRFIDException("@ Communication Error");
							}
							break;
				case 3: try {
								//Get Protocol ID
								PacketProtocol = GetTagData.getShortAVP((short) 18);
								switch((int) PacketProtocol) {
									case 0: Protocol = DLRFIDProtocol.DLRFID_ISO18000_6b; break;
									case 1: Protocol = DLRFIDProtocol.DLRFID_EPC_C1G1; break;
									case 2: Protocol = DLRFIDProtocol.DLRFID_ISO18000_6a; break;
									case 3: Protocol = DLRFIDProtocol.DLRFID_EPC_C1G2; break;
									case 4: Protocol = DLRFIDProtocol.DLRFID_MULTYPROTOCOL; break;
									case 5: Protocol = DLRFIDProtocol.DLRFID_EPC119; break;
								}
							} catch (DLRFIDException e1) {
								throw new DLRFIDException("@ Communication Error");
							}
							next=4;
							break;
				case 4: try {
								//Get TagID length
								length_id = GetTagData.getShortAVP((short) 15); next=5;
							} catch (DLRFIDException e1) {
								throw new DLRFIDException("@ Communication Error");
							}
							break;
				case 5:
							try {
								//Get EPC id
								epos=GetTagData.position(); TagData = GetTagData.getDataAVP((short) 17, length_id); 
								if (ExParam) next=8;
								else if (ExPC) next=9;
								else if (ExCRC) next=11;
								else if (RSSI) next=12;
								else {
									ReadTag = new DLRFIDTag(TagData, Protocol, (short) TagData.length, lSource, Antenna);
									next=0;
								}
							} catch (DLRFIDException e) {
								throw new DLRFIDException("@ Communication Error");
							}
							break;
				case 6: 
							packet_status = GetTagData.getAVPStatus();
							GetTagData.position(GetTagData.capacity());
							next=0;
							break;
				// Compact ids have the fixed protocol EPC C1G2 and read point "Ant0". An AVP other
				// than 17 is kept and read as the status.
				case 7:		Protocol = DLRFIDProtocol.DLRFID_EPC_C1G2;
							Antenna = "Ant0";
							try {
								epos=GetTagData.position();
								TagData = GetTagData.getDataAVPCompact((short) 17);
								if (ExParam) next=8;
								else if (ExPC) next=9;
								else if (ExCRC) next=11;
								else if (RSSI) next=12;
								else {
									ReadTag = new DLRFIDTag(TagData, Protocol, (short) TagData.length, lSource, Antenna);
									next=0;
								}
							} catch (DLRFIDException e) { GetTagData.position(epos); hold=true; next=6;}
							break;
				case 8: try {
								//Get extended parameter
								ExtParam = GetTagData.getShortAVP((short) 122);
								if (ExPC) next=9;
								else if (ExCRC) next=11;
								else if (RSSI) next=12;
								else {
									ReadTag = new DLRFIDTag(TagData, Protocol, (short) TagData.length, lSource, Antenna, ExtParam);
									next=0;
								}
							} catch (DLRFIDException e) {
								throw new DLRFIDException("@ Communication Error");
							}
							break;
				case 9: try {
								//Get PC length
								PCLength = GetTagData.getShortAVP((short) 80);
								// A PC length of 0 skips the data AVP, unlike getIDsAVPNew, which
								// still expects one when 124 or 125 follow.
								if (PCLength!=0) next=10;
								else if (ExCRC) next=11;
								else if (RSSI) next=12;
								else {
									ReadTag = new DLRFIDTag(TagData, Protocol, (short) TagData.length, lSource, Antenna, ExtParam, null, PackTime);
									next=0;
								}
							} catch (DLRFIDException e) {
								throw new DLRFIDException("@ Communication Error");
							}
							break;
				case 10: try {
								//Get PC data
								PC = GetTagData.getDataAVP((short) 77, PCLength);
								if (ExCRC) next=11;
								else if (RSSI) next=12;
								else {
									ReadTag = new DLRFIDTag(TagData, Protocol, (short) TagData.length, lSource, Antenna, ExtParam, PC, PackTime);
									next=0;
								}
							} catch (DLRFIDException e) {
								throw new DLRFIDException("@ Communication Error");
							}
							break;
				case 11: try {
								//Get CRC
								CRC = GetTagData.getDataAVP((short) 124, 4);
								if (RSSI) next=12;
								else {
									ReadTag = new DLRFIDTag(TagData, Protocol, (short) TagData.length, lSource, Antenna, ExtParam, PC, CRC, PackTime);
									next=0;
								}
							} catch (DLRFIDException e) {
								throw new DLRFIDException("@ Communication Error");
							}
							break;
				case 12: try {
								//Get RSSI
								byte[] RSSIData = GetTagData.getDataAVP((short) 125, 2);
								ReadTag = new DLRFIDTag(TagData, Protocol, (short) TagData.length, lSource, Antenna, ExtParam, PC, CRC, RSSIData, PackTime);
								next=0;
							} catch (DLRFIDException e) {
								throw new DLRFIDException("@ Communication Error");
							}
							break;
				default: 
							next=state;
							break;
				}
				// Returning to state 0 means a tag was completed or the status was read; either
				// one ends this call.
				if (next==0) status=true;
				state=next;
			}
			// packet_status is set only in state 6, so a non-null value means the report ended.
			// Its text, OK or not, is not examined.
			if (packet_status==null) {
				return new FramedInfo(ReadTag, false);
			} else {
				return new FramedInfo(ReadTag, true);
			}
		}
	}

}
