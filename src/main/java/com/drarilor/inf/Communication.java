package com.drarilor.inf;

/**
 * The link a reader talks through (a TCP port, a Bluetooth socket or BLE characteristics). Reads
 * with a count of 0 take only the bytes already waiting.
 */
public interface Communication {
	boolean Comm_Open() throws CommunicationException;

	void Comm_Close();

	void Comm_Clear();

	int Comm_Read(byte[] buf, int offset, int size) throws CommunicationException;

	int Comm_Write(byte[] buf, int offset, int size) throws CommunicationException;

	int Comm_ResetStatistics();

	void Comm_SetBaudRate(int baud) throws CommunicationException;

	int Comm_GetBaudRate();

	void Comm_SetReadTimeout(int millis) throws CommunicationException;

	void Comm_SetWriteTimeout(int millis) throws CommunicationException;

	boolean Comm_SetAddr(Object addr) throws CommunicationException;

	String Comm_GetAddr();

	boolean Comm_SetParam(String key, Object val) throws CommunicationException;

	Object Comm_GetParam(String key);

	/** The event source that link state changes are sent through, or null. */
	Object Comm_EventObject();
}
