/*
 * Checks that each kind of UHF reader finds the two tags put in DeviceAPI's UHF field before each
 * test: serial, network, USB, USB-to-serial, A4 and the module-level reader. The shared inventory
 * helper runs the whole cycle on one reader: continuous inventory read through the buffer, stop,
 * an empty buffer, then a single-tag inventory and free. The network and USB readers get their
 * replies from ReaderLinks threads that feed frames to the same module, so every link sees the
 * same field.
 */
package com.rscja.team.qcom.deviceapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.rscja.deviceapi.RFIDWithUHFA4;
import com.rscja.deviceapi.RFIDWithUHFUSB;
import com.rscja.deviceapi.RFIDWithUHFUrxNetwork;
import com.rscja.deviceapi.RFIDWithUHFUrxUart;
import com.rscja.deviceapi.RFIDWithUHFUrxUsbToUart;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.interfaces.IUHF;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/** Each UHF reader inventories the tags in the stand-in's field over its own link. */
@RunWith(RobolectricTestRunner.class)
public class UhfInventoryTest {
    static final String EPC_A = "E20000000000000000000001";
    static final String EPC_B = "E20000000000000000000002";
    private final Context context = RuntimeEnvironment.getApplication();
    private DeviceAPI api;

    @Before
    public void twoTagsInTheField() {
        api = DeviceAPI.reset();
        // Tag A is first in the field and is the one each single-tag inventory below must return;
        // each tag's RSSI is given in dBm.
        api.uhf.field.add(new DeviceAPI.Tag(EPC_A, "E2801100", "00000000", -60f));
        api.uhf.field.add(new DeviceAPI.Tag(EPC_B, "E2801101", "00000000", -50f));
    }

    /** Starts, reads the buffer until both tags came, stops, then takes one tag alone. */
    static void inventory(IUHF reader) {
        assertTrue(reader.startInventoryTag());
        Set<String> seen = new TreeSet<>();
        // The buffer gets at most 10 reads; a null read means nothing arrived yet but still uses a
        // try, so both tags must come within 10 calls.
        for (int i = 0; i < 10 && seen.size() < 2; i++) {
            UHFTAGInfo tag = reader.readTagFromBuffer();
            if (tag != null) {
                seen.add(tag.getEPC());
            }
        }
        // The set keeps each EPC once, so a tag that is reported many times still counts once.
        assertEquals(Set.of(EPC_A, EPC_B), seen);
        assertTrue(reader.stopInventory());
        // After stopInventory the buffer must be empty, so any tag still delivered after stop
        // fails this check.
        assertNull(reader.readTagFromBuffer());
        assertEquals(EPC_A, reader.inventorySingleTag().getEPC());
        assertTrue(reader.free());
    }

    @Test
    public void serialNetworkUsbAndUsbToSerialReadersInventory() throws Exception {
        api.attach("/dev/ttyS4", api.uhf);
        RFIDWithUHFUrxUart uart = RFIDWithUHFUrxUart.getInstance();
        uart.setUart("/dev/ttyS4");
        assertTrue(uart.init(context));
        inventory(uart);
        // inventory freed the reader, so it is initialised again before the callback run.
        assertTrue(uart.init(context));
        Set<String> called = ConcurrentHashMap.newKeySet();
        uart.setInventoryCallback(tag -> called.add(tag.getEPC()));
        assertTrue(uart.startInventoryTag());
        assertTrue(uart.isWorking());
        // Waits up to 200 × 10 ms, two seconds, for the callback, which runs off the test thread;
        // that is why the set is concurrent.
        for (int i = 0; i < 200 && called.size() < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(Set.of(EPC_A, EPC_B), called);
        assertTrue(uart.stopInventory());
        assertFalse(uart.isWorking());
        assertTrue(uart.free());

        RFIDWithUHFUrxNetwork network = new RFIDWithUHFUrxNetwork();
        // networkReader listens on a free loopback port and answers frames there; init connects to
        // that port.
        assertTrue(network.init("127.0.0.1", ReaderLinks.networkReader(api.uhf)));
        inventory(network);

        UsbDevice device = ReaderLinks.usbReader(context);
        RFIDWithUHFUSB usb = RFIDWithUHFUSB.getInstance();
        assertTrue(usb.init(device, context));
        // serveUsb needs the connection that init opened, so it runs after init and reaches the
        // connection through the implementation's singleton.
        ReaderLinks.serveUsb(RFIDWithUHFUSBImpl.getInstance().connection, api.uhf);
        inventory(usb);

        RFIDWithUHFUrxUsbToUart usbToUart = RFIDWithUHFUrxUsbToUart.getInstance();
        assertTrue(usbToUart.init(device, context));
        ReaderLinks.serveUsb(RFIDWithUHFUrxUsbToUartImpl.getInstance().connection, api.uhf);
        // Over USB-to-serial only a single-tag inventory is checked, on the same attached device.
        assertEquals(EPC_A, usbToUart.inventorySingleTag().getEPC());
        assertTrue(usbToUart.free());
    }

    @Test
    public void a4AndModuleReadersInventory() throws Exception {
        RFIDWithUHFA4 a4 = RFIDWithUHFA4.getInstance();
        assertTrue(a4.init(context));
        assertTrue(a4.startInventoryTag());
        // The A4 reader needs no link set up here; one tag from the buffer is enough for this
        // check.
        assertEquals(EPC_A, a4.readTagFromBuffer().getEPC());
        assertTrue(a4.stopInventory());
        assertEquals(EPC_A, a4.inventorySingleTag().getEPC());
        assertTrue(a4.free());

        UhfRlmReader rlm = UhfRlmReader.getInstance();
        assertTrue(rlm.startInventoryTag(1, 0, 0));
        UHFTAGInfo first = rlm.readTagFromBuffer();
        assertEquals(EPC_A, first.getEPC());
        assertEquals("E2801100", first.getTid());
        // The RSSI of -60f is reported as a string with two decimals.
        assertEquals("-60.00", first.getRssi());
        assertEquals(EPC_B, rlm.readTagFromBuffer().getEPC());
        assertEquals(EPC_A, rlm.inventorySingleTag().getEPC());
    }
}
