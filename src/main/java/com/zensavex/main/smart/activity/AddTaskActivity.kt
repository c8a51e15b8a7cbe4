/*
 * Lets the user choose a task kind: a device action through the device picker in FLOWTYPE_ACTION
 * mode, or a scene through SelectSceneActivity. The hasScene flag, set by actionStart and read in
 * init, hides the scene entry when true.
 */
package com.zensavex.main.smart.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zensavex.R
import com.zensavex.base.BaseMyActivity
import com.zensavex.util.FLOWTYPE_ACTION
import com.zensavex.util.StartActivityUtil

/**
 * 添加任务
 */
class AddTaskActivity : BaseMyActivity() {
    /**
     * Public and mutable, but only assigned from the intent in init.
     */
    var hasScene: Boolean = false

    companion object {
        fun actionStart(activity: Activity, hasScene: Boolean) {
            val intent = Intent(activity, AddTaskActivity::class.java)
            intent.putExtra("hasScene", hasScene)
            activity.startActivity(intent)
        }
    }

    override fun getLayout(savedInstanceState: Bundle?): Int {
        return R.layout.activity_add_task
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        hasScene = intent.getBooleanExtra("hasScene", false)
        setTitle("添加任务")
        if (hasScene) {
            findViewById<TextView>(R.id.tv_scene).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_scene).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_device_action).setOnClickListener {
            // No id list is given here, unlike the condition flow, which forwards its iotIds.
            StartActivityUtil.getInstance().startSelectDevice(mActivity, null, FLOWTYPE_ACTION)
        }
        findViewById<TextView>(R.id.tv_scene).setOnClickListener {
            // An empty sceneId means SelectSceneActivity pre-checks nothing, because it only
            // matches scene ids when sceneId is non-empty.
            SelectSceneActivity.actionStart(mActivity, "")
        }
    }
}
