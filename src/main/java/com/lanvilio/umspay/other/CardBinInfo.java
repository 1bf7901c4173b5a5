package com.lanvilio.umspay.other;

/**
 * 卡BIN查询应答 (cardType, bankName); 字段同BindCardInfo
 */
public class CardBinInfo extends BindCardInfo {
}
