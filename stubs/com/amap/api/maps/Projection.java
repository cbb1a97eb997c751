// Stand-in for com.amap.api.maps.Projection of the AMap 3D map SDK (see README "Stand-ins"): converts between
// points and pixels of the map view (Web Mercator, 256-pixel tiles, the camera target at the view's centre).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double x(double longitude, float zoom) {
        return (longitude + 180) / 360 * worldSize(zoom);
    }

    static double y(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    /**
     * Uses only the target and zoom, with no bearing or tilt, where the SDK's projection also
     * follows a rotated or tilted map.
     */
    public Point toScreenLocation(LatLng p) {
        double dx = x(p.longitude, camera.zoom) - x(camera.target.longitude, camera.zoom);
        double dy = y(p.latitude, camera.zoom) - y(camera.target.latitude, camera.zoom);
        return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 + dy));
    }

    public LatLng fromScreenLocation(Point p) {
        double size = worldSize(camera.zoom);
        double x = x(camera.target.longitude, camera.zoom) + p.x - width / 2.0;
        double y = y(camera.target.latitude, camera.zoom) + p.y - height / 2.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, x / size * 360 - 180);
    }
}
