package com.belnozo.RFIDLibrary;

/** A notification channel allocated on the reader. Once removed from it, its name can no longer be asked. */
public class DLRFIDChannel {
	private String Name;

	public DLRFIDChannel(DLRFIDReader reader, String name, String host, int port) {
		Name = name;
	}

	public DLRFIDChannel(DLRFIDReader reader, String name, DLRFIDChannelReservedType type, int port) {
		Name = name;
	}

	public String GetName() throws DLRFIDException {
		if (Name == null)
			throw new DLRFIDException("@ Invalid Object");
		return Name;
	}

	protected void Deallocate() {
		Name = null;
	}
}
