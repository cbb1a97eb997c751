// Stand-in for com.amap.api.services.geocoder.RegeocodeResult of the AMap search SDK (see README "Stand-ins").
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeQuery query;

    RegeocodeResult(RegeocodeQuery query) {
        this.query = query;
    }

    public RegeocodeQuery getRegeocodeQuery() {
        return query;
    }
}
