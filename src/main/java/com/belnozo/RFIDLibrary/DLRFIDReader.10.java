package com.belnozo.RFIDLibrary;
import com.belnozo.BTPort.BTSPPortEvent;
import com.belnozo.BTPort.BTSPPortEventListener;
import com.belnozo.TCPPort.TCPPortEvent;
import com.belnozo.TCPPort.TCPPortEventListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;

/**
 * Reader front end. ConnectionType decides which of BTOut, RS232Out or TCPOut SendPacket writes
 * to, and Buffer collects incoming bytes from the port listeners.
 */
public final class DLRFIDReader {
	private OutputStream BTOut;
	private IOBuffer Buffer;
	private DLRFIDPort ConnectionType;
	private OutputStream RS232Out;
	private OutputStream TCPOut;

	private class DLRFIDInPacket {
		private ByteBuffer IBuffer;

		/**
		 * Reads one status AVP at the current position: it skips a short, then reads a length, a
		 * type that must be 2, and a short code. "Status_OK" is returned only for code 0, and
		 * every other result starts with "@ ".
		 */
		private String getAVPStatus(){
			short currentSize,currentType;
			BufferedOutputStream bufferedStream = null;

			int pos = IBuffer.position();
			// position() throws IllegalArgumentException past the limit, so a truncated buffer
			// yields "@ AVP_ERROR" instead of an exception.
			try{
				IBuffer.position(pos + 2);
			}catch(IllegalArgumentException ex){
				return "@ AVP_ERROR";
			}
			try{
				// The three shorts read here span 6 bytes, so a length field of 8 gives a
				// currentSize of 2. The value is only printed.
				currentSize = (short)(IBuffer.getShort()-6);
				currentType = IBuffer.getShort();
			}catch(BufferUnderflowException ex){
				return "@ AVP_ERROR";
			}
			// A wrong type returns with the position already advanced by 6 bytes. The dump below
			// is written before returning.
			if(currentType != 2){
				System.out.println("Internal Error! ==> IBuffer :" );
				System.out.println(Arrays.toString(IBuffer.array()));
				System.out.println("IBuffer position: " + IBuffer.position());
				System.out.println("IBuffer currentSize e currentType: " + currentSize +" "+ currentType);
				try {
					File fl = new File("//storage//emulated//0//Download", "PorcaTRoia.txt");
					// FileOutputStream without append truncates, so each dump replaces the
					// previous one.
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
			// Codes without a case, such as 108 or 208, fall through to "@ Generic Error".
			default:
				return "@ Generic Error";

			}

		}


		/**
		 * State machine over repeated tag records. Each record runs name, M_ID, date, protocol,
		 * EPC length and EPC, then optionally a read point (7) and data (9, 10). A status AVP (6)
		 * ends the list. A failure in states 1 to 10 throws, and a failure in state 0 is treated
		 * as the start of the status.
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

			// The loop runs to capacity, not limit. If the bytes run out before a status AVP,
			// result stays "@ Communication Error" and rescod is false.
			while(IBuffer.position() < IBuffer.capacity()){

				switch(currentState){
				case 0: //Reader Name Avp
					try{
						previousPosition = IBuffer.position();
						if(!getStringAVP((short) 251, 256).equals(Source.GetName()))
							throw new DLRFIDException("@ Communication Error");
						currentState++;
					}catch(DLRFIDException ex){
						// Rewinds so getAVPStatus reads the same bytes that failed as a name AVP.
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
						tmpDate = new Date(getDateAVP((short) 16));
						currentState++;
					}catch(DLRFIDException ex){
						throw new DLRFIDException("@ Communication Error");
					}
					break;
				case 3: //Protocol Avp
					try{
						short protocolInt = getShortAVP((short) 18);
						// An unlisted protocol value keeps the Type of the previous record, or
						// DLRFID_MULTYPROTOCOL for the first one.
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
						epc_Code = getDataAVP((short) 17, epcLength);
						// The read point is checked before Discard, so with both flags set the
						// order is EPC, then read point, then data length.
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
					// Jumping to capacity is the only normal exit once the status has been read.
					IBuffer.position(IBuffer.capacity());

					break;
				case 7:
					try{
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
				// If NeedReadPoint is false, RPdID keeps its previous value, which is 0 for the
				// first record.
				case 9: // Ep data Length
					try{
						epcDataLength = getShortAVP((short) 80);
						// A zero data length builds a tag without data or date, and the data AVP
						// is not expected.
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
			if(result.equals("Status_OK"))
				rescod = true;

			return new NotFramedInfo(tagsArray,rescod);

		}

	}
	/**
	 * Pairs the parsed tags with the status flag. The list is stored as given, not copied.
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
	 * Accumulates bytes from Bluetooth or TCP events into global_rx_rowbuffer and splits complete
	 * packets into PacketCache by PID.
	 */
	private class IOBuffer implements BTSPPortEventListener,TCPPortEventListener {


		/**
		 * FIFO of packets. dequeue and peek on an empty queue throw IndexOutOfBoundsException from
		 * LinkedList.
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


		private byte[] global_rx_rowbuffer;
		private Hashtable<Short,DLQueue> PacketCache;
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
		 * Returns the current value, then increments. After 32767 it wraps to -32768.
		 */
		synchronized private short getProgressID(){
			return this.ProgressID++;
		}
		
		@Override
		public void onDataEvent(BTSPPortEvent Event)
		{
			byte[] newInfo = Event.getData();
			// Appending and UpdateCache share SerialBufferMutex with clearGBuffer, so a clear
			// cannot happen during a split.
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
					// An empty chunk leaves the buffer untouched and skips the split.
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
					// The new bytes are already stored, so a thrown exception here keeps them for
					// the next event. Example: 5 leftover plus 3 new gives 8.
					UpdateCache();
				}catch(Exception ex){
					System.out.println(ex.toString());
				}
			}
		}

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
			short packetlength,packetheader,PID;
			int i = 0;
			byte[] tmp_rawdata,tmp_newbuffer;
			DLQueue tmp_queue;
			// At least 7 bytes must remain before a header is examined.
			while(i+6 < global_rx_rowbuffer.length){
				// Framed header: bytes 0x00 0x01 at offsets 0 and 1, and zeros at offsets 4 and 5.
				// Its first short is 1, so it never matches the inventory branch, which needs 0.
				if(global_rx_rowbuffer[i] == 0 && global_rx_rowbuffer[i+1] == 1 && global_rx_rowbuffer[i+4] == 0 && global_rx_rowbuffer[i+5] == 0){
					// The length short at offsets 8 and 9 must be readable. ByteBuffer.wrap is
					// big-endian, so 0x00 0x20 gives 32.
					if(i+10 >= global_rx_rowbuffer.length)
						break;
					tmp_ByteBuffer = ByteBuffer.wrap(global_rx_rowbuffer);
					tmp_ByteBuffer.position(i+8);
					packetlength = tmp_ByteBuffer.getShort();
					if(packetlength == 0)
						packetlength = 18;
					// A bad length skips a single byte to resync on the next position.
					if(packetlength < 10){
						i++;
						continue;
					}
					// An incomplete packet stops the scan, and its bytes are kept for the next
					// event.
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
					// put replaces any queue already stored for this PID, so only the latest
					// framed packet per PID is held.
					this.PacketCache.put(PID, tmp_queue);
					i+=packetlength;
				}
				else{
					// Inventory packet: a zero header followed by a non-zero length
					tmp_ByteBuffer = ByteBuffer.wrap(global_rx_rowbuffer);
					tmp_ByteBuffer.position(i);
					packetheader = tmp_ByteBuffer.getShort();
					packetlength = tmp_ByteBuffer.getShort();
					// The length includes the 4 header bytes read here, so values under 6 are
					// rejected as noise.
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
					// Inventory packets are filed under the PID set by SetInventoryPID, in arrival
					// order.
					Short tmp_iPID = Short.valueOf(InventoryPID);
					if (!this.PacketCache.containsKey(tmp_iPID)) {
						tmp_queue = new DLQueue();
						tmp_queue.enqueue(tmp_ByteBuffer);
						this.PacketCache.put(tmp_iPID,tmp_queue);
					} else {
						try {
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

			// Drops the consumed bytes. Example: with 30 bytes and i = 24, the 6 remaining bytes
			// become the new buffer.
			if(i!=0){
				tmp_newbuffer = new byte[global_rx_rowbuffer.length - i];
				System.arraycopy (global_rx_rowbuffer, i, tmp_newbuffer, 0, global_rx_rowbuffer.length - i);
				global_rx_rowbuffer = new byte[tmp_newbuffer.length];
				System.arraycopy (tmp_newbuffer, 0, global_rx_rowbuffer, 0, tmp_newbuffer.length);
			}
		}

		/**
		 * Only inventory packets that arrive after this call go to the new PID.
		 */
		private void SetInventoryPID(short PID)
		{
			InventoryPID = PID;
		}

		private short getAVPPid()
		{
			return InventoryPID;
		}

		/**
		 * Discards any partial packet, so the next event starts from an empty buffer.
		 */
		protected void clearGBuffer()
		{
			synchronized(SerialBufferMutex)
			{
				this.global_rx_rowbuffer = null;
			}
		}

		/**
		 * Locks on the IOBuffer instance, not on SerialBufferMutex, so a send and a receive do not
		 * wait on each other.
		 */
		private synchronized boolean SendPacket(DLRFIDOutPacket Packet)
		{
			// The whole backing array is written, regardless of the packet buffer's position or
			// limit.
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
					// A one-byte packet skips the flush before writing.
					if (OBuffer.capacity() != 1)
						RS232Out.flush();
					RS232Out.write(dataToSend);
					RS232Out.flush();
					return true;
				} catch (IOException ex) {
					return false;
				}
			}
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

			// A ConnectionType matching none of the three ports sends nothing and reports failure.
			return false;
		}
	}

}
