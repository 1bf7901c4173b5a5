/*
 * Plain Serializable holder for three String values typ, no and rna, each with a getter and
 * setter, so instances can be put into Intent or Bundle extras.
 */
package cn.fenritor.vip.ui.contrary.response;

import java.io.Serializable;

public class Rea implements Serializable {
    private String typ;
    private String no;
    private String rna;

    public String getTyp() {
        return typ;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getRna() {
        return rna;
    }

    public void setRna(String rna) {
        this.rna = rna;
    }
}
