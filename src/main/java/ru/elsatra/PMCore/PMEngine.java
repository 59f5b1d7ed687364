package ru.elsatra.PMCore;

/**
 * The pinpad engine; the Java code names only its payment status type.
 */
public class PMEngine {

    public enum PMStatus {
    }
}
