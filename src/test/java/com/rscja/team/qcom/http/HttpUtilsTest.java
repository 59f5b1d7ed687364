/*
 * Runs HttpUtils against a com.sun.net.httpserver server bound to the loopback address. /file
 * serves a fixed 200 000 byte body, /echo returns the request body, and /missing answers 404 with
 * no body. Each test gets a fresh server from startServer and loses it in stopServer. The served
 * bytes come from a fixed seed, so the file field itself is the expected data.
 */
package com.rscja.team.qcom.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

/** Get, post, download and upload against an HTTP server on this machine's loopback. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private String base;
    private final byte[] file = new byte[200_000];

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        // With a zero length, as /missing sends, HttpServer uses chunked encoding, and closing the
        // exchange ends the empty body.
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    @Before
    public void startServer() throws IOException {
        // Seed 7 gives the same bytes on every run, so a failure can be reproduced.
        new Random(7).nextBytes(file);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/file", exchange -> reply(exchange, 200, file));
        server.createContext("/echo", exchange -> reply(exchange, 200, exchange.getRequestBody().readAllBytes()));
        server.createContext("/missing", exchange -> reply(exchange, 404, new byte[0]));
        server.start();
        // Port 0 above let the system pick a free port, so the real one is read back here.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getPostDownloadAndUpload() throws Exception {
        HttpUtils http = new HttpUtils();
        HttpResult got = http.get(base + "/file");
        assertTrue(got.isSuccess());
        assertArrayEquals(file, got.getData());
        // A non-2xx reply is expected to carry its status code as the message.
        assertEquals("404", http.get(base + "/missing").getMessage());

        assertArrayEquals("a=1&b=2".getBytes(), http.post(base + "/echo", "a=1&b=2".getBytes()).getData());

        File target = new File(folder.getRoot(), "download.bin");
        int[] progress = new int[2];
        // The listener keeps only the last total and done values; after a whole download both
        // equal the file's length.
        HttpResult downloaded = http.download(base + "/file", target.getPath(), (total, done, chunk) -> {
            progress[0] = total;
            progress[1] = done;
        });
        assertTrue(downloaded.isSuccess());
        assertArrayEquals(file, Files.readAllBytes(target.toPath()));
        assertEquals(file.length, progress[0]);
        assertEquals(file.length, progress[1]);

        HttpResult uploaded = http.upload(base + "/echo", target.getPath(), null, 5000);
        assertTrue(uploaded.isSuccess());
        // ISO-8859-1 maps each byte to one char, so the file's raw bytes can be searched for as a
        // substring of the multipart body.
        String body = new String(uploaded.getData(), "ISO-8859-1");
        assertTrue(body.contains("filename=\"download.bin\""));
        assertTrue(body.contains(new String(file, "ISO-8859-1")));
        // Uploading a file that does not exist must report failure without throwing.
        assertFalse(http.upload(base + "/echo", new File(folder.getRoot(), "none").getPath(), null, 5000).isSuccess());
    }

    @Test
    public void downloadOverALongerFile() throws Exception {
        File target = folder.newFile("old.bin");
        // The target starts 1000 bytes longer than the download, so equal bytes afterwards show
        // the old tail was not left behind.
        Files.write(target.toPath(), new byte[file.length + 1000]);
        assertTrue(new HttpUtils().download(base + "/file", target.getPath(), null).isSuccess());
        assertArrayEquals(file, Files.readAllBytes(target.toPath()));
    }
}
