// Stand-in for com.amap.api.services.geocoder.GeocodeResult of the AMap search SDK (see README "Stand-ins"):
// only named by GeocodeSearch.OnGeocodeSearchListener; the stand-in geocoder answers reverse queries alone.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
