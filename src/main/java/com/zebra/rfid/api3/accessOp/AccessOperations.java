package com.zebra.rfid.api3.accessOp;

/**
 * One access operation the sled was asked to run, by its operation number: the memory bank each
 * kind works on, which the access reports of the inventory worker are read against.
 */
public class AccessOperations {
    public int AccessOpType;
    public Bank ReadStruct = new Bank();
    public Bank multiWordWriteStruct = new Bank();
    public Bank blockWriteStruct = new Bank();
    public Bank blockEraseStruct = new Bank();
    public ImpinjQT ImpinjQTStruct = new ImpinjQT();

    public static class Bank {
        public int membank;
    }

    public static class ImpinjQT {
        public int readWrite;
    }
}
