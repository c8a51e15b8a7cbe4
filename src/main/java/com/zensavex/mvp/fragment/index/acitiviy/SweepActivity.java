package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.zensavex.util.TsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QR code scanner. Besides handing the scan back to the screen that asked for it, it opens the screen the code
 * is for: {"ticket"} signs a pad in, {"address","deviceType"} adds a device (deviceType "0001": a gateway).
 */
public class SweepActivity extends CaptureActivity {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SweepActivity.class));
    }

    @Override
    public void setResult(int resultCode, Intent data) {
        super.setResult(resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            route(data.getStringExtra(Intents.Scan.RESULT));
        }
    }

    private void route(String contents) {
        try {
            JSONObject code = new JSONObject(contents);
            if (code.has("ticket")) {
                PadSweepLoginActivity.actionStart(this, code.getString("ticket"));
            } else if ("0001".equals(code.getString("deviceType"))) {
                UnBindAndNetActivity.actionStart(this, code.getString("address"), "", "0001", 0);
            } else {
                SelectGatewayActivity.actionStart(this, code.getString("address"), code.getString("deviceType"));
            }
        } catch (JSONException | NullPointerException e) {
            TsUtils.show("无法识别的二维码");
        }
    }
}
