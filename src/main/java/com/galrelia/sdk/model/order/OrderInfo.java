/*
 * A plain mutable bean that carries one order's payment data together with the role, server and
 * item details sent with it. Each getter returns its field unchanged, and each setter stores its
 * value without any checks and returns the same instance, so an order can be built in one chained
 * expression. Fields that are never set keep the Java defaults: null for strings and 0 for the
 * numbers. BasePlatform.pay passes an instance to PayManager, and ForeignPlatform.payPlatform
 * reads getOsn from it.
 */
package com.galrelia.sdk.model.order;

import com.galrelia.sdk.DeviceInfo;

import java.io.Serializable;

/**
 * Marked Serializable, so every field declared here is written out with the instance when it is
 * serialized.
 */
public class OrderInfo extends DeviceInfo implements Serializable {

    /**
     * An int, so a fractional amount cannot be held here. Any value, including zero or a negative
     * one, is stored as given.
     */
    private int    money;            //订单金额
    private String osn;             //订单号
    private String dsn;             //区服id
    private String dsname;
    private String drid;            //角色id
    private String drname;          //角色名称
    /**
     * An int that defaults to 0 when setDradio is never called.
     */
    private int    dradio;          //充值比例
    private String dpid;            //道具id
    private String dpname;          //道具名称
    private String dext;
    /**
     * A long that stays 0 until setDrce is called.
     */
    private long   drce;            //角色创建时间
    /**
     * Held as a String, unlike money, so nothing here checks that it is numeric.
     */
    private String drmoney;         //角色累计充值金额
    private String drlevel;         //角色等级
    private String drvip;           //角色vip等级
    private String dsid;
    private String dpdesc;          // 道具描述

    public String getDext() {
        return dext;
    }

    public String getDpdesc() {
        return dpdesc;
    }

    public String getDpid() {
        return dpid;
    }

    public String getDpname() {
        return dpname;
    }

    public int getDradio() {
        return dradio;
    }

    public long getDrce() {
        return drce;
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

    public String getDsn() {
        return dsn;
    }

    public String getDsname() {
        return dsname;
    }

    public int getMoney() {
        return money;
    }

    /**
     * ForeignPlatform.payPlatform passes this value unchanged to PurchaseManager.purchase.
     */
    public String getOsn() {
        return osn;
    }

    /**
     * Every setter returns this, so a chain like new OrderInfo().setOsn(a).setMoney(6) ends with
     * both fields set on the same object.
     */
    public OrderInfo setDext(String dext) {
        this.dext = dext;
        return this;
    }

    public OrderInfo setDpdesc(String dpdesc) {
        this.dpdesc = dpdesc;
        return this;
    }

    public OrderInfo setDpid(String dpid) {
        this.dpid = dpid;
        return this;
    }

    public OrderInfo setDpname(String dpname) {
        this.dpname = dpname;
        return this;
    }

    public OrderInfo setDradio(int dradio) {
        this.dradio = dradio;
        return this;
    }

    public OrderInfo setDrce(long drce) {
        this.drce = drce;
        return this;
    }

    public OrderInfo setDrid(String drid) {
        this.drid = drid;
        return this;
    }

    public OrderInfo setDrlevel(String drlevel) {
        this.drlevel = drlevel;
        return this;
    }

    public OrderInfo setDrmoney(String drmoney) {
        this.drmoney = drmoney;
        return this;
    }

    public OrderInfo setDrname(String drname) {
        this.drname = drname;
        return this;
    }

    public OrderInfo setDrvip(String drvip) {
        this.drvip = drvip;
        return this;
    }

    public OrderInfo setDsid(String dsid) {
        this.dsid = dsid;
        return this;
    }

    public OrderInfo setDsn(String dsn) {
        this.dsn = dsn;
        return this;
    }

    public OrderInfo setDsname(String dsname) {
        this.dsname = dsname;
        return this;
    }

    /**
     * No range check is made, so zero or a negative amount is stored as given.
     */
    public OrderInfo setMoney(int money) {
        this.money = money;
        return this;
    }

    public OrderInfo setOsn(String osn) {
        this.osn = osn;
        return this;
    }
}
