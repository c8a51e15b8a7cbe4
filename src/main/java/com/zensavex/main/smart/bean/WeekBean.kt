/*
 * Serializable week entry with fixed week and valueNumber and a mutable check flag.
 */
package com.zensavex.main.smart.bean

import java.io.Serializable

data class WeekBean(val week: String, val valueNumber: String, var isCheck: Boolean) :
    Serializable
