/*
 * Position of one nearby bike. Utils keys markers by locknum, so two beans with the same locknum
 * collapse into one marker.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 附近车辆的位置
 */
public class BikeCoordinateBean {
    private String locknum;
    private double longitude;
    private double latitude;

    public String getLocknum() {
        return locknum;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
