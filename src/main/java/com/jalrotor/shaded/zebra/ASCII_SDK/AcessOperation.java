package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The result of one access operation carried in a tag data row.
 */
public class AcessOperation
{
	public String opration;
	public String memoryBank;
	public String operationStatus;
	public String memoryBankData;
	public short wordsOperationSucceeded;
	public String BlockPermaLocakResult;
}
