/*
 * Holds the settings of one connected RFID reader. Getters ask API3Wrapper for a value, and
 * setters reject a null or out-of-range argument before the native call where they check one.
 * Every result is sent through the shared check. initialize() must run once readerHandle and
 * capabilities are set: it stores the native parameter holder, allocates a tag data handle, and
 * builds the antenna, GPI and GPO components that resetComponents() clears again. Several calls
 * keep the last value in a private field, and the trace level list changes only when the native
 * call succeeds. setTriggerMode can also broadcast a scanner plugin command and poll a flag in
 * Readers for about a second.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import android.content.Intent;

import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_KEYLAYOUT_TYPE;

import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Level;

/**
 * Per-reader settings, each read or written through API3Wrapper with readerHandle. Every
 * non-success result goes to ResultChecker.throwOnError under the operation's name. Some fields
 * cache the last value read or set.
 */
public class Config {
   /**
    * Copied from RFIDReader.LOGGER in the static block at the end of the class, so the
    * setTriggerMode messages go to the reader's logger.
    */
   public static final RFIDLogger LOGGER;
   /**
    * Written only by getUniqueTagReport; setUniqueTagReport leaves it unchanged.
    */
   private UNIQUE_TAG_REPORT_SETTING uniqueTagReportSetting;
   /**
    * Last DPO state read by getDPOState, or written by setDPOState after its result check.
    */
   private DYNAMIC_POWER_OPTIMIZATION dpoState;
   /**
    * Last power state read by getRadioPowerState, or written by setRadioPowerState after its
    * result check.
    */
   private RADIO_POWER_STATE radioPowerState;
   /**
    * Package-visible cache of the duty cycle index. It is 0 until getDutyCycleIndex or
    * setDutyCycleIndex runs.
    */
   short dutyCycleIndex;
   /**
    * Written only by getBeeperVolume; setBeeperVolume does not touch it.
    */
   private BEEPER_VOLUME beeperVolume;
   /**
    * Written only by getBatchModeConfig; setBatchMode does not touch it.
    */
   private BATCH_MODE batchMode;
   /**
    * Native parameter holder supplied by initialize(); it carries the tag data handle that
    * initTagStorage() frees and replaces.
    */
   NativeLibParams nativeLibParams;
   /**
    * Reader handle passed to the native calls here. setLedBlinkEnable, getreaderlog and
    * setreaderlog pass it only to ResultChecker.
    */
   int readerHandle;
   /**
    * Read by initialize() for the GPI, GPO and antenna data. setRegulatoryConfig refreshes it when
    * it is not null.
    */
   ReaderCapabilities capabilities;
   /**
    * The public components are built by initialize() from readerHandle and capabilities. They are
    * null before that and again after resetComponents().
    */
   public Antennas Antennas;
   public GPIs GPI;
   public GPOs GPO;
   /**
    * Record of the trace levels the reader last accepted. The Vector is untyped, so getTraceLevel
    * casts each element back to TRACE_LEVEL.
    */
   private Vector traceLevels;

   /**
    * The trace record starts with only TRACE_LEVEL_OFF, so getTraceLevel returns a one-element
    * array before any successful setTraceLevel call.
    */
   Config() {
      this.traceLevels = new Vector();
      this.traceLevels.add(TRACE_LEVEL.TRACE_LEVEL_OFF);
      this.dutyCycleIndex = 0;
      this.Antennas = null;
      this.GPI = null;
      this.GPO = null;
   }

   /**
    * Both handlers are flushed before logStream is read, so records still held in them are part of
    * the returned text. readerHandle plays no part here.
    */
   public String GetLogBuffer() throws InvalidUsageException {
      RFIDReader.memoryHandler.flush();
      RFIDReader.streamHandler.flush();
      return RFIDReader.logStream.toString();
   }

   /**
    * Clearing the components makes the next initialize() build new ones from the readerHandle and
    * capabilities current at that time. Without this, initialize() keeps the existing ones.
    */
   void resetComponents() {
      this.Antennas = null;
      this.GPI = null;
      this.GPO = null;
   }

   /**
    * The holder must be stored before initTagStorage(), because initTagStorage() reads this.nativeLibParams.
    * readerHandle and capabilities must already be set, since the capability info lists are read
    * here.
    */
   void initialize(NativeLibParams nativeLibParams) throws InvalidUsageException {
      this.nativeLibParams = nativeLibParams;
      this.initTagStorage();
      // Each component is built only when it is null, so a second initialize() keeps the GPI, GPO
      // and antenna objects already made.
      if (this.GPI == null) {
         this.GPI = new GPIs(this.readerHandle, this.capabilities.gpiInfo);
      }

      if (this.GPO == null) {
         this.GPO = new GPOs(this.readerHandle, this.capabilities.gpoInfo);
      }

      if (this.Antennas == null) {
         this.Antennas = new Antennas(this.readerHandle, this.capabilities.antennaCount);
      }

   }

   // Frees a held tag data handle on the reader, then allocates a new one.
   void initTagStorage() throws InvalidUsageException {
      int value = this.nativeLibParams.getTagDataHandle();
      // A handle of 0 means none is held, so nothing is freed. Any nonzero handle is
      // freed before the allocation.
      if (value != 0) {
         API3Wrapper.DeallocateTag(this.readerHandle, value);
      }

      int tagDataHandle = API3Wrapper.AllocateTag(this.readerHandle);
      // The handle is always overwritten with the newly allocated one, including after
      // a free.
      this.nativeLibParams.setTagDataHandle(tagDataHandle);
   }

   /**
    * Fills the caller's AttributeInfo and returns that same instance. A null argument is rejected
    * before any native call.
    */
   public AttributeInfo getAttribute(int attributeId, AttributeInfo attributeInfo) throws InvalidUsageException, OperationFailureException {
      if (attributeInfo == null) {
         throw new InvalidUsageException("getAttribute - attributeInfo", "ERROR_PARAMETER_NULL");
      } else {
         RFIDResults result = API3Wrapper.GetAttribute(this.readerHandle, attributeId, attributeInfo);
         if (RFIDResults.RFID_API_SUCCESS != result) {
            ResultChecker.throwOnError(this.readerHandle, "getAttribute", result, true);
         }

         return attributeInfo;
      }
   }

   public BatteryStatistics getBatteryStats() throws InvalidUsageException, OperationFailureException {
      AttributeInfo modelCtrlObj = new AttributeInfo();
      RFIDResults result = API3Wrapper.GetAttribute(this.readerHandle, 30022, modelCtrlObj);
      if (RFIDResults.RFID_API_SUCCESS != result) {
         ResultChecker.throwOnError(this.readerHandle, "batteryModelNo", result, true);
      }

      String value = modelCtrlObj.getValue();
      // A missing value is turned into RFID_API_PARAM_ERROR and reported under the same name as a
      // failed read.
      if (value == null) {
         result = RFIDResults.RFID_API_PARAM_ERROR;
         ResultChecker.throwOnError(this.readerHandle, "batteryModelNo", result, true);
      }

      return null;
   }

   /**
    * Reads attribute 140, the one setBeeperVolume writes, and caches the mapped volume in
    * beeperVolume.
    */
   public BEEPER_VOLUME getBeeperVolume() throws InvalidUsageException, OperationFailureException {
      AttributeInfo info = new AttributeInfo();
      RFIDResults result = API3Wrapper.GetAttribute(this.readerHandle, 140, info);
      if (RFIDResults.RFID_API_SUCCESS != result) {
         ResultChecker.throwOnError(this.readerHandle, "getBeeperVolume", result, true);
      }

      String value = info.getValue();
      // As in getBatteryStats, a null value is reported as RFID_API_PARAM_ERROR.
      if (value == null) {
         result = RFIDResults.RFID_API_PARAM_ERROR;
         ResultChecker.throwOnError(this.readerHandle, "getBeeperVolume", result, true);
      }

      // Integer.valueOf throws NumberFormatException on text that is not a decimal integer.
      // Mapping: 0 gives HIGH_BEEP, 1 MEDIUM_BEEP, 2 LOW_BEEP, and any other number, such as "7",
      // gives QUIET_BEEP.
      int i = Integer.valueOf(value);
      switch(i) {
      case 0:
         this.beeperVolume = BEEPER_VOLUME.HIGH_BEEP;
         break;
      case 1:
         this.beeperVolume = BEEPER_VOLUME.MEDIUM_BEEP;
         break;
      case 2:
         this.beeperVolume = BEEPER_VOLUME.LOW_BEEP;
         break;
      default:
         this.beeperVolume = BEEPER_VOLUME.QUIET_BEEP;
      }

      return this.beeperVolume;
   }

   /**
    * Reads attribute 1500, the one setBatchMode writes. It maps 0 to DISABLE, 1 to AUTO and 2 to
    * ENABLE, and any other number also falls back to DISABLE, so "5" gives DISABLE.
    */
   public BATCH_MODE getBatchModeConfig() throws InvalidUsageException, OperationFailureException {
      AttributeInfo info = new AttributeInfo();
      RFIDResults result = API3Wrapper.GetAttribute(this.readerHandle, 1500, info);
      if (RFIDResults.RFID_API_SUCCESS != result) {
         ResultChecker.throwOnError(this.readerHandle, "getBatchModeConfig", result, true);
      }

      int value = Integer.valueOf(info.getValue());
      switch(value) {
      case 0:
         this.batchMode = BATCH_MODE.DISABLE;
         break;
      case 1:
         this.batchMode = BATCH_MODE.AUTO;
         break;
      case 2:
         this.batchMode = BATCH_MODE.ENABLE;
         break;
      default:
         this.batchMode = BATCH_MODE.DISABLE;
      }

      return this.batchMode;
   }

   public UNIQUE_TAG_REPORT_SETTING getUniqueTagReport() throws InvalidUsageException, OperationFailureException {
      // The one-element array is an out-parameter for the native call. Its seeded DISABLE is what
      // gets cached and returned if the slot is not written.
      UNIQUE_TAG_REPORT_SETTING[] settings = new UNIQUE_TAG_REPORT_SETTING[]{UNIQUE_TAG_REPORT_SETTING.DISABLE};
      RFIDResults result = API3Wrapper.GetUniqueTagReport(this.readerHandle, settings);
      if (RFIDResults.RFID_API_SUCCESS != result) {
         ResultChecker.throwOnError(this.readerHandle, "getUniqueTagReport", result, true);
      }

      this.uniqueTagReportSetting = settings[0];
      return this.uniqueTagReportSetting;
   }

   public DYNAMIC_POWER_OPTIMIZATION getDPOState() throws InvalidUsageException, OperationFailureException {
      // Same out-parameter pattern, seeded with DISABLE; the element is cached in dpoState after
      // the check.
      DYNAMIC_POWER_OPTIMIZATION[] result = new DYNAMIC_POWER_OPTIMIZATION[]{DYNAMIC_POWER_OPTIMIZATION.DISABLE};
      RFIDResults status = API3Wrapper.GetDPOState(this.readerHandle, result);
      if (RFIDResults.RFID_API_SUCCESS != status) {
         ResultChecker.throwOnError(this.readerHandle, "GetDPOState", status, true);
      }

      this.dpoState = result[0];
      return this.dpoState;
   }

   public RADIO_POWER_STATE getRadioPowerState() throws InvalidUsageException, OperationFailureException {
      // Same out-parameter pattern, seeded with OFF; the element is cached in radioPowerState
      // after the check.
      RADIO_POWER_STATE[] result = new RADIO_POWER_STATE[]{RADIO_POWER_STATE.OFF};
      RFIDResults status = API3Wrapper.GetRadioPowerState(this.readerHandle, result);
      if (RFIDResults.RFID_API_SUCCESS != status) {
         ResultChecker.throwOnError(this.readerHandle, "GetRadioPowerState", status, true);
      }

      this.radioPowerState = result[0];
      return this.radioPowerState;
   }

   public void getDeviceStatus(boolean stats, boolean details, boolean linkProfiles) throws InvalidUsageException, OperationFailureException {
      // The three flags go straight to the native call. The method returns nothing, so its only
      // outcome here is the result check.
      RFIDResults result = API3Wrapper.GetDeviceStatus(this.readerHandle, stats, details, linkProfiles);
      if (RFIDResults.RFID_API_SUCCESS != result) {
         ResultChecker.throwOnError(this.readerHandle, "GetDeviceStatus", result, true);
      }

   }

   public void getDeviceVersionInfo(HashMap<String, String> antenna) throws InvalidUsageException, OperationFailureException {
      // The caller's map is handed to the native call. With no return value, whatever the call
      // produces can reach the caller only through that map.
      RFIDResults result = API3Wrapper.GetDeviceVersionInfo(this.readerHandle, antenna);
      if (RFIDResults.RFID_API_SUCCESS != result) {
         ResultChecker.throwOnError(this.readerHandle, "GetDeviceVersionInfo", result, true);
      }

   }

   public short getDutyCycleIndex() throws InvalidUsageException, OperationFailureException {
      // Zero-filled out-parameter; after the check, its element replaces the cached
      // dutyCycleIndex.
      short[] result = new short[1];
      RFIDResults status = API3Wrapper.GetDutyCycle(this.readerHandle, result);
      if (RFIDResults.RFID_API_SUCCESS != status) {
         ResultChecker.throwOnError(this.readerHandle, "GetDutyCycle", status, true);
      }

      this.dutyCycleIndex = result[0];
      return this.dutyCycleIndex;
   }

   public TRACE_LEVEL[] getTraceLevel() {
      // Copies the record into a new array, so changing the returned array does not change the
      // record. The reader is not asked here.
      TRACE_LEVEL[] levels = new TRACE_LEVEL[this.traceLevels.size()];

      for(int i = 0; i < this.traceLevels.size(); ++i) {
         levels[i] = (TRACE_LEVEL)this.traceLevels.get(i);
      }

      return levels;
   }

   public RegulatoryConfig getRegulatoryConfig() throws InvalidUsageException, OperationFailureException {
      // A fresh RegulatoryConfig is made on each call and handed to the native call, so callers
      // never share one instance.
      RegulatoryConfig config = new RegulatoryConfig();
      RFIDResults result = API3Wrapper.GetRegulatoryConfig(this.readerHandle, config);
      if (RFIDResults.RFID_API_SUCCESS != result) {
         ResultChecker.throwOnError(this.readerHandle, "getRegulatoryConfig", result, true);
      }

      return config;
   }

   /**
    * Like getAttribute, this fills and returns the caller's own object and rejects null up front.
    */
   public RegionInfo getRegionInfo(RegionInfo regionInfo) throws InvalidUsageException, OperationFailureException {
      if (regionInfo == null) {
         throw new InvalidUsageException("getRegionInfo - regionInfo", "ERROR_PARAMETER_NULL");
      } else {
         RFIDResults result = API3Wrapper.GetRegionInfo(this.readerHandle, regionInfo);
         if (RFIDResults.RFID_API_SUCCESS != result) {
            ResultChecker.throwOnError(this.readerHandle, "getRegulatoryConfig", result, true);
         }

         return regionInfo;
      }
   }

   public StartTrigger getStartTrigger() throws InvalidUsageException, OperationFailureException {
      // Each call builds a new StartTrigger for the native call, so the returned object is not
      // shared with earlier calls.
      StartTrigger trigger = new StartTrigger();
      RFIDResults result = API3Wrapper.GetStartTriggerSettings(this.readerHandle, trigger);
      if (RFIDResults.RFID_API_SUCCESS != result) {
         ResultChecker.throwOnError(this.readerHandle, "StartTriggerSettings", result, true);
      }

      return trigger;
   }

   public StopTrigger getStopTrigger() throws InvalidUsageException, OperationFailureException {
      // Same pattern as getStartTrigger, with a new StopTrigger on each call.
      StopTrigger trigger = new StopTrigger();
      RFIDResults result = API3Wrapper.GetStopTriggerSettings(this.readerHandle, trigger);
      if (RFIDResults.RFID_API_SUCCESS != result) {
         ResultChecker.throwOnError(this.readerHandle, "StartTriggerSettings", result, true);
      }

      return trigger;
   }

   public TagStorageSettings getTagStorageSettings() throws InvalidUsageException, OperationFailureException {
      // A new TagStorageSettings is created per call; the tag data handle is not reallocated on a
      // read.
      TagStorageSettings settings = new TagStorageSettings();
      RFIDResults result = API3Wrapper.GetTagStorageSettings(this.readerHandle, settings);
      if (RFIDResults.RFID_API_SUCCESS != result) {
         ResultChecker.throwOnError(this.readerHandle, "TagStorageSettings", result, true);
      }

      return settings;
   }

   public void resetFactoryDefaults() throws InvalidUsageException, OperationFailureException {
      // Only the native reset runs here. Cached fields such as dpoState, radioPowerState or
      // beeperVolume keep their old values until the matching getter or setter runs again.
      RFIDResults result = API3Wrapper.ResetConfigToFactoryDefaults(this.readerHandle);
      if (RFIDResults.RFID_API_SUCCESS != result) {
         ResultChecker.throwOnError(this.readerHandle, "ResetConfigToFactoryDefaults", result, true);
      }

   }

   public void saveConfig() throws InvalidUsageException, OperationFailureException {
      RFIDResults result = API3Wrapper.SaveConfig(this.readerHandle, ConfigBlock.SAVE_CONFIG);
      if (RFIDResults.RFID_API_SUCCESS != result) {
         ResultChecker.throwOnError(this.readerHandle, "SaveConfig", result, true);
      }

   }

   public void setAccessOperationWaitTimeout(int timeoutInMs) throws InvalidUsageException, OperationFailureException {
      // Values under 500 are rejected before the native call: 500 passes, while 499 throws
      // ERROR_PARAMS_OUT_OF_RANGE.
      if (timeoutInMs < 500) {
         throw new InvalidUsageException("setAccessOperationWaitTimeout - timeout", "ERROR_PARAMS_OUT_OF_RANGE");
      } else {
         RFIDResults result = API3Wrapper.SetAccessOperationWaitTimeout(this.readerHandle, timeoutInMs);
         if (RFIDResults.RFID_API_SUCCESS != result) {
            ResultChecker.throwOnError(this.readerHandle, "setAccessOperationWaitTimeout", result, true);
         }

      }
   }

   /**
    * After the null check, the caller's SetAttribute goes to the native call unchanged.
    */
   public void setAttribute(SetAttribute controlObj) throws InvalidUsageException, OperationFailureException {
      if (controlObj == null) {
         throw new InvalidUsageException("setAttribute - setAttributeInfo", "ERROR_PARAMETER_NULL");
      } else {
         RFIDResults result = API3Wrapper.SetAttribute(this.readerHandle, controlObj);
         if (RFIDResults.RFID_API_SUCCESS != result) {
            ResultChecker.throwOnError(this.readerHandle, "setAttribute", result, true);
         }

      }
   }

   public void setBatchMode(BATCH_MODE mode) throws InvalidUsageException, OperationFailureException {
      if (mode == null) {
         throw new InvalidUsageException("setBatchMode - batchMode", "ERROR_PARAMETER_NULL");
      } else {
         // The mode's ordinal field becomes a decimal string, so an ordinal of 2 sends "2". It
         // goes to attribute 1500 with type "B", the attribute getBatchModeConfig reads.
         String value = mode.ordinal + "";
         SetAttribute attribute = new SetAttribute(1500, "B", value, 0);
         RFIDResults result = API3Wrapper.SetAttribute(this.readerHandle, attribute);
         if (RFIDResults.RFID_API_SUCCESS != result) {
            ResultChecker.throwOnError(this.readerHandle, "setBatchMode", result, true);
         }

      }
   }

   public void setBeeperVolume(BEEPER_VOLUME volume) throws InvalidUsageException, OperationFailureException {
      if (volume == null) {
         throw new InvalidUsageException("setBeeperVolume - beeperVolume", "ERROR_PARAMETER_NULL");
      } else {
         // Same encoding for the volume on attribute 140; the cached beeperVolume is not updated
         // here.
         String value = volume.ordinal + "";
         SetAttribute attribute = new SetAttribute(140, "B", value, 0);
         RFIDResults result = API3Wrapper.SetAttribute(this.readerHandle, attribute);
         if (RFIDResults.RFID_API_SUCCESS != result) {
            ResultChecker.throwOnError(this.readerHandle, "setBeeperVolume", result, true);
         }

      }
   }

   public void setDPOState(DYNAMIC_POWER_OPTIMIZATION dpoState) throws InvalidUsageException, OperationFailureException {
      if (dpoState == null) {
         throw new InvalidUsageException("setDPOState - dpoState", "ERROR_PARAMETER_NULL");
      } else {
         RFIDResults result = API3Wrapper.SetDPOState(this.readerHandle, dpoState);
         if (RFIDResults.RFID_API_SUCCESS != result) {
            ResultChecker.throwOnError(this.readerHandle, "SetDPOState", result, true);
         }

         // Cached only after the result check. The field holds the argument, not a value read back
         // from the reader.
         this.dpoState = dpoState;
      }
   }

   public boolean setDefaultConfigurations(Antennas.AntennaRfConfig args, Antennas.SingulationControl singulationControl, TagStorageSettings info, boolean json, boolean extraFlag, SetAttribute[] attribute) throws InvalidUsageException, OperationFailureException {
      // All six arguments go to one native call. true is returned on success, and the false branch
      // is reached only if throwOnError returns.
      RFIDResults result = API3Wrapper.SetDefaultConfigurations(this.readerHandle, args, singulationControl, info, json, extraFlag, attribute);
      if (RFIDResults.RFID_API_SUCCESS != result) {
         ResultChecker.throwOnError(this.readerHandle, "SetDefaultConfigurations", result, true);
         return false;
      } else {
         return true;
      }
   }

   /**
    * No range check is made here: any short goes to the native call, and the cache follows after
    * the result check.
    */
   public void setDutyCycleIndex(short dutyCycleIndex) throws InvalidUsageException, OperationFailureException {
      RFIDResults result = API3Wrapper.SetDutyCycle(this.readerHandle, dutyCycleIndex);
      if (RFIDResults.RFID_API_SUCCESS != result) {
         ResultChecker.throwOnError(this.readerHandle, "SetDutyCycle", result, true);
      }

      this.dutyCycleIndex = dutyCycleIndex;
   }

   public void setKeylayoutType(ENUM_KEYLAYOUT_TYPE keylayoutType) throws InvalidUsageException, OperationFailureException {
      // Only enum values 0 through 3 are accepted. For example, 4 or -1 throws
      // ERROR_PARAMETER_INVALID without contacting the reader.
      if (keylayoutType.getEnumValue() >= 0 && keylayoutType.getEnumValue() <= 3) {
         RFIDResults result = API3Wrapper.SetKeyLayoutType(this.readerHandle, keylayoutType);
         if (RFIDResults.RFID_API_SUCCESS != result) {
            ResultChecker.throwOnError(this.readerHandle, "keylayoutType", result, true);
         }

      } else {
         throw new InvalidUsageException("setKeylayoutType - keylayoutType", "ERROR_PARAMETER_INVALID");
      }
   }

   public void setLedBlinkEnable(boolean blink) throws InvalidUsageException, OperationFailureException {
      // The native call takes only the flag.
      RFIDResults result = API3Wrapper.SetLedBlinkEnable(blink);
      if (RFIDResults.RFID_API_SUCCESS != result) {
         ResultChecker.throwOnError(this.readerHandle, "setLedBlinkEnable", result, true);
      }

   }

   public void setLogLevel(Level level) {
      // The native call's result is not checked, so this method reports no failure from it.
      API3Wrapper.SetLogLevel(this.readerHandle, level);
      RFIDResults result = RFIDResults.RFID_API_SUCCESS;
   }

   public void setRadioPowerState(RADIO_POWER_STATE state) throws InvalidUsageException, OperationFailureException {
      // No null check on state; the cache takes the argument after the result check.
      RFIDResults result = API3Wrapper.SetRadioPowerState(this.readerHandle, state);
      if (RFIDResults.RFID_API_SUCCESS != result) {
         ResultChecker.throwOnError(this.readerHandle, "SetRadioPowerState", result, true);
      }

      this.radioPowerState = state;
   }

   public void setRegulatoryConfig(RegulatoryConfig regulatoryConfig) throws InvalidUsageException, OperationFailureException {
      if (regulatoryConfig == null) {
         throw new InvalidUsageException("setRegulatoryConfig - regulatoryConfig", "ERROR_PARAMETER_NULL");
      } else {
         RFIDResults result = API3Wrapper.SetRegulatoryConfig(this.readerHandle, regulatoryConfig);
         if (RFIDResults.RFID_API_SUCCESS != result) {
            ResultChecker.throwOnError(this.readerHandle, "setRegulatoryConfig", result, true);
         }

         // After the result check, the capabilities object is refreshed through updateReaderCaps.
         // The step is skipped when capabilities is null.
         if (this.capabilities != null) {
            this.capabilities.updateReaderCaps();
         }

      }
   }

   public void setStartTrigger(StartTrigger startTriggerSettings) throws InvalidUsageException, OperationFailureException {
      // A null trigger is rejected before any native call.
      if (startTriggerSettings == null) {
         throw new InvalidUsageException("SetstartTriggerSettings - startTriggerSettings", "ERROR_PARAMETER_NULL");
      } else {
         RFIDResults result = API3Wrapper.SetStartTriggerSettings(this.readerHandle, startTriggerSettings);
         if (RFIDResults.RFID_API_SUCCESS != result) {
            ResultChecker.throwOnError(this.readerHandle, "StartTriggerSettings", result, true);
         }

      }
   }

   public void setStopTrigger(StopTrigger stopTriggerSettings) throws InvalidUsageException, OperationFailureException {
      // A null trigger is rejected before any native call.
      if (stopTriggerSettings == null) {
         throw new InvalidUsageException("SetstopTriggerSettings - stopTriggerSettings", "ERROR_PARAMETER_NULL");
      } else {
         RFIDResults result = API3Wrapper.SetStopTriggerSettings(this.readerHandle, stopTriggerSettings);
         if (RFIDResults.RFID_API_SUCCESS != result) {
            ResultChecker.throwOnError(this.readerHandle, "StopTriggerSettings", result, true);
         }

      }
   }

   public void setTagStorageSettings(TagStorageSettings tagStorageSettings) throws InvalidUsageException, OperationFailureException {
      // A null settings object is rejected before any native call or handle change.
      if (tagStorageSettings == null) {
         throw new InvalidUsageException("SetTagStorageSettings - tagStorageSettings", "ERROR_PARAMETER_NULL");
      } else {
         RFIDResults result = API3Wrapper.SetTagStorageSettings(this.readerHandle, tagStorageSettings);
         if (RFIDResults.RFID_API_SUCCESS != result) {
            ResultChecker.throwOnError(this.readerHandle, "TagStorageSettings", result, true);
         } else {
            // Only after a successful change does initTagStorage() run, so the tag data handle matches
            // the reader again.
            this.initTagStorage();
         }

      }
   }

   public void setTraceLevel(TRACE_LEVEL traceLevel) {
      // Sends the level's getValue() code and, only on success, replaces the record with this
      // single level. A failure keeps the old record and throws nothing.
      RFIDResults result = API3Wrapper.SetTraceLevel(this.readerHandle, traceLevel.getValue());
      if (RFIDResults.RFID_API_SUCCESS == result) {
         this.traceLevels.clear();
         this.traceLevels.add(traceLevel);
      }

   }

   public void setTraceLevel(TRACE_LEVEL[] traceLevels) {
      // Levels are combined by adding their ordinal fields, so ordinals 1 and 4 send 5. An empty
      // array sends 0, and on success it leaves the record empty, so getTraceLevel then returns a
      // zero-length array.
      int combined = 0;

      for(int i = 0; i < traceLevels.length; ++i) {
         combined += traceLevels[i].ordinal;
      }

      RFIDResults result = API3Wrapper.SetTraceLevel(this.readerHandle, combined);
      if (RFIDResults.RFID_API_SUCCESS == result) {
         // The record is replaced only when the reader accepts the combined value.
         this.traceLevels.clear();

         // Levels are kept in the given order, including repeats. A repeated level is also added
         // twice to the sum, so ordinal 2 given twice contributes 4.
         for(int i = 0; i < traceLevels.length; ++i) {
            this.traceLevels.add(traceLevels[i]);
         }
      }

   }

   public boolean setTriggerMode(ENUM_TRIGGER_MODE triggerMode, boolean block) throws InvalidUsageException, OperationFailureException {
      // Sets the trigger mode first. The broadcast and wait below run only when block is true.
      RFIDResults result = API3Wrapper.SetTriggerMode(this.readerHandle, triggerMode);
      if (RFIDResults.RFID_API_SUCCESS != result) {
         ResultChecker.throwOnError(this.readerHandle, "setUniqueTagReport", result, true);
      }

      if (block) {
         // Cleared before the broadcast so an earlier result cannot end this wait. The loop stops
         // as soon as the flag becomes true.
         Readers.scannerResultSeen = false;
         Intent intent;
         byte count;
         // BARCODE_MODE sends a command to enable the scanner input plugin; every other mode sends
         // one to disable it.
         if (triggerMode == ENUM_TRIGGER_MODE.BARCODE_MODE) {
            intent = new Intent();
            intent.setAction("com.symbol.datawedge.api.ACTION");
            intent.putExtra("com.symbol.datawedge.api.SCANNER_INPUT_PLUGIN", "ENABLE_PLUGIN");
            intent.putExtra("SEND_RESULT", "true");
            intent.putExtra("COMMAND_IDENTIFIER", "RFIDAPI3_ENABLE_SCANNER");
            // Readers.context must already be set for the broadcast to be sent.
            Readers.context.sendBroadcast(intent);
            // count caps the wait at ten sleeps of 100 ms, about one second when no result
            // arrives. Running out is not reported as an error.
            count = 0;
            LOGGER.log(Level.INFO, "setTriggerMode" + triggerMode + " " + Readers.lastServiceName);

            // Wait up to ten 100 ms steps for the scanner plugin result
            while(count < 10 && !Readers.scannerResultSeen) {
               ++count;

               try {
                  Thread.sleep(100L);
               } catch (InterruptedException e) {
                  // An interrupt is printed and ends the wait. Thread.sleep clears the interrupt
                  // status when it throws, so it is set again for the caller's thread.
                  e.printStackTrace();
                  Thread.currentThread().interrupt();
                  break;
               }
            }
         } else {
            intent = new Intent();
            intent.setAction("com.symbol.datawedge.api.ACTION");
            intent.putExtra("com.symbol.datawedge.api.SCANNER_INPUT_PLUGIN", "DISABLE_PLUGIN");
            intent.putExtra("SEND_RESULT", "true");
            intent.putExtra("COMMAND_IDENTIFIER", "RFIDAPI3_DISABLE_SCANNER");
            Readers.context.sendBroadcast(intent);
            // Same bounded wait as the enabling branch.
            count = 0;
            LOGGER.log(Level.INFO, "setTriggerMode" + triggerMode + " " + Readers.lastServiceName);

            // Wait up to ten 100 ms steps for the scanner plugin result
            while(count < 10 && !Readers.scannerResultSeen) {
               ++count;

               try {
                  Thread.sleep(100L);
               } catch (InterruptedException e) {
                  e.printStackTrace();
                  Thread.currentThread().interrupt();
                  break;
               }
            }
         }

         // Logged whether the wait ended by the flag, by the time cap or by an interrupt.
         LOGGER.log(Level.INFO, "setTriggerMode synchronization done");
      }

      // true only when the native call succeeded; false can be returned only if throwOnError
      // returns.
      return result != RFIDResults.RFID_API_SUCCESS ? false : true;
   }

   public boolean setUniqueTagReport(boolean uniqueTagReport) throws InvalidUsageException, OperationFailureException {
      // Returns true only on success; the cached uniqueTagReportSetting is not updated.
      RFIDResults result = API3Wrapper.SetUniqueTagReport(this.readerHandle, uniqueTagReport);
      if (RFIDResults.RFID_API_SUCCESS != result) {
         ResultChecker.throwOnError(this.readerHandle, "setUniqueTagReport", result, true);
      }

      if (RFIDResults.RFID_API_SUCCESS != result) {
         return false;
      } else {
         return true;
      }
   }

   public void getreaderlog(String filename, boolean append) throws InvalidUsageException, OperationFailureException {
      // The file name and append flag go straight to the native call.
      RFIDResults result = API3Wrapper.GetReaderLog(filename, append);
      if (RFIDResults.RFID_API_SUCCESS != result) {
         ResultChecker.throwOnError(this.readerHandle, "getreaderlog", result, true);
      }

   }

   public void setreaderlog(String doTrace, boolean append) throws InvalidUsageException, OperationFailureException {
      // The trace argument and append flag go straight to the native call.
      RFIDResults result = API3Wrapper.SetReaderLog(doTrace, append);
      if (RFIDResults.RFID_API_SUCCESS != result) {
         ResultChecker.throwOnError(this.readerHandle, "setreaderlog", result, true);
      }

   }

   static {
      // Runs once when the class loads, so LOGGER holds whatever RFIDReader.LOGGER refers to at
      // that moment.
      LOGGER = RFIDReader.LOGGER;
   }
}
