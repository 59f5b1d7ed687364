package com.eltalia.rfid;

/**
 * The RF links of all work modes, as the service keeps them.
 */
public class AllRFLink extends RfidSettings {
	public static final Creator<AllRFLink> CREATOR = creator(AllRFLink::new, AllRFLink[]::new);
}
