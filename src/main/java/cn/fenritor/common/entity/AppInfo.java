/*
 * Holds the app's version name and is filled by AppInfoUtils.getAppInfo.
 */
package cn.fenritor.common.entity;

/**
 * 本应用的安装信息
 */
public class AppInfo {

    private String versionName;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
