/*
 * Paints a single filled, anti-aliased circle whose radius and color come from the
 * circle_view_style attributes. Two setColor overloads repaint it in another color at run time.
 */
package com.zensavex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zensavex.R;

import javax.annotation.Nullable;

public class CircleView extends View {
    private Paint mPaint;
    /**
     * The default of 5 never survives construction: initView always overwrites it, with 0 when the
     * attribute is absent.
     */
    private float mRadius = 5;//半径
    private int color;//颜色

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    //参数设置
    private void initView(Context context, AttributeSet attrs) {
        //从attrs.xml中自定义属性值
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.circle_view_style);
        // Index 1 holds the radius and index 0 the color; a missing color falls back to opaque
        // red, 0xffff0000.
        mRadius = mTypedArray.getDimension(1,0);
        color = mTypedArray.getColor(0,0xffff0000);
        mTypedArray.recycle();
        mPaint = new Paint();
        mPaint.setColor(color);
        //抗锯齿
        mPaint.setAntiAlias(true);
    }

    public void setColor(int newColor) {
        mPaint.setColor(newColor);
        invalidate();
    }

    public void setColor(String colorHex) {
        if(TextUtils.isEmpty(colorHex)){
            return;
        }
        // Expects hex digits without the leading hash, e.g. "ff0000" becomes "#ff0000". Malformed
        // input makes Color.parseColor throw IllegalArgumentException.
        mPaint.setColor(Color.parseColor("#" + colorHex));
        invalidate();
    }

    //画圆
    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is centered at (radius, radius), touching the top and left edges. It shows
        // whole only if the view is at least twice the radius in each direction, and padding is
        // not taken into account.
        super.onDraw(canvas);
        //画圆圈 前两个参数分别表示x,y轴中心坐标，第三个参数是半径
        canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);
    }
}
