package com.honeywell;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the sled SDK's command helper: not the real SDK; see README. Its commands are an
 * opcode and its arguments, framed by generateCMD as 0x7E, the length, the command and an XOR of
 * the command bytes. The sled's own service and characteristic ids are made here from their
 * names; the battery and device information ones are the Bluetooth SIG's.
 */
public class HoneyCMDHelper {
	public static final String ACTION_HONEY_BEGIN_INVENTORY = "com.honeywell.action.BEGIN_INVENTORY";
	public static final String ACTION_HONEY_STOP_INVENTORY = "com.honeywell.action.STOP_INVENTORY";
	public static final String ACTION_HONEY_MODE_SWITCH = "com.honeywell.action.MODE_SWITCH";

	static UUID sig(int id) {
		return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", id));
	}

	static UUID sled(String name) {
		return UUID.nameUUIDFromBytes(("sled " + name).getBytes(StandardCharsets.US_ASCII));
	}

	public static final UUID UUID_BATTERY_SEVICE = sig(0x180F);
	public static final UUID UUID_BATTERY_LEVEL = sig(0x2A19);
	public static final UUID UUID_DEVICE_INFO_SERVICE = sig(0x180A);
	public static final UUID UUID_HANDLER_HW_VERSION = sig(0x2A27);
	public static final UUID UUID_HANDLER_SW_VERSION = sig(0x2A28);
	public static final UUID UUID_SEVICE = sled("service");
	public static final UUID UUID_HONEY_WRITE_CMD = sled("command");
	public static final UUID UUID_HANDLER_BTN = sled("button");
	public static final UUID UUID_HANDLER_BATTERY_TEMPERATURE = sled("battery temperature");
	public static final UUID UUID_HANDLER_BATTERY_CHARGE_CYCLE = sled("battery charge cycle");
	public static final UUID UUID_HONEY_FLASH_OPT_RESULT = sled("flash result");

	static final byte BEEPER = 1, LED_BLINK = 2, FOTA = 3, READ_FLASH = 4, WRITE_FLASH = 5;

	public static byte[] setBeeper(byte count, byte onTime, byte offTime) {
		return new byte[] { BEEPER, count, onTime, offTime };
	}

	public static byte[] setLEDBlink(byte onTime) {
		return new byte[] { LED_BLINK, onTime };
	}

	public static byte[] setBlutoothFota(byte on) {
		return new byte[] { FOTA, on };
	}

	public static byte[] sendReadFlash() {
		return new byte[] { READ_FLASH };
	}

	public static byte[] writeFlash(byte[] payload) {
		byte[] cmd = new byte[payload.length + 1];
		cmd[0] = WRITE_FLASH;
		System.arraycopy(payload, 0, cmd, 1, payload.length);
		return cmd;
	}

	public static byte[] generateCMD(byte[] cmd) {
		byte[] frame = new byte[cmd.length + 3];
		frame[0] = 0x7E;
		frame[1] = (byte) cmd.length;
		System.arraycopy(cmd, 0, frame, 2, cmd.length);
		for (byte b : cmd)
			frame[frame.length - 1] ^= b;
		return frame;
	}

	public static void ByteToString(Byte[] bytes, String label) {
		StringBuilder sb = new StringBuilder(label);
		for (Byte b : bytes)
			sb.append(String.format("%02X ", b));
		Log.d("HoneyCMDHelper", sb.toString());
	}

	public static String parseAscii(Byte[] bytes) {
		byte[] b = new byte[bytes.length];
		for (int i = 0; i < b.length; i++)
			b[i] = bytes[i];
		return new String(b, StandardCharsets.US_ASCII);
	}
}
