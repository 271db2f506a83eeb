/*
 * Holds the fields of one order as a serializable bean of plain getters and setters. A few extra
 * accessors map other names onto the same storage: the float dmoney pair truncates into the int
 * money field, the int level pair converts to and from the string drlevel, a string overload of
 * setDrce parses into the long drce, and doid and dosn read or write dsn and osn.
 */
package com.fenterex.lib.model.order;

import com.fenterex.vwvvwwwwvw;

import java.io.Serializable;

public class LSOrder extends vwvvwwwwvw implements Serializable {

    private String dpname;
    private String dpdesc;
    private String dpid;
    private String osn;
    private long drce;
    private String dsid;
    private String dsn;
    private String drname;
    private String drid;
    private String dsname;
    private String drmoney;
    /**
     * The only store for the amount; setDmoney casts its float toward zero, so 12.9f is kept as 12
     * and -0.5f as 0.
     */
    private int money;
    private String drlevel;
    private String dext;
    private String drvip;
    private int dradio;
    @Deprecated
    private String dunit;
    public int getDradio() {

        return dradio;
    }

    public void setDradio(int dradio) {
        this.dradio = dradio;
    }

    public String getOsn() {
        return osn;
    }

    public void setOsn(String osn) {
        this.osn = osn;
    }

    public String getDrvip() {
        return drvip;
    }

    public void setDrvip(String drvip) {
        this.drvip = drvip;
    }

    public String getDext() {
        return dext;
    }

    public void setDext(String dext) {
        this.dext = dext;
    }

    public String getDpname() {
        return dpname;
    }

    public void setDpname(String dpname) {
        this.dpname = dpname;
    }

    public String getDpdesc() {
        return dpdesc;
    }

    public void setDpdesc(String dpdesc) {
        this.dpdesc = dpdesc;
    }

    public String getDpid() {
        return dpid;
    }

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public long getDrce() {
        return drce;
    }

    public void setDrce(long drce) {
        this.drce = drce;
    }

    @Deprecated
    public void setDrce(String drce) {
        // Long.parseLong throws NumberFormatException on null, empty or non-numeric text such as
        // "12a", and drce then keeps its old value.
        this.drce = Long.parseLong(drce);
    }

    public String getDsid() {
        return dsid;
    }

    public void setDsid(String dsid) {
        this.dsid = dsid;
    }

    public String getDsn() {
        return dsn;
    }

    public void setDsn(String dsn) {
        this.dsn = dsn;
    }

    public String getDrname() {
        return drname;
    }

    public void setDrname(String drname) {
        this.drname = drname;
    }

    public String getDsname() {
        return dsname;
    }

    public void setDsname(String dsname) {
        this.dsname = dsname;
    }

    public String getDrmoney() {
        return drmoney;
    }

    public void setDrmoney(String drmoney) {
        this.drmoney = drmoney;
    }

    @Deprecated
    public String getDunit() {
        return dunit;
    }

    @Deprecated
    public void setDunit(String dunit) {
        this.dunit = dunit;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    @Deprecated
    public float getDmoney() {
        // Widens the stored int, so any fraction given to setDmoney is already lost:
        // setDmoney(9.99f) followed by getDmoney() gives 9.0.
        return getMoney();
    }

    @Deprecated
    public void setDmoney(float dmoney) {
        this.setMoney((int) dmoney);
    }

    public String getDrid() {
        return drid;
    }

    public void setDrid(String drid) {
        this.drid = drid;
    }

    public String getDrlevel() {
        return drlevel;
    }

    public void setDrlevel(String drlevel) {
        this.drlevel = drlevel;
    }

    @Deprecated
    public int getDrLevel() {
        // Returns only the digits of the stored text, so "VIP12" gives 12, and text with no digits
        // or a null level gives 0.
        return getNum(this.getDrlevel());
    }

    @Deprecated
    public void setDrLevel(int level) {
        // Stores the decimal text, so setDrLevel(3) makes getDrlevel() return "3". A negative
        // level does not round-trip: -3 is stored as "-3", and getDrLevel() drops the sign and
        // returns 3.
        this.setDrlevel(String.valueOf(level));
    }

    /**
     * 从字符串中提取数字
     */
    private int getNum(String s) {
        if (s == null || s.trim().isEmpty()) {
            return 0;
        }

        // Keeps only the ASCII digits 0 to 9 and joins them, so separate groups merge and "a1b2"
        // gives 12. A digit run above Integer.MAX_VALUE, such as eleven digits, makes parseInt
        // throw NumberFormatException.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < s.length(); ++i) {
            if (s.charAt(i) >= '0' && s.charAt(i) <= '9') {
                stringBuilder.append(s.charAt(i));
            }
        }

        if (stringBuilder.length() == 0) {
            return 0;
        }
        return Integer.parseInt(stringBuilder.toString());
    }

    @Deprecated
    public String getDoid() {
        // doid and dsn share the one dsn field, so writing either changes both.
        return getDsn();
    }

    @Deprecated
    public void setDoid(String doid) {
        this.setDsn(doid);
    }

    @Deprecated
    public String getDosn() {
        // Reads osn; there is no setDosn, so osn is written only through setOsn.
        return getOsn();
    }
}
