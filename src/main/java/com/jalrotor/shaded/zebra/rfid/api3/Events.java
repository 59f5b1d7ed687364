/*
 * Connects native reader notifications to Java listeners. The set* methods call enableEvent or
 * disableEvent, which register an event type with API3Wrapper, keep an EventEntry per event id in
 * eventEntries and start two threads. NotificationsMonitorThread waits for event ids and queues
 * their entries in pendingReads. ReadDataAndFireEventThread takes each entry and runs
 * dispatchEvent, which fetches the event's data and passes it to every listener through
 * notifyStatus, or fires read events under a one-permit semaphore. initialize must run before
 * anything else, since it creates the table, queue and listener list; shutdown stops both threads
 * and empties the table.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;

public class Events {
  /**
   * Shares RFIDReader's logger; both worker threads log to it when they are interrupted.
   */
  public static final RFIDLogger LOGGER = RFIDReader.LOGGER;
  /**
   * Incremented in enableEvent, decremented in disableEvent, and zeroed by initialize and
   * shutdown.
   */
  private int registeredEventCount;
  /**
   * Hand-off between the two threads: the monitor puts entries in and the read thread takes them
   * out. The monitor skips an entry that is already queued, so each entry is queued at most once
   * at a time.
   */
  private BlockingQueue<EventEntry> pendingReads;
  /**
   * Maps an Integer event id to its EventEntry. The monitor thread looks entries up by the int id
   * it receives, which is autoboxed to match these keys.
   */
  private Hashtable eventEntries;
  /**
   * Set by shutdown and cleared by startThreads; both thread loops check it before each pass.
   */
  private boolean stopRequested;
  private boolean isNsiVendor;
  /**
   * Cleared by shutdown, then set by ReadDataAndFireEventThread when its run loop ends; shutdown
   * polls it.
   */
  private boolean statusThreadDone;
  /**
   * Cleared by shutdown, then set by NotificationsMonitorThread when its run loop ends; shutdown
   * polls it.
   */
  private boolean readMonitorDone;
  /**
   * One permit, so at most one thread runs fireReadEvents at a time.
   */
  private Semaphore readLock = new Semaphore(1);
  /**
   * Passed to every API3Wrapper and ResultChecker call made here.
   */
  int readerHandle;
  String hostName;
  NotificationsMonitorThread monitorThread;
  ReadDataAndFireEventThread readThread;
  /**
   * Passed to API3Wrapper.GetReadTag for each tag that fireReadEvents fetches.
   */
  boolean utcClockSupported;
  /**
   * A single instance reused for every read notification. Listeners receive this same object each
   * time, with its data replaced.
   */
  RfidReadEvents readEvents;
  RfidStatusEvents statusEvents;
  NativeLibParams nativeLibParams;
  /**
   * Listeners in the order they were added. Both notify loops re-read size() on every step, so a
   * listener added during a pass is also called in that pass.
   */
  private Vector listeners;
  /**
   * Set by startThreads and cleared by shutdown or by the monitor thread when it exits.
   * dispatchEvent does nothing while it is false, and fireReadEvents keeps fetching tags only
   * while it is true.
   */
  private boolean monitorRunning;
  private boolean readThreadRunning;
  private boolean handheldEventSet;
  private boolean bufferFullWarningSet;
  private boolean bufferFullSet;
  private boolean inventoryStartSet;
  private boolean inventoryStopSet;
  private boolean readerDisconnectSet;
  private boolean readerExceptionSet;
  private boolean attachTagDataWithReadEvent;
  private boolean tagReadSet;
  private boolean temperatureAlarmSet;
  private boolean operationEndSummarySet;
  private boolean batchModeSet;
  private boolean powerSet;
  private boolean batterySet;
  /**
   * Starts at RfidConnectionState.CONNECTION_IDLE, and reset returns it there.
   */
  RfidConnectionState connectionState = RfidConnectionState.CONNECTION_IDLE;
  public Actions m_Actions;

  Events() {
  }

  /**
   * Gives m_Actions.MultiTagLocate a reference to this instance; actions and its MultiTagLocate
   * must be non-null.
   */
  Events(Actions actions) {
    m_Actions = actions;
    m_Actions.MultiTagLocate.setEvents(this);
  }

  /**
   * The same statusEvents object is handed to each listener in turn, so a listener that keeps it
   * and reads it later sees whatever status was set last.
   */
  private void notifyStatus(StatusEventData status) {
    statusEvents.setStatusEventData(status);
    for (int ii = 0; ii < listeners.size(); ++ii) {
      RfidEventsListener listener = (RfidEventsListener) listeners.get(ii);
      listener.eventStatusNotify(statusEvents);
    }
  }

  /**
   * Runs on ReadDataAndFireEventThread for each queued entry. The switch uses the numeric value of
   * the entry's type, and each case reports one status type.
   */
  private void dispatchEvent(EventEntry entry) {
    RFID_EVENT_TYPE type = entry.eventType;
    if (monitorRunning) {
      // Events that carry data are fetched and fired until the reader has no more of them
      switch (type.getValue()) {
        case 0:
          // A fresh StatusEventData is built on each pass, so listeners that keep one are not
          // affected by the next fetch. The first result other than success leaves the whole
          // method.
          while (true) {
            RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.GPI_EVENT;
            StatusEventData stat = new Events.StatusEventData();
            stat.setStatusEventType(STATUS_EVENT_TYPE.GPI_EVENT);
            if (API3Wrapper.GetEventData(this.readerHandle, eventType, stat.gpiEventHandler) != RFIDResults.RFID_API_SUCCESS) {
              return;
            }
            this.notifyStatus(stat);
          }
        case 1:
          // pollTags(false) returning true means there are tags to report; these go to listeners
          // as read events, not status events.
          boolean hasPending = this.m_Actions.MultiTagLocate.pollTags(false);
          if (hasPending) {
            this.scheduleReadNotify();
          }
          break;
        case 2:
          Events.StatusEventData stat1 = new Events.StatusEventData();
          stat1.setStatusEventType(STATUS_EVENT_TYPE.BUFFER_FULL_WARNING_EVENT);
          this.notifyStatus(stat1);
          break;
        case 3:
          while (true) {
            RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.ANTENNA_EVENT;
            StatusEventData stat2 = new Events.StatusEventData();
            stat2.setStatusEventType(STATUS_EVENT_TYPE.ANTENNA_EVENT);
            if (API3Wrapper.GetEventData(this.readerHandle, eventType, stat2.antennaEventHandler) != RFIDResults.RFID_API_SUCCESS) {
              return;
            }
            this.notifyStatus(stat2);
          }
        case 4:
          Events.StatusEventData stat3 = new Events.StatusEventData();
          stat3.setStatusEventType(STATUS_EVENT_TYPE.INVENTORY_START_EVENT);
          this.notifyStatus(stat3);
          break;
        case 5:
          Events.StatusEventData stat4 = new Events.StatusEventData();
          stat4.setStatusEventType(STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT);
          this.notifyStatus(stat4);
          break;
        case 6:
          Events.StatusEventData stat5 = new Events.StatusEventData();
          stat5.setStatusEventType(STATUS_EVENT_TYPE.ACCESS_START_EVENT);
          this.notifyStatus(stat5);
          break;
        case 7:
          Events.StatusEventData stat6 = new Events.StatusEventData();
          stat6.setStatusEventType(STATUS_EVENT_TYPE.ACCESS_STOP_EVENT);
          this.notifyStatus(stat6);
          break;
        case 8:
          RFID_EVENT_TYPE disconnectType = RFID_EVENT_TYPE.DISCONNECTION_EVENT;
          StatusEventData stat7 = new Events.StatusEventData();
          stat7.setStatusEventType(STATUS_EVENT_TYPE.DISCONNECTION_EVENT);
          // The result of this call is not checked. The disconnection type is read from the data
          // holder right after it.
          API3Wrapper.GetEventData(this.readerHandle, disconnectType, stat7.DisconnectionEventData);
          DISCONNECTION_EVENT_TYPE disc = stat7.DisconnectionEventData.getDisconnectionEvent();
          // Only these three disconnection types change connectionState; any other type is still
          // passed to listeners but leaves the state unchanged.
          if (disc == DISCONNECTION_EVENT_TYPE.CONNECTION_LOST) {
            this.connectionState = RfidConnectionState.CONNECTION_LOST;
          }

          if (disc == DISCONNECTION_EVENT_TYPE.READER_EXCEPTION) {
            this.connectionState = RfidConnectionState.READER_EXCEPTION;
          }

          if (disc == DISCONNECTION_EVENT_TYPE.READER_INITIATED_DISCONNECTION) {
            this.connectionState = RfidConnectionState.READER_INITIATED_DISCONNECTION;
          }

          this.notifyStatus(stat7);
          break;
        case 9:
          Events.StatusEventData stat8 = new Events.StatusEventData();
          stat8.setStatusEventType(STATUS_EVENT_TYPE.BUFFER_FULL_EVENT);
          this.notifyStatus(stat8);
          break;
        case 10:
          while (true) {
            RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.NXP_EAS_ALARM_EVENT;
            StatusEventData stat9 = new Events.StatusEventData();
            stat9.setStatusEventType(STATUS_EVENT_TYPE.NXP_EAS_ALARM_EVENT);
            if (API3Wrapper.GetEventData(this.readerHandle, eventType, stat9.nxpEasAlarmHandler) != RFIDResults.RFID_API_SUCCESS) {
              return;
            }
            this.notifyStatus(stat9);
          }
        case 11:
          while (true) {
            RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.READER_EXCEPTION_EVENT;
            StatusEventData stat10 = new Events.StatusEventData();
            stat10.setStatusEventType(STATUS_EVENT_TYPE.READER_EXCEPTION_EVENT);
            if (API3Wrapper.GetEventData(this.readerHandle, eventType, stat10.ReaderExceptionEventData) != RFIDResults.RFID_API_SUCCESS) {
              return;
            }
            this.notifyStatus(stat10);
          }
        case 12:
          while (true) {
            RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT;
            StatusEventData stat11 = new Events.StatusEventData();
            stat11.setStatusEventType(STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT);
            if (API3Wrapper.GetEventData(this.readerHandle, eventType, stat11.HandheldTriggerEventData) != RFIDResults.RFID_API_SUCCESS) {
              return;
            }
            this.notifyStatus(stat11);
          }
        // A value without its own case, such as 13, ends up here and reports nothing. Placing
        // default before later cases does not change which case matches.
        default:
          break;
        case 14:
          while (true) {
            RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.TEMPERATURE_ALARM_EVENT;
            StatusEventData stat12 = new Events.StatusEventData();
            stat12.setStatusEventType(STATUS_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);
            if (API3Wrapper.GetEventData(this.readerHandle, eventType, stat12.TemperatureAlarmData) != RFIDResults.RFID_API_SUCCESS) {
              return;
            }
            this.notifyStatus(stat12);
          }
        case 15:
          while (true) {
            RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT;
            StatusEventData stat13 = new Events.StatusEventData();
            stat13.setStatusEventType(STATUS_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT);
            if (API3Wrapper.GetEventData(this.readerHandle, eventType, stat13.OperationEndSummaryData) != RFIDResults.RFID_API_SUCCESS) {
              return;
            }
            this.notifyStatus(stat13);
          }
        case 16:
          while (true) {
            RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.BATCH_MODE_EVENT;
            StatusEventData stat14 = new Events.StatusEventData();
            stat14.setStatusEventType(STATUS_EVENT_TYPE.BATCH_MODE_EVENT);
            if (API3Wrapper.GetEventData(this.readerHandle, eventType, stat14.BatchModeEventData) != RFIDResults.RFID_API_SUCCESS) {
              return;
            }
            this.notifyStatus(stat14);
          }
        case 17:
          while (true) {
            RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.POWER_EVENT;
            StatusEventData stat15 = new Events.StatusEventData();
            stat15.setStatusEventType(STATUS_EVENT_TYPE.POWER_EVENT);
            if (API3Wrapper.GetEventData(this.readerHandle, eventType, stat15.PowerData) != RFIDResults.RFID_API_SUCCESS) {
              return;
            }
            this.notifyStatus(stat15);
          }
        case 18:
          while (true) {
            RFID_EVENT_TYPE eventType = RFID_EVENT_TYPE.BATTERY_EVENT;
            StatusEventData stat16 = new Events.StatusEventData();
            stat16.setStatusEventType(STATUS_EVENT_TYPE.BATTERY_EVENT);
            if (API3Wrapper.GetEventData(this.readerHandle, eventType, stat16.BatteryData) != RFIDResults.RFID_API_SUCCESS) {
              return;
            }
            this.notifyStatus(stat16);
          }
      }
    }

  }

  /**
   * Has two modes, chosen by attachTagDataWithReadEvent. In attach mode each tag is fetched here
   * and sent with its event. Otherwise listeners get one event whose read data is null.
   */
  private void fireReadEvents() {
    int j;
    if (this.attachTagDataWithReadEvent) {
      // With no listeners, GetReadTag is never called.
      if (this.listeners.size() == 0) {
        return;
      }

      do {
        Events.ReadEventData readData = new Events.ReadEventData();
        // A new ReadEventData per tag means each event carries its own TagData. The loop ends at
        // the first result other than success.
        if (API3Wrapper.GetReadTag(this.readerHandle, readData.tagData, this.nativeLibParams.getTagDataHandle(), this.utcClockSupported) != RFIDResults.RFID_API_SUCCESS) {
          return;
        }

        this.readEvents.setReadEventData(readData);

        for (j = 0; j < this.listeners.size(); ++j) {
          RfidEventsListener eventNotifyList = (RfidEventsListener) this.listeners.get(j);
          eventNotifyList.eventReadNotify(this.readEvents);
        }
      } while (this.monitorRunning);
    } else {
      this.readEvents.setReadEventData((Events.ReadEventData) null);

      for (j = 0; j < this.listeners.size(); ++j) {
        RfidEventsListener listener = (RfidEventsListener) this.listeners.get(j);
        listener.eventReadNotify(this.readEvents);
      }
    }

  }

  /**
   * Only BATCH_MODE_EVENT is queried. Any other type returns a StatusEventData whose status type
   * is still null and whose holders are untouched. Null is returned only when the batch-mode query
   * fails.
   */
  public Events.StatusEventData GetStatusEventData(RFID_EVENT_TYPE eventType) {
    StatusEventData stat = new StatusEventData();
    if (eventType == RFID_EVENT_TYPE.BATCH_MODE_EVENT) {
      stat.setStatusEventType(STATUS_EVENT_TYPE.BATCH_MODE_EVENT);
      if (API3Wrapper.GetEventData(this.readerHandle, eventType, stat.BatchModeEventData) != RFIDResults.RFID_API_SUCCESS) {
        return null;
      }
    }

    return stat;
  }

  /**
   * Scans all entries and returns the id of the first one whose type matches. It returns 0 when no
   * entry matches, which is also the id that EventEntry.reset leaves behind.
   */
  int getEventId(RFID_EVENT_TYPE eventType) {
    Enumeration e = this.eventEntries.keys();

    while (e.hasMoreElements()) {
      Integer eId = (Integer) e.nextElement();
      EventEntry entry = (EventEntry) this.eventEntries.get(eId);
      if (entry != null && entry.eventType == eventType) {
        return entry.eventId;
      }
    }

    return 0;
  }

  /**
   * Stops the threads and empties the table first, so the state is reset only after dispatchEvent
   * can no longer change it.
   */
  void reset() {
    this.shutdown();
    this.connectionState = RfidConnectionState.CONNECTION_IDLE;
  }

  /**
   * Replaces the table, queue and listener list with new ones, so calling it a second time drops
   * all earlier entries and listeners. All event flags start false.
   */
  void initialize(NativeLibParams nativeLibParams) {
    this.nativeLibParams = nativeLibParams;
    this.readThreadRunning = false;
    this.statusThreadDone = false;
    this.monitorRunning = false;
    this.readMonitorDone = false;
    this.stopRequested = false;
    this.eventEntries = new Hashtable();
    this.pendingReads = new LinkedBlockingQueue();
    this.registeredEventCount = 0;
    this.bufferFullWarningSet = false;
    this.inventoryStartSet = false;
    this.inventoryStopSet = false;
    this.readerDisconnectSet = false;
    this.handheldEventSet = false;
    this.readerExceptionSet = false;
    this.bufferFullSet = false;
    this.tagReadSet = false;
    this.attachTagDataWithReadEvent = false;
    this.temperatureAlarmSet = false;
    this.operationEndSummarySet = false;
    this.batchModeSet = false;
    this.powerSet = false;
    this.batterySet = false;
    this.readEvents = new RfidReadEvents(this);
    this.statusEvents = new RfidStatusEvents(this);
    this.listeners = new Vector();
    // isNsiVendor is true only when the JVM vendor property equals the shown string exactly
    // (compareTo returns 0).
    if (System.getProperty("java.vm.vendor").compareTo("NSIcom") == 0) {
      this.isNsiVendor = true;
    } else {
      this.isNsiVendor = false;
    }

  }

  /**
   * A null listener is reported through ResultChecker as a parameter error. Vector.add accepts
   * duplicates, so a listener added twice is notified twice per event.
   */
  public void addEventsListener(RfidEventsListener eventList) throws InvalidUsageException, OperationFailureException {
    if (eventList == null) {
      ResultChecker.throwOnError(this.readerHandle, "RfidEventsListener", RFIDResults.RFID_API_PARAM_ERROR, true);
      throw null;
    } else {
      this.listeners.add(eventList);
    }
  }

  /**
   * Any failure while waiting for the permit or inside a listener is wrapped in a
   * RuntimeException. The acquired flag ensures the permit is released only if it was actually
   * taken.
   */
  protected void scheduleReadNotify() {
    boolean acquired = false;
    try {
      this.readLock.acquire();
      acquired = true;
      this.fireReadEvents();
    } catch (Exception ex) {
      throw new RuntimeException("Error in scheduling notify read event", ex);
    } finally {
      if (acquired) {
        this.readLock.release();
      }
    }

  }

  /**
   * Linear scan by type; this is what stops enableEvent from registering the same type twice.
   */
  boolean hasEvent(RFID_EVENT_TYPE eventType) {
    Enumeration e = this.eventEntries.keys();

    while (e.hasMoreElements()) {
      Integer eId = (Integer) e.nextElement();
      EventEntry entry = (EventEntry) this.eventEntries.get(eId);
      if (entry != null && entry.eventType == eventType) {
        return true;
      }
    }

    return false;
  }

  /**
   * Calls API3Wrapper.RegisterEventNotification for each entry in table order and returns FALSE at the first result other than
   * success, leaving the rest untried. An empty table yields TRUE.
   */
  protected Boolean allEventsRegistered() {
    Iterator entries = this.eventEntries.values().iterator();

    EventEntry entry;
    do {
      if (!entries.hasNext()) {
        return Boolean.TRUE;
      }

      entry = (EventEntry) entries.next();
    } while (RFIDResults.RFID_API_SUCCESS.getValue() == API3Wrapper.RegisterEventNotification(this.readerHandle, entry.eventType, entry.eventId));

    return Boolean.FALSE;
  }

  /**
   * The entry id is the type's numeric value. For example, a type whose value is 5 is stored under
   * key 5, and a notification id of 5 finds it. A type already in the table changes nothing and
   * starts no threads. A failed registration is not stored, but the threads are still started and
   * true is returned anyway.
   */
  boolean enableEvent(RFID_EVENT_TYPE eventType) {
    if (!this.hasEvent(eventType)) {
      EventEntry entry = new EventEntry(eventType.getValue());
      if (API3Wrapper.RegisterEventNotification(this.readerHandle, eventType, entry.eventId) == RFIDResults.RFID_API_SUCCESS.getValue()) {
        entry.registered = true;
        entry.eventType = eventType;
        Integer nId = new Integer(entry.eventId);
        // The table and the count change together under this object's lock, the same lock that
        // disableEvent, startThreads and shutdown use.
        synchronized (this) {
          this.eventEntries.put(nId, entry);
          ++this.registeredEventCount;
        }
      }

      this.startThreads();
    }

    return true;
  }

  /**
   * Clearing stopRequested first stops new threads from exiting at once. Each thread is created
   * only when its flag is false; the threads clear these flags when they exit, so a stopped thread
   * is replaced on the next call.
   */
  synchronized void startThreads() {
    this.stopRequested = false;
    if (!this.monitorRunning) {
      this.monitorThread = new NotificationsMonitorThread();
      this.monitorThread.start();
      this.monitorRunning = true;
    }

    if (!this.readThreadRunning) {
      this.readThread = new ReadDataAndFireEventThread();
      this.readThread.start();
      this.readThreadRunning = true;
    }

  }

  /**
   * For a type with no entry, getEventId gives 0 and entry stays null. The native side is then
   * still asked to deregister the type, with a null id. The threads keep running even if the table
   * becomes empty.
   */
  boolean disableEvent(RFID_EVENT_TYPE eventType) {
    Integer nId = new Integer(this.getEventId(eventType));
    EventEntry entry = this.hasEvent(eventType) ? (EventEntry) this.eventEntries.get(nId) : null;
    if (entry != null && entry.registered) {
      // Deregistration happens before the entry leaves the table. If the monitor receives this id
      // later, its lookup returns null and the id is ignored.
      API3Wrapper.DeregisterEventNotification(this.readerHandle, eventType, nId);
      synchronized (this) {
        entry.reset();
        this.eventEntries.remove(nId);
        --this.registeredEventCount;
      }
    } else if (entry == null && eventType != null) {
      API3Wrapper.DeregisterEventNotification(this.readerHandle, eventType, null);
    }

    return true;
  }

  synchronized void shutdown() {
    int ii = 10;
    // The done flags are cleared before the threads are interrupted, so the waits below wait for
    // this stop and not for a true value left from an earlier one.
    this.stopRequested = true;
    this.monitorRunning = false;
    this.readMonitorDone = false;
    this.readThreadRunning = false;
    this.statusThreadDone = false;
    int i;
    if (this.readThread != null) {
      // Interrupting the read thread wakes it from pendingReads.take() with an
      // InterruptedException, which ends its loop.
      this.readThread.interrupt();

      // Waits at most 10 passes of 5 ms, about 50 ms, then goes on whether or not the thread has
      // finished. The monitor wait below is bounded the same way.
      for (i = ii; !this.statusThreadDone && i-- > 0; ) {
        try {
          Thread.sleep(5L);
        } catch (InterruptedException ex) {
          ex.printStackTrace();
        }
      }
    }

    if (this.monitorThread != null) {
      this.monitorThread.interrupt();

      for (i = ii; !this.readMonitorDone && i-- > 0; ) {
        try {
          Thread.sleep(5L);
        } catch (InterruptedException ex) {
          ex.printStackTrace();
        }
      }
    }

    // Entries are reset and removed without calling DeregisterEventNotification. Listeners and the
    // thread references are kept.
    if (this.eventEntries != null) {
      Enumeration e = this.eventEntries.keys();

      while (e.hasMoreElements()) {
        Integer eId = (Integer) e.nextElement();
        ((EventEntry) this.eventEntries.get(eId)).reset();
        this.eventEntries.remove(eId);
      }
    }

    this.registeredEventCount = 0;
  }

  /**
   * Holds one data object per status type, all created up front, so whichever holder dispatchEvent
   * passes to GetEventData is never null. getStatusEventType tells a listener which holder
   * applies.
   */
  public class StatusEventData {
    private STATUS_EVENT_TYPE eventType;
    private Events.GpiEventHandler gpiEventHandler;
    public Events.BufferFullWarningEventData BufferFullWarningEventData;
    private Events.AntennaEventHandler antennaEventHandler;
    public Events.InventoryStartEventData InventoryStartEventData;
    public Events.InventoryStopEventData InventoryStopEventData;
    public DisconnectionEventData DisconnectionEventData;
    private Events.NxpEasAlarmHandler nxpEasAlarmHandler;
    public Events.ReaderExceptionEventData ReaderExceptionEventData;
    public Events.HandheldTriggerEventData HandheldTriggerEventData;
    public Events.TemperatureAlarmData TemperatureAlarmData;
    public OperationEndSummaryData OperationEndSummaryData;
    public BatchModeEventData BatchModeEventData;
    public Events.PowerData PowerData;
    public Events.BatteryData BatteryData;

    StatusEventData() {
      this.gpiEventHandler = Events.this.new GpiEventHandler();
      this.BufferFullWarningEventData = Events.this.new BufferFullWarningEventData();
      this.antennaEventHandler = Events.this.new AntennaEventHandler();
      this.InventoryStartEventData = Events.this.new InventoryStartEventData();
      this.InventoryStopEventData = Events.this.new InventoryStopEventData();
      Events.this.new FirstEmptyHolder();
      Events.this.new SecondEmptyHolder();
      this.DisconnectionEventData = Events.this.new DisconnectionEventData();
      this.nxpEasAlarmHandler = Events.this.new NxpEasAlarmHandler();
      this.ReaderExceptionEventData = Events.this.new ReaderExceptionEventData();
      this.HandheldTriggerEventData = Events.this.new HandheldTriggerEventData();
      this.TemperatureAlarmData = Events.this.new TemperatureAlarmData();
      this.OperationEndSummaryData = Events.this.new OperationEndSummaryData();
      this.BatchModeEventData = Events.this.new BatchModeEventData();
      this.PowerData = Events.this.new PowerData();
      this.BatteryData = Events.this.new BatteryData();
    }

    public STATUS_EVENT_TYPE getStatusEventType() {
      return this.eventType;
    }

    public void setStatusEventType(STATUS_EVENT_TYPE et) {
      this.eventType = et;
    }
  }

  /**
   * Fields are filled through a package-private setter; the public API only reads them.
   */
  public class BatteryData {
    String cause;
    int level;
    boolean charging;

    BatteryData() {
    }

    void setValues(String cause, int level, boolean charge) {
      this.cause = cause;
      this.level = level;
      this.charging = charge;
    }

    public String getCause() {
      return this.cause;
    }

    public boolean getCharging() {
      return this.charging;
    }

    public int getLevel() {
      return this.level;
    }
  }

  public class PowerData {
    String cause;
    float voltage;
    float current;
    float power;

    PowerData() {
    }

    void setValues(String cause, float voltage, float current, float power) {
      this.cause = cause;
      this.voltage = voltage;
      this.current = current;
      this.power = power;
    }

    public String getCause() {
      return this.cause;
    }

    public float getCurrent() {
      return this.current;
    }

    public float getPower() {
      return this.power;
    }

    public float getVoltage() {
      return this.voltage;
    }
  }

  public class BatchModeEventData {
    BATCH_MODE batchMode;
    /**
     * Starts as false, but setValues takes a Boolean, so get_RepeatTrigger can return null if null
     * was passed in.
     */
    Boolean repeatTrigger = false;

    BatchModeEventData() {
    }

    void setValues(BATCH_MODE mode, Boolean trigger) {
      this.batchMode = mode;
      this.repeatTrigger = trigger;
    }

    public BATCH_MODE get_BatchMode() {
      return this.batchMode;
    }

    public Boolean get_RepeatTrigger() {
      return this.repeatTrigger;
    }
  }

  public class OperationEndSummaryData {
    long totalTimeuS;
    int totalTags;
    int totalRounds;

    OperationEndSummaryData() {
    }

    void setValues(long totalTimeuS, int totalTags, int totalRounds) {
      this.totalTimeuS = totalTimeuS;
      this.totalTags = totalTags;
      this.totalRounds = totalRounds;
    }

    public int getTotalRounds() {
      return this.totalRounds;
    }

    public int getTotalTags() {
      return this.totalTags;
    }

    public long getTotalTimeuS() {
      return this.totalTimeuS;
    }
  }

  /**
   * The two setters fill separate groups of fields, so a value not yet set stays at its default of
   * null or zero.
   */
  public class TemperatureAlarmData {
    TEMPERATURE_SOURCE source;
    ALARM_LEVEL alarmLevel;
    short currentTemperature;
    String cause;
    int ambientTemp;
    int paTemp;

    TemperatureAlarmData() {
    }

    void setSourceAndLevel(TEMPERATURE_SOURCE source, ALARM_LEVEL alarmLevel, short currentTemperature) {
      this.source = source;
      this.alarmLevel = alarmLevel;
      this.currentTemperature = currentTemperature;
    }

    void setDetails(String cause, int ambientTemp, int paTemp) {
      this.cause = cause;
      this.ambientTemp = ambientTemp;
      this.paTemp = paTemp;
    }

    public ALARM_LEVEL getAlarmLevel() {
      return this.alarmLevel;
    }

    public int getAmbientTemp() {
      return this.ambientTemp;
    }

    public String getCause() {
      return this.cause;
    }

    /**
     * The stored short is widened to int.
     */
    public int getCurrentTemperature() {
      return this.currentTemperature;
    }

    public int getPATemp() {
      return this.paTemp;
    }

    public TEMPERATURE_SOURCE getTemperatureSource() {
      return this.source;
    }
  }

  public class HandheldTriggerEventData {
    HANDHELD_TRIGGER_EVENT_TYPE handheldEventType;

    HandheldTriggerEventData() {
    }

    void setHandheldEventType(HANDHELD_TRIGGER_EVENT_TYPE t) {
      this.handheldEventType = t;
    }

    public HANDHELD_TRIGGER_EVENT_TYPE getHandheldEvent() {
      return this.handheldEventType;
    }
  }

  public class ReaderExceptionEventData {
    ReaderExceptionInfo readerExceptionInfo;

    ReaderExceptionEventData() {
    }

    /**
     * Copies the type and message into the existing readerExceptionInfo instead of keeping a
     * reference to reIf. Both getters read through that same field.
     */
    void copyFrom(ReaderExceptionInfo reIf) {
      this.readerExceptionInfo.eventType = reIf.eventType;
      this.readerExceptionInfo.message = reIf.message;
    }

    public String getReaderExceptionEventInfo() {
      return this.readerExceptionInfo.message;
    }

    public READER_EXCEPTION_EVENT_TYPE getReaderExceptionEventType() {
      return this.readerExceptionInfo.eventType;
    }
  }

  public class ReadEventData {
    public TagData tagData = new TagData();

    ReadEventData() {
    }
  }

  private class SecondEmptyHolder {
    SecondEmptyHolder() {
    }
  }

  private class FirstEmptyHolder {
    FirstEmptyHolder() {
    }
  }

  /**
   * The handle method has an empty body, so nothing is stored in this object.
   */
  class NxpEasAlarmHandler {
    NxpEasAlarmHandler() {
    }

    void handle(String e, short memBank) {
    }
  }

  public class DisconnectionEventData {
    DisconnectionInfo disconnectionInfo;

    DisconnectionEventData() {
    }

    void setDisconnectionInfo(DisconnectionInfo d) {
      this.disconnectionInfo = d;
    }

    /**
     * Needs setDisconnectionInfo to have run first, because it reads through disconnectionInfo.
     */
    public DISCONNECTION_EVENT_TYPE getDisconnectionEvent() {
      return this.disconnectionInfo.eventType;
    }
  }

  public class InventoryStopEventData {
    InventoryStopEventData() {
    }
  }

  public class InventoryStartEventData {
    InventoryStartEventData() {
    }
  }

  class AntennaEventHandler {
    AntennaEventHandler() {
    }

    void handle(int d, com.jalrotor.shaded.zebra.rfid.api3.e antennaEventData) {
    }
  }

  public class BufferFullWarningEventData {
    BufferFullWarningEventData() {
    }
  }

  class GpiEventHandler {
    GpiEventHandler() {
    }

    void handle(int i, boolean active) {
    }
  }

  /**
   * Consumer side: takes queued entries and dispatches them one at a time, so listeners are always
   * called from this thread.
   */
  class ReadDataAndFireEventThread extends Thread {
    ReadDataAndFireEventThread() {
    }

    @Override
    public void run() {
      boolean isDone = false;
      while (!isDone) {
        // Checked only between entries; a thread blocked in take() is stopped by the interrupt
        // from shutdown.
        if (Events.this.stopRequested || this.isInterrupted()) {
          break;
        }

        try {
          EventEntry entry = Events.this.pendingReads.take();
          Events.this.dispatchEvent(entry);
        } catch (InterruptedException ex) {
          Events.LOGGER.log(Level.INFO, " ReadDataAndFireEventThread: InterruptedException" + this);
          isDone = true;
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }

      // Clearing readThreadRunning lets startThreads create a new reader; statusThreadDone ends
      // shutdown's wait.
      Events.this.readThreadRunning = false;
      Events.this.statusThreadDone = true;
    }
  }

  class NotificationsMonitorThread extends Thread {
    NotificationsMonitorThread() {
    }

    /**
     * Each pass takes one event id from API3Wrapper.WaitForEventNotification() and queues the matching entry unless it is already
     * waiting.
     */
    @Override
    public void run() {
      boolean isDone = false;
      while (!isDone) {
        if (Events.this.stopRequested || this.isInterrupted()) {
          break;
        }

        try {
          // Blocks until an event id arrives. An id with no entry, for example one removed by
          // disableEvent, is dropped.
          int eventId = API3Wrapper.WaitForEventNotification();
          EventEntry entry = (EventEntry) Events.this.eventEntries.get(eventId);
          // Skipping an entry that is already queued merges a burst of notifications for one id
          // into a single dispatch. The looping cases of dispatchEvent then fetch until no data is
          // left.
          if (entry != null && !Events.this.pendingReads.contains(entry)) {
            Events.this.pendingReads.put(entry);
          }
        } catch (InterruptedException ex) {
          Events.LOGGER.log(Level.INFO, " NotificationsMonitorThread: InterruptedException" + this);
          isDone = true;
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }

      // With monitorRunning false, dispatchEvent fires nothing and startThreads may create a new
      // monitor. A monitor that startThreads has already replaced leaves the new one's flags alone.
      if (Events.this.monitorThread == this) {
        Events.this.monitorRunning = false;
        Events.this.readMonitorDone = true;
      }
    }
  }

  /**
   * eventType stays null from the constructor until enableEvent sets it after registration
   * succeeds. Only registered entries go into the table.
   */
  class EventEntry {
    RFID_EVENT_TYPE eventType;
    int eventId;
    boolean registered;

    public EventEntry(int id) {
      this.eventId = id;
      this.registered = false;
    }

    /**
     * Leaves the id at 0 and registered false, the same values getEventId and disableEvent use for
     * a missing entry.
     */
    public void reset() {
      if (this.eventId != 0) {
        this.eventId = 0;
      }

      this.registered = false;
    }
  }

  /**
   * Each set*Event method enables or disables one type, then records the requested value. Because
   * enableEvent and disableEvent always return true, the flag shows what was asked for, not
   * whether registration succeeded.
   */
  public void setBatchModeEvent(boolean batchMode) {
    if (true == batchMode) {
      this.enableEvent(RFID_EVENT_TYPE.BATCH_MODE_EVENT);
    } else {
      this.disableEvent(RFID_EVENT_TYPE.BATCH_MODE_EVENT);
    }

    this.batchModeSet = batchMode;
  }

  public void setPowerEvent(boolean power) {
    if (true == power) {
      this.enableEvent(RFID_EVENT_TYPE.POWER_EVENT);
    } else {
      this.disableEvent(RFID_EVENT_TYPE.POWER_EVENT);
    }

    this.powerSet = power;
  }

  public void setBatteryEvent(boolean battery) {
    if (true == battery) {
      this.enableEvent(RFID_EVENT_TYPE.BATTERY_EVENT);
    } else {
      this.disableEvent(RFID_EVENT_TYPE.BATTERY_EVENT);
    }

    this.batterySet = battery;
  }

  /**
   * Only selects the fireReadEvents mode for the next read notification; no native registration is
   * made.
   */
  public void setAttachTagDataWithReadEvent(boolean attach) {
    this.attachTagDataWithReadEvent = attach;
  }

  public void setBufferFullEvent(boolean n) {
    if (true == n) {
      this.enableEvent(RFID_EVENT_TYPE.BUFFER_FULL_EVENT);
    } else {
      this.disableEvent(RFID_EVENT_TYPE.BUFFER_FULL_EVENT);
    }

    this.bufferFullSet = n;
  }

  public void setBufferFullWarningEvent(boolean n) {
    if (true == n) {
      this.enableEvent(RFID_EVENT_TYPE.BUFFER_FULL_WARNING_EVENT);
    } else {
      this.disableEvent(RFID_EVENT_TYPE.BUFFER_FULL_WARNING_EVENT);
    }

    this.bufferFullWarningSet = n;
  }

  public void setInventoryStartEvent(boolean n) {
    if (true == n) {
      this.enableEvent(RFID_EVENT_TYPE.INVENTORY_START_EVENT);
    } else {
      this.disableEvent(RFID_EVENT_TYPE.INVENTORY_START_EVENT);
    }

    this.inventoryStartSet = n;
  }

  public void setInventoryStopEvent(boolean n) {
    if (true == n) {
      this.enableEvent(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT);
    } else {
      this.disableEvent(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT);
    }

    this.inventoryStopSet = n;
  }

  public void setReaderDisconnectEvent(boolean n) {
    if (true == n) {
      this.enableEvent(RFID_EVENT_TYPE.DISCONNECTION_EVENT);
    } else {
      this.disableEvent(RFID_EVENT_TYPE.DISCONNECTION_EVENT);
    }

    this.readerDisconnectSet = n;
  }

  public void setHandheldEvent(boolean n) {
    if (true == n) {
      this.enableEvent(RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT);
    } else {
      this.disableEvent(RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT);
    }

    this.handheldEventSet = n;
  }

  public void setReaderExceptionEvent(boolean n) {
    if (true == n) {
      this.enableEvent(RFID_EVENT_TYPE.READER_EXCEPTION_EVENT);
    } else {
      this.disableEvent(RFID_EVENT_TYPE.READER_EXCEPTION_EVENT);
    }

    this.readerExceptionSet = n;
  }

  public void setTagReadEvent(boolean n) {
    if (true == n) {
      this.enableEvent(RFID_EVENT_TYPE.TAG_READ_EVENT);
    } else {
      this.disableEvent(RFID_EVENT_TYPE.TAG_READ_EVENT);
    }

    this.tagReadSet = n;
  }

  public void setTemperatureAlarmEvent(boolean n) {
    if (true == n) {
      this.enableEvent(RFID_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);
    } else {
      this.disableEvent(RFID_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);
    }

    this.temperatureAlarmSet = n;
  }

  public void setOperationEndSummaryEvent(boolean n) {
    if (true == n) {
      this.enableEvent(RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT);
    } else {
      this.disableEvent(RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT);
    }

    this.operationEndSummarySet = n;
  }

  /**
   * Vector.remove takes out only the first matching listener, so a listener that was added twice
   * is still notified once.
   */
  public void removeEventsListener(RfidEventsListener eventList) throws InvalidUsageException, OperationFailureException {
    if (eventList == null) {
      ResultChecker.throwOnError(this.readerHandle, "RfidEventsListener", RFIDResults.RFID_API_PARAM_ERROR, true);
      throw null;
    } else {
      this.listeners.remove(eventList);
    }
  }

  /**
   * Changed by dispatchEvent on the read thread when a disconnection is reported, by reset, and by
   * setRfidConnectionState.
   */
  public RfidConnectionState getRfidConnectionState() {
    return this.connectionState;
  }

  public String getHostName() {
    return this.hostName;
  }

  public boolean isAttachTagDataWithReadEventSet() {
    return this.attachTagDataWithReadEvent;
  }

  /**
   * Each is* method returns the last value given to the matching setter, and false after
   * initialize.
   */
  public boolean isBatchModeEventSet() {
    return this.batchModeSet;
  }

  public boolean isBatterySet() {
    return this.batterySet;
  }

  public boolean isBufferFullEventSet() {
    return this.bufferFullSet;
  }

  public boolean isBufferFullWarningEventSet() {
    return this.bufferFullWarningSet;
  }

  public boolean isHandheldEventSet() {
    return this.handheldEventSet;
  }

  public boolean isInventoryStartEventSet() {
    return this.inventoryStartSet;
  }

  public boolean isInventoryStopEventSet() {
    return this.inventoryStopSet;
  }

  public boolean isOperationEndSummaryEvenSet() {
    return this.operationEndSummarySet;
  }

  public boolean isPowerEventSet() {
    return this.powerSet;
  }

  public boolean isReaderDisconnectEventSet() {
    return this.readerDisconnectSet;
  }

  public boolean isReaderExceptionEventSet() {
    return this.readerExceptionSet;
  }

  public boolean isTagReadEventSet() {
    return this.tagReadSet;
  }

  public boolean isTemperatureAlarmEventSet() {
    return this.temperatureAlarmSet;
  }

  /**
   * Overwrites a value that dispatchEvent also writes from the read thread; whichever write comes
   * last wins.
   */
  public void setRfidConnectionState(RfidConnectionState connectionState) {
    this.connectionState = connectionState;
  }
}
