package com.galrelia.sdk.bean;

import org.json.JSONObject;

/**
 * 数据上报事件的基类
 */
public abstract class LSLogActionData {

    private int eid;

    private LSLogActionData() {
    }

    /**
     * @param eid 日志事件id
     */
    public LSLogActionData(int eid) {
        this.eid = eid;
    }

    /**
     * 将没有值或为空字符串的字符串转为空值
     * @param value 传入需判断的字符串
     * @return 如果字符串为空值或空字符串，则返回null
     */
    public static String nullIfEmpty(String value) {
        return value == null || value.length() == 0 ? null : value;
    }

    public int getEid() {
        return eid;
    }

    /**
     * @param eid 日志事件id
     * @return 当前对象
     */
    public LSLogActionData setEid(int eid) {
        this.eid = eid;
        return this;
    }

    public abstract JSONObject toJSONObject();
}
