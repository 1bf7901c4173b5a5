/*
 * Holds a version-update reply as four strings; PraseXML.parseUpdateInfo fills it from the
 * matching XML elements, and each field stays null if its element is absent.
 */
package cn.fenritor.vip.entity;

/**
 * 版本更新信息
 */
public class UpdateInfo {

    /** "1" 为开启更新 */
    private String status;
    /**
     * Kept as text; no numeric comparison or parsing is done here.
     */
    private String version;
    /** 更新说明, "#" 为换行 */
    private String description;
    private String url;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
