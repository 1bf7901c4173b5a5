/*
 * Carries a list of flight order summaries next to three int counters and an error string. Each
 * Ord bean in the list holds one order's summary fields. All accessors store or return their field
 * as is, so ints read 0, doubles 0.0, and strings and the list null until set. Ord reuses several
 * field names from the detail bean, but the two classes share no code and are filled separately.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class FlightOrderListResponse extends Response {


    /**
     * sta, cot and act are primitive ints, so an unset value reads 0 and cannot be told apart from
     * a real zero.
     */
    private int sta;

    private int cot;

    private int act;
    /**
     * err stays null unless a setter fills it; nothing here ties its presence to the value of sta.
     */
    private String err;

    /**
     * ods is null until set. Its getter returns the stored list, not a copy, so changes made
     * through the returned list show up in this object.
     */
    private List<Ord> ods;

    public int getSta() {
        return sta;
    }

    public void setSta(int sta) {
        this.sta = sta;
    }

    public int getCot() {
        return cot;
    }

    public void setCot(int cot) {
        this.cot = cot;
    }

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public List<Ord> getOds() {
        return ods;
    }

    public void setOds(List<Ord> ods) {
        this.ods = ods;
    }


    /**
     * One order summary inside ods. Amount fields are primitive doubles that default to 0.0, and
     * the rest are strings that default to null.
     */
    public static class Ord  {
        private double aif;
        private String ret;

        private String orn;

        private String ort;

        private String pat;

        private String pnm;

        private String pnr;

        private String pnt;

        private String fln;

        private String dpt;

        private String cab;

        private String air;

        /**
         * pav, spr, ppr, rwr and rwm are all doubles, so sums of them carry binary rounding error,
         * for example 0.1 + 0.2 gives 0.30000000000000004, and need rounding before display.
         */
        private double pav;

        private double spr;

        private double fut;//改期费
        private double fee;//机建费

        private double ppr;

        private double rwr;

        private double rwm;

        private String ast;

        private String ost;

        private String pst;

        private String tgz;
        
        /**
         * vio is the last field and, like the other strings, reads null until its setter runs.
         */
        private String vio;

        public String getRet() {
            return ret;
        }

        public void setRet(String ret) {
            this.ret = ret;
        }

        public String getOrn() {
            return orn;
        }

        public void setOrn(String orn) {
            this.orn = orn;
        }

        public String getOrt() {
            return ort;
        }

        public void setOrt(String ort) {
            this.ort = ort;
        }

        public String getPat() {
            return pat;
        }

        public void setPat(String pat) {
            this.pat = pat;
        }

        public String getPnm() {
            return pnm;
        }

        public void setPnm(String pnm) {
            this.pnm = pnm;
        }

        public String getPnr() {
            return pnr;
        }

        public void setPnr(String pnr) {
            this.pnr = pnr;
        }

        public String getPnt() {
            return pnt;
        }

        public void setPnt(String pnt) {
            this.pnt = pnt;
        }

        public String getFln() {
            return fln;
        }

        public void setFln(String fln) {
            this.fln = fln;
        }

        public String getDpt() {
            return dpt;
        }

        public void setDpt(String dpt) {
            this.dpt = dpt;
        }

        public String getCab() {
            return cab;
        }

        public void setCab(String cab) {
            this.cab = cab;
        }

        public String getAir() {
            return air;
        }

        public void setAir(String air) {
            this.air = air;
        }

        public double getPav() {
            return pav;
        }

        public void setPav(double pav) {
            this.pav = pav;
        }

        public double getSpr() {
            return spr;
        }

        public void setSpr(double spr) {
            this.spr = spr;
        }

        public double getAif() {
            return aif;
        }

        public void setAif(double aif) {
            this.aif = aif;
        }

        public double getFut() {
            return fut;
        }

        public void setFut(double fut) {
            this.fut = fut;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public double getPpr() {
            return ppr;
        }

        public void setPpr(double ppr) {
            this.ppr = ppr;
        }

        public double getRwr() {
            return rwr;
        }

        public void setRwr(double rwr) {
            this.rwr = rwr;
        }

        public double getRwm() {
            return rwm;
        }

        public void setRwm(double rwm) {
            this.rwm = rwm;
        }

        /**
         * Overload taking an int. Java widens the argument to double, so setRwm(5) stores 5.0,
         * while a call with 5.5 picks the double version. Both methods write the same field, so
         * only one value is ever kept.
         */
        public void setRwm(int rwm) {
            this.rwm = rwm;
        }

        public String getAst() {
            return ast;
        }

        public void setAst(String ast) {
            this.ast = ast;
        }

        public String getOst() {
            return ost;
        }

        public void setOst(String ost) {
            this.ost = ost;
        }

        public String getPst() {
            return pst;
        }

        public void setPst(String pst) {
            this.pst = pst;
        }

        public String getTgz() {
            return tgz;
        }

        public void setTgz(String tgz) {
            this.tgz = tgz;
        }

        public String getVio() {
            return vio;
        }

        public void setVio(String vio) {
            this.vio = vio;
        }


    }
}
