/*
 * Routes static reader calls to one ReaderCommandBase held in a static field, which is the only
 * state here. Init picks that delegate by platform, then selects the transport and initialises
 * ReaderFacade, so it has to run first. Every other method passes its arguments to the delegate in
 * the same order and returns the result unchanged, with no checks, copies or exception handling.
 * Holder objects and arrays go by reference, so whatever the delegate writes into them reaches the
 * caller. Most calls take a reader handle first and return RFIDResults; a few return int, a String
 * or a TagData array.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_KEYLAYOUT_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

// Static front that forwards every call to the implementation picked at startup.
class API3Wrapper {

  /**
   * The single implementation that every method here delegates to. Only Init(String, String) assigns
   * it. Until that runs it is null, and every other method throws NullPointerException. Calling
   * Init(String, String) again replaces it, so later calls go to the new instance.
   */
  private static ReaderCommandBase api3;

  /**
   * The implementation's InterruptedException passes straight through, so callers must handle it.
   * Unlike most methods here, this one returns a plain int rather than RFIDResults.
   */
  protected static int WaitForEventNotification() throws InterruptedException {
    return api3.waitForEventNotification();
  }

  /**
   * Returns a plain int from allocateTag, while DeallocateTag below returns RFIDResults, so the
   * two results are not read the same way.
   */
  protected static int AllocateTag(int handle) {
    return api3.allocateTag(handle);
  }

  /**
   * Forwards to subscribeEvent rather than a method named after this one, and the int result
   * passes through unconverted.
   */
  protected static int RegisterEventNotification(int handle, RFID_EVENT_TYPE type, int value) {
    return api3.subscribeEvent(handle, type, value);
  }

  /**
   * value is a boxed Integer, unlike the int in RegisterEventNotification, so a null can reach
   * deregisterEventNotification from here.
   */
  protected static int DeregisterEventNotification(int handle, RFID_EVENT_TYPE type, Integer value) {
    return api3.deregisterEventNotification(handle, type, value);
  }

  /**
   * Takes a short index, while DeleteAllPreFilters further down takes only the handle.
   */
  protected static int DeletePreFilter(int handle, short index, int value) {
    return api3.deletePreFilter(handle, index, value);
  }

  protected static int AddPreFilter(int handle, short index, SelectFilter item, int[] values) {
    return api3.addPreFilter(handle, index, item, values);
  }

  /**
   * Hands the whole SelectFilter array and a singulation control over in one call, and returns int
   * like the single-filter variant above.
   */
  protected static int AddPreFilters(int handle, SelectFilter[] items, Antennas.SingulationControl control) {
    return api3.addPreFilters(handle, items, control);
  }

  /**
   * Takes a caller-supplied TagData array as its last argument and returns an int. The
   * four-argument overload with the same leading arguments returns a TagData[] instead, so
   * dropping the last argument changes the return type.
   */
  protected static int GetReadTags(int handle, AccessRequest[] entries, int count, boolean flag, TagData[] tags) {
    // entries and tags are both caller arrays, so anything readTags stores in either is visible to
    // the caller after return.
    return api3.readTags(handle, entries, count, flag, tags);
  }

  protected static RFIDResults DeallocateTag(int handle, int value) {
    return api3.deallocateTag(handle, value);
  }

  protected static RFIDResults GetAttribute(int handle, int attributeId, AttributeInfo info) {
    return api3.getAttribute(handle, attributeId, info);
  }

  /**
   * longValue and value sit side by side, and an int given as longValue widens silently, so keep
   * the order matching acceptConnection.
   */
  protected static RFIDResults AcceptConnection(int handle, long longValue, int value, SupportCheck target) {
    return api3.acceptConnection(handle, longValue, value, target);
  }

  /**
   * Forwards to setKeyLayout, with the layout enum taken from the ASCII_SDK package rather than
   * this one.
   */
  protected static RFIDResults SetKeyLayoutType(int handle, ENUM_KEYLAYOUT_TYPE type) {
    return api3.setKeyLayout(handle, type);
  }

  /**
   * Seven positional arguments, two of them bare booleans; firstFlag and secondFlag can be swapped
   * without a compile error, so keep them aligned with setDefaultConfigurations.
   */
  protected static RFIDResults SetDefaultConfigurations(
      int handle, Antennas.AntennaRfConfig config, Antennas.SingulationControl control,
      TagStorageSettings settings, boolean firstFlag, boolean secondFlag, SetAttribute[] attributes
  ) {
    return api3.setDefaultConfigurations(handle, config, control, settings, firstFlag, secondFlag, attributes);
  }

  /**
   * Forwards to setPowerOptimization with a single value, while GetDPOState reads through
   * getPowerOptimization with an array of the same enum.
   */
  protected static RFIDResults SetDPOState(int handle, DYNAMIC_POWER_OPTIMIZATION optimization) {
    return api3.setPowerOptimization(handle, optimization);
  }

  protected static RFIDResults SetTriggerMode(int handle, ENUM_TRIGGER_MODE mode) {
    return api3.setTriggerMode(handle, mode);
  }

  protected static RFIDResults SetRadioPowerState(int handle, RADIO_POWER_STATE state) {
    return api3.setRadioPowerState(handle, state);
  }

  /**
   * payload is typed Object, so nothing here checks that it fits the event type; a mismatch only
   * shows inside getEventData.
   */
  protected static RFIDResults GetEventData(int handle, RFID_EVENT_TYPE type, Object payload) {
    return api3.getEventData(handle, type, payload);
  }

  /**
   * Maps to getReaderCapabilities; UpdateReaderCaps further down maps to updateCapabilities with
   * the same argument types.
   */
  protected static RFIDResults GetReaderCaps(int handle, ReaderCapabilities capabilities) {
    return api3.getReaderCapabilities(handle, capabilities);
  }

  protected static RFIDResults GetRegionInfo(int handle, RegionInfo info) {
    return api3.getRegionInfo(handle, info);
  }

  protected static RFIDResults GetRegulatoryConfig(int handle, RegulatoryConfig config) {
    return api3.getRegulatoryConfig(handle, config);
  }

  /**
   * The method and its parameter type share the name SetAttribute, and Java tells them apart by
   * context.
   */
  protected static RFIDResults SetAttribute(int handle, SetAttribute attribute) {
    return api3.setAttribute(handle, attribute);
  }

  /**
   * Fills a caller StartTrigger, while SetStartTriggerSettings below passes the same type to
   * setStartTrigger.
   */
  protected static RFIDResults GetStartTriggerSettings(int handle, StartTrigger trigger) {
    return api3.getStartTrigger(handle, trigger);
  }

  protected static RFIDResults GetStopTriggerSettings(int handle, StopTrigger trigger) {
    return api3.getStopTrigger(handle, trigger);
  }

  /**
   * Forwards to addAccessOperation; InitializeAccessSequence and DeleteOperationFromAccessSequence
   * further down are separate calls on the same handle.
   */
  protected static RFIDResults AddOperationToAccessSequence(int handle, TagAccess.Sequence.Operation operation) {
    return api3.addAccessOperation(handle, operation);
  }

  /**
   * Singular form that returns RFIDResults and takes one TagData, where the GetReadTags overloads
   * return int or a TagData array.
   */
  protected static RFIDResults GetReadTag(int handle, TagData data, int value, boolean flag) {
    return api3.getReadTag(handle, data, value, flag);
  }

  protected static RFIDResults GetTagStorageSettings(int handle, TagStorageSettings settings) {
    return api3.getTagStorageSettings(handle, settings);
  }

  /**
   * The four G2V2 operations share this exact parameter list and differ only in the delegate
   * method they call, so a mixed-up body would still compile.
   */
  protected static RFIDResults G2V2AuthenticateOperation(
      int handle, TagAccessParams accessParams, AccessFilter filter,
      TagData data, AntennaInfo info
  ) {
    return api3.g2v2AuthenticateOperation(handle, accessParams, filter, data, info);
  }

  protected static RFIDResults PerformInventory(
      int handle, FilterPatternHolder params, AntennaInfo info, TriggerInfo triggerInfo
  ) {
    return api3.performInventory(handle, params, info, triggerInfo);
  }

  /**
   * spec is a ConfigBlock, whose constants are SAVE_CONFIG and FACTORY_RESET, so one call covers
   * both; ResetConfigToFactoryDefaults below is a separate entry point.
   */
  protected static RFIDResults SaveConfig(int handle, ConfigBlock spec) {
    return api3.saveConfig(handle, spec);
  }

  /**
   * In a fresh ErrorInfo, time starts as a new SYSTEMTIME, code, description and details start
   * null and source starts at zero, so any field getLastErrorInfo leaves unset reads that way.
   */
  protected static RFIDResults GetLastErrorInfo(int handle, ErrorInfo spec) {
    return api3.getLastErrorInfo(handle, spec);
  }

  protected static RFIDResults Reconnect(int handle, String text) {
    return api3.reconnect(handle, text);
  }

  /**
   * Forwards to writeSpecificField, with the text placed before the params and the field code as
   * that method expects.
   */
  protected static RFIDResults C1G2SpecificFieldWriteAccessOperation(
      int handle, String text, TagAccess.WriteSpecificFieldAccessParams params,
      WRITE_FIELD_CODE code, AntennaInfo info
  ) {
    return api3.writeSpecificField(handle, text, params, code, info);
  }

  /**
   * Twelve positional arguments, including an int and three bare booleans; the flags can be
   * swapped without a compile error, so keep them aligned with c1g2AccessOperation.
   */
  protected static RFIDResults C1G2AccessOperation(
      int handle, String text, AccessSpec query, AccessFilter filter, AntennaInfo info,
      TriggerInfo triggerInfo, TagData data, AccessRequest entry, int value, boolean firstFlag,
      boolean secondFlag, boolean thirdFlag
  ) {
    return api3.c1g2AccessOperation(handle, text, query, filter, info, triggerInfo, data, entry, value, firstFlag, secondFlag, thirdFlag);
  }

  /**
   * key and value are both Strings, so swapping them still compiles; their order must match
   * performTagLocationing.
   */
  protected static RFIDResults PerformTagLocationing(int handle, String key, String value, AntennaInfo info) {
    return api3.performTagLocationing(handle, key, value, info);
  }

  protected static RFIDResults GetDeviceVersionInfo(int handle, HashMap<String, String> map) {
    return api3.getDeviceVersionInfo(handle, map);
  }

  /**
   * Takes a java.util.logging.Level, while SetTraceLevel below takes a raw int.
   */
  protected static RFIDResults SetLogLevel(int handle, Level level) {
    return api3.setLogLevel(handle, level);
  }

  protected static RFIDResults SetDutyCycle(int handle, short index) {
    return api3.setDutyCycle(handle, index);
  }

  /**
   * antennaId is a short in every antenna getter and setter here, so an int variable has to be
   * cast before calling.
   */
  protected static RFIDResults GetAntennaRfConfig(int handle, short antennaId, Antennas.AntennaRfConfig config) {
    return api3.getAntennaRfConfig(handle, antennaId, config);
  }

  protected static RFIDResults GetAntennaConfig(int handle, short antennaId, Antennas.Config config) {
    return api3.getAntennaConfig(handle, antennaId, config);
  }

  protected static RFIDResults GetRFMode(int handle, short antennaId, Antennas.RFMode mode) {
    return api3.getRfMode(handle, antennaId, mode);
  }

  protected static RFIDResults GetSingulationControl(int handle, short antennaId, Antennas.SingulationControl control) {
    return api3.getSingulationControl(handle, antennaId, control);
  }

  protected static RFIDResults GetPhysicalAntennaProperties(int handle, short index, boolean[] flags, int[] values) {
    return api3.getPhysicalAntennaProperties(handle, index, flags, values);
  }

  protected static RFIDResults SetUniqueTagReport(int handle, boolean flag) {
    return api3.setUniqueTagReport(handle, flag);
  }

  /**
   * The three bare booleans have no meaning beyond their position, and they reach getDeviceStatus
   * in the same order.
   */
  protected static RFIDResults GetDeviceStatus(int handle, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
    return api3.getDeviceStatus(handle, firstFlag, secondFlag, thirdFlag);
  }

  protected static RFIDResults GetLastAccessResult(int handle, int[] firstValues, int[] secondValues) {
    return api3.getLastAccessResult(handle, firstValues, secondValues);
  }

  /**
   * Takes an array of the enum rather than one value, unlike SetDPOState, which passes a single
   * value.
   */
  protected static RFIDResults GetDPOState(int handle, DYNAMIC_POWER_OPTIMIZATION[] optimizations) {
    return api3.getPowerOptimization(handle, optimizations);
  }

  protected static RFIDResults GetRadioPowerState(int handle, RADIO_POWER_STATE[] states) {
    return api3.getRadioPowerState(handle, states);
  }

  protected static RFIDResults GetUniqueTagReport(int handle, UNIQUE_TAG_REPORT_SETTING[] settings) {
    return api3.getUniqueTagReport(handle, settings);
  }

  protected static RFIDResults GetDutyCycle(int handle, short[] indices) {
    return api3.getDutyCycle(handle, indices);
  }

  /**
   * Takes no handle, like the few other handle-less methods here, so it reaches the delegate
   * without naming a reader.
   */
  protected static RFIDResults GetDllVersionInfo(PasswordHolder request) {
    return api3.getDllVersionInfo(request);
  }

  protected static RFIDResults GetReaderLog(String name, boolean flag) {
    return api3.getReaderLog(name, flag);
  }

  /**
   * Raw ArrayList, so the element type is not checked at compile time and the list passes through
   * as is.
   */
  protected static RFIDResults GetPreFilterList(ArrayList list) {
    return api3.getPreFilterList(list);
  }

  protected static RFIDResults SetLedBlinkEnable(boolean flag) {
    return api3.setLedBlinkEnable(flag);
  }

  /**
   * Takes no handle and forwards to openConnection; two ints and three Strings sit side by side,
   * so their order must match that method.
   */
  protected static RFIDResults Connect(
      int[] values, String name, int firstValue, int secondValue, SupportCheck target, String firstText,
      String secondText, String thirdText
  ) {
    return api3.openConnection(values, name, firstValue, secondValue, target, firstText, secondText, thirdText);
  }

  /**
   * The only method here that returns a String, which it gets from the delegate's
   * getErrorDescription for the given RFIDResults.
   */
  protected static String GetErrorDescription(RFIDResults results) {
    return api3.getErrorDescription(results);
  }

  /**
   * Must run before any other method here, since it is the only place the delegate is set. The
   * choice rests solely on the java.vendor system property equalling "The Android Project"
   * exactly, compared case-sensitively via compareTo == 0. Any other value gets API3Natives. The
   * first parameter goes to ReaderFacade.init and the second to TransportManager.selectTransport, which is the reverse of their order in the
   * signature.
   */
  protected static void Init(String value, String otherValue) {
    // Android gets its own implementation; every other platform uses the native bindings.
    api3 = System.getProperty("java.vendor").compareTo("The Android Project") == 0
      ? new ReaderDelegate()
      : new API3Natives();

    // Runs only after the delegate is assigned, so if these calls route back through this class
    // they find it set. The transport is always selected before the facade is initialised.
    TransportManager.selectTransport(otherValue);

    // If ReaderFacade.init throws, the new delegate and the selected transport stay in place,
    // since nothing here undoes them.
    ReaderFacade.init(value);
  }

  /**
   * Returns a TagData[] rather than filling one. Compare the five-argument overload above, which
   * takes the array and returns an int.
   */
  protected static TagData[] GetReadTags(int handle, AccessRequest[] entries, int count, boolean flag) {
    return api3.getTags(handle, entries, count, flag);
  }

  protected static RFIDResults DeleteAllPreFilters(int handle) {
    return api3.deleteAllPreFilters(handle);
  }

  protected static RFIDResults DeleteOperationFromAccessSequence(int handle, int value) {
    return api3.deleteOperationFromAccessSequence(handle, value);
  }

  protected static RFIDResults UpdateReaderCaps(int handle, ReaderCapabilities capabilities) {
    return api3.updateCapabilities(handle, capabilities);
  }

  protected static RFIDResults SetRegulatoryConfig(int handle, RegulatoryConfig config) {
    return api3.setRegulatoryConfig(handle, config);
  }

  protected static RFIDResults SetStartTriggerSettings(int handle, StartTrigger trigger) {
    return api3.setStartTrigger(handle, trigger);
  }

  protected static RFIDResults SetStopTriggerSettings(int handle, StopTrigger trigger) {
    return api3.setStopTrigger(handle, trigger);
  }

  protected static RFIDResults SetTagStorageSettings(int handle, TagStorageSettings settings) {
    return api3.setTagStorageSettings(handle, settings);
  }

  protected static RFIDResults G2V2CryptoOperation(
      int handle, TagAccessParams accessParams, AccessFilter filter,
      TagData data, AntennaInfo info
  ) {
    return api3.g2v2CryptoOperation(handle, accessParams, filter, data, info);
  }

  protected static RFIDResults SetAntennaRfConfig(
      int handle, short antennaId,
      Antennas.AntennaRfConfig config
  ) {
    return api3.setAntennaRfConfig(handle, antennaId, config);
  }

  protected static RFIDResults SetAntennaConfig(int handle, short antennaId, Antennas.Config config) {
    return api3.setAntennaConfig(handle, antennaId, config);
  }

  protected static RFIDResults SetRFMode(int handle, short antennaId, Antennas.RFMode mode) {
    return api3.setRfMode(handle, antennaId, mode);
  }

  protected static RFIDResults SetSingulationControl(
      int handle, short antennaId,
      Antennas.SingulationControl control
  ) {
    return api3.setSingulationControl(handle, antennaId, control);
  }

  /**
   * Takes no handle, like GetReaderLog, and passes the same String and boolean pair.
   */
  protected static RFIDResults SetReaderLog(String name, boolean flag) {
    return api3.setReaderLog(name, flag);
  }

  /**
   * Only forwards to disconnect; api3 stays assigned afterwards, so later calls still reach the
   * same delegate.
   */
  protected static RFIDResults Disconnect(int handle) {
    return api3.disconnect(handle);
  }

  protected static RFIDResults SetAccessOperationWaitTimeout(int handle, int value) {
    return api3.setAccessOperationWaitTimeout(handle, value);
  }

  protected static RFIDResults G2V2ReadBufferOperation(
      int handle, TagAccessParams accessParams, AccessFilter filter,
      TagData data, AntennaInfo info
  ) {
    return api3.g2v2ReadBufferOperation(handle, accessParams, filter, data, info);
  }

  protected static RFIDResults GetBatchedTags(int handle) {
    return api3.getBatchedTags(handle);
  }

  protected static RFIDResults SetTraceLevel(int handle, int value) {
    return api3.setTraceLevel(handle, value);
  }

  protected static RFIDResults G2V2UntraceableOperation(
      int handle, TagAccessParams accessParams, AccessFilter filter,
      TagData data, AntennaInfo info
  ) {
    return api3.g2v2UntraceableOperation(handle, accessParams, filter, data, info);
  }

  protected static RFIDResults InitializeAccessSequence(int handle) {
    return api3.initializeAccessSequence(handle);
  }

  protected static RFIDResults PurgeTags(int handle) {
    return api3.purgeTags(handle);
  }

  /**
   * Reset and ResetConfigToFactoryDefaults go to separate delegate methods, and neither one
   * touches api3.
   */
  protected static RFIDResults Reset(int handle) {
    return api3.reset(handle);
  }

  protected static RFIDResults ResetConfigToFactoryDefaults(int handle) {
    return api3.resetConfigToFactoryDefaults(handle);
  }

  protected static RFIDResults StopAccess(int handle) {
    return api3.stopAccess(handle);
  }

  protected static RFIDResults StopAccessSequence(int handle) {
    return api3.stopAccessSequence(handle);
  }

  /**
   * Each stop call at the end takes only the handle and returns the delegate's RFIDResults
   * unchanged.
   */
  protected static RFIDResults StopInventory(int handle) {
    return api3.stopInventory(handle);
  }

  protected static RFIDResults StopTagLocationing(int handle) {
    return api3.stopTagLocationing(handle);
  }
}
