// Stand-in for com.amap.api.maps.model.BitmapDescriptor of the AMap 3D map SDK (see README "Stand-ins"):
// names the marker image by its resource id.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
