/*
 * Lists followed flights using the bean type of FlightScheduleResponse; the list has no setter.
 */
package cn.fenritor.vip.flightdynamic.response;

import java.util.List;

/**
 * 已关注航班列表
 */
public class FlightScheduleFocusListResponse {

    private List<FlightScheduleResponse.FlightScheduleBean> fsd;

    public List<FlightScheduleResponse.FlightScheduleBean> getFsd() {
        return fsd;
    }
}
