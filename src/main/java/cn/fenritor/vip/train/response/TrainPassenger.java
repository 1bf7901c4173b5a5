/*
 * Holds one passenger on an order: the ids, fare, name, document number and type, passenger type,
 * and seat number, all as strings with a getter and setter each. Unlike TrainOrderPassengerBean,
 * it does not implement Serializable.
 */
package cn.fenritor.vip.train.response;

/**
 * @ClassName: TrainPassenger
 * @Description: 乘车人员实体
 */
public class TrainPassenger {
    private String pid; 	//乘车人ID
    private String cxi; 	//乘车编号
    /**
     * The fare is text. Parse it before summing several passengers, because "1" + "2" on strings
     * gives "12", not 3.
     */
    private String pri;		//票价
    private String pnm; 	//乘车人姓名
    private String pno; 	//乘车人证件号
    /**
     * The document type is a raw string; this class checks no code values.
     */
    private String pti; 	//乘车人证件类型
    private String pit; 	//乘车人类型
    private String zwc;     //座位号

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPnm() {
        return pnm;
    }

    public void setPnm(String pnm) {
        this.pnm = pnm;
    }

    public String getPno() {
        return pno;
    }

    public void setPno(String pno) {
        this.pno = pno;
    }

    public String getPti() {
        return pti;
    }

    public void setPti(String pti) {
        this.pti = pti;
    }

    public String getPit() {
        return pit;
    }

    public void setPit(String pit) {
        this.pit = pit;
    }

    public String getZwc() {
        return zwc;
    }

    public void setZwc(String zwc) {
        this.zwc = zwc;
    }

    public String getCxi() {
        return cxi;
    }

    public void setCxi(String cxi) {
        this.cxi = cxi;
    }

    public String getPri() {
        return pri;
    }

    public void setPri(String pri) {
        this.pri = pri;
    }
}
