// Stand-in for the Android-PickerView library: the time picker. It inflates the custom layout into the decor
// view, puts one wheel per shown field (year, month, day, hour, min, second; the layout's own wheels by those
// ids, or new ones in "timepicker"), and returnData() hands the chosen date to the listener.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView {
    private static final String[] IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder builder;
    private final View root;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar initial;
    private boolean keyBackCancelable = true;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        initial = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        ViewGroup parent = builder.decorView != null ? builder.decorView
                : (ViewGroup) ((Activity) context).getWindow().getDecorView();
        root = LayoutInflater.from(context).inflate(builder.layoutRes, parent, false);
        root.setBackgroundColor(builder.outSideColor);
        root.setVisibility(View.GONE);
        parent.addView(root);
        if (builder.customListener != null) {
            builder.customListener.customLayout(root);
        }
        ViewGroup box = find("timepicker") instanceof ViewGroup ? (ViewGroup) find("timepicker") : (ViewGroup) root;
        for (int i = 0; i < 6; i++) {
            View found = find(IDS[i]);
            NumberPicker wheel = found instanceof NumberPicker ? (NumberPicker) found : null;
            if (builder.type[i]) {
                if (wheel == null) {
                    wheel = new WheelView(context);
                    box.addView(wheel);
                }
                setUp(wheel, i);
                wheels[i] = wheel;
            } else if (found != null) {
                found.setVisibility(View.GONE);
            }
        }
    }

    private View find(String idName) {
        Context context = builder.context;
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    private void setUp(NumberPicker wheel, int index) {
        int min;
        int max;
        switch (index) {
            case 0:
                // Only the year wheel follows the start and end dates; months and days in the
                // first and last year stay open, where the library bounds those too.
                min = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
                max = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100;
                break;
            case 1:
                min = 1;
                max = 12;
                break;
            // Day always runs 1 to 31 whatever the month, unlike the library, which fits the day
            // wheel to the month shown; with a lenient Calendar, 31 February 2021 comes back as 3
            // March.
            case 2:
                min = 1;
                max = 31;
                break;
            case 3:
                min = 0;
                max = 23;
                break;
            default:
                min = 0;
                max = 59;
                break;
        }
        final String label = builder.labels[index] == null ? "" : builder.labels[index];
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setFormatter(value -> (value < 10 ? "0" + value : String.valueOf(value)) + label);
        int value = initial.get(FIELDS[index]) + (index == 1 ? 1 : 0);
        wheel.setValue(Math.max(min, Math.min(max, value)));
    }

    public void show() {
        root.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        root.setVisibility(View.GONE);
    }

    /**
     * The flag is only stored, so the back key never closes this picker, unlike the library, where
     * it decides whether back dismisses it.
     */
    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
    }

    /** Hands the date on the wheels (other fields from the start date) to the select listener. */
    public void returnData() {
        Calendar calendar = (Calendar) initial.clone();
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                calendar.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        builder.listener.onTimeSelect(calendar.getTime(), root);
    }
}
