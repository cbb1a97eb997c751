/*
 * Read-only splash data with two strings and no setters; either one is null when it was never
 * filled.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 启动页: pageTitle 不为空时是点击后打开的网页地址
 */
public class StartPageBean {
    private String pageImage;
    private String pageTitle;

    public String getPageImage() {
        return pageImage;
    }

    public String getPageTitle() {
        return pageTitle;
    }
}
