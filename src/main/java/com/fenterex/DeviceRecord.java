/*
 * Plain mutable holder for the two strings dev and dev_imei, which stay null until set.
 */
package com.fenterex;

public class DeviceRecord {
    private String dev, dev_imei;

    public String getDev() {
        return dev;
    }

    public String getDevImei() {
        return dev_imei;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }

    public void setDevImei(String dev_imei) {
        this.dev_imei = dev_imei;
    }
}
