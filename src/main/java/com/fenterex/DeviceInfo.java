package com.fenterex;

public final class DeviceInfo {
    private String dev;
    private String dev_imei;

    public String getDevImei() {
        return dev_imei;
    }

    public String getDev() {
        return dev;
    }

    public void setDevImei(String str) {
        dev_imei = str;
    }

    public void setDev(String str) {
        dev = str;
    }
}
