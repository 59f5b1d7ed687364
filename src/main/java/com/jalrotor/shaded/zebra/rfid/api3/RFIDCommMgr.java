package com.jalrotor.shaded.zebra.rfid.api3;

import android.os.Binder;
import android.os.Debug;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/**
 * Singleton that queues commands for the reader and routes its incoming data. One reader thread
 * and one writer thread are started in the constructor.
 */
public class RFIDCommMgr {
	private static RFIDCommMgr instance;
	/**
	 * LOGGER - shared logger of the reader API.
	 */
	public static final RFIDLogger LOGGER = RFIDReader.LOGGER;

	/**
	 * incomingQueue - data received from the reader, consumed by DataThread.
	 **/
	BlockingQueue<String> incomingQueue = null;
	/**
	 * commandQueue - commands waiting to be written to the reader by
	 * DataWriteThread.
	 **/
	private BlockingQueue<CommandData> commandQueue = null;
	/**
	 * usbMgr - the USB connection manager.
	 */
	private RfidUsbMgr usbMgr = null;
	/**
	 * executedQueue - polled by getLastCommandExecuted.
	 **/
	private BlockingQueue<CommandData> executedQueue = null;
	/**
	 * Class used to contain the command and timeout information for each
	 * command to be processed
	 */
	public static class CommandData {

		private int pid;
		private String command;
		private String response = null;
		/**
		 * Only commands containing "keepalive" lower this, to 25.
		 */
		private int timeout = 2000;

		/**
		 * 
		 * @param callingProcess
		 *            Id of the calling process
		 * @param com
		 *            Command to be processed
		 * @param ble
		 *            Not used
		 */
		public CommandData(int callingProcess, String com, boolean ble) {
			pid = callingProcess;
			command = com;

			// Substring tests, first match wins. A command containing both "reset" and "keepalive"
			// keeps 2000. A null command throws here.
			if (com.contains("reset")) {
				// reset keeps the default timeout
			} else if (com.contains("restorefactorydefaults")) {
				timeout = 2000;
			} else if (com.contains("keepalive")) {
				timeout = 25;
			}
		}

		protected String getCommand() {
			return command;
		}

		protected int getPid() {
			return pid;
		}

		protected String getResponse() {
			return response;
		}

		protected int getTimeout() {
			return timeout;
		}
	}

	/**
	 * A monitor notified when a radio error event is received
	 */
	private static Object lock = new Object();

	/**
	 * getInstance: Returns the single RFIDCommMgr instance, creating it on
	 * first use.
	 * 
	 * @return the RFIDCommMgr instance
	 **/
	static RFIDCommMgr getInstance() {
		// Created on first call. The constructor starts both threads.
		if (instance == null) {
			instance = new RFIDCommMgr();
		}
		return instance;
	}

	public CommandData getNextCommand() {
		CommandData next = null;
		try {
			// Competes with DataWriteThread for the same queue, so each command goes to only one
			// of them. Returns null when nothing arrives within 50 ms or on interrupt.
			next = commandQueue.poll(50, TimeUnit.MILLISECONDS);
		}

		catch (InterruptedException e) {
			e.printStackTrace();
		}

		return next;
	}

	/**
	 * Method getLastCommandExecuted
	 * 
	 * @return the next entry of the executed queue, or null if none arrives
	 *         within 50 ms
	 */
	public CommandData getLastCommandExecuted() {
		CommandData next = null;
		try {
			next = executedQueue.poll(50, TimeUnit.MILLISECONDS);
		}

		catch (InterruptedException e) {
			e.printStackTrace();
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return next;
	}

	/**
	 * Private constructor of the singleton; starts the reader and writer
	 * threads.
	 */
	private RFIDCommMgr() {
		usbMgr = RfidUsbMgr.getInstance();

		// Holds 20 commands in fair order. add throws IllegalStateException when the queue is
		// full, so StreamWrite fails instead of waiting.
		commandQueue = new ArrayBlockingQueue<CommandData>(20, true);

		android.os.Process.myPid();

		incomingQueue = new LinkedBlockingQueue<String>();

		new LinkedBlockingQueue<>();
		new LinkedBlockingQueue<>();
		executedQueue = new LinkedBlockingQueue<CommandData>();

		// The queues are created before the threads start because both threads use them at once.
		DataThread dataThread = new DataThread();
		dataThread.start();
		DataWriteThread dataWriteThread = new DataWriteThread();

		dataWriteThread.start();

		LOGGER.log(Level.INFO, "RFIDCommMgr: Initializing RFIDCommMgr done");
	}

	/**
	 * Queues a command for the reader, unless the SDK is in test mode, the
	 * radio is powered off or a reset is in progress.
	 * 
	 * @param com
	 */
	public void StreamWrite(CommandData com) {
		boolean dropCmd = true;

		// Queued only outside test mode, with power state non-zero and no reset in progress.
		// Otherwise the command is only logged.
		if (usbMgr.testMode == false && usbMgr.powerState != 0 && usbMgr.resetInProgress == false) {
			dropCmd = false;
		}

		if (dropCmd == false) {
			// Locks the command string, the same object DataWriteThread notifies on.
			synchronized (com.getCommand()) {
				commandQueue.add(com);
			}
		} else {
			LOGGER.log(Level.INFO, "Command dropped -> [" + Binder.getCallingPid() + "] "
					+ com.getCommand());
		}
	}

	/**
	 * Queues a command string for the reader when the USB serial port is open.
	 * 
	 * @param com
	 * @param bleUsbType
	 */
	public void StreamWrite(String com, boolean bleUsbType) {
		boolean dropCmd = true;

		if (usbMgr.testMode == false && usbMgr.powerState != 0 && usbMgr.resetInProgress == false) {
			dropCmd = false;
		}

		if (dropCmd == false) {
			// This overload also requires an open serial port. When the port is closed the command
			// is discarded without a log entry.
			if (usbMgr.isUsbSerialPortOpen() == true) {
				synchronized (com) {

					CommandData commandData = new CommandData(Binder.getCallingPid(), com,
							false);
					commandQueue.add(commandData);
				}
			}
		} else {
			LOGGER.log(Level.INFO, "Command dropped -> [" + Binder.getCallingPid() + "] " + com);
		}
	}

	/**
	 * DataThread consumes the data received from the reader and forwards it to
	 * the application.
	 */
	public class DataThread extends Thread {

		@Override
		public void run() {
			super.run();

			String data = null;
			while (true) {
				try {
					data = incomingQueue.take();

					if ((data.startsWith(",,") == true)
							|| (usbMgr.isFirmwareInstallationInProgress() == true)
							|| (usbMgr.testMode == true)) {
						if (Debug.isDebuggerConnected() == true || usbMgr.UIdebugEnablelogs
								|| usbMgr.testMode) {
							LOGGER.log(Level.INFO, "<<<<<< APP-DATA " + data);
						}
						usbMgr.sendDataforApp(data);

					} else if (data.contains("Notification")
							&& !data.contains("User Request")) {
						if (Debug.isDebuggerConnected() == true
								|| usbMgr.UIdebugEnablelogs || usbMgr.testMode) {
							LOGGER.log(Level.INFO, "<<<<<< APP-DATA notification_ " + data);
						}
						if (data.contains("StartOperation"))
							usbMgr.mInventorySessionState = true;

						else if (data.contains("StopOperation"))
							usbMgr.mInventorySessionState = false;
						else if (data.contains("RadioErrorEvent")) {
							synchronized (lock) {
								lock.notifyAll();
							}
						}

						// Debug notifications and "Status:Command Not Found" are not forwarded to
						// the app.
						if (data.contains("Notification:Debug")
								|| data.contains("Status:Command Not Found")) {
							// Debug notifications and unknown commands are not sent to the app
							if (data.contains("Notification:Debug")) {
								data.substring(19);
							}
						}
						else if (data.contains("TemperatureEvent")) {
							usbMgr.sendDataforApp(data);
						} else
							usbMgr.sendDataforApp(data);
					} else if (data.contains("Notification:")) {

						// Reached only for notifications containing "User Request", because the
						// branch above takes all others.
						LOGGER.log(Level.INFO, "<<<<<< APP-DATA notification_ " + data);
						if (data.contains("Notification:PowerEvent")) {
							// Power events are only logged
						} else {
							if (Debug.isDebuggerConnected() == true || usbMgr.UIdebugEnablelogs
									|| usbMgr.testMode) {
								LOGGER.log(Level.INFO, "<<<<<< APP-DATA " + data);
							}
							usbMgr.sendDataforApp(data);
						}
					} else {
						// Longer data not starting with "Command:" is dropped. Other data is
						// completed up to the line ending before it is forwarded.
						if (data.length() > 2 && data.startsWith("Command:") == false) {
							LOGGER.log(Level.INFO, "<<<<<< DATA-Dropped" + data);
						} else {
							// Wait for the rest of the response, up to 6 times
							int nRetries = 6;
							// Waits at most 6 polls of 100 ms, about 600 ms, then forwards the
							// data even without "\r\n".
							while (data.lastIndexOf("\r\n") == -1) {
								if (nRetries > 0) {
									String str = incomingQueue.poll(100, TimeUnit.MILLISECONDS);
									if (str != null) {
										data = data + str;
									}

								} else {
									break;
								}
								nRetries = nRetries - 1;

							}
							if (Debug.isDebuggerConnected() == true || usbMgr.UIdebugEnablelogs
									|| usbMgr.testMode) {
								LOGGER.log(Level.INFO, "<<<<<< APP-DATA " + data);
							}
							usbMgr.sendDataforApp(data);
						}
					}
				}

				catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * DataWriteThread: takes commands from the commandQueue and writes them to
	 * the USB serial port.
	 */
	private class DataWriteThread extends Thread {
		@Override
		public void run() {
			super.run();
			while (!isInterrupted()) {
				try {
					// Blocks until a command arrives. A command taken while the port is closed is
					// discarded.
					CommandData nextCommand = commandQueue.take();
					String command = nextCommand.getCommand();
					LOGGER.log(Level.INFO, "DataWriteThread: Next command to be processed ="
							+ command);
					if (usbMgr.isUsbSerialPortOpen() == true) {
						// Set before send so the response wait uses this command's timeout.
						usbMgr.rxTimeout = nextCommand.getTimeout();
						usbMgr.send(command);
						if (Debug.isDebuggerConnected() == true || usbMgr.UIdebugEnablelogs
								|| usbMgr.testMode) {
							LOGGER.log(Level.INFO, ">> [" + nextCommand.getPid() + "] " + command);
						}
						if (usbMgr.isFirmwareInstallationInProgress() == true || usbMgr.testMode == true) {
							// Wake up threads waiting on this command
							synchronized (command) {
								command.notifyAll();
							}

						}
					}
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
