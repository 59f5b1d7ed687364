/*
 * Declares the public scanner-control surface: listener registration, event subscription, scanner
 * discovery and lists, session control, command execution with XML in and out, operating-mode and
 * Bluetooth settings, and pairing barcodes. Most calls report their outcome as a DCSSDK_RESULT,
 * and the delegate type taken by dcssdkSetDelegate declares the event callbacks an application
 * receives.
 */
package com.zebra.scannercontrol;

import java.util.List;

public interface IDcsSdkApi {

    DCSSDKDefs.DCSSDK_RESULT dcssdkSetDelegate(IDcsSdkApiDelegate aDelegate);

    DCSSDKDefs.DCSSDK_RESULT dcssdkSubsribeForEvents(int anEventType);

    DCSSDKDefs.DCSSDK_RESULT dcssdkUnsubsribeForEvents(int anEventType);

    DCSSDKDefs.DCSSDK_RESULT dcssdkClose();

    /**
     * Each list query comes in two forms: this one takes the caller's list for the result and
     * returns a status, and the overload below returns the list itself.
     */
    DCSSDKDefs.DCSSDK_RESULT dcssdkGetAvailableScannersList(List<DCSScannerInfo> availableScanners);

    List<DCSScannerInfo> dcssdkGetAvailableScannersList();

    DCSSDKDefs.DCSSDK_RESULT dcssdkGetActiveScannersList(List<DCSScannerInfo> activeScanners);

    List<DCSScannerInfo> dcssdkGetActiveScannersList();

    DCSSDKDefs.DCSSDK_RESULT dcssdkEstablishCommunicationSession(int scannerId);

    DCSSDKDefs.DCSSDK_RESULT dcssdkTerminateCommunicationSession(int scannerId);

    /**
     * Takes the command's parameters as inXML and a StringBuilder for the reply XML, with
     * scannerId naming the target scanner.
     */
    DCSSDKDefs.DCSSDK_RESULT dcssdkExecuteSSICommandOpCodeInXMLForScanner(DCSSDKDefs.DCSSDK_COMMAND_OPCODE opcode, String inXML,
                                                                          StringBuilder outXML, int scannerId);

    @Deprecated
    DCSSDKDefs.DCSSDK_RESULT dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDKDefs.DCSSDK_COMMAND_OPCODE opCode,
                                                                       String inXml, StringBuilder outXml,
                                                                       int scannerID);

    /**
     * These two overloads take no scannerId; the String form returns the reply instead of taking a
     * StringBuilder.
     */
    DCSSDKDefs.DCSSDK_RESULT dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDKDefs.DCSSDK_COMMAND_OPCODE opcode,
                                                                       String inXML, StringBuilder outXML);

    String dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDKDefs.DCSSDK_COMMAND_OPCODE opcode, String inXML);

    DCSSDKDefs.DCSSDK_RESULT dcssdkEnableAvailableScannersDetection(boolean enabled);

    DCSSDKDefs.DCSSDK_RESULT dcssdkEnableBluetoothScannersDiscovery(boolean enabled);

    DCSSDKDefs.DCSSDK_RESULT dcssdkStopScanningDevices();

    DCSSDKDefs.DCSSDK_RESULT dcssdkStartScanForTopologyChanges();

    DCSSDKDefs.DCSSDK_RESULT dcssdkStartScanForAvailableDevices();

    DCSSDKDefs.DCSSDK_RESULT dcssdkEnableAutomaticSessionReestablishment(boolean autoEnable, int scannerId);

    DCSSDKDefs.DCSSDK_RESULT dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE connectionsMask);

    String dcssdkGetVersion();

    DCSSDKDefs.DCSSDK_RESULT dcssdkClearBTAddress();

    DCSSDKDefs.DCSSDK_RESULT dcssdkSetBTAddress(String aBTAddress);

    DCSSDKDefs.DCSSDK_RESULT dcssdkSetIDCConfig(IDCConfig idcConfig);

    IDCConfig dcssdkGetIDCConfig();

    DCSSDKDefs.DCSSDK_RESULT dcssdkSetSTCEnabledState(boolean stcEnable);

    /**
     * The two pairing-barcode forms differ only in the extra String param.
     */
    BarCodeView dcssdkGetPairingBarcode(DCSSDKDefs.DCSSDK_BT_PROTOCOL protocol, DCSSDKDefs.DCSSDK_BT_SCANNER_CONFIG config);

    BarCodeView dcssdkGetPairingBarcode(DCSSDKDefs.DCSSDK_BT_PROTOCOL protocol, DCSSDKDefs.DCSSDK_BT_SCANNER_CONFIG config, String param);

    BarCodeView dcssdkGetUSBSNAPIWithImagingBarcode();
}
