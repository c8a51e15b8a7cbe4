/*
 * Holds one scene action as a uri plus a Param block; a new Action starts with the device
 * set-property uri until setUri replaces it. Param has fields for a device property write (iotId,
 * propertyName, propertyValue, delay) and for a scene reference (sceneId), and both classes
 * implement Serializable.
 */
package com.zensavex.main.smart.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 场景动作: 设置设备属性 (默认) 或触发场景
 */
public class Action implements Serializable {
    private String uri = "action/device/setProperty";
    /**
     * Null until setParams is called.
     */
    private Param params;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Param getParams() {
        return params;
    }

    public void setParams(Param params) {
        this.params = params;
    }

    public static class Param implements Serializable {
        private String iotId;
        private String propertyName;
        /**
         * Boxed types let an unset value stay null instead of defaulting to 0.
         */
        private Integer propertyValue;
        private Integer delayedExecutionSeconds;
        private String sceneId;
        //属性名称, 动作名称: 只用于界面显示
        private String name;
        private String action;

        public String getIotId() {
            return iotId;
        }

        public void setIotId(String iotId) {
            this.iotId = iotId;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public Integer getPropertyValue() {
            return propertyValue;
        }

        public void setPropertyValue(Integer propertyValue) {
            this.propertyValue = propertyValue;
        }

        public Integer getDelayedExecutionSeconds() {
            return delayedExecutionSeconds;
        }

        public void setDelayedExecutionSeconds(Integer delayedExecutionSeconds) {
            this.delayedExecutionSeconds = delayedExecutionSeconds;
        }

        public String getSceneId() {
            return sceneId;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        /**
         * fastjson skips this getter when serializing, so name never reaches the JSON output,
         * while setName still fills it on deserialization or local use.
         */
        @JSONField(serialize = false)
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Excluded from serialization in the same way as name, so action exists only on the
         * object.
         */
        @JSONField(serialize = false)
        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }
}
