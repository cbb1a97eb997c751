// Stand-in for com.amap.api.maps.model.animation.Animation of the AMap 3D map SDK (see README "Stand-ins"):
// a marker animation is only kept; the stand-in map draws nothing.
package com.amap.api.maps.model.animation;

public abstract class Animation {
    long duration;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
