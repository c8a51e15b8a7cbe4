/*
 * Integer codes for three flow types and string keys for two condition kinds.
 */
package com.zensavex.util

//flowType
const val FLOWTYPE_TRIGGER = 0
const val FLOWTYPE_CONDITION = 1
const val FLOWTYPE_ACTION = 2

//condition
const val CONDITION_TIME = "condition/timer"
const val CONDITION_PROPERTY = "condition/device/property"
