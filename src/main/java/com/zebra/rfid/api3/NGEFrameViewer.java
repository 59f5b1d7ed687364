package com.zebra.rfid.api3;

/**
 * Readable forms of the sled's frames and packets for the log.
 */
class NGEFrameViewer {

    static String decodeFrame(byte[] frame, boolean incoming) {
        if (frame.length < 6)
            return (incoming ? " < " : " > ") + API3NgeService.byteArrayToHexString(frame);
        int type = (frame[2] & 0xFF) << 8 | (frame[3] & 0xFF);
        int length = (frame[4] & 0xFF) << 8 | (frame[5] & 0xFF);
        return String.format("%s type %04X length %d", incoming ? " <" : " >", type, length);
    }

    /**
     * A log packet's payload is its text.
     */
    static String decodeNgePacket(NGE_packet_s packet) {
        StringBuilder text = new StringBuilder();
        for (int b : packet.payload)
            text.append((char) b);
        return text.toString();
    }
}
