package cn.valnonor.lszyapp.lib;

// SKELETON: compile shell, filled by its issue
public class PositionEntity {
    public double latitue;
    public double longitude;
}
