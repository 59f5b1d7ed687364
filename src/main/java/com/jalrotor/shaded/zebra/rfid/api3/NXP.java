/*
 * Provides the NXP brand check call on the reader named by readerHandle, along with plain holders
 * for NXP command parameters: config change, read protect and its reset, and EAS. The holders are
 * inner, non-static classes, so creating one requires an enclosing NXP instance. Each holder
 * stores values through setters or constructors and performs no checks on them.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * Neither the constructor nor init stores its argument, so readerHandle stays 0 unless it is assigned
 * directly.
 */
public class NXP
{
    /**
     * Initialised to false; no method in this class reads or changes it.
     */
    boolean utcClockSupported = false;

    int readerHandle;

    public NXP(TagAccess TA)
    {
    }


    public void init(NativeLibParams nativeLibParams)
    {
    }


    /**
     * Passes accessword and verifyVerPermaLock unchanged to ReaderFacade.performBrandCheck. Any result other than
     * RFID_API_SUCCESS goes to ResultChecker.throwOnError with the verb "PerformBrandCheck".
     */
    public void performBrandCheck(String accessword, int verifyVerPermaLock)
            throws InvalidUsageException, OperationFailureException
    {
        RFIDResults results = ReaderFacade.performBrandCheck(readerHandle, accessword, verifyVerPermaLock);
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ResultChecker.throwOnError(readerHandle, "PerformBrandCheck", results,true);
        }
    }

    /**
     * Has no constructor of its own, so both the access word and the config word start at 0 until
     * they are set.
     */
    public class ChangeConfigParams {
        private long accessword;
        private short NXPChangeConfigWord;

        public long getAccessword() { return this.accessword; }
        public short getNXPChangeConfigWord() { return this.NXPChangeConfigWord; }

        public void setAccessword(long accessword) { this.accessword = accessword; }
        public void setNXPChangeConfigWord(short nxpChangeConfigWord) { this.NXPChangeConfigWord = nxpChangeConfigWord; }
    }

    /**
     * The no-argument constructor leaves the access password at 0; the other constructor stores
     * the given password directly.
     */
    public class ResetReadProtectParams {
        public ResetReadProtectParams() { this.accessPassword = 0; }

        private long accessPassword;

        public long getAccessPassword() { return accessPassword; }

        public void setAccessPassword(long accessPassword) {
            this.accessPassword = accessPassword;
        }

        public ResetReadProtectParams(long password) { this.accessPassword = password; }
    }

    /**
     * Same layout as ResetReadProtectParams: the password defaults to 0 unless passed to the
     * constructor or a setter.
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
     * Defaults to password 0 with EAS off; isEASSet reads back whatever setEAS or the two-argument
     * constructor stored.
     */
    public class SetEASParams {
        public SetEASParams() { this.accessPassword = 0; this.easSet = false; }

        private long accessPassword;
        private boolean easSet;

        public long getAccessPassword() { return accessPassword; }
        public boolean isEASSet() { return easSet; }

        public void setAccessPassword(long accessPassword) { this.accessPassword = accessPassword; }
        public void setEAS(boolean easSet) { this.easSet = easSet; }

        public SetEASParams(long accessPassword, boolean EASSet) {
            this.accessPassword = accessPassword;
            this.easSet = EASSet;
        }
    }
}
