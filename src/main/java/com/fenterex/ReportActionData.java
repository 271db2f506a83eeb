/*
 * A log action of type 205 whose optional label, code and duration are serialized as JSON by
 * toJSONObject. The setters return this, so values can be chained before the action is reported.
 */
package com.fenterex;

import com.galrelia.sdk.bean.LSLogActionData;
import com.decoder.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActionData extends LSLogActionData {
    private String label;
    private int code;
    private long duration;

    @Override
    public JSONObject toJSONObject() {
        JSONObject jObj = new JSONObject();
        try {
            // putOpt skips the key when the value is null, and code and duration are left out when
            // they are zero.
            jObj.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), LSLogActionData.nullIfEmpty(label));
            if (code != 0) {
                jObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            }
            if (duration != 0L) {
                jObj.put(StringDecoder.decode(new byte[]{},new byte[]{}), duration);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObj;
    }

    public ReportActionData() {
        super(205);
    }

    public ReportActionData setLabel(String label) {
        this.label = label;
        return this;
    }

    public ReportActionData setCode(int code) {
        this.code = code;
        return this;
    }

    public ReportActionData setDuration(long duration) {
        this.duration = duration;
        return this;
    }
}
