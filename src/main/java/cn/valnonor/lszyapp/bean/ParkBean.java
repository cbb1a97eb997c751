/*
 * Parking point position. Utils uses parkName as the marker key, so parks that share a name share
 * one marker.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 停车点
 */
public class ParkBean {
    private String parkName;
    private double longitude;
    private double latitude;

    public String getParkName() {
        return parkName;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
