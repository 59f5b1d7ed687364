/*
 * Groups the parameter holders for NXP tag operations as inner classes, beside a reader handle, a
 * UTC clock flag and the NativeLibParams that init stores. Each holder is a plain mutable bean
 * with getters, setters and no validation. The two read-protect holders and SetEASParams can also
 * take their values through a constructor.
 */
package com.zebra.rfid.api3;

/**
 * NXP tag extensions and their access parameters.
 */
public class NXP
{
    int m_hReaderHandle;
    boolean m_IsUTCClockSupported;
    /**
     * Null until init runs.
     */
    NativeLibParams m_nativeLibParams;

    public NXP(TagAccess TA)
    {
    }

    /**
     * Stores the shared reference rather than a copy, so a tag data handle set later on that
     * object is seen here as well.
     */
    void init(NativeLibParams nativeLibParams)
    {
        m_nativeLibParams = nativeLibParams;
    }

    /**
     * These are inner, non-static classes, so creating one needs an enclosing NXP instance. Fields
     * read 0 until set.
     */
    public class ChangeConfigParams {
        /**
         * No constructor sets it, so it reads 0 until setAccessword is called.
         */
        private long accessword;
        private short NXPChangeConfigWord;

        public long getAccessword() { return this.accessword; }
        public short getNXPChangeConfigWord() { return this.NXPChangeConfigWord; }

        public void setAccessword(long accessword) { this.accessword = accessword; }
        public void setNXPChangeConfigWord(short NXPChangeConfigWord) { this.NXPChangeConfigWord = NXPChangeConfigWord; }

    }

    /**
     * The no-argument constructor leaves the password at 0.
     */
    public class ResetReadProtectParams {
        public ResetReadProtectParams() { this.accessPassword = 0; }

        private long accessPassword;

        public long getAccessPassword() { return accessPassword; }

        public void setAccessPassword(long accessPassword) {
            this.accessPassword = accessPassword;
        }

        /**
         * Takes any long value without a range check.
         */
        public ResetReadProtectParams(long password) { this.accessPassword = password; }
    }

    /**
     * Has the same shape as ResetReadProtectParams: one password that defaults to 0 and is set by
     * a constructor or by the setter.
     */
    public class ReadProtectParams {
        public ReadProtectParams() { this.accessPassword = 0; }

        private long accessPassword;

        public long getAccessPassword() { return accessPassword; }

        public void setAccessPassword(long accessPassword) {
            this.accessPassword = accessPassword;
        }

        public ReadProtectParams(long password) { this.accessPassword = password; }
    }

    /**
     * Defaults are password 0 and the EAS flag false.
     */
    public class SetEASParams {
        public SetEASParams() { this.accessPassword = 0; this.easSet = false; }

        private long accessPassword;
        private boolean easSet;

        public long getAccessPassword() { return accessPassword; }
        public boolean isEASSet() { return easSet; }

        /**
         * The EAS flag has no setter, so only the two-argument constructor can give it a value.
         */
        public void setAccessPassword(long accessPassword) { this.accessPassword = accessPassword; }

        public SetEASParams(long accessPassword, boolean EASSet) {
            this.accessPassword = accessPassword;
            this.easSet = EASSet;
        }
    }
}
