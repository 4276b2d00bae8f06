/*
 * Gson model describing the device and app build: version and channel strings, OS and menu
 * version, SIM and device identifiers, carrier, network type and location. The constructor fills
 * the identity strings at once. Network type, base-station info and coordinates are added later
 * through setters, and mobile and clientId can be replaced.
 */
package com.zalrinex.android.vcard.model;

import com.google.gson.annotations.SerializedName;

public class ClientInfo {

    /**
     * Stays 0 until setNetType is called.
     */
    @SerializedName("netType")
    private int netType;

    /**
     * Longitude and latitude stay 0.0 until their setters run, so an unset location serializes as
     * 0, 0.
     */
    @SerializedName("longitude")
    private double longitude;

    @SerializedName("baseStationInfo")
    private String baseStationInfo;

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("clientVerType")
    private String clientVerType;

    @SerializedName("clientVerNum")
    private String clientVerNum;

    @SerializedName("clientChannelType")
    private String clientChannelType;

    @SerializedName("osType")
    private String osType;

    @SerializedName("menuVerNum")
    private String menuVerNum;

    /**
     * Fields with no getter, such as imsi and imei, are still written out, since Gson reads
     * private fields directly.
     */
    @SerializedName("imsi")
    private String imsi;

    @SerializedName("imei")
    private String imei;

    @SerializedName("operatorName")
    private String operatorName;

    @SerializedName("operatorNum")
    private String operatorNum;

    @SerializedName("mac")
    private String mac;

    @SerializedName("clientId")
    private String clientId;

    /**
     * Parameters map to fields by position, not by matching names: name becomes operatorName,
     * deviceNO becomes operatorNum, MAC becomes mac and androidID becomes clientId.
     */
    public ClientInfo(String clientVerType, String clientVerNum, String clientChannelType, String osType, String menuVerNum, String IMSI, String IMEI, String mobile, String name, String deviceNO, String MAC, String androidID) {
        this.clientVerType = clientVerType;
        this.clientVerNum = clientVerNum;
        this.clientChannelType = clientChannelType;
        this.osType = osType;
        this.menuVerNum = menuVerNum;
        this.imsi = IMSI;
        this.imei = IMEI;
        this.mobile = mobile;
        this.operatorName = name;
        this.operatorNum = deviceNO;
        this.mac = MAC;
        this.clientId = androidID;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setBaseStationInfo(String baseStationInfo) {
        this.baseStationInfo = baseStationInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBaseStationInfo() {
        return baseStationInfo;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public int getNetType() {
        return netType;
    }

    public String getClientId() {
        return clientId;
    }
}
