/*
 * Holds six strings, pnm, cid, cnm, lon, lat and dnm, each with a plain getter and setter. Nothing
 * is converted or validated: lon and lat stay text, so a caller needing numbers must parse them
 * and handle malformed values itself.
 */
package cn.fenritor.vip.hotel.entity;

public class Poi {
    private String pnm;
    private String cid;
    private String cnm;
    private String lon;
    private String lat;
    private String dnm;

    public String getPnm() {
        return pnm;
    }

    public void setPnm(String pnm) {
        this.pnm = pnm;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCnm() {
        return cnm;
    }

    public void setCnm(String cnm) {
        this.cnm = cnm;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getDnm() {
        return dnm;
    }

    public void setDnm(String dnm) {
        this.dnm = dnm;
    }
}
