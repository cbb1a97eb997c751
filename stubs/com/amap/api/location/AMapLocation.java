// Stand-in for com.amap.api.location.AMapLocation of the AMap location SDK (see README "Stand-ins"): a fix, as
// an android.location.Location, with the SDK's error code (0 = success).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorCode == 0 ? "success" : "error " + errorCode;
    }
}
