/*
 * Carries one passenger's line in an order as strings plus a boolean selection flag, with a getter
 * and setter for each field. It implements Serializable but declares no serialVersionUID. The JVM
 * therefore derives one from the class shape, and adding or removing a field changes that value,
 * which breaks reading previously serialized copies.
 */
package cn.fenritor.vip.train.response;

import java.io.Serializable;

/**
 * @ClassName: TrainOrderPassengerBean
 */
public class TrainOrderPassengerBean implements Serializable{
    private String pid;  //乘车人Id
    private String cxi;  //乘车人Id
    private String tno;  //车次编号
    private String sgq;   //上车站信息
    private String stp;   //下车站信息
    private String fee;	//是否支持购买保险
    private String bxj;		//保险价格
    /**
     * The fare is text. For example, "100.5" must be parsed before it can be added to the
     * insurance price in bxj. Adding the two strings would concatenate them.
     */
    private String pj;		//票价
    private String zjl;		//证件类型
    private String zjh;		//证件号
    private String crl;		//出人类型
    private String czr;		//成人票
    private String zwl;		//座位类型
    /**
     * The flag defaults to false. Because the field is a boolean, the accessors follow the is/set
     * pattern, so bean tools expose it as the property check through isCheck() and setCheck(), not
     * as isCheck.
     */
    private boolean isCheck;//是否选择

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getZwl() {
        return zwl;
    }

    public void setZwl(String zwl) {
        this.zwl = zwl;
    }

    public String getCzr() {
        return czr;
    }

    public void setCzr(String czr) {
        this.czr = czr;
    }

    public String getCrl() {
        return crl;
    }

    public void setCrl(String crl) {
        this.crl = crl;
    }

    public String getZjl() {
        return zjl;
    }

    public void setZjl(String zjl) {
        this.zjl = zjl;
    }

    public String getZjh() {
        return zjh;
    }

    public void setZjh(String zjh) {
        this.zjh = zjh;
    }

    public String getPj() {
        return pj;
    }

    public void setPj(String pj) {
        this.pj = pj;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCxi() {
        return cxi;
    }

    public void setCxi(String cxi) {
        this.cxi = cxi;
    }

    public String getTno() {
        return tno;
    }

    public void setTno(String tno) {
        this.tno = tno;
    }

    public String getSgq() {
        return sgq;
    }

    public void setSgq(String sgq) {
        this.sgq = sgq;
    }

    public String getStp() {
        return stp;
    }

    public void setStp(String stp) {
        this.stp = stp;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getBxj() {
        return bxj;
    }

    public void setBxj(String bxj) {
        this.bxj = bxj;
    }
}
