/*
 * Gson target for one page of rooms, read from the "items" key. Each row has the fields of a
 * room's details through RoomDetailsBean.
 */
package com.zensavex.bean;

import java.util.List;

/**
 * 房间列表 (/living/home/room/query)
 */
public class RoomManageList {
    private int total;
    private int pageNo;
    private int pageSize;
    private List<ItemsBean> items;

    public int getTotal() {
        return total;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * 房间, 与房间详情同一结构
     */
    public static class ItemsBean extends RoomDetailsBean {
    }
}
