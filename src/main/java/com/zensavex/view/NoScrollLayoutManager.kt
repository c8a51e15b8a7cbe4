/*
 * Vertical LinearLayoutManager that allows scrolling only while the mutable scroll flag is true,
 * which is off by default.
 */
package com.zensavex.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class NoScrollLayoutManager(context: Context, var scroll: Boolean = false) : LinearLayoutManager(context)
{
    override fun canScrollVertically(): Boolean {
        return scroll
    }
}
