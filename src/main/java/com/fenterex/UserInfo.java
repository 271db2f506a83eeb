/*
 * Holds one user's account data as mutable fields: identifiers, credentials, contact and profile
 * details, a token and a login time. Each field has a plain getter and setter that store and
 * return the value as given, with no validation, conversion or copying. Every String field stays
 * null until its setter is called.
 */
package com.fenterex;

public class UserInfo{

    private String account;
    private String uid;
    private String password;
    private String appname;
    private String disname;
    private String phone;
    private String idcard;
    /**
     * The only primitive field: it reads 0 until setLoginTime is called, unlike the String fields,
     * which read null.
     */
    private long loginTime;
    private String birth;
    private String token;
    private String nurl;
    private String sex;
    private String nick;
    /**
     * Kept as a String, so this class does no numeric parsing or arithmetic on it; callers convert
     * it if they need a number.
     */
    private String money;

    public String getAccount() {
        return account;
    }

    public String getAppname() {
        return appname;
    }

    public String getBirth() {
        return birth;
    }

    public String getDisname() {
        return disname;
    }

    public String getIdcard() {
        return idcard;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public String getMoney() {
        return money;
    }

    public String getNick() {
        return nick;
    }

    public String getNurl() {
        return nurl;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setDisname(String disname) {
        this.disname = disname;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setNurl(String nurl) {
        this.nurl = nurl;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
