/*
 * Watches a fixed list of tag IDs during a reader inventory and queues sightings for later
 * delivery. importItemList loads the watched list. perform reconfigures antenna 1, starts the
 * inventory and starts a background poll thread, and stop puts the saved antenna settings back.
 * pollTags matches tags fetched from actions against the list and stamps each match with the
 * uptime. It queues both the matches and any tag unseen for 10 seconds, with that tag's peak RSSI
 * zeroed, and takePendingTags drains the queue. tagReadSemaphore serialises pollTags and
 * takePendingTags around pendingTags and tagTimestamps, while lock serialises perform and stop.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import android.os.SystemClock;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Semaphore;

public class MultiTagLocate
{
    Actions actions;
    int readerHandle;
    Events events;

    /**
     * Watched tag IDs, each mapped to the string handed to setRssiValueLimit when that tag is
     * matched; null until importItemList succeeds, and null again after purgeItemList.
     */
    private TreeMap<String, String> items = null;
    /**
     * Entries removed by deleteItem, kept so that addItem can restore them; created fresh by each
     * successful importItemList.
     */
    private TreeMap<String, String> deletedItems = null;
    /**
     * Holds one entry per watched tag currently in view, with the uptime of its last match, so
     * pollTags can age it out after 10 seconds.
     */
    private ArrayList<TagTimestamp> tagTimestamps = null;
    /**
     * Tags waiting for takePendingTags, in the order pollTags queued them; matches and aged-out
     * tags share this queue.
     */
    private LinkedList<TagData> pendingTags = null;
    private TagStorageSettings tagStorageSettings = null;
    private TAG_FIELD[] tagFields = null;
    /**
     * The stored tag fields in place before perform changed them, written back by stop.
     */
    private TAG_FIELD[] savedTagFields = null;

    /**
     * Set by perform just before the poll thread starts, and cleared by stop or by a failed start;
     * the poll loop ends once it reads false.
     */
    private boolean performing = false;
    private LocatePollThread locateThread = null;
    private boolean threadStarted = false;
    private boolean pollingEnabled = false;

    /**
     * Session and transmit power read from antenna 1 by perform, restored by stop.
     */
    private SESSION savedSession = SESSION.SESSION_S0;
    private int savedTransmitPower = 300;

    private Object lock = new Object();

    /**
     * A single permit, so only one of pollTags and takePendingTags touches the shared queues at a
     * time.
     */
    private Semaphore tagReadSemaphore = new Semaphore(1);

    MultiTagLocate(Actions actions) {
        pendingTags = new LinkedList();
        tagTimestamps = new ArrayList();
        this.actions = actions;
    }

    /**
     * Wakes every 250 ms while performing. On every eighth tick it calls pollTags(true), which
     * fetches no new tags and only ages out stale ones, and asks events to schedule a read
     * notification when that call reports an update.
     */
    private class LocatePollThread extends Thread
    {
        @Override
        public void run() {
            short secCounter = 0;

            try
            {
                while(performing)
                {
                    Thread.sleep(250);
                    secCounter += 1;

                    // poll every 8 ticks (2 sec.)
                    if(secCounter >= 8)
                    {
                        secCounter = 0;
                        if(pollTags(true))
                        {
                            if(events != null) { events.scheduleReadNotify(); }
                        }
                    }
                }
            }
            catch(InterruptedException e)
            {
                // do nothing
            }
            finally
            {
                // Cleared on every exit, including the interrupt sent by stop or by a failed
                // perform, so the next perform creates a new thread.
                threadStarted = false;
            }
        }
    }

    protected void setEvents(Events events) { this.events = events; }

    /**
     * Returns true when something was queued, and also whenever performing is false. With
     * pollTimerExpired true, tags stays null and only the ageing step runs. Exceptions are
     * swallowed. The permit is released only if it was acquired, so an interrupt while waiting
     * leaves the semaphore count unchanged.
     */
    protected boolean pollTags(boolean pollTimerExpired) {
        boolean update = false;
        boolean acquired = false;
        try {
            this.tagReadSemaphore.acquire();
            acquired = true;

            if(this.performing) {

                TagData[] tags = null;
                if(!pollTimerExpired)
                {
                    tags = actions.getTags(100);
                }

                if (tags != null) {
                    for (int x = 0; x < tags.length; x += 1) {
                        // Tags whose ID is not in items are dropped. importItemList must have run
                        // first, because a null items throws here and the catch below then ends
                        // the whole pass.
                        if (items.containsKey(tags[x].getTagID())) {
                            boolean contains = false;

                            // A tag already in the list keeps its first TagData object and only
                            // gets a new time; a tag seen for the first time gets a new entry.
                            for (TagTimestamp tagTimestamp : tagTimestamps) {
                                if (tagTimestamp.tagData.getTagID().equals(tags[x].getTagID())) {
                                    contains = true;
                                    tagTimestamp.timestamp = SystemClock.uptimeMillis();
                                }
                            }

                            if (!contains)
                            {
                                tagTimestamps.add(new TagTimestamp(tags[x], SystemClock.uptimeMillis()));
                            }

                            // Marks the tag as a multi-tag-locate result and gives it the watched
                            // entry's value as its RSSI limit, which getRelativeDistance compares
                            // against peak RSSI.
                            tags[x].m_bMultiTagLocated = true;
                            tags[x].MultiTagLocateInfo.setRssiValueLimit(this.items.get(tags[x].getTagID()));

                            pendingTags.add(tags[x]);

                            update = true;
                        }
                    }
                }

                ArrayList<TagTimestamp> deletedTagTimestamps = new ArrayList();
                for (TagTimestamp tagTimestamp : tagTimestamps)
                {
                    // Example: a tag last matched at uptime 5000 ms expires on the first pass
                    // after uptime passes 15000 ms.
                    if(SystemClock.uptimeMillis() > tagTimestamp.timestamp + 10000) // 10 sec. without discovery
                    {
                        // A zero peak RSSI makes getRelativeDistance return 0 for this queued
                        // TagData.
                        tagTimestamp.tagData.m_PeakRSSI = 0;
                        pendingTags.add(tagTimestamp.tagData);
                        deletedTagTimestamps.add(tagTimestamp);

                        update = true;
                    }
                }

                // Removal runs after the scan because removing during the for-each over
                // tagTimestamps would throw ConcurrentModificationException.
                if (deletedTagTimestamps.size() > 0) {
                    for (TagTimestamp deletedTagTimestamp : deletedTagTimestamps) {
                        tagTimestamps.remove(deletedTagTimestamp);
                    }
                }
            }
            else {
                // not performing: reported as an update
                update = true;
            }
        } catch(Exception e) {
            // do nothing
        } finally {
            if (acquired) { this.tagReadSemaphore.release(); }
        }
        return update;
    }

    /**
     * Takes up to howMany tags from the front of the queue while holding the same semaphore as
     * pollTags. Example: with 3 pending and howMany 5 it returns 3 tags, and with none pending it
     * returns an empty array. A negative howMany makes the allocation throw, which is caught, so
     * the method returns null.
     */
    protected TagData[] takePendingTags(int howMany) {
        TagData[] tags = null;
        tagReadSemaphore.acquireUninterruptibly();
        try {
            if (pendingTags != null) {
                if (pendingTags.size() <= howMany) { howMany = pendingTags.size(); }
                tags = new TagData[howMany];
                for (int x = 0; x < tags.length; x += 1) {
                    tags[x] = pendingTags.removeFirst();
                }
            }
        }
        catch (Exception e)
        {
            // do nothing
        }
        finally
        {
            tagReadSemaphore.release();
        }
        return tags;
    }

    /**
     * Only restores an ID that deleteItem removed earlier, storing the new value. An ID never
     * deleted, or a call before any import, returns -1 and changes nothing; success returns 0.
     */
    public int addItem(String tagId, String proximityPercentToReport)
            throws InvalidUsageException, OperationFailureException
    {
        int result = -1;
        if (items != null)
        {
            int deletedIndex = deletedItems.containsKey(tagId) ? 1 : -1;
            if (deletedIndex >= 0)
            {
                deletedItems.remove(tagId);
                items.put(tagId, proximityPercentToReport);
                result = 0;
            }
        }
        return result;
    }

    /**
     * Moves the entry into deletedItems so that addItem can bring it back. Returns 0 on success,
     * or -1 when no list is loaded or the ID is absent.
     */
    public int deleteItem(String tagId)
            throws InvalidUsageException, OperationFailureException
    {
        int result = -1;
        if (items != null)
        {
            int index = items.containsKey(tagId) ? 1 : -1;
            String deletedValue = null;
            if (index >= 0)
            {
                deletedValue = items.get(tagId);
                items.remove(tagId);
                result = 0;
            }
            if (index >= 0) {
                deletedItems.put(tagId, deletedValue);
            }
        }
        return result;
    }

    /**
     * Returns the live map rather than a copy, so changes made by the caller affect matching;
     * returns null before any import.
     */
    public TreeMap<String, String> getItemList()
            throws InvalidUsageException, OperationFailureException
    {
        return items != null ? items : null;
    }

    /**
     * Works only when no list is loaded, and returns -1 otherwise. It also returns -1 when the
     * input holds more than 200 entries, in which case items is reset to null. On success it
     * returns the entry count, starts an empty deleted list and clears the timestamps. Keys are
     * kept in natural String order.
     */
    public int importItemList(ArrayMap<String, String> itemList)
            throws InvalidUsageException, OperationFailureException
    {
        int itemCount = -1;
        if (items == null)
        {
            items = new TreeMap(itemList);
            if (items.size() <= 200L)
            {
                deletedItems = new TreeMap();
                TreeMap itemsCopy = new TreeMap(items);

                items.clear();
                String key;
                // Re-inserts every entry from the copy, so items ends up holding the same entries
                // it held before clear.
                for (Iterator localIterator = itemsCopy.keySet().iterator(); localIterator.hasNext(); items.put(key, (String)itemsCopy.get(key))) {
                    key = (String) localIterator.next();
                }
                itemCount = items.size();
                tagTimestamps.clear();
            }
            else
            {
                items = null;
            }
        }
        return itemCount;
    }

    public boolean isMultiTagLocatePerforming() { return performing; }

    /**
     * Saves antenna 1's session, stored tag fields and power. It then switches to session S0,
     * makes sure PEAK_RSSI is stored, and sets the power to MAX_POWER if that entry is present,
     * else 300. If the start call fails, performing is cleared and the thread interrupted before
     * ResultChecker.throwOnError gets the result.
     */
    public void perform()
            throws InvalidUsageException, OperationFailureException
    {
        synchronized(this.lock) {
            Antennas antennas = new Antennas(readerHandle, 1);
            Antennas.SingulationControl singulationControl = antennas.getSingulationControl(1);
            savedSession = singulationControl.getSession();
            singulationControl.setSession(SESSION.SESSION_S0);
            antennas.setSingulationControl(1, singulationControl);

            tagStorageSettings = new TagStorageSettings();
            API3Wrapper.GetTagStorageSettings(readerHandle, tagStorageSettings);
            tagFields = tagStorageSettings.getTagFields();
            // Stays true only when no stored field prints as PEAK_RSSI; in that case PEAK_RSSI is
            // appended and the settings are written back.
            boolean peakRssiFieldFound = true;

            List<TAG_FIELD> updatedTagFields = new ArrayList();
            for (int x = 0; x < tagFields.length; x += 1) {
                updatedTagFields.add(tagFields[x]);
                if (tagFields[x].toString().equals("PEAK_RSSI")) { peakRssiFieldFound = false; }
            }

            TAG_FIELD[] tagfs = new TAG_FIELD[updatedTagFields.size()];
            // Keeps the original array, without any added PEAK_RSSI, for stop to restore.
            savedTagFields = tagFields;

            if(peakRssiFieldFound) {
                updatedTagFields.add(TAG_FIELD.PEAK_RSSI);
                tagStorageSettings.setTagFields(updatedTagFields.toArray(new TAG_FIELD[updatedTagFields.size()]));
                ReaderFacade.setTagStorageSettings(readerHandle, tagStorageSettings);
            }

            Antennas.AntennaRfConfig antennaRfConfig = antennas.getAntennaRfConfig(1);
            savedTransmitPower = antennaRfConfig.getTransmitPowerIndex();
            // The MAX_POWER capability is parsed as an integer power index; a non-numeric value
            // throws NumberFormatException out of perform after the session and tag fields have
            // already been changed.
            if(ResponseHandler.capabilityMap.containsKey("MAX_POWER")) {
                antennaRfConfig.setTransmitPowerIndex(Integer.parseInt(ResponseHandler.capabilityMap.get("MAX_POWER")));
            }
            else {
                antennaRfConfig.setTransmitPowerIndex(300);
            }
            antennas.setAntennaRfConfig(1, antennaRfConfig);

            // Both collections are emptied before performing is set, so a new run starts without
            // entries left over from the previous one.
            pendingTags.clear();
            tagTimestamps.clear();
            performing = true;

            // Skips creating a thread while a previous poll thread has not yet reached its finally
            // block.
            if(!threadStarted) {
                locateThread = new LocatePollThread();
                locateThread.start();
                threadStarted = true;
            }

            API3Wrapper.PurgeTags(this.readerHandle);
            RFIDResults result = API3Wrapper.PerformInventory(this.readerHandle, null, null, null);

            if(RFIDResults.RFID_API_SUCCESS != result)
            {
                performing = false;
                if(threadStarted) {
                    locateThread.interrupt();
                    threadStarted = false;
                }
                ResultChecker.throwOnError(this.readerHandle, "PerformMultiTagLocate", result, true);
            }
        }
    }

    /**
     * Drops the list so that importItemList can load a new one; deletedItems is left in place
     * until the next import replaces it. Returns 0, or -1 if nothing was loaded.
     */
    public int purgeItemList()
            throws InvalidUsageException, OperationFailureException
    {
        int itemCount = -1;
        if (items != null)
        {
            items.clear();
            items = null;
            itemCount = 0;
        }
        return itemCount;
    }

    /**
     * Accepts a volume and does nothing with it.
     */
    public void setBeeperVolume(short beeperVolume) { }

    /**
     * The stop command is sent before the lock is taken. Power, stored fields and session are
     * restored even if that command failed. A result of RFID_NO_INVENTORY_IN_PROGRESS is not
     * passed to ResultChecker.throwOnError.
     */
    public void stop()
            throws InvalidUsageException, OperationFailureException
    {
        RFIDResults stopResult = API3Wrapper.StopInventory(this.readerHandle);

        synchronized(this.lock) {
            performing = false;
            // The interrupt ends the poll thread's sleep, so its loop exits through the catch.
            if (locateThread != null) { locateThread.interrupt(); }
            short timeout = 0;

            while(threadStarted && pollingEnabled && timeout < 3) { timeout += 1; }

            try {
                Thread.sleep(500);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }

            Antennas antennas = new Antennas(this.readerHandle, 1);
            Antennas.AntennaRfConfig antennaRfConfig = antennas.getAntennaRfConfig(1);
            antennaRfConfig.setTransmitPowerIndex(savedTransmitPower);
            antennas.setAntennaRfConfig(1, antennaRfConfig);

            // Tag fields are restored only if some earlier perform saved them.
            if(savedTagFields != null)
            {
                tagStorageSettings = new TagStorageSettings();
                API3Wrapper.GetTagStorageSettings(this.readerHandle, tagStorageSettings);
                tagStorageSettings.setTagFields(savedTagFields);
                ReaderFacade.setTagStorageSettings(this.readerHandle, tagStorageSettings);
            }

            Antennas.SingulationControl singulationControl = antennas.getSingulationControl(1);
            singulationControl.setSession(savedSession);
            antennas.setSingulationControl(1, singulationControl);

            if(RFIDResults.RFID_API_SUCCESS != stopResult) {
                if(RFIDResults.RFID_NO_INVENTORY_IN_PROGRESS != stopResult)
                {
                    ResultChecker.throwOnError(this.readerHandle, "StopMultiTagLocate", stopResult, true);
                }
            }
        }
    }
}
