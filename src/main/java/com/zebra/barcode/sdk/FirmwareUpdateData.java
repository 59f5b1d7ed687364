/*
 * Holds one firmware update event: its type, a status and three counters, set once through the
 * package-private constructor and read back through getters. Both nested enums carry a number in
 * value beside each constant, and a number must be matched against value, not the ordinal.
 */
package com.zebra.barcode.sdk;

/** @exclude */
public class FirmwareUpdateData
{
	/** @exclude */
	public enum FirmwareUpdateEventType {
		/**
		 * Numbers start at 11, so SESSION_START has ordinal 0 but value 11; code that needs the
		 * number reads value.
		 */
		SESSION_START(11),		/**< session start */
		Dl_START(12),			/**< download start */
		DL_PROGRESS(13),		/**< current download progress */
		Dl_END(14),				/**< download ended */
		SESSION_END(15),		/**< session ended */
		ERROR(16);				/**< error */

		/** @hide */
		public int value;

		/** @hide */
		FirmwareUpdateEventType(int value) {
			this.value = value;
		}
	};

	/** @exclude */
	public enum  Status {
		// status codes from DCSSDK_RESULT
		SUCCESS(0),
		FAILURE(1),
		SCANNER_NOT_AVAILABLE(2),
		SCANNER_NOT_ACTIVE(3),
		INVALID_PARAMETER(4),
		RESPONSE_TIME_OUT(5),
		OPCODE_NOT_SUPPORTED(6),
		SCANNER_ALREADY_ACTIVE(7),
		FIRMWARE_UPDATE_IN_PROGRESS(8),
		FIRMWARE_UPDATE_ABORTED(9),
		/**
		 * Numbers skip from here on, so ordinal and value part ways: SCALE_NOT_PRESENTED has
		 * ordinal 10 but value 16, while every constant before it has matching ordinal and value.
		 */
		SCALE_NOT_PRESENTED(16),
		FIRMWARE_UPDATE_FAILED_LOW_BATTERY_LEVEL(22),
		FIRMWARE_UPDATE_FAILED_COMMANDS_ARE_OUT_OF_SYNC(34),
		FIRMWARE_UPDATE_FAILED_HAS_OVERLAPPING_ADDRESS(44),
		FIRMWARE_UPDATE_FAILED_LOAD_COUNT_ERROR(58);

		/** @hide */
		public int value;

		/** @hide */
		Status(int value) {
			this.value = value;
		}
	};

	FirmwareUpdateEventType eventType;
	int maxRecords;
	int softwareComponent;
	int currentRecord;
	Status status;

	FirmwareUpdateData(FirmwareUpdateEventType eventType,
			int maxRecords,
			int softwareComponent,
			int currentRecord,
			Status status)
	{
		this.eventType = eventType;
		this.maxRecords = maxRecords;
		this.softwareComponent = softwareComponent;
		this.currentRecord = currentRecord;
		this.status = status;
	}

	public int getCurrentRecord() {
		return currentRecord;
	}

	public FirmwareUpdateEventType getEventType() {
		return eventType;
	}

	public int getMaxRecords() {
		return maxRecords;
	}

	public int getSoftwareComponent() {
		return softwareComponent;
	}

	public Status getStatus() {
		return status;
	}
}
