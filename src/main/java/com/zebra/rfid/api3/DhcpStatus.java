package com.zebra.rfid.api3;

/**
 * Whether the reader takes its address by DHCP.
 */
public class DhcpStatus {
    public boolean dhcpstatus;
}
