/*
 * Mutable latitude and longitude pair; the constructor's latitude argument goes into the field
 * latitue.
 */
package cn.valnonor.lszyapp.lib;

/**
 * 位置: 纬度、经度
 */
public class PositionEntity {
    public double latitue;
    public double longitude;

    public PositionEntity(double latitude, double longitude) {
        this.latitue = latitude;
        this.longitude = longitude;
    }
}
