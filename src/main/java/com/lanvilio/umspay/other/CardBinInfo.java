/*
 * Maps the card BIN answer onto the generic getters: getAccountName returns the bank name and
 * getPhoneNo returns the card type.
 */
package com.lanvilio.umspay.other;

/**
 * 卡BIN查询应答 (cardType, bankName); 字段同BindCardInfo.
 * 记住卡号时(PaymentTask)以accountName读银行名称, 以phoneNo读卡类型
 */
public class CardBinInfo extends BindCardInfo {

    @Override
    public String getAccountName() {
        return getBankName();
    }

    @Override
    public String getPhoneNo() {
        return getCardType();
    }
}
