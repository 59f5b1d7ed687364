package com.belnozo.RFIDLibrary;

import com.belnozo.BTPort.BTSPPortEventListener;
import com.belnozo.TCPPort.TCPPortEventListener;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;

public final class DLRFIDReader {
	
	private IOBuffer Buffer;
	private DLRFIDPort ConnectionType;
	
	/**
	 * Pairs the tag read with a flag that is true when a status packet was read in its place.
	 */
	private class FramedInfo {
		private DLRFIDTag Tag=null;
		private boolean rescod = false;
		public FramedInfo(DLRFIDTag Tag,boolean rescod){
			this.Tag=Tag;
			this.rescod=rescod;
		}
		
		public DLRFIDTag getTag(){return Tag;}
		public boolean getResult(){return rescod;}
	}
	
	private class IOBuffer implements BTSPPortEventListener, TCPPortEventListener {
		private ByteBuffer IBuffer;
		private ByteBuffer OBuffer;
		private ByteBuffer QBuffer;
		/**
		 * Maps each pid to a FIFO of raw packets received for it.
		 */
		private Hashtable<Short,DLQueue> PacketCache = new Hashtable<Short, DLQueue>();
		private final Object SerialBufferMutex= new Object();
		
		
		/*
		 * Get ordered packet returns packet with given [pid, cmd]. It polls
		 * the receive cache up to 1000 times, 10ms apart, and returns null
		 * if no packet is found.
		 */
		private DLRFIDInPacket GetPacket(short pid, short cmd){
			DLRFIDInPacket InPacket = null;
			boolean status=false;
			int Timeout=1000;
			// Only polls that return null use up the budget: 1000 polls of 10ms is about 10
			// seconds, after which null is returned rather than an exception.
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
			boolean status=false;
			DLRFIDInPacket InPacket = null;
			// 100 polls of 10ms give about one second before DLRFIDException is thrown.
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
				}
				status=true;
			}
			// An interrupted sleep ends the loop with status set and returns null rather than
			// throwing; getFramedTag reports that null as a communication error.
			if (Timeout==0) throw new DLRFIDException();
			return InPacket;
		}
		
		/*
		 * _GetPacket extracts a Packet for the given pid if it is available on the
		 * queues of the receive buffer. When command is not -1 and does not match,
		 * the packet is queued again.
		 */
		private synchronized DLRFIDInPacket _GetPacket(short pid,short command) throws IOException{
			try {
				DLRFIDInPacket Packet = null;
				
				if (ConnectionType == DLRFIDPort.DLRFID_RS232) 
					synchronized (SerialBufferMutex) {
	
						if (PacketCache.containsKey(pid)){
							DLQueue PacketQueue = (DLQueue) PacketCache.get(pid);
							ByteBuffer PPacket  = PacketQueue.dequeue();
							// The key is removed and re-added only while packets remain, so
							// containsKey(pid) always means at least one packet is waiting.
							PacketCache.remove(new Short(pid));
							
							if (!PacketQueue.isEmpty()) { PacketCache.put(pid, PacketQueue);}
							
							// array() takes the whole backing array, whatever the buffer's
							// position or limit.
							Packet = new DLRFIDInPacket(PPacket.array());
							
							if (command!=-1) {
								Packet.CheckHeader(pid);
								if (!Packet.CheckCommand(command)) {
			  					DLQueue Requeue = new DLQueue();
			  					Requeue.enqueue(PPacket);
			  					PacketCache.put(pid, Requeue);
								}
							}	
						}
					}
					
				
				if (ConnectionType == DLRFIDPort.DLRFID_BT)
				synchronized (SerialBufferMutex) {
					
					
					if (PacketCache.containsKey(pid)){
						DLQueue PacketQueue = (DLQueue) PacketCache.get(pid);
						ByteBuffer PPacket  = PacketQueue.dequeue();
						PacketCache.remove(new Short(pid));
						
						if (!PacketQueue.isEmpty()) { PacketCache.put(pid, PacketQueue);}
						
						Packet = new DLRFIDInPacket(PPacket.array());
						
						if (command!=-1) {
							Packet.CheckHeader(pid);
							if (!Packet.CheckCommand(command)) {
								DLQueue Requeue = new DLQueue();
								Requeue.enqueue(PPacket);
								PacketCache.put(pid, Requeue);
							}
						}	
					}
				}
				
				if (ConnectionType == DLRFIDPort.DLRFID_TCP)
				synchronized (SerialBufferMutex) {
					
					
					if (PacketCache.containsKey(pid)){
						DLQueue PacketQueue = (DLQueue) PacketCache.get(pid);
						ByteBuffer PPacket  = PacketQueue.dequeue();
						PacketCache.remove(new Short(pid));
						
						if (!PacketQueue.isEmpty()) { PacketCache.put(pid, PacketQueue);}
						
						Packet = new DLRFIDInPacket(PPacket.array());
						
						if (command!=-1) {
							Packet.CheckHeader(pid);
							if (!Packet.CheckCommand(command)) {
								DLQueue Requeue = new DLQueue();
								Requeue.enqueue(PPacket);
								PacketCache.put(pid, Requeue);
							}
						}	
					}
				}
				
				
				return Packet;
					} catch (Exception e) {
						return null;
					}
				}
				
		/**
		 * The header is 10 bytes: short 1, short pid, int 0x5358, short length. On a match the
		 * position is left just past it; on a mismatch it is rewound. Fewer than 10 bytes before
		 * capacity returns false without moving.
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
		 * Same check as CheckHeaderInside, but on QBuffer, and it returns false where that one
		 * throws.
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
		 * Reads the length at absolute offset 8 of the packet at the start of OBuffer; the
		 * position is restored.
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
			
			DLRFIDTag ReadTag = null;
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
			short pid = Buffer.getAVPPid();
			short length_id=12;
			int state = 0;
			int epos=0;
			
			while (!status) {
				if (!hold) {
					boolean success=false;
					// Each failed GetPacket(pid) costs about one second, and this loop retries
					// without limit. The call therefore blocks until a packet for pid arrives, and
					// only a null result escapes as an error.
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

				// Compact mode skips the title and field states. It still lets state 6 run, so a
				// status packet is handled as in normal mode.
				if (compact) {
					if (state<6) state=7;
				}
				int next;
				switch (state) {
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
								long l = GetTagData.getDateAVP((short) 16); PackTime = new Date(l); next=3;
							} catch (DLRFIDException e1) {
								throw new DLRFIDException("@ Communication Error");
							}
							break;
				case 3: try {
								//Get Protocol ID
								PacketProtocol = GetTagData.getShortAVP((short) 18);
								// Codes other than 0 to 5 leave Protocol at its earlier value,
								// which starts as multi-protocol.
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
								// The optional fields are read one after another in the order
								// ExParam, PC, CRC, RSSI, so the packet must carry them in that
								// order.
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
				// Compact packets carry no antenna or protocol, so both are fixed here.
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
								// A PC length of 0 skips the PC data read, and PC stays null.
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
				if (next==0) status=true;
				state=next;
			}
			// Exactly one path ends the loop. Either a tag was built and no status was read, or
			// the status branch ran and ReadTag is still null.
			if (packet_status==null) {
				return new FramedInfo(ReadTag, false);
			} else {
				return new FramedInfo(ReadTag, true);
			}
		}

		/**
		 * FIFO of raw packets. dequeue and peek on an empty queue throw, because LinkedList.get(0)
		 * does.
		 */
		private class DLQueue {
			 private LinkedList<ByteBuffer> list = new LinkedList<ByteBuffer>();

			 public DLQueue(){}
			 
			 public boolean isEmpty(){
				 return list.size()==0;
			 }
			 
			 public void enqueue(ByteBuffer PPacket) {
			  list.add(PPacket);
			 }

			 public ByteBuffer dequeue() {
			  ByteBuffer PPacket = (ByteBuffer) list.get(0);
			  list.remove(0);
			  return PPacket;
			 }

			 public ByteBuffer peek() {
			  return (ByteBuffer) list.get(0);
			 }
		}
	   
	}
	
}
