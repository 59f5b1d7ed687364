/*
 * Runs printer searches against NetworkPrinterStandIn objects that answer on this machine, and
 * against Robolectric's USB manager. The Ethernet tests call BroadcastThread.call directly, which
 * collects the answers into a list. They check the parsed MAC, address, port, inactivity time and
 * name, a set-network command and its effect on the next search, and how often requests go out.
 * The XNetworkSearcher and XUSBSearcher tests check what is reported to a Found callback: each
 * printer, whether it has permission, and the searcher type on completion. One USB test delivers
 * the permission broadcast by running the main looper; another registers the receiver while
 * Robolectric checks receiver export flags.
 */
package com.bixolon.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import com.bixolon.commonlib.connectivity.searcher.NetworkSearcher;
import com.bixolon.commonlib.connectivity.searcher.SearchResponse;
import com.bixolon.commonlib.searcher.XNetworkPrinter;
import com.bixolon.commonlib.searcher.XNetworkSearcher;
import com.bixolon.commonlib.searcher.XSearcher;
import com.bixolon.commonlib.searcher.XUSBSearcher;
import com.bixolon.printer.NetworkPrinterStandIn;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Printer search over the network, with a printer stand-in answering on this machine, and over USB. */
@RunWith(RobolectricTestRunner.class)
public class PrinterSearchTest {
	/**
	 * The MAC address reads back from a search as upper-case hex pairs joined by colons:
	 * "00:15:0E:01:02:03".
	 */
	private static final byte[] MAC = {0x00, 0x15, 0x0E, 0x01, 0x02, 0x03};

	/** Records what a searcher reports. */
	static class Found implements XSearcher.SearcherCallback {
		final List<Object> printers = new ArrayList<>();
		final List<Boolean> permitted = new ArrayList<>();
		final List<Integer> completed = new ArrayList<>();

		@Override public synchronized void searchedDevice(Object printer, boolean isSearched) {
			printers.add(printer);
			permitted.add(isSearched);
		}
		@Override public synchronized void searchComplete(int searcherType) {
			completed.add(searcherType);
		}
		@Override public void errorOccurred(String message) {
			throw new AssertionError(message);
		}
	}

	@Test
	public void networkSearchFindsThePrinterThatAnswersAndSetsItsNetwork() throws Exception {
		// The constructor arguments come back from the search in order: the port it answers on,
		// MAC, address, port 9100, inactivity time 300 and system name.
		try (NetworkPrinterStandIn printer = new NetworkPrinterStandIn(48781, MAC, "127.0.0.1", 9100, 300, "XD5-40d")) {
			SearchResponse answer = ethernetSearch();
			assertEquals("00:15:0E:01:02:03", answer.getMacAddress());
			assertEquals("127.0.0.1", answer.getIpAddress());
			assertEquals(9100, answer.getPort());
			assertEquals(300, answer.getInactivityTime());
			assertEquals("XD5-40d", answer.getSystemName());

			// Another address and name for the printer found, in the form that its answer carries them.
			SearchResponse moved = new SearchResponse();
			assertTrue(moved.parser(ByteBuffer.allocate(64).put("IMIN".getBytes()).put(MAC).put(new byte[] {127, 0, 0, 2})
					.putShort(answer.getPort()).putInt(answer.getInactivityTime()).put("Dock 2".getBytes()).array(), NetworkSearcher.SEARCH_ETHERNET));
			// Sends the set command's broadcast to the loopback address. Clearing the property in
			// finally keeps it from reaching other tests.
			System.setProperty(NetworkSearcher.BROADCAST_ADDRESS_SETTING, "127.0.0.1");
			try {
				assertEquals(0, new NetworkSearcher().sendSetNetWorkPrintersCmd(2000, NetworkSearcher.SEARCH_ETHERNET, moved));
				// An empty SearchResponse gets a nonzero code, and setRequests shows only the
				// first command reached the printer.
				assertEquals(1004, new NetworkSearcher().sendSetNetWorkPrintersCmd(2000, NetworkSearcher.SEARCH_ETHERNET, new SearchResponse()));
			} finally {
				System.clearProperty(NetworkSearcher.BROADCAST_ADDRESS_SETTING);
			}
			assertEquals(1, printer.setRequests());
			SearchResponse next = ethernetSearch();
			// The printer now reports the address and name from the set command.
			assertEquals("127.0.0.2", next.getIpAddress());
			assertEquals("Dock 2", next.getSystemName());
		}
	}

	@Test
	public void networkSearchAsksAboutOnceASecondWhilePrintersAnswer() throws Exception {
		try (NetworkPrinterStandIn printer = new NetworkPrinterStandIn(48781, MAC, "127.0.0.1", 9100, 300, "XD5-40d")) {
			ethernetSearch(); // 1200 ms
			// The search lasts 1200 ms, so at most two requests means it sends roughly one a
			// second rather than repeating constantly.
			assertTrue("requests: " + printer.searchRequests(), printer.searchRequests() <= 2);
		}
	}

	/** Searches the Ethernet printers on this machine, and gives the one that answered. */
	private static SearchResponse ethernetSearch() throws Exception {
		List<SearchResponse> found = new LinkedList<>();
		new NetworkSearcher().new BroadcastThread("0.0.0.0", 48780, "127.0.0.1", 48781, 1200,
				NetworkSearcher.SEARCH_ETHERNET, "IMIN".getBytes(), found).call();
		assertEquals(1, found.size());
		return found.get(0);
	}

	@Test
	public void xNetworkSearcherReportsEachPrinterOnceAndCompletes() throws Exception {
		try (NetworkPrinterStandIn printer = new NetworkPrinterStandIn(3337, MAC, "127.0.0.1", 9100, 0, "SPP-R310")) {
			Found found = new Found();
			XNetworkSearcher searcher = new XNetworkSearcher(RuntimeEnvironment.getApplication(), found);
			Thread wifi = searcher.new BroadcastThread("0.0.0.0", 9000, "127.0.0.1", 3337, 1200, 2);
			wifi.start();
			// join waits until the thread ends, so everything it reported is in found before the
			// checks.
			wifi.join();
			// Completion reports the searcher type given to the thread (2), and it does so once.
			assertEquals(List.of(2), found.completed);
			assertEquals(1, found.printers.size());
			assertEquals("00:15:0E:01:02:03", ((XNetworkPrinter) found.printers.get(0)).getMacAddress());
			assertEquals(1, searcher.getScanDevices().length);
		}
	}

	@Test
	public void usbSearchListsTheAttachedPrintersAndAsksForPermission() {
		Context context = RuntimeEnvironment.getApplication();
		UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		UsbDevice printer = device("/dev/bus/usb/001/002", 0x1504, 0x0006);
		shadowOf(usb).addOrUpdateUsbDevice(printer, false);
		// The mouse has permission and the printer does not, yet only the printer is reported,
		// with false for permission.
		shadowOf(usb).addOrUpdateUsbDevice(device("/dev/bus/usb/001/003", 0x046D, 0xC077), true); // a mouse
		Found found = new Found();
		XUSBSearcher searcher = new XUSBSearcher(context, found);

		searcher.discover(1000);
		assertEquals(List.of(printer), found.printers);
		assertEquals(List.of(false), found.permitted);
		// The USB search reports completion with type 4.
		assertEquals(List.of(4), found.completed);

		searcher.requestUsbPermission(printer);
		// The user grants it, and the system answers the request's broadcast.
		shadowOf(usb).addOrUpdateUsbDevice(printer, true);
		// After permission is granted, the broadcast carries the device. Running the main looper
		// delivers it, so searchedDevice is called again, this time with true.
		context.sendBroadcast(new android.content.Intent("com.android.example.USB_PERMISSION").putExtra(UsbManager.EXTRA_DEVICE, printer));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(searcher.hasUsbPermission(printer));
		assertEquals(List.of(false, true), found.permitted);
		assertFalse(searcher.isFilterJam("VID_1504"));
	}

	@Test
	public void usbSearcherSetUpTwiceOnAndroid14HearsEachPermissionAnswerOnce() {
		Context context = RuntimeEnvironment.getApplication();
		UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		UsbDevice printer = device("/dev/bus/usb/001/002", 0x1504, 0x0006);
		shadowOf(usb).addOrUpdateUsbDevice(printer, true);
		Found found = new Found();
		// Android 14 for an app that targets it: a receiver must say whether it is exported.
		System.setProperty("robolectric.validateReceiverExportFlags", "true");
		try {
			new XUSBSearcher(context, found).init();
		} finally {
			System.clearProperty("robolectric.validateReceiverExportFlags");
		}

		context.sendBroadcast(new android.content.Intent("com.android.example.USB_PERMISSION").setPackage(context.getPackageName()).putExtra(UsbManager.EXTRA_DEVICE, printer));
		shadowOf(Looper.getMainLooper()).idle();
		// A single true shows the callback heard the explicit broadcast to this package once,
		// though the searcher was both constructed and set up through init.
		assertEquals(List.of(true), found.permitted);
	}

	private static UsbDevice device(String name, int vendor, int product) {
		// Builds the device with no configurations. Its serial reader returns "S1" for any
		// package.
		return new UsbDevice.Builder(name, vendor, product, 7, 1, 2, "maker", "printer", "1.0",
				new UsbConfiguration[0], "S1", false, false, false, false, false).build(new android.hardware.usb.IUsbSerialReader.Stub() {
					@Override public String getSerial(String packageName) {
						return "S1";
					}
				});
	}
}
