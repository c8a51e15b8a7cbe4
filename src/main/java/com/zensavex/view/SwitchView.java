/*
 * Compound row that inflates a layout with a label and an on/off switch into itself, then offers
 * setters for the label text and the switch state and a getter that reads the switch back.
 */
package com.zensavex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zensavex.R;

public class SwitchView extends LinearLayout {

    TextView tv_name;
    Switch swtichPower;

    public SwitchView(Context context) {
        // Passes null attributes so that both constructors reach initView and build the same child
        // views.
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        //添加布局
        LayoutInflater.from(context).inflate(R.layout.view_switch, this, true);
        // These lookups only succeed because the inflate call above attached the layout's children
        // to this view.
        tv_name = findViewById(R.id.tv_name);
        swtichPower = findViewById(R.id.switchPower);
    }

    public void setName(String name) {
        tv_name.setText(name);
    }

    public void setSwitch(boolean b) {
        swtichPower.setChecked(b);
    }

    public boolean getSwitch() {
        return swtichPower.isChecked();
    }
}
