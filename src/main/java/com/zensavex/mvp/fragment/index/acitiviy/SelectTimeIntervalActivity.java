/*
 * Shows two date fields filled from the incoming "startTime" and "endTime" extras and lets the
 * user change either one through a date dialog. The two text views are the screen's only state:
 * pickDate writes into the tapped field, and the confirm handler reads both back, trimmed. The
 * result goes back under the same two keys.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.TextView;

import com.zensavex.R;
import com.zensavex.base.BaseBackActivity;
import com.zensavex.util.TsUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks the date range of the lock records or warnings: "startTime" and "endTime" (yyyy-MM-dd) come in and go
 * back in the result.
 */
public class SelectTimeIntervalActivity extends BaseBackActivity {

    TextView mTv_starttime;
    TextView mTv_endtime;

    @Override
    protected int getContentView() {
        return R.layout.activity_select_time_interval;
    }

    @Override
    protected void initView() {
        super.initView();
        setTopTitle("选择时间段");
        mTv_starttime = findViewById(R.id.tv_starttime);
        mTv_endtime = findViewById(R.id.tv_endtime);
        // A missing extra gives null, which the view shows as empty text, so the confirm check
        // rejects it until a date is picked.
        mTv_starttime.setText(getIntent().getStringExtra("startTime"));
        mTv_endtime.setText(getIntent().getStringExtra("endTime"));
        mTv_starttime.setOnClickListener(v -> pickDate(mTv_starttime));
        mTv_endtime.setOnClickListener(v -> pickDate(mTv_endtime));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String startTime = mTv_starttime.getText().toString().trim();
            String endTime = mTv_endtime.getText().toString().trim();
            // Both fields must be non-empty after trimming; the order of the two dates is not
            // compared.
            if ("".equals(startTime) || "".equals(endTime)) {
                TsUtils.show("请选择开始和结束时间");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("startTime", startTime);
            intent.putExtra("endTime", endTime);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * The dialog always opens on today's date, not on the field's current value. DatePicker months
     * are 0-based, hence month + 1: year Y, month 2, day 5 becomes "Y-03-05".
     */
    private void pickDate(TextView target) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, (view, year, month, day) ->
                target.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
