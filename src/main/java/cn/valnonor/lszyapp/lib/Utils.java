/*
 * Keeps the map markers for bikes and parking points near a map center in step with the server.
 * addBikes and addPark cancel their previous request and query around the center. On reply,
 * showMarkers reconciles the shown markers with the new results by key. The two static maps are
 * the only record of what is drawn, so removeMarkers has to run when the map goes away.
 */
package cn.valnonor.lszyapp.lib;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.BikeCoordinateBean;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.bean.ParkBean;
import cn.valnonor.lszyapp.model.UserModel;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 地图中心附近的车辆和停车点标志, 每个标志的object是它的bean
 */
public class Utils {
    // 地图上的车辆(以车锁编号为键)、停车点(以名称为键)标志; 地图页销毁时由removeMarkers清空
    private static Map<String, Marker> mBikeMarkers = new HashMap<>();
    private static Map<String, Marker> mParkMarkers = new HashMap<>();
    // 最近一次的查询, 新的查询开始时取消, 以免先发后到的旧结果盖住新结果
    private static Subscription mBikeRequest, mParkRequest;

    /**
     * 添加中心点附近的车辆
     */
    public static void addBikes(final AMap aMap, LatLng center) {
        // Unsubscribing the older subscriber stops its onNext from running, even if its reply
        // arrives later.
        if (mBikeRequest != null) {
            mBikeRequest.unsubscribe();
        }
        ProgramSubscriber<HttpResult<List<BikeCoordinateBean>>> subscriber = new ProgramSubscriber<HttpResult<List<BikeCoordinateBean>>>() {
            @Override
            public void onNext(HttpResult<List<BikeCoordinateBean>> result) {
                // LinkedHashMap keeps the response order. A repeated locknum keeps its first
                // position but takes the last bean.
                Map<String, Object> found = new LinkedHashMap<>();
                for (BikeCoordinateBean bean : result.getData()) {
                    found.put(bean.getLocknum(), bean);
                }
                showMarkers(aMap, mBikeMarkers, found, R.mipmap.stable_cluster_marker_one_normal1);
            }
        };
        mBikeRequest = subscriber;
        // Passes longitude before latitude, the reverse of LatLng's order.
        UserModel.findBikeByCoordinate(subscriber, center.longitude, center.latitude);
    }

    /**
     * 添加中心点附近的停车点
     */
    public static void addPark(final AMap aMap, LatLng center) {
        if (mParkRequest != null) {
            mParkRequest.unsubscribe();
        }
        ProgramSubscriber<HttpResult<List<ParkBean>>> subscriber = new ProgramSubscriber<HttpResult<List<ParkBean>>>() {
            @Override
            public void onNext(HttpResult<List<ParkBean>> result) {
                Map<String, Object> found = new LinkedHashMap<>();
                for (ParkBean bean : result.getData()) {
                    found.put(bean.getParkName(), bean);
                }
                showMarkers(aMap, mParkMarkers, found, R.mipmap.park_marker);
            }
        };
        mParkRequest = subscriber;
        // Here the coordinates are sent as strings made by String.valueOf, unlike the numeric bike
        // query.
        UserModel.findPark(subscriber, String.valueOf(center.longitude), String.valueOf(center.latitude));
    }

    /**
     * 移除地图上的车辆和停车点
     */
    public static void removeMarkers() {
        // Each marker is removed from the map before its collection is cleared, so none stays
        // drawn without a reference.
        for (Map<String, Marker> shown : Arrays.asList(mBikeMarkers, mParkMarkers)) {
            for (Marker marker : shown.values()) {
                marker.remove();
            }
            shown.clear();
        }
    }

    /**
     * 已在地图上的标志保留(选中的车辆保持选中和标题)并移到新位置, 不在结果中的移除, 新的添加
     */
    private static void showMarkers(AMap aMap, Map<String, Marker> shown, Map<String, Object> found, int icon) {
        Map<String, Marker> kept = new HashMap<>();
        for (Map.Entry<String, Object> entry : found.entrySet()) {
            LatLng position = position(entry.getValue());
            // remove takes the marker out of shown, so whatever is still in shown after the loop
            // is stale. Example: shown holds A and B and found holds B and C. B is kept and moved
            // if needed, C is added and A is removed, so shown ends as B and C.
            Marker marker = shown.remove(entry.getKey());
            if (marker == null) {
                marker = aMap.addMarker(new MarkerOptions().position(position)
                        .icon(BitmapDescriptorFactory.fromResource(icon)));
            } else if (!position.equals(marker.getPosition())) {
                marker.setPosition(position);
            }
            // The object always points to the newest bean, even when the position is unchanged.
            marker.setObject(entry.getValue());
            kept.put(entry.getKey(), marker);
        }
        for (Marker marker : shown.values()) {
            marker.remove();
        }
        shown.clear();
        shown.putAll(kept);
    }

    /**
     * Anything that is not a ParkBean is cast to BikeCoordinateBean, so passing another type
     * throws ClassCastException.
     */
    private static LatLng position(Object bean) {
        if (bean instanceof ParkBean) {
            return new LatLng(((ParkBean) bean).getLatitude(), ((ParkBean) bean).getLongitude());
        }
        return new LatLng(((BikeCoordinateBean) bean).getLatitude(), ((BikeCoordinateBean) bean).getLongitude());
    }
}
