package com.jalrotor.shaded.zebra.rfid.api3;

import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_KEYLAYOUT_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

// Static front that forwards every call to the implementation picked at startup.
class o {

  /**
   * The single implementation that every method here delegates to. Only a(String, String) assigns
   * it. Until that runs it is null, and every other method throws NullPointerException. Calling
   * a(String, String) again replaces it, so later calls go to the new instance.
   */
  private static ReaderCommandBase a;

  /**
   * The implementation's InterruptedException passes straight through, so callers must handle it.
   * Unlike most methods here, this one returns a plain int rather than RFIDResults.
   */
  protected static int a() throws InterruptedException {
    return a.awaitResponse();
  }

  protected static int a(int handle) {
    return a.getLastStatus(handle);
  }

  /**
   * Which overload runs is fixed at compile time. An int argument lands here, and an Integer or a
   * bare null lands on the next one, since Integer is the most specific match. Any other object
   * type goes to the Object variant further down, which returns RFIDResults instead of int.
   * Changing an argument's declared type silently switches methods.
   */
  protected static int a(int handle, RFID_EVENT_TYPE type, int value) {
    return a.subscribeEvent(handle, type, value);
  }

  protected static int a(int handle, RFID_EVENT_TYPE type, Integer value) {
    return a.subscribeEventValue(handle, type, value);
  }

  protected static int a(int handle, short index, int value) {
    return a.setPortValue(handle, index, value);
  }

  protected static int a(int handle, short index, SelectFilter item, int[] values) {
    return a.setSelectFilter(handle, index, item, values);
  }

  protected static int a(int handle, SelectFilter[] items, Antennas.SingulationControl control) {
    return a.setSelectFilters(handle, items, control);
  }

  /**
   * Takes a caller-supplied TagData array as its last argument and returns an int. The
   * four-argument overload with the same leading arguments returns a TagData[] instead, so
   * dropping the last argument changes the return type.
   */
  protected static int a(int handle, AccessRequest[] entries, int count, boolean flag, TagData[] tags) {
    return a.readTags(handle, entries, count, flag, tags);
  }

  protected static RFIDResults a(int handle, int value) {
    return a.getSetting(handle, value);
  }

  protected static RFIDResults a(int handle, int attributeId, AttributeInfo info) {
    return a.getAttribute(handle, attributeId, info);
  }

  protected static RFIDResults a(int handle, long longValue, int value, SupportCheck target) {
    return a.setParameter(handle, longValue, value, target);
  }

  protected static RFIDResults a(int handle, ENUM_KEYLAYOUT_TYPE type) {
    return a.setKeyLayout(handle, type);
  }

  protected static RFIDResults a(
      int handle, Antennas.AntennaRfConfig config, Antennas.SingulationControl control,
      TagStorageSettings settings, boolean firstFlag, boolean secondFlag, SetAttribute[] attributes
  ) {
    return a.setAntennaConfig(handle, config, control, settings, firstFlag, secondFlag, attributes);
  }

  protected static RFIDResults a(int handle, DYNAMIC_POWER_OPTIMIZATION optimization) {
    return a.setPowerOptimization(handle, optimization);
  }

  protected static RFIDResults a(int handle, ENUM_TRIGGER_MODE mode) {
    return a.setTriggerMode(handle, mode);
  }

  protected static RFIDResults a(int handle, RADIO_POWER_STATE state) {
    return a.setRadioPowerState(handle, state);
  }

  /**
   * Reached for any payload whose static type is neither int nor Integer.
   */
  protected static RFIDResults a(int handle, RFID_EVENT_TYPE type, Object payload) {
    return a.enableEvent(handle, type, payload);
  }

  protected static RFIDResults a(int handle, ReaderCapabilities capabilities) {
    return a.getReaderCapabilities(handle, capabilities);
  }

  protected static RFIDResults a(int handle, RegionInfo info) {
    return a.setRegionInfo(handle, info);
  }

  protected static RFIDResults a(int handle, RegulatoryConfig config) {
    return a.setRegulatoryConfig(handle, config);
  }

  protected static RFIDResults a(int handle, SetAttribute attribute) {
    return a.setAttribute(handle, attribute);
  }

  protected static RFIDResults a(int handle, StartTrigger trigger) {
    return a.setStartTrigger(handle, trigger);
  }

  protected static RFIDResults a(int handle, StopTrigger trigger) {
    return a.setStopTrigger(handle, trigger);
  }

  protected static RFIDResults a(int handle, TagAccess.Sequence.Operation operation) {
    return a.addAccessOperation(handle, operation);
  }

  protected static RFIDResults a(int handle, TagData data, int value, boolean flag) {
    return a.writeTag(handle, data, value, flag);
  }

  protected static RFIDResults a(int handle, TagStorageSettings settings) {
    return a.setTagStorageSettings(handle, settings);
  }

  protected static RFIDResults a(
      int handle, TagAccessParams accessParams, AccessFilter filter,
      TagData data, AntennaInfo info
  ) {
    return a.performTagAccess(handle, accessParams, filter, data, info);
  }

  protected static RFIDResults a(
      int handle, FilterPatternHolder params, AntennaInfo info, TriggerInfo triggerInfo
  ) {
    return a.setTriggerInfo(handle, params, info, triggerInfo);
  }

  protected static RFIDResults a(int handle, ConfigBlock spec) {
    return a.setOperation(handle, spec);
  }

  protected static RFIDResults a(int handle, ErrorInfo spec) {
    return a.setAccessSequence(handle, spec);
  }

  protected static RFIDResults a(int handle, String text) {
    return a.setStringOption(handle, text);
  }

  protected static RFIDResults a(
      int handle, String text, TagAccess.WriteSpecificFieldAccessParams params,
      WRITE_FIELD_CODE code, AntennaInfo info
  ) {
    return a.writeSpecificField(handle, text, params, code, info);
  }

  protected static RFIDResults a(
      int handle, String text, AccessSpec query, AccessFilter filter, AntennaInfo info,
      TriggerInfo triggerInfo, TagData data, AccessRequest entry, int value, boolean firstFlag,
      boolean secondFlag, boolean thirdFlag
  ) {
    return a.startInventory(handle, text, query, filter, info, triggerInfo, data, entry, value, firstFlag, secondFlag, thirdFlag);
  }

  protected static RFIDResults a(int handle, String key, String value, AntennaInfo info) {
    return a.setStringWithAntenna(handle, key, value, info);
  }

  protected static RFIDResults a(int handle, HashMap<String, String> map) {
    return a.setProperties(handle, map);
  }

  protected static RFIDResults a(int handle, Level level) {
    return a.setLogLevel(handle, level);
  }

  protected static RFIDResults a(int handle, short index) {
    return a.setAntennaState(handle, index);
  }

  protected static RFIDResults a(int handle, short antennaId, Antennas.AntennaRfConfig config) {
    return a.setAntennaRfConfig(handle, antennaId, config);
  }

  protected static RFIDResults a(int handle, short antennaId, Antennas.Config config) {
    return a.setAntennaConfig(handle, antennaId, config);
  }

  protected static RFIDResults a(int handle, short antennaId, Antennas.RFMode mode) {
    return a.setRfMode(handle, antennaId, mode);
  }

  protected static RFIDResults a(int handle, short antennaId, Antennas.SingulationControl control) {
    return a.setSingulation(handle, antennaId, control);
  }

  protected static RFIDResults a(int handle, short index, boolean[] flags, int[] values) {
    return a.setAntennaFlags(handle, index, flags, values);
  }

  protected static RFIDResults a(int handle, boolean flag) {
    return a.setEnabled(handle, flag);
  }

  protected static RFIDResults a(int handle, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
    return a.setFlags(handle, firstFlag, secondFlag, thirdFlag);
  }

  protected static RFIDResults a(int handle, int[] firstValues, int[] secondValues) {
    return a.setPairs(handle, firstValues, secondValues);
  }

  protected static RFIDResults a(int handle, DYNAMIC_POWER_OPTIMIZATION[] optimizations) {
    return a.setPowerOptimizations(handle, optimizations);
  }

  protected static RFIDResults a(int handle, RADIO_POWER_STATE[] states) {
    return a.setRadioPowerStates(handle, states);
  }

  protected static RFIDResults a(int handle, UNIQUE_TAG_REPORT_SETTING[] settings) {
    return a.setUniqueTagReportSettings(handle, settings);
  }

  protected static RFIDResults a(int handle, short[] indices) {
    return a.setAntennaPorts(handle, indices);
  }

  protected static RFIDResults a(PasswordHolder request) {
    return a.setCredentials(request);
  }

  protected static RFIDResults a(String name, boolean flag) {
    return a.setNamedFlag(name, flag);
  }

  /**
   * Raw ArrayList, so the element type is not checked at compile time and the list passes through
   * as is.
   */
  protected static RFIDResults a(ArrayList list) {
    return a.setTagList(list);
  }

  protected static RFIDResults a(boolean flag) {
    return a.setFlag(flag);
  }

  protected static RFIDResults a(
      int[] values, String name, int firstValue, int secondValue, SupportCheck target, String firstText,
      String secondText, String thirdText
  ) {
    return a.openConnection(values, name, firstValue, secondValue, target, firstText, secondText, thirdText);
  }

  protected static String a(RFIDResults results) {
    return a.getErrorDescription(results);
  }

  /**
   * Must run before any other method here, since it is the only place the delegate is set. The
   * choice rests solely on the java.vendor system property equalling "The Android Project"
   * exactly, compared case-sensitively via compareTo == 0. Any other value gets API3Natives. The
   * first parameter goes to ReaderFacade.initLogging and the second to TransportManager.selectTransport, which is the reverse of their order in the
   * signature.
   */
  protected static void a(String value, String otherValue) {
    // Android gets its own implementation; every other platform uses the native bindings.
    a = System.getProperty("java.vendor").compareTo("The Android Project") == 0
      ? new ReaderDelegate()
      : new API3Natives();

    // Runs only after the delegate is assigned, so if these calls route back through this class
    // they find it set. The transport is always selected before the facade is initialised.
    TransportManager.selectTransport(otherValue);

    ReaderFacade.initLogging(value);
  }

  /**
   * Returns a TagData[] rather than filling one. Compare the five-argument overload above, which
   * takes the array and returns an int.
   */
  protected static TagData[] a(int handle, AccessRequest[] entries, int count, boolean flag) {
    return a.getTags(handle, entries, count, flag);
  }

  /**
   * Each single-letter method from here down forwards to the same-named method on the delegate. A
   * name here identifies its counterpart there and says nothing about the operation itself.
   */
  protected static RFIDResults b(int handle) {
    return a.stop(handle);
  }

  protected static RFIDResults b(int handle, int value) {
    return a.getAntennaCount(handle, value);
  }

  protected static RFIDResults b(int handle, ReaderCapabilities capabilities) {
    return a.updateCapabilities(handle, capabilities);
  }

  protected static RFIDResults b(int handle, RegulatoryConfig config) {
    return a.getRegulatoryConfig(handle, config);
  }

  protected static RFIDResults b(int handle, StartTrigger trigger) {
    return a.getStartTrigger(handle, trigger);
  }

  protected static RFIDResults b(int handle, StopTrigger trigger) {
    return a.getStopTrigger(handle, trigger);
  }

  protected static RFIDResults b(int handle, TagStorageSettings settings) {
    return a.getTagStorageSettings(handle, settings);
  }

  protected static RFIDResults b(
      int handle, TagAccessParams accessParams, AccessFilter filter,
      TagData data, AntennaInfo info
  ) {
    return a.executeTagAccess(handle, accessParams, filter, data, info);
  }

  protected static RFIDResults b(
      int handle, short antennaId,
      Antennas.AntennaRfConfig config
  ) {
    return a.getAntennaRfConfig(handle, antennaId, config);
  }

  protected static RFIDResults b(int handle, short antennaId, Antennas.Config config) {
    return a.getAntennaConfig(handle, antennaId, config);
  }

  protected static RFIDResults b(int handle, short antennaId, Antennas.RFMode mode) {
    return a.getRfMode(handle, antennaId, mode);
  }

  protected static RFIDResults b(
      int handle, short antennaId,
      Antennas.SingulationControl control
  ) {
    return a.getSingulationControl(handle, antennaId, control);
  }

  protected static RFIDResults b(String name, boolean flag) {
    return a.getNamedFlag(name, flag);
  }

  protected static RFIDResults c(int handle) {
    return a.clearTags(handle);
  }

  protected static RFIDResults c(int handle, int value) {
    return a.getLimit(handle, value);
  }

  protected static RFIDResults c(
      int handle, TagAccessParams accessParams, AccessFilter filter,
      TagData data, AntennaInfo info
  ) {
    return a.killTagAccess(handle, accessParams, filter, data, info);
  }

  protected static RFIDResults d(int handle) {
    return a.pause(handle);
  }

  protected static RFIDResults d(int handle, int value) {
    return a.getTimeout(handle, value);
  }

  protected static RFIDResults d(
      int handle, TagAccessParams accessParams, AccessFilter filter,
      TagData data, AntennaInfo info
  ) {
    return a.lockTagAccess(handle, accessParams, filter, data, info);
  }

  protected static RFIDResults e(int handle) {
    return a.reset(handle);
  }

  protected static RFIDResults f(int handle) {
    return a.close(handle);
  }

  protected static RFIDResults g(int handle) {
    return a.flush(handle);
  }

  protected static RFIDResults h(int handle) {
    return a.start(handle);
  }

  protected static RFIDResults i(int handle) {
    return a.abort(handle);
  }

  protected static RFIDResults j(int handle) {
    return a.restart(handle);
  }

  protected static RFIDResults k(int handle) {
    return a.enable(handle);
  }

  protected static RFIDResults l(int handle) {
    return a.disable(handle);
  }
}
