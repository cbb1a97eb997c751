/*
 * Read-only announcement data with a title, a title image and a detail link; nothing in the class
 * sets the fields.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 公告
 */
public class AnnouncementBean {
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
