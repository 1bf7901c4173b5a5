/*
 * Defines a Response subtype holding an int act and a list of Ord records. Each Ord is a flat
 * holder of twelve String and seven double values, with one getter and setter per field. Nothing
 * here computes, converts or validates, so readers get back exactly what the filling code stored.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class FlightReturnOrderListResponse extends Response{
    /**
     * Used only under Java serialization: keeping this id lets data written before a field change
     * still deserialize, and changing it makes such data fail to load.
     */
    private static final long serialVersionUID = 9016196339192041912L;

    /**
     * Primitive int, so it reads 0 until setAct runs, and a missing value cannot be told apart
     * from a real 0.
     */
    private int act;
    /**
     * Null until setOds is called, so readers must handle null as well as an empty list.
     */
    private List<Ord> ods;


    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through it
     * changes this response.
     */
    public List<Ord> getOds() {
        return ods;
    }

    public void setOds(List<Ord> ods) {
        this.ods = ods;
    }

    /**
     * Static nested, so an Ord is created with a plain new Ord() and keeps no reference to any
     * enclosing response.
     */
    public static class Ord{
        private String rfg;
        private String tkn;
        private String pnr;
        private String pnm;
        /**
         * The doubles tsp through rep default to 0.0 and cannot be null, so an unset value reads
         * as zero; being binary floating point, sums of them may carry small rounding error.
         */
        private double tsp;
        private double taf;
        private double tfu;
        private double fee;
        private double tIp;
        private double tco;
        private double rep;
        private String ret;
        private String rrs;
        private String rno;
        private String app;
        private String apt;

        private String dpt;
        private String air;
        private String fln;

        public String getRno() {
            return rno;
        }

        public void setRno(String rno) {
            this.rno = rno;
        }

        public String getRfg() {
            return rfg;
        }

        public void setRfg(String rfg) {
            this.rfg = rfg;
        }

        public String getTkn() {
            return tkn;
        }

        public void setTkn(String tkn) {
            this.tkn = tkn;
        }

        public String getPnr() {
            return pnr;
        }

        public void setPnr(String pnr) {
            this.pnr = pnr;
        }

        public String getPnm() {
            return pnm;
        }

        public void setPnm(String pnm) {
            this.pnm = pnm;
        }

        public double getTsp() {
            return tsp;
        }

        public void setTsp(double tsp) {
            this.tsp = tsp;
        }

        public double getTaf() {
            return taf;
        }

        public void setTaf(double taf) {
            this.taf = taf;
        }

        public double getTfu() {
            return tfu;
        }

        public void setTfu(double tfu) {
            this.tfu = tfu;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        /**
         * The accessors keep the field's lowercase t as gettIp/settIp. Bean introspection derives
         * the property name from these method names, so renaming them changes the name
         * reflection-based tools see.
         */
        public double gettIp() {
            return tIp;
        }

        public void settIp(double tIp) {
            this.tIp = tIp;
        }

        public double getTco() {
            return tco;
        }

        public void setTco(double tco) {
            this.tco = tco;
        }

        public double getRep() {
            return rep;
        }

        public void setRep(double rep) {
            this.rep = rep;
        }

        public String getRet() {
            return ret;
        }

        public void setRet(String ret) {
            this.ret = ret;
        }

        public String getRrs() {
            return rrs;
        }

        public void setRrs(String rrs) {
            this.rrs = rrs;
        }

        public String getApp() {
            return app;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public String getApt() {
            return apt;
        }

        public void setApt(String apt) {
            this.apt = apt;
        }

        public String getDpt() {
            return dpt;
        }

        public void setDpt(String dpt) {
            this.dpt = dpt;
        }

        public String getAir() {
            return air;
        }

        public void setAir(String air) {
            this.air = air;
        }

        public String getFln() {
            return fln;
        }

        public void setFln(String fln) {
            this.fln = fln;
        }
    }
}
