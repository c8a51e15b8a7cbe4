/*
 * Shows the device-sharing screen: it sets the title "设备共享" after base setup and supplies the
 * activity_device_share layout, with no further logic.
 */
package com.zensavex.main.my;

import android.os.Bundle;

import com.zensavex.R;
import com.zensavex.base.BaseMyActivity;

public class DeviceShareActivity extends BaseMyActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitle("设备共享");

    }

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_device_share;
    }


}
