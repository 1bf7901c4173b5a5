/*
 * Holds a merchant order for display and builds one from the order check answer. The getters use
 * different names from the setters: getMerchantNumber returns the order id set by
 * setMerchantOrderId, and getAmount returns the amount in fen. The of method copies fields from a
 * UserInfoBean whose slots carry order data under other names.
 */
package com.lanvilio.umspay.other;

/**
 * 商户订单: 商户名, 订单号, 订单时间, 金额(分), 订单描述
 */
public class ConsumeOrderInfo {

    private String merchantName;
    private String merchantOrderId;
    private String merchantOrderTime;
    private String merchantOrderAmt;
    private String merchantOrderDesc;

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantNumber() {
        return merchantOrderId;
    }

    public void setMerchantOrderId(String merchantOrderId) {
        this.merchantOrderId = merchantOrderId;
    }

    public String getOrderTime() {
        return merchantOrderTime;
    }

    public void setMerchantOrderTime(String merchantOrderTime) {
        this.merchantOrderTime = merchantOrderTime;
    }

    /**
     * This is the raw fen string, so pass it through AppConfig.formatAmount for display.
     */
    public String getAmount() {
        return merchantOrderAmt;
    }

    public void setMerchantOrderAmt(String merchantOrderAmt) {
        this.merchantOrderAmt = merchantOrderAmt;
    }

    public String getDescription() {
        return merchantOrderDesc;
    }

    public void setMerchantOrderDesc(String merchantOrderDesc) {
        this.merchantOrderDesc = merchantOrderDesc;
    }

    /** 订单验证应答 (ResponseParser把商户名/订单号/时间/金额/描述记在UserInfoBean的userName/password/mobileNumber/bankCard/validDate) **/
    public static ConsumeOrderInfo of(UserInfoBean checked) {
        // Values are copied as given with no checks, so a null field in checked stays null here.
        ConsumeOrderInfo order = new ConsumeOrderInfo();
        order.setMerchantName(checked.getUserName());
        order.setMerchantOrderId(checked.getPassword());
        order.setMerchantOrderTime(checked.getMobileNumber());
        order.setMerchantOrderAmt(checked.getBankCard());
        order.setMerchantOrderDesc(checked.getValidDate());
        return order;
    }
}
