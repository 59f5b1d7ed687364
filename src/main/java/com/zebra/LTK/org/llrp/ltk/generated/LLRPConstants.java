package com.zebra.LTK.org.llrp.ltk.generated;

/**
 * Settings of the LLRP toolkit.
 */
public class LLRPConstants {
    /**
     * Whether the LLRP schema is read from the class path instead of its URL; the schema is not
     * shipped, so it is read from its URL.
     */
    public static final boolean REDIRECT_EXTERNAL_RESOURCES = false;
}
