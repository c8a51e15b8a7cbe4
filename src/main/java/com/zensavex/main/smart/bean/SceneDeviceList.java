/*
 * Wraps the list of devices available to scenes: a total count and the ActionDevice entries.
 * ActionDevice carries identity (iotId, productKey, deviceName) and display data (nickName,
 * image), is Serializable, and has setters for every field.
 */
package com.zensavex.main.smart.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可用于场景的设备 (/scene/thing/list)
 */
public class SceneDeviceList {
    /**
     * A primitive, so an absent total reads as 0; nothing ties it to the size of data.
     */
    private int total;
    /**
     * Left null unless filled by deserialization, since it has no initializer or setter.
     */
    private List<ActionDevice> data;

    public int getTotal() {
        return total;
    }

    public List<ActionDevice> getData() {
        return data;
    }

    public static class ActionDevice implements Serializable {
        private String iotId;
        private String deviceName;
        private String productKey;
        private String nickName;
        private String image;

        public String getIotId() {
            return iotId;
        }

        public void setIotId(String iotId) {
            this.iotId = iotId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getProductKey() {
            return productKey;
        }

        public void setProductKey(String productKey) {
            this.productKey = productKey;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
