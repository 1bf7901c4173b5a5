/*
 * Defines a Response subtype holding an int eti and a list of Stp entries, each with four String
 * fields. The accessors store and return values unchanged.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class FlightStopOverResponse extends Response {
    private static final long serialVersionUID = 1L;
    /**
     * Primitive int, so it reads 0 until setEti runs; the list stps stays null until setStps.
     */
    private int eti;
    private List<Stp> stps;
    public int getEti() {
        return eti;
    }

    public void setEti(int eti) {
        this.eti = eti;
    }

    public List<Stp> getStps() {
        return stps;
    }

    public void setStps(List<Stp> stps) {
        this.stps = stps;
    }

    /**
     * Static nested, so a Stp is created with new Stp() and holds no reference to any response.
     */
    public static class Stp {

        private String jcy;
        private String jcf;
        private String jcc;
        private String jtd;

        public String getJcy() {
            return jcy;
        }

        public void setJcy(String jcy) {
            this.jcy = jcy;
        }

        public String getJcf() {
            return jcf;
        }

        public void setJcf(String jcf) {
            this.jcf = jcf;
        }

        public String getJcc() {
            return jcc;
        }

        public void setJcc(String jcc) {
            this.jcc = jcc;
        }

        public String getJtd() {
            return jtd;
        }

        public void setJtd(String jtd) {
            this.jtd = jtd;
        }
    }

}
