// Stand-in for com.amap.api.location.AMapLocationClient of the AMap location SDK (see README "Stand-ins"). There
// is no positioning device here: the client reports the fix given by the system property "lszyapp.location"
// ("lat,lng", default "30.2590,120.1300") on the main thread, once or every interval as the option says.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            AMapLocation fix = getLastKnownLocation();
            if (listener != null) listener.onLocationChanged(fix);
            if (option.isOnceLocation()) {
                started = false;
            } else {
                main.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        main.removeCallbacks(report);
        started = true;
        main.post(report);
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * Never null, and always a fresh fix stamped now, unlike the AMap SDK, which returns the last
     * cached fix or null when there is none.
     */
    public AMapLocation getLastKnownLocation() {
        String[] latLng = System.getProperty("lszyapp.location", "30.2590,120.1300").split(",");
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(Double.parseDouble(latLng[0].trim()));
        fix.setLongitude(Double.parseDouble(latLng[1].trim()));
        fix.setTime(System.currentTimeMillis());
        return fix;
    }
}
