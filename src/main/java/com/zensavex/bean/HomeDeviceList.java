/*
 * Gson target for one page of devices in a home or in a room. The two endpoints name the list
 * differently, and the SerializedName alternate lets this one class read both.
 */
package com.zensavex.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 家庭 / 房间设备列表 (/living/home/device/query, /living/home/room/device/query)
 */
public class HomeDeviceList {
    private int total;
    private int pageNo;
    private int pageSize;
    /**
     * Gson reads the list from "data", or from "items" when "data" is absent. If both keys appear,
     * the one that comes last in the JSON wins.
     */
    @SerializedName(value = "data", alternate = "items")
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One device row. Every field is filled straight from the response and exposed only through
     * getters.
     */
    public static class DataBean {
        private String iotId;
        private String deviceName;
        private String nickName;
        private String productName;
        private String productImage;
        private String productKey;
        private String netType;
        private String thingType;
        //1 在线
        private int status;

        public String getIotId() {
            return iotId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getProductKey() {
            return productKey;
        }

        public String getNetType() {
            return netType;
        }

        public String getThingType() {
            return thingType;
        }

        public int getStatus() {
            return status;
        }
    }
}
