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
  private static j a;

  /**
   * The implementation's InterruptedException passes straight through, so callers must handle it.
   * Unlike most methods here, this one returns a plain int rather than RFIDResults.
   */
  protected static int a() throws InterruptedException {
    return a.a();
  }

  protected static int a(int handle) {
    return a.a(handle);
  }

  /**
   * Which overload runs is fixed at compile time. An int argument lands here, and an Integer or a
   * bare null lands on the next one, since Integer is the most specific match. Any other object
   * type goes to the Object variant further down, which returns RFIDResults instead of int.
   * Changing an argument's declared type silently switches methods.
   */
  protected static int a(int handle, RFID_EVENT_TYPE type, int value) {
    return a.a(handle, type, value);
  }

  protected static int a(int handle, RFID_EVENT_TYPE type, Integer value) {
    return a.a(handle, type, value);
  }

  protected static int a(int handle, short index, int value) {
    return a.a(handle, index, value);
  }

  protected static int a(int handle, short index, h1 item, int[] values) {
    return a.a(handle, index, item, values);
  }

  protected static int a(int handle, h1[] items, Antennas.SingulationControl control) {
    return a.a(handle, items, control);
  }

  /**
   * Takes a caller-supplied TagData array as its last argument and returns an int. The
   * four-argument overload with the same leading arguments returns a TagData[] instead, so
   * dropping the last argument changes the return type.
   */
  protected static int a(int handle, s2[] entries, int count, boolean flag, TagData[] tags) {
    return a.a(handle, entries, count, flag, tags);
  }

  protected static RFIDResults a(int handle, int value) {
    return a.a(handle, value);
  }

  protected static RFIDResults a(int handle, int attributeId, AttributeInfo info) {
    return a.a(handle, attributeId, info);
  }

  protected static RFIDResults a(int handle, long longValue, int value, q2 target) {
    return a.a(handle, longValue, value, target);
  }

  protected static RFIDResults a(int handle, ENUM_KEYLAYOUT_TYPE type) {
    return a.a(handle, type);
  }

  protected static RFIDResults a(
      int handle, Antennas.AntennaRfConfig config, Antennas.SingulationControl control,
      TagStorageSettings settings, boolean firstFlag, boolean secondFlag, SetAttribute[] attributes
  ) {
    return a.a(handle, config, control, settings, firstFlag, secondFlag, attributes);
  }

  protected static RFIDResults a(int handle, DYNAMIC_POWER_OPTIMIZATION optimization) {
    return a.a(handle, optimization);
  }

  protected static RFIDResults a(int handle, ENUM_TRIGGER_MODE mode) {
    return a.a(handle, mode);
  }

  protected static RFIDResults a(int handle, RADIO_POWER_STATE state) {
    return a.a(handle, state);
  }

  /**
   * Reached for any payload whose static type is neither int nor Integer.
   */
  protected static RFIDResults a(int handle, RFID_EVENT_TYPE type, Object payload) {
    return a.a(handle, type, payload);
  }

  protected static RFIDResults a(int handle, ReaderCapabilities capabilities) {
    return a.a(handle, capabilities);
  }

  protected static RFIDResults a(int handle, RegionInfo info) {
    return a.a(handle, info);
  }

  protected static RFIDResults a(int handle, RegulatoryConfig config) {
    return a.a(handle, config);
  }

  protected static RFIDResults a(int handle, SetAttribute attribute) {
    return a.a(handle, attribute);
  }

  protected static RFIDResults a(int handle, StartTrigger trigger) {
    return a.a(handle, trigger);
  }

  protected static RFIDResults a(int handle, StopTrigger trigger) {
    return a.a(handle, trigger);
  }

  protected static RFIDResults a(int handle, TagAccess.Sequence.Operation operation) {
    return a.a(handle, operation);
  }

  protected static RFIDResults a(int handle, TagData data, int value, boolean flag) {
    return a.a(handle, data, value, flag);
  }

  protected static RFIDResults a(int handle, TagStorageSettings settings) {
    return a.a(handle, settings);
  }

  protected static RFIDResults a(
      int handle, j0 accessParams, AccessFilter filter,
      TagData data, AntennaInfo info
  ) {
    return a.a(handle, accessParams, filter, data, info);
  }

  protected static RFIDResults a(
      int handle, j1 params, AntennaInfo info, TriggerInfo triggerInfo
  ) {
    return a.a(handle, params, info, triggerInfo);
  }

  protected static RFIDResults a(int handle, t spec) {
    return a.a(handle, spec);
  }

  protected static RFIDResults a(int handle, y spec) {
    return a.a(handle, spec);
  }

  protected static RFIDResults a(int handle, String text) {
    return a.a(handle, text);
  }

  protected static RFIDResults a(
      int handle, String text, TagAccess.WriteSpecificFieldAccessParams params,
      WRITE_FIELD_CODE code, AntennaInfo info
  ) {
    return a.a(handle, text, params, code, info);
  }

  protected static RFIDResults a(
      int handle, String text, q query, AccessFilter filter, AntennaInfo info,
      TriggerInfo triggerInfo, TagData data, s2 entry, int value, boolean firstFlag,
      boolean secondFlag, boolean thirdFlag
  ) {
    return a.a(handle, text, query, filter, info, triggerInfo, data, entry, value, firstFlag, secondFlag, thirdFlag);
  }

  protected static RFIDResults a(int handle, String key, String value, AntennaInfo info) {
    return a.a(handle, key, value, info);
  }

  protected static RFIDResults a(int handle, HashMap<String, String> map) {
    return a.a(handle, map);
  }

  protected static RFIDResults a(int handle, Level level) {
    return a.a(handle, level);
  }

  protected static RFIDResults a(int handle, short index) {
    return a.a(handle, index);
  }

  protected static RFIDResults a(int handle, short antennaId, Antennas.AntennaRfConfig config) {
    return a.a(handle, antennaId, config);
  }

  protected static RFIDResults a(int handle, short antennaId, Antennas.Config config) {
    return a.a(handle, antennaId, config);
  }

  protected static RFIDResults a(int handle, short antennaId, Antennas.RFMode mode) {
    return a.a(handle, antennaId, mode);
  }

  protected static RFIDResults a(int handle, short antennaId, Antennas.SingulationControl control) {
    return a.a(handle, antennaId, control);
  }

  protected static RFIDResults a(int handle, short index, boolean[] flags, int[] values) {
    return a.a(handle, index, flags, values);
  }

  protected static RFIDResults a(int handle, boolean flag) {
    return a.a(handle, flag);
  }

  protected static RFIDResults a(int handle, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
    return a.a(handle, firstFlag, secondFlag, thirdFlag);
  }

  protected static RFIDResults a(int handle, int[] firstValues, int[] secondValues) {
    return a.a(handle, firstValues, secondValues);
  }

  protected static RFIDResults a(int handle, DYNAMIC_POWER_OPTIMIZATION[] optimizations) {
    return a.a(handle, optimizations);
  }

  protected static RFIDResults a(int handle, RADIO_POWER_STATE[] states) {
    return a.a(handle, states);
  }

  protected static RFIDResults a(int handle, UNIQUE_TAG_REPORT_SETTING[] settings) {
    return a.a(handle, settings);
  }

  protected static RFIDResults a(int handle, short[] indices) {
    return a.a(handle, indices);
  }

  protected static RFIDResults a(j3 request) {
    return a.a(request);
  }

  protected static RFIDResults a(String name, boolean flag) {
    return a.a(name, flag);
  }

  /**
   * Raw ArrayList, so the element type is not checked at compile time and the list passes through
   * as is.
   */
  protected static RFIDResults a(ArrayList list) {
    return a.a(list);
  }

  protected static RFIDResults a(boolean flag) {
    return a.a(flag);
  }

  protected static RFIDResults a(
      int[] values, String name, int firstValue, int secondValue, q2 target, String firstText,
      String secondText, String thirdText
  ) {
    return a.a(values, name, firstValue, secondValue, target, firstText, secondText, thirdText);
  }

  protected static String a(RFIDResults results) {
    return a.a(results);
  }

  /**
   * Must run before any other method here, since it is the only place the delegate is set. The
   * choice rests solely on the java.vendor system property equalling "The Android Project"
   * exactly, compared case-sensitively via compareTo == 0. Any other value gets API3Natives. The
   * first parameter goes to l.a and the second to n.a, which is the reverse of their order in the
   * signature.
   */
  protected static void a(String value, String otherValue) {
    // Android gets its own implementation; every other platform uses the native bindings.
    a = System.getProperty("java.vendor").compareTo("The Android Project") == 0
      ? new k()
      : new API3Natives();

    // Runs only after the delegate is assigned, so if these calls route back through this class
    // they find it set. n.a always runs before l.a.
    n.a(otherValue);

    l.a(value);
  }

  /**
   * Returns a TagData[] rather than filling one. Compare the five-argument overload above, which
   * takes the array and returns an int.
   */
  protected static TagData[] a(int handle, s2[] entries, int count, boolean flag) {
    return a.a(handle, entries, count, flag);
  }

  /**
   * Each single-letter method from here down forwards to the same-named method on the delegate. A
   * name here identifies its counterpart there and says nothing about the operation itself.
   */
  protected static RFIDResults b(int handle) {
    return a.b(handle);
  }

  protected static RFIDResults b(int handle, int value) {
    return a.b(handle, value);
  }

  protected static RFIDResults b(int handle, ReaderCapabilities capabilities) {
    return a.b(handle, capabilities);
  }

  protected static RFIDResults b(int handle, RegulatoryConfig config) {
    return a.b(handle, config);
  }

  protected static RFIDResults b(int handle, StartTrigger trigger) {
    return a.b(handle, trigger);
  }

  protected static RFIDResults b(int handle, StopTrigger trigger) {
    return a.b(handle, trigger);
  }

  protected static RFIDResults b(int handle, TagStorageSettings settings) {
    return a.b(handle, settings);
  }

  protected static RFIDResults b(
      int handle, j0 accessParams, AccessFilter filter,
      TagData data, AntennaInfo info
  ) {
    return a.b(handle, accessParams, filter, data, info);
  }

  protected static RFIDResults b(
      int handle, short antennaId,
      Antennas.AntennaRfConfig config
  ) {
    return a.b(handle, antennaId, config);
  }

  protected static RFIDResults b(int handle, short antennaId, Antennas.Config config) {
    return a.b(handle, antennaId, config);
  }

  protected static RFIDResults b(int handle, short antennaId, Antennas.RFMode mode) {
    return a.b(handle, antennaId, mode);
  }

  protected static RFIDResults b(
      int handle, short antennaId,
      Antennas.SingulationControl control
  ) {
    return a.b(handle, antennaId, control);
  }

  protected static RFIDResults b(String name, boolean flag) {
    return a.b(name, flag);
  }

  protected static RFIDResults c(int handle) {
    return a.c(handle);
  }

  protected static RFIDResults c(int handle, int value) {
    return a.c(handle, value);
  }

  protected static RFIDResults c(
      int handle, j0 accessParams, AccessFilter filter,
      TagData data, AntennaInfo info
  ) {
    return a.c(handle, accessParams, filter, data, info);
  }

  protected static RFIDResults d(int handle) {
    return a.d(handle);
  }

  protected static RFIDResults d(int handle, int value) {
    return a.d(handle, value);
  }

  protected static RFIDResults d(
      int handle, j0 accessParams, AccessFilter filter,
      TagData data, AntennaInfo info
  ) {
    return a.d(handle, accessParams, filter, data, info);
  }

  protected static RFIDResults e(int handle) {
    return a.e(handle);
  }

  protected static RFIDResults f(int handle) {
    return a.f(handle);
  }

  protected static RFIDResults g(int handle) {
    return a.g(handle);
  }

  protected static RFIDResults h(int handle) {
    return a.h(handle);
  }

  protected static RFIDResults i(int handle) {
    return a.i(handle);
  }

  protected static RFIDResults j(int handle) {
    return a.j(handle);
  }

  protected static RFIDResults k(int handle) {
    return a.k(handle);
  }

  protected static RFIDResults l(int handle) {
    return a.l(handle);
  }
}
