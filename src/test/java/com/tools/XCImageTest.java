/*
 * Writes XCImage objects to an Android Parcel and reads them back through CREATOR. It checks that
 * pixel data, extra data, the public fields, the timestamp and the format name all survive.
 */
package com.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XCImageTest {
    @Test
    public void goesThroughAParcelWholeAndNamesItself() {
        XCImage image = new XCImage(new byte[] {1, 2, 3, 4, 5, 6}, 3, 2, 3, 7, "S1");
        image.label = "QR";
        image.type = 35;
        image.pixelStride = 1;
        image.extraData = new byte[] {9};
        Parcel parcel = Parcel.obtain();
        image.writeToParcel(parcel, 0);
        // Reading must start from the beginning of what was just written.
        parcel.setDataPosition(0);

        XCImage copy = XCImage.CREATOR.createFromParcel(parcel);

        assertArrayEquals(image.getData(), copy.getData());
        assertArrayEquals(image.extraData, copy.extraData);
        assertEquals("QR", copy.label);
        assertEquals(35, copy.type);
        assertEquals(1, copy.pixelStride);
        assertEquals(image.getTimeStamp(), copy.getTimeStamp());
        assertEquals(image.getFormatName(), copy.getFormatName());
        // The name is the last constructor argument, then seventeen digits, then 7 and the 3, 2, 3
        // arguments, joined by underscores.
        assertTrue(copy.getFormatName(), copy.getFormatName().matches("S1_\\d{17}_7_3_2_3"));
    }

    @Test
    public void aYuvFrameLongerThanStrideTimesHeightGoesThroughWhole() {
        // NV21, 4 x 2: eight luma bytes, then four chroma bytes
        byte[] nv21 = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        // Twelve bytes against a 4 by 2 frame: a copy cut to stride times height would keep 8 and
        // lose the 4 chroma bytes.
        XCImage image = new XCImage(nv21, 4, 2, 4, 1, "S1");
        image.extraData = new byte[] {9};
        Parcel parcel = Parcel.obtain();
        image.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        XCImage copy = XCImage.CREATOR.createFromParcel(parcel);

        assertArrayEquals(nv21, copy.getData());
        assertArrayEquals(image.extraData, copy.extraData);
    }
}
