package com.zebra.rfid.api3;

import java.nio.charset.StandardCharsets;

/**
 * Collects the bytes read from the reader and hands them out as text commands, one per delimiter.
 */
class ProtocolBuffer {
    private final StringBuilder text = new StringBuilder();
    private String delimiter = "\n";

    ProtocolBuffer(String mode) {
    }

    void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    synchronized void appendData(byte[] data) {
        text.append(new String(data, StandardCharsets.UTF_8));
    }

    synchronized boolean hasMoreCommands() {
        return text.indexOf(delimiter) >= 0;
    }

    /**
     * The text up to the next delimiter, without it and without a trailing carriage return.
     */
    synchronized String nextTextCommand() {
        int end = text.indexOf(delimiter);
        String command = text.substring(0, end);
        text.delete(0, end + delimiter.length());
        return command.endsWith("\r") ? command.substring(0, command.length() - 1) : command;
    }
}
