/*
 * Update check result; CommonConstant.checkUpdateBean holds the latest one. The class only carries
 * values and does no version comparison itself.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 版本更新信息
 */
public class CheckUpdateBean {
    private int versionCode;
    private String description;
    /** "Y" 为强制更新 */
    private String toUpdate;
    private String downloadPath;

    public int getVersionCode() {
        return versionCode;
    }

    public String getDescription() {
        return description;
    }

    public String getToUpdate() {
        return toUpdate;
    }

    public String getDownloadPath() {
        return downloadPath;
    }
}
