package com.galrelia.sdk.core;

/**
 * 浮标状态回调
 */
public interface IconCallback {
    //图标状态
    int ICON_SHOW = 1;  //显示
    int ICON_HIDE = 0;  //隐藏
    //小红点状态
    int RED_POINT_SHOW = 11;  //显示
    int RED_POINT_HIDE = 10;  //隐藏

    void callback(int status);
}
