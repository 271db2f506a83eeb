/*
 * Holds up to fifteen optional string values for one action log entry and turns them into a JSON
 * object. The constructor passes 201 to the LSLogActionData constructor. Callers fill the values
 * through chained setters. toJSONObject reads all fifteen fields into a fresh object on each call,
 * so setter calls made later show up in the next conversion.
 */
package com.fenterex;

import com.galrelia.sdk.bean.LSLogActionData;
import com.codec.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionLogReport extends LSLogActionData {

    /**
     * Returns this after delegating, but the declared return type is LSLogActionData, so a chain
     * that starts with setEid needs a cast before it can reach the setItem methods.
     */
    @Override
    public LSLogActionData setEid(int eid) {
        super.setEid(eid);
        return this;
    }

    /**
     * Each field stays null until its setter is called, and within this class only toJSONObject
     * reads them.
     */
    private String item05;
    private String item14;
    private String item08;
    private String item07;
    private String item06;
    private String item04;
    private String item12;
    private String item11;
    private String item02;
    private String item01;
    private String item09;
    private String item03;
    private String item10;
    private String item13;
    private String item15;

    public ActionLogReport() {
        super(201);
    }

    @Override
    public JSONObject toJSONObject() {
        // Keys are produced by StringDecoder on every call, and values pass through nullIfEmpty
        // first; putOpt adds an entry only when both key and value are non-null, so a value that
        // comes back null is left out rather than stored as JSON null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(StringDecoder.decodeString(new byte[]{}, new byte[]{}), nullIfEmpty(item01))
                    .putOpt(StringDecoder.decodeString(new byte[]{}, new byte[]{}), nullIfEmpty(item02))
                    .putOpt(StringDecoder.decodeString(new byte[]{}, new byte[]{}), nullIfEmpty(item03))
                    .putOpt(StringDecoder.decodeString(new byte[]{}, new byte[]{}), nullIfEmpty(item04))
                    .putOpt(StringDecoder.decodeString(new byte[]{}, new byte[]{}), nullIfEmpty(item05))
                    .putOpt(StringDecoder.decodeString(new byte[]{}, new byte[]{}), nullIfEmpty(item06))
                    .putOpt(StringDecoder.decodeString(new byte[]{}, new byte[]{}), nullIfEmpty(item07))
                    .putOpt(StringDecoder.decodeString(new byte[]{}, new byte[]{}), nullIfEmpty(item08))
                    .putOpt(StringDecoder.decodeString(new byte[]{}, new byte[]{}), nullIfEmpty(item09))
                    .putOpt(StringDecoder.decodeString(new byte[]{}, new byte[]{}), nullIfEmpty(item10))
                    .putOpt(StringDecoder.decodeString(new byte[]{}, new byte[]{}), nullIfEmpty(item11))
                    .putOpt(StringDecoder.decodeString(new byte[]{}, new byte[]{}), nullIfEmpty(item12))
                    .putOpt(StringDecoder.decodeString(new byte[]{}, new byte[]{}), nullIfEmpty(item13))
                    .putOpt(StringDecoder.decodeString(new byte[]{}, new byte[]{}), nullIfEmpty(item14))
                    .putOpt(StringDecoder.decodeString(new byte[]{}, new byte[]{}), nullIfEmpty(item15));
        } catch (JSONException e) {
            // A JSONException stops the chain at the failing put, so the returned object keeps
            // only the entries added before it and the caller gets no sign of the failure.
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Each setter stores the value as given, with no trimming or checks, and returns this so that
     * calls can be chained in any order.
     */
    public ActionLogReport setItem15(String item15) {
        this.item15 = item15;
        return this;
    }

    public ActionLogReport setItem13(String item13) {
        this.item13 = item13;
        return this;
    }

    public ActionLogReport setItem06(String item06) {
        this.item06 = item06;
        return this;
    }

    public ActionLogReport setItem05(String item05) {
        this.item05 = item05;
        return this;
    }

    public ActionLogReport setItem10(String item10) {
        this.item10 = item10;
        return this;
    }

    public ActionLogReport setItem11(String item11) {
        this.item11 = item11;
        return this;
    }

    public ActionLogReport setItem09(String item09) {
        this.item09 = item09;
        return this;
    }

    public ActionLogReport setItem12(String item12) {
        this.item12 = item12;
        return this;
    }

    public ActionLogReport setItem01(String item01) {
        this.item01 = item01;
        return this;
    }

    public ActionLogReport setItem08(String item08) {
        this.item08 = item08;
        return this;
    }

    public ActionLogReport setItem07(String item07) {
        this.item07 = item07;
        return this;
    }

    public ActionLogReport setItem14(String item14) {
        this.item14 = item14;
        return this;
    }

    public ActionLogReport setItem02(String item02) {
        this.item02 = item02;
        return this;
    }

    public ActionLogReport setItem04(String item04) {
        this.item04 = item04;
        return this;
    }

    public ActionLogReport setItem03(String item03) {
        this.item03 = item03;
        return this;
    }
}
