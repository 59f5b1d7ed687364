/*
 * Checks module access over the UART, through DeviceModule and HardwareInterface_qcom, against the
 * power and reply state DeviceAPI keeps, and checks LED and auxiliary-light control. Commands are
 * built and replies parsed with PrimaryProtocolParser, so each round trip tests framing as well as
 * transport. The light test depends on order: the first auxiliary-light call runs on Robolectric's
 * default hardware and is checked as the first broadcast, then the hardware name is changed and
 * the next two broadcasts are checked from the end.
 */
package com.rscja.team.qcom.deviceapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.rscja.deviceapi.ScanerLedLight;
import com.rscja.team.mtk.scanner.utility.ScannerNewActionUtility_mtk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;
import java.util.List;

/** Modules on their UART through the driver stand-in, and the lights. */
@RunWith(RobolectricTestRunner.class)
public class ModuleAndLightsTest {
    private final PrimaryProtocolParser parser = PrimaryProtocolParser.getInstance();
    private DeviceAPI api;

    @Before
    public void resetDriver() {
        api = DeviceAPI.reset();
    }

    @Test
    public void deviceModuleInitPowerSendAndReceive() {
        DeviceModule module = DeviceModule.getInstance();
        // The same number 3 goes to init, powerOff and powerOn and is checked with api.isPowered
        // at the end, so all of these refer to one module.
        assertTrue(module.init(3));
        byte[] versionCommand = parser.build(PrimaryProtocolParser.CMD_VERSION);
        byte[] reply = new byte[64];
        int length = module.sendAndReceive(versionCommand, reply);
        // The 64-byte buffer is larger than the reply, so only the first length bytes are kept
        // before parsing.
        assertEquals("UHF stand-in", new String(parser.parse(Arrays.copyOf(reply, length), PrimaryProtocolParser.CMD_VERSION)));

        assertTrue(module.powerOff(3));
        assertTrue(module.send(versionCommand));
        // With the power off, the send still reports success, but nothing comes back, so receive
        // gives an empty array rather than null.
        assertEquals("a module without power answers nothing", 0, module.receive().length);
        assertTrue(module.powerOn(3));
        assertTrue(module.send(versionCommand));
        // Once the power is back, the same command gets a reply as long as the one from
        // sendAndReceive.
        assertEquals(length, module.receive().length);
        assertTrue(module.free());
        assertFalse(api.isPowered(3));
    }

    @Test
    public void hardwareInterfaceTalksToTheUhfModule() {
        HardwareInterface_qcom hardware = HardwareInterface_qcom.getInstance();
        byte[] command = parser.build(PrimaryProtocolParser.CMD_VERSION);
        // Before initModule, sendAndReceiveModule returns null instead of throwing.
        assertEquals(null, hardware.sendAndReceiveModule(HardwareInterface_qcom.FunctionEnum.UHF, command));
        assertTrue(hardware.initModule(HardwareInterface_qcom.FunctionEnum.UHF, 115200));
        byte[] reply = hardware.sendAndReceiveModule(HardwareInterface_qcom.FunctionEnum.UHF, command);
        assertEquals("UHF stand-in", new String(parser.parse(reply, PrimaryProtocolParser.CMD_VERSION)));
        assertTrue(hardware.sendToModule(HardwareInterface_qcom.FunctionEnum.UHF, command));
        // A separate send and receive must give, byte for byte, the reply of the combined call.
        assertArrayEquals(reply, hardware.receiveFromModule(HardwareInterface_qcom.FunctionEnum.UHF));
        assertTrue(hardware.freeModule(HardwareInterface_qcom.FunctionEnum.UHF));
        // After freeModule, sending to the module fails.
        assertFalse(hardware.sendToModule(HardwareInterface_qcom.FunctionEnum.UHF, command));
    }

    @Test
    public void ledsGoOnAndOff() {
        QcomLedLight led = QcomLedLight.getInstance();
        assertTrue(led.open());
        // QcomLedLight switches entry 1 of DeviceAPI's LED map, which open turns on and close
        // turns off.
        assertTrue(api.leds.get(1));
        assertTrue(led.isPowerOn());
        assertTrue(led.close());
        assertFalse(api.leds.get(1));

        Application app = RuntimeEnvironment.getApplication();
        new ScanerLedLight().closeAuxiliaryLight(app); // Robolectric's hardware: a Qualcomm device
        // get(0) works because this is the test's first broadcast; the default of true makes a
        // missing enable extra fail.
        assertFalse(shadowOf(app).getBroadcastIntents().get(0).getBooleanExtra("enable", true));

        // From here on the hardware name differs, and the two broadcasts that follow must carry
        // the ENABLE_AUXILIARY_LIGHT action, with enable true and then false.
        ShadowBuild.setHardware("mt6765");
        ScanerLedLight light = ScanerLedLight.getInstance();
        light.openAuxiliaryLight(app);
        light.closeAuxiliaryLight(app);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        String action = ScannerNewActionUtility_mtk.ACTION_PREFIX + "ENABLE_AUXILIARY_LIGHT";
        assertEquals(action, sent.get(sent.size() - 2).getAction());
        assertTrue(sent.get(sent.size() - 2).getBooleanExtra("enable", false));
        assertFalse(sent.get(sent.size() - 1).getBooleanExtra("enable", true));
    }
}
