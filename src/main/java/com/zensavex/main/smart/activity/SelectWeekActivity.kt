/*
 * Shows the seven weekdays as a checkable list and returns the user's choice to the screen that
 * started it. The caller passes its current selection, which initWeeks uses to pre-check matching
 * day names, or to check all seven when nothing was passed. Tapping a row flips that day's flag in
 * weekBeans and redraws the list. Saving rebuilds selectWeekBeans from the checked rows, refuses
 * an empty selection with a toast, and otherwise returns the whole weekBeans list under
 * SELECT_WEEK_RESULT_CODE.
 */
package com.zensavex.main.smart.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zensavex.R
import com.zensavex.base.BaseAdapter
import com.zensavex.base.BaseMyActivity
import com.zensavex.base.util.listener.OnBaseAdapterListener
import com.zensavex.main.smart.bean.WeekBean
import com.zensavex.util.Ts

import java.io.Serializable

/**
 *
 * Description:选择星期页面<br/>
 */
const val SELECT_WEEK_REQUEST_CODE = 100
/**
 * SelectTimeActivity accepts a result only when both this result code and the request code match.
 */
const val SELECT_WEEK_RESULT_CODE = 200

class SelectWeekActivity : BaseMyActivity() {
    lateinit var weekAdapter: BaseAdapter<WeekBean>
    private val weekBeans: MutableList<WeekBean> = mutableListOf()
    private val weeks = arrayOf("星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
    private var selectWeekBeans: MutableList<WeekBean> = mutableListOf()
    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        // The incoming list holds the caller's previously chosen days and only seeds the initial
        // check marks.
        if (intent.getSerializableExtra("weekBeans")!=null){
            selectWeekBeans=intent.getSerializableExtra("weekBeans") as MutableList<WeekBean>
        }
        setTitle("自定义", "保存", object : RightClickListener {
            override fun onRightClick() {
                getSelectWeek()
                // An empty selection keeps the screen open and shows a toast instead of returning.
                if (selectWeekBeans.size==0){
                    Ts.show("请至少选择一项")
                }else {
                    val intent = Intent()
                    // All seven entries are returned, checked or not; the receiver keeps only
                    // those with isCheck set.
                    intent.putExtra("weekBeans", weekBeans as Serializable)
                    setResult(SELECT_WEEK_RESULT_CODE, intent)
                    finish()
                }
            }

        })
        weekAdapter = BaseAdapter.Builder<WeekBean>(
            findViewById<RecyclerView>(
                R.id.rv_week
            ),
            mActivity,
            R.layout.adapter_week
        ).build(object : OnBaseAdapterListener<WeekBean> {
            override fun convert(holder: BaseViewHolder, bean: WeekBean) {
                holder.setText(R.id.tv_week, bean.week)
                val img = holder.getView<ImageView>(R.id.img_check)
                if (bean.isCheck) {
                    img.visibility = View.VISIBLE
                } else {
                    img.visibility = View.GONE
                }
                holder.itemView.setOnClickListener {
                    // adapterPosition indexes weekBeans directly, which holds because the adapter
                    // was given that same list.
                    checkWeek(holder.adapterPosition,!bean.isCheck)
                }
            }
        })

        initWeeks(selectWeekBeans.size==0)
    }

    /**
     * Sets the flag on the displayed entry, then drops any entry from selectWeekBeans whose own
     * flag is false; the save path rebuilds selectWeekBeans anyway.
     */
    fun checkWeek(position:Int, isCheck:Boolean){
        weekBeans[position].isCheck = isCheck
        val iterator = selectWeekBeans.iterator()
        while (iterator.hasNext()) {
            val week = iterator.next()
            if (!week.isCheck) {
                iterator.remove()
            }
        }
        weekAdapter.notifyDataSetChanged()
    }
    /**
     * Must run after weekAdapter is built, since it hands the finished list to the adapter.
     */
    private fun initWeeks(isAllCheck:Boolean) {
        weeks.forEachIndexed { index, s ->
            val week = WeekBean(s, index.toString(), isAllCheck)
            selectWeekBeans.forEach {
                // Matching is by day name, e.g. an incoming list holding only the second name
                // checks only row 1 when isAllCheck is false.
                if (it.week.equals(s)) {
                    week.isCheck = true
                }
            }
            weekBeans.add(week)
        }
        weekAdapter.setNewInstance(weekBeans)
    }

    private fun getSelectWeek() {
        selectWeekBeans.clear()
        weekBeans.forEach {
            if (it.isCheck) {
                selectWeekBeans.add(it)
            }
        }
    }

    override fun getLayout(savedInstanceState: Bundle?): Int {
        return R.layout.activity_select_week
    }

    companion object {
        fun actionStart(activity: Activity,weekBeans:List<WeekBean>?) {
            val intent =
                Intent(activity, SelectWeekActivity::class.java)
            if (weekBeans!=null) {
                intent.putExtra("weekBeans", weekBeans!! as Serializable)
            }
            // The request code lets the caller's onActivityResult recognise this screen's reply.
            activity.startActivityForResult(intent, SELECT_WEEK_REQUEST_CODE)
        }
    }
}
