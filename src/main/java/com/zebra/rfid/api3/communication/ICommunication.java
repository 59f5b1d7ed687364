package com.zebra.rfid.api3.communication;

/**
 * The link the sled's packets travel on.
 */
public interface ICommunication {
}
