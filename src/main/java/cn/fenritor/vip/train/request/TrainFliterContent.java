/*
 * Serializable holder of six strings and the zksf flag, each with a getter and setter and no
 * validation; unset strings stay null and zksf stays false. No serialVersionUID is declared, so
 * Java derives one from the class shape, and it changes when fields change.
 */
package cn.fenritor.vip.train.request;

import java.io.Serializable;

public class TrainFliterContent implements Serializable {
    private String traintype;
    private String seattype;
    private String deptime;
    private String arrtime;
    private String cfz;
    private String ddz;
    private boolean zksf;

    public String getTraintype() {
        return traintype;
    }

    public void setTraintype(String traintype) {
        this.traintype = traintype;
    }

    public String getSeattype() {
        return seattype;
    }

    public void setSeattype(String seattype) {
        this.seattype = seattype;
    }

    public String getDeptime() {
        return deptime;
    }

    public void setDeptime(String deptime) {
        this.deptime = deptime;
    }

    public String getArrtime() {
        return arrtime;
    }

    public void setArrtime(String arrtime) {
        this.arrtime = arrtime;
    }

    public String getCfz() {
        return cfz;
    }

    public void setCfz(String cfz) {
        this.cfz = cfz;
    }

    public String getDdz() {
        return ddz;
    }

    public void setDdz(String ddz) {
        this.ddz = ddz;
    }

    public boolean isZksf() {
        return zksf;
    }

    public void setZksf(boolean zksf) {
        this.zksf = zksf;
    }
}
