/*
 * Read-only share payload of a link, a title and body text, with no setters.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 分享内容
 */
public class ShareBean {
    private String shareLink;
    private String shareTitle;
    private String shareContent;

    public String getShareLink() {
        return shareLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }
}
