/*
 * Defines a Response subtype with a list of Fzl pairs, each pairing a String fno with a double zdl
 * that defaults to 0.0 until set; the list itself stays null until setFzl.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class FlightZdlResponse extends Response{

    private List<Fzl> fzl ;

    public List<Fzl> getFzl() {
        return fzl;
    }

    public void setFzl(List<Fzl> fzl) {
        this.fzl = fzl;
    }

    public static class Fzl{

        private String fno ;
        private double zdl ;

        public String getFno() {
            return fno;
        }

        public void setFno(String fno) {
            this.fno = fno;
        }

        public double getZdl() {
            return zdl;
        }

        public void setZdl(double zdl) {
            this.zdl = zdl;
        }
    }
}
