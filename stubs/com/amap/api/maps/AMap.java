// Stand-in for com.amap.api.maps.AMap of the AMap 3D map SDK (see README "Stand-ins"). The real map is a native
// renderer; this one keeps the markers, lines, camera and listeners of a MapView and draws nothing. It reports
// map-loaded (after the first camera position) once the view is laid out and resumed, each finished camera
// move, and the view's touches: a drag pans the camera, a tap clicks the marker under it or else the map.
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent motionEvent);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    // 未定位前的初始视野
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.9042, 116.4074), 10f);
    private OnMapLoadedListener mapLoadedListener;
    private OnMapTouchListener mapTouchListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener cameraChangeListener;
    private float downX, downY, lastX, lastY;
    private boolean moved;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener l) {
        mapLoadedListener = l;
    }

    public void setOnMapTouchListener(OnMapTouchListener l) {
        mapTouchListener = l;
    }

    public void setOnMapClickListener(OnMapClickListener l) {
        mapClickListener = l;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener l) {
        markerClickListener = l;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener l) {
        cameraChangeListener = l;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, markers, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(polylines, options);
        polylines.add(line);
        return line;
    }

    /** The markers whose point lies inside the view. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> shown = new ArrayList<>();
        Projection projection = getProjection();
        for (Marker m : markers) {
            Point p = projection.toScreenLocation(m.getPosition());
            if (p.x >= 0 && p.y >= 0 && p.x <= view.getWidth() && p.y <= view.getHeight()) shown.add(m);
        }
        return shown;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    /** Moves the camera; the move is reported as finished on the main thread. */
    public void animateCamera(CameraUpdate update) {
        // Sets the camera at once and reports the change and its finish together on the next
        // main-loop turn, where the SDK's map animates the move over time.
        camera = update.apply(view.getWidth(), view.getHeight());
        final CameraPosition moved = camera;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(moved);
                    cameraChangeListener.onCameraChangeFinish(moved);
                }
            }
        });
    }

    /** Called by the MapView once it is laid out and resumed: the first camera position, then map-loaded. */
    void loaded() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
                if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
            }
        });
    }

    boolean onTouchEvent(MotionEvent e) {
        if (mapTouchListener != null) mapTouchListener.onTouch(e);
        float slop = 8 * view.getResources().getDisplayMetrics().density;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(e.getX() - downX, e.getY() - downY) > slop) moved = true;
                if (moved && e.getPointerCount() == 1 && uiSettings.isScrollGesturesEnabled()) {
                    Point centre = new Point(Math.round(view.getWidth() / 2f - (e.getX() - lastX)),
                            Math.round(view.getHeight() / 2f - (e.getY() - lastY)));
                    camera = new CameraPosition(getProjection().fromScreenLocation(centre), camera.zoom);
                    if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
                }
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
                } else {
                    tap(e.getX(), e.getY(), 24 * view.getResources().getDisplayMetrics().density);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void tap(float x, float y, float radius) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (!m.isClickable()) continue;
            Point p = projection.toScreenLocation(m.getPosition());
            if (Math.hypot(p.x - x, p.y - y) <= radius) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(m)) m.showInfoWindow();
                return;
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
    }
}
