package cn.valnonor.lszyapp.lib;

// SKELETON: compile shell, filled by its issue
public class RegeocodeTask {
    public RegeocodeTask(android.content.Context context) { }
    public void setOnLocationGetListener(OnLocationGetListener listener) { }
    public void search(double latitude, double longitude) { }
}
