package com.zebra.rfid.api3;

/**
 * Name, description, location and contact of a reader.
 */
class READER_INFO {
    public String name;
    public String description;
    public String location;
    public String contact;
}
