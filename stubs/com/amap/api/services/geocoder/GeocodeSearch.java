// Stand-in for com.amap.api.services.geocoder.GeocodeSearch of the AMap search SDK (see README "Stand-ins"). The
// real geocoder asks the map maker's servers; this one has no gazetteer and answers a reverse query with a result
// that holds the query, reported to onRegeocodeSearched on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int errorCode);

        void onGeocodeSearched(GeocodeResult result, int errorCode);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final boolean valid = query != null && query.getPoint() != null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (valid) {
                    listener.onRegeocodeSearched(new RegeocodeResult(query), AMapException.CODE_AMAP_SUCCESS);
                } else {
                    listener.onRegeocodeSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                }
            }
        });
    }
}
