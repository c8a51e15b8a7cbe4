/*
 * Gson target for one page of the home list. It holds the paging numbers as sent and the homes on
 * the page, and each home has the same fields as a home's details through HomeDetailsBean.
 */
package com.zensavex.bean;

import java.util.List;

/**
 * 家庭列表 (/living/home/query)
 */
public class BaseHomeList {
    private int total;
    private int pageNo;
    private int pageSize;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 家庭, 与家庭详情同一结构
     */
    public static class DataBean extends HomeDetailsBean {
    }
}
