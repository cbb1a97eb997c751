// Stand-in for com.amap.api.maps.model.Marker of the AMap 3D map SDK (see README "Stand-ins"): a point kept
// by the stand-in map, with its icon, title, object and info-window state; it may be pinned to a screen pixel.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public class Marker {
    private final AMap map;
    private final List<Marker> layer;
    private volatile LatLng position;
    private volatile Point pixel;
    private volatile BitmapDescriptor icon;
    private volatile String title;
    private volatile Object object;
    private volatile boolean clickable = true;
    private volatile boolean infoWindowShown;
    private Animation animation;

    /** Made by {@link AMap#addMarker}; {@code layer} is the map's own list of markers, top last. */
    public Marker(AMap map, List<Marker> layer, MarkerOptions options) {
        this.map = map;
        this.layer = layer;
        position = options.position;
        icon = options.icon;
        title = options.title;
    }

    /** The point it stands on; a marker pinned to a pixel stands on the point under that pixel. */
    public LatLng getPosition() {
        Point p = pixel;
        return p == null ? position : map.getProjection().fromScreenLocation(p);
    }

    public void setPosition(LatLng position) {
        this.position = position;
        pixel = null;
    }

    public void setPositionByPixels(int x, int y) {
        pixel = new Point(x, y);
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setToTop() {
        if (layer.remove(this)) layer.add(this);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public boolean startAnimation() {
        // Only tells whether an animation is set, and nothing moves, while the AMap SDK runs the
        // animation on the marker.
        return animation != null;
    }

    /** Asks the map's InfoWindowAdapter for the window, as the map does before showing it. */
    public void showInfoWindow() {
        AMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        if (adapter != null && adapter.getInfoWindow(this) == null) adapter.getInfoContents(this);
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        layer.remove(this);
        infoWindowShown = false;
    }
}
