/*
 * Manages event notifications for one RFID reader: it registers event types with API3Wrapper and
 * runs two background threads, then hands event data to the registered listeners. The monitor
 * thread blocks in WaitForEventNotification and looks the returned handle up in
 * m_RegisteredEvents. It puts the matching EventInfo on m_ReceivedEvents, and the dispatch thread
 * takes entries from that queue and passes them to processReceivedEvents. That method fetches the
 * payload with GetEventData, GetReadTag or GetWifiScanData and notifies the listener Vectors. init
 * must run before any setter, because the registry and queue are created there, and the reader
 * handle must be set before events are enabled because every native call passes it.
 */
package com.zebra.rfid.api3;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;

/**
 * Each set*Event method keeps one boolean flag in step with a registry entry, and the is*Set
 * methods only read that flag back. The threads, registry and queue belong to this instance and
 * are torn down by dispose.
 */
public class Events {
    /**
     * Outer instance used to construct the inner EventInfo, StatusEventData, ReadEventData and
     * WifiScanEventData objects, so every event object made here is bound to this one IEvents.
     */
    public IEvents iEvents = new IEvents();
	private boolean m_bNotifyGPIEvent;
	private boolean m_bNotifyBufferFullWarningEvent;
	private boolean m_bNotifyAntennaEvent;
	private boolean m_bNotifyInventoryStartEvent;
	private boolean m_bNotifyInventoryStopEvent;
	private boolean m_bNotifyAccessStartEvent;
	private boolean m_bNotifyAccessStopEvent;
	private boolean m_bNotifyTagReadEvent;
	private boolean m_bNotifyReaderDisconnectEvent;
	private boolean m_bNotifyHandheldEvent;
	private boolean m_bNotifyReaderExceptionEvent;
	private boolean m_bNotifyBufferFullEvent;
	private boolean m_bNotifyEASAlarmEvent;
	/**
	 * Unlike the other flags, this one registers nothing with the reader. notifyReadEvent reads it
	 * to choose between fetching and attaching every tag, or sending one read notification with no
	 * tag data.
	 */
	private boolean m_bAttachTagDataWithReadEvent;
	private boolean m_bNotifyThermalAlarmEvent;
	private boolean m_bNotifyOperationEndSummaryEvent;
	private boolean m_bNotifyBatchModeEvent;
	private boolean m_bNotifyPowerEvent;
	private boolean m_bNotifyBatteryEvent;
	private boolean m_bNotifyWPAEvent;
	private boolean m_bNotifyScanDataEvent;
	private boolean m_bNotifyInfoEvent;
    private boolean m_bNotifyCradleEvent;
	private boolean m_firmwareUpdateEvent;
	private boolean m_heartbeatEvent;

    String m_sHostName;
    /**
     * Passed to every API3Wrapper call in this class, including registration and data fetches, so
     * it has to hold the live handle before any event is switched on.
     */
    int m_hReaderHandle;
    /**
     * Forwarded unchanged to GetReadTag on each tag fetch in notifyReadEvent.
     */
    boolean m_IsUTCClockSupported;

    private boolean m_isRunsOnNSIJvm;

    /**
     * The running flags are set by startEventThreads and cleared by stopEventThreads or by the
     * thread itself on exit. The monitor flag also gates processReceivedEvents and the drain loops
     * in the notify methods.
     */
    private boolean m_bNotificationsMonitorThread_Running;
    private boolean m_bReadDataAndFireEventThread_Running;
    /**
     * Exited flags are set only by a thread as it leaves run(); stopEventThreads clears them first
     * and then polls them to learn when each thread has finished.
     */
    private boolean m_bNotificationsMonitorThread_Exited;
    private boolean m_bReadDataAndFireEventThread_Exited;

    NotificationsMonitorThread m_NotificationsMonitorThread;
    ReadDataAndFireEventThread m_ReadDataAndFireEventThread;

    /**
     * Checked at the top of each loop pass in both threads; startEventThreads clears it and
     * stopEventThreads sets it.
     */
    private boolean m_bAbortThreads;
    /**
     * Maps an Integer event handle to its EventInfo. Keys are the handles given to
     * RegisterEventNotification, so a handle returned by WaitForEventNotification can be looked up
     * directly.
     */
    private Hashtable m_RegisteredEvents;
    /**
     * Unbounded hand-off from the monitor thread (producer) to the dispatch thread (consumer). An
     * EventInfo already waiting here is not queued a second time.
     */
    private BlockingQueue<IEvents.EventInfo> m_ReceivedEvents;

    /**
     * Count of successful registrations, changed under the instance lock and reset to 0 when the
     * threads are stopped.
     */
    private int m_nEventHandlersAdded;
    TAG_DATA m_tagDataStruct;

    NativeLibParams m_nativeLibParams;

    /**
     * A single permit, so notifyReadEvent never runs twice at once, even if it is called from
     * somewhere other than the dispatch thread.
     */
    private Semaphore notifyReadEventSemaphore = new Semaphore(1);
    /**
     * Same single-permit guard for notifyWifiScanDataEvent.
     */
    private Semaphore notifyWifiScanEventSemaphore =new Semaphore(1);

    public static final IRFIDLogger LOGGER =IRFIDLogger.getLogger("RFIDAPI3");

    /**
     * These three wrappers are reused for every notification; their data is replaced before each
     * listener round, so a listener that keeps the reference will later see newer data.
     */
    RfidReadEvents m_rfidReadEvents;
    RfidStatusEvents m_rfidStatusEvents;
    RfidWifiScanEvents m_rfidWifiScanEvents;
    private Vector m_eventlisteners;
    private Vector m_WifiScanDataEventListeners;

    /** Event Connection State **/
    RfidConnectionState  m_RfidConnectionState = RfidConnectionState.CONNECTION_IDLE;
    public Actions   m_Actions;

    /**
     * Leaves m_Actions unset; init still has to be called before any registration.
     */
    Events(){

    }


    /**
     * Gives MultiTagLocate a back-reference to this instance; tag read handling later calls into
     * MultiTagLocate through m_Actions.
     */
    Events(Actions actionObj){
        m_Actions = actionObj;

        m_Actions.MultiTagLocate.setEventsObj(this);
    }


    /**
     * Resets all state to a fresh, unregistered condition. Because the registry and queue are
     * replaced, entries from an earlier init are dropped from this side without any native
     * deregistration call.
     */
    void init(NativeLibParams nativeLibParams) {		
        m_nativeLibParams = nativeLibParams;

        m_bReadDataAndFireEventThread_Running = false;
        m_bReadDataAndFireEventThread_Exited = false;
        m_bNotificationsMonitorThread_Running = false;
        m_bNotificationsMonitorThread_Exited = false;
        m_bAbortThreads = false;

        // Hashtable methods are individually synchronized, so single get, put and remove calls
        // from the two threads and the setters do not corrupt the table.
        m_RegisteredEvents = new Hashtable<Integer,IEvents.EventInfo>();
        m_ReceivedEvents = new LinkedBlockingQueue<IEvents.EventInfo>();
        m_nEventHandlersAdded = 0;

        m_bNotifyGPIEvent = false;
        m_bNotifyBufferFullWarningEvent = false;
        m_bNotifyAntennaEvent = false;
        m_bNotifyInventoryStartEvent = false;
        m_bNotifyInventoryStopEvent = false;
        m_bNotifyAccessStartEvent = false;
        m_bNotifyAccessStopEvent = false;
        m_bNotifyTagReadEvent = false;
        m_bNotifyReaderDisconnectEvent = false;
        m_bNotifyHandheldEvent = false;
        m_bNotifyReaderExceptionEvent = false;
        m_bNotifyBufferFullEvent = false;
        m_bNotifyEASAlarmEvent = false;
        m_bAttachTagDataWithReadEvent = false;
        m_bNotifyThermalAlarmEvent = false;
        m_bNotifyOperationEndSummaryEvent = false;
        m_bNotifyBatchModeEvent = false;
        m_bNotifyPowerEvent = false;
        m_bNotifyBatteryEvent = false;
        m_bNotifyWPAEvent = false;
        m_bNotifyScanDataEvent = false;
        m_bNotifyInfoEvent = false;
		m_bNotifyCradleEvent = false;
        m_rfidReadEvents =  new RfidReadEvents(this);
        m_rfidStatusEvents =  new RfidStatusEvents(this);
        m_rfidWifiScanEvents = new RfidWifiScanEvents(this);
        m_eventlisteners = new Vector();
        m_WifiScanDataEventListeners = new Vector();

        // compareTo returns 0 only for an exact, case-sensitive match of the vendor string.
        String vm = System.getProperty("java.vm.vendor");
        if(vm.compareTo("NSIcom") == 0)
            m_isRunsOnNSIJvm = true;
        else
            m_isRunsOnNSIJvm = false;
    }

	/**
	 * Stops both threads and empties the local registry through stopEventThreads, then resets the
	 * connection state. No API3Wrapper deregistration call is made on this path.
	 */
	void dispose() {
		stopEventThreads();
        m_RfidConnectionState = RfidConnectionState.CONNECTION_IDLE;
	}

	public boolean isBufferFullEventSet() {
		return m_bNotifyBufferFullEvent;
	}

	/**
	 * Every setter of this shape registers or unregisters the matching RFID_EVENT_TYPE first and
	 * then stores the requested value. Enabling twice is harmless because registerForNotification
	 * skips types already in the registry. Since registerForNotification returns true whatever the
	 * native result, the flag records what was asked for, not what the reader accepted.
	 */
	public void setBufferFullEvent(boolean bEvent) {
		if (true == bEvent)
			registerForNotification(RFID_EVENT_TYPE.BUFFER_FULL_EVENT);
		else
			unRegisterForNotification(RFID_EVENT_TYPE.BUFFER_FULL_EVENT);
		m_bNotifyBufferFullEvent = bEvent;
	}

	public boolean isTagReadEventSet() {
		return m_bNotifyTagReadEvent;
	}

	/**
	 * Enabling tag reads lets TAG_READ_EVENT reach processReceivedEvents, where MultiTagLocate
	 * filtering decides whether listeners are called at all.
	 */
	public void setTagReadEvent(boolean bEvent) {
		if (true == bEvent)
			registerForNotification(RFID_EVENT_TYPE.TAG_READ_EVENT);
		else
			unRegisterForNotification(RFID_EVENT_TYPE.TAG_READ_EVENT);
		m_bNotifyTagReadEvent = bEvent;
	}

	private boolean isEASAlarmEventSet() {
		return m_bNotifyEASAlarmEvent;
	}

	/**
	 * Private, so EAS alarm notifications can only be switched on from inside this class; its
	 * event data is still dispatched by processReceivedEvents when registered.
	 */
	private void setEASAlarmEvent(boolean bEvent) {
		if (true == bEvent)
			registerForNotification(RFID_EVENT_TYPE.NXP_EAS_ALARM_EVENT);
		else
			unRegisterForNotification(RFID_EVENT_TYPE.NXP_EAS_ALARM_EVENT);
		m_bNotifyEASAlarmEvent = bEvent;
	}

    public boolean isInfoEventSet() {
        return m_bNotifyInfoEvent;
    }

    public void setInfoEvent(boolean bEvent) {
        if (true == bEvent)
            registerForNotification(RFID_EVENT_TYPE.INFO_EVENT);
        else
            unRegisterForNotification(RFID_EVENT_TYPE.INFO_EVENT);
        m_bNotifyInfoEvent = bEvent;
    }

	public boolean isHandheldEventSet() {
		return m_bNotifyHandheldEvent;
	}

	public void setHandheldEvent(boolean bEvent) {
		if (true == bEvent)
			registerForNotification(RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT);
		else
			unRegisterForNotification(RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT);
		m_bNotifyHandheldEvent = bEvent;
	}

	public boolean isReaderExceptionEventSet() {
		return m_bNotifyReaderExceptionEvent;
	}

	public void setReaderExceptionEvent(boolean bEvent) {
		if (true == bEvent)
			registerForNotification(RFID_EVENT_TYPE.READER_EXCEPTION_EVENT);
		else
			unRegisterForNotification(RFID_EVENT_TYPE.READER_EXCEPTION_EVENT);
		m_bNotifyReaderExceptionEvent = bEvent;
	}

    public RfidConnectionState getRfidConnectionState() {
        return m_RfidConnectionState;
    }

    public void setRfidConnectionState(RfidConnectionState bEvent) {
        m_RfidConnectionState = bEvent;
    }

    /**
     * Replays every stored registration against the current m_hReaderHandle, reusing each
     * EventInfo's existing event handle so the Hashtable keys stay valid. It returns false at the
     * first non-success result and does not try the entries after it; an empty registry returns
     * true. The threads and local flags are left as they are.
     */
    protected Boolean setRfidReConnectionStateEvents(){
        Collection coll = m_RegisteredEvents.values();
        Iterator iter = coll.iterator();
        while (iter.hasNext())
        {
            IEvents.EventInfo evtInfo = (IEvents.EventInfo)iter.next();
            if (RFIDResults.RFID_API_SUCCESS.getValue() != API3Wrapper.RegisterEventNotification(m_hReaderHandle, evtInfo.m_eEventType, evtInfo.m_hEventHandle))
                return false;
        }
        return true;
    }

	private boolean isAccessStartEventSet() {
		return m_bNotifyAccessStartEvent;
	}

	private void setAccessStartEvent(boolean bEvent) {
		if (true == bEvent)
			registerForNotification(RFID_EVENT_TYPE.ACCESS_START_EVENT);
		else
			unRegisterForNotification(RFID_EVENT_TYPE.ACCESS_START_EVENT);
		m_bNotifyAccessStartEvent = bEvent;
	}

	private boolean isAccessStopEventSet() {
		return m_bNotifyAccessStopEvent;
	}

	private void setAccessStopEvent(boolean bEvent) {
		if (true == bEvent)
			registerForNotification(RFID_EVENT_TYPE.ACCESS_STOP_EVENT);
		else
			unRegisterForNotification(RFID_EVENT_TYPE.ACCESS_STOP_EVENT);
		m_bNotifyAccessStopEvent = bEvent;
	}

	public boolean isAntennaEventSet() {
		return m_bNotifyAntennaEvent;
	}

	public void setAntennaEvent(boolean bEvent) {
		if (true == bEvent)
			registerForNotification(RFID_EVENT_TYPE.ANTENNA_EVENT);
		else
			unRegisterForNotification(RFID_EVENT_TYPE.ANTENNA_EVENT);
		m_bNotifyAntennaEvent = bEvent;
	}

	public boolean isBufferFullWarningEventSet() {
		return m_bNotifyBufferFullWarningEvent;
	}

	public void setBufferFullWarningEvent(boolean bEvent) {
		if (true == bEvent)
			registerForNotification(RFID_EVENT_TYPE.BUFFER_FULL_WARNING_EVENT);
		else
			unRegisterForNotification(RFID_EVENT_TYPE.BUFFER_FULL_WARNING_EVENT);
		m_bNotifyBufferFullWarningEvent = bEvent;
	}

	public boolean isGPIEventSet() {
		return m_bNotifyGPIEvent;
	}

	public void setGPIEvent(boolean bEvent) {
		if (true == bEvent)
			registerForNotification(RFID_EVENT_TYPE.GPI_EVENT);
		else
			unRegisterForNotification(RFID_EVENT_TYPE.GPI_EVENT);
		m_bNotifyGPIEvent = bEvent;
	}

	public boolean isInventoryStartEventSet() {
		return m_bNotifyInventoryStartEvent;
	}

	public void setInventoryStartEvent(boolean bEvent) {
		if (true == bEvent)
			registerForNotification(RFID_EVENT_TYPE.INVENTORY_START_EVENT);
		else
			unRegisterForNotification(RFID_EVENT_TYPE.INVENTORY_START_EVENT);
		m_bNotifyInventoryStartEvent = bEvent;
	}

	public boolean isInventoryStopEventSet() {
		return m_bNotifyInventoryStopEvent;
	}

	public void setInventoryStopEvent(boolean bEvent) {
		if (true == bEvent)
			registerForNotification(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT);
		else
			unRegisterForNotification(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT);
		m_bNotifyInventoryStopEvent = bEvent;
	}

	public boolean isTemperatureAlarmEventSet() {
		return m_bNotifyThermalAlarmEvent;
	}

	public void setTemperatureAlarmEvent(boolean bEvent) {
		if (true == bEvent)
			registerForNotification(RFID_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);
		else
			unRegisterForNotification(RFID_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);
		m_bNotifyThermalAlarmEvent = bEvent;
    }

	public boolean isReaderDisconnectEventSet() {
		return m_bNotifyReaderDisconnectEvent;
	}

	public void setReaderDisconnectEvent(boolean bEvent) {
		if (true == bEvent)
			registerForNotification(RFID_EVENT_TYPE.DISCONNECTION_EVENT);
		else
			unRegisterForNotification(RFID_EVENT_TYPE.DISCONNECTION_EVENT);
		m_bNotifyReaderDisconnectEvent = bEvent;
	}

	public boolean isAttachTagDataWithReadEventSet() {
		return m_bAttachTagDataWithReadEvent;
	}

	/**
	 * Only stores the flag; it takes effect on the next read notification, with no native call.
	 */
	public void setAttachTagDataWithReadEvent(boolean bEvent) {
		m_bAttachTagDataWithReadEvent = bEvent;
	}

	int getReaderHandle() {
		return m_hReaderHandle;
	}

	void setReaderHandle(int hReader) {
		m_hReaderHandle = hReader;
	}

	public boolean isOperationEndSummaryEvenSet() {
		return m_bNotifyOperationEndSummaryEvent;
	}

	public void setOperationEndSummaryEvent(boolean bEvent) {
		if (true == bEvent)
			registerForNotification(RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT);
		else
			unRegisterForNotification(RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT);
		m_bNotifyOperationEndSummaryEvent = bEvent;
	}

	public boolean isBatchModeEventSet() {
		return m_bNotifyBatchModeEvent;
	}

	public void setBatchModeEvent(boolean bEvent) {
		if (true == bEvent)
			registerForNotification(RFID_EVENT_TYPE.BATCH_MODE_EVENT);
		else
			unRegisterForNotification(RFID_EVENT_TYPE.BATCH_MODE_EVENT);
		m_bNotifyBatchModeEvent = bEvent;
	}

	public boolean isPowerEventSet() {
		return m_bNotifyPowerEvent;
	}

	public void setPowerEvent(boolean bEvent) {
		if (true == bEvent)
			registerForNotification(RFID_EVENT_TYPE.POWER_EVENT);
		else
			unRegisterForNotification(RFID_EVENT_TYPE.POWER_EVENT);
		m_bNotifyPowerEvent = bEvent;
	}

	public boolean isBatterySet() {
		return m_bNotifyBatteryEvent;
	}

	public void setBatteryEvent(boolean bEvent) {
		if (true == bEvent)
			registerForNotification(RFID_EVENT_TYPE.BATTERY_EVENT);
		else
			unRegisterForNotification(RFID_EVENT_TYPE.BATTERY_EVENT);
		m_bNotifyBatteryEvent = bEvent;
	}
	
	public boolean isCradleEventset() {
		return m_bNotifyCradleEvent;
	}

	public void setCradleEvent(boolean bEvent) {
		if (true == bEvent)
			registerForNotification(RFID_EVENT_TYPE.CRADLE_EVENT);
		else
			unRegisterForNotification(RFID_EVENT_TYPE.CRADLE_EVENT);
		m_bNotifyCradleEvent = bEvent;
	}

	public boolean isWPAEventSet() {
		return m_bNotifyWPAEvent;
	}

	public void setWPAEvent(boolean bEvent) {
		if (true == bEvent)
			registerForNotification(RFID_EVENT_TYPE.WPA_EVENT);
		else
			unRegisterForNotification(RFID_EVENT_TYPE.WPA_EVENT);
		m_bNotifyWPAEvent = bEvent;
	}

    public boolean isScanDataEventSet() {
        return m_bNotifyScanDataEvent;
    }

    public void setScanDataEvent(boolean bEvent) {
        if (true == bEvent)
            registerForNotification(RFID_EVENT_TYPE.SCAN_DATA_EVENT);
        else
            unRegisterForNotification(RFID_EVENT_TYPE.SCAN_DATA_EVENT);
        m_bNotifyScanDataEvent = bEvent;
    }
	
	/**
	 * Has no matching getter here; the flag is write-only within this class.
	 */
	public void setFirmwareUpdateEvent(boolean bEvent) {
		if (bEvent)
			registerForNotification(RFID_EVENT_TYPE.FIRMWARE_UPDATE_EVENT);
		else
			unRegisterForNotification(RFID_EVENT_TYPE.FIRMWARE_UPDATE_EVENT);
		m_firmwareUpdateEvent = bEvent;
	}
	public void setHeartBeatEvent(boolean bEvent) {
		if (bEvent)
			registerForNotification(RFID_EVENT_TYPE.HEARTBEAT_EVENT);
		else
			unRegisterForNotification(RFID_EVENT_TYPE.HEARTBEAT_EVENT);
		m_heartbeatEvent = bEvent;

	}
    public String getHostName() {
        return m_sHostName;
    }

	/**
	 * Producer thread: turns native wake-ups into queued EventInfo entries for the dispatch
	 * thread.
	 */
	class NotificationsMonitorThread extends Thread{

		/**
		 * Each pass checks the abort flag and the interrupt status, then blocks in
		 * WaitForEventNotification. Exceptions other than InterruptedException are only logged,
		 * and the loop carries on with the next wait.
		 */
		public void run()
        {
            boolean bDone = false;
            do
            {
                try
                {
                    // If boolean is set to abort
                    if (m_bAbortThreads)
                    {
                        bDone = true;
                        continue;
                    }

                    // If thread is interrupted
                    if (Thread.currentThread().isInterrupted())
                    {
                        bDone = true;
                        continue;
                    }

                    // Wait for the next event notification and look up the registered event for its handle.
                    int nEventHandle = API3Wrapper.WaitForEventNotification();
                    // The int handle is autoboxed to Integer, matching the keys stored by
                    // registerForNotification; a handle with no entry, such as one already
                    // unregistered, yields null and is ignored.
                    IEvents.EventInfo eventInfo = (IEvents.EventInfo)m_RegisteredEvents.get(nEventHandle);

                    if (eventInfo != null)
                    {
                        // queue this for processing later
                        if (!m_ReceivedEvents.contains(eventInfo))
                            m_ReceivedEvents.put(eventInfo);
                    }
                }
                catch (InterruptedException e)
                {
                    LOGGER.log(Level.INFO, " NotificationsMonitorThread: InterruptedException" + this);
                    bDone = true;
                }
                catch (Exception e)
                {
                    LOGGER.log(Level.INFO, e.getMessage());
                }
            }
            while (false == bDone);

            // Only the instance still recorded as the current monitor updates the shared flags. An
            // older thread that exits after a restart therefore cannot mark the newer thread as
            // stopped.
            if (Events.this.m_NotificationsMonitorThread == this)
            {
                m_bNotificationsMonitorThread_Running = false;
                m_bNotificationsMonitorThread_Exited = true;
            }
        }

		public void NotificationsMonitorThread() {
		}
	}
	
	/**
	 * Consumer thread: takes queued entries one at a time and runs processReceivedEvents on each,
	 * so every listener callback for status, read and scan events runs on this thread.
	 */
	class ReadDataAndFireEventThread extends Thread{
		public void run(){
			boolean bDone = false;
			do {
				try {

					// If bool is set to abort
					if (m_bAbortThreads) {
						bDone = true;
						continue;
					}

					// If thread is interrupted
					if (Thread.currentThread().isInterrupted()) 
					{
						bDone = true;
						continue;
					}

                    // Get the first item in the queue. Block if not available
                    IEvents.EventInfo eventInfo = m_ReceivedEvents.take();

                    // got the event, process it
                    processReceivedEvents(eventInfo);

				} catch (InterruptedException e) {
                    LOGGER.log(Level.INFO, " ReadDataAndFireEventThread: InterruptedException" + this);
					bDone = true;
				} 
				catch (Exception e)
				{
                    // Any exception from processing, including a RuntimeException wrapped by the
                    // notify*Schedule methods, is logged here, and the thread goes on to the next
                    // event.
                    LOGGER.log(Level.INFO, e.getMessage());
				}
			} while (false == bDone);

			m_bReadDataAndFireEventThread_Running = false;
			m_bReadDataAndFireEventThread_Exited = true;
		}

		public void ReadDataAndFireEventThread() {
		}
	}
	
	/**
	 * Registers only when no entry of this type exists yet. A new EventInfo supplies the handle
	 * used both for the native call and as the registry key. The entry is stored only if
	 * RegisterEventNotification reports success, yet the threads are started and true is returned
	 * either way.
	 */
	boolean registerForNotification(RFID_EVENT_TYPE eEventType) {
		// Check if the event is already registered
		if (false == isEventRegistered(eEventType)) {
            IEvents.EventInfo eventInfo = iEvents.new EventInfo(eEventType.getValue());

            // Register the event with its event handle
            int nRegisterEventResult = API3Wrapper.RegisterEventNotification(m_hReaderHandle, eEventType, eventInfo.m_hEventHandle);

			if (RFIDResults.RFID_API_SUCCESS.getValue() == nRegisterEventResult) 
			{
                eventInfo.m_bIsRegistered = true;
                eventInfo.m_bNotifyApp = false;
                eventInfo.m_bNotifyDll = false;
                eventInfo.m_eEventType = eEventType;

                // Add the new event info to the registered events, keyed by its event handle.
                // The block is synchronized as the registered events are shared among threads.
                Integer eventHandle = new Integer(eventInfo.m_hEventHandle);
                // Locks the same monitor as the synchronized startEventThreads and
                // stopEventThreads, so a new entry and the counter are never changed during a
                // teardown.
                synchronized(this)
                {
                    // Add the new event info to the registered events collection
                    m_RegisteredEvents.put(eventHandle, eventInfo);
                    m_nEventHandlersAdded++;
                }
			}

            // Make sure the event threads are running
            this.startEventThreads();
		}


		return true;
	}

	/**
	 * Finds the handle for this type and, if the entry is registered, deregisters it natively and
	 * removes it locally under the instance lock. Always returns true, and the threads keep
	 * running even when the registry becomes empty.
	 */
	boolean unRegisterForNotification(RFID_EVENT_TYPE eEventType)
    {
       // getEventHandle returns 0 for a type with no entry, so the lookup below normally finds
       // nothing and the else branch is taken.
       Integer eventHandle = new Integer(getEventHandle(eEventType));
       IEvents.EventInfo eventInfo = (IEvents.EventInfo)m_RegisteredEvents.get(eventHandle);
        if (eventInfo != null && eventInfo.m_bIsRegistered) {
			API3Wrapper.DeregisterEventNotification(m_hReaderHandle,
					eEventType, eventHandle);
			
			synchronized(this)
            {
                // Remove this event info from the collection
                eventInfo.dispose();
                m_RegisteredEvents.remove(eventHandle);
				m_nEventHandlersAdded--;
			}

        }
        else if(eventInfo == null && eEventType!=null)
        {
            API3Wrapper.DeregisterEventNotification(m_hReaderHandle, eEventType, null);
        }
		return true;
	}

	/**
	 * Clears the abort flag and starts whichever thread is not marked running. For example, the
	 * first registration starts both threads, while a second registration finds both flags true
	 * and starts nothing.
	 */
	synchronized void startEventThreads() {
		m_bAbortThreads = false;

        if(!m_bNotificationsMonitorThread_Running) {
			m_NotificationsMonitorThread = this.new NotificationsMonitorThread();
			m_NotificationsMonitorThread.start();
			m_bNotificationsMonitorThread_Running = true;
        }
        if(!m_bReadDataAndFireEventThread_Running) {
			m_ReadDataAndFireEventThread = this.new ReadDataAndFireEventThread();
			m_ReadDataAndFireEventThread.start();
			m_bReadDataAndFireEventThread_Running = true;
        }
	}

	/**
	 * Sets abort and clears the running and exited flags, then interrupts the dispatch thread and
	 * the monitor thread in that order, polling each one's exited flag. It then disposes and
	 * removes every registry entry and resets the counter; the queue itself is not cleared.
	 */
	synchronized void stopEventThreads() {
        m_bAbortThreads = true;

        // Clearing the exited flags first means the polls below only observe threads that finish
        // during this call.
        m_bNotificationsMonitorThread_Running = false;
        m_bNotificationsMonitorThread_Exited = false;
        m_bReadDataAndFireEventThread_Running = false;
        m_bReadDataAndFireEventThread_Exited = false;
        int nMaxRetries = 10;
        int nLoopCount = 0;

        // Stop the dequeue thread
        if( null != m_ReadDataAndFireEventThread)
        {
            m_ReadDataAndFireEventThread.interrupt();
            nLoopCount = 0;
            while (!m_bReadDataAndFireEventThread_Exited)
            {
                // nLoopCount goes 0 through 9 with a 5 ms sleep each time and breaks at 10, so
                // each wait gives up after about 50 ms even if the thread has not exited.
                if (nLoopCount++ >= nMaxRetries)
                    break;

                try
                {
                    Thread.sleep(5);
                }
                catch (InterruptedException e)
                {
                    LOGGER.log(Level.INFO, e.getMessage());
                }
            }
        }

        // Stop the notification monitor thread
        // Cancel any pending wait.
        if( null != m_NotificationsMonitorThread )
        {
            m_NotificationsMonitorThread.interrupt();

            nLoopCount = 0;
            while (false ==m_bNotificationsMonitorThread_Exited) 
            {
                if (nLoopCount++ >= nMaxRetries)
                    break;

                try
                {
                    Thread.sleep(5);
                }
                catch (InterruptedException e) 
                {
                    LOGGER.log(Level.INFO, e.getMessage());
                }
            }
        }

        if (null != this.m_RegisteredEvents) 
		{
			// Free up all events
			Enumeration e = m_RegisteredEvents.keys();
			while (e.hasMoreElements()) 
			{
				Integer eventKey = (Integer)e.nextElement();
				IEvents.EventInfo eventInfo = (IEvents.EventInfo)m_RegisteredEvents.get(eventKey);
				// Dispose the event info obj
				eventInfo.dispose();
				m_RegisteredEvents.remove(eventKey);
			}
		}

		m_nEventHandlersAdded = 0;
	}

	/**
	 * Linear scan of the registry comparing enum identity; null values are skipped, and an empty
	 * registry returns false.
	 */
	boolean isEventRegistered(RFID_EVENT_TYPE eType) {
		Enumeration e = m_RegisteredEvents.keys();
		while (e.hasMoreElements()) 
		{
			Integer eventKey = (Integer) e.nextElement();
			IEvents.EventInfo eventInfo = (IEvents.EventInfo)m_RegisteredEvents.get(eventKey);
			if (null != eventInfo && (eventInfo.m_eEventType == eType)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same scan as isEventRegistered, returning the stored handle, or 0 when the type has no
	 * entry.
	 */
	int getEventHandle(RFID_EVENT_TYPE eType) {
		Enumeration e = m_RegisteredEvents.keys();
		while (e.hasMoreElements()) {
			Integer eventKey = (Integer) e.nextElement();
			IEvents.EventInfo eventInfo = (IEvents.EventInfo)m_RegisteredEvents.get(eventKey);
			if (null != eventInfo && (eventInfo.m_eEventType == eType)) {
				return eventInfo.m_hEventHandle;
			}
		}
		return 0;
	}

	/**
	 * A null listener is reported through ProcessErrorCode with RFID_API_PARAM_ERROR. Vector.add
	 * does not check for duplicates, so adding the same listener twice means it is called twice
	 * per event.
	 */
	public void addEventsListener(RfidEventsListener eventsListener) throws InvalidUsageException, OperationFailureException
{

		if (null == eventsListener) {
			ProcessErrorCode.ThrowException(m_hReaderHandle,"RfidEventsListener", RFIDResults.RFID_API_PARAM_ERROR, true);
		} else {
			this.m_eventlisteners.add(eventsListener);
		}

	}

	/**
	 * Vector.remove(Object) removes only the first matching occurrence, so a listener added twice
	 * needs two removals.
	 */
	public void removeEventsListener(RfidEventsListener eventsListener) throws InvalidUsageException, OperationFailureException{
		if (null == eventsListener) {
			ProcessErrorCode.ThrowException(m_hReaderHandle,"RfidEventsListener", RFIDResults.RFID_API_PARAM_ERROR, true);
		} else {
			this.m_eventlisteners.remove(eventsListener);

		}
	}
    /**
     * Same null check and duplicate behaviour as addEventsListener, but for the list that only
     * notifyWifiScanDataEvent reads.
     */
    public void addWifiScanDataEventsListener(WifiScanDataEventsListener wifiScanDataEventsListener) throws InvalidUsageException, OperationFailureException{
        if (null == wifiScanDataEventsListener) {
            ProcessErrorCode.ThrowException(m_hReaderHandle,"WifiScanDataEventsListener", RFIDResults.RFID_API_PARAM_ERROR, true);
        } else {
            this.m_WifiScanDataEventListeners.add(wifiScanDataEventsListener);
        }

    }

    public void removeWifiScanDataEventsListener(WifiScanDataEventsListener wifiScanDataEventsListener) throws InvalidUsageException, OperationFailureException{
        if (null == wifiScanDataEventsListener) {
            ProcessErrorCode.ThrowException(m_hReaderHandle,"WifiScanDataEventsListener", RFIDResults.RFID_API_PARAM_ERROR, true);
        } else {
            this.m_WifiScanDataEventListeners.remove(wifiScanDataEventsListener);
        }
    }

    /**
     * Returns at once if the monitor thread is marked stopped, so entries still queued after
     * stopEventThreads are dropped. The switch matches the numeric value of the event type, and
     * any value without a case is ignored. Cases either notify with no payload, fetch one record,
     * or loop on GetEventData until it fails, notifying once per record fetched.
     */
    private void processReceivedEvents(IEvents.EventInfo eventInfo)
    {
		RFID_EVENT_TYPE EVENT_TYPE = eventInfo.m_eEventType;

		if(!this.m_bNotificationsMonitorThread_Running)
			return;

		switch(EVENT_TYPE.getValue())
		{
			case 0: // GPI_EVENT
			{
				// Notify the app
				RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.GPI_EVENT;
                IEvents.StatusEventData StatusEventData = iEvents.new StatusEventData();
                StatusEventData.setStatusEventType(STATUS_EVENT_TYPE.GPI_EVENT);

				// GetEventData fills the GPIEventData member of the fresh object; listeners are
				// called only if the fetch succeeds.
				if(RFIDResults.RFID_API_SUCCESS == API3Wrapper.GetEventData(m_hReaderHandle, eventType,StatusEventData.GPIEventData))
				{
                    notifyStatusEvent(StatusEventData);
				}
                break;
			}

			case 1: // TAG_READ_EVENT
			{
				// Listeners hear about tag reads only when MultiTagLocate.filterTagList(false)
				// returns true; otherwise the event is consumed silently.
				boolean tagFound = m_Actions.MultiTagLocate.filterTagList(false);
				if (tagFound)
					notifyReadEventSchedule();
                break;
			}

			case 2: // BUFFER_FULL_WARNING_EVENT
			{
                IEvents.StatusEventData StatusEventData = iEvents.new StatusEventData();
                StatusEventData.setStatusEventType(STATUS_EVENT_TYPE.BUFFER_FULL_WARNING_EVENT);
                notifyStatusEvent(StatusEventData);
				break;
			}	
			
			case 3: // ANTENNA_EVENT
			{
				// Notify the app
				while(true)
				{
					RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.ANTENNA_EVENT;
                    IEvents.StatusEventData StatusEventData = iEvents.new StatusEventData();
                    StatusEventData.setStatusEventType(STATUS_EVENT_TYPE.ANTENNA_EVENT);

					if(RFIDResults.RFID_API_SUCCESS == API3Wrapper.GetEventData(m_hReaderHandle, eventType,StatusEventData.AntennaEventData))
					{
                        notifyStatusEvent(StatusEventData);
					}
					else
						break;
				}

                break;
			}
			
			case 4: // INVENTORY_START_EVENT
			{
                IEvents.StatusEventData StatusEventData = iEvents.new StatusEventData();
                StatusEventData.setStatusEventType(STATUS_EVENT_TYPE.INVENTORY_START_EVENT);
                notifyStatusEvent(StatusEventData);
				break;
			}
			
			case 5: // INVENTORY_STOP_EVENT
			{
                IEvents.StatusEventData StatusEventData = iEvents.new StatusEventData();
                StatusEventData.setStatusEventType(STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT);
                notifyStatusEvent(StatusEventData);
				break;
			}
			case 6: // ACCESS_START_EVENT
			{
                IEvents.StatusEventData StatusEventData = iEvents.new StatusEventData();
                StatusEventData.setStatusEventType(STATUS_EVENT_TYPE.ACCESS_START_EVENT);
                notifyStatusEvent(StatusEventData);
				break;
			}
			
			case 7: // ACCESS_STOP_EVENT
			{
                IEvents.StatusEventData StatusEventData = iEvents.new StatusEventData();
                StatusEventData.setStatusEventType(STATUS_EVENT_TYPE.ACCESS_STOP_EVENT);
                notifyStatusEvent(StatusEventData);
				break;
			}

			case 8: // DISCONNECTION_EVENT
			{			 
				// Notify the app
				RFID_EVENT_TYPE eventType =  RFID_EVENT_TYPE.DISCONNECTION_EVENT;
                IEvents.StatusEventData StatusEventData = iEvents.new StatusEventData();
                StatusEventData.setStatusEventType(STATUS_EVENT_TYPE.DISCONNECTION_EVENT);
                // The fetch result is not checked here: the connection state is mapped from
                // whatever disconnection type the data holds, and listeners are notified in every
                // case. Types other than the three below leave m_RfidConnectionState unchanged.
                API3Wrapper.GetEventData(m_hReaderHandle, eventType,StatusEventData.DisconnectionEventData);
                DISCONNECTION_EVENT_TYPE disconnectionEventType = StatusEventData.DisconnectionEventData.getDisconnectionEvent();

                if(disconnectionEventType == DISCONNECTION_EVENT_TYPE.CONNECTION_LOST)
                    m_RfidConnectionState = RfidConnectionState.CONNECTION_LOST;
                if(disconnectionEventType == DISCONNECTION_EVENT_TYPE.READER_EXCEPTION)
                    m_RfidConnectionState = RfidConnectionState.READER_EXCEPTION;
                if(disconnectionEventType == DISCONNECTION_EVENT_TYPE.READER_INITIATED_DISCONNECTION)
                    m_RfidConnectionState = RfidConnectionState.READER_INITIATED_DISCONNECTION;

				notifyStatusEvent(StatusEventData);
				break;
			}

			// Case order does not matter in a switch; this handheld trigger case drains records
			// the same way as the antenna case.
			case 12: // HANDHELD_TRIGGER_EVENT
			{
				while(true)
				{
					// Notify the app
					RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT;
                    IEvents.StatusEventData StatusEventData = iEvents.new StatusEventData();
                    StatusEventData.setStatusEventType(STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT);

					if(RFIDResults.RFID_API_SUCCESS == API3Wrapper.GetEventData(m_hReaderHandle, eventType, StatusEventData.HandheldTriggerEventData))
					{
                        notifyStatusEvent(StatusEventData);
					}
					else
						break;
				}
                break;
			}

			case 9: // BUFFER_FULL_EVENT
			{
                IEvents.StatusEventData StatusEventData = iEvents.new StatusEventData();
                StatusEventData.setStatusEventType(STATUS_EVENT_TYPE.BUFFER_FULL_EVENT);
                notifyStatusEvent(StatusEventData);
				break;
			}
			
			case 10: // NXP_EAS_ALARM_EVENT
			{
				// Notify the app
				while(true)
				{
					RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.NXP_EAS_ALARM_EVENT ;
                    IEvents.StatusEventData StatusEventData = iEvents.new StatusEventData();
                    StatusEventData.setStatusEventType(STATUS_EVENT_TYPE.NXP_EAS_ALARM_EVENT);

					if(RFIDResults.RFID_API_SUCCESS == API3Wrapper.GetEventData(m_hReaderHandle, eventType, StatusEventData.NXPEASAlarmEventData))
					{
                        notifyStatusEvent(StatusEventData);
					}
					else
						break;
				}
				break;
			}
				

			case 11: // READER_EXCEPTION_EVENT
		   {				
				// Notify the app
				while(true)
				{
					RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.READER_EXCEPTION_EVENT;
                    IEvents.StatusEventData StatusEventData = iEvents.new StatusEventData();
                    StatusEventData.setStatusEventType(STATUS_EVENT_TYPE.READER_EXCEPTION_EVENT);

					if(RFIDResults.RFID_API_SUCCESS == API3Wrapper.GetEventData(m_hReaderHandle, eventType, StatusEventData.ReaderExceptionEventData))
					{
                        notifyStatusEvent(StatusEventData);
					}
					else
						break;
				}
                break;
			}
			
			case 21: // INFO_EVENT
			{
				while(true)
				{
					// Notify the app
					RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.INFO_EVENT ;
                    IEvents.StatusEventData StatusEventData = iEvents.new StatusEventData();
                    StatusEventData.setStatusEventType(STATUS_EVENT_TYPE.INFO_EVENT);

					if(RFIDResults.RFID_API_SUCCESS == API3Wrapper.GetEventData(m_hReaderHandle, eventType, StatusEventData.InfoData))
					{
                        notifyStatusEvent(StatusEventData);
					}
					else
						break;

				}
				break;
			}

            case 20: // SCAN_DATA_EVENT
            {
              // Scan data is fetched and delivered by notifyWifiScanDataEvent under its own
              // semaphore, not as a status event.
              notifyWifiScanEventSchedule();
              break;
            }
		
			case 14: // TEMPERATURE_ALARM_EVENT
			{
				while(true)
				{
					RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.TEMPERATURE_ALARM_EVENT;
                    IEvents.StatusEventData StatusEventData = iEvents.new StatusEventData();
                    StatusEventData.setStatusEventType(STATUS_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);

					if(RFIDResults.RFID_API_SUCCESS == API3Wrapper.GetEventData(m_hReaderHandle, eventType, StatusEventData.TemperatureAlarmData))
					{
                        notifyStatusEvent(StatusEventData);
					}
					else
						break;
				}

				break;
			}

			case 15: // OPERATION_END_SUMMARY_EVENT
			{
				while(true)
				{
					RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT;
                    IEvents.StatusEventData StatusEventData = iEvents.new StatusEventData();
                    StatusEventData.setStatusEventType(STATUS_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT);

					if(RFIDResults.RFID_API_SUCCESS == API3Wrapper.GetEventData(m_hReaderHandle, eventType, StatusEventData.OperationEndSummaryData))
					{
                        notifyStatusEvent(StatusEventData);
					}
					else
						break;
				}

				break;
			}

			case 16: // BATCH_MODE_EVENT
			{
				while(true)
				{
					RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.BATCH_MODE_EVENT;
                    IEvents.StatusEventData StatusEventData = iEvents.new StatusEventData();
                    StatusEventData.setStatusEventType(STATUS_EVENT_TYPE.BATCH_MODE_EVENT);

					if(RFIDResults.RFID_API_SUCCESS == API3Wrapper.GetEventData(m_hReaderHandle, eventType, StatusEventData.BatchModeEventData))
					{
                        notifyStatusEvent(StatusEventData);
					}
					else
						break;
				}

				break;
			}

		    case 17: // POWER_EVENT
		    {
				while (true) 
				{
					RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.POWER_EVENT;
                    IEvents.StatusEventData StatusEventData = iEvents.new StatusEventData();
                    StatusEventData.setStatusEventType(STATUS_EVENT_TYPE.POWER_EVENT);

					if (RFIDResults.RFID_API_SUCCESS == API3Wrapper.GetEventData( m_hReaderHandle, eventType, StatusEventData.PowerData)) 
					{
                        notifyStatusEvent(StatusEventData);
					}
					else
						break;
				}

				break;
			}

			case 18: // BATTERY_EVENT
			{
				while (true) 
				{
					RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.BATTERY_EVENT;
                    IEvents.StatusEventData StatusEventData = iEvents.new StatusEventData();
                    StatusEventData.setStatusEventType(STATUS_EVENT_TYPE.BATTERY_EVENT);

					if (RFIDResults.RFID_API_SUCCESS == API3Wrapper.GetEventData(
                            m_hReaderHandle, eventType,StatusEventData.BatteryData)) 
					{
                        notifyStatusEvent(StatusEventData);
					}
					else
						break;
				}

				break;
			}
			
			case 19: // WPA_EVENT
			{
				// Notify the app
				while (true) {
					RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.WPA_EVENT;
                    IEvents.StatusEventData StatusEventData = iEvents.new StatusEventData();
                    StatusEventData.setStatusEventType(STATUS_EVENT_TYPE.WPA_EVENT);

					if (RFIDResults.RFID_API_SUCCESS == API3Wrapper
							.GetEventData(m_hReaderHandle, eventType, StatusEventData.WPAEventData)) {
                        notifyStatusEvent(StatusEventData);
					} else
						break;
				}

				break;
			}

		    case 22: // CRADLE_EVENT
		    {
				while (true) 
				{
					RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.CRADLE_EVENT;
                    IEvents.StatusEventData StatusEventData = iEvents.new StatusEventData();
                    StatusEventData.setStatusEventType(STATUS_EVENT_TYPE.CRADLE_EVENT);

					if (RFIDResults.RFID_API_SUCCESS == API3Wrapper.GetEventData(m_hReaderHandle, eventType, StatusEventData.cradleData)) 
					{
                        notifyStatusEvent(StatusEventData);
					}
					else
						break;
				}

				break;
			}
			// Fetched once rather than drained in a loop; listeners are called only on a
			// successful fetch.
			case 23: // FIRMWARE_UPDATE_EVENT
			{
				RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.FIRMWARE_UPDATE_EVENT;
                IEvents.StatusEventData StatusEventData = iEvents.new StatusEventData();
                StatusEventData.setStatusEventType(STATUS_EVENT_TYPE.FIRMWARE_UPDATE_EVENT);

				if (RFIDResults.RFID_API_SUCCESS == API3Wrapper.GetEventData( m_hReaderHandle, eventType, StatusEventData.FWEventData))
				{
                    notifyStatusEvent(StatusEventData);
				}
				break;
			}
		}

	}

    /**
     * Holds the single read permit while notifyReadEvent runs and releases it only if acquire
     * succeeded. Any exception, including one thrown by a listener, comes back as a
     * RuntimeException, which the dispatch thread's catch logs.
     */
    protected void notifyReadEventSchedule(){

        boolean acquired = false;
        try {
            notifyReadEventSemaphore.acquire();
            acquired = true;
            notifyReadEvent();
            }

        catch (Exception e)
        {
            throw new RuntimeException("Error in scheduling notify read event",e);
        }

        finally
        {
            if (acquired)
                notifyReadEventSemaphore.release();
        }


    }

	/**
	 * In attach mode with at least one listener, tags are pulled one at a time with GetReadTag
	 * until it reports non-success. Each tag is sent to every listener in turn, and the loop also
	 * stops once the monitor thread is marked stopped. With no listeners nothing is fetched, and
	 * in non-attach mode listeners get a single notification with null read data.
	 */
	private void notifyReadEvent() {
		if (m_bAttachTagDataWithReadEvent) // if true notify with taglist
		{
            if (m_eventlisteners.size() != 0) {
                // Keep fetching tags while the notifications monitor thread is running
                do {
                    IEvents.ReadEventData readEventData = iEvents.new ReadEventData();
                    if (RFIDResults.RFID_API_SUCCESS != API3Wrapper.GetReadTag(
                            m_hReaderHandle, readEventData.tagData, m_nativeLibParams.getTagDataHandle(), m_IsUTCClockSupported))
                    {
                        // No more tags
                        return ;
                    }

                    m_rfidReadEvents.setReadEventData(readEventData);
                    // The size is re-read on each pass, so listeners added or removed during
                    // delivery change how many are called in this round.
                    for (int listenerIdx = 0; listenerIdx < this.m_eventlisteners.size(); ++listenerIdx) {
                        ((RfidEventsListener) this.m_eventlisteners.get(listenerIdx)).eventReadNotify(m_rfidReadEvents);
                }
            } while (m_bNotificationsMonitorThread_Running);
          }
        }
        else
        {
           // Null read data tells listeners that no tag is attached to this notification.
           m_rfidReadEvents.setReadEventData(null);
            for(int i =0; i< this.m_eventlisteners.size(); ++i) {
	           ((RfidEventsListener)this.m_eventlisteners.get(i)).eventReadNotify(m_rfidReadEvents);

          }
        }
	}

    /**
     * Same permit and exception wrapping as notifyReadEventSchedule, for Wi-Fi scan data.
     */
    protected void notifyWifiScanEventSchedule(){
        boolean acquired = false;
        try {
            notifyWifiScanEventSemaphore.acquire();
            acquired = true;
            notifyWifiScanDataEvent();
        }

        catch (Exception e)
        {
            throw new RuntimeException("Error in scheduling notify read event",e);
        }

        finally
        {
            if (acquired)
                notifyWifiScanEventSemaphore.release();
        }

    }

    /**
     * Pulls scan records with GetWifiScanData until it fails or the monitor thread is marked
     * stopped, sending each record to every scan listener. With no scan listeners, no data is
     * fetched.
     */
    private void notifyWifiScanDataEvent(){
        if (m_WifiScanDataEventListeners.size() != 0) {
            // Keep fetching scan data while the notifications monitor thread is running
            do {
                IEvents.WifiScanEventData readEventData = iEvents.new WifiScanEventData();
                if (RFIDResults.RFID_API_SUCCESS != API3Wrapper.GetWifiScanData(
                        m_hReaderHandle, readEventData.wifiscandata))
                {
                    // No more scan data
                    return ;
                }

                m_rfidWifiScanEvents.setWifiScanEventtData(readEventData);
                for (int listenerIdx = 0; listenerIdx < this.m_WifiScanDataEventListeners.size(); ++listenerIdx) {
                    ((WifiScanDataEventsListener) this.m_WifiScanDataEventListeners.get(listenerIdx)).eventWifiScanNotify(m_rfidWifiScanEvents);
                }
            } while (m_bNotificationsMonitorThread_Running);
        }
    }

    /**
     * Stores the payload in the shared status wrapper and then calls every RfidEventsListener in
     * order on the calling thread.
     */
    private void notifyStatusEvent(IEvents.StatusEventData eventData)
    {
        m_rfidStatusEvents.setStatusEventData(eventData);
        for(int i =0; i< this.m_eventlisteners.size(); ++i)
        {
            ((RfidEventsListener)this.m_eventlisteners.get(i)).eventStatusNotify(m_rfidStatusEvents);
        }
    }

    /**
     * Only BATCH_MODE_EVENT gets its type set and its data fetched, and a failed fetch returns
     * null. Any other event type returns a new object without calling setStatusEventType or
     * GetEventData.
     */
    public IEvents.StatusEventData GetStatusEventData(RFID_EVENT_TYPE eventType){
        IEvents.StatusEventData StatusEventData = iEvents.new StatusEventData();
        if (eventType == RFID_EVENT_TYPE.BATCH_MODE_EVENT)
        {
            StatusEventData.setStatusEventType(STATUS_EVENT_TYPE.BATCH_MODE_EVENT);
            if (RFIDResults.RFID_API_SUCCESS != API3Wrapper.GetEventData(m_hReaderHandle, eventType, StatusEventData.BatchModeEventData)) {
                return null;
            }
        }

        return StatusEventData;
    }

	/**
	 * Holds a cause string. The constructor and setter are package-private, so only code in this
	 * package can fill it, and being an inner class it needs an Events instance to be created.
	 */
	public class InfoData {
		String m_cause;

		// Constructor
		InfoData() {
		}

		void setInfoData(String cause) {
			m_cause = cause;
		}
		
		public String getCause() {
			return m_cause;
		}
	}
	
}
