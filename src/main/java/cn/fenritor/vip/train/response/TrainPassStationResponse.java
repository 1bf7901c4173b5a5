/*
 * Extends Response with a train's route: the start and stop station codes and names, times, the
 * train type fields, and a list of PassStations entries. Each field has a plain getter and setter
 * that store and return the value unchanged.
 */
package cn.fenritor.vip.train.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * @ClassName: TrainPassStationResponse
 * @Description: 查询经过站信息返回参数
 */
public class TrainPassStationResponse extends Response {
    private String fsc;     //出发站站号
    private String fsn;     //出发站站名
    private String st;      //发车时间
    private String tsc;     //停靠站站号
    private String tsn;     //停靠站站名
	/**
	 * at and ioh have no label. Like the other fields, they hold unconverted strings.
	 */
	private String at;
    private String ioh;
    /**
     * Only this list carries the intermediate stations; the scalar fields above describe the two
     * end points of the query.
     */
    private List<PassStations> pStas;
    private String ttp;     //列车类型名称
    private String ttpn;    //列车类型

    public String getTtp() {
        return ttp;
    }

    public void setTtp(String ttp) {
        this.ttp = ttp;
    }

    public String getTtpn() {
        return ttpn;
    }

    public void setTtpn(String ttpn) {
        this.ttpn = ttpn;
    }

    public String getFsc() {
        return fsc;
    }

    public void setFsc(String fsc) {
        this.fsc = fsc;
    }

    public String getFsn() {
        return fsn;
    }

    public void setFsn(String fsn) {
        this.fsn = fsn;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getTsc() {
        return tsc;
    }

    public void setTsc(String tsc) {
        this.tsc = tsc;
    }

    public String getTsn() {
        return tsn;
    }

    public void setTsn(String tsn) {
        this.tsn = tsn;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getIoh() {
        return ioh;
    }

    public void setIoh(String ioh) {
        this.ioh = ioh;
    }

    /**
     * The accessors are named getpStas and setpStas, so JavaBeans introspection derives the
     * property pStas, matching the field. Renaming them to getPStas would make it derive PStas
     * instead.
     */
    public List<PassStations> getpStas() {
        return pStas;
    }

    public void setpStas(List<PassStations> pStas) {
        this.pStas = pStas;
    }
}
