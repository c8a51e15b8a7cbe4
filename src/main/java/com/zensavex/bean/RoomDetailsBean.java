/*
 * Holds one room's details: id, name, creation time, total and online device counts, and a
 * background image value. The fields are Strings or wrappers with plain accessors, so anything
 * left unset reads as null. No setter validates its value or relates it to another field.
 */
package com.zensavex.bean;

/**
 * 房间详情
 */
public class RoomDetailsBean {

        private String roomId;        //房间id
        private String name;          //房间名称
        /**
         * Long wrapper, so unboxing an unset value to long throws a NullPointerException.
         */
        private Long createMillis;    //空间创建时间
        private Integer deviceCnt;    //当前房间设备总数
        private String backgroudImage;//背景
        private Integer deviceOnlineCnt; //当前房间在线设备总数


    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getCreateMillis() {
        return createMillis;
    }

    public void setCreateMillis(Long createMillis) {
        this.createMillis = createMillis;
    }

    public Integer getDeviceCnt() {
        return deviceCnt;
    }

    public void setDeviceCnt(Integer deviceCnt) {
        this.deviceCnt = deviceCnt;
    }

    public String getBackgroudImage() {
        return backgroudImage;
    }

    public void setBackgroudImage(String backgroudImage) {
        this.backgroudImage = backgroudImage;
    }

    /**
     * Not tied to getDeviceCnt; callers computing offline devices as total minus online must
     * handle null and out-of-range values.
     */
    public Integer getDeviceOnlineCnt() {
        return deviceOnlineCnt;
    }

    public void setDeviceOnlineCnt(Integer deviceOnlineCnt) {
        this.deviceOnlineCnt = deviceOnlineCnt;
    }
}
