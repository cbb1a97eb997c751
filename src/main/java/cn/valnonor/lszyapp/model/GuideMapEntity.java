/*
 * Serializable holder for a route guide map: its name plus background and detail image values,
 * exposed only through getters.
 */
package cn.valnonor.lszyapp.model;

import java.io.Serializable;

/**
 * 线路导览图
 */
public class GuideMapEntity implements Serializable {
    private String name;
    private String backgroundImg;
    private String detailImg;

    public String getName() {
        return name;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public String getDetailImg() {
        return detailImg;
    }
}
