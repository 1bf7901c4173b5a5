/*
 * Order request assembled through write-only setters and turned into XML by toXML. XStream aliases
 * the class to request and each TrainPassenger to passenger, so the passengers field becomes an
 * element holding one passenger element per entry, in list order. Every value, counts such as bxfs
 * and codes such as cllx included, is a plain string copied as given, and nothing here checks it.
 * Fields never set are omitted from the XML.
 */
package cn.fenritor.vip.train.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

import java.util.List;

/**
 * 火车票下单
 */
public class TrainOrderRequest extends Request {
    private String checi;           // 车次
    private String fromStationCode;
    private String fromStationName;
    private String toStationCode;
    private String toStationName;
    private String trainDate;       // 出发日期
    private String trainTime;       // 出发时间
    private String ddDate;          // 到达日期
    private String ddTime;          // 到达时间
    private String lxr;             // 联系人
    private String lxrsj;           // 联系人手机
    private String costCenter;      // 成本中心
    private String xmdh;            // 项目代号
    private String spgzid;          // 审批规则id
    private String cllx;            // 差旅类型 1因公 2因私
    private String bxfs;            // 保险份数
    private String bxlx;            // 保险类型
    /**
     * Stored by reference, so passengers added after setPassengers still appear when toXML runs.
     */
    private List<TrainPassenger> passengers;

    public void setCheci(String checi) {
        this.checi = checi;
    }

    public void setFromStationCode(String fromStationCode) {
        this.fromStationCode = fromStationCode;
    }

    public void setFromStationName(String fromStationName) {
        this.fromStationName = fromStationName;
    }

    public void setToStationCode(String toStationCode) {
        this.toStationCode = toStationCode;
    }

    public void setToStationName(String toStationName) {
        this.toStationName = toStationName;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public void setTrainTime(String trainTime) {
        this.trainTime = trainTime;
    }

    public void setDdDate(String ddDate) {
        this.ddDate = ddDate;
    }

    public void setDdTime(String ddTime) {
        this.ddTime = ddTime;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public void setLxrsj(String lxrsj) {
        this.lxrsj = lxrsj;
    }

    public void setCostCenter(String costCenter) {
        this.costCenter = costCenter;
    }

    public void setXmdh(String xmdh) {
        this.xmdh = xmdh;
    }

    public void setSpgzid(String spgzid) {
        this.spgzid = spgzid;
    }

    public void setCllx(String cllx) {
        this.cllx = cllx;
    }

    public void setBxfs(String bxfs) {
        this.bxfs = bxfs;
    }

    public void setBxlx(String bxlx) {
        this.bxlx = bxlx;
    }

    public void setPassengers(List<TrainPassenger> passengers) {
        this.passengers = passengers;
    }

    @Override
    public String toXML() {
        // A fresh XStream per call keeps these aliases from affecting any other request type.
        XStream xStream = new XStream();
        xStream.alias("request", TrainOrderRequest.class);
        xStream.alias("passenger", TrainPassenger.class);
        return xStream.toXML(this);
    }
}
