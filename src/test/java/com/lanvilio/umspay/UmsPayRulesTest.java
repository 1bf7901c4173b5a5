package com.lanvilio.umspay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvilio.umspay.activity.MainActivity;
import com.lanvilio.umspay.other.AppConfig;
import com.lanvilio.umspay.other.AppState;
import com.lanvilio.umspay.other.Base64Codec;
import com.lanvilio.umspay.other.LayoutNames;
import com.lanvilio.umspay.other.OrderInfo;
import com.lanvilio.umspay.other.ResponseParser;
import com.lanvilio.umspay.other.UserSession;
import com.lanvilio.umspay.other.XmlParser;
import com.lanvilio.umspay.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the plug-in's jobs rest on: field checks, amounts and times, and how each gateway answer is read. */
@RunWith(RobolectricTestRunner.class)
public class UmsPayRulesTest {

    /**
     * Which fields are read depends on the static requestType, so it is set before each parse;
     * every body is wrapped in a success envelope.
     */
    private static ResponseParser parse(String type, String body) {
        XmlParser.requestType = type;
        return (ResponseParser) XmlParser.parseXml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><umspay applicationId=\"x\">"
                + "<respCode>0000</respCode><respDesc>成功</respDesc>" + body + "</umspay>", new ResponseParser());
    }

    @Test
    public void mobileIdNumberAndNameChecks() {
        assertTrue(MainActivity.isMobileNumber("13812345678"));
        assertTrue(MainActivity.isMobileNumber("15900001111"));
        assertFalse(MainActivity.isMobileNumber("1381234567"));
        assertFalse(MainActivity.isMobileNumber("138123456789"));
        // Needs a leading 1 and exactly 11 digits; null gives false rather than an error.
        assertFalse(MainActivity.isMobileNumber("23812345678"));
        assertFalse(MainActivity.isMobileNumber(null));

        assertTrue(MainActivity.isValidIdNumber("110101198001011234"));
        assertTrue(MainActivity.isValidIdNumber("11010119800101123X"));
        // Month 13 and day 32 are refused, 17 characters is too short, a leading 0 is refused, and
        // X is accepted as the last character.
        assertFalse(MainActivity.isValidIdNumber("110101198013011234"));
        assertFalse(MainActivity.isValidIdNumber("110101198001321234"));
        assertFalse(MainActivity.isValidIdNumber("11010119800101123"));
        assertFalse(MainActivity.isValidIdNumber("010101198001011234"));

        assertTrue(MainActivity.isChineseName("张伟"));
        assertFalse(MainActivity.isChineseName("Zhang伟"));
        // Only Chinese characters are accepted, so a space or Latin letter fails.
        assertFalse(MainActivity.isChineseName("张 伟"));
    }

    @Test
    public void amountsTimesAndNames() {
        // Amounts are in fen: 128000 gives 1280.00元 and 5 gives 0.05元; a value with a dot comes
        // back unchanged and null as empty.
        assertEquals("1280.00元", AppConfig.formatAmount("128000"));
        assertEquals("0.05元", AppConfig.formatAmount("5"));
        assertEquals("12.3", AppConfig.formatAmount("12.3"));
        assertEquals("", AppConfig.formatAmount(null));
        // 14 digits become a date and time; other lengths come back unchanged.
        assertEquals("2026-12-11 09:05:30", Utils.formatTime("20261211090530"));
        assertEquals("20261211", Utils.formatTime("20261211"));
        // The company suffix is dropped from the bank name.
        assertEquals("招商银行", Utils.formatBankName("招商银行股份有限公司"));
        assertEquals("借记卡", AppState.formatCardType("01"));
        assertEquals("信用卡", AppState.formatCardType("02"));
        assertEquals("储值卡", AppState.formatCardType("03"));
    }

    @Test
    public void savedPasswordAndSmsCodeAreReadBack() {
        // the password LoginTask saves is what AutoLoginTask reads back
        String saved = Utils.encrypt("88886666", "012345678901234567891234".getBytes());
        assertEquals("88886666", Utils.decrypt(saved, "012345678901234567891234".getBytes()));
        // A different key yields empty bytes rather than throwing.
        assertEquals(0, Utils.decrypt(Base64Codec.decode(saved, 0), "another key 123456789012".getBytes()).length);
        // The hash comes back as 32 lowercase hex characters.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Utils.hashText("123456"));
    }

    @Test
    public void eachAnswerIsReadByItsType() {
        // The init answer stores its session id in AppConfig.
        parse(LayoutNames.initLayout, "<sessionId>abc</sessionId>");
        assertEquals("abc", AppConfig.sessionId);

        ResponseParser order = parse(LayoutNames.orderCheckLayout, "<merchantName>VeTravel</merchantName>"
                + "<merchantOrderId>JP1</merchantOrderId><merchantOrderTime>20261211090530</merchantOrderTime>"
                + "<merchantOrderAmt>128000</merchantOrderAmt><merchantOrderDesc>机票</merchantOrderDesc>");
        assertEquals("0000", order.getResponse().getCode());
        // Getter names differ from the fields: the merchant name comes back through getUserName
        // and the amount through getBankCard.
        assertEquals("VeTravel", order.getMerchantInfo().getUserName());
        assertEquals("128000", order.getMerchantInfo().getBankCard());

        // Card details and order history are static lists, cleared so the counts below cover only
        // this parse.
        ResponseParser.cardDetails.clear();
        ResponseParser login = parse(LayoutNames.loginLayout, "<loginName>13812345678</loginName><loginNum>100000001</loginNum>"
                + "<userName>张伟</userName><random>k1</random><idNo>110101198001011234</idNo>"
                + "<cardDetail><pan>622202******0123</pan><cardType>01</cardType><bankName>工商银行</bankName></cardDetail>");
        UserSession.login(login.getLoginInfo());
        assertEquals("100000001", UserSession.account.getLoginNum());
        assertEquals("张伟", UserSession.user.getRealName());
        assertEquals("k1", UserSession.currentUser.getSessionKey());
        assertEquals(1, ResponseParser.cardDetails.size());
        // The card's pan comes back through getMobile and its card type through getBalance.
        assertEquals("622202******0123", ResponseParser.cardDetails.get(0).getMobile());
        assertEquals("01", ResponseParser.cardDetails.get(0).getBalance());

        ResponseParser bin = parse(LayoutNames.cardBinLayout, "<cardType>02</cardType><bankName>招商银行</bankName>");
        assertEquals("02", bin.getCardInfo().getCardType());
        assertEquals("招商银行", bin.getCardInfo().getAccountName());

        ResponseParser sms = parse(LayoutNames.noteLayout, "<mobileMac>e10adc</mobileMac>");
        // The SMS answer's MAC comes back through getCode and the response code through
        // getMessage.
        assertEquals("e10adc", sms.getMacInfo().getCode());
        assertEquals("0000", sms.getMacInfo().getMessage());

        ResponseParser.orderHistory.clear();
        ResponseParser list = parse(LayoutNames.orderListLayout, "<orderCount>12</orderCount><orderInfo>"
                + "<merchantName>VeTravel</merchantName><merchantOrderId>JP1</merchantOrderId>"
                + "<merchantOrderTime>20261211090530</merchantOrderTime><merchantOrderAmt>128000</merchantOrderAmt>"
                + "<payStatus>0</payStatus><merchantOrderDesc>机票</merchantOrderDesc></orderInfo>");
        // The total is the server's count of 12, though this answer holds only one order.
        assertEquals("12", list.getOrderCounter().getTotalCount());
        OrderInfo info = (OrderInfo) ResponseParser.orderHistory.get(0);
        assertEquals("JP1", info.getOrderNo());
        assertEquals("VeTravel", info.getMerchantName());
        assertEquals("20261211090530", info.getOrderDate());
        assertEquals("128000", info.getOrderAmount());
        assertEquals("0", info.getOrderStatus());

        ResponseParser paid = parse(LayoutNames.consumeOrderLayout, "<merchantName>VeTravel</merchantName>"
                + "<merchantOrderAmt>128000</merchantOrderAmt>");
        assertEquals("VeTravel", paid.getMerchantOrderInfo().getMerchantName());
        assertEquals("128000", paid.getMerchantOrderInfo().getAmount());

        // With no XML declaration and an error code, code and message are still read.
        XmlParser.requestType = LayoutNames.resultLayout;
        ResponseParser refused = (ResponseParser) XmlParser.parseXml("<umspay><respCode>99071</respCode>"
                + "<respDesc>该银行卡已绑定</respDesc></umspay>", new ResponseParser());
        assertEquals("99071", refused.getResponse().getCode());
        assertEquals("该银行卡已绑定", refused.getResponse().getMessage());
    }

    @Test
    public void onlyWholeUmspayAnswersAreAccepted() {
        // An answer needs a respCode and the closing umspay tag; an HTML page is refused.
        assertTrue(Utils.verifyResponse("<?xml version=\"1.0\"?><umspay><respCode>0000</respCode></umspay>"));
        assertFalse(Utils.verifyResponse("<html>error</html>"));
        assertFalse(Utils.verifyResponse("<?xml version=\"1.0\"?><umspay><respDesc>x</respDesc></umspay>"));
        assertFalse(Utils.verifyResponse("<?xml version=\"1.0\"?><umspay><respCode>0000</respCode>"));
    }
}
