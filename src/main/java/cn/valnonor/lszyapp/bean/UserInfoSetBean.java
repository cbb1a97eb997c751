/*
 * One row of the personal center list. Its title is fixed at construction, with an optional type.
 * Display details are set afterwards through setters: the describe text, a color, the hideNext
 * flag and a logo resource.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 个人中心的一行
 */
public class UserInfoSetBean {
    private String title;
    private int type;
    private String describe;
    private int color;
    private boolean hideNext;
    private int logoSource;

    /**
     * Leaves type, color and logoSource at 0 and describe null, so a 0 in those fields means the
     * value was never set.
     */
    public UserInfoSetBean(String title) {
        this.title = title;
    }

    public UserInfoSetBean(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isHideNext() {
        return hideNext;
    }

    public void setHideNext(boolean hideNext) {
        this.hideNext = hideNext;
    }

    public int getLogoSource() {
        return logoSource;
    }

    public void setLogoSource(int logoSource) {
        this.logoSource = logoSource;
    }
}
