package com.zensavex.http;

/**
 * Holds the base server address used for HTTP requests.
 */
public class Url {

    /**
     * 初始服务器地址
     */
    public static String baseUrl = "https://www.wanandroid.com/";
}
