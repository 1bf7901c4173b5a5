/*
 * Extends Response with one TrainReturnBean in trt and a list of TrainReturnMxBean entries in rmx.
 * Both are exposed through plain getters and setters.
 */
package cn.fenritor.vip.train.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * @ClassName: TrainQueryReturnMxTicketResponse
 */
public class TrainQueryReturnMxTicketResponse extends Response {
    private TrainReturnBean trt;
    /**
     * The list is null, not empty, until it is set. The setter keeps the caller's reference.
     */
    private List<TrainReturnMxBean> rmx;

    public TrainReturnBean getTrt() {
        return trt;
    }

    public void setTrt(TrainReturnBean trt) {
        this.trt = trt;
    }

    public List<TrainReturnMxBean> getRmx() {
        return rmx;
    }

    public void setRmx(List<TrainReturnMxBean> rmx) {
        this.rmx = rmx;
    }
}
