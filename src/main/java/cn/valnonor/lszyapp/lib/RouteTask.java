/*
 * Singleton that plans walking routes with AMap RouteSearch. Setting either endpoint starts a
 * search once both are present. Each successful result goes to every registered listener with a
 * cost of zero, the first path's distance and its duration. Start and end points are shared state,
 * so a later set replaces the earlier point and triggers a fresh query. Listeners stay registered
 * until removeRouteCalculateListener is called.
 */
package cn.valnonor.lszyapp.lib;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 路径规划: 起点和终点都有时规划步行路线, 结果回调给所有监听者
 */
public class RouteTask implements RouteSearch.OnRouteSearchListener {
    private static RouteTask mRouteTask;
    private RouteSearch mRouteSearch;
    private PositionEntity mStartPoint;
    private PositionEntity mEndPoint;
    /**
     * The contains check in addRouteCalculateListener skips duplicates, so registering the same
     * listener twice has no effect.
     */
    private List<OnRouteCalculateListener> mListeners = new ArrayList<>();

    public interface OnRouteCalculateListener {
        void onRouteCalculate(float cost, float distance, int duration);
    }

    private RouteTask(Context context) {
        mRouteSearch = new RouteSearch(context.getApplicationContext());
        mRouteSearch.setRouteSearchListener(this);
    }

    public static RouteTask getInstance(Context context) {
        if (mRouteTask == null) {
            mRouteTask = new RouteTask(context);
        }
        return mRouteTask;
    }

    public void setStartPoint(PositionEntity startPoint) {
        mStartPoint = startPoint;
        // Each call queries again, so frequent location updates each cost one route request once
        // an end point exists.
        search();
    }

    public PositionEntity getEndPoint() {
        return mEndPoint;
    }

    public void setEndPoint(PositionEntity endPoint) {
        mEndPoint = endPoint;
        search();
    }

    public void addRouteCalculateListener(OnRouteCalculateListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeRouteCalculateListener(OnRouteCalculateListener listener) {
        mListeners.remove(listener);
    }

    private void search() {
        // Nothing is sent until both ends exist; setting only one end just stores it.
        if (mStartPoint == null || mEndPoint == null) {
            return;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(mStartPoint.latitue, mStartPoint.longitude),
                new LatLonPoint(mEndPoint.latitue, mEndPoint.longitude));
        mRouteSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo, RouteSearch.WalkDefault));
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // 结果到来前终点已清除时不再回调
        if (errorCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getPaths() == null
                || result.getPaths().isEmpty() || mEndPoint == null) {
            return;
        }
        // Only the first path is reported; any alternative paths are ignored.
        WalkPath path = result.getPaths().get(0);
        // 步行没有费用
        for (OnRouteCalculateListener listener : new ArrayList<>(mListeners)) {
            // Iterates over a copy, so a listener may remove itself during the callback without a
            // ConcurrentModificationException. The duration is cast from long to int.
            listener.onRouteCalculate(0, path.getDistance(), (int) path.getDuration());
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
    }
}
