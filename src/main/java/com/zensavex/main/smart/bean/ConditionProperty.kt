/*
 * Pairs a uri with a Params whose fields, unlike those of the nested Params in
 * BdConditionProperty, are non-nullable, and only compareType and cronType have defaults.
 */
package com.zensavex.main.smart.bean

import java.io.Serializable

data class ConditionProperty(
    var uri: String = "condition/device/property",
    var params: Params,
) : Serializable {

    class Params(
        var productKey: String,
        var deviceName: String,
        var propertyName: String,
        var compareType: String = "==",
        var compareValue: String,
        var conditionText: String,
        var name: String,
        var cron: String,
        var cronType: String = "linux"
    ) : Serializable
}
