/*
 * Mutable holder for one user's account data: identifiers, contact details, password, token,
 * balance, id card number, platform and login time. An instance is built from an account alone,
 * from an account plus a platform, or from every field, and is then changed through setters.
 * Equality compares nine string fields and treats null and empty strings as the same; toString
 * serialises the object through JsonSerializer.
 */
package com.galrelia.sdk;

import java.util.Objects;

/**
 * 用户消息封装实体类
 */
public final class UserInfo implements Cloneable {


    /**
     * The platform defaults to 1.
     */
    public UserInfo(String account) {
        this(account, 1);
    }
    /**
     * 用户id
     */

    private String uid;

    /**
     * 用户昵称
     */

    private String nickName;

    /**
     * 手机号码
     */

    private String phone;
    /**
     * Email address; equals compares it like the other strings.
     */
    private String email;
    /**
     * 用户得密码
     */
    private String password;

    /**
     * 账号
     */

    private String account;

    /**
     *  平台id
     */

    private int platform;



    /**
     * 用户得token
     */
    private String token;

    /**
     * 用户余额
     */

    private String money;

    /**
     * 身份证
     */

    private String idcard;

    /**
     * 登陆时间
     */
    private long loginTime;


    /******************************set get方法****/
    public String getIdcard() {
        return idcard;
    }


    /**
     * Unlike the other setters it returns this, so it can be chained after a constructor.
     */
    public UserInfo setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }


    public String getNickName() {
        return nickName;
    }


    public UserInfo(String account, int platform) {
        this.account = account;
        this.platform = platform;
    }

    /**
     * Parameter order differs from field order: token comes before uid, and money after idcard.
     * All of these are Strings, so passing two of them in swapped order still compiles.
     */
    public UserInfo(String account, int platform, String token, String uid, String nickName, String phone, String password, String idcard, String money, long loginTime, String email) {
        this.account = account;
        this.token = token;
        this.uid = uid;
        this.nickName = nickName;
        this.phone = phone;
        this.password = password;
        this.idcard = idcard;
        this.money = money;
        setLoginTime(loginTime);
        setPlatform(platform);
        setEmail(email);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }




    public int getPlatform() {
        return platform;
    }




    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }



    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    @Override
    public String toString() {
        // The text is whatever JsonSerializer produces for this object's fields.
        return JsonSerializer.toJson(this);
    }

    public static String nullIfEmpty(String str) {
        // For example "" and null both give null, while " " is kept, since only length zero counts
        // as empty.
        return str == null || str.isEmpty() ? null : str;
    }

    public static boolean equalsIgnoreNullOrEmpty(String str1, String str2) {
        // Objects.equals treats two nulls as equal, so any pairing of null and "" matches.
        return Objects.equals(nullIfEmpty(str1), nullIfEmpty(str2));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UserInfo) {
            UserInfo other = (UserInfo) o;
            // platform and loginTime are not compared, so two objects that differ only in those
            // are equal; the other object's fields are read through its getters.
            return equalsIgnoreNullOrEmpty(token, other.getToken())
                    && equalsIgnoreNullOrEmpty(uid, other.getUid())
                    && equalsIgnoreNullOrEmpty(nickName, other.getNickName())
                    && equalsIgnoreNullOrEmpty(phone, other.getPhone())
                    && equalsIgnoreNullOrEmpty(password, other.getPassword())
                    && equalsIgnoreNullOrEmpty(account, other.getAccount())
                    && equalsIgnoreNullOrEmpty(idcard, other.getIdcard())
                    && equalsIgnoreNullOrEmpty(email, other.getEmail())
                    && equalsIgnoreNullOrEmpty(money, other.getMoney());
        }
        return false;
    }






}
