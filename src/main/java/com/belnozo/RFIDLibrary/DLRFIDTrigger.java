package com.belnozo.RFIDLibrary;

/** A trigger allocated on the reader. Once removed from it, its name can no longer be asked. */
public class DLRFIDTrigger {
	private String Name;

	public DLRFIDTrigger(DLRFIDReader reader, String name, int timer) {
		Name = name;
	}

	public DLRFIDTrigger(DLRFIDReader reader, String name, int ioName, int ioValue) {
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
