/*
 * Drives four fingerprint module classes against DeviceAPI sensors whose finger field holds the
 * image a scan sees; each sensor is reset at the start of its test. The FIPS and Morpho modules
 * report through callbacks on the main looper, which await idles until a result is set, while the
 * Qcom and SM206B modules answer synchronously. Images come from seeded random bytes, so a reused
 * image is expected to match and one from another seed is not.
 */
package com.rscja.deviceapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.rscja.team.qcom.deviceapi.DeviceAPI;
import com.rscja.team.qcom.deviceapi.QcomFingerprint2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

/** The fingerprint modules with a finger image put on the stand-in's sensor. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {
    /**
     * Holds the BMP and WSQ files the modules write, and is removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The same size and seed always give the same bytes, which is how a finger is presented again.
     */
    static byte[] finger(int size, long seed) {
        byte[] image = new byte[size];
        new Random(seed).nextBytes(image);
        return image;
    }

    /** Runs the main looper, where the modules' callbacks land, until the reference is set. */
    static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // Runs up to 500 rounds of 10 ms, about five seconds, each idling the looper so posted
        // callbacks run; a result that is still null fails the assertion.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result.get());
        return result.get();
    }

    /**
     * Supplies empty progress and message handlers, so each test only writes the three onComplete
     * overloads, which are told apart by their parameter lists.
     */
    abstract static class FipsCallbacks implements FingerprintWithFIPS.EnrollCallBack, FingerprintWithFIPS.IdentificationCallBack,
            FingerprintWithFIPS.GRABCallBack {
        @Override
        public void messageInfo(String info) {
        }

        @Override
        public void progress(int progress) {
        }
    }

    @Test
    public void fipsEnrollIdentifyAndGrabToBmp() throws Exception {
        com.rscja.team.mtk.deviceapi.DeviceAPI sensor = com.rscja.team.mtk.deviceapi.DeviceAPI.reset();
        // The image is 256 times 40 bytes, and the BMP check below reads rows of 256.
        byte[] image = finger(256 * 40, 1);
        sensor.finger = image;
        FingerprintWithFIPS fips = FingerprintWithFIPS.getInstance();
        assertTrue(fips.init(RuntimeEnvironment.getApplication()));
        AtomicReference<Integer> enrolled = new AtomicReference<>();
        AtomicReference<Integer> identified = new AtomicReference<>();
        AtomicReference<byte[]> grabbed = new AtomicReference<>();
        FipsCallbacks callbacks = new FipsCallbacks() {
            @Override
            public void onComplete(boolean isSuc, byte[] tmpbuffer, int tmplen, int scanCount) {
                // -100 marks a failed operation so that await, which waits for a non-null value,
                // still returns.
                enrolled.set(isSuc ? tmplen : -100);
            }

            @Override
            public void onComplete(boolean isSuc, int userID, int scanCount) {
                identified.set(isSuc ? userID : -100);
            }

            @Override
            public void onComplete(boolean isSuc, byte[] imageData, int scanCount) {
                grabbed.set(imageData);
            }
        };
        fips.setEnrollCallBack(callbacks);
        fips.setIdentificationCallBack(callbacks);
        fips.setGrabCallBack(callbacks);

        fips.startEnroll();
        // The first enrollment is expected in slot 0, and identification is expected to return
        // that same slot.
        int slot = await(enrolled);
        assertEquals(0, slot);
        fips.startIdentification();
        assertEquals(slot, (int) await(identified));
        assertEquals(1, fips.getFingersCount());

        fips.startGRAB();
        assertArrayEquals(image, await(grabbed));
        File bmp = new File(folder.getRoot(), "finger.bmp");
        assertTrue(fips.generateImg(grabbed.get(), bmp.getPath()));
        byte[] file = Files.readAllBytes(bmp.toPath());
        // The file holds a fixed 1078 bytes ahead of the pixel data, which makes 11318 bytes for
        // this 10240-byte image.
        assertEquals(1078 + image.length, file.length);
        assertEquals("BM", new String(file, 0, 2));
        // BMP rows are stored bottom up, so the first 256 pixel bytes are the image's last row.
        assertArrayEquals("bottom row first", Arrays.copyOfRange(image, image.length - 256, image.length), Arrays.copyOfRange(file, 1078, 1078 + 256));
        assertFalse("no such folder", fips.generateImg(grabbed.get(), new File(folder.getRoot(), "none/finger.bmp").getPath()));

        sensor.finger = finger(256 * 40, 2);
        // Cleared so that await waits for the new identification and not the earlier result.
        identified.set(null);
        fips.startIdentification();
        // A finger from another seed does not match and reports -100.
        assertEquals("no match", -100, (int) await(identified));
        assertTrue(fips.free());
    }

    @Test
    public void morphoEnrollsCapturesAndGrabs() throws Exception {
        // The Morpho test presents its finger on the qcom DeviceAPI sensor.
        DeviceAPI sensor = DeviceAPI.reset();
        sensor.finger = finger(1000, 3);
        FingerprintWithMorpho morpho = FingerprintWithMorpho.getInstance();
        assertTrue(morpho.init());
        assertTrue(morpho.setMorphoSecurityLevel(1));
        AtomicReference<Boolean> enrolled = new AtomicReference<>();
        morpho.setPtEnrollCallBack(new FingerprintWithMorpho.EnrollCallBack() {
            @Override
            public void onComplete(boolean isSuc, int scanCount) {
                enrolled.set(isSuc);
            }

            @Override
            public void messageInfo(String info, int progress) {
            }
        });
        // Enrolls the finger as user 7 named Ann; identification later reports both back.
        morpho.startEnroll(7, "Ann");
        assertTrue(await(enrolled));

        AtomicReference<String> identified = new AtomicReference<>();
        AtomicReference<byte[]> captured = new AtomicReference<>();
        morpho.setIdentificationCallBack(new FingerprintWithMorpho.IdentificationCallBack() {
            @Override
            public void onComplete(boolean isSuc, int userID, String userName, int scanCount) {
                identified.set(userID + " " + userName);
            }

            @Override
            public void messageInfo(String info, int progress) {
            }
        });
        morpho.setPtCaptureCallBack(new FingerprintWithMorpho.PtCaptureCallBack() {
            @Override
            public void onComplete(boolean isSuc, byte[] tmpbuffer, int scanCount) {
                captured.set(tmpbuffer);
            }

            @Override
            public void messageInfo(String info, int progress) {
            }
        });
        morpho.startIdentification();
        assertEquals("7 Ann", await(identified));
        morpho.startPtCapture(false);
        // A capture returns the template that DeviceAPI.template derives from the finger, not the
        // raw image.
        assertArrayEquals(DeviceAPI.template(sensor.finger), await(captured));

        AtomicReference<Boolean> grabbed = new AtomicReference<>();
        morpho.setGrabCallBack(new FingerprintWithMorpho.GrabCallBack() {
            @Override
            public void onComplete(boolean isSuc, int scanCount) {
                grabbed.set(isSuc);
            }

            @Override
            public void messageInfo(String info, int progress) {
            }
        });
        // Grab writes the raw finger bytes to the named file in the given folder.
        morpho.startGrab("finger.wsq", folder.getRoot().getPath());
        assertTrue(await(grabbed));
        assertArrayEquals(sensor.finger, Files.readAllBytes(new File(folder.getRoot(), "finger.wsq").toPath()));
        assertTrue(morpho.free());
    }

    @Test
    public void qcomModuleSearchesMatchesAndEnrolls() {
        DeviceAPI sensor = DeviceAPI.reset();
        byte[] first = finger(500, 4);
        QcomFingerprint2 module = QcomFingerprint2.getInstance();
        assertTrue(module.init());
        sensor.finger = first;
        assertTrue(module.getImage());
        // Two captures of one finger go into buffers B1 and B2, are merged by regModel, and score
        // 100 when matched.
        assertTrue(module.genChar(Fingerprint.BufferEnum.B1));
        assertTrue(module.getImage());
        assertTrue(module.genChar(Fingerprint.BufferEnum.B2));
        assertTrue(module.regModel());
        assertEquals(100, module.match());
        // The merged template is stored under id 7 from B1.
        assertTrue(module.storChar(Fingerprint.BufferEnum.B1, 7));

        sensor.finger = finger(500, 5);
        assertTrue(module.getImage());
        assertTrue(module.genChar(Fingerprint.BufferEnum.B1));
        // A new finger in B1 finds nothing in the library, and match now reports -1.
        assertNull(module.search(Fingerprint.BufferEnum.B1, 0, 100));
        assertEquals(-1, module.match());
        // autoEnroll returns the id it stored the current finger under, 9 here.
        assertEquals(9, module.autoEnroll(9, 2));

        sensor.finger = first;
        assertTrue(module.getImage());
        assertTrue(module.genChar(Fingerprint.BufferEnum.B1));
        // The first finger is found again at id 7 with score 100, and the library now holds two
        // templates, 7 and 9.
        assertArrayEquals(new int[]{7, 100}, module.search(Fingerprint.BufferEnum.B1, 0, 100));
        assertEquals(2, module.validTempleteNum());
        // With no finger on the sensor, image capture fails.
        sensor.finger = null;
        assertFalse(module.getImage());
        assertTrue(module.free());
    }

    @Test
    public void sm206bEnrollsAndGivesItsImage() {
        DeviceAPI sensor = DeviceAPI.reset();
        FingerprintSM206B module = FingerprintSM206B.getInstance();
        assertTrue(module.init(RuntimeEnvironment.getApplication()));
        // Without a finger, enroll yields null.
        assertNull("no finger", module.enroll());
        sensor.finger = finger(152 * 200, 6);
        // With a 152 by 200 byte finger, enroll returns its template and getImage returns the raw
        // bytes.
        assertArrayEquals(DeviceAPI.template(sensor.finger), module.enroll());
        byte[] raw = module.getImage();
        assertArrayEquals(sensor.finger, raw);
        // The raw image converts to a 152 by 200 bitmap.
        Bitmap bitmap = module.imgageRawToBimap(raw);
        assertEquals(152, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
        assertTrue(module.free());
    }
}
