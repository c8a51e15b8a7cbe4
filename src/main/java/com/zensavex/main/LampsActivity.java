/*
 * Controls one lamp, identified by the iotId extra. init wires a switch and two seek bars, then
 * fetches the current properties. Each user change sends a single property through setProperty,
 * and both the fetch response and every set response are rendered by showProperties. isShowing is
 * raised while showProperties pushes values into the widgets, so the switch listener does not echo
 * them back. The seek bars send only on touch release, so programmatic setProgress calls never
 * start a request.
 */
package com.zensavex.main;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zensavex.Api;
import com.zensavex.R;
import com.zensavex.base.BaseMyActivity;
import com.zensavex.base.util.listener.MyIotCallListener;
import com.zensavex.http.RxIotUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 灯控制面板: 开关, 亮度, 色温
 * extras: iotId, title
 */
public class LampsActivity extends BaseMyActivity {
    private static final int MIN_COLOR_TEMPERATURE = 2700;
    private static final int MAX_COLOR_TEMPERATURE = 6500;

    private String iotId;
    private SwitchCompat swLamp;
    private SeekBar seekBrightness;
    private SeekBar seekColorTemperature;
    private TextView tvBrightness;
    private TextView tvColorTemperature;
    //显示设备状态时不下发
    private boolean isShowing;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        iotId = getIntent().getStringExtra("iotId");
        setTitle(getIntent().getStringExtra("title"));
        swLamp = findViewById(R.id.sw_lamp);
        seekBrightness = findViewById(R.id.seek_brightness);
        seekColorTemperature = findViewById(R.id.seek_color_temperature);
        tvBrightness = findViewById(R.id.tv_brightness);
        tvColorTemperature = findViewById(R.id.tv_color_temperature);
        seekBrightness.setMax(100);
        // Progress is an offset from 2700 K, so the bar runs from 0 to 3800: progress 0 shows
        // 2700K and progress 3800 shows 6500K.
        seekColorTemperature.setMax(MAX_COLOR_TEMPERATURE - MIN_COLOR_TEMPERATURE);

        swLamp.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            // setChecked inside showProperties fires this listener too; without the guard,
            // displaying a fetched state would send it straight back as a LightSwitch write.
            if (!isShowing) {
                setProperty("LightSwitch", isChecked ? 1 : 0);
            }
        });
        seekBrightness.setOnSeekBarChangeListener(new SeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvBrightness.setText(progress + "%");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sending here rather than in onProgressChanged gives one request per drag,
                // carrying the value at the point where the finger lifted.
                setProperty("Brightness", seekBar.getProgress());
            }
        });
        seekColorTemperature.setOnSeekBarChangeListener(new SeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvColorTemperature.setText((progress + MIN_COLOR_TEMPERATURE) + "K");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts back to kelvin: releasing at progress 1300 sends 4000.
                setProperty("ColorTemperature", seekBar.getProgress() + MIN_COLOR_TEMPERATURE);
            }
        });
        // Runs after every view has been looked up, because showProperties writes to all of them.
        getProperties();
    }

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_lamps;
    }

    private void getProperties() {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        new RxIotUtil().iotRequest(Api.getProperties, params, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String data) {
                showProperties(data);
            }
        });
    }

    private void setProperty(String identifier, int value) {
        Map<String, Object> items = new HashMap<>();
        items.put(identifier, value);
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("items", items);
        // The set response also goes to showProperties, so it is read as the same
        // identifier-to-{value} object that a fetch returns.
        new RxIotUtil().iotRequest(Api.setProperties, params, new MyIotCallListener(mActivity) {
            @Override
            protected void onHttpSuccess(String data) {
                showProperties(data);
            }
        });
    }

    /**
     * data: {identifier: {value, time}, ...}
     */
    private void showProperties(String data) {
        // Throws if data is not a JSON object.
        JsonObject properties = JsonParser.parseString(data).getAsJsonObject();
        isShowing = true;
        Integer lightSwitch = value(properties, "LightSwitch");
        if (lightSwitch != null) {
            swLamp.setChecked(lightSwitch == 1);
        }
        Integer brightness = value(properties, "Brightness");
        if (brightness != null) {
            seekBrightness.setProgress(brightness);
            tvBrightness.setText(brightness + "%");
        }
        Integer colorTemperature = value(properties, "ColorTemperature");
        if (colorTemperature != null) {
            // Reverses the slider offset: a reported 4000 becomes progress 1300. Values outside
            // 2700..6500 are clamped by the SeekBar, while the label still shows the raw value.
            seekColorTemperature.setProgress(colorTemperature - MIN_COLOR_TEMPERATURE);
            tvColorTemperature.setText(colorTemperature + "K");
        }
        isShowing = false;
    }

    /**
     * Reads properties[identifier].value as an int. Returns null when the identifier is missing,
     * is not an object or has no value, so callers skip that widget.
     */
    private static Integer value(JsonObject properties, String identifier) {
        JsonElement property = properties.get(identifier);
        if (property == null || !property.isJsonObject() || !property.getAsJsonObject().has("value")) {
            return null;
        }
        return property.getAsJsonObject().get("value").getAsInt();
    }

    /**
     * Leaves onProgressChanged and onStopTrackingTouch abstract; the start of a drag needs no
     * handling.
     */
    private abstract static class SeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
    }
}
