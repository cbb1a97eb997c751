// Stand-in for com.amap.api.services.core.AMapException of the AMap search SDK (see README "Stand-ins"): the
// result codes that the stand-in searches report.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
}
