/*
 * Tests RfidManagerAPI against the RFID MainService that Robolectric creates, loaded with two
 * tags. bind adds the tags, registers the service binder for its component and a receiver for the
 * service's ACTION_TAG broadcasts, then binds and idles the main looper so the connection is made
 * first. Each tag answer lands in tagAnswers as an (EPC, TID or data) pair, and answers() drains
 * that list, so a test sees only what came after its previous call. The tests cover the ready
 * broadcast, device info and battery, radio settings, inventory with an excluded EPC filter, reads
 * and writes by EPC and TID, and lock, unlock and kill.
 */
package com.eltalia.rfidapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.eltalia.rfid.ClResult;
import com.eltalia.rfid.DeviceResponse;
import com.eltalia.rfid.DeviceVoltageInfo;
import com.eltalia.rfid.Gen2Settings;
import com.eltalia.rfid.InventoryType;
import com.eltalia.rfid.LockTarget;
import com.eltalia.rfid.QValue;
import com.eltalia.rfid.RFIDMemoryBank;
import com.eltalia.rfid.RFLink;
import com.eltalia.rfid.RfidEpcFilter;
import com.eltalia.rfid.WorkMode;
import com.eltalia.rfidservice.MainService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * RfidManagerAPI over the RFID service stand-in, bound by Robolectric for the intent the API binds
 * with. Two tags are in the field; the second has access password 1234 and kill password 9999.
 */
@RunWith(RobolectricTestRunner.class)
public class RfidManagerAPITest {
	/**
	 * Many API calls return ClResult as an int, so results are compared with the ordinal.
	 */
	private static final int OK = ClResult.S_OK.ordinal();
	private static final byte[] EPC1 = {0x30, 0x00, 0x11, 0x11};
	private static final byte[] EPC2 = {0x30, 0x00, 0x22, 0x22};
	private static final byte[] TID2 = {(byte) 0xE2, 0x00, 0x00, 0x02};
	/**
	 * Matches the second tag's access password 1234, held in the last four bytes of its first
	 * addTag argument.
	 */
	private static final byte[] PASSWORD = {0, 0, 0x12, 0x34};
	private static final byte[] NONE = new byte[4];

	private final Application app = RuntimeEnvironment.getApplication();
	private MainService service;
	private RfidManagerAPI api;
	/**
	 * Filled by the receiver on the main looper, in the order the tags answer.
	 */
	private final List<byte[][]> tagAnswers = new ArrayList<>();

	@Before
	public void bind() {
		service = Robolectric.setupService(MainService.class);
		service.addTag(new byte[8], EPC1, new byte[]{(byte) 0xE2, 0, 0, 1}, new byte[4]);
		service.addTag(new byte[]{0, 0, (byte) 0x99, (byte) 0x99, 0, 0, 0x12, 0x34}, EPC2, TID2, new byte[4]);
		ComponentName name = new ComponentName("com.eltalia.rfidservice", "com.eltalia.rfidservice.MainService");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, service.onBind(null));
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Read answers carry the bank contents under "Data"; inventory answers carry the
				// TID instead.
				byte[] extra = intent.hasExtra("Data") ? intent.getByteArrayExtra("Data") : intent.getByteArrayExtra("TID");
				tagAnswers.add(new byte[][]{intent.getByteArrayExtra("EPC"), extra});
			}
		}, new IntentFilter(MainService.ACTION_TAG));
		api = RfidManagerAPI.GetInstance(app);
		api.bindBRfidService();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void unbind() throws Exception {
		// Unbinds before deinit so the connection is closed while the API still holds it.
		api.unbindBRfidService();
		api.deinit();
	}

	/** What the tags answered since the last call, as (EPC, TID or data) pairs. */
	private List<byte[][]> answers() {
		// Broadcasts are delivered only when the main looper runs, so idling first collects
		// everything sent so far before the list is copied and cleared.
		shadowOf(Looper.getMainLooper()).idle();
		List<byte[][]> answers = new ArrayList<>(tagAnswers);
		tagAnswers.clear();
		return answers;
	}

	@Test
	public void readyIsBroadcastForServiceWithoutReadyDetection() throws Exception {
		// Idling after the wait delivers any broadcast from that first round, so only the
		// broadcast caused below can end the loop.
		Thread.sleep(500); // the ready thread ends its round for the connection made in bind()
		shadowOf(Looper.getMainLooper()).idle();
		service.serviceVersion = "1.0.9";
		// The broadcast is still required here, with the service reporting version 1.0.9 and not
		// ready.
		service.rfidReady = false;
		List<Intent> ready = new ArrayList<>();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				ready.add(intent);
			}
		}, new IntentFilter("com.eltalia.rfidservice.SERVICE_CONNECTED"));
		api.Intent_RfidService_Connected();
		// Up to 30 rounds of 100 ms, about three seconds, idling each time because the broadcast
		// is sent from another thread and delivered on the main looper.
		for (int i = 0; i < 30 && ready.isEmpty(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(ready.isEmpty());
	}

	@Test
	public void deviceInfoAndBattery() {
		service.deviceInfo.SerialNumber = "RF-0815";
		service.battery.Percentage = 76;
		service.battery.Voltage = 3950;
		assertEquals("RF-0815", api.GetDeviceInfo().SerialNumber);
		DeviceVoltageInfo battery = new DeviceVoltageInfo();
		// Returns the percentage and fills the voltage into the object passed in.
		assertEquals(76, api.GetBatteryLifePercent(battery));
		assertEquals(3950, battery.Voltage);
	}

	@Test
	public void radioSettingsAreKept() {
		assertEquals(OK, api.SetTxPower(22));
		QValue q = new QValue();
		q.StartQ = 4;
		q.MaxQ = 8;
		// Only the power setter's result is checked; the rest are proved by the values read back
		// below.
		api.SetQValue(q);
		Gen2Settings gen2 = new Gen2Settings();
		gen2.Session = 2;
		api.SetGen2(gen2);
		api.SetRFLink(RFLink.Profile2);
		api.SetWorkMode(WorkMode.Fast);

		assertEquals(22, api.GetTxPower());
		assertEquals(8, api.GetQValue().MaxQ);
		Gen2Settings readGen2 = new Gen2Settings();
		assertEquals(OK, api.GetGen2(readGen2));
		assertEquals(2, readGen2.Session);
		assertEquals(RFLink.Profile2, api.GetRFLink());
		assertEquals(WorkMode.Fast, api.GetWorkMode());
	}

	@Test
	public void inventoryWithEpcFilter() {
		assertEquals(OK, api.RFIDDirectStartInventoryRound(InventoryType.EPC_TID, 0));
		List<byte[][]> seen = answers();
		assertEquals(2, seen.size());
		// Index 1 is the second tag, so answers arrive in the order the tags were added.
		assertArrayEquals(TID2, seen.get(1)[1]);

		RfidEpcFilter excluded = new RfidEpcFilter();
		excluded.Enable = true;
		// Three bytes that begin EPC1 but not EPC2; the next round shows only EPC2, so the filter
		// drops tags whose EPC starts with these bytes.
		excluded.EPC = new byte[]{0x30, 0x00, 0x11};
		assertEquals(OK, api.SetExcludedEPCFilter(excluded));
		RfidEpcFilter readFilter = new RfidEpcFilter();
		api.GetExcludedEPCFilter(readFilter);
		assertArrayEquals(excluded.EPC, readFilter.EPC);
		api.RFIDDirectStartInventoryRound(InventoryType.EPC, 0);
		seen = answers();
		assertEquals(1, seen.size());
		assertArrayEquals(EPC2, seen.get(0)[0]);
	}

	@Test
	public void readAndWriteByEpcAndTid() {
		byte[] data = {0x0A, 0x0B, 0x0C, 0x0D};
		assertEquals(DeviceResponse.OperationSuccess, api.RFIDDirectWriteTagByEPC(NONE, EPC2, RFIDMemoryBank.User, 0, 2, data));
		// Drops the broadcast from the write, so the next answers() holds only the read.
		answers();
		// The read addresses the tag by TID and returns what the write by EPC stored, so both ways
		// reach the same tag.
		assertEquals(OK, api.RFIDDirectReadTagByTID(NONE, TID2, RFIDMemoryBank.User, 0, 2, 100));
		assertArrayEquals(data, answers().get(0)[1]);
		assertEquals(OK, api.RFIDDirectReadTagByEPC(NONE, EPC2, RFIDMemoryBank.User, 1, 1, 100));
		// Offsets and counts are in 2-byte words: offset 1, count 1 skips 0x0A 0x0B and returns
		// 0x0C 0x0D.
		assertArrayEquals(new byte[]{0x0C, 0x0D}, answers().get(0)[1]);
		// No tag has EPC {1, 2}, so the read fails with S_ERR.
		assertEquals(ClResult.S_ERR.ordinal(), api.RFIDDirectReadTagByEPC(NONE, new byte[]{1, 2}, RFIDMemoryBank.User, 0, 1, 100));
	}

	@Test
	public void lockAndKill() {
		byte[] data = {1, 2};
		// Locking needs the access password: without it the lock fails, with 1234 it succeeds.
		assertEquals(DeviceResponse.OperationFail, api.RFIDDirectLockTag(NONE, EPC2, LockTarget.User));
		assertEquals(DeviceResponse.OperationSuccess, api.RFIDDirectLockTag(PASSWORD, EPC2, LockTarget.User));
		// Once the User bank is locked, a write succeeds only with the access password.
		assertEquals(DeviceResponse.OperationFail, api.RFIDDirectWriteTagByEPC(NONE, EPC2, RFIDMemoryBank.User, 0, 1, data));
		assertEquals(DeviceResponse.OperationSuccess, api.RFIDDirectWriteTagByEPC(PASSWORD, EPC2, RFIDMemoryBank.User, 0, 1, data));
		assertEquals(DeviceResponse.OperationSuccess, api.RFIDDirectPermanentLockTag(PASSWORD, EPC2, LockTarget.User));
		// After a permanent lock even the right password cannot unlock.
		assertEquals(DeviceResponse.OperationFail, api.RFIDDirectUnlockTag(PASSWORD, EPC2, LockTarget.User));

		assertEquals(DeviceResponse.OperationFail, api.RFIDDirectKillTag(NONE, EPC1));
		// The access password cannot kill; only the kill password 9999 in the next call does.
		assertEquals(DeviceResponse.OperationFail, api.RFIDDirectKillTag(PASSWORD, EPC2));
		assertEquals(DeviceResponse.OperationSuccess, api.RFIDDirectKillTag(new byte[]{0, 0, (byte) 0x99, (byte) 0x99}, EPC2));
		answers();
		// The killed tag no longer answers, so the round shows EPC1 alone.
		api.RFIDDirectStartInventoryRound(InventoryType.EPC, 0);
		List<byte[][]> seen = answers();
		assertEquals(1, seen.size());
		assertArrayEquals(EPC1, seen.get(0)[0]);
	}
}
