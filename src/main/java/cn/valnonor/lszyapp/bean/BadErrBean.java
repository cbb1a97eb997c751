/*
 * Read-only id and display name pair for one problem type.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 故障或违停的问题类型
 */
public class BadErrBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
