/*
 * Holds the search criteria for a train ticket query and serializes them under a request root
 * element. The station codes have setters only and go out in the XML. The date, the city names and
 * the public flag also have getters, so screens can read them back.
 */
package cn.fenritor.vip.train.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 火车票查询条件
 */
public class TrainQueryRequest extends Request {
    private String trainDate;       // 出发日期(yyyy-MM-dd)
    private String fromStation;     // 出发站代码
    private String toStation;       // 到达站代码
    private String fromCityName;    // 出发站名
    private String toCityName;      // 到达站名
    /**
     * A primitive, so it is always written to the XML, as true unless setPublic(false) was called;
     * unlike the String fields it is never omitted.
     */
    private boolean isPublic = true; // 因公(与查询页"因公"初值一致)

    public String getTrainDate() {
        return trainDate;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public void setFromStation(String fromStation) {
        this.fromStation = fromStation;
    }

    public void setToStation(String toStation) {
        this.toStation = toStation;
    }

    public String getFromCityName() {
        return fromCityName;
    }

    public void setFromCityName(String fromCityName) {
        this.fromCityName = fromCityName;
    }

    public String getToCityName() {
        return toCityName;
    }

    public void setToCityName(String toCityName) {
        this.toCityName = toCityName;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", TrainQueryRequest.class);
        return xStream.toXML(this);
    }
}
