package com.zenmelio.llrp;

/**
 * LlrpException represents an error for a {@link LlrpMessage}.
 * The Exception class adds getLlrpMessage in addition to its functionality.
 */
public class LlrpException extends Exception
{
	LlrpMessage message;

	/**
	 * Keeps the message being sent or received when the error arose, for getLlrpMessage.
	 */
	LlrpException(LlrpMessage message, String string)
	{
		super(string);
		this.message = message;
	}
	
	/**
	 * Get the current LLRP message while error occurred.
	 * @return current LLRP message the user sends/receives
	 */
	public LlrpMessage getLlrpMessage()
	{
		return message;
	} 
}
