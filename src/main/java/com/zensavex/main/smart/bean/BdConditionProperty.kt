/*
 * Holds a device-property condition as a uri plus params. The nested Params can be made directly
 * or through build, which applies a block to a mutable Builder and copies its fields into a new
 * Params in constructor order.
 */
package com.zensavex.main.smart.bean

import java.io.Serializable

// Device-property condition sent under the "condition/device/property" uri
class BdConditionProperty(
    var uri: String = "condition/device/property",
    var params: ConditionProperty.Params,
) : Serializable {

    data class Params(
        var productKey: String?,
        var deviceName: String?,
        var propertyName: String?,
        var compareType: String = "==",
        var compareValue: String?,
        var conditionText: String?,
        var name: String?,
        var cron: String?,
        var cronType: String? = "linux"
    ):Serializable{
        class Builder{
            var productKey:String?=null
            var deviceName:String?=null
            var propertyName:String?=null
            /**
             * This starts at "=", not the constructor's "==", so a Params made through build gets
             * "=" unless the block sets compareType.
             */
            var compareType:String="="
            var compareValue:String?=null
            var conditionText:String?=null
            var name:String?=null
            var cron:String?=null
            var cronType:String="linux"

            fun build()= Params(productKey,deviceName,propertyName,compareType,compareValue,
                conditionText,name,cron,cronType)
        }

        companion object{
            fun build(block:Builder.()->Unit):Params{
                return Builder().apply(block).build()
            }
        }

    }
}
