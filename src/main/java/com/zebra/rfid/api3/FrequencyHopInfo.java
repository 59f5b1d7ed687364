/*
 * Holds an ordered list of frequency hop tables, filled by package code and read by index.
 */
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class FrequencyHopInfo {
    public int Length() {
        return m_FrepuencyHopTables.size();
    }

    /**
     * Throws IndexOutOfBoundsException for any index outside 0 to Length() minus one.
     */
    public FrequencyHopTable getFrepuencyHopTablesInfo(int index) {
        return m_FrepuencyHopTables.get(index);
    }

    ArrayList<FrequencyHopTable> m_FrepuencyHopTables;

    FrequencyHopInfo() {
        m_FrepuencyHopTables = new ArrayList<FrequencyHopTable>();
    }
}
