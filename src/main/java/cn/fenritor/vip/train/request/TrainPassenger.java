/*
 * Plain holder for one passenger on a train ticket order: the caller fills it through setters, and
 * nothing in the class reads the values back. With no getters and no toXML of its own, the values
 * can only be read reflectively, for example by XStream when an instance sits inside a serialized
 * request.
 */
package cn.fenritor.vip.train.request;

/**
 * 火车票下单乘客
 */
public class TrainPassenger {
    private String passengerId;     // 员工id
    private String passengerName;   // 姓名
    private String passportNo;      // 证件号
    private String passportTypeId;  // 证件类型
    private String piaoType;        // 票种 1成人 2儿童
    private String zwCode;          // 座位代码
    /**
     * Kept as text, so any amount formatting is up to the caller.
     */
    private String price;           // 票价
    private String fee;             // 服务费

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public void setPassportNo(String passportNo) {
        this.passportNo = passportNo;
    }

    public void setPassportTypeId(String passportTypeId) {
        this.passportTypeId = passportTypeId;
    }

    public void setPiaoType(String piaoType) {
        this.piaoType = piaoType;
    }

    public void setZwCode(String zwCode) {
        this.zwCode = zwCode;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
