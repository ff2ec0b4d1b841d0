/*
 * Runs DownloadTools against a local HttpServer on a free port. The server answers paths starting
 * with /tpl, and /slow.zip, with 5000 patterned bytes, answers 404 to every other path, and
 * records every requested path. Recorder captures each listener callback and opens latches, which
 * the tests await because downloads finish off the test thread. setUp initializes the singleton
 * with the application and tearDown drops it. The class-wide latch release holds later /slow.zip
 * bodies halfway so a cancel lands mid-transfer; once opened it stays open for the class.
 */
package com.garmenia.fundation.download;

import android.app.Application;

import cc.selnelio.doutv.TestSupport;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadToolsTest {

    // One server for the class.
    private static final byte[] served = new byte[5000];
    private static final List<String> requested = new CopyOnWriteArrayList<>();
    private static HttpServer server;
    private static String base;
    private static final CountDownLatch release = new CountDownLatch(1);
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        for (int i = 0; i < served.length; i++) {
            // Each byte is i times 31 cut to a byte, so a shifted or truncated copy would not
            // match.
            served[i] = (byte) (i * 31);
        }
        // Port 0 makes the system pick a free port, and backlog 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            boolean found = path.startsWith("/tpl") || path.equals("/slow.zip");
            // A length of -1 sends no body with the 404.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? served.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                // The first request for /slow.zip gets the whole body. Each later request sends
                // 2048 bytes, flushes them and waits up to 10 seconds for release before sending
                // the rest.
                if (found && path.equals("/slow.zip") && requested.lastIndexOf(path) != requested.indexOf(path)) {
                    // the download itself (after the size request) waits after its first part
                    out.write(served, 0, 2048);
                    out.flush();
                    release.await(10, TimeUnit.SECONDS);
                    out.write(served, 2048, served.length - 2048);
                } else if (found) {
                    out.write(served);
                }
            } catch (InterruptedException e) {
                // The handler may only throw IOException, so the interrupt is wrapped.
                throw new IOException(e);
            }
        });
        server.start();
        // The base URL uses the port the server actually bound.
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DownloadTools.getInstance().Init(app);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetSingletons();
    }

    @Test
    public void downloadSavesServedBytesDropsRecordThenAnswersFromFileUntilDeletedAsFailed() throws Exception {
        DownloadTools tools = DownloadTools.getInstance();
        String url = base + "/tpl.zip";
        Recorder first = new Recorder("first");
        tools.downloadTplFile(app, url, null, first);
        assertTrue(first.done.await(30, TimeUnit.SECONDS));
        assertEquals(1, first.code);
        assertEquals(served.length, first.size);
        assertEquals(100, first.progress);
        // The result is the file the tools map the URL to, and it must hold exactly the served
        // bytes.
        assertEquals(tools.getDownloadFile(url), first.result);
        assertArrayEquals(served, Files.readAllBytes(((File) first.result).toPath()));
        // A finished download leaves no record for its URL.
        assertNull(tools.getLoadInfoByUrl(url));

        // The file now exists and has no record: done at once, without a task.
        Recorder again = new Recorder("again");
        tools.downloadTplFile(app, url, null, again);
        // The latch is already open when the call returns, so the callback ran inside the call.
        assertEquals(0, again.done.getCount());
        assertEquals(1, again.code);
        assertEquals(first.result, again.result);

        // that file, found bad by its caller, is deleted
        tools.DeleteFailueTaskFile(again);
        assertFalse(((File) again.result).exists());
    }

    @Test
    public void missingFileReportsServerErrorWithNextHost() throws Exception {
        Recorder recorder = new Recorder("missing");
        DownloadTools.getInstance().downloadTplFile(app, base + "/missing.zip", null, recorder);
        assertTrue(recorder.done.await(30, TimeUnit.SECONDS));
        // A 404 gives code 3 with no result, and the url argument names another host to try.
        assertEquals(3, recorder.code);
        assertNull(recorder.result);
        assertEquals("http://cdn-b.example", recorder.host);
        // The error is this server's answer, not a failure to reach it.
        assertTrue(requested.contains("/missing.zip"));
    }

    @Test
    public void downloadListAddsCleansAndIsReloadedByInit() throws Exception {
        DownloadTools tools = DownloadTools.getInstance();
        String kept = base + "/kept.zip";
        String cleaned = base + "/cleaned.zip";
        // Each added URL gets a record. cleanDownloadTpl removes both the record and the list
        // entry for its URL only.
        tools.addTplDownloadList(kept);
        tools.addTplDownloadList(cleaned);
        assertTrue(tools.isContainUrl(cleaned));
        tools.cleanDownloadTpl(cleaned);
        assertFalse(tools.isContainUrl(cleaned));
        assertNull(tools.getLoadInfoByUrl(cleaned));
        assertNotNull(tools.getLoadInfoByUrl(kept));

        // A fresh singleton initialized again must read the list back from storage, with the kept
        // URL present and the cleaned one absent.
        TestSupport.resetSingletons();
        DownloadTools.getInstance().Init(app);
        assertTrue(DownloadTools.getInstance().isContainUrl(kept));
        assertFalse(DownloadTools.getInstance().isContainUrl(cleaned));
    }

    @Test
    public void cancelStopsOnlyThatDownloadAndKeepsItsRecord() throws Exception {
        DownloadTools tools = DownloadTools.getInstance();
        String url = base + "/slow.zip";
        Recorder recorder = new Recorder("slow");
        tools.downloadTplFile(app, url, null, recorder);
        // started opens at the first progress callback, after the server has sent its first 2048
        // bytes.
        assertTrue(recorder.started.await(30, TimeUnit.SECONDS));
        tools.CancerDownloadTask(recorder);
        // a download started after the cancel neither undoes it nor is cancelled by it
        Recorder other = new Recorder("other");
        tools.downloadTplFile(app, base + "/tpl2.zip", null, other);
        // Lets the held response finish; the cancelled task must still end with a cancel and not a
        // result.
        release.countDown();
        assertTrue(recorder.done.await(30, TimeUnit.SECONDS));
        assertTrue(recorder.cancelled);
        assertNull(recorder.result);
        assertNotNull(tools.getLoadInfoByUrl(url));
        // The record survives the cancel, but no file is left at the download path.
        assertFalse(tools.getDownloadFile(url).exists());
        assertTrue(other.done.await(30, TimeUnit.SECONDS));
        assertEquals(1, other.code);

        // the finished file of a task, found bad by its caller, is deleted
        tools.DeleteFailueTaskFile(other);
        assertFalse(((File) other.result).exists());
    }

    /**
     * Records every callback of one download. The latch done opens on either a result or a cancel,
     * so awaiting it covers both endings.
     */
    private static final class Recorder implements onDownloadListener {
        final CountDownLatch done = new CountDownLatch(1);
        final CountDownLatch started = new CountDownLatch(1);
        volatile boolean cancelled;
        private final String tag;
        /**
         * Starts at -2 and -1, so a test can tell whether initDownload or onDownloadProcess was
         * ever called.
         */
        volatile int size = -2;
        volatile int progress = -1;
        /**
         * These fields are volatile so values written on a callback thread are seen by the test
         * thread.
         */
        volatile int code;
        volatile Object result;
        volatile String host;

        Recorder(String tag) {
            this.tag = tag;
        }

        @Override
        public void initDownload(int filesize) {
            size = filesize;
        }

        @Override
        public void onDownloadProcess(int complete) {
            progress = complete;
            started.countDown();
        }

        @Override
        public void onDownloadDone(int callback_code, Object result, String url) {
            code = callback_code;
            this.result = result;
            host = url;
            done.countDown();
        }

        @Override
        public String getThreadTag() {
            return tag;
        }

        @Override
        public void onDownloadCancer() {
            cancelled = true;
            // A cancel also opens done, so a test awaiting done does not hang on a cancelled task.
            done.countDown();
        }
    }
}
