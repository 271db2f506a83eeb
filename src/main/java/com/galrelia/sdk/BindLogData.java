/*
 * Log action record for a bind event, built with chained setters and serialized by toJSONObject.
 * Each setter stores one string and returns this, except setModel, which returns nothing and so
 * has to be called outside a chain. toJSONObject writes every value under a key from
 * XpJni.oOoOo00Oo0Oo, after passing it through nullIfEmpty. Because org.json's putOpt skips an
 * entry whose value is null, any field that ends up null is left out of the output rather than
 * written as null.
 */
package com.galrelia.sdk;

import com.galrelia.sdk.bean.LSLogActionData;
import com.xingpan.sdk.XpJni;

import org.json.JSONException;
import org.json.JSONObject;

public final class BindLogData
        extends LSLogActionData {

    private String phone;
    private String ip;
    private String carrier;
    private String appVersion;
    private String deviceId;
    private String imei;
    private String osVersion;
    private String source;
    private String channel;
    private String model;
    private String cardNo;
    private String bindTime;
    private String bankCode;

    public BindLogData() {
        // Every instance passes 201 to LSLogActionData, and callers have no constructor that takes
        // another value.
        super(201);
    }

    @Override
    public LSLogActionData setEid(int eid) {
        // Returns this so the call can sit in a chain. Its declared type is still LSLogActionData,
        // so chaining BindLogData setters after it needs a cast.
        super.setEid(eid);
        return this;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        // The chain stops at the first putOpt that throws, so entries after the failing one are
        // missing. The object is still returned, partly filled.
        try {
            object.putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), nullIfEmpty(phone))
                  .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), nullIfEmpty(ip))
                  .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), nullIfEmpty(carrier))
                  .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), nullIfEmpty(appVersion))
                  .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), nullIfEmpty(null))
                  .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), nullIfEmpty(null))
                  .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), nullIfEmpty(cardNo))
                  .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), nullIfEmpty(deviceId))
                  .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), nullIfEmpty(bindTime))
                  .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), nullIfEmpty(bankCode))
                  .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), nullIfEmpty(imei))
                  .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), nullIfEmpty(osVersion))
                  .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), nullIfEmpty(source))
                  .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), nullIfEmpty(channel))
                  .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), nullIfEmpty(model));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Callers always get an object, never null, even when serialization failed.
        return object;
    }


    public BindLogData setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public BindLogData setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public BindLogData setCarrier(String carrier) {
        this.carrier = carrier;
        return this;
    }

    public BindLogData setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    /**
     * @param deviceId 设备id
     */
    public BindLogData setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /**
     * @param imei 设备imei
     */
    public BindLogData setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public BindLogData setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    /**
     * @param source 来源
     */
    public BindLogData setSource(String source) {
        this.source = source;
        return this;
    }

    /**
     * @param channel 渠道
     */
    public BindLogData setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * @param model 设备型号
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * @param cardNo 银行卡号
     */
    public BindLogData setCardNo(String cardNo) {
        this.cardNo = cardNo;
        return this;
    }

    /**
     * @param bindTime 绑定时间
     */
    public BindLogData setBindTime(String bindTime) {
        this.bindTime = bindTime;
        return this;
    }

    /**
     * @param bankCode 绑定的银行代码
     */
    public BindLogData setBankCode(String bankCode) {
        this.bankCode = bankCode;
        return this;
    }
}
