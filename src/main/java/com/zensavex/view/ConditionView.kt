/*
 * Compound view that inflates layout_condition into itself and shows an icon, a title and a
 * description. Starting values come from XML attributes read once in init. After that, each setter
 * stores its value and pushes it to the matching child view, and each getter returns the stored
 * field.
 */
package com.zensavex.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zensavex.R

class ConditionView @JvmOverloads constructor(context: Context
                    , attributeSet: AttributeSet? = null) : LinearLayout(context,attributeSet){

    private var imgSrc: Int =  R.drawable.icon_time
    private var title: String = ""
    private var des: String = ""

    private var imgIcon:ImageView ?= null
    private var tvTitle:TextView ?=null
    private var tvDes:TextView ?= null

    init {
        // Indices 0, 1 and 2 are read by position in condition_view_style, so they must match the
        // order of its attributes.
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.condition_view_style)
        imgSrc = array.getResourceId(1, R.drawable.icon_time)
        title = "${array.getString(2)}"
        des = "${array.getString(0)}"
        // Recycled as soon as all three values are read, since the inflation below needs none of
        // them.
        array.recycle()
        LayoutInflater.from(context).inflate(R.layout.layout_condition,this,true);
        imgIcon = findViewById(R.id.img);
        tvTitle = findViewById(R.id.tvTitle);
        tvDes = findViewById(R.id.tv_des);

        imgIcon?.setImageResource(imgSrc)
        tvTitle?.setText(title)
        tvDes?.setText(des)
    }

    public fun getImgSrc():Int{
        return imgSrc
    }

    public fun getTitle():String{
        return title
    }

    public fun getDes():String{
        return des
    }

    public fun setImgSrc(src:Int){
        this.imgSrc = src
        imgIcon?.setImageResource(this.imgSrc)
    }

    public fun setTitle(title:String){
        this.title = title
        tvTitle?.setText(this.title)
    }

    public fun setDes(des:String){
        this.des = des;
        tvDes?.setText(this.des)
    }

}
