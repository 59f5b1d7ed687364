package com.eltalia.rfid;

/**
 * The Q values of all work modes, as the service keeps them.
 */
public class AllQValue extends RfidSettings {
	public static final Creator<AllQValue> CREATOR = creator(AllQValue::new, AllQValue[]::new);
}
