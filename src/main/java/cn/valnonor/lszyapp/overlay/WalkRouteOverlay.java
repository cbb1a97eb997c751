/*
 * Draws a walking route on an AMap as a single polyline. The constructor builds the point list
 * once: the start point, then every polyline point of each walk step in order, then the target.
 * addToMap draws from that list, removeFromMap erases the line, and zoomToSpan fits the camera
 * around all the points.
 */
package cn.valnonor.lszyapp.overlay;

import android.content.Context;

import cn.valnonor.lszyapp.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线图层: 起点经各步行路段到终点的一条线
 */
public class WalkRouteOverlay {
    /**
     * Pixels of padding kept around the route bounds when zooming.
     */
    private static final int ROUTE_PADDING = 100;
    private Context mContext;
    private AMap mAMap;
    /**
     * Filled only in the constructor; the add and zoom calls read it and never change it.
     */
    private List<LatLng> mPoints = new ArrayList<>();
    private Polyline mPolyline;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath walkPath, LatLonPoint start, LatLonPoint target) {
        mContext = context;
        mAMap = aMap;
        mPoints.add(toLatLng(start));
        for (WalkStep step : walkPath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                mPoints.add(toLatLng(point));
            }
        }
        mPoints.add(toLatLng(target));
    }

    /**
     * Converts the route service's point type to the map's LatLng, latitude first.
     */
    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 添加路线到地图
     */
    public void addToMap() {
        // Removing first means repeated addToMap calls leave at most one polyline for this overlay
        // on the map.
        removeFromMap();
        mPolyline = mAMap.addPolyline(new PolylineOptions().addAll(mPoints)
                .color(mContext.getResources().getColor(R.color.colorPrimary)).width(12));
    }

    /**
     * 从地图上移除路线
     */
    public void removeFromMap() {
        // Safe to call before addToMap or twice in a row, because the null check skips an absent
        // line.
        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
    }

    /**
     * 移动镜头到整条路线
     */
    public void zoomToSpan() {
        // Bounds grow to hold every point, including start and target.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : mPoints) {
            builder.include(point);
        }
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ROUTE_PADDING));
    }
}
