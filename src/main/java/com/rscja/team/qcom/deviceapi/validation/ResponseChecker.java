package com.rscja.team.qcom.deviceapi.validation;

/**
 * Tells a whole reader frame (see PrimaryProtocolParser) from a piece of one: sync byte, length
 * field equal to the frame's length, BCC, and the CR LF end.
 */
public class ResponseChecker {
    public static final int SYNC = 0xA7;

    /** The frame itself when it is whole and sound, else null. */
    public byte[] check(byte[] frame) {
        int n = frame == null ? 0 : frame.length;
        if (n < 8 || (frame[0] & 0xFF) != SYNC || ((frame[2] & 0xFF) << 8 | (frame[3] & 0xFF)) != n
                || frame[n - 2] != 0x0D || frame[n - 1] != 0x0A) {
            return null;
        }
        return bcc(frame, n - 3) == frame[n - 3] ? frame : null;
    }

    /** XOR of the bytes from the version byte up to end (exclusive). */
    public static byte bcc(byte[] frame, int end) {
        byte x = 0;
        for (int i = 1; i < end; i++) {
            x ^= frame[i];
        }
        return x;
    }
}
