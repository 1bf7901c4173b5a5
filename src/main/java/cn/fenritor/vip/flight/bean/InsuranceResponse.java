/*
 * Defines a Response subtype with a list of InsuranceInfo records, each holding seven String
 * fields passed through unchanged by their accessors. The list stays null until setIns runs, and
 * getIns returns the stored list rather than a copy.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class InsuranceResponse extends Response {

    private static final long serialVersionUID = 1L;

    private List<InsuranceInfo> ins;

    public List<InsuranceInfo> getIns() {
        return ins;
    }

    public void setIns(List<InsuranceInfo> ins) {
        this.ins = ins;
    }


    /**
     * Declared as a non-static inner class, unlike the static nested records elsewhere. Each
     * instance therefore holds a hidden reference to an enclosing InsuranceResponse and must be
     * created through one, as in response.new InsuranceInfo().
     */
    public class InsuranceInfo {
        private String ina;
        private String jsj;
        private String inm;
        private String idp;
        private String ist;
        private String ied;
        private String iyx;

        public String getIna() {
            return ina;
        }

        public void setIna(String ina) {
            this.ina = ina;
        }

        public String getJsj() {
            return jsj;
        }

        public void setJsj(String jsj) {
            this.jsj = jsj;
        }

        public String getInm() {
            return inm;
        }

        public void setInm(String inm) {
            this.inm = inm;
        }

        public String getIdp() {
            return idp;
        }

        public void setIdp(String idp) {
            this.idp = idp;
        }

        public String getIst() {
            return ist;
        }

        public void setIst(String ist) {
            this.ist = ist;
        }

        public String getIed() {
            return ied;
        }

        public void setIed(String ied) {
            this.ied = ied;
        }

        public String getIyx() {
            return iyx;
        }

        public void setIyx(String iyx) {
            this.iyx = iyx;
        }
    }
}
