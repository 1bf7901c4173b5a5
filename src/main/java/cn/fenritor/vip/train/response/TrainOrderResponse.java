/*
 * Extends Response with the result of placing an order: an order id, the charged amount, a
 * business number, and the passengers as TrainPassenger entries. All values are passed in and out
 * unchanged.
 */
package cn.fenritor.vip.train.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class TrainOrderResponse extends Response {
    private  String ord; //订单id
    private  String oam;   //下单扣款价格
    private  String bdh; 	//业务单号
    /**
     * The setter keeps the caller's list reference, and the getter returns null until the list is
     * set.
     */
    private List<TrainPassenger> pgs;

    public String getOrd() {
        return ord;
    }

    public void setOrd(String ord) {
        this.ord = ord;
    }

    public String getOam() {
        return oam;
    }

    public void setOam(String oam) {
        this.oam = oam;
    }

    public String getBdh() {
        return bdh;
    }

    public void setBdh(String bdh) {
        this.bdh = bdh;
    }

    public List<TrainPassenger> getPgs() {
        return pgs;
    }

    public void setPgs(List<TrainPassenger> pgs) {
        this.pgs = pgs;
    }
}
