package com.zensavex.bean;

/**
 * 接口返回的基本结构 {resultCode, resultMsg, data}
 * "00000" 成功, "00011" 登录成功, "10000" 登录失败, "00013" 登录过期
 */
public class BaseBean<T> {
    private String resultCode;
    private String resultMsg;
    private T data;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public T getData() {
        return data;
    }
}
