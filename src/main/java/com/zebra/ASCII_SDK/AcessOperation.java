package com.zebra.ASCII_SDK;

/**
 * One access operation's outcome within a tag report.
 */
public class AcessOperation {
    public String opration;
    public String memoryBank;
    public String operationStatus;
    public String memoryBankData;
    public short wordsOperationSucceeded;
    public String BlockPermaLocakResult;
}
