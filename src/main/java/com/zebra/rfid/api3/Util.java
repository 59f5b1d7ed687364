package com.zebra.rfid.api3;

import com.zebra.rfid.ZIOTC_SDK.ZIOTCUtil;

/**
 * Hex text helpers for tag data; ZIOTCUtil holds them.
 */
class Util extends ZIOTCUtil {
}
