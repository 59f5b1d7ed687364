/*
 * Tests ReaderManager against the barcode MainService that Robolectric creates and hands out as
 * the binder for a bind to its component. The @Before method registers that binder, creates the
 * manager and idles the main looper so the connection is made before any test runs; @After
 * releases the manager. The tests set values straight on the service's fields and then read them
 * through the manager. They cover binding and unbinding, reader details, decode delivery to a
 * callback, and round trips of symbology, decoder, preference, notification, output and profile
 * settings.
 */
package com.eltalia.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.eltalia.barcode.decoder.BcReaderType;
import com.eltalia.barcode.decoder.ClResult;
import com.eltalia.barcode.decoder.Decoders;
import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;
import com.eltalia.barcode.decoderparams.NotificationParams;
import com.eltalia.barcode.decoderparams.ReaderOutputConfiguration;
import com.eltalia.barcode.decoderparams.ReaderProfile;
import com.eltalia.barcode.decoderparams.UpcE;
import com.eltalia.barcode.decoderparams.UserPreference;
import com.eltalia.clbarcodeservice.MainService;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ReaderManager over the barcode service stand-in, bound by Robolectric for the intent the API
 * binds with.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderManagerTest {
	/**
	 * Its shadow answers bindService and records unbinds, so no installed service package is
	 * needed.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private MainService service;
	private ReaderManager manager;

	@Before
	public void initInstance() {
		// setupService creates the service and runs its onCreate, so onBind below returns a live
		// binder.
		service = Robolectric.setupService(MainService.class);
		ComponentName name = new ComponentName("com.eltalia.clbarcodeservice", "com.eltalia.clbarcodeservice.MainService");
		// A bind whose intent names this component gets the service's binder back, which keeps the
		// whole exchange inside the test process.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, service.onBind(null));
		// InitInstance starts the bind, but Robolectric posts onServiceConnected to the main
		// looper; idling runs it before any test calls the API.
		manager = ReaderManager.InitInstance(app);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void release() {
		// lifecycleBindsReportsAndUnbinds and startsWhereReceiversMustSayWhetherTheyAreExported
		// both end with a newly initialised manager, so this call releases a bound instance in
		// every test.
		manager.Release();
	}

	@Test
	public void lifecycleBindsReportsAndUnbinds() {
		// The API object created by InitInstance; the test reads its bindServiceFlag and conn
		// fields directly.
		ReaderManagerAPI api = ReaderManagerAPI.GetExistInstance();
		assertTrue(api.bindServiceFlag);
		// Set after binding and still reported by the getters below, so each getter asks the
		// service at call time and does not rely on a value copied during the bind.
		service.scannerType = BcReaderType.AreaImager.ordinal();
		service.scannerVersion = "SE-4.2";
		service.serviceVersion = "1.2.90";
		assertEquals(BcReaderType.AreaImager, manager.GetReaderType());
		assertEquals("SE-4.2", manager.GetScannerVersion());
		assertEquals("1.2.90", manager.Get_BarcodeServiceVer());
		manager.SoftScanTrigger();
		// No barcode was presented, so the soft trigger leaves this message as the last error.
		assertEquals("No barcode in view", manager.GetLastError());

		manager.Release();
		// Robolectric records each connection passed to unbindService, so this proves Release
		// unbinds the same connection it bound with.
		assertTrue(shadowOf(app).getUnboundServiceConnections().contains(api.conn));
		assertFalse(api.bindServiceFlag);
		// Re-initialised so that the @After Release acts on a bound manager and not on the one
		// already released here.
		manager = ReaderManager.InitInstance(app);
	}

	@Test
	public void startsWhereReceiversMustSayWhetherTheyAreExported() {
		// Releases the instance from @Before, so the next InitInstance registers its receivers
		// while the check below is on.
		manager.Release();
		// Android 14 for an app that targets it.
		System.setProperty("robolectric.validateReceiverExportFlags", "true");
		// With the check on, a receiver registered without an exported flag makes InitInstance
		// throw, which fails this test.
		try {
			manager = ReaderManager.InitInstance(app);
		} finally {
			// Cleared in finally so the property cannot carry over into later tests, even when
			// InitInstance throws.
			System.clearProperty("robolectric.validateReceiverExportFlags");
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ReaderManagerAPI.GetExistInstance().bindServiceFlag);
	}

	@Test
	public void softTriggerDeliversDecodeToCallback() throws Exception {
		// Capacity 1 because one decode is expected; a second delivery would make add throw once
		// the queue is full.
		BlockingQueue<String> decoded = new ArrayBlockingQueue<>(1);
		manager.SetReaderCallback(decoded::add);
		assertTrue(manager.GetReaderCallbackStatus());
		// Puts a Code 128 barcode in view, so the next trigger decodes it instead of failing as in
		// the lifecycle test.
		service.presentBarcode(SymbologyType.Code128, "PALLET-0042");

		manager.SoftScanTrigger();

		// Waits up to five seconds because the decode may arrive on another thread; a timeout
		// yields null and fails the assert.
		assertEquals("PALLET-0042", decoded.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void symbologySettingsAreWrittenAndReadBack() {
		UpcE upcE = new UpcE();
		upcE.convertToUpcA = Enable_State.TRUE;
		upcE.selectionSystemNumber = 1;
		assertEquals(ClResult.S_OK, manager.Set_Symbology(upcE));
		UpcE read = new UpcE();
		// Reads into a fresh object, so a match under Compare shows both the conversion flag and
		// the system number came back.
		assertEquals(ClResult.S_OK, manager.Get_Symbology(read));
		assertTrue(read.Compare(upcE));

		Decoders decoders = new Decoders();
		// The enable array is indexed by SymbologyType ordinal; only UpcA is switched off, and
		// UpcE, left as new Decoders holds it, must still read back TRUE.
		decoders.enable[SymbologyType.UpcA.ordinal()] = Enable_State.FALSE;
		assertEquals(ClResult.S_OK, manager.Set_Decoders_Status(decoders));
		Decoders status = new Decoders();
		assertEquals(ClResult.S_OK, manager.Get_Decoders_Status(status));
		assertEquals(Enable_State.FALSE, status.enable[SymbologyType.UpcA.ordinal()]);
		assertEquals(Enable_State.TRUE, status.enable[SymbologyType.UpcE.ordinal()]);
	}

	@Test
	public void preferencesAndProfiles() {
		UserPreference preference = new UserPreference();
		preference.laserOnTime = 1500;
		assertEquals(ClResult.S_OK, manager.Set_UserPreferences(preference));
		UserPreference readPreference = new UserPreference();
		manager.Get_UserPreferences(readPreference);
		assertTrue(readPreference.Compare(preference));

		NotificationParams notification = new NotificationParams();
		notification.vibrationCounter = 3;
		assertEquals(ClResult.S_OK, manager.Set_NotificationParams(notification));
		ReaderOutputConfiguration output = new ReaderOutputConfiguration();
		output.codePage = 1252;
		assertEquals(ClResult.S_OK, manager.Set_ReaderOutputConfiguration(output));
		NotificationParams readNotification = new NotificationParams();
		ReaderOutputConfiguration readOutput = new ReaderOutputConfiguration();
		manager.Get_NotificationParams(readNotification);
		manager.Get_ReaderOutputConfiguration(readOutput);
		assertEquals(3, readNotification.vibrationCounter);
		assertEquals(1252, readOutput.codePage);

		ReaderProfile inbound = new ReaderProfile("inbound");
		ReaderProfile outbound = new ReaderProfile("outbound");
		// A profile must exist before settings can be written to it, so this returns S_ERR until
		// CreateProfile runs.
		assertEquals(ClResult.S_ERR, manager.Set_UserPreferences(preference, inbound));
		assertEquals(ClResult.S_OK, manager.CreateProfile(inbound));
		// A second CreateProfile with the same name is rejected.
		assertEquals(ClResult.S_ERR, manager.CreateProfile(inbound));
		assertEquals(ClResult.S_OK, manager.Set_UserPreferences(preference, inbound));
		assertEquals(ClResult.S_OK, manager.AddDataFormattingRule(inbound, new DataFormattingRule("strip", "remove-prefix 2")));
		// Rule names are unique within a profile: a second "strip" is refused even though its rule
		// text differs.
		assertEquals(ClResult.S_ERR, manager.AddDataFormattingRule(inbound, new DataFormattingRule("strip", "other")));

		// Copying creates outbound and carries over both the preferences and the formatting rules,
		// as the laser time and rule text read from outbound show.
		assertEquals(ClResult.S_OK, manager.CopyProfile(inbound, outbound));
		// After the copy the list holds exactly the two profiles created here.
		assertEquals(2, manager.GetProfileList().size());
		UserPreference copied = new UserPreference();
		manager.Get_UserPreferences(copied, outbound);
		assertEquals(1500, copied.laserOnTime);
		assertEquals("remove-prefix 2", manager.GetDataFormattingRuleList(outbound).get(0).rule);
	}
}
