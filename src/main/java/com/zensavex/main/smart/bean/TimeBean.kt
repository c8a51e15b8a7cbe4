/*
 * Serializable time string with an optional WeekBean list that defaults to null.
 */
package com.zensavex.main.smart.bean

import java.io.Serializable

data class TimeBean(var time: String = "", var weeks: List<WeekBean>? = null) : Serializable
