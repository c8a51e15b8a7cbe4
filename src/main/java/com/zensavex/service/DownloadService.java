/*
 * An IntentService that downloads the given URL on its worker thread with OkHttp and writes it to
 * update.apk in the app's external files directory, replacing any earlier file. It then toasts the
 * saved path or a failure. startService is the way in, passing the URL as an extra.
 */
package com.zensavex.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.zensavex.util.TsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version's package into the app's files and reports where it went.
 */
public class DownloadService extends IntentService {

    private static final String KEY_URL = "url";

    public DownloadService() {
        super("DownloadService");
    }

    public static void startService(Context context, String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(KEY_URL, url);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or an empty URL ends the work without a download.
        String url = intent == null ? null : intent.getStringExtra(KEY_URL);
        if (url == null || url.isEmpty()) {
            return;
        }
        File apk = new File(getExternalFilesDir(null), "update.apk");
        // try-with-resources closes the file, the stream and the response. checked runs before the
        // body is read: a 404 throws "HTTP 404", which ends in the failure toast.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
             InputStream in = checked(response).body().byteStream();
             OutputStream out = new FileOutputStream(apk)) {
            byte[] buffer = new byte[8192];
            int n;
            // Only the n bytes actually read are written each pass.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            TsUtils.show("下载完成：" + apk.getPath());
        } catch (Exception e) {
            // Any error while requesting, reading or writing ends here.
            TsUtils.show("下载失败");
        }
    }

    private static Response checked(Response response) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        return response;
    }
}
