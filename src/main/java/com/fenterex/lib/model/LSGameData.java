/*
 * Holds one data-collection event as a JSONObject subclass whose own entries are the event fields,
 * so the object itself is the payload that toJSONObject hands back. Values enter through the
 * thirteen-argument constructor, through the nested Build class, or by copying another JSONObject;
 * the last two both end in that same constructor. Every key is produced at run time by
 * NativeBridge.decodeString, and each getter reads its value back from the map with opt, optInt or
 * optString rather than from a stored field. The three EVENT constants are int codes that callers
 * can pass as eid.
 */
package com.fenterex.lib.model;

import androidx.annotation.Nullable;

import com.nativebridge.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据收集载体提交的基类
 */
@Deprecated
public class LSGameData extends JSONObject {
    public static final int EVENT_CREATE_ROLEINFO = 31;
    public static final int EVENT_ENTER_ROLEINFO = 32;
    public static final int EVENT_UPDATE_ROLEINFO = 35;

    /**
     * Writes each argument under its decoded key by chaining JSONObject.put, which returns this.
     * Android's put removes the mapping when the value is null, so a null argument leaves its key
     * absent rather than storing null.
     */
    public LSGameData(int eid, String dsid, String dsname, String drid, String drname, String drlevel, String drbalance, String drvip, String dcountry, String dparty, String rolectime, String rolelevelmtime, Object dext) {
        try {
            this.put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), eid)
                    .put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), dsid)
                    .put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), dsname)
                    .put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), drid)
                    .put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), drname)
                    .put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), drlevel)
                    .put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), drbalance)
                    .put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), drvip)
                    .put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), dcountry)
                    .put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), dparty)
                    .put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), rolectime)
                    .put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), rolelevelmtime)
                    .put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), dext);
        } catch (JSONException e) {
            // A failing put is only printed and construction still completes. Every put after the
            // failing one in the chain is skipped, which leaves a partly filled object.
            e.printStackTrace();
        }
    }

    /**
     * Reads each decoded key from the source and passes the values to the main constructor in the
     * same order. Only eid uses getInt, so a missing or non-numeric eid throws JSONException to
     * the caller; a numeric string such as "31" is coerced to 31. The string fields use optString,
     * some with a decoded fallback and some with the empty-string default. dext uses opt and may
     * be null, in which case it stays absent.
     */
    public LSGameData(JSONObject jsonObject) throws JSONException {
        this(jsonObject.getInt(NativeBridge.decodeString(new byte[]{}, new byte[]{})),
                jsonObject.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}), NativeBridge.decodeString(new byte[]{}, new byte[]{})),
                jsonObject.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{})),
                jsonObject.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}), NativeBridge.decodeString(new byte[]{}, new byte[]{})),
                jsonObject.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{})),
                jsonObject.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}), NativeBridge.decodeString(new byte[]{}, new byte[]{})),
                jsonObject.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}), NativeBridge.decodeString(new byte[]{}, new byte[]{})),
                jsonObject.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}), NativeBridge.decodeString(new byte[]{}, new byte[]{})),
                jsonObject.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{})),
                jsonObject.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{})),
                jsonObject.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}), NativeBridge.decodeString(new byte[]{}, new byte[]{})),
                jsonObject.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}), NativeBridge.decodeString(new byte[]{}, new byte[]{})),
                jsonObject.opt(NativeBridge.decodeString(new byte[]{}, new byte[]{}))

        );
    }

    /**
     * Getters read straight from the JSON map, so they reflect any later put on this object. This
     * one uses optString without a fallback and returns an empty string when the key is absent.
     */
    public String getDcountry() {
        return this.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns whatever object was stored, or null when the key is absent.
     */
    @Nullable
    public Object getDext() {
        return this.opt(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
    }

    public String getDparty() {
        return this.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
    }

    /**
     * Falls back to a decoded string when the key is absent, unlike getDrname and getDsname, which
     * fall back to an empty string.
     */
    public String getDrbalance() {
        return this.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}), NativeBridge.decodeString(new byte[]{}, new byte[]{}));
    }

    public String getDrid() {
        return this.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}), NativeBridge.decodeString(new byte[]{}, new byte[]{}));
    }

    public String getDrlevel() {
        return this.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}), NativeBridge.decodeString(new byte[]{}, new byte[]{}));
    }

    public String getDrname() {
        return this.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
    }

    public String getDrvip() {
        return this.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}), NativeBridge.decodeString(new byte[]{}, new byte[]{}));
    }

    public String getDsid() {
        return this.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}), NativeBridge.decodeString(new byte[]{}, new byte[]{}));
    }

    public String getDsname() {
        return this.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
    }

    /**
     * optInt returns 0 when the key is absent or cannot be converted; a stored string "35" would
     * come back as 35.
     */
    public int getEid() {
        return this.optInt(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
    }

    public String getRolectime() {
        return this.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}), NativeBridge.decodeString(new byte[]{}, new byte[]{}));
    }

    public String getRolelevelmtime() {
        return this.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}), NativeBridge.decodeString(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns this same instance rather than a copy, so changes made through the result also
     * change this event.
     */
    public JSONObject toJSONObject() {
        return this;
    }

    /**
     * 快捷创建载体的方式 builder
     * 需要设置的统一由此构建
     */
    public static class Build {
        /**
         * Builder fields start at Java defaults: eid is 0 and every other field is null. Unset
         * fields are passed to the constructor as null, whose put then leaves those keys out.
         */
        private int eid;
        private String dsid;
        private String dsname;
        private String drid;
        private String drname;
        private String drlevel;
        private String drbalance;
        private String drvip;
        private String dcountry;
        private String dparty;
        private String rolectime;
        private String rolelevelmtime;
        private Object dext;

        /**
         * Each call creates a new LSGameData from the current field values. One builder can
         * therefore produce several events, and later setter calls do not touch events already
         * built.
         */
        public LSGameData build() {
            return new LSGameData(eid, dsid, dsname, drid, drname, drlevel, drbalance, drvip, dcountry, dparty, rolectime, rolelevelmtime, dext);
        }

        /**
         * Setters do no validation and return this for chaining; the last call for a field wins.
         */
        public Build setDcountry(String dcountry) {
            this.dcountry = dcountry;
            return this;
        }

        public Build setDext(Object dext) {
            this.dext = dext;
            return this;
        }

        public Build setDparty(String dparty) {
            this.dparty = dparty;
            return this;
        }

        public Build setDrbalance(String drbalance) {
            this.drbalance = drbalance;
            return this;
        }

        public Build setDrid(String drid) {
            this.drid = drid;
            return this;
        }

        public Build setDrlevel(String drlevel) {
            this.drlevel = drlevel;
            return this;
        }

        public Build setDrname(String drname) {
            this.drname = drname;
            return this;
        }

        public Build setDrvip(String drvip) {
            this.drvip = drvip;
            return this;
        }

        public Build setDsid(String dsid) {
            this.dsid = dsid;
            return this;
        }

        public Build setDsname(String dsname) {
            this.dsname = dsname;
            return this;
        }

        /**
         * eid is the builder's only int field; EVENT_CREATE_ROLEINFO and the other constants fit
         * here directly.
         */
        public Build setEid(int eid) {
            this.eid = eid;
            return this;
        }

        public Build setRolectime(String rolectime) {
            this.rolectime = rolectime;
            return this;
        }

        /**
         * Like the other string setters, passing null is allowed and leaves this key out of the
         * built event.
         */
        public Build setRolelevelmtime(String rolelevelmtime) {
            this.rolelevelmtime = rolelevelmtime;
            return this;
        }
    }

}
