/*
 * Models a device-property condition: a default uri plus Params for the comparison and the
 * schedule.
 */
package com.zensavex.main.smart.bean

data class SwitchOrSocketConditionBean(
    var uri: String = "condition/device/property",
    var params: Params
) {
    /**
     * Only productKey, deviceName, propertyName, compareValue and cron have no defaults, so every
     * construction must supply them.
     */
    data class Params(
        var productKey: String,
        var deviceName: String,
        var propertyName: String,
        var compareType: String = "=",
        var compareValue: String,
        var cron: String,
        var cronType: String = "linux",
        var timezoneID: String = "Asia/Shanghai"
    )
}
