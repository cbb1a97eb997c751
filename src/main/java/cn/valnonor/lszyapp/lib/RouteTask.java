package cn.valnonor.lszyapp.lib;

// SKELETON: compile shell, filled by its issue
public class RouteTask {
    public interface OnRouteCalculateListener {
        void onRouteCalculate(float cost, float distance, int duration);
    }
    public static RouteTask getInstance(android.content.Context context) { return new RouteTask(); }
    public void addRouteCalculateListener(OnRouteCalculateListener listener) { }
    public void removeRouteCalculateListener(OnRouteCalculateListener listener) { }
    public PositionEntity getEndPoint() { return null; }
    public void setEndPoint(PositionEntity entity) { }
    public void setStartPoint(PositionEntity entity) { }
}
