/*
 * Represents a message identified by a numeric opcode, carrying an optional byte payload, an
 * optional list and an optional text. The two constructors use the opcode to decide which of these
 * exist. Some opcodes get an empty payload, which callers fill with appendByte, insertByte or
 * appendBytes and read back with toByteArray. Others get a list, either taken from the caller or
 * parsed from text by ScannerXmlParser. Counter and index are cursors that callers advance with
 * nextCounter and nextIndex.
 */
package com.jalrotor.shaded.zebra.scannercontrol;

import java.util.ArrayList;
import java.util.Collections;

class ScannerMessage {
	private int counter;
	private boolean enabled;
	private boolean flag;
	private int index;
	/**
	 * Raw list whose element type depends on the opcode. It is sorted for opcode 2, so its
	 * elements must be mutually Comparable.
	 */
	private ArrayList list;
	/**
	 * Created for opcodes 1, 2, 4, 5, 6, 16 to 19 and 32 by the list constructor, or 1, 2, 4, 5,
	 * 6, 32, 100 and 101 by the text constructor. For any other opcode it stays null, and every
	 * payload method throws NullPointerException.
	 */
	private ArrayList<Byte> payload;
	private short opcode;
	
	private String text;
	
	private int dataLength;
	
	/**
	 * Opcode 2 sorts the caller's list in place and keeps that same list, so the caller sees the
	 * new order; a null list makes the sort throw. Opcodes 5 and 6 keep the list unsorted, opcode
	 * 6000 ignores it and uses a new empty list, and every other opcode leaves list null.
	 */
	public ScannerMessage(short opcode, ArrayList list) {
		this.setOpcode(opcode);
		if (opcode != 1) {
			if (opcode != 2) {
				if (opcode != 4) {
					if (opcode != 5 && opcode != 6) {
						if (opcode == 6000) {
							this.setList(new ArrayList());
						} else {
							switch(opcode) {
							case 16:
							case 17:
							case 18:
							case 19:
							case 32:
								payload = new ArrayList<>();
								break;
							case 2002:
							case 2003:
							case 2011:
							case 2012:
							case 2013:
							case 2014:
							case 7002:
							case 7020:
							case 7021:
								// Clear the list of attributes.
								this.setList((ArrayList) null);
								break;
							default:
								break;
							}
						}
					} else {
						payload = new ArrayList<>();
						
						// Store the given parameters of the method.
						this.setList(list);
					}
				} else {
					payload = new ArrayList<>();
				}
			} else {
				payload = new ArrayList<>();
				
				// Sort the given attributes.
				Collections.sort(list);
				
				// Store the attributes within this message.
				this.setList(list);
			}
		} else {
			payload = new ArrayList<>();
		}
		
	}
	
	/**
	 * Opcodes 2, 5, 6 and 6000 parse the text into a new list; opcode 100 stores the argument
	 * string parsed from the text. Every other opcode leaves list null.
	 */
	public ScannerMessage(short opcode, String text) {
		this.setOpcode(opcode);
		
		this.initText(text);
		
		if (opcode != 1) {
			if (opcode != 2) {
				if (opcode != 4) {
					if (opcode != 5 && opcode != 6) {
						if (opcode != 32) {
							if (opcode == 6000) {
								// Get the action arguments from the text.
								ArrayList<ScannerAttribute> attributes = new ArrayList<ScannerAttribute>();
								ScannerXmlParser.parseArgIntList(text, attributes);
								
								// Store the attributes of the message.
								this.setList(attributes);
							} else if (opcode == 100) {
								// Parse the data within the text.
								this.setText(ScannerXmlParser.parseArgString(text));
								
								// Create a list to receive payload bytes.
								this.payload = new ArrayList<Byte>();
							} else if (opcode == 101) {
								// Create a list to receive payload bytes.
								this.payload = new ArrayList<Byte>();
							} else {
								switch(opcode) {
								case 2001:
								case 2002:
								case 2003:
								case 2011:
								case 2012:
								case 2013:
								case 2014:
								case 2020:
								case 3000:
								case 3500:
								case 7002:
								case 7020:
								case 7021:
									// Clear the list of attributes.
									this.setList((ArrayList) null);
									break;
								default:
									break;
								}
							}
						} else {
							this.payload = new ArrayList<Byte>();
						}
					} else {
						this.payload = new ArrayList<Byte>();
						
						// Get the attributes to set from the text.
						ArrayList<ScannerAttribute> parameters = new ArrayList<ScannerAttribute>();
						ScannerXmlParser.parseAttributes(text, parameters);
						
						// Set the parameters for the message.
						this.setList(parameters);
						// Both cursors start at 0, so the first nextCounter and nextIndex calls
						// return 0.
						this.setCounter(0);
						this.setIndex(0);
					}
				} else {
					this.payload = new ArrayList<Byte>();
				}
			} else {
				this.payload = new ArrayList<Byte>();
				
				ArrayList detail = new ArrayList();
				
				// Parse the attribute list from the text.
				ScannerXmlParser.parseAttributeList(text, detail);
				
				// Sort the attributes.
				Collections.sort(detail);
				
				// Store the attributes within this message.
				this.setList(detail);
			}
		} else {
			this.payload = new ArrayList<Byte>();
		}
	}

	public void clear() {
		payload.clear();
	}

	public void appendByte(byte singleByte) {
		payload.add(singleByte);
	}
	
	public void setIndex(int value) {
		index = value;
	}

	/**
	 * Shifts the byte at position and every later one up by one. position must be between 0 and
	 * payloadSize(), or ArrayList throws IndexOutOfBoundsException.
	 */
	public void insertByte(int position, byte singleByte) {
		payload.add(position, singleByte);
	}

	public void setText(String value) {
		text = value;
	}

	public void setList(ArrayList value) {
		list = value;
	}

	public void setOpcode(short value) {
		opcode = value;
	}

	public void setEnabled(boolean value) {
		enabled = value;
	}

	public void appendBytes(byte[] values) {
		for (byte singleByte : values) {
			payload.add(singleByte);
		}
	}

	public void decrementCounter() {
		counter--;
	}

	public void setCounter(int value) {
		counter = value;
	}

	public void initText(String text2) {		
	}
	
	public void setFlag(boolean value) {
		flag = value;
	}

	/**
	 * Returns the current index and then advances it, so after setIndex(0) successive calls return
	 * 0, 1, 2.
	 */
	public int nextIndex() {
		return index++;
	}
	
	public void setDataLength(int value) {
		dataLength = value;
	}

	/**
	 * Same post-increment as nextIndex, applied to counter; decrementCounter steps it back by one.
	 */
	public int nextCounter() {
		return counter++;
	}

	public String getText() {
		return text;
	}

	public int getIndex() {
		return index;
	}

	public int getCounter() {
		return counter;
	}

	/**
	 * Copies the payload in insertion order into a new array, so later appends do not change an
	 * array already returned.
	 */
	public byte[] toByteArray() {
		byte[] result = new byte[payload.size()];
		for (int cursor = 0; cursor < payload.size(); cursor++) {
			result[cursor] = payload.get(cursor);
		}
		return result;
	}

	public int payloadSize() {
		return payload.size();
	}

	public short getOpcode() {
		return opcode;
	}
	
	public ArrayList getList() {
		return list;
	}

	public int getDataLength() {
		return dataLength;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public boolean getFlag() {
		return flag;
	}
}
