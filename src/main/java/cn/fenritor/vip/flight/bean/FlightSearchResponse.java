/*
 * Models a search result as a Response subtype whose list fltDts holds FlightData entries, each
 * pointing to one Cad. Cad is shared beyond this class: MoreCabinResponse lists the same type, so
 * both responses carry identically shaped Cad records. Every accessor reads or writes one field
 * with no conversion or checks. Getters for lists and objects hand back the stored references, so
 * a caller that mutates them changes this response. Both nested classes are static, so they can be
 * created without a surrounding FlightSearchResponse.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class FlightSearchResponse extends Response {
    private static final long serialVersionUID = 1L;

    /**
     * Package-private rather than private, so code in the same package can read or replace the
     * list directly without the accessors; it stays null until something sets it.
     */
    List<FlightData> fltDts;

    public List<FlightData> getFltDts() {
        return fltDts;
    }

    public void setFltDts(List<FlightData> fltDts) {
        this.fltDts = fltDts;
    }

    /**
     * Static nested holder of seventeen String, six double and one int field. It is also the
     * element type of MoreCabinResponse.cds, so adding, removing or retyping a field here changes
     * the shape of both responses at once.
     */
    public static class Cad {
        private String cab;
        private String pt;
        private String isp;
        private String spp;
        private String bxs;
        private String vio;
        /**
         * The numeric fields here are primitive doubles. They default to 0.0 and never hold null,
         * so an unset value cannot be told apart from a real zero, and arithmetic on them is
         * binary floating point with possible small rounding error.
         */
        private double pri;
        private String prt;
        private String can;
        private String not;
        private String pid;
        private String sen;
        private String vii;
        private String nsp;
        private double rwm;
        private String cat;
        private String rwr;
        private double price;
        private double fee;
        /**
         * The explicit 0 matches the int default, so a fresh Cad and one whose setter was never
         * called both report 0 from getCheckSuccess; any other value comes only through
         * setCheckSuccess.
         */
        private int checkSuccess = 0;
        private double yj;
        private String flns;
        private String pnu;
        private double dis;

        public double getYj() {
            return yj;
        }

        public void setYj(double yj) {
            this.yj = yj;
        }

        public String getPnu() {
            return pnu;
        }

        public void setPnu(String pnu) {
            this.pnu = pnu;
        }

        public String getFlns() {
            return flns;
        }

        public void setFlns(String flns) {
            this.flns = flns;
        }

        public int getCheckSuccess() {
            return checkSuccess;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setCheckSuccess(int checkSuccess) {
            this.checkSuccess = checkSuccess;
        }

        public String getNot() {
            return not;
        }

        public void setNot(String not) {
            this.not = not;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public String getBxs() {
            return bxs;
        }

        public void setBxs(String bxs) {
            this.bxs = bxs;
        }

        public String getNsp() {
            return nsp;
        }

        public void setNsp(String nsp) {
            this.nsp = nsp;
        }

        public String getVii() {
            return vii;
        }

        public void setVii(String vii) {
            this.vii = vii;
        }

        public String getSpp() {
            return spp;
        }

        public void setSpp(String spp) {
            this.spp = spp;
        }

        public String getVio() {
            return vio;
        }

        public void setVio(String vio) {
            this.vio = vio;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public double getPri() {
            return pri;
        }

        public String getPt() {
            return pt;
        }

        public void setPt(String pt) {
            this.pt = pt;
        }

        public double getRwm() {
            return rwm;
        }

        public void setRwm(double rwm) {
            this.rwm = rwm;
        }

        public String getPrt() {
            return prt;
        }

        public void setPrt(String prt) {
            this.prt = prt;
        }

        public double getDis() {
            return dis;
        }

        public void setDis(double dis) {
            this.dis = dis;
        }

        public String getSen() {
            return sen;
        }

        public void setSen(String sen) {
            this.sen = sen;
        }

        /**
         * Pairs with getPri declared further up; despite the distance they read and write the same
         * field pri, so moving either method changes nothing.
         */
        public void setPri(double pri) {
            this.pri = pri;
        }

        public String getRwr() {
            return rwr;
        }

        public void setRwr(String rwr) {
            this.rwr = rwr;
        }

        public String getCab() {
            return cab;
        }

        public void setCab(String cab) {
            this.cab = cab;
        }

        public String getCan() {
            return can;
        }

        public void setCan(String can) {
            this.can = can;
        }

        public String getCat() {
            return cat;
        }

        public void setCat(String cat) {
            this.cat = cat;
        }

        public String getIsp() {
            return isp;
        }

        public void setIsp(String isp) {
            this.isp = isp;
        }
    }

    /**
     * Static nested holder for one element of fltDts. It references a single Cad rather than a
     * list; a list of the same Cad type appears in MoreCabinResponse.
     */
    public static class FlightData {
        /**
         * Twenty of the fields are Strings, stored exactly as passed with no parsing or trimming,
         * so any format they follow is set by whatever fills them.
         */
        private String arc;
        private String dpt;
        private String art;
        private String dtm;
        private String atm;
        private String fln;
        private String aiw;
        private String cfn;
        private String flm;
        private String fyt;
        private String aif;
        private String fut;
        private String mea;
        private String e;
        private String std;
        private String stp;
        private String oca;
        private String dpc;
        private String dpd;
        private String ast;
        /**
         * Null until setCad runs; getCad returns the stored Cad itself, so edits made through it
         * change this FlightData.
         */
        private Cad cad;
        /**
         * Primitive double defaulting to 0.0. FlightZdlResponse.Fzl has a field of the same name
         * and type, and nothing in these classes copies one into the other.
         */
        private double zdl;

        public double getZdl() {
            return zdl;
        }

        public void setZdl(double zdl) {
            this.zdl = zdl;
        }

        public String getAst() {
            return ast;
        }

        public void setAst(String ast) {
            this.ast = ast;
        }

        public Cad getCad() {
            return cad;
        }

        public void setCad(Cad cad) {
            this.cad = cad;
        }

        public String getDpd() {
            return dpd;
        }

        public void setDpd(String dpd) {
            this.dpd = dpd;
        }

        public String getDpc() {
            return dpc;
        }

        public void setDpc(String dpc) {
            this.dpc = dpc;
        }

        public String getArc() {
            return arc;
        }

        public void setArc(String arc) {
            this.arc = arc;
        }

        public String getDpt() {
            return dpt;
        }

        public void setDpt(String dpt) {
            this.dpt = dpt;
        }

        public String getArt() {
            return art;
        }

        public void setArt(String art) {
            this.art = art;
        }

        public String getFln() {
            return fln;
        }

        public void setFln(String fln) {
            this.fln = fln;
        }

        public String getCfn() {
            return cfn;
        }

        public void setCfn(String cfn) {
            this.cfn = cfn;
        }

        public String getAiw() {
            return aiw;
        }

        public void setAiw(String aiw) {
            this.aiw = aiw;
        }

        public String getFlm() {
            return flm;
        }

        public void setFlm(String flm) {
            this.flm = flm;
        }

        public String getFyt() {
            return fyt;
        }

        public void setFyt(String fyt) {
            this.fyt = fyt;
        }

        public String getAif() {
            return aif;
        }

        public void setAif(String aif) {
            this.aif = aif;
        }

        public String getFut() {
            return fut;
        }

        public void setFut(String fut) {
            this.fut = fut;
        }

        public String getMea() {
            return mea;
        }

        public void setMea(String mea) {
            this.mea = mea;
        }

        public String getE() {
            return e;
        }

        public void setE(String e) {
            this.e = e;
        }

        public String getStp() {
            return stp;
        }

        public void setStp(String stp) {
            this.stp = stp;
        }

        public String getDtm() {
            return dtm;
        }

        public void setDtm(String dtm) {
            this.dtm = dtm;
        }

        public String getAtm() {
            return atm;
        }

        public void setAtm(String atm) {
            this.atm = atm;
        }

        public String getStd() {
            return std;
        }

        public void setStd(String std) {
            this.std = std;
        }

        public String getOca() {
            return oca;
        }

        public void setOca(String oca) {
            this.oca = oca;
        }
    }
}
