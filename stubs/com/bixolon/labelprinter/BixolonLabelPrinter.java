/*
 * Stand-in for the label printer SDK com.bixolon.labelprinter (not served): only what the app's peers use. See README.md.
 */
package com.bixolon.labelprinter;

/** The label printer: only its file transfer listener is used. */
public class BixolonLabelPrinter
{
	public interface TransferFileListener
	{
		void onFailed (int error);
		void onSuccess ();
	}
}
