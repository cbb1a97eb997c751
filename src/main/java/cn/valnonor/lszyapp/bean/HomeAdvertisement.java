/*
 * Read-only home-page ad holding the image to show, its title and the url behind it.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 首页广告
 */
public class HomeAdvertisement {
    private String title;
    private String img;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
