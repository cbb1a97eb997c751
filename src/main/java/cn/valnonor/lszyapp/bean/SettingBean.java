/*
 * Settings row fixed at construction; only title has a getter, and url is stored alongside it.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 设置项
 */
public class SettingBean {
    private String title;
    private String url;

    public SettingBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }
}
