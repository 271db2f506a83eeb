/*
 * Packs role and server parameters for analytics events into a JSONObject subclass, so each
 * EventData is itself the payload and toJSONObject hands back the same instance. Each constructor
 * writes values under keys returned by XpJni.oOoOo00Oo0Oo. The JSONObject-based constructor reads
 * those keys back and passes them to the long-timestamp constructor, and each getter reads one key
 * with optInt, optString, optLong or opt. The nested Build class collects values through chained
 * setters, and build() calls the primary constructor and then puts six more fields onto the
 * result. The int constants are event ids and log EIDs meant for the eid argument.
 */
package com.galrelia.sdk.model;

import com.xingpan.sdk.XpJni;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件统计参数封装类
 */
public class EventData extends JSONObject {

    /**
     * 创建角色事件
     */
    public static final int EVENT_CREATE_ROLEINFO = 31;
    /**
     * 登录角色事件
     */
    public static final int EVENT_ENTER_ROLEINFO = 32;
    /**
     * 更新角色事件
     */
    public static final int EVENT_UPDATE_ROLEINFO = 35;
    /**
     * 支付并记录到dmp事件
     */
    public static final int EVENT_PAY_DMP = 27;
    /**
     * 退出游戏
     */
    public static final int EVENT_EXIT = 41;

    /**
     * 战斗事件EID
     */
    public static final int LOG_EID_BATTLE = 402;
    /**
     * 帮派事件EID
     */
    public static final int LOG_EID_PARTY = 403;
    /**
     * 好友事件EID
     */
    public static final int LOG_EID_FRIEND = 404;
    /**
     * 角色事件EID
     */
    public static final int LOG_EID_ROLE = 405;


    /**
     * Primary constructor, which the other non-deprecated constructors and Build.build() all end
     * in. The puts are chained because JSONObject.put returns the same object, and rolectime is
     * stored as a JSON number rather than a string.
     */
    public EventData(int eid, String dsid, String dsname,
                     String drid, String drname, String drlevel, String drbalance,
                     String drvip, String dcountry, String dparty, long rolectime,
                     JSONObject dext) {
        // If one put in the chain throws JSONException, the puts after it never run, so the object
        // keeps only the keys written before the failure.
        try {
            // With org.json, putting a null value removes that key instead of storing null, so
            // null arguments simply leave their keys absent.
            put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), eid)
                    .put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), dsid)
                    .put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), dsname)
                    .put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), drid)
                    .put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), drname)
                    .put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), drlevel)
                    .put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), drbalance)
                    .put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), drvip)
                    .put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), dcountry)
                    .put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), dparty)
                    .put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), rolectime)
                    .put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), dext);
        } catch (JSONException e) {
            // The exception is only printed, so the constructor still returns normally with a
            // partly filled object.
            e.printStackTrace();
        }
    }

    /**
     * 事件统计参数封装类
     *
     * @param eid             事件id
     * @param dsid            服务器ID
     * @param dsname          服务器名称
     * @param drid            角色编号
     * @param drname          角色名称
     * @param drlevel         角色等级
     * @param drbalance       玩家在游戏中当前所拥有的货币
     * @param drvip           游戏角色VIP等级
     * @param dcountry        国家
     * @param dparty          帮派信息
     * @param rolelevelmtime  角色等级提升时间
     * @param rolectime       角色创建时间
     * @param dext            扩展参数
     */
    @Deprecated
    public EventData(int eid, String dsid, String dsname,
                     String drid, String drname, String drlevel, String drbalance,
                     String drvip, String dcountry, String dparty, String rolectime,
                     String rolelevelmtime, Object dext) {
        // Deprecated variant that stores both times as strings, adds one more key for
        // rolelevelmtime, and accepts any Object for dext instead of only a JSONObject.
        try {
            put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), eid)
                    .put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), dsid)
                    .put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), dsname)
                    .put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), drid)
                    .put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), drname)
                    .put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), drlevel)
                    .put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), drbalance)
                    .put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), drvip)
                    .put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), dcountry)
                    .put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), dparty)
                    .put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), rolectime)
                    .put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), rolelevelmtime)
                    .put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), dext);
        } catch (JSONException e) {
            // As in the primary constructor, a failed put is printed and the remaining keys are
            // skipped.
            e.printStackTrace();
        }
    }

    /**
     * 事件统计参数封装类
     *
     * @param eid             事件id
     * @param dsid            服务器ID
     * @param dsname          服务器名称
     * @param drid            角色编号
     * @param drname          角色名称
     * @param drlevel         角色等级
     * @param drbalance       玩家在游戏中当前所拥有的货币
     * @param drvip           游戏角色VIP等级
     * @param dcountry        国家
     * @param dparty          帮派信息
     * @param dext            扩展参数
     */
    @Deprecated
    public EventData(int eid, String dsid, String dsname,
                     String drid, String drname, String drlevel, String drbalance,
                     String drvip, String dcountry, String dparty,
                     JSONObject dext) {
        // Delegates with 0L in the rolectime slot, so objects built this way always carry a
        // numeric creation time of zero.
        this(eid,dsid,dsname,drid,drname,drlevel,drbalance,drvip,dcountry,dparty,0L,dext);
    }

    /**
     * 从已有的json对象中读取各事件参数
     */
    public EventData(JSONObject object) throws JSONException {
        // getInt throws JSONException when the eid key is missing or not numeric, and that error
        // reaches the caller through the throws clause. Every other field uses an opt method, so a
        // missing entry becomes a fallback string, 0L, or null for dext. Only the values read here
        // are carried into the new object.
        this(object.getInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
                object.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                        XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
                object.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
                object.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                        XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
                object.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
                object.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                        XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
                object.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                        XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
                object.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                        XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
                object.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
                object.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
                object.optLong(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
                object.optJSONObject(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
    }

    /** 事件id */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Eid{}

    /**
     * 事件id
     */
    public int getEid(){
        // optInt yields 0 when the key is absent or its value cannot be read as a number.
        return optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }

    /**
     * 服务器ID
     */
    public String getDsid(){
        // The two-argument optString returns its second argument when the key is absent, instead
        // of an empty string.
        return optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }
    /**
     * 服务器名称
     */
    public String getDsname(){
        // The single-argument optString returns an empty string when the key is absent.
        return optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }


    /**
     * 角色编号
     */
    public String getDrid(){
        return optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }


    /**
     * 角色名称
     */
    public String getDrname(){
        return optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }


    /**
     * 角色等级
     */
    public String getDrlevel(){
        return optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }

    /**
     * 玩家在游戏中当前所拥有的货币
     */
    public String getDrbalance(){
        return optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }

    /**
     * 游戏角色VIP等级
     */
    public String getDrvip(){
        return optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }
    /**
     * 国家
     */
    public String getDcountry(){
        return optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }

    /**
     * 帮派信息
     */
    public String getDparty(){
        return optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }

    /**
     * 扩展参数
     */
    public Object getDext(){
        // Returns the stored value untyped, because the deprecated constructor may have stored any
        // Object here. It is null when nothing was put.
        return opt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }

    /**
     * 角色等级提升时间
     */
    @Deprecated
    public String getRolelevelmtime(){
        // optString with a fallback; it only finds a value when the deprecated string constructor
        // wrote this key.
        return optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }

    /**
     * 角色创建时间
     */
    @Deprecated
    public String getRolectime(){
        return optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }

    /**
     * optLong yields 0 when the key is absent or not numeric.
     */
    public long getDrceLong(){
        return optLong(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }

    @Deprecated
    public String getDrce(){
        // optString turns a stored number into its decimal text, so this also reads values that
        // were put as a long.
        return optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }

    /**
     * 返回当前对象本身
     */
    public JSONObject toJSONObject(){
        // No copy is made, so changes made through the returned reference also change this
        // EventData.
        return this;
    }

    /**
     * Unset fields keep Java defaults (0 for ints and the long, null for references), which
     * build() passes through unchanged. Each setter returns this so calls can be chained.
     */
    public static class Build{
        private int eid;
        /**
         * dbattle and drate are not constructor parameters; build() writes them afterwards.
         */
        private String dsid, dsname, drid, drname, drlevel, drbalance, drvip, dcountry, dparty, dbattle,drate;
        private int dst;//战场类型
        private String dptxt;
        private String drfriend;//好友角色信息
        private int type;//类型
        @Deprecated
        private String rolelevelmtime;//角色等级提升时间
        @Deprecated
        private String rolectime;//角色创建时间
        /**
         * build() passes this value in the constructor's rolectime slot, so it ends up as the
         * numeric creation-time field.
         */
        private long drce;
        private JSONObject dext;

        public Build setDbattle(String dbattle) {
            this.dbattle = dbattle;
            return this;
        }

        public Build setDrate(String drate) {
            this.drate = drate;
            return this;
        }

        public Build setDst(int dst) {
            this.dst = dst;
            return this;
        }

        public Build setDptxt(String dptxt) {
            this.dptxt = dptxt;
            return this;
        }

        public Build setDrfriend(String drfriend) {
            this.drfriend = drfriend;
            return this;
        }

        public Build setType(int type) {
            this.type = type;
            return this;
        }

        @Deprecated
        public Build setRolelevelmtime(String rolelevelmtime) {
            this.rolelevelmtime = rolelevelmtime;
            return this;
        }

        @Deprecated
        public Build setRolectime(String rolectime) {
            this.rolectime = rolectime;
            return this;
        }

        @Deprecated
        public Build setDrce(String drce) {
            // A string that is null or fails the pattern from XpJni is ignored, and the earlier
            // drce value is kept. A string that matches but overflows a long would make
            // Long.parseLong throw NumberFormatException, which is not caught here.
            if(drce!=null&&drce.matches(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))){
                this.drce = Long.parseLong(drce);
            }
            return this;
        }

        /**
         * Preferred overload that stores the long directly, without any pattern check.
         */
        public Build setDrce(long drce) {
            this.drce = drce;
            return this;
        }


        /**
         * Eid has SOURCE retention and lists no allowed values, so it only marks the intent, and
         * any int is accepted at runtime.
         */
        public Build setEid(@Eid int eid) {
            this.eid = eid;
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

        public Build setDrid(String drid) {
            this.drid = drid;
            return this;
        }

        public Build setDrname(String drname) {
            this.drname = drname;
            return this;
        }

        public Build setDrlevel(String drlevel) {
            this.drlevel = drlevel;
            return this;
        }

        public Build setDrbalance(String drbalance) {
            this.drbalance = drbalance;
            return this;
        }

        public Build setDrvip(String drvip) {
            this.drvip = drvip;
            return this;
        }

        public Build setDcountry(String dcountry) {
            this.dcountry = dcountry;
            return this;
        }

        public Build setDparty(String dparty) {
            this.dparty = dparty;
            return this;
        }

        /**
         * The JSONObject reference is kept as given and later put into the result, so later edits
         * to it appear in the built event.
         */
        public Build setDext(JSONObject dext) {
            this.dext = dext;
            return this;
        }

        /**
         * Each call creates a new EventData, so one builder can produce several events. Objects
         * such as dext are shared by reference between them.
         */
        public EventData build(){
            // Goes through the primary constructor so the twelve shared fields are written the
            // same way as for direct construction.
            EventData eventData = new EventData(eid,dsid,dsname,drid,drname,drlevel,drbalance,drvip,dcountry,dparty,drce,dext);
            try {
                // Unset string fields are null here, so their keys are dropped rather than
                // written. dst and type are always written, and they default to 0.
                eventData.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), dbattle);
                eventData.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), drate);
                eventData.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), dst);
                eventData.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), dptxt);
                eventData.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), drfriend);
                eventData.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), type);
            } catch (JSONException e) {
                // A failure is only printed, and the event is still returned without the keys that
                // were not yet written.
                e.printStackTrace();
            }
            return eventData;
        }

    }

}
