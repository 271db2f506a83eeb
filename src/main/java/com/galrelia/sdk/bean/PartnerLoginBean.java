package com.galrelia.sdk.bean;

import com.xingpan.sdk.XpJni;

import java.util.HashMap;

import org.json.JSONObject;

public class PartnerLoginBean {

    /**
     * 已实名
     */
    public static final int PPI_HAVE_REAL_NAME = 1;
    /**
     * 未实名
     */
    public static final int PPI_NO_REAL_NAME = 2;
    /**
     * 未知情况
     */
    public static final int PPI_UNKNOWN = 3;
    private final HashMap<String, Object> pdata = new HashMap<>();
    private final String ptoken;

    public PartnerLoginBean() {
        this(null);
    }

    /**
     * @param ptPpi 用户实名状态
     */
    public PartnerLoginBean(int ptPpi) {
        this(ptPpi, 0);
    }

    /**
     * @param ptPpi 用户实名状态
     * @param ptAi  用户年龄
     */
    public PartnerLoginBean(int ptPpi, int ptAi) {
        this(null, ptPpi, ptAi);
    }

    /**
     * @param ptoken 用户 token
     */
    public PartnerLoginBean(String ptoken) {
        this(ptoken, PPI_UNKNOWN);
    }

    /**
     * @param ptoken 用户 token
     * @param ptPpi  用户实名状态
     */
    public PartnerLoginBean(String ptoken, int ptPpi) {
        this(ptoken, ptPpi, 0);
    }

    /**
     * @param ptoken 用户 token
     * @param ptPpi  用户实名状态
     * @param ptAi   用户年龄
     */
    public PartnerLoginBean(String ptoken, int ptPpi, int ptAi) {
        pdata.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), ptPpi);
        pdata.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), ptAi);
        this.ptoken = ptoken;
    }

    public Object get(String key) {
        return pdata.get(key);
    }

    /**
     * 返回当前用户渠道登录token
     *
     * @return 如果有，则返回渠道方当前登录用户的token
     */
    public String getPtoken() {
        return ptoken;
    }

    /**
     * @param key   键
     * @param value 值
     * @return 当前对象
     */
    public PartnerLoginBean put(String key, Object value) {
        pdata.put(key, value);
        return this;
    }

    public String toJson() {
        return new JSONObject(pdata).toString();
    }
}
