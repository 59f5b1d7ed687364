/*
 * Exercises tag memory access, reader settings and locating through the serial UHF reader, with
 * DeviceAPI's UHF module attached on /dev/ttyS4. Before each test the field is reset to two tags,
 * with tag A holding user memory and kill and access passwords, and the reader is initialised;
 * after each test it is freed. The memory tests select tag A by its EPC or TID and check both
 * results and getErrCode after failures. The locating callbacks arrive through the main looper,
 * which awaitMain idles while it polls.
 */
package com.rscja.team.qcom.deviceapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.rscja.deviceapi.RFIDWithUHFUrxUart;
import com.rscja.deviceapi.UhfBase;
import com.rscja.deviceapi.entity.AntennaState;
import com.rscja.deviceapi.entity.Gen2Entity;
import com.rscja.deviceapi.entity.RadarLocationEntity;
import com.rscja.deviceapi.enums.AntennaEnum;
import com.rscja.deviceapi.interfaces.IUHF;
import com.rscja.deviceapi.interfaces.IUHFRadarLocationCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Through the serial reader: tag memory, settings, locating. */
@RunWith(RobolectricTestRunner.class)
public class UhfTagAccessTest {
    static final String EPC_A = UhfInventoryTest.EPC_A;
    static final String EPC_B = UhfInventoryTest.EPC_B;
    static final String ACCESS = "11111111";
    static final String KILL = "22222222";
    private final Context context = RuntimeEnvironment.getApplication();
    private final RFIDWithUHFUrxUart reader = RFIDWithUHFUrxUart.getInstance();
    private DeviceAPI api;

    @Before
    public void readerOnItsPort() {
        api = DeviceAPI.reset();
        // Tag A has 32 bytes of user memory (64 hex digits) plus kill and access passwords; tag B
        // has one word of user memory and no passwords set.
        api.uhf.field.add(new DeviceAPI.Tag(EPC_A, "E2801100AABBCCDD", "0000000000000000000000000000000000000000000000000000000000000000", -60f)
                .passwords(KILL, ACCESS));
        api.uhf.field.add(new DeviceAPI.Tag(EPC_B, "E2801101", "0000", -50f));
        api.attach("/dev/ttyS4", api.uhf);
        reader.setUart("/dev/ttyS4");
        assertTrue(reader.init(context));
    }

    @After
    public void free() {
        reader.free();
    }

    @Test
    public void readWriteLockPermalockAndKill() {
        // tag A selected by its EPC, from bit 32 of the EPC bank
        assertEquals("E2801100AABBCCDD", reader.readData(ACCESS, IUHF.Bank_EPC, 32, 96, EPC_A, IUHF.Bank_TID, 0, 4));
        // Two words, 8 hex digits, are written to the user bank from word 0 and must read back
        // unchanged.
        assertTrue(reader.writeData(ACCESS, IUHF.Bank_EPC, 32, 96, EPC_A, IUHF.Bank_USER, 0, 2, "CAFEBABE"));
        assertEquals("CAFEBABE", reader.readData(ACCESS, IUHF.Bank_EPC, 32, 96, EPC_A, IUHF.Bank_USER, 0, 2));
        // The TID bank refuses writes even with the right access password.
        assertFalse("TID is locked by its maker", reader.writeData(ACCESS, IUHF.Bank_EPC, 32, 96, EPC_A, IUHF.Bank_TID, 0, 1, "0000"));

        String lockUser = reader.generateLockCode(new ArrayList<>(Arrays.asList(IUHF.LockBank_USER)), IUHF.LockMode_LOCK);
        assertEquals("000C02", lockUser);
        // With a password other than ACCESS the lock is refused, and the error code names
        // insufficient privileges.
        assertFalse(reader.lockMem("00000000", IUHF.Bank_EPC, 32, 96, EPC_A, lockUser));
        assertEquals(UhfBase.ErrorCode.ERROR_INSUFFICIENT_PRIVILEGES, reader.getErrCode());
        assertTrue(reader.lockMem(ACCESS, IUHF.Bank_EPC, 32, 96, EPC_A, lockUser));
        // Once the user bank is locked, a write with the wrong password fails with the memory-lock
        // error, while the same write with ACCESS still succeeds.
        assertFalse(reader.writeData("00000000", IUHF.Bank_EPC, 32, 96, EPC_A, IUHF.Bank_USER, 0, 1, "1234"));
        assertEquals(UhfBase.ErrorCode.ERROR_MEMORY_LOCK, reader.getErrCode());
        assertTrue(reader.writeData(ACCESS, IUHF.Bank_EPC, 32, 96, EPC_A, IUHF.Bank_USER, 0, 1, "1234"));

        byte[] mask = {(byte) 0x80, 0x01};
        // Permalocks with this mask; the writes that follow expect word 0 of the user bank to be
        // refused and word 1 to be accepted.
        assertTrue(reader.uhfBlockPermalock(ACCESS, IUHF.Bank_EPC, 32, 96, EPC_A, IUHF.Bank_USER, 0, 1, 1, mask));
        byte[] read = new byte[2];
        // The same call with action 0 reads the mask into the two-byte buffer, which must equal
        // what the call with action 1 wrote.
        assertTrue(reader.uhfBlockPermalock(ACCESS, IUHF.Bank_EPC, 32, 96, EPC_A, IUHF.Bank_USER, 0, 1, 0, read));
        assertArrayEquals(mask, read);
        assertFalse(reader.writeData(ACCESS, IUHF.Bank_EPC, 32, 96, EPC_A, IUHF.Bank_USER, 0, 1, "5678"));
        assertTrue(reader.writeData(ACCESS, IUHF.Bank_EPC, 32, 96, EPC_A, IUHF.Bank_USER, 1, 1, "5678"));

        assertTrue(reader.writeDataToEpc(ACCESS, IUHF.Bank_EPC, 32, 96, EPC_A, "300833B2DDD9014000000001"));
        // The new EPC is checked directly in the field, where tag A is the first entry.
        assertEquals("300833B2DDD9014000000001", api.uhf.field.get(0).epc());

        // Kill selects tag A by 32 bits of its TID from word 0; a wrong kill password fails with
        // the password error.
        assertFalse(reader.killTag("12345678", IUHF.Bank_TID, 0, 32, "E2801100"));
        assertEquals(UhfBase.ErrorCode.ERROR_PASSWORD_IS_INCORRECT, reader.getErrCode());
        assertTrue(reader.killTag(KILL, IUHF.Bank_TID, 0, 32, "E2801100"));
        // Once tag A is killed only tag B answers, and selecting by A's TID then finds no tag.
        assertEquals(EPC_B, reader.inventorySingleTag().getEPC());
        assertNull(reader.readData(ACCESS, IUHF.Bank_TID, 0, 32, "E2801100", IUHF.Bank_USER, 0, 1));
        assertEquals(UhfBase.ErrorCode.ERROR_NO_TAG, reader.getErrCode());
    }

    @Test
    public void settingsAreSetAndReadBack() {
        // Each setter is followed by its getter, so every setting is checked on the way in and on
        // the way back.
        assertTrue(reader.setPower(26));
        assertEquals(26, reader.getPower());
        assertTrue(reader.setFrequencyMode(4));
        assertEquals(4, reader.getFrequencyMode());
        // Only the values 1 and 15 are checked on return, through getQuerySession and getMaxQ.
        assertTrue(reader.setGen2(new Gen2Entity(1, 0, 3, 4, 0, 15)));
        Gen2Entity gen2 = reader.getGen2();
        assertEquals(1, gen2.getQuerySession());
        assertEquals(15, gen2.getMaxQ());
        // Only ANT1 and ANT3 are enabled; getANT lists the antennas by position, so index 1, ANT2,
        // must be off.
        assertTrue(reader.setANT(Arrays.asList(new AntennaState(AntennaEnum.ANT1, true), new AntennaState(AntennaEnum.ANT3, true))));
        List<AntennaState> ants = reader.getANT();
        assertTrue(ants.get(0).isEnable());
        assertFalse(ants.get(1).isEnable());
        assertTrue(ants.get(2).isEnable());

        // A filter on tag B's EPC makes the single inventory return B instead of A.
        assertTrue(reader.setFilter(IUHF.Bank_EPC, 32, 96, EPC_B));
        assertEquals(EPC_B, reader.inventorySingleTag().getEPC());
        assertTrue(reader.setEPCAndTIDMode());
        // In EPC-and-TID mode the single inventory also reports the TID, still under B's filter.
        assertEquals("E2801101", reader.inventorySingleTag().getTid());
        // A filter of length 0 clears the selection, so tag A answers first again.
        assertTrue(reader.setFilter(IUHF.Bank_EPC, 32, 0, "00"));
        assertEquals(EPC_A, reader.inventorySingleTag().getEPC());
    }

    @Test
    public void locatingTurnsSignalIntoValueAndSortedList() throws Exception {
        List<Integer> values = new ArrayList<>();
        UhfLocationManager location = new UhfLocationManager(context, reader);
        assertTrue(location.startLocation(EPC_A, IUHF.Bank_EPC, 32, (value, valid) -> {
            if (valid) {
                values.add(value);
            }
        }));
        // Only readings marked valid are collected; awaitMain idles the main looper between checks
        // so that the callback results can arrive.
        awaitMain(() -> !values.isEmpty());
        assertTrue(location.stopLocation());
        assertEquals(45, (int) values.get(0)); // -60 dBm: (100 - 60 - 20) * 2.25

        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The radar manager is given an orientation sensor, added before the manager is
        // constructed.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        List<List<String>> lists = new ArrayList<>();
        UhfRadarLocationManager radar = new UhfRadarLocationManager(context, reader);
        // An empty tag string covers every tag in the field instead of a single EPC, which is why
        // both tags appear.
        assertTrue(radar.startRadarLocation("", IUHF.Bank_EPC, 32, new IUHFRadarLocationCallback() {
            @Override
            public void getLocationValue(List<RadarLocationEntity> tags) {
                List<String> seen = new ArrayList<>();
                for (RadarLocationEntity tag : tags) {
                    seen.add(tag.getTag() + "=" + tag.getValue());
                }
                lists.add(seen);
            }

            @Override
            public void getAngleValue(int angle) {
            }
        }));
        // Waits for a list that holds both tags, since earlier lists may hold only one.
        awaitMain(() -> !lists.isEmpty() && lists.get(lists.size() - 1).size() == 2);
        assertTrue(radar.stopRadarLocation());
        // By the same formula, -50 dBm gives (100 - 50 - 20) * 2.25 = 67.5, reported as 67; the
        // list puts A's 45 before B's 67.
        assertEquals(Arrays.asList(EPC_A + "=45", EPC_B + "=67"), lists.get(lists.size() - 1));
    }

    @Test
    public void locatingKeepsItsValueBetweenReadings() throws Exception {
        List<Integer> values = new ArrayList<>();
        List<Integer> valid = new ArrayList<>();
        UhfLocationManager location = new UhfLocationManager(context, reader);
        assertTrue(location.startLocation(EPC_A, IUHF.Bank_EPC, 32, (value, isValid) -> {
            values.add(value);
            if (isValid) {
                valid.add(value);
            }
        }));
        awaitMain(() -> valid.size() >= 3);
        assertTrue(location.stopLocation());
        // Every round must give a nonzero value, so a round without a fresh reading has to keep
        // the previous value rather than fall to 0.
        assertFalse("the tag answers every round: " + values, values.contains(0));
    }

    interface Condition {
        boolean met();
    }

    /** Runs the main looper until the condition holds (at most five seconds). */
    static void awaitMain(Condition condition) throws InterruptedException {
        // Each round sleeps first so the reader threads can deliver, then idles the main looper so
        // posted callbacks run before the next check.
        for (int i = 0; i < 500 && !condition.met(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.met());
    }
}
