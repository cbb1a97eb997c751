// Stand-in for com.amap.api.services.route.RouteSearch of the AMap search SDK (see README "Stand-ins"). The real
// search asks the map maker's servers; this one works out a walking path from start to target itself: the
// great-circle distance, walked at about 1.2 m/s, reported to onWalkRouteSearched on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;

public class RouteSearch {
    public static final int WalkDefault = 0;
    // 步行速度 米/秒
    private static final double WALK_SPEED = 1.2;
    private static final double EARTH_RADIUS = 6371000;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        final WalkRouteResult result;
        final int code;
        LatLonPoint from = query == null || query.getFromAndTo() == null ? null : query.getFromAndTo().getFrom();
        LatLonPoint to = query == null || query.getFromAndTo() == null ? null : query.getFromAndTo().getTo();
        if (from == null || to == null) {
            result = null;
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            float distance = (float) distance(from, to);
            long duration = Math.round(distance / WALK_SPEED);
            WalkStep step = new WalkStep(Arrays.asList(from, to));
            result = new WalkRouteResult(query, Collections.singletonList(new WalkPath(distance, duration, Collections.singletonList(step))));
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onWalkRouteSearched(result, code);
            }
        });
    }

    /** 两点间的大圆距离(米) */
    static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
