package cn.fenritor.vip.ui.request;

/**
 * 批量送审的订单(SenApproveListRequest.orderList 的元素, XStream 别名 "Order")
 */
public class Order {

    private String orderNo;// 订单号
    private String orderType;// 订单类型: 机票 酒店 火车票

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
