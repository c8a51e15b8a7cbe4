/*
 * Centered popup for entering a nickname. onCreate binds the layout's views, Cancel just
 * dismisses, and Save hands the typed text to the listener and then dismisses.
 */
package com.zensavex.view

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.zensavex.R
import com.zensavex.util.Ts

class UpdateInfoPopup(context: Context, var updateInfoListener: UpdateInfoListener) : CenterPopupView(context) {
    
    /**
     * Bound in onCreate, so reading these before that throws because they are lateinit.
     */
    lateinit  var tv_title: TextView
    lateinit  var et_input: EditText
    lateinit  var tv_cancel: TextView
    lateinit  var tv_save: TextView

    override fun onCreate() {
        super.onCreate()

        tv_title = findViewById(R.id.tv_title)
        et_input = findViewById(R.id.et_input)
        tv_cancel = findViewById(R.id.tv_cancel)
        tv_save = findViewById(R.id.tv_save)
        tv_cancel.setOnClickListener {
            dismiss()
        }

        tv_save.setOnClickListener {
            // Only exactly empty input is rejected with a toast and keeps the popup open;
            // whitespace-only text passes.
            if (et_input.text.toString() == ""){
                Ts.show("请输入昵称");
                return@setOnClickListener
            }
            updateInfoListener.onSave(et_input.text.toString())
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_update_info
    }

    interface UpdateInfoListener{
        fun onSave(text:String)
    }
}
