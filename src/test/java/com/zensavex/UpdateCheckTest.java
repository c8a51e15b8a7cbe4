package com.zensavex;

import android.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private final String defaultUrl = MainActivity.mUpdateUrl;
    private HttpServer server;

    @After
    public void tearDown() {
        MainActivity.mUpdateUrl = defaultUrl;
        server.stop(0);
    }

    @Test
    public void newerVersionOnTheUpdateServerIsOfferedOnStart() throws Exception {
        TestSupport.reset();
        byte[] answer = ("{\"data\":{\"updateInfo\":{\"updateStatus\":1,\"versionCode\":99,\"versionName\":\"2.0.0\","
                + "\"modifyContent\":\"修复已知问题\",\"downloadUrl\":\"http://127.0.0.1/app.apk\",\"apkSize\":1024}}}")
                .getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        MainActivity.mUpdateUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/app/version/getUpdateStatus";

        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 2.0.0", shadowOf(dialog).getTitle().toString());
        assertEquals("修复已知问题", shadowOf(dialog).getMessage().toString());
    }
}
