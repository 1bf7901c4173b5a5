package cn.fenritor.vip.flight.bean;

import java.io.Serializable;

/**
 * Holds thirteen String fields, all null until set, with plain accessors and no checks. Unlike the
 * sibling classes, it implements Serializable directly instead of extending Response. It declares
 * no serialVersionUID, so the runtime computes one from the class's structure. Adding, removing or
 * renaming fields or methods therefore changes that id and stops previously serialized instances
 * from deserializing.
 */
public class Gef implements Serializable {

    private String tp;
    private String vel;
    private String air;
    private String dpt;
    private String tdt;
    private String fte;
    private String tte;
    private String qre;
    private String fno;
    private String cab;
    private String frc;
    private String toc;
    private String ptk;

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getVel() {
        return vel;
    }

    public void setVel(String vel) {
        this.vel = vel;
    }

    public String getAir() {
        return air;
    }

    public void setAir(String air) {
        this.air = air;
    }

    public String getDpt() {
        return dpt;
    }

    public void setDpt(String dpt) {
        this.dpt = dpt;
    }

    public String getTdt() {
        return tdt;
    }

    public void setTdt(String tdt) {
        this.tdt = tdt;
    }

    public String getFte() {
        return fte;
    }

    public void setFte(String fte) {
        this.fte = fte;
    }

    public String getTte() {
        return tte;
    }

    public void setTte(String tte) {
        this.tte = tte;
    }

    public String getQre() {
        return qre;
    }

    public void setQre(String qre) {
        this.qre = qre;
    }

    public String getFno() {
        return fno;
    }

    public void setFno(String fno) {
        this.fno = fno;
    }

    public String getCab() {
        return cab;
    }

    public void setCab(String cab) {
        this.cab = cab;
    }

    public String getFrc() {
        return frc;
    }

    public void setFrc(String frc) {
        this.frc = frc;
    }

    public String getToc() {
        return toc;
    }

    public void setToc(String toc) {
        this.toc = toc;
    }

    public String getPtk() {
        return ptk;
    }

    public void setPtk(String ptk) {
        this.ptk = ptk;
    }
}
