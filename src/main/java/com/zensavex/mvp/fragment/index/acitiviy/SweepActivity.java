/*
 * Runs zxing's CaptureManager on the zxing_capture layout and passes it the activity's lifecycle,
 * state-saving, permission and key events. When a code is decoded, the overridden returnResult
 * first calls route and then lets the library deal with the result. route reads the text as JSON.
 * A "ticket" key opens the pad login; otherwise deviceType "0001" opens UnBindAndNetActivity, and
 * any other deviceType opens SelectGatewayActivity with the address.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zensavex.R;
import com.zensavex.util.TsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QR code scanner (zxing's capture screen). Besides handing the scan back to the screen that asked for it, it
 * opens the screen the code is for: {"ticket"} signs a pad in, {"address","deviceType"} adds a device
 * (deviceType "0001": a gateway).
 */
public class SweepActivity extends Activity {

    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SweepActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxing_capture);
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        // An anonymous subclass, so each decoded result passes through route before the library's
        // own handling.
        capture = new CaptureManager(this, barcodeScannerView) {
            @Override
            protected void returnResult(BarcodeResult rawResult) {
                // route runs before super, so the target screen is started while this screen is
                // still open.
                route(rawResult.getText());
                super.returnResult(rawResult);
            }
        };
        // The intent and saved state are applied before decoding starts.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    private void route(String contents) {
        try {
            // Text that isn't JSON, or lacks "deviceType" or "address" when there is no ticket,
            // makes getString or the constructor throw JSONException and ends in the toast.
            JSONObject code = new JSONObject(contents);
            if (code.has("ticket")) {
                PadSweepLoginActivity.actionStart(this, code.getString("ticket"));
            } else if ("0001".equals(code.getString("deviceType"))) {
                // Gateways go straight to UnBindAndNetActivity with an empty string and 0, and
                // skip gateway selection.
                UnBindAndNetActivity.actionStart(this, code.getString("address"), "", "0001", 0);
            } else {
                SelectGatewayActivity.actionStart(this, code.getString("address"), code.getString("deviceType"));
            }
        } catch (JSONException e) {
            TsUtils.show("无法识别的二维码");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    /**
     * Permission answers go to the capture manager, which asked for camera access.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key first; only keys it doesn't handle reach the default
        // handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
