package com.zebra.LTK.org.llrp.ltk.net;

/**
 * The LLRP connection of a fixed reader's transport (TransportFX), which keeps one but opens no
 * link through it.
 */
public class LLRPConnector {
}
