/*
 * Serializable travel note with a title, a title image and a detail url, so it can be placed in an
 * Intent or Bundle; there are no setters.
 */
package cn.valnonor.lszyapp.bean;

import java.io.Serializable;

/**
 * 游记
 */
public class TravelNoteBean implements Serializable {
    private String title;
    private String titleImg;
    private String detialUrl;

    public String getTitle() {
        return title;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public String getDetialUrl() {
        return detialUrl;
    }
}
