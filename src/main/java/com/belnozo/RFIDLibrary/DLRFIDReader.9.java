package com.belnozo.RFIDLibrary;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;

public final class DLRFIDReader
{
	private IOBuffer Buffer;

	/**
	 * Parses the AVP fields of an incoming packet into tags and notifications.
	 */
	private class DLRFIDInPacket
	{
		private ByteBuffer IBuffer;

		/**
		 * Reads one string AVP: 2 skipped bytes, a 2-byte length that counts the 6-byte header, a
		 * 2-byte type, then the text and a 1-byte terminator. A length field of 10 gives Length 4,
		 * so 3 characters are read and the terminator is skipped.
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
				// The length field includes the 6 header bytes, so they are taken off here. A
				// field below 6 becomes negative and is rejected further down.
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

			// On a type mismatch the position goes back to the start of the AVP, so the caller can
			// read the same AVP as something else. This is how the parse loops detect the end of a
			// group.
			if (AVPType != AVP)
			{
				this.IBuffer.position(OldPos);
				throw new DLRFIDException(getAVPStatus());
			}
				
			// Length counts the terminator. A payload of 0 is rejected, and MaxChars 5 allows at
			// most 4 characters.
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
				// Reaching the end of the buffer before the terminator is not an error. The string
				// already read is returned.
				this.IBuffer.get(Message, 0, 1);
			}
			catch (BufferUnderflowException e) {}
			
			return str;
			
		}
		/**
		 * Same layout as getStringAVP, but the payload is raw bytes with no terminator. A
		 * zero-length payload gives an empty array.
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
		 * Like getDataAVP, but with no MaxLength argument. Only a negative payload length is
		 * refused.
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
		 * Parses groups of source name, tag name, time, max length and then any number of tag
		 * AVPs. The parse ends at the status AVP. The list is returned only when that status is
		 * "Status_OK"; any other status is thrown.
		 */
		private ArrayList<DLRFIDTag> getTagsAVP (DLRFIDLogicalSource Source)
		throws DLRFIDException
		{
			short MaxLen = 12;
			String CharName = "";
			String Status = "@ Communication Error";
			// 0: logical source name, 1: tag name, 2: time, 3: max length, 4: tag, 5: error status
			int PacketState = 0;
			ArrayList<DLRFIDTag> IdList = new ArrayList<DLRFIDTag>(); 
			
			int OldPos = 0;
			
			// The buffer capacity marks the end of the packet. The status state jumps the position
			// there to stop the loop.
			while (this.IBuffer.position() < this.IBuffer.capacity())
			{
				switch (PacketState) 
				{

					case 0: // logical source name
					try 
					{
						OldPos = IBuffer.position();
						// A group that does not start with this source's name, or any other AVP,
						// is taken as the trailing status AVP.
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
						// The time is read only to move past it; its value is not kept here.
						getDateAVP((short) 16);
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
						// The max length from the packet limits later tag AVPs, but getDataAVP
						// does not apply it to type 17.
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
						// Tags repeat until an AVP of another type fails here. The position is
						// then restored and parsing moves on to the next source name or the
						// status.
						byte[] ID = this.getDataAVP((short) 17,MaxLen);
						DLRFIDTag Tag = new DLRFIDTag (ID, (short)ID.length, Source, CharName);
						IdList.add(Tag);
						// >------------------ Stay in State ------------------<
					}
					// if the taglist is complete a DLRFIDException is thrown
					catch (DLRFIDException e)
					{
						IBuffer.position(OldPos);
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
	
			if (Status.equals("Status_OK"))
				return IdList; 
			else
				throw new DLRFIDException(Status);
		}

		/**
		 * Like getTagsAVP, but each group has exactly one tag and also carries a time and a
		 * protocol code. A failed tag read ends the parse with an error instead of closing the
		 * group.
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
						Time = new Date(getDateAVP((short) 16));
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
						// A protocol code outside 0..5 keeps the previous value. Before the first
						// group that value is DLRFID_MULTYPROTOCOL.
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
						// Each group holds one tag, so the next AVP must be a source name or the
						// status.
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
		 * CompactFlag selects bare tag AVPs with no name, time or protocol. Each enabled flag adds
		 * one AVP after every tag, always in the order 122, 80 (then 77), 124, 125. The tag is
		 * added to the list only after the last enabled AVP has been read.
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
					// Compact packets skip the header states and start at the compact tag state.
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
								long Tim = getDateAVP((short) 16);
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
							// Compact tags carry no protocol or antenna, so fixed values are used.
							Proto = DLRFIDProtocol.DLRFID_EPC_C1G2;
							CharName = "Ant0";
							try
							{
								OldPos = IBuffer.position();
								// The first AVP that is not a tag ends the compact list and is
								// read as the status.
								Data = this.getDataAVPCompact((short) 17);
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
													// With no optional AVPs the state stays 7, so
													// compact tags are read back to back.
													IdList.add(new DLRFIDTag (Data, Proto, (short)Data.length, Source, CharName));
													// stay in current state
												}
							}
							catch (DLRFIDException e)
							{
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
								// This value is the orientation length, not a confidence. It sets
								// the maximum size of the AVP 77 payload that follows.
								ConfidenceLen = getShortAVP((short) 80);

								// A zero length skips the orientation AVP only when no properties
								// or RSSI follow. Otherwise AVP 77 is still read, and its payload
								// must be empty.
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
								DataOrientation = this.getDataAVP((short) 77,ConfidenceLen);
													
								if (Avp124)
									PacketState = 11;
								else
									if (Avp125)
										PacketState = 12;
									else
									{
										// After the tag is stored, parsing returns to the compact
										// tag state or to the next source name, depending on
										// CompactFlag.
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
		 * Each notification is a max length, protocol, tag, event type, source name and time, in
		 * that order. A group that does not start with a max length AVP is read as the trailing
		 * status.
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
						EventType = getIntAVP((short) 14);
						// Event codes other than 1, 3 and 4 keep the previous event. Before the
						// first notification that value is TAG_UNKNOWN.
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
						// The notification is created only once its time has been read, and the
						// state then goes back to expect the next group.
						Time = new Date(getDateAVP((short) 16));
						if (Data != null)
							NL.add(new DLRFIDNotify (Data, CharName, (short)Data.length, Proto, Event , Time));
					}
					catch (DLRFIDException e)
					{
						throw new DLRFIDException("@ Communication Error");
					}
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
	}

}
