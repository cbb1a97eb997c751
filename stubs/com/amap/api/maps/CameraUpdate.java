// Stand-in for com.amap.api.maps.CameraUpdate of the AMap 3D map SDK (see README "Stand-ins"): a camera move,
// worked out against the map view's size when it is applied.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(int width, int height) {
        if (bounds == null) return new CameraPosition(target, zoom);
        LatLng sw = bounds.southwest, ne = bounds.northeast;
        LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        // 缩放级别: 边界在该级别下的像素宽高刚好放进视图(去掉边距)
        double spanX = Projection.x(ne.longitude, 0) - Projection.x(sw.longitude, 0);
        double spanY = Projection.y(sw.latitude, 0) - Projection.y(ne.latitude, 0);
        double fit = Math.min((width - 2.0 * padding) / Math.max(spanX, 1e-9), (height - 2.0 * padding) / Math.max(spanY, 1e-9));
        float z = (float) Math.floor(Math.log(Math.max(fit, 1)) / Math.log(2));
        return new CameraPosition(centre, Math.max(3, Math.min(19, z)));
    }
}
