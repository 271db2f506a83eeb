/*
 * Models one role-related log event, such as creating a role, entering, battling or levelling up,
 * identified by an event id that the parent LSLogActionData stores. The fields are filled either
 * one by one through chained setters or all at once from a JSONObject by the second constructor.
 * toJSONObject builds the upload payload, with keys returned by XpJni.oOoOo00Oo0Oo, and leaves out
 * strings that are null or empty and numbers that are zero. toLSEventData copies the event id and
 * a subset of the fields into an EventData.
 */
package com.galrelia.sdk.bean;

import com.galrelia.sdk.model.EventData;
import com.xingpan.sdk.XpJni;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleEvent extends LSLogActionData {

    /**
     * 创建角色
     */
    public static final int LOG_EID_CREATE = 400;
    /**
     * 角色进入
     */
    public static final int LOG_EID_ENTER = 401;
    /**
     * 功能战斗
     */
    public static final int LOG_EID_BATTLE = 402;
    /**
     * 角色入团
     */
    public static final int LOG_EID_PARTY = 403;
    /**
     * 角色加好友
     */
    public static final int LOG_EID_FRIEND = 404;
    /**
     * 角色升级
     */
    public static final int LOG_EID_ROLE = 405;
    /**
     * 区服ID
     */
    private String dsid;
    /**
     * 区服名称
     */
    private String dsname;
    /**
     * 角色ID
     */
    private String drid;
    /**
     * 角色名称
     */
    private String drname;
    /**
     * 角色等级
     */
    private String drlevel;
    /**
     * 用户当前的金币和元宝数量
     */
    private String drmoney;
    /**
     * 用户VIP等级
     */
    private String drvip;
    /**
     * 职业
     */
    private String djob;
    /**
     * 帮派
     */
    private String dparty;
    /**
     * 角色创建时间（事件时间），毫秒级时间戳
     */
    private long drce;
    /**
     * 战力
     */
    private String drate;
    /**
     * 事件内容参数
     */
    private String dptxt;
    /**
     * 该角色当前好友数量
     */
    private String drfriend;
    /**
     * 扩展字段
     */
    private JSONObject dext;
    /**
     * No range is checked; toJSONObject treats 0 the same as unset and leaves it out of the
     * output.
     */
    private int dst;
    /**
     * 填数字类型
     */
    private int type;
    /**
     * Serialized by toJSONObject but not among the values that toLSEventData passes to EventData.
     */
    private String dbattle;

    /**
     * Sets only the event id; every other field stays null or 0 until a setter runs. The id is not
     * checked against the LOG_EID constants, so any int is accepted.
     */
    public RoleEvent(int eid) {
        super(eid);
    }

    /**
     * The org.json opt getters don't throw on a missing key: a missing string becomes "", a
     * missing int or long becomes 0 and a missing object becomes null. Because toJSONObject drops
     * empty strings and zero numbers, a key that is missing here stays absent in the output. A
     * null extension throws NullPointerException at the first call.
     */
    public RoleEvent(JSONObject extension) {
        // The event id is read first because this(...) must be the constructor's first statement;
        // a missing key gives eid 0.
        this(extension.optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        setDsid(extension.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        setDsname(extension.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        setDrid(extension.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        setDrname(extension.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        setDrlevel(extension.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        setDrmoney(extension.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        setDrvip(extension.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        setDjob(extension.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        setDparty(extension.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        // optLong also converts numeric text, so a timestamp stored as a string still reaches
        // drce; non-numeric text gives 0.
        setDrce(extension.optLong(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        setType(extension.optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        setDbattle(extension.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        setDrate(extension.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        setDst(extension.optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        setDptxt(extension.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        setDrfriend(extension.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        // setDext returns void, so it is called on its own rather than chained; a missing value,
        // or one that is not an object, leaves dext null.
        setDext(extension.optJSONObject(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));

    }

    public String getDbattle() {
        return dbattle;
    }

    public JSONObject getDext() {
        return dext;
    }

    public String getDjob() {
        return djob;
    }

    public String getDparty() {
        return dparty;
    }

    public String getDptxt() {
        return dptxt;
    }

    public String getDrate() {
        return drate;
    }

    public long getDrce() {
        return drce;
    }

    public String getDrfriend() {
        return drfriend;
    }

    /**
     * 获取角色ID
     *
     * @return 角色ID
     */

    public String getDrid() {
        return drid;
    }

    /**
     * 获取角色等级
     *
     * @return 角色等级
     */

    public String getDrlevel() {
        return drlevel;
    }

    /**
     * 金币和元宝数量
     *
     * @return 返回用户当前的金币和元宝数量，String类型
     */

    public String getDrmoney() {
        return drmoney;
    }

    /**
     * 获取角色名称
     *
     * @return 角色名称
     */

    public String getDrname() {
        return drname;
    }

    /**
     * 获取用户VIP等级
     *
     * @return 用户VIP等级
     */

    public String getDrvip() {
        return drvip;
    }

    /**
     * 获取区服ID
     *
     * @return 区服ID
     */

    public String getDsid() {
        return dsid;
    }

    /**
     * 获取区服名称
     *
     * @return 区服名称
     */

    public String getDsname() {
        return dsname;
    }

    public int getDst() {
        return dst;
    }

    /**
     * 获取数字类型
     *
     * @return 数字类型
     */
    public int getType() {
        return type;
    }

    /**
     * @param dbattle 本次战斗类型
     * @return 当前对象
     */
    public RoleEvent setDbattle(String dbattle) {
        this.dbattle = dbattle;
        return this;
    }

    /**
     * 扩展字段
     *
     * @param dext 扩展json对象
     */

    public void setDext(JSONObject dext) {
        this.dext = dext;
    }

    /**
     * 设置职业
     * @param djob 当前角色职业
     * @return 当前对象
     */
    public RoleEvent setDjob(String djob) {
        this.djob = djob;
        return this;
    }

    /**
     * 帮派
     *
     * @param dparty 帮派ID
     * @return 当前对象
     */
    public RoleEvent setDparty(String dparty) {
        this.dparty = dparty;
        return this;
    }

    /**
     * 事件内容参数
     *
     * @param dptxt 需要设置的文本
     * @return 当前对象
     */
    public RoleEvent setDptxt(String dptxt) {
        this.dptxt = dptxt;
        return this;
    }

    /**
     * 当前战力
     *
     * @param drate 用字符串
     * @return 当前对象
     */
    public RoleEvent setDrate(String drate) {
        this.drate = drate;
        return this;
    }

    /**
     * 设置角色创建时间（事件时间）
     *
     * @param drce 角色创建时间（事件时间），毫秒级时间戳
     * @return 对象本身
     */
    public RoleEvent setDrce(long drce) {
        this.drce = drce;
        return this;
    }

    /**
     * 设置角色创建时间（事件时间）
     * @param drce 角色创建时间（事件时间），毫秒级时间戳 文本形式
     * @return 当前对象
     */
    @Deprecated
    public RoleEvent setDrce(String drce) {
        // Long.parseLong throws NumberFormatException for null, empty or non-numeric text and
        // leaves drce unchanged; "1500" stores 1500L.
        this.drce = Long.parseLong(drce);
        return this;
    }

    /**
     * 该角色当前好友数量
     *
     * @param drfriend 该角色当前好友数量，String类型
     * @return 对象本身
     */
    public RoleEvent setDrfriend(String drfriend) {
        this.drfriend = drfriend;
        return this;
    }

    /**
     * 设置角色ID
     * @param drid id
     * @return 当前对象
     */
    public RoleEvent setDrid(String drid) {
        this.drid = drid;
        return this;
    }

    /**
     * 设置角色等级
     *
     * @param drlevel 当前角色等级，String类型
     * @return 对象本身
     */
    public RoleEvent setDrlevel(String drlevel) {
        this.drlevel = drlevel;
        return this;
    }

    /**
     * 用户当前的金币和元宝数量
     * @param drmoney 用户当前的金币和元宝数量，String类型
     * @return 当前对象
     */
    public RoleEvent setDrmoney(String drmoney) {
        this.drmoney = drmoney;
        return this;
    }

    /**
     * 设置角色名称
     * @param drname 当前角色名，String类型
     * @return 当前对象
     */

    public RoleEvent setDrname(String drname) {
        this.drname = drname;
        return this;
    }

    /**
     * 用户VIP等级
     *
     * @param drvip 用户VIP等级，String类型
     * @return 当前对象
     */
    public RoleEvent setDrvip(String drvip) {
        this.drvip = drvip;
        return this;
    }

    public RoleEvent setDsid(String dsid) {
        this.dsid = dsid;
        return this;
    }

    /**
     * 设置区服名称
     * @param dsname 当前玩家所在区服名称，String
     * @return 当前对象
     */

    public RoleEvent setDsname(String dsname) {
        this.dsname = dsname;
        return this;
    }

    /**
     * @param dst 数字
     * @return 当前对象
     */
    public RoleEvent setDst(int dst) {
        this.dst = dst;
        return this;
    }

    /**
     * 日志事件id参考
     * @param eid id参考 创建角色:400 角色进入:401 功能战斗:402 角色入团:403 角色加好友:404 角色升级:405
     * @return 当前对象
     */

    @Override
    public RoleEvent setEid(int eid) {
        // Overridden only to narrow the return type, so a chain such as new
        // RoleEvent(400).setEid(401).setDrid("7") keeps access to RoleEvent's setters; the value
        // itself is stored in the parent.
        super.setEid(eid);
        return this;
    }

    /**
     * 填数字类型
     *
     * @param type 设置类型
     * @return 当前对象
     */
    public RoleEvent setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Each string passes through nullIfEmpty and then putOpt, which skips a null value, so
            // both null and "" are left out: dsid "" is omitted, while dsid "12" is written as
            // "12". putOpt returns the same object, which lets the calls chain. This method writes
            // neither eid nor dext.
            jsonObject.putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), LSLogActionData.nullIfEmpty(dsid))
                    .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), LSLogActionData.nullIfEmpty(dsname))
                    .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), LSLogActionData.nullIfEmpty(drid))
                    .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), LSLogActionData.nullIfEmpty(drname))
                    .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), LSLogActionData.nullIfEmpty(drlevel))
                    .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), LSLogActionData.nullIfEmpty(drmoney))
                    .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), LSLogActionData.nullIfEmpty(drvip))
                    .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), LSLogActionData.nullIfEmpty(djob))
                    .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), LSLogActionData.nullIfEmpty(dparty))
                    .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), LSLogActionData.nullIfEmpty(dbattle))
                    .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), LSLogActionData.nullIfEmpty(drate))
                    .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), LSLogActionData.nullIfEmpty(dptxt))
                    .putOpt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), LSLogActionData.nullIfEmpty(drfriend));
            //非0值才上传
            if (drce != 0L) {
                // Zero is the unset default for drce, dst and type, so each is added with put only
                // when it is non-zero; with drce 0, dst 3 and type 0, only the dst entry is added.
                jsonObject.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), drce);
            }
            //非0值才上传
            if (dst != 0) {
                jsonObject.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), dst);
            }
            //非0值才上传
            if (type != 0) {
                jsonObject.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), type);
            }
        } catch (JSONException e) {
            // A JSONException from any put keeps the entries added before it; the stack trace is
            // printed and the partly filled object is returned instead of the exception
            // propagating.
            e.printStackTrace();
        }
        // Never null; when every field is unset the result is an empty JSONObject.
        return jsonObject;
    }

    /**
     * 转换为 EventData 数据类型
     */
    public EventData toLSEventData() {
        // Values go through the getters unchanged, so unlike in toJSONObject, empty strings are
        // not turned into null here. The argument order must match the EventData constructor.
        // dbattle, drate, dptxt, drfriend, dst and type are not passed.
        return new EventData(getEid(), getDsid(), getDsname(), getDrid(), getDrname(), getDrlevel(),
                getDrmoney(), getDrvip(), getDjob(), getDparty(), getDrce(), getDext());
    }
}
