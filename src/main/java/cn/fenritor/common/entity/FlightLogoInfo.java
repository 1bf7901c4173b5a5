/*
 * A plain holder for a flight logo entry: its name, image id and URL string, with getters and
 * setters that do no checks.
 */
package cn.fenritor.common.entity;

public class FlightLogoInfo {
    private String name;
    private String imgid;
    private String m_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgid() {
        return imgid;
    }

    public void setImgid(String imgid) {
        this.imgid = imgid;
    }

    public String getM_url() {
        return m_url;
    }

    public void setM_url(String m_url) {
        this.m_url = m_url;
    }
}
