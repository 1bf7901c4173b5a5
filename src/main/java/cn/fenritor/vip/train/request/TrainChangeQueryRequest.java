/*
 * Query request serialized by XStream under the root element name request. Fields left null are
 * left out of the XML, so the same class can send changeOrderNo alone or any mix of cch, gqdzt and
 * czr. changeOrderNo has only a setter, while the other three also have getters.
 */
package cn.fenritor.vip.train.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 改签单查询: 列表(车次/状态/乘车人)或按改签单号查详情
 */
public class TrainChangeQueryRequest extends Request {
    private String changeOrderNo;   // 改签单号
    private String cch;             // 车次 可空
    private String gqdzt;           // 改签单状态 可空
    private String czr;             // 乘车人 可空

    public void setChangeOrderNo(String changeOrderNo) {
        this.changeOrderNo = changeOrderNo;
    }

    public String getCch() {
        return cch;
    }

    public void setCch(String cch) {
        this.cch = cch;
    }

    public String getGqdzt() {
        return gqdzt;
    }

    public void setGqdzt(String gqdzt) {
        this.gqdzt = gqdzt;
    }

    public String getCzr() {
        return czr;
    }

    public void setCzr(String czr) {
        this.czr = czr;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", TrainChangeQueryRequest.class);
        return xStream.toXML(this);
    }
}
