// Stand-in for com.amap.api.location.AMapLocationListener of the AMap location SDK (see README "Stand-ins").
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
