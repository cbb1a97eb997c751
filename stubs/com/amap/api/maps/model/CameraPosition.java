// Stand-in for com.amap.api.maps.model.CameraPosition of the AMap 3D map SDK (see README "Stand-ins").
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "target=" + target + ",zoom=" + zoom;
    }
}
