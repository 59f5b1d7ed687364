package com.zebra.rfid.api3;

/**
 * Holds the fixed command texts, preference keys, intent keys and action values shared across the
 * API. The public static final fields are compile-time constants, so javac copies their values
 * into the classes that use them, and changing one means recompiling those classes.
 */
public class Constants {
	/**
	 * Ends in a space, so appending an argument directly gives "saveconfig <arg>" with no extra
	 * separator.
	 */
	public static final String SAVE_CONFIG_COMMAND_STRING = "saveconfig ";
	public static final String BATTERY_LEVEL_REQ_STRING = "getdevicestatus .batterylevel";

	/**
	 * Because this is a final false constant, javac drops any code guarded by if (DEBUG) entirely.
	 */
	public static final boolean DEBUG = false;
	public static final String TAG_PREFS = "TagPrefsFile";
	/**
	 * Evaluates to 6000.
	 */
	public static final int RESPONSE_TIMEOUT = (12 * 500);
	public static final int UNIQUE_TAG_LIMIT = 30000;
	/**
	 * Not final and never assigned here, so this reads 0 until something sets it.
	 */
	public static int INVENTORY_LIST_FONT_SIZE;
	public static int INVENTORY_LIST_MARGIN_SIZE;
	/**
	 * Mutable and shared by every user of this class, unlike the final values around it.
	 */
	public static int COLLAPSED_HEIGHT = 75;

	public static final int TYPE_DEBUG = 60;
	/**
	 * Evaluates to 61 and must stay different from TYPE_DEBUG so the two types can be told apart.
	 */
	public static final int TYPE_ERROR = TYPE_DEBUG + 1;
	public static final String AUTO_RECONNECT_READERS = "AutoReconnectReaders";
	public static final String AUTO_DETECT_READERS = "AutoDetectReaders";

	// SETTING ID
	public static final String SETTING_ITEM_ID = "settingItemId";
	// INTENT DATA
	public static final String INTENT_ACTION = "intent_action";
	public static final String INTENT_DATA = "intent_data";
	// DATA VALUES
	public static final String DATA_BLUETOOTH_DEVICE = "com.rfid.data.bluetooth.device";

	/**
	 * These action values must stay distinct from one another, or two actions become
	 * indistinguishable to any code that compares them.
	 */
	public static final String ACTION_READER_AVAILABLE = "available";
	public static final String ACTION_READER_DISAPPERED = "disappeared";
	public static final String ACTION_USB_DEVICE_ATTACHED = "attached";
	public static final String ACTION_USB_DEVICE_DEATTACHED = "deattached";
	public static final String ACTION_READER_CONNECTED = "connected";
	public static final String ACTION_READER_DISCONNECTED = "disconnected";
	public static final String ACTION_READER_CONN_FAILED = "connection.failed";
	public static final String ACTION_READER_BATTERY_CRITICAL = "battery.critical";
	public static final String ACTION_READER_BATTERY_LOW = "battery.low";
	public static final String ACTION_READER_BATTERY_CHARGING = "battery.charging";
	public static final String ACTION_READER_ON = "reader_on";
	public static final String ACTION_READER_OFF = "reader_off";
	public static final String ACTION_READER_STATUS_OBTAINED = "status.received";

	// Intent Filter and Broadcasting Intent Values
	public static final String GENX_DEVICE = "RFID_DEVICE";
	/**
	 * Not final, so callers can reassign this, and it is not copied into other classes at compile
	 * time.
	 */
	public static String EXTRA_DEVICE = "device.extra.DEVICE";
	// Notifications
	public static final String NOTIFICATIONS_ID = "notifications_id";
	public static final String NOTIFICATIONS_TEXT = "notifications_text";
	public static final String NOTIFY_READER_AVAILABLE = "NotifyReaderAvailable";
	public static final String NOTIFY_READER_CONNECTION = "NotifyReaderConnection";
	public static final String NOTIFY_BATTERY_STATUS = "NotifyBatteryStatus";
	// Tags
	public static final String TAG_ID = "tagID";
	public static final String TAG_REPORT_STATUS = "TagReportingStatus";
	public static final String TAG_REPORT_PC = "TagReportPC";
	public static final String TAG_REPORT_PHASE = "TagReportPhase";
	public static final String TAG_REPORT_CHANNEL_INDEX = "TagReportChannelIndex";
	public static final String TAG_REPORT_TAG_SEEN_COUNT = "TagReportTagSeen";
	public static final String TAG_REPORT_LAST_SEEN_TIME = "TagReportLastSeenTime";
	public static final String TAG_REPORT_FIRST_SEEN_TIME = "TagReportFirstSeenTime";
	public static final String TAG_REPORT_RSSI = "TagReportRSSI";

	// Connecion Settings
	public static final String CONNECTION_SETTINGS_STATUS = "ConnectionSettingStatus";

	public static final String HANDHELD = "Handheld";
	public static final String PERIODIC = "Periodic";
	public static final String IMMEDIATE = "Immediate";
	/**
	 * These texts are the same as the names of DYNAMIC_POWER_OPTIMIZATION.ENABLE and DISABLE.
	 */
	public static final String ON = "ENABLE";
	public static final String OFF = "DISABLE";
	public static final String N_ATTEMPTS = "N attempts";
	public static final String DURATION = "Duration";
	public static final String TAG_OBSERVATION = "Tag Observation";
	public static final String TID_MEMORY = "TID MEMORY";
	public static final String USER_MEMORY = "USER MEMORY";
	public static final String EPC_MEMORY = "EPC MEMORY";
	public static final String RESERVED_MEMORY = "RESERVED MEMORY";
	public static final String NGE = "NGE";
	public static final String LOCATE_TAG_EMPTY = "Please fill Tag Id";

	public static final int AUTO_RECONNECTION_COUNT = 5;
	public static final String TRIGGER_STATUS = "TriggersStatus";
	// START TRIGGER SETTINGS
	public static final String START_TRIGGER_STATUS = "StartTriggersStatus";
	public static final String START_TRIGGER_HANDHELD_PRESSED_CHECKED = "StartTriggersHandheldPressed";
	public static final String START_TRIGGER_HANDHELD_RELEASED_CHECKED = "StartTriggersHandheldReleased";
	public static final String START_TRIGGER_PERIODIC_START_TIME = "StartTriggersPeriodicStartTime";
	public static final String START_TRIGGER_PERIODIC_DURATION = "StartTriggersPeriodicDuration";
	// STOP TRIGGER SETTINGS
	public static final String STOP_TRIGGER_STATUS = "StopTriggersStatus";
	public static final String STOP_TRIGGER_HANDHELD_PRESSED_CHECKED = "StopTriggersHandheldPressed";
	public static final String STOP_TRIGGER_HANDHELD_RELEASED_CHECKED = "StopTriggersHandheldReleased";
	public static final String STOP_TRIGGER_N_ATTEMPTS_NO_OF_ATTEMPTS = "StopTriggersNAttemptsNoOfAttemps";
	public static final String STOP_TRIGGER_N_ATTEMPTS_TIMEOUT = "StopTriggersNAttemptsTimeout";
	public static final String STOP_TRIGGER_HANDHELD_TIMEOUT = "StopTriggersHandheldTimeout";
	public static final String STOP_TRIGGER_DURATION = "StopTriggersDuration";
	public static final String STOP_TRIGGER_TAG_OBSERVE_NO_OF_TAGS = "StopTriggersTagObserveNoOfTags";
	public static final String STOP_TRIGGER_TAG_OBSERVE_TIMEOUT = "StopTriggersTagObserveTimeout";
	// FILTER Action 1		
	public static final String FILTER_1_STATUS = "Filter1Status";
	/**
	 * Filter 1 and filter 2 use parallel key sets that differ only in their number. Add or rename
	 * keys in both sets together.
	 */
	public static final String FILTER_1_TARGET = "Filter1Target";
	public static final String FILTER_1_ACTION = "Filter1Action";
	public static final String FILTER_1_MEMORY_BANK = "Filter1MemoryBank";
	public static final String FILTER_1_TAG_PATTERN = "Filter1TagPattern";
	public static final String FILTER_1_OFFSET = "Filter1Offset";
	public static final String FILTER_1_ENABLED = "Filter1Enabled";
	// FILTER Action 2
	public static final String FILTER_2_STATUS = "Filter2Status";
	public static final String FILTER_2_TARGET = "Filter2Target";
	public static final String FILTER_2_ACTION = "Filter2Action";
	public static final String FILTER_2_MEMORY_BANK = "Filter2MemoryBank";
	public static final String FILTER_2_TAG_PATTERN = "Filter2TagPattern";
	public static final String FILTER_2_OFFSET = "Filter2Offset";
	public static final String FILTER_2_ENABLED = "Filter2Enabled";


}
