// Stand-in for com.amap.api.maps.UiSettings of the AMap 3D map SDK (see README "Stand-ins"): the stand-in map
// has no zoom controls and zooms by no gesture; it honours the scroll gesture setting (panning by drag).
package com.amap.api.maps;

public class UiSettings {
    private boolean scrollGesturesEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setGestureScaleByMapCenter(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }
}
