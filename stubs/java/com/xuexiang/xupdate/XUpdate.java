// Stand-in for the XUpdate library: newBuild(context).updateUrl(url).updateParser(parser).update() fetches the
// URL with okhttp (HTTP GET, off the main thread), parses the answer with the parser, and when it offers a newer
// version shows a dialog (version, notes; "立即更新" opens the download URL; no "以后再说" when forced),
// else a toast "已是最新版本".
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class XUpdate {
    private static final String TAG = "XUpdate";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;
        private IUpdateParser parser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String url) {
            this.updateUrl = url;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public void update() {
            Request request = new Request.Builder().url(updateUrl).get().build();
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed request is only logged; the user sees neither a toast nor a dialog.
                    Log.w(TAG, "update check failed: " + e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body() != null ? response.body().string() : "";
                    response.close();
                    try {
                        // An async parser may call back on any thread it chooses; onResult posts
                        // the toast or dialog to the main thread either way.
                        if (parser.isAsyncParser()) {
                            parser.parseJson(body, entity -> onResult(entity));
                        } else {
                            onResult(parser.parseJson(body));
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "update answer not understood: " + e);
                    }
                }
            });
        }

        private void onResult(final UpdateEntity entity) {
            if (entity == null || !entity.isHasUpdate()) {
                Log.d(TAG, "no new version");
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show());
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                        .setTitle("发现新版本 " + entity.getVersionName())
                        .setMessage(entity.getUpdateContent())
                        .setCancelable(!entity.isForce())
                        .setPositiveButton("立即更新", (d, which) -> context.startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getDownloadUrl()))));
                // When forced, setCancelable(false) blocks the back key and outside taps, so
                // "立即更新" is the only way out of the dialog.
                if (!entity.isForce()) {
                    dialog.setNegativeButton("以后再说", null);
                }
                dialog.show();
            });
        }
    }
}
