/*
 * Converts a tag's peak RSSI and a per-tag RSSI limit into a proximity figure from 0 to 100 for
 * multi-tag locate results.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

public class MultiTagLocateInfo
{
    private TagData tagData;
    private short rssiValueLimit;

    MultiTagLocateInfo(TagData tagData) {
        this.tagData = tagData;
    }

    /**
     * A peak RSSI of 0 returns 0, and a peak at or above the limit returns 100. Below the limit,
     * the gap is multiplied by 2, 3 or 4 depending on how low the limit is, subtracted from 100
     * and floored at 1. Example: with a limit of -45 and a peak of -55, the gap is 10, which times
     * 3 gives 30, so the result is 70.
     */
    public short getRelativeDistance() {
        if(tagData.m_PeakRSSI == 0) { return (short)0; }
        if(tagData.m_PeakRSSI >= rssiValueLimit) {
            return (short) 100;
        }
        else {
            short converted = (short) (rssiValueLimit * (short) -1);
            short rssi = (short) (tagData.m_PeakRSSI * (short) -1);
            short result = (short) (rssi - converted);
            if (rssiValueLimit >= -40) {
                result = (short) (result * (short) 2);
            }
            else if((rssiValueLimit < -40) && (rssiValueLimit >= -50))
            {
                result = (short) (result * (short) 3);
            }
            else {
                result = (short) (result * (short) 4);
            }
            result = (short) (100 - result);
            return (result <= 0) ? (short) 1 : result;
        }
    }

    public short getRssiValueLimit() { return rssiValueLimit; }

    /**
     * A null, empty or non-numeric string sets the default limit of -33.
     */
    public void setRssiValueLimit(String proximityPercentToReport) {
        if ((proximityPercentToReport != null) && (!proximityPercentToReport.isEmpty())) {
            try {
                this.rssiValueLimit = Short.parseShort(proximityPercentToReport);
            } catch (NumberFormatException e) {
                this.rssiValueLimit = -33;
            }
        }
        else {
            this.rssiValueLimit = -33;
        }
    }
}
