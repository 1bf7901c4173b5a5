/*
 * Implemented by the host screen, which receives the card id selected in the list.
 */
package com.lanvilio.umspay.other;

/**
 * 银行卡列表中的卡要求解绑时的回调
 */
public interface CardActionHost {

    void selectCardByNumber(String cardId);
}
