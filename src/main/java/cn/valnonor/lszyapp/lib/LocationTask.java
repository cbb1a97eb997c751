package cn.valnonor.lszyapp.lib;

// SKELETON: compile shell, filled by its issue
public class LocationTask {
    public static LocationTask getInstance(android.content.Context context) { return new LocationTask(); }
    public void setOnLocationGetListener(OnLocationGetListener listener) { }
    public void startLocate() { }
    public void onDestroy() { }
}
