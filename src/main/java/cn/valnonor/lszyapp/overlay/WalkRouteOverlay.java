package cn.valnonor.lszyapp.overlay;

// SKELETON: compile shell, filled by its issue
public class WalkRouteOverlay {
    public WalkRouteOverlay(android.content.Context context, com.amap.api.maps.AMap aMap, com.amap.api.services.route.WalkPath path,
                            com.amap.api.services.core.LatLonPoint start, com.amap.api.services.core.LatLonPoint end) { }
    public void removeFromMap() { }
    public void addToMap() { }
    public void zoomToSpan() { }
}
