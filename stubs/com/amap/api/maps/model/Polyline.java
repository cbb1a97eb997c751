// Stand-in for com.amap.api.maps.model.Polyline of the AMap 3D map SDK (see README "Stand-ins"): a line kept
// by the stand-in map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final List<Polyline> layer;
    private final List<LatLng> points;

    /** Made by {@link com.amap.api.maps.AMap#addPolyline}; {@code layer} is the map's own list of lines. */
    public Polyline(List<Polyline> layer, PolylineOptions options) {
        this.layer = layer;
        points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        layer.remove(this);
    }
}
