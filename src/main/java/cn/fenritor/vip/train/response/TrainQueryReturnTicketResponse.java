/*
 * Extends Response with a list of TrainReturnBean entries in trs and two strings, cnt and tct.
 * Nothing here ties cnt or tct to the size of trs. Each value is returned exactly as set, and
 * unset fields stay null.
 */
package cn.fenritor.vip.train.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * @ClassName: TrainQueryReturnTicketResponse
 */
public class TrainQueryReturnTicketResponse extends Response {
    private String cnt;
    private String tct;
    /**
     * The setter stores the caller's list reference rather than a copy.
     */
    private List<TrainReturnBean> trs;

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getTct() {
        return tct;
    }

    public void setTct(String tct) {
        this.tct = tct;
    }

    public List<TrainReturnBean> getTrs() {
        return trs;
    }

    public void setTrs(List<TrainReturnBean> trs) {
        this.trs = trs;
    }
}
