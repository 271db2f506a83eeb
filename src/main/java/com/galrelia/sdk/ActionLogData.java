package com.galrelia.sdk;

import com.galrelia.sdk.bean.LSLogActionData;
import com.xingpan.sdk.XpJni;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionLogData extends LSLogActionData {

    private int type;
    private String content;
    private long timestamp;

    public ActionLogData() {
        super(205);
    }

    @Override
    public final JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), LSLogActionData.nullIfEmpty(content));
            if (type != 0) {
                json.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), type);
            }
            if (timestamp != 0L) {
                json.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), timestamp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public final ActionLogData setType(int type) {
        this.type = type;
        return this;
    }

    public final ActionLogData setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public final ActionLogData setContent(String content) {
        this.content = content;
        return this;
    }
}
