/*
 * Pairs a price with a seat count, both kept as text, so callers parse them before doing any
 * arithmetic or comparison.
 */
package cn.fenritor.vip.train.response;

public class TrainPriceModel {
    private String price;
    private String seatNum;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }
}
