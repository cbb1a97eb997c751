// Stand-in for com.amap.api.services.geocoder.RegeocodeAddress of the AMap search SDK (see README "Stand-ins"):
// the stand-in has no gazetteer, so the address is the point itself, written out plainly.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class RegeocodeAddress {
    private final String formatAddress;

    RegeocodeAddress(LatLonPoint p) {
        formatAddress = String.format(Locale.US, "%s%.4f° %s%.4f°", p.getLatitude() >= 0 ? "北纬" : "南纬",
                Math.abs(p.getLatitude()), p.getLongitude() >= 0 ? "东经" : "西经", Math.abs(p.getLongitude()));
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
