package com.rscja.deviceapi.entity;

/** An ISO 11784 (FDX-B) animal tag: its country code and national ID. */
public class AnimalEntity {
    private final int countryCode;
    private final long nationalID;

    public AnimalEntity(int countryCode, long nationalID) {
        this.countryCode = countryCode;
        this.nationalID = nationalID;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public long getNationalID() {
        return nationalID;
    }
}
