/*
 * Offers two ways to add a trigger condition: a time condition through SelectTimeActivity, or a
 * device-event condition through the device picker in FLOWTYPE_CONDITION mode. actionStart packs
 * the id list and the hasTime flag into the intent, and init reads them back before wiring the two
 * click listeners. A true hasTime hides the time entry.
 */
package com.zensavex.main.smart.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zensavex.R
import com.zensavex.base.BaseMyActivity
import com.zensavex.util.FLOWTYPE_CONDITION
import com.zensavex.util.StartActivityUtil
import com.zensavex.view.ConditionView
import java.io.Serializable

/**
 * 添加条件
 */
class AddConditionActivity : BaseMyActivity() {
    companion object {
        fun actionStart(activity: Activity, iotIds: List<String>, hasTime: Boolean) {
            val intent = Intent(activity, AddConditionActivity::class.java)
            // The cast selects the Serializable overload of putExtra; a list whose runtime class
            // is not Serializable throws ClassCastException here.
            intent.putExtra("iotIds", iotIds as Serializable)
            intent.putExtra("hasTime", hasTime)
            activity.startActivity(intent)
        }
    }

    private var iotIds: MutableList<String> = mutableListOf()
    private var hasTime = false
    override fun getLayout(savedInstanceState: Bundle?): Int {
        return R.layout.activity_add_condition
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        // When the extra is absent, iotIds stays the empty list set at its declaration.
        if (intent.getSerializableExtra("iotIds") != null) {
            val ids = intent.getSerializableExtra("iotIds")
            iotIds = ids as MutableList<String>
        }
        hasTime = intent.getBooleanExtra("hasTime", false)
        // true hides the time entry and false shows it, so only the event entry is reachable when
        // hasTime is set.
        if (hasTime) {
            findViewById<ConditionView>(R.id.view_time).visibility = View.GONE
        } else {
            findViewById<ConditionView>(R.id.view_time).visibility = View.VISIBLE
        }
        setTitle("添加条件")
        findViewById<ConditionView>(R.id.view_time).setOnClickListener {
            SelectTimeActivity.actionStart(mActivity, null)
        }
        findViewById<ConditionView>(R.id.view_event).setOnClickListener {
            // The ids received from the caller are passed on to the device picker unchanged.
            StartActivityUtil.getInstance().startSelectDevice(mActivity, iotIds, FLOWTYPE_CONDITION)
        }
    }
}
