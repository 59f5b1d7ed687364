/*
 * Runs one Comm_Bluetooth session end to end against Robolectric's Bluetooth shadows: search,
 * bonding, GATT connect, service discovery, a battery read and command writes. The sled's side is
 * set up just before the step that needs it. A bond flag is set before ToMatch, and a connection
 * interceptor that adds the battery and command services and reports the link up is installed
 * before Connect. The writes are then read back from the shadow GATT client.
 */
package com.miderix.api.cls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Looper;
import com.honeywell.HoneyCMDHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Bluetooth link as the app drives it, with Robolectric's Bluetooth playing the sled. */
@RunWith(RobolectricTestRunner.class)
public class Comm_BluetoothTest {
	@Test
	public void searchesPairsConnectsAndDrivesTheSled() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice sled = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
		BluetoothDevice other = adapter.getRemoteDevice("00:11:22:DD:EE:FF");
		Comm_Bluetooth link = new Comm_Bluetooth(app);

		List<String> found = new ArrayList<String>();
		// StartSearch returns 0 when it starts, and the callback gets each device found; with ALL,
		// both classic discovery and LE scan results arrive here.
		assertEquals(0, link.StartSearch(link.ALL, device -> found.add(device.getAddress())));
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, sled));
		shadowOf(Looper.getMainLooper()).idle();
		// The LE path is fed through the one scan callback the shadow adapter holds, with an RSSI
		// of -50 and an empty advertisement.
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(other, -50, new byte[0]);
		link.StopSearch();
		// Results are reported in arrival order, so the classic one comes first.
		assertEquals(Arrays.asList(sled.getAddress(), other.getAddress()), found);

		shadowOf(sled).setCreatedBond(true);
		// With the shadow set to create a bond, ToMatch returns BOND_BONDED.
		assertEquals(BluetoothDevice.BOND_BONDED, link.ToMatch(sled.getAddress()));

		BluetoothGattService battery = new BluetoothGattService(HoneyCMDHelper.UUID_BATTERY_SEVICE, 0);
		BluetoothGattCharacteristic level = new BluetoothGattCharacteristic(HoneyCMDHelper.UUID_BATTERY_LEVEL,
				BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
		level.setValue(new byte[] { 85 });
		battery.addCharacteristic(level);
		BluetoothGattService commands = new BluetoothGattService(HoneyCMDHelper.UUID_SEVICE, 0);
		commands.addCharacteristic(new BluetoothGattCharacteristic(HoneyCMDHelper.UUID_HONEY_WRITE_CMD,
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
		// The interceptor runs when the link opens its GATT client, so the services exist and the
		// connection is reported within Connect.
		shadowOf(sled).setGattConnectionInterceptor(gatt -> {
			shadowOf(gatt).addDiscoverableService(battery);
			shadowOf(gatt).addDiscoverableService(commands);
			shadowOf(gatt).notifyConnection(sled.getAddress());
		});
		// Connect returns 0, and FindServices then lists the two services the interceptor added.
		assertEquals(0, link.Connect(sled.getAddress(), 4));
		assertEquals(2, link.FindServices(0).size());
		BluetoothGatt gatt = shadowOf(sled).getBluetoothGatts().get(0);

		// The battery characteristic's single byte, 85, comes back as a decimal string.
		assertEquals("85", link.getBatteryLevel());
		link.setBeeper((byte) 2, (byte) 10, (byte) 5);
		// Each command is expected as the HoneyCMDHelper framing of its payload, found as the
		// latest write on the client.
		assertArrayEquals(HoneyCMDHelper.generateCMD(HoneyCMDHelper.setBeeper((byte) 2, (byte) 10, (byte) 5)), shadowOf(gatt).getLatestWrittenBytes());
		link.setLEDBlink((byte) 3);
		assertArrayEquals(HoneyCMDHelper.generateCMD(HoneyCMDHelper.setLEDBlink((byte) 3)), shadowOf(gatt).getLatestWrittenBytes());

		link.SetServiceUUIDs(HoneyCMDHelper.UUID_SEVICE.toString(), HoneyCMDHelper.UUID_HANDLER_BTN.toString(),
				HoneyCMDHelper.UUID_HONEY_WRITE_CMD.toString());
		// After writes are pointed at the command characteristic, Comm_Write with offset 1 and
		// length 3 over 9,1,2,3 selects 1,2,3. With frame params 2 and 0, the test expects only
		// the byte 3 to be written.
		link.SetFrameParams(2, 0);
		assertEquals(0, link.Comm_Write(new byte[] { 9, 1, 2, 3 }, 1, 3));
		assertArrayEquals(new byte[] { 3 }, shadowOf(gatt).getLatestWrittenBytes());
	}
}
