/*
 * Carries the parameters of a train stop-list query and turns them into an XML body whose root
 * element is request. Each private field becomes a child element named after the field, so
 * renaming a field changes what is sent. No getters are needed, since XStream reads the fields by
 * reflection.
 */
package cn.fenritor.vip.train.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 经停站查询
 */
public class TrainPassStationRequest extends Request {
    private String fromStationCode;
    private String toStationCode;
    private String startTime;   // 出发日期
    private String trainCode;   // 车次
    private String trainNo;     // 车次编号

    public void setFromStationCode(String fromStationCode) {
        this.fromStationCode = fromStationCode;
    }

    public void setToStationCode(String toStationCode) {
        this.toStationCode = toStationCode;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", TrainPassStationRequest.class);
        return xStream.toXML(this);
    }
}
