/*
 * Groups the SDK's enumerations; each constant maps to a fixed integer code held in its public
 * value field, set once by the enum constructor. The codes mostly do not follow declaration order,
 * so conversion must go through value rather than ordinal(). Only DCSSDK_RESULT adds a getter and
 * a reverse lookup from code to constant; reverse mapping for the other enums would need a scan
 * over values() like the one in getDCSDKResultByValue.
 */
package com.zebra.scannercontrol;

public class DCSSDKDefs {
    /**
     * Each constant carries the numeric code held in its value field.
     */
    public enum DCSSDK_IMAGE_TYPE {
        INVALID_IMAGE(0),
        JPEG_IMAGE(1),
        BMP_IMAGE(2),
        TIFF_IMAGE(3);

        public int value;

        DCSSDK_IMAGE_TYPE(int value) {
            this.value = value;
        }
    }


    /**
     * The six codes run consecutively from 11 to 16, so value is always ordinal plus 11; for
     * example SCANNER_UF_DL_PROGRESS has ordinal 2 and value 13.
     */
    public enum DCSSDK_FU_EVENT_TYPE {
        SCANNER_UF_SESS_START(11),
        SCANNER_UF_DL_START(12),
        SCANNER_UF_DL_PROGRESS(13),
        SCANNER_UF_DL_END(14),
        SCANNER_UF_SESS_END(15),
        SCANNER_UF_STATUS(16);

        public int value;

        DCSSDK_FU_EVENT_TYPE(int value) {
            this.value = value;
        }
    }

    public enum DCSSDK_BT_SCANNER_CONFIG {
        KEEP_CURRENT(0),
        SET_FACTORY_DEFAULTS(1),
        RESTORE_FACTORY_DEFAULTS(2);

        public int value;

        DCSSDK_BT_SCANNER_CONFIG(int value) {
            this.value = value;
        }

    }

    /**
     * These codes are neither sorted nor contiguous: LEGACY_B is declared last with 0x01, and
     * SSI_BT_LE is 0x17 (23). No two constants share a code.
     */
    public enum DCSSDK_BT_PROTOCOL {
        SSI_BT_CRADLE_HOST(0x16),
        SSI_BT_SSI_SLAVE(0x0D),
        SSI_BT_LE(0x17),
        SSI_BT_MFI(0x13),
        CRD_BT(0x0C),
        CRD_BT_LE(0x15),
        HID_BT(0x11),
        HID_BT_LE(0x14),
        SPP_BT_MASTER(0x0E),
        SPP_BT_SLAVE(0x0F),
        LEGACY_B(0x01);

        public int value;

        DCSSDK_BT_PROTOCOL(int value) {
            this.value = value;
        }
    }


    /**
     * Opcodes are sent by their value field. The firmware codes are not consecutive, and abort
     * uses 2001.
     */
    public enum DCSSDK_COMMAND_OPCODE {

        /**
         * CommandPacket holds its opcode as a short, and every code here fits in that range; the
         * largest is 7021.
         */
        DCSSDK_DEVICE_PULL_TRIGGER(2011),
        DCSSDK_DEVICE_RELEASE_TRIGGER(2012),
        DCSSDK_DEVICE_SCAN_DISABLE(2013),
        DCSSDK_DEVICE_SCAN_ENABLE(2014),

        DCSSDK_RSM_ATTR_GETALL(5000),
        DCSSDK_RSM_ATTR_GET(5001),
        DCSSDK_RSM_ATTR_SET(5004),
        DCSSDK_RSM_ATTR_STORE(5005),

        DCSSDK_UPDATE_FIRMWARE(5016),
        DCSSDK_START_NEW_FIRMWARE(5014),
        DCSSDK_ABORT_UPDATE_FIRMWARE(2001),

        DCSSDK_SET_ACTION(6000),

        DCSSDK_DEVICE_AIM_OFF(2002),
        DCSSDK_DEVICE_AIM_ON(2003),
        DCSSDK_DEVICE_VIDEO_MODE(4000),
        DCSSDK_DEVICE_IMAGE_MODE(3000),
        DCSSDK_DEVICE_BARCODE_MODE(3500),

        DCSSDK_DEVICE_VIBRATION_FEEDBACK(2020),

        DCSSDK_ENABLE_SCALE(7020),
        DCSSDK_DISABLE_SCALE(7021),
        DCSSDK_READ_WEIGHT(7000),
        DCSSDK_ZERO_SCALE(7002),
        DCSSDK_RESET_SCALE(7015);


        public int value;

        DCSSDK_COMMAND_OPCODE(int value) {
            this.value = value;
        }

    }


    /**
     * These values are single-bit flags, so several of them can be OR'd into one int.
     */
    public enum DCSSDK_EVENT {
        /**
         * Example mask: DCSSDK_EVENT_BARCODE | DCSSDK_EVENT_SCANNER_APPEARANCE = 0x01 | 0x10 =
         * 0x11, and a flag is tested with (mask & value) != 0. The eight flags fill exactly the
         * low byte.
         */
        DCSSDK_EVENT_BARCODE(0x01),
        DCSSDK_EVENT_IMAGE(0x02),
        DCSSDK_EVENT_VIDEO(0x04),
        DCSSDK_EVENT_BINARY_DATA(0x08),
        DCSSDK_EVENT_SCANNER_APPEARANCE(0x10),
        DCSSDK_EVENT_SCANNER_DISAPPEARANCE(0x20),
        DCSSDK_EVENT_SESSION_ESTABLISHMENT(0x40),
        DCSSDK_EVENT_SESSION_TERMINATION(0x80);

        public int value;

        DCSSDK_EVENT(int value) {
            this.value = value;
        }
    }

    /**
     * These bit values match DCSSDK_MODE one for one.
     */
    public enum DCSSDK_CONN_TYPES {
        /**
         * INVALID is 0 and sets no bit, so OR-ing it into a mask leaves the mask unchanged, and a
         * mask test for it is always false.
         */
        DCSSDK_CONNTYPE_INVALID(0x00),
        DCSSDK_CONNTYPE_BT_NORMAL(0x01),
        DCSSDK_CONNTYPE_USB_SNAPI(0x02),
        DCSSDK_CONNTYPE_BT_LE(0x04),
        DCSSDK_CONNTYPE_USB_CDC(0x08);

        public int value;

        DCSSDK_CONN_TYPES(int value) {
            this.value = value;
        }
    }

    public enum DCSSDK_MODE {
        /**
         * DISABLED is 0, the empty mask; the other four codes are single bits.
         */
        DCSSDK_OPMODE_DISABLED(0x00),
        DCSSDK_OPMODE_BT_NORMAL(0x01),
        DCSSDK_OPMODE_SNAPI(0x02),
        DCSSDK_OPMODE_BT_LE(0x04),
        DCSSDK_OPMODE_USB_CDC(0x08);

        public int value;

        DCSSDK_MODE(int value) {
            this.value = value;
        }
    }

    public enum DCSSDK_RESULT {

        /**
         * Codes 0 to 9 run consecutively and equal the ordinals. From SCALE_NOT_PRESENT on, value
         * and ordinal diverge; for example, ordinal 10 has value 16.
         */
        DCSSDK_RESULT_SUCCESS(0),
        DCSSDK_RESULT_FAILURE(1),
        DCSSDK_RESULT_SCANNER_NOT_AVAILABLE(2),
        DCSSDK_RESULT_SCANNER_NOT_ACTIVE(3),
        DCSSDK_RESULT_INVALID_PARAMS(4),
        DCSSDK_RESULT_RESPONSE_TIMEOUT(5),
        DCSSDK_RESULT_OPCODE_NOT_SUPPORTED(6),
        DCSSDK_RESULT_SCANNER_ALREADY_ACTIVE(7),
        DCSSDK_RESULT_FIRMWARE_UPDATE_IN_PROGRESS(8),
        DCSSDK_RESULT_FIRMWARE_UPDATE_ABORTED(9),
        /**
         * The numbers have gaps, so look results up by value, never by ordinal.
         */
        DCSSDK_RESULT_SCALE_NOT_PRESENT(16),
        DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_LOW_BATTERY_LEVEL(22),
        DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_COMMANDS_ARE_OUT_OF_SYNC(34),
        DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_HAS_OVERLAPPING_ADDRESS(44),
        DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_LOAD_COUNT_ERROR(58);

        public int value;

        DCSSDK_RESULT(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * This scans every constant. It returns null for an unknown value, and if values repeated,
         * the last match would win.
         */
        public static DCSSDK_RESULT getDCSDKResultByValue(int value) {
            // Example: 22 returns FIRMWARE_UPDATE_FAILED_LOW_BATTERY_LEVEL, while 10 or any
            // negative number returns null, so callers must check for null before using the
            // result.
            DCSSDK_RESULT response = null;
            DCSSDK_RESULT[] dcssdkList = DCSSDK_RESULT.values();
            // The loop has no early exit, so all fifteen constants are compared on each call;
            // because the codes are distinct, at most one matches.
            for (DCSSDK_RESULT r : dcssdkList) {
                if (r.getValue() == value)
                    response = r;
            }
            return response;
        }

    }


}
