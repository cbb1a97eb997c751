package cn.valnonor.lszyapp.lib;

// SKELETON: compile shell, filled by its issue
public class Utils {
    public static void removeMarkers() { }
    public static void addEmulateData(com.amap.api.maps.AMap aMap, com.amap.api.maps.model.LatLng center) { }
    public static void addPark(com.amap.api.maps.AMap aMap, com.amap.api.maps.model.LatLng center) { }
}
