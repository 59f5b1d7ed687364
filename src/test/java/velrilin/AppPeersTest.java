/*
 * Robolectric tests that the app's Java peer classes pass calls on to the managed .NET side when
 * Android, the support libraries or vendor SDK interfaces call them. mono.android.Runtime exposes
 * the calls that arrived, each with its peer object, method name and arguments. TypeManager
 * reports the activation a peer received when it was created. Each test builds or invokes peers
 * the way the platform would and idles the main looper where delivery is posted. It then checks
 * both records through the two helpers.
 */
package velrilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import mono.android.Runtime;
import mono.android.TypeManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Java peers as Android and the SDKs call them, with the .NET runtime stand-in as their host. */
@RunWith(RobolectricTestRunner.class)
public class AppPeersTest {

	/**
	 * Passes when any recorded call has this exact peer, compared by identity, and this method
	 * name. On failure the message lists every recorded call.
	 */
	private static void assertReached(Object peer, String method) {
		for (Runtime.Call call : Runtime.calls())
			if (call.peer == peer && call.method.equals(method))
				return;
		throw new AssertionError(method + " of " + peer.getClass().getName() + " did not reach managed code; calls: " + Runtime.calls());
	}

	/**
	 * Fails with the peer's class name when TypeManager holds no activation for that object.
	 */
	private static void assertActivated(Object peer) {
		assertNotNull(peer.getClass().getName() + " has no managed peer", TypeManager.activationOf(peer));
	}

	@Test
	public void androidCreatesEachDeclaredComponentWithItsManagedPeer() {
		for (Class<? extends Activity> type : List.of(MainActivity.class, sylaria.AppPreferencesActivity.class,
				sylaria.BTSearchActivity.class, mitetec.StorageAccessFrameworkManager.class)) {
			// setup runs create, start and resume, so each activity has gone through its whole
			// launch before the checks.
			Activity activity = Robolectric.buildActivity(type).setup().get();
			assertActivated(activity);
			if (type != mitetec.StorageAccessFrameworkManager.class) // it overrides no onCreate
				assertReached(activity, "onCreate");
		}
		// Only create is run on the service, which is enough for its onCreate to be recorded.
		com.seldaren.primary.KeepAliveService service = Robolectric.buildService(com.seldaren.primary.KeepAliveService.class).create().get();
		assertActivated(service);
		assertReached(service, "onCreate");
		// setupContentProvider creates the provider and calls its onCreate before returning it.
		garbevan.AisinoPinpadContentProvider provider = Robolectric.setupContentProvider(garbevan.AisinoPinpadContentProvider.class);
		assertActivated(provider);
		assertReached(provider, "onCreate");
	}

	@Test
	public void broadcastsReachManagedCodeThroughReceiverPeers() {
		Application app = RuntimeEnvironment.getApplication();
		List<BroadcastReceiver> receivers = List.of(new alberio.DataWedgeIntentHelper_DataWedgeBroadcastReciever(),
				new allatro.LockReceiver(), new allatro.ScreenLockReceiver(), new allatro.UsbBroadcastReceiver(),
				new dorbetro.ConnectivityChangeBroadcastReceiver(), new dorreria.WT6000Scanner_WT6000Receiver(),
				new dorvario.EltaLiaReceiver(), new dravolio.A25Scanner_ScannerResultReceiver(), new dravolio.BarcodeReceiver(),
				new fenvinix.PluginBarcodeScannerBroadcastReceiver(), new fenvinix.PluginRfidReaderBroadcastReceiver(),
				new ixrerix.DefaultBluebirdBroadcastReceiver(), new torvebex.AtolOS_BroadcastReceiver(),
				new vellevex.NordicScanner_SettingsReceiver(), new welvorix.EltaLiaIntelliWorker_ExternalScannerReceiver());
		// All receivers share one action, so the single broadcast below reaches every one of them.
		for (BroadcastReceiver receiver : receivers)
			app.registerReceiver(receiver, new IntentFilter("test.SCAN"));
		app.sendBroadcast(new Intent("test.SCAN").putExtra("data", "4600000000017"));
		// Robolectric delivers registered broadcasts on the main looper, so nothing is received
		// until it is idled.
		shadowOf(Looper.getMainLooper()).idle();
		for (BroadcastReceiver receiver : receivers) {
			assertActivated(receiver);
			assertReached(receiver, "onReceive");
		}
	}

	@Test
	public void binderCallsReachManagedCodeThroughStubPeersAndProxiesHandThemOn() throws Exception {
		List<Binder> stubs = List.of(new quavitor.ServicePluginInvoker(), new obnevan.PinpadResponceListener(),
				new tormelor.RemoteBarcodeDeviceStub());
		for (Binder stub : stubs) {
			Parcel data = Parcel.obtain(), reply = Parcel.obtain();
			// Sends an arbitrary transaction code on empty parcels; the check below expects the
			// managed onTransact to receive it unchanged.
			stub.transact(7, data, reply, 0);
			assertReached(stub, "onTransact");
			// Reads the newest recorded call, so it relies on onTransact being the last call
			// recorded during transact.
			assertEquals(7, Runtime.calls().get(Runtime.calls().size() - 1).arguments[0]);
		}
		// A plain local Binder is enough as the remote end, since only the proxies' construction
		// and asBinder are exercised.
		Binder remote = new Binder();
		List<android.os.IInterface> proxies = List.of(new solratec.IPluginInteropStub_Proxy(remote),
				new lannovio.IUposClientAidlInterfaceStub_Proxy(remote), new lannovio.IUposClientCallbackListenerStub_Proxy(remote),
				new valterex.IRemoteBarcodeDeviceInterfaceStub_Proxy(remote, "descriptor"));
		for (android.os.IInterface proxy : proxies) {
			proxy.asBinder();
			assertReached(proxy, "asBinder");
			// The first activation argument must be the very Binder given to the constructor,
			// checked by identity, so the proxy handed its remote on to its managed peer.
			assertTrue(TypeManager.activationOf(proxy).arguments[0] == remote);
		}
	}

	@Test
	public void vendorCallbacksReachManagedCodeThroughListenerPeers() throws Exception {
		// Each listener below is built directly and its callback is invoked with a freshly
		// constructed SDK object, as the vendor library would on an event. The check is that every
		// callback reaches managed code.
		vellevex.NordicApiListener nordic = new vellevex.NordicApiListener();
		nordic.inventoryStreamEvent(new com.nordicid.nurapi.NurEventInventory());
		assertReached(nordic, "inventoryStreamEvent");
		mono.com.nordicid.nurapi.NurApiListenerImplementor nur = new mono.com.nordicid.nurapi.NurApiListenerImplementor();
		nur.logEvent(2, "boot");
		assertReached(nur, "logEvent");
		mono.com.nordicid.nurapi.AccEventListenerImplementor acc = new mono.com.nordicid.nurapi.AccEventListenerImplementor();
		acc.accessoryEvent(new com.nordicid.nurapi.NurEventAccessory());
		assertReached(acc, "accessoryEvent");
		mono.com.nordicid.nurapi.NurDiagReportListenerImplementor diag = new mono.com.nordicid.nurapi.NurDiagReportListenerImplementor();
		diag.diagReportEvent(new com.nordicid.nurapi.NurRespDiagGetReport());
		assertReached(diag, "diagReportEvent");
		mono.com.nordicid.nurapi.NurApiUnknownEventListenerImplementor unknown = new mono.com.nordicid.nurapi.NurApiUnknownEventListenerImplementor();
		unknown.handleUnknownEvent(new com.nordicid.nurapi.NurEventUnknown());
		assertReached(unknown, "handleUnknownEvent");
		mono.com.honeywell.rfidservice.EventListenerImplementor service = new mono.com.honeywell.rfidservice.EventListenerImplementor();
		service.onRfidTriggered(true);
		assertReached(service, "onRfidTriggered");
		mono.com.honeywell.rfidservice.rfid.OnTagReadListenerImplementor tags = new mono.com.honeywell.rfidservice.rfid.OnTagReadListenerImplementor();
		tags.onTagRead(new com.honeywell.rfidservice.rfid.TagReadData[0]);
		assertReached(tags, "onTagRead");
		mono.com.honeywell.osservice.sdk.CreateListenerImplementor os = new mono.com.honeywell.osservice.sdk.CreateListenerImplementor();
		os.onError("no service");
		assertReached(os, "onError");
		mono.com.symbol.scanning.Scanner_StatusListenerImplementor status = new mono.com.symbol.scanning.Scanner_StatusListenerImplementor();
		status.onStatus(new com.symbol.scanning.StatusData());
		assertReached(status, "onStatus");
		mono.com.supers.bt.control.SdkEventListenerImplementor ring = new mono.com.supers.bt.control.SdkEventListenerImplementor();
		ring.eventScannerDisconnected("00:11:22:33:44:55");
		assertReached(ring, "eventScannerDisconnected");
		vellevex.ScanResultListener accessory = new vellevex.ScanResultListener();
		accessory.onBarcodeResult(new com.nordicid.nurapi.AccBarcodeResult());
		assertReached(accessory, "onBarcodeResult");
		garrozo.IH25RFIDReader_EventListener sled = new garrozo.IH25RFIDReader_EventListener();
		// Passes an array with one null element, unlike the empty array given to the other tag
		// listener above.
		sled.onTagRead(new com.honeywell.rfidservice.rfid.TagReadData[1]);
		sled.onRfidTriggered(true);
		assertReached(sled, "onTagRead");
		assertReached(sled, "onRfidTriggered");
		mono.com.symbol.scanning.Scanner_DataListenerImplementor symbol = new mono.com.symbol.scanning.Scanner_DataListenerImplementor();
		symbol.onData(new com.symbol.scanning.ScanDataCollection());
		assertReached(symbol, "onData");
		obterix.DecodeResultReciver camera = new obterix.DecodeResultReciver();
		camera.onResult(new com.huawei.hms.ml.scan.HmsScan[0]);
		assertReached(camera, "onResult");
		elrano.EM45RfidReader_CallbackListener zebra = new elrano.EM45RfidReader_CallbackListener();
		zebra.onReaderAppeared("RFD8500", "00:11");
		assertReached(zebra, "onReaderAppeared");
		mono.com.module.interaction.RXTXListenerImplementor module = new mono.com.module.interaction.RXTXListenerImplementor();
		module.reciveData(new byte[] {1});
		assertReached(module, "reciveData");
		mono.com.bixolon.labelprinter.BixolonLabelPrinter_TransferFileListenerImplementor printer = new mono.com.bixolon.labelprinter.BixolonLabelPrinter_TransferFileListenerImplementor();
		printer.onSuccess();
		assertReached(printer, "onSuccess");
		// The handler and the generic implementor share the RfidEventsListener interface, so one
		// loop covers both.
		for (com.jalrotor.shaded.zebra.rfid.api3.RfidEventsListener rfid : List.of(new gardatia.RFD40RfidReader_RfidEventHandler(),
				new mono.com.clev.shaded.zebra.rfid.api3.RfidEventsListenerImplementor())) {
			// The event is built with the test object as its source.
			rfid.eventReadNotify(new com.jalrotor.shaded.zebra.rfid.api3.RfidReadEvents(this));
			assertReached(rfid, "eventReadNotify");
		}
		garrania.PayMePinpad_Events pinpad = new garrania.PayMePinpad_Events();
		pinpad.errorOccured(401, "login failed");
		assertReached(pinpad, "errorOccured");
		quavalix.MertechScannerResult scan = new quavalix.MertechScannerResult();
		scan.onResult("4600000000017");
		assertReached(scan, "onResult");
		jalrelin.CreateAdapter created = new jalrelin.CreateAdapter();
		created.onCreate("service");
		assertReached(created, "onCreate");
		// A Proxy that the runtime hands to a vendor SDK calls through the wrapper into managed code.
		ralnonix.BarCodeReader reader = new ralnonix.BarCodeReader(new Object());
		// reader serves as the InvocationHandler of a dynamic Runnable proxy, so proxy.run()
		// arrives at reader.invoke.
		Runnable proxy = (Runnable) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Runnable.class}, reader);
		proxy.run();
		assertReached(reader, "invoke");
	}

	@Test
	public void screensAndControlsComeUpFromCode() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// A fresh FrameLayout replaces the content so the controls are measured alone at a known
		// size.
		FrameLayout root = new FrameLayout(activity);
		activity.setContentView(root);
		List<View> views = new ArrayList<>(List.of(new welvorix.BTSearchForm(activity), new welvorix.DocumentSelectionForm(activity),
				new zaldevio.WiFiConnectionForm(activity), new zaldevio.ProgressInformatorListControl(activity),
				new welvorix.AboutAppPanel(activity), new zaldevio.LicenseWarningAlert(activity), new CustomScrollView(activity),
				new sylaria.FontSizeControl(activity), new sylaria.FontSizeControl3(activity), new sylaria.FontSizeControlRel(activity)));
		for (View view : views)
			root.addView(view);
		// Exact 480 by 800 specs followed by layout force a full pass, so layout callbacks run now
		// rather than on a later frame.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		for (View view : views)
			assertActivated(view);
		// Only the first control, BTSearchForm, is checked for onLayout; the others are checked
		// only for activation.
		assertReached(views.get(0), "onLayout");

		Fragment page = new evbelix.AppSelectionBarcode();
		// commitNow moves the fragment up to the activity's resumed state before returning, which
		// is why onCreateView and onResume can be checked right after it.
		activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
		assertActivated(page);
		assertReached(page, "onCreateView");
		assertReached(page, "onResume");

		CustomSIPControl popup = new CustomSIPControl(activity);
		// PopupWindow's showAtLocation does nothing while no content view is set, so isShowing
		// would stay false without this line.
		popup.setContentView(new View(activity)); // what the managed form puts in it
		popup.showAtLocation(root, 0, 0, 0);
		assertActivated(popup);
		assertTrue(popup.isShowing());

		evbelix.AppSelectionNewConnection_FillBasesForServerTask task =
				new evbelix.AppSelectionNewConnection_FillBasesForServerTask(new seldaren.compactforms.ListBox(activity));
		// execute runs onPreExecute on the calling thread, and the idle then lets posted work
		// finish before the check.
		task.execute();
		shadowOf(Looper.getMainLooper()).idle();
		assertReached(task, "onPreExecute");

		galvatra.NavigationMenuManager menu = new galvatra.NavigationMenuManager(activity,
				new com.google.android.material.navigation.NavigationView(activity), 0);
		assertActivated(menu);
		galvatra.ActionBarManager actionBar = new galvatra.ActionBarManager();
		actionBar.onQueryTextSubmit("4600000000017");
		assertReached(actionBar, "onQueryTextSubmit");

		sylaria.AppPreferencesActivity settings = Robolectric.buildActivity(sylaria.AppPreferencesActivity.class).setup().get();
		sylaria.AppPreferencesFragment preferences = new sylaria.AppPreferencesFragment();
		// Because the fragment is added to android.R.id.content of a set-up activity, commitNow
		// creates the preference fragment and its onCreatePreferences runs.
		settings.getSupportFragmentManager().beginTransaction().add(android.R.id.content, preferences).commitNow();
		assertReached(preferences, "onCreatePreferences");

		Application app = RuntimeEnvironment.getApplication();
		List<ServiceConnection> connections = List.of(new fenvinix.PluginBarcodeScannerConnection(), new fenvinix.PluginInteropConnection(),
				new garbevan.AtolPinpadPluginConnection(), new garbevan.PluginPinpadConnection(), new garbevan.SberbankSDKPluginConnection(),
				new obnevan.PayMobClient());
		ComponentName plugin = new ComponentName("com.seldaren.plugin", "com.seldaren.plugin.PluginService");
		Binder binder = new quavitor.ServicePluginInvoker();
		// The service is registered in the package manager and given a binder, so bindService
		// returns true and each connection receives a ServicePluginInvoker.
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(plugin);
		shadowOf(app).setComponentNameAndServiceForBindService(plugin, binder);
		for (ServiceConnection connection : connections) {
			assertTrue(app.bindService(new Intent().setComponent(plugin), connection, android.content.Context.BIND_AUTO_CREATE));
			// Connections are delivered on the main looper, so each bind is idled before its
			// onServiceConnected is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertReached(connection, "onServiceConnected");
		}
	}

	@Test
	public void exchangeWorkerRunsAsWorkManagerRunsAWorker() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// WorkManager is initialized once with a single background thread, so the worker runs off
		// the test thread and has to be waited for.
		WorkManager.initialize(app, new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());
		OneTimeWorkRequest request = OneTimeWorkRequest.from(lorrofen.ExchangeWorker.class);
		// Blocks until the enqueue operation completes, though the work itself may still be
		// pending.
		WorkManager.getInstance(app).enqueue(request).getResult().get();
		// Polls up to 100 times with 50 ms sleeps, about 5 seconds, idling the main looper each
		// time, until a doWork call is recorded.
		for (int i = 0; i < 100 && Runtime.calls().stream().noneMatch(c -> c.method.equals("doWork")); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// Throws if doWork never arrived within the polling limit.
		Runtime.Call call = Runtime.calls().stream().filter(c -> c.method.equals("doWork")).findFirst().orElseThrow();
		assertTrue(call.peer instanceof lorrofen.ExchangeWorker);
		assertActivated(call.peer);
		// The worker that ran must carry the id of the enqueued request, so WorkManager created it
		// for this request.
		assertEquals(request.getId(), ((lorrofen.ExchangeWorker) call.peer).getId());
	}
}
