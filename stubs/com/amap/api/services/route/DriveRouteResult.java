// Stand-in for com.amap.api.services.route.DriveRouteResult of the AMap search SDK (see README "Stand-ins"):
// only named by RouteSearch.OnRouteSearchListener; the stand-in searches walking routes alone.
package com.amap.api.services.route;

public class DriveRouteResult {
}
