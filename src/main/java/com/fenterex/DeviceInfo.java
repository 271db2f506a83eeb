/*
 * Plain holder for a device identifier and an IMEI string, with a getter and setter for each and
 * no validation.
 */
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

    public void setDevImei(String imei) {
        dev_imei = imei;
    }

    public void setDev(String deviceId) {
        dev = deviceId;
    }
}
