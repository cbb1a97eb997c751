/*
 * Reverse-geocodes one point at a time through AMap GeocodeSearch. search sends an async query
 * with radius 50 in AMap coordinates, and each successful reply reaches the listener through
 * onRegecodeGet with the queried point. Each instance owns its own GeocodeSearch, unlike the
 * singleton tasks in this package.
 */
package cn.valnonor.lszyapp.lib;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * 逆地理编码: 查询一个点, 结果回调onRegecodeGet
 */
public class RegeocodeTask implements GeocodeSearch.OnGeocodeSearchListener {
    private static final float SEARCH_RADIUS = 50;
    private GeocodeSearch mGeocodeSearch;
    private OnLocationGetListener mOnLocationGetListener;

    public RegeocodeTask(Context context) {
        mGeocodeSearch = new GeocodeSearch(context);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
    }

    public void setOnLocationGetListener(OnLocationGetListener onLocationGetListener) {
        mOnLocationGetListener = onLocationGetListener;
    }

    public void search(double latitude, double longitude) {
        // GeocodeSearch.AMAP marks the point as AMap coordinates, which is the system the AMap
        // location client reports in.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), SEARCH_RADIUS, GeocodeSearch.AMAP);
        mGeocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        // Failed searches, empty results, and replies that arrive while no listener is set are all
        // dropped without notice.
        if (resultCode != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null || mOnLocationGetListener == null) {
            return;
        }
        // The position is taken from the original query, not from the resolved address, so the
        // listener gets back exactly the point it searched.
        LatLonPoint point = regeocodeResult.getRegeocodeQuery().getPoint();
        mOnLocationGetListener.onRegecodeGet(new PositionEntity(point.getLatitude(), point.getLongitude()));
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
    }
}
