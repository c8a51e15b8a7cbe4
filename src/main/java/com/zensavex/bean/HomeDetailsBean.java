/*
 * Holds one home's details: id, name, the caller's role, whether it is the current home, room and
 * device counts, and creation time. Every field is a String or wrapper type, so an unset field
 * reads as null, not false or 0. Callers that unbox getCurrentHome, the counts or getCreateMillis
 * into primitives must check for null first.
 */
package com.zensavex.bean;

/**
 * 家庭详情
 */
public class HomeDetailsBean {

        private String homeId;        //家庭据绑定空间Id
        private String name; //家庭名称
        /**
         * Stored and returned as given; no set of allowed roles is checked here.
         */
        private String myRole;
        private Boolean currentHome;
        private Integer roomCnt;  //当前家庭房间总数
        /**
         * Set independently of deviceOnlineCnt, so nothing here keeps the online count at or below
         * this total.
         */
        private Integer deviceCnt;
        private Integer deviceOnlineCnt;
        private Long createMillis; //空间创建时间

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMyRole() {
        return myRole;
    }

    public void setMyRole(String myRole) {
        this.myRole = myRole;
    }

    public Boolean getCurrentHome() {
        return currentHome;
    }

    public void setCurrentHome(Boolean currentHome) {
        this.currentHome = currentHome;
    }

    public Integer getRoomCnt() {
        return roomCnt;
    }

    public void setRoomCnt(Integer roomCnt) {
        this.roomCnt = roomCnt;
    }

    public Integer getDeviceCnt() {
        return deviceCnt;
    }

    public void setDeviceCnt(Integer deviceCnt) {
        this.deviceCnt = deviceCnt;
    }

    public Integer getDeviceOnlineCnt() {
        return deviceOnlineCnt;
    }

    public void setDeviceOnlineCnt(Integer deviceOnlineCnt) {
        this.deviceOnlineCnt = deviceOnlineCnt;
    }

    public Long getCreateMillis() {
        return createMillis;
    }

    public void setCreateMillis(Long createMillis) {
        this.createMillis = createMillis;
    }
}
