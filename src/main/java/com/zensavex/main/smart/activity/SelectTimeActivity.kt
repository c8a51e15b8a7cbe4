/*
 * Lets the user pick an hour and minute plus a set of weekdays, then posts the result as a
 * TimeBean. init reads an optional TimeBean from the intent, or defaults to all seven days, labels
 * the weekday row and embeds a time picker in fl_timer. Tapping the weekday row opens
 * SelectWeekActivity for a result, and onActivityResult folds the checked days back into
 * timeBean.weeks. Saving makes the picker report its value, stores it in timeBean.time as "minute
 * hour", posts the bean through EventBusUtil with code 9, and closes both this screen and
 * AddConditionActivity.
 */
package com.zensavex.main.smart.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.zensavex.R
import com.zensavex.base.BaseMyActivity
import com.zensavex.main.smart.bean.TimeBean
import com.zensavex.main.smart.bean.WeekBean
import com.zensavex.util.EventBusUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 *
 * Description:选择时间 页面<br/>
 */
class SelectTimeActivity : BaseMyActivity() {

    lateinit var pvTime: TimePickerView
    /**
     * Replaced by the intent's bean when one is passed; its weeks may end up referencing the
     * shared weeks list below.
     */
    private var timeBean: TimeBean = TimeBean()

    /**
     * Shared by getWeeks and onActivityResult, and timeBean.weeks can point at this same list, so
     * clearing it also empties timeBean.weeks.
     */
    private val weeks: MutableList<WeekBean> = mutableListOf()
    private val weekArray = arrayOf("星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
    /**
     * Assigned only inside the picker's select listener, in minute-first form, e.g. 18:05 is
     * stored as "05 18".
     */
    private lateinit var hourMinute: String

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        val sb = StringBuilder()
        if (intent.getSerializableExtra("timeBean") != null) {
            timeBean = intent.getSerializableExtra("timeBean") as TimeBean
            // Each weekday name is followed by one space, giving the label text for a partial
            // selection.
            timeBean.weeks?.forEach { sb.append("${it.week} ") }
            // An empty week list and a full seven-day list both display as every day; any other
            // count shows the joined names.
            if (timeBean.weeks != null && timeBean.weeks!!.size == 0) {
                findViewById<TextView>(R.id.tv_customize).text = "每天"
            } else if (timeBean.weeks != null && timeBean.weeks!!.size == 7) {
                findViewById<TextView>(R.id.tv_customize).text = "每天"
            } else {
                findViewById<TextView>(R.id.tv_customize).text = sb
            }
        } else {
            // With no incoming bean, every weekday is checked by default.
            timeBean.weeks = getWeeks()
            findViewById<TextView>(R.id.tv_customize).text = "每天"

        }

        setTitle("选择时间", "保存", object : RightClickListener {
            override fun onRightClick() {
                // returnData makes the picker call its OnTimeSelectListener, which is what assigns
                // hourMinute, so this must run before hourMinute is read.
                pvTime.returnData()
                if (hourMinute.isNotEmpty()) {
                    timeBean.time = hourMinute
                    EventBusUtil.sendModel(9, timeBean)
                    ActivityUtils.finishActivity(AddConditionActivity::class.java)
                    finish()
                }
            }

        })
        findViewById<LinearLayout>(R.id.lin_customize).setOnClickListener {
            // The result comes back through onActivityResult with SELECT_WEEK_REQUEST_CODE.
            SelectWeekActivity.actionStart(this@SelectTimeActivity, timeBean.weeks)
        }
        initTimePicker()
        pvTime.show()
    }

    private fun initTimePicker() {
        val selectedDate = Calendar.getInstance()
        // Parses the same minute-first form the select listener writes: "05 18" gives hour
        // items[1]=18 and minute items[0]=5.
        if (timeBean.time.isNotEmpty()) {
            val items = timeBean.time.split(" ")
            selectedDate[Calendar.HOUR_OF_DAY] = items[1].toInt()
            selectedDate[Calendar.MINUTE] = items[0].toInt()
        }
        //时间选择器
        val startDate = Calendar.getInstance()
        // The two-index set calls Calendar.set(year, month, day) with a zero-based month, so this
        // is 23 January 2013.
        startDate[2013, 0] = 23
        val endDate = Calendar.getInstance()
        endDate[2019, 11] = 28

        pvTime = TimePickerBuilder(mActivity, OnTimeSelectListener { date, v ->
            val minute = if (date.minutes >= 10) {
                date.minutes.toString()
            } else "0" + date.minutes
            val hour = if (date.hours >= 10) {
                date.hours.toString()
            } else "0" + date.hours
            hourMinute = "$minute $hour"
        })
            .setLayoutRes(R.layout.pickerview_custom_time, object : CustomListener {
                override fun customLayout(v: View) {
                }
            })
            .setType(booleanArrayOf(false, false, false, true, true, false))
            .setLabel("", "", "", "时", "分", "")
            .setDividerColor(Color.WHITE).setContentTextSize(20)
            .setDate(selectedDate).setRangDate(startDate, selectedDate)
            .setDecorView(findViewById<FrameLayout>(R.id.fl_timer)) //非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
            .setOutSideColor(0x00000000) //设置外部遮罩颜色
            .setOutSideCancelable(false).build()
        // The back key does not dismiss the picker, so it stays embedded in fl_timer.
        pvTime.setKeyBackCancelable(false) //系统返回键监听屏蔽掉

    }


    /**
     * 获取时间字符串
     */
    private fun getTime(date: Date): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)
    }

    override fun getLayout(savedInstanceState: Bundle?): Int {
        return R.layout.activity_select_time
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // timeBean.weeks is replaced only when the week screen returns with its result code.
        if (requestCode == SELECT_WEEK_REQUEST_CODE && resultCode == SELECT_WEEK_RESULT_CODE) {
            // weeks is cleared first so days unchecked in the week screen do not linger.
            weeks.clear()
            val week =
                data?.getSerializableExtra("weekBeans") as MutableList<WeekBean>
            val sb = StringBuilder()
            week.forEach {
                if (it.isCheck) {
                    weeks.add(it)
                    sb.append("${it.week}  ")
                }
            }
            // Seven checked days show as every day; otherwise the checked names are shown,
            // separated by two spaces.
            if (weeks.size == 7) {
                findViewById<TextView>(R.id.tv_customize).text = "每天"
            } else {
                findViewById<TextView>(R.id.tv_customize).text = sb
            }

            // timeBean.weeks now references the shared weeks list.
            timeBean.weeks = weeks

        }
    }

    private fun getWeeks(): List<WeekBean> {
        weeks.clear()
        // Builds seven checked WeekBean entries whose second value is the index as a string, "0"
        // for the first name through "6".
        weekArray.forEachIndexed { index, s ->
            val week = WeekBean(s, index.toString(), true)
            weeks.add(week)
        }
        return weeks
    }

    companion object {

        /**
         * A null timeBean leaves the extra unset, so init falls back to all seven days.
         */
        fun actionStart(activity: Activity, timeBean: TimeBean?) {
            val intent =
                Intent(activity, SelectTimeActivity::class.java)
            intent.putExtra("timeBean", timeBean)
            activity.startActivity(intent)
        }
    }
}
