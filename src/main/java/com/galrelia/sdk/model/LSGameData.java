/*
 * Carries one role report as a JSONObject subclass whose values are stored directly in the object
 * under keys from XpJni.oOoOo00Oo0Oo, so the object itself is the payload. The getters read those
 * same keys back. Data arrives through the field constructor, through Build (which forwards to
 * it), or through the JSONObject constructor, which copies fields from another object and also
 * ends in the field constructor.
 */
package com.galrelia.sdk.model;

import com.xingpan.sdk.XpJni;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报数据类
 */
@Deprecated
public class LSGameData extends JSONObject {
	// 角色信息上报数据状态值
	public static final int EVENT_CREATE_ROLEINFO = 31;
	public static final int EVENT_ENTER_ROLEINFO = 32;
	public static final int EVENT_UPDATE_ROLEINFO = 35;
	
	/**
	 * Stores the thirteen arguments in order under their keys. With org.json, putting a null value
	 * removes or skips the key, so a field passed as null reads back through its getter's fallback
	 * rather than as null.
	 */
	public LSGameData(int eid, String dsid, String dsname, String drid, String drname, String drlevel,
                       String drbalance, String drvip, String dcountry, String dparty, String rolectime,
                       String rolelevelmtime, Object dext) {
		super();
		try {
			// The puts run as one chain inside the try, so a JSONException from any put skips
			// every later value and still returns a partly filled object, with only a printed
			// stack trace.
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
			e.printStackTrace();
		}
	}

	/**
	 * Reads each field by key and passes it by position, so the order of reads must match the
	 * field constructor's parameters. Only eid is required: getInt throws JSONException when it is
	 * missing or not numeric, while strings fall back to empty or the given default and dext to
	 * null.
	 */
	public LSGameData(JSONObject jsonObject) throws JSONException {
		this(jsonObject.getInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
				jsonObject.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
				jsonObject.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
				jsonObject.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
				jsonObject.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
				jsonObject.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
				jsonObject.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
				jsonObject.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
				jsonObject.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
				jsonObject.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
				jsonObject.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
				jsonObject.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
				jsonObject.opt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
	}
	
	/**
	 * Getters without a second argument return an empty string for an absent key; the others
	 * return their given fallback.
	 */
	public String getDcountry() {
		return optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
	}
	
	public Object getDext() {
		return opt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
	}
	
	public String getDparty() {
		return optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
	}
	
	public String getDrbalance() {
		return optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
	}
	
	public String getDrid() {
		return optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
	}
	
	public String getDrlevel() {
		return optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
	}
	
	public String getDrname() {
		return optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
	}

	public String getDrvip() {
		return optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
	}

	public String getDsid() {
		return optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
	}

	public String getDsname() {
		return optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
	}
	
	/**
	 * optInt gives 0 when the key is missing or not numeric, so 0 also means an absent eid.
	 */
	public int getEid() {
		return optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
	}
	
	public String getRolectime() {
		return optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
	}
	
	public String getRolelevelmtime() {
		return optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
	}

	/**
	 * Returns this same instance, not a copy, so changes through the result change this report.
	 */
	public JSONObject toJSONObject() {
		return this;
	}
	
	/**
	 * Unset strings and dext stay null and an unset eid stays 0, which matches none of the EVENT
	 * constants.
	 */
	public static class Build {
		private String dcountry;// 国家（地区）
		private Object dext;// 自定义字段
		private String dparty;// 角色所属派别
		private String drbalance;// 角色金额
		private String drid;// 角色id
		private String drlevel;// 角色等级
		private String drname;// 角色名称
		private String drvip;// 角色vip等级
		private String dsid;// 区服id
		private String dsname;// 区服名称
		private int eid;// 标识状态
		private String rolectime;// 角色创建时间
		private String rolelevelmtime;// 角色等级变化时间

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

		public Build setEid(int eid) {
			this.eid = eid;
			return this;
		}

		public Build setRolectime(String rolectime) {
			this.rolectime = rolectime;
			return this;
		}

		public Build setRolelevelmtime(String rolelevelmtime) {
			this.rolelevelmtime = rolelevelmtime;
			return this;
		}

		/**
		 * Each call makes a new report from the current values, so the builder can be reused.
		 */
		public LSGameData build() {
			return new LSGameData(eid, dsid, dsname, drid, drname, drlevel,
					drbalance, drvip, dcountry, dparty, rolectime,
					rolelevelmtime, dext);
		}
	}

}
