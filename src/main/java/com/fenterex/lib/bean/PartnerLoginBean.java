/*
 * Holds an optional partner token plus a map of key-value data that toJson turns into a JSON
 * string. Every constructor ends in the three-argument one, which stores the identify value and
 * the login type under two fixed keys. Callers then add more entries with put.
 */
package com.fenterex.lib.bean;

import androidx.annotation.Nullable;

import com.nativebridge.NativeBridge;

import java.util.HashMap;

import org.json.JSONObject;

public class PartnerLoginBean {

  public static final int PPI_HAVE_REAL_NAME = 1;
  public static final int PPI_NO_REAL_NAME = 2;
  public static final int PPI_UNKNOWN = 3;
  /**
   * Kept apart from pdata, so toJson never includes it.
   */
  private final @Nullable
  String ptoken;
  private final HashMap<String, Object> pdata = new HashMap<>();

  /**
   * this(null) picks the String constructor, which gives a null token, PPI_UNKNOWN and login type
   * 0.
   */
  public PartnerLoginBean() {
    this(null);
  }

  public PartnerLoginBean(int partnerPingIdentify) {
    this(partnerPingIdentify, 0);
  }

  public PartnerLoginBean(int partnerPingIdentify, int partnerLoginType) {
    this(null, partnerPingIdentify, partnerLoginType);
  }

  public PartnerLoginBean(@Nullable String partnerPingToken) {
    this(partnerPingToken, PPI_UNKNOWN);
  }

  public PartnerLoginBean(@Nullable String partnerPingToken, int partnerPingIdentify) {
    this(partnerPingToken, partnerPingIdentify, 0);
  }

  public PartnerLoginBean(@Nullable String partnerPingToken, int partnerPingIdentify, int partnerLoginType) {
    pdata.put(NativeBridge.decode(new byte[]{}, new byte[]{}), partnerPingIdentify);
    pdata.put(NativeBridge.decode(new byte[]{}, new byte[]{}), partnerLoginType);
    this.ptoken = partnerPingToken;
  }

  public Object get(String name) {
    return pdata.get(name);
  }

  public @Nullable
  String getPtoken() {
    return ptoken;
  }

  /**
   * A repeated key replaces the earlier value, including the two keys set by the constructor;
   * returns this for chaining.
   */
  public PartnerLoginBean put(String key, Object value) {
    pdata.put(key, value);
    return this;
  }

  /**
   * Values are turned into JSON by org.json, so numbers set by the constructor appear as JSON
   * numbers.
   */
  public String toJson() {
    return new JSONObject(pdata).toString();
  }


}
