/*
 * Stores event report data directly as JSON: each constructor writes a fixed set of fields as keys
 * of this object, and the getters read them back with fallbacks. The main twelve-argument
 * constructor does the core work. The deprecated overloads either add two more keys, or convert or
 * default the drce value before delegating. The JSONObject constructor copies twelve values from
 * another object. Build collects fields through setters, calls the main constructor, then adds six
 * extra keys. A key whose value is null is left out, because JSONObject.put removes a name when it
 * is given null.
 */
package com.fenterex.lib.model;

import androidx.annotation.Nullable;

import com.nativebridge.NativeBridge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

//事件上报内置数据结构
public class LSEventData extends JSONObject{

  /**
   * Source-only marker with no listed values: it documents eid parameters without limiting them,
   * so any int is accepted, including the constants below.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface eid {}

  /**
   * Event ids meant for the eid argument and returned by getEid.
   */
  public static final int EVENT_PAY_DMP = 27;

  public static final int EVENT_CREATE_ROLEINFO = 31;
  public static final int EVENT_ENTER_ROLEINFO = 32;
  public static final int EVENT_UPDATE_ROLEINFO = 35;
  public static final int EVENT_EXIT = 41;
  public static final int LOG_EID_BATTLE = 402;
  public static final int LOG_EID_PARTY = 403;
  public static final int LOG_EID_FRIEND = 404;
  public static final int LOG_EID_ROLE = 405;

  /**
   * Writes eid as an int and the other values as given, in one chained call, which works because
   * each put returns this. A null string or a null dext leaves its key out. If a put throws, the
   * keys already written stay and the rest are skipped.
   */
  public LSEventData(@eid int eid, String dsid, String dsname, String drid, String drname, String drlevel, String drbalance, String drvip, String dcountry, String dparty, String drce, @Nullable Object dext) {
    try {


      put(NativeBridge.decode(new byte[] {   },
              new byte[] {   }), eid)
              .put(NativeBridge.decode(new byte[] {   },
                      new byte[] {   }), dsid)
              .put(NativeBridge.decode(new byte[] {   },
                      new byte[] {   }), dsname)
              .put(NativeBridge.decode(new byte[] {},
                      new byte[] {}), drid)
              .put(NativeBridge.decode(new byte[] {},
                      new byte[] {}), drname)
              .put(NativeBridge.decode(new byte[] {},
                      new byte[] {}), drlevel)
              .put(NativeBridge.decode(new byte[] {},
                      new byte[] {}), drbalance)
              .put(NativeBridge.decode(new byte[] {},
                      new byte[] {}), drvip)
              .put(NativeBridge.decode(new byte[] {},
                      new byte[] {}), dcountry)
              .put(NativeBridge.decode(new byte[] {},
                      new byte[] {}), dparty)
              .put(NativeBridge.decode(new byte[] {},
                      new byte[] {}), drce)
              .put(NativeBridge.decode(new byte[] {},
                      new byte[] {}), dext);
    } catch (JSONException e) {
      // Only printed: the constructor still finishes normally, so callers cannot tell a partial
      // write from a full one.
      e.printStackTrace();
    }
  }

  /**
   * Writes the same first eleven keys as the main constructor, then rolectime and
   * rolelevelmtimeValue in place of dext.
   */
  @Deprecated
  public LSEventData(@eid int eid, String dsid, String dsname, String drid, String drname, String drlevel, String drbalance, String drvip, String dcountry, String dparty, String drce, String rolectime, Object rolelevelmtimeValue) {
    try {


      put(NativeBridge.decode(new byte[] {   },
              new byte[] {   }), eid)
              .put(NativeBridge.decode(new byte[] {   },
                      new byte[] {   }), dsid)
              .put(NativeBridge.decode(new byte[] {   },
                      new byte[] {   }), dsname)
              .put(NativeBridge.decode(new byte[] {},
                      new byte[] {}), drid)
              .put(NativeBridge.decode(new byte[] {},
                      new byte[] {}), drname)
              .put(NativeBridge.decode(new byte[] {},
                      new byte[] {}), drlevel)
              .put(NativeBridge.decode(new byte[] {},
                      new byte[] {}), drbalance)
              .put(NativeBridge.decode(new byte[] {},
                      new byte[] {}), drvip)
              .put(NativeBridge.decode(new byte[] {},
                      new byte[] {}), dcountry)
              .put(NativeBridge.decode(new byte[] {},
                      new byte[] {}), dparty)
              .put(NativeBridge.decode(new byte[] {},
                      new byte[] {}), drce)
              .put(NativeBridge.decode(new byte[] {},
                      new byte[] {}), rolectime)
              .put(NativeBridge.decode(new byte[] {},
                      new byte[] {}), rolelevelmtimeValue);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Deprecated
  public LSEventData(@eid int eid, String dsid, String dsname, String drid, String drname, String drlevel, String drbalance, String drvip, String dcountry, String dparty, long drceValue, Object dext) {
    // drceValue becomes its decimal text, so 1500L is stored as the string "1500".
    this(eid, dsid, dsname, drid, drname, drlevel, drbalance, drvip, dcountry, dparty, String.valueOf(drceValue), dext);
  }

  @Deprecated
  public LSEventData(@eid int eid, String dsid, String dsname, String drid, String drname, String drlevel, String drbalance, String drvip, String dcountry, String dparty, @Nullable Object dext) {
    // drce is filled with a fixed decoded value, and dext passes through unchanged.
    this(eid, dsid, dsname, drid, drname, drlevel, drbalance, drvip, dcountry, dparty, NativeBridge.decode(new byte[] { },
            new byte[] {  }), dext);
  }

  public LSEventData(JSONObject json) throws JSONException {
    // eid is read with getInt, so a missing or non-numeric eid throws JSONException out of this
    // constructor. The values for dsid, drid, drlevel, drbalance and drvip fall back to a decoded
    // default when absent, and the other strings fall back to the empty string. dext is copied as
    // it is, so its key is dropped when absent. Keys outside these twelve are not copied.
    this(json.getInt(
            NativeBridge.decode(new byte[] {  },
                    new byte[] {  })),
            json.optString(NativeBridge.decode(new byte[] {},
                            new byte[] {}),
                    NativeBridge.decode(new byte[] {},
                            new byte[] {})),
            json.optString(NativeBridge.decode(new byte[] {},
                    new byte[] {})),
            json.optString(NativeBridge.decode(new byte[] {},
                            new byte[] {}),
                    NativeBridge.decode(new byte[] {},
                            new byte[] {})),
            json.optString(NativeBridge.decode(new byte[] {},
                    new byte[] {})),
            json.optString(NativeBridge.decode(new byte[] {},
                            new byte[] {}),
                    NativeBridge.decode(new byte[] {},
                            new byte[] {})),
            json.optString(NativeBridge.decode(new byte[] {},
                            new byte[] {}),
                    NativeBridge.decode(new byte[] {},
                            new byte[] {})),
            json.optString(NativeBridge.decode(new byte[] {},
                            new byte[] {}),
                    NativeBridge.decode(new byte[] {},
                            new byte[] {})),
            json.optString(NativeBridge.decode(new byte[] {},
                    new byte[] {})),
            json.optString(NativeBridge.decode(new byte[] {},
                    new byte[] {})),
            json.optString(NativeBridge.decode(new byte[] {},
                    new byte[] {})),
            json.opt(NativeBridge.decode(new byte[] {},
                    new byte[] {})));
  }


  /** 公用 **/
  public int getEid() {
    // optInt gives 0 when the key is missing or cannot be converted to int, and it accepts a
    // numeric string such as "31".
    return optInt(NativeBridge.decode(new byte[] {   },
            new byte[] {   }));
  }
  public String getDsid() {
    // The two-argument optString returns the decoded fallback only when the key is missing. Any
    // value that is present is turned into its string form.
    return optString(NativeBridge.decode(new byte[] {   },
                    new byte[] {   }),
            NativeBridge.decode(new byte[] {},new byte[] {}));
  }
  public String getDsname() {
    // The one-argument optString yields the empty string when the key is absent, which happens
    // when the constructor was given null.
    return optString(NativeBridge.decode(new byte[] {   },
            new byte[] {   }));
  }
  public String getDrid() {
    return optString(NativeBridge.decode(new byte[] {   },
                    new byte[] {   }),
            NativeBridge.decode(new byte[] {},new byte[] {}));
  }
  public String getDrname() {
    return optString(NativeBridge.decode(new byte[] {   },
            new byte[] {   }));
  }
  public String getDrlevel() {
    return optString(NativeBridge.decode(new byte[] {   },
                    new byte[] {   }),
            NativeBridge.decode(new byte[] {},new byte[] {}));
  }
  public String getDrbalance() {
    return optString(NativeBridge.decode(new byte[] {   },
                    new byte[] {   }),
            NativeBridge.decode(new byte[] {},new byte[] {}));
  }
  public String getDrvip() {
    return optString(NativeBridge.decode(new byte[] {   },
                    new byte[] {   }),
            NativeBridge.decode(new byte[] {},new byte[] {}));
  }
  public String getDcountry() {
    return optString(NativeBridge.decode(new byte[] {   },
            new byte[] {   }));
  }
  public String getDparty() {
    return optString(NativeBridge.decode(new byte[] {   },
            new byte[] {   }));
  }
  public String getDrce() {
    return optString(NativeBridge.decode(new byte[] {   },
                    new byte[] {   }),
            NativeBridge.decode(new byte[] {},new byte[] {}));
  }

  public JSONObject toJSONObject() {
    // Returns this same object, not a copy, so edits made to the result change the event.
    return this;
  }

  @Nullable
  public Object getDext() {
    // Returns null when the key is absent, which is always the case when dext was null at
    // construction.
    return opt(NativeBridge.decode(new byte[] {   },
            new byte[] {   }));
  }

  @Deprecated
  public long getDrceLong() {
    // optLong turns a stored numeric string such as "1500" into 1500, and gives 0 when the key is
    // missing or not numeric.
    return optLong(NativeBridge.decode(new byte[] {  },
            new byte[] {  }));
  }
  @Deprecated
  public String getRolectime() {
    return optString(NativeBridge.decode(new byte[] {   },
                    new byte[] {   }),
            NativeBridge.decode(new byte[] {},new byte[] {}));
  }

  @Deprecated
  public String getRolelevelmtime() {
    return optString(NativeBridge.decode(new byte[] {   },
                    new byte[] {   }),
            NativeBridge.decode(new byte[] {},new byte[] {}));
  }

  /**
   * Fluent builder: each setter stores one field and returns this, so calls can be chained. Fields
   * that are never set stay null, or 0 for the ints, until build() turns them into keys.
   */
  public static class Build {
    private int eid;
    private String
            dsid,
            dsname,
            drid,
            drname,
            drlevel,
            drbalance,
            drvip,
            dcountry,
            dparty,
            drce,
            dbattle,
            drate,
            dptxt,
            drfriend;
    /**
     * Both default to 0, and build() writes them with the int overload of put, so these two keys
     * appear even when never set.
     */
    private int dst,type;
    @Deprecated
    private String rolectime,
            rolelevelmtime;
    private Object dext;

    public Build() {
    }
    /**
     * Setters store the value without checks, and a later call to the same setter replaces the
     * earlier value.
     */
    public Build setEid(@eid int eid) {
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
    public Build setDext(Object dext) {
      this.dext = dext;
      return this;
    }
    @Deprecated
    public Build setDrce(long drce) {
      // Stores the number as decimal text, the same form the String overload takes, so
      // setDrce(1500L) matches setDrce("1500").
      this.drce = String.valueOf(drce);
      return this;
    }

    public Build setDrce(String drce) {
      this.drce = drce;
      return this;
    }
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
    public Build setRolectime(String rolectime) {
      this.rolectime = rolectime;
      return this;
    }
    @Deprecated
    public Build setRolelevelmtime(String rolelevelmtime) {
      this.rolelevelmtime = rolelevelmtime;
      return this;
    }

    public LSEventData build() {
      // Goes through the main constructor, so its rules apply to the first twelve values: a null
      // value drops its key, and a throw leaves a partial write.
      LSEventData eventData = new LSEventData(
              eid,
              dsid,
              dsname,
              drid,
              drname,
              drlevel,
              drbalance,
              drvip,
              dcountry,
              dparty,
              drce,
              dext);
      try {

        // The extra keys are added afterwards on the same object. Null strings among them are left
        // out, while dst and type are written whether they were set or not.
        eventData
                .put(NativeBridge.decode(new byte[] {   },
                        new byte[] {   }), dbattle)
                .put(NativeBridge.decode(new byte[] {   },
                        new byte[] {   }), drate)
                .put(NativeBridge.decode(new byte[] {   },
                        new byte[] {   }), dst)
                .put(NativeBridge.decode(new byte[] {   },
                        new byte[] {   }), dptxt)
                .put(NativeBridge.decode(new byte[] {   },
                        new byte[] {   }), drfriend)
                .put(NativeBridge.decode(new byte[] {   },
                        new byte[] {   }), type);
      } catch (JSONException e) {
        // On failure the event is still returned, holding whatever keys were written before the
        // throw.
        e.printStackTrace();
      }
      return eventData;
    }

  }

}
