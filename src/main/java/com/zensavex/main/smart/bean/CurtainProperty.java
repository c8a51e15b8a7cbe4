/*
 * Extends the base property with its dataType: a type string and a Specs block whose fields are
 * all strings. Specs holds either a numeric range (min, max, step, unit) or enum labels stored
 * under the JSON keys "0" and "1".
 */
package com.zensavex.main.smart.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 窗帘属性: 位置 (specs.max) 和开关模式 (specs "0" 关, "1" 开)
 */
public class CurtainProperty extends BaseDeviceProperty {
    private DataType dataType;

    public DataType getDataType() {
        return dataType;
    }

    public static class DataType {
        private String type;
        private Specs specs;

        public String getType() {
            return type;
        }

        public Specs getSpecs() {
            return specs;
        }
    }

    public static class Specs {
        private String min;
        private String max;
        private String step;
        private String unit;
        /**
         * Gson maps the JSON key "0" to this field and "1" to two, since those keys cannot be Java
         * field names.
         */
        @SerializedName("0")
        private String one;
        @SerializedName("1")
        private String two;

        public String getMin() {
            return min;
        }

        public String getMax() {
            return max;
        }

        public String getStep() {
            return step;
        }

        public String getUnit() {
            return unit;
        }

        public String getOne() {
            return one;
        }

        public String getTwo() {
            return two;
        }
    }
}
