package com.zebra.rfid.api3;

/**
 * A reader exception; the library returns its type as enumExceptionType.
 */
class READER_EXCEPTION_EVENT_DATA {
    public READER_EXCEPTION_EVENT_TYPE exceptionType;
    public int enumExceptionType;
}
