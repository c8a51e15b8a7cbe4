// Stand-in for the UpYun upload SDK (com.upyun.library), which is not served: the form upload, posted as
// multipart (policy fields + file) to <endpoint>/<bucket>; the endpoint is the system property
// "upyun.endpoint" (an upload stand-in on this machine), else UpYun's form API. Reports on the main thread.
package com.upyun.library.common;

import android.os.Handler;
import android.os.Looper;

import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadEngine {

    private static final UploadEngine INSTANCE = new UploadEngine();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static UploadEngine getInstance() {
        return INSTANCE;
    }

    public void formUpload(File file, Map<String, Object> params, String operator, String password,
                           final UpCompleteListener completeListener, final UpProgressListener progressListener) {
        String endpoint = System.getProperty("upyun.endpoint", "http://v0.api.upyun.com/");
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("operator", operator)
                .addFormDataPart("password", password);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // The bucket in params ends the URL, e.g. bucket "b" posts to the endpoint followed by
        // "b".
        Request request = new Request.Builder().url(endpoint + params.get("bucket")).post(body.build()).build();
        // Progress is reported only twice in this stub: 0 before the request, and the full length
        // after an answer arrives; a network failure sends no final progress.
        main.post(() -> progressListener.onRequestProgress(0, file.length()));
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> completeListener.onComplete(false, e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                final String result = response.body() == null ? "" : response.body().string();
                response.close();
                main.post(() -> {
                    progressListener.onRequestProgress(file.length(), file.length());
                    completeListener.onComplete(ok, result);
                });
            }
        });
    }
}
