/*
 * Carries one role log event: an event id held by the parent class plus a set of mostly string
 * fields. It can be filled through chainable setters or read from a JSON object. It can be written
 * back out with toJSONObject or converted to an LSEventData.
 */
package com.fenterex.lib.bean;

import com.fenterex.lib.model.LSEventData;
import com.galrelia.sdk.bean.LSLogActionData;
import com.nativebridge.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleEvent extends LSLogActionData {

  /**
   * Event ids passed to the parent constructor; the class itself does not restrict eid to these
   * values.
   */
  public static final int LOG_EID_CREATE = 400;
  public static final int LOG_EID_ENTER = 401;
  public static final int LOG_EID_BATTLE = 402;
  public static final int LOG_EID_PARTY = 403;
  public static final int LOG_EID_FRIEND = 404;
  public static final int LOG_EID_ROLE = 405;
  private String dsid;
  private String dsname;
  private String drid;
  private String drname;
  private String drlevel;
  private String drmoney;
  private String drvip;
  private String djob;
  private String dparty;
  private String drate;
  private String dbattle;
  /**
   * Stored as text; the long setter converts it, so 1500 becomes "1500".
   */
  private String drce;
  private String drfriend;
  private String dptxt;
  /**
   * dst and type use 0 to mean unset, and toJSONObject writes them only when they are non-zero.
   */
  private int dst;
  private int type;
  /**
   * Holds any JSON value; toLSEventData passes it on, but toJSONObject never writes it.
   */
  private Object dext;

  public RoleEvent(int eid) {
    super(eid);
  }

  /**
   * Missing keys fall back to the org.json defaults: empty strings from optString, 0 from optInt
   * and optLong, and null from opt. A missing drce therefore becomes "0" rather than an empty
   * string.
   */
  public RoleEvent(JSONObject json) {
    // Delegates to RoleEvent(int) so the event id reaches the parent before any field is set.
    this(json.optInt(NativeBridge.decode(new byte[]{}, new byte[]{})));
    setDsid(json.optString(NativeBridge.decode(new byte[]{}, new byte[]{})));
    setDsname(json.optString(NativeBridge.decode(new byte[]{}, new byte[]{})));
    setDrid(json.optString(NativeBridge.decode(new byte[]{}, new byte[]{})));
    setDrname(json.optString(NativeBridge.decode(new byte[]{}, new byte[]{})));
    setDrlevel(json.optString(NativeBridge.decode(new byte[]{}, new byte[]{})));
    setDrmoney(json.optString(NativeBridge.decode(new byte[]{}, new byte[]{})));
    setDrvip(json.optString(NativeBridge.decode(new byte[]{}, new byte[]{})));
    setDjob(json.optString(NativeBridge.decode(new byte[]{}, new byte[]{})));
    setDparty(json.optString(NativeBridge.decode(new byte[]{}, new byte[]{})));
    setDrce(json.optLong(NativeBridge.decode(new byte[]{}, new byte[]{})));
    setType(json.optInt(NativeBridge.decode(new byte[]{}, new byte[]{})));
    setDbattle(json.optString(NativeBridge.decode(new byte[]{}, new byte[]{})));
    setDrate(json.optString(NativeBridge.decode(new byte[]{}, new byte[]{})));
    setDst(json.optInt(NativeBridge.decode(new byte[]{}, new byte[]{})));
    setDptxt(json.optString(NativeBridge.decode(new byte[]{}, new byte[]{})));
    setDrfriend(json.optString(NativeBridge.decode(new byte[]{}, new byte[]{})));
    setDext(json.opt(NativeBridge.decode(new byte[]{}, new byte[]{})));
  }

  public String getDbattle() {
    return dbattle;
  }

  public Object getDext() {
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

  public String getDrce() {
    return drce;
  }

  public String getDrfriend() {
    return drfriend;
  }

  public String getDrid() {
    return drid;
  }

  public String getDrlevel() {
    return drlevel;
  }

  public String getDrmoney() {
    return drmoney;
  }

  public String getDrname() {
    return drname;
  }

  public String getDrvip() {
    return drvip;
  }

  public String getDsid() {
    return dsid;
  }

  public String getDsname() {
    return dsname;
  }

  public int getDst() {
    return dst;
  }

  public int getType() {
    return type;
  }

  public RoleEvent setDbattle(String dbattle) {
    this.dbattle = dbattle;
    return this;
  }

  /**
   * Unlike the other setters this one returns nothing, so it cannot sit inside a setter chain.
   */
  public void setDext(Object dext) {
    this.dext = dext;
  }

  public RoleEvent setDjob(String djob) {
    this.djob = djob;
    return this;
  }

  public RoleEvent setDparty(String dparty) {
    this.dparty = dparty;
    return this;
  }

  public RoleEvent setDptxt(String dptxt) {
    this.dptxt = dptxt;
    return this;
  }

  public RoleEvent setDrate(String drate) {
    this.drate = drate;
    return this;
  }

  public RoleEvent setDrce(long drce) {
    this.drce = String.valueOf(drce);
    return this;
  }

  public RoleEvent setDrce(String drce) {
    this.drce = drce;
    return this;
  }

  public RoleEvent setDrfriend(String drfriend) {
    this.drfriend = drfriend;
    return this;
  }

  public RoleEvent setDrid(String drid) {
    this.drid = drid;
    return this;
  }

  public RoleEvent setDrlevel(String drlevel) {
    this.drlevel = drlevel;
    return this;
  }

  public RoleEvent setDrmoney(String drmoney) {
    this.drmoney = drmoney;
    return this;
  }

  public RoleEvent setDrname(String drname) {
    this.drname = drname;
    return this;
  }

  public RoleEvent setDrvip(String drvip) {
    this.drvip = drvip;
    return this;
  }

  public RoleEvent setDsid(String dsid) {
    this.dsid = dsid;
    return this;
  }

  public RoleEvent setDsname(String dsname) {
    this.dsname = dsname;
    return this;
  }

  public RoleEvent setDst(int dst) {
    this.dst = dst;
    return this;
  }

  /**
   * Narrows the return type so setEid can be chained with the other setters.
   */
  @Override
  public RoleEvent setEid(int eid) {
    super.setEid(eid);
    return this;
  }

  public RoleEvent setType(int type) {
    this.type = type;
    return this;
  }

  /**
   * putOpt skips a key whose value is null, so any field that nullIfEmpty maps to null is left
   * out. The calls chain because each putOpt returns the same object.
   */
  @Override
  public JSONObject toJSONObject() {
    JSONObject json = new JSONObject();
    try {
      json.putOpt(NativeBridge.decode(new byte[]{}, new byte[]{}), nullIfEmpty(dsid))
        .putOpt(NativeBridge.decode(new byte[]{}, new byte[]{}), nullIfEmpty(dsname))
        .putOpt(NativeBridge.decode(new byte[]{}, new byte[]{}), nullIfEmpty(drid))
        .putOpt(NativeBridge.decode(new byte[]{}, new byte[]{}), nullIfEmpty(drname))
        .putOpt(NativeBridge.decode(new byte[]{}, new byte[]{}), nullIfEmpty(drlevel))
        .putOpt(NativeBridge.decode(new byte[]{}, new byte[]{}), nullIfEmpty(drmoney))
        .putOpt(NativeBridge.decode(new byte[]{}, new byte[]{}), nullIfEmpty(drvip))
        .putOpt(NativeBridge.decode(new byte[]{}, new byte[]{}), nullIfEmpty(djob))
        .putOpt(NativeBridge.decode(new byte[]{}, new byte[]{}), nullIfEmpty(dparty))
        .putOpt(NativeBridge.decode(new byte[]{}, new byte[]{}), nullIfEmpty(dbattle))
        .putOpt(NativeBridge.decode(new byte[]{}, new byte[]{}), nullIfEmpty(drate))
        .putOpt(NativeBridge.decode(new byte[]{}, new byte[]{}), nullIfEmpty(dptxt))
        .putOpt(NativeBridge.decode(new byte[]{}, new byte[]{}), nullIfEmpty(drfriend))
        .putOpt(NativeBridge.decode(new byte[]{}, new byte[]{}), nullIfEmpty(drce));
      // For example, dst 0 leaves its key out entirely, while dst 2 writes 2.
      if (dst != 0) {
        json.put(NativeBridge.decode(new byte[]{}, new byte[]{}), dst);
      }
      if (type != 0) {
        json.put(NativeBridge.decode(new byte[]{}, new byte[]{}), type);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json;
  }

  /**
   * Passes the eid, the identity and role strings, drce and dext; dbattle, drate, dptxt, drfriend,
   * dst and type are not carried over.
   */
  public LSEventData toLSEventData() {
    return new LSEventData(getEid(), getDsid(), getDsname(), getDrid(), getDrname(), getDrlevel(), getDrmoney(), getDrvip(), getDjob(), getDparty(), getDrce(), getDext());
  }


}
