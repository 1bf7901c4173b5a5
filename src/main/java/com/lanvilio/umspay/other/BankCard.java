/*
 * Value object for the card used in a payment. It is set once through the constructor and read
 * only through getters.
 */
package com.lanvilio.umspay.other;

/**
 * 支付所用的银行卡
 */
public class BankCard {

    private String cardNumber;
    private String bankName;
    private String bankCode;

    public BankCard(String cardNumber, String bankName, String bankCode) {
        this.cardNumber = cardNumber;
        this.bankName = bankName;
        this.bankCode = bankCode;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }
}
