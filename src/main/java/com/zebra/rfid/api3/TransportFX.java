/*
 * Fills the transport contract for the FX transport type without any link work of its own: it
 * reports its type as "FX", answers Connect(String), ReConnect and isConnected with true, and from
 * the rest returns null, zero or false or does nothing. None of its methods read or change
 * instance state, so calls may come in any order and may repeat without effect.
 */
package com.zebra.rfid.api3;

import com.zebra.LTK.org.llrp.ltk.net.LLRPConnector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

import org.json.JSONObject;

 /**
  * Declared public, unlike its package-private superclass, so code outside com.zebra.rfid.api3 can
  * refer to this type.
  */
 public  class TransportFX extends TransportAbstract {

    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("RFIDLLRP");
    private LLRPConnector mLLRPConnector;

    /**
     * Reports success after only logging, so a caller relying on the result sees a reconnect
     * whatever the link state.
     */
    @Override
    public boolean ReConnect() {
        LOGGER.log(Level.INFO, "ReConnect");
        return true;
    }

    @Override
    public String getTransportType() {
        return "FX";
    }


    @Override
    public void Connect(String ipConnect, int port, String readerName) {

    }

    /**
     * Returns true for any name, null included, since the argument is never read.
     */
    @Override
    public boolean Connect(String readername) {
        return true;
    }

    @Override
    public void Disconnect() {

    }

    @Override
    public String ReadData() {
        return null;
    }

    @Override
    public int ReadData(byte[] readBuffer, int length) {
        return 0;
    }

    @Override
    public void WriteData(String message) throws IOException {

    }

    @Override
    public void WriteData(JSONObject handheldConfig) {

    }

    @Override
    public boolean writeData(byte[] buffer) {
        return false;
    }

    /**
     * The queue is not kept, so nothing is delivered into it from this transport.
     */
    @Override
    public void SetQueue(BlockingQueue<String> m_dataQueue) {

    }

    @Override
    public String getFrequencyBand() {
        return null;
    }

    @Override
    public void LedBlink(int milliSeconds, int blinkLedMask, int onTime,
                         int offTime) {

    }

    @Override
    public boolean wakeUp() {
        return false;
    }

    @Override
    public void beep(int duration, int pattern, int volume) {

    }

    @Override
    public String getBatteryStatus() {
        return null;
    }

    @Override
    public int getRfidPowerEnable() {
        return 0;
    }

    @Override
    public void setRfidPowerEnable(int power) {

    }

    @Override
    public boolean doFirmwareUpdate(String filename, boolean skip) {
        return false;
    }

    @Override
    public String fetchRegulatoryRecord(int moduleCode) {
        return null;
    }

    @Override
    public String getSerialNo(String regulatoryModule) {
        return null;
    }

    @Override
    public boolean performReaderAction(int action) {
        return false;
    }

    /**
     * Returns true regardless of whether Connect or Disconnect was called.
     */
    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public void LedBlink() {

    }

    @Override
    public void DeInit() {

    }

    @Override
    public HashMap<Integer, String> queueEvents() {
        return null;
    }

    @Override
    public boolean setServiceConfig(String accountName, String accountValue) {
        return false;
    }

    @Override
    public String getServiceConfig(String accountName) {
        return null;
    }

    @Override
    public void SecureConnection(boolean secureConnection) {

    }

    @Override
    public boolean openPort() {
        return false;
    }

    @Override
    public void switchMode() {
    }

    @Override
    public void SetLedBlinkEnable(boolean blinkenable) {

    }

    @Override
    public boolean ProgramBaudRate(int brate) {
        return false;
    }
    @Override
    public ArrayList<String> GetAvailableReaders() {return null;}
}
