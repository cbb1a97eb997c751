// Stand-in for com.amap.api.location.AMapLocation of the AMap location SDK (see README "Stand-ins"): a fix, as
// an android.location.Location; the stand-in client has no failing fix, so the error code is always 0.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(String provider) {
        super(provider);
    }

    /**
     * Unlike the AMap SDK, which returns a nonzero code for a failed fix.
     */
    public int getErrorCode() {
        return 0;
    }
}
