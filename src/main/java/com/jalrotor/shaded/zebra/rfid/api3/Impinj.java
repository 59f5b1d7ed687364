/*
 * Holds parameter objects for QT read and write tag access. Both keep a long access password that
 * starts at 0, and the write form also keeps a short control word and a persist flag. The
 * constructor and configure have empty bodies, so readerHandle and utcClockSupported stay at 0 and
 * false.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

/**
 *   Impinj extensions
 */
class Impinj {

    /**
     * Not static, so an instance needs an enclosing Impinj, as in impinj.new QTReadAccessParams().
     */
    public class QTReadAccessParams
    {
        private long accessPassword = 0;

        public long getAccessPassword(){
            return accessPassword;
        }

        public void setAccessPassword(long iAccessPassword){
            accessPassword = iAccessPassword;
        }
    }

    public class QTWriteAccessParams
    {
        private long accessPassword = 0;
        boolean qtPersist = false;
	    public short m_QTControlData = 0;

        public long getAccessPassword(){
            return accessPassword;
        }

	    public short getQTControlData(){
            return m_QTControlData;
	    }

        public boolean isQTPersist(){
            return qtPersist;
        }

        public void setAccessPassword(long iAccessPassword){
            accessPassword = iAccessPassword;
        }

	    public void setQTControlData(short data){
            m_QTControlData = data;
	    }

        public void setQTPersist(boolean persist){
            qtPersist = persist;
        }
    }

    int readerHandle;
    boolean utcClockSupported;

    public Impinj(TagAccess tagAccess){
    }

    public void configure(NativeLibParams nativeLibParams){
    }
}
