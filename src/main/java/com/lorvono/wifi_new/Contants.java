package com.lorvono.wifi_new;

/**
 * 常量
 */

public class Contants {
    //未连接状态
    public static final String WIFI_STATE_UNCONNECT = "未连接";
    //正在连接状态
    public static final String WIFI_STATE_ON_CONNECTING = "正在连接";
    //已连接状态
    public static final String WIFI_STATE_CONNECT = "已连接";

}
