/*
 * Turns an XML response into model objects by handling SAX events, choosing which elements matter
 * from the static XmlParser.requestType, which must be set before parsing. startElement clears the
 * text buffer and raises an in-element flag, creating a new record object for repeating card or
 * order elements. characters copies the accumulated text into the field chosen by the first raised
 * flag. endElement lowers the flag and appends finished records to static lists. startDocument
 * builds fresh result objects for each parse, and the getters hand them out once parsing is done.
 * Bank codes, card details and order history are kept in static members shared across parses.
 */
package com.lanvilio.umspay.other;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ResponseParser extends DefaultHandler {
	/**
	 * Emptied at each startElement, so it holds only the text of the current element, even when
	 * the parser delivers that text in several characters() calls.
	 */
	private StringBuffer textBuffer = new StringBuffer();
	private TaskResult response;
	/**
	 * Slot in the static bank arrays for the entry being read; it starts at 0 for every new parser
	 * instance and so overwrites earlier slots.
	 */
	private int bankIndex = 0;
	/**
	 * 初始化参数
	 */
	private final String respCodeKey = "respCode";
	/**
	 * Element names are compared with the element's local name, or with its qualified name when no
	 * local name is given.
	 */
	private final String respDescKey = "respDesc";
	private final String sessionIdKey = "sessionId";
	private final String configFileKey = "configFile";
	private boolean inSessionId = false;
	private boolean inConfigFile = false;
	private boolean inRespCode = false;
	private boolean inRespDesc = false;

	/**
	 * 登录参数
	 */
	private final String loginNameKey = "loginName";
	private final String loginNumKey = "loginNum";
	private final String userNameKey = "userName";
	private final String idTypeKey = "idType";
	private final String idNoKey = "idNo";
	private final String boxSidKey = "boxSid";
	private final String randomKey = "random";
	private boolean inLoginName = false;
	private boolean inLoginNum = false;
	private boolean inUserName = false;
	private boolean inIdType = false;
	private boolean inIdNo = false;
	private boolean inBoxSid = false;
	private boolean inSpareK = false;
	private boolean inRandom = false;
	/**
	 * Receives the values of the account elements in login responses; created anew in
	 * startDocument.
	 */
	private BindCardInfo loginInfo;
	/**
	 * 用户已绑定的卡信息
	 */
	private final String cardDetailKey = "cardDetail";
	private final String panKey = "pan";
	private final String timeKey = "time";
	private final String transCountKey = "transCount";
	private final String cardAliasKey = "cardAlias";
	private boolean inCardDetail = false;
	private boolean inPan = false;
	private boolean inTime = false;
	private boolean inTransCount = false;
	private boolean inCardAlias = false;
	/**
	 * Current card record; a new one is created at each cardDetail start tag and appended to
	 * cardDetails at its end tag.
	 */
	private UserInfo cardDetail;
	/**
	 * Static, so it is shared with other classes. This class only adds to it and never clears it,
	 * so records from earlier parses stay in the list.
	 */
	public static List<UserInfo> cardDetails = new ArrayList<UserInfo>();
	/**
	 * Receives every finished orderInfo record from every parse; this class never clears it.
	 */
	public static List orderHistory = new ArrayList();

	/**
	 * 卡BIN信息
	 */
	private final String cardTypeKey = "cardType";
	private final String bankNameKey = "bankName";
	private boolean inCardType = false;
	private boolean inBankName = false;
	/**
	 * Filled by card BIN responses; created anew in startDocument.
	 */
	private CardBinInfo cardInfo;
	/**
	 * 用户临时订单信息
	 */
	private final String merchantNameKey = "merchantName";
	private final String merchantOrderIdKey = "merchantOrderId";
	private final String merchantOrderTimeKey = "merchantOrderTime";
	private final String merchantOrderAmtKey = "merchantOrderAmt";
	private final String merchantOrderDescKey = "merchantOrderDesc";
	private boolean inMerchantName = false;
	private boolean inMerchantOrderId = false;
	private boolean inMerchantOrderTime = false;
	private boolean inMerchantOrderAmt = false;
	private boolean inMerchantOrderDesc = false;
	/**
	 * Filled by the temporary order check response.
	 */
	private UserInfoBean merchantInfo;

	private final String payStatusKey = "payStatus";
	private final String orderInfoKey = "orderInfo";
	private boolean inPayStatus = false;
	private boolean inOrderInfo = false;
	/**
	 * Current order record; created at each orderInfo start tag.
	 */
	private OrderInfo orderInfo;
	private final String listKey = "List";
	/**
	 * Replaced with an empty list at each startDocument, so unlike orderHistory it holds only the
	 * orders of the latest document.
	 */
	public static List orderInfos;

	/**
	 * 发送短信
	 */
	private final String mobileMacKey = "mobileMac";
	private boolean inSpareA = false;
	private boolean inMobileMac = false;
	/**
	 * In SMS responses this object, not response, receives the respCode and respDesc text.
	 */
	private ApiResult macInfo;

	/**
	 * 更新参数
	 */
	private final String configKey = "config";
	private final String versionKey = "version";
	private final String frontPubKeyKey = "frontPubKey";
	private final String umsPinPubKeyKey = "umsPinPubKey";
	private final String umsPassPubKeyKey = "umsPassPubKey";
	private boolean inConfig = false;
	private boolean inFrontPubKey = false;
	private boolean inUmsPinPubKey = false;
	private boolean inUmsPassPubKey = false;
	/**
	 * Filled by config_tag responses, including the version attribute of the config element.
	 */
	private UnbindInfo configInfo;

	/**
	 * 订单统计
	 */
	private boolean inOrderCount = false;
	private final String orderCountKey = "orderCount";
	/**
	 * Receives the orderCount text of order list responses.
	 */
	private OrderCountInfo orderCounter;

	/**
	 * 支持银行列表
	 */
	private boolean inCreditCard = false;
	private boolean inDebitCard = false;
	private String creditCardKey = "creditCard";
	private String debitCardKey = "debitCard";
	/**
	 * Fixed at 240 slots. For the same bankIndex, the three arrays hold one bank's name, credit
	 * code and debit code. A 241st bank entry would index past the end and throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String[] debitBankCodes = new String[240];
	public static String[] creditBankCodes = new String[240];
	public static String[] bankNames = new String[240];
	/**
	 * Filled by consume order responses.
	 */
	private ConsumeOrderInfo merchantOrderInfo;
/**
 * Each call appends the new chunk and then writes the whole buffer, so the last call for an
 * element leaves its complete text in the target field. Only the first raised flag in each
 * branch's order is written, and text outside any flagged element is ignored.
 */
public void characters(char[] ch, int start, int length) throws SAXException {
	textBuffer.append(ch, start, length);
	String characters = textBuffer.toString();

	/**
	 *
	 * 更新银行参数
	 */
	if (XmlParser.requestType.equals("config_tag")) {
		if (this.inFrontPubKey) {
			// The frontPubKey, umsPinPubKey and umsPassPubKey texts go to the order id, amount and
			// remark setters of configInfo, in that order.
			configInfo.setOrderId(characters);
		} else if (this.inUmsPinPubKey) {
			configInfo.setAmount(characters);
		} else if (this.inUmsPassPubKey) {
			configInfo.setRemark(characters);
		}
	}
	/**
	 * 初始化参数
	 */
	else if (XmlParser.requestType.equals(LayoutNames.initLayout)) {
		if (this.inSessionId) {
			// Init responses write the session id and encoded configuration into static AppConfig
			// fields, not into a returned object.
			AppConfig.sessionId = characters;
		} else if (this.inConfigFile) {
			AppConfig.encodedContent = characters;
		} else if (this.inRespCode) {
			response.setCode(characters);
		} else if (this.inRespDesc) {
			response.setMessage(characters);
		}
	}
	else if (XmlParser.requestType.equals(LayoutNames.resultLayout)) {
		if (this.inRespCode) {
			response.setCode(characters);
		} else if (this.inRespDesc) {
			response.setMessage(characters);
		}
	}
	/**
	 * 获取用户接入信息
	 */
	else if (XmlParser.requestType.equals(LayoutNames.loginLayout)) {
		if (this.inLoginName) {
			loginInfo.setAccountName(characters);
		} else if (this.inLoginNum) {
			loginInfo.setBankName(characters);
		} else if (this.inUserName) {
			loginInfo.setCardType(characters);
		} else if (this.inRandom) {
			loginInfo.setPhoneNo(characters);
		} else if (this.inIdType) {
			loginInfo.setValidDate(characters);
		} else if (this.inIdNo) {
			loginInfo.setCvv(characters);
		} else if (this.inBoxSid) {
			loginInfo.setBindId(characters);
		} else if (this.inSpareK) {
			loginInfo.setAccountName(characters);
		} else if (inPan) {
			cardDetail.setMobile(characters);
		} else if (inTime) {
			cardDetail.setNickname(characters);
		} else if (inTransCount) {
			cardDetail.setAddress(characters);
		} else if (inCardAlias) {
			cardDetail.setCardNo(characters);
		} else if (inCardType) {
			cardDetail.setBalance(characters);
		} else if (this.inBankName) {
			cardDetail.setStatus(characters);
		} else if (this.inRespCode) {
			response.setCode(characters);
		} else if (this.inRespDesc) {
			response.setMessage(characters);
		}
	}
	/**
	 * 查询卡BIN
	 */
	else if (XmlParser.requestType.equals(LayoutNames.cardBinLayout)) {
		if (this.inCardType) {
			cardInfo.setCardType(characters);
		} else if (this.inBankName) {
			cardInfo.setBankName(characters);
		} else if (this.inRespCode) {
			response.setCode(characters);
		} else if (this.inRespDesc) {
			response.setMessage(characters);
		}
	}
	/**
	 * 临时订单
	 */
	else if (XmlParser.requestType.equals(LayoutNames.orderCheckLayout)) {
		if (this.inMerchantName) {
			merchantInfo.setUserName(characters);
		} else if (this.inMerchantOrderId) {
			merchantInfo.setPassword(characters);
		} else if (this.inMerchantOrderTime) {
			merchantInfo.setMobileNumber(characters);
		} else if (this.inMerchantOrderAmt) {
			merchantInfo.setBankCard(characters);
		} else if (this.inMerchantOrderDesc) {
			merchantInfo.setValidDate(characters);
		} else if (this.inRespCode) {
			response.setCode(characters);
		} else if (this.inRespDesc) {
			response.setMessage(characters);
		}
	}
	/**
	 * 消费下单信息
	 */
	else if (XmlParser.requestType.equals(LayoutNames.consumeOrderLayout)) {
		if (this.inMerchantName) {
			merchantOrderInfo.setMerchantName(characters);
		} else if (this.inMerchantOrderId) {
			merchantOrderInfo.setMerchantOrderId(characters);
		} else if (this.inMerchantOrderTime) {
			merchantOrderInfo.setMerchantOrderTime(characters);
		} else if (this.inMerchantOrderAmt) {
			merchantOrderInfo.setMerchantOrderAmt(characters);
		} else if (this.inMerchantOrderDesc) {
			merchantOrderInfo.setMerchantOrderDesc(characters);
		} else if (this.inRespCode) {
			response.setCode(characters);
		} else if (this.inRespDesc) {
			response.setMessage(characters);
		}
	}
	/**
	 * 订单List查询
	 */
	else if (XmlParser.requestType.equals(LayoutNames.orderListLayout)) {
		// A separate if, not part of the chain below, so the order count is stored even if an
		// order field flag is also raised.
		if (inOrderCount) {
			orderCounter.setOrderCount(characters);
		}
		if (this.inMerchantName) {
			orderInfo.setMerchantName(characters);
		} else if (this.inMerchantOrderId) {
			orderInfo.setOrderNo(characters);
		} else if (this.inMerchantOrderTime) {
			orderInfo.setOrderDate(characters);
		} else if (this.inMerchantOrderAmt) {
			orderInfo.setOrderAmount(characters);
		} else if (this.inPayStatus) {

			orderInfo.setOrderStatus(characters);
		} else if (this.inMerchantOrderDesc) {

			orderInfo.setOrderDesc(characters);
		} else if (this.inRespCode) {
			response.setCode(characters);
		} else if (this.inRespDesc) {
			response.setMessage(characters);
		}
	}
	/**
	 * 消息验证码
	 */
	else if (XmlParser.requestType.equals(LayoutNames.noteLayout)) {
		if (this.inMobileMac) {
			// Here respCode goes to setMessage and respDesc to setData on macInfo, while mobileMac
			// goes to setCode.
			macInfo.setCode(characters);
		} else if (this.inRespCode) {
			macInfo.setMessage(characters);
		} else if (this.inRespDesc) {
			macInfo.setData(characters);
		}
	} else if (XmlParser.requestType.equals(LayoutNames.bankListLayout)) {
		if (inPan) {
			cardDetail.setMobile(characters);
		} else if (inTime) {
			cardDetail.setNickname(characters);
		} else if (inTransCount) {
			cardDetail.setAddress(characters);
		} else if (inCardAlias) {
			cardDetail.setCardNo(characters);
		} else if (inCardType) {
			cardDetail.setBalance(characters);
		} else if (this.inBankName) {
			cardDetail.setStatus(characters);
		} else if (this.inRespCode) {
			response.setCode(characters);
		} else if (this.inRespDesc) {
			response.setMessage(characters);
		}
	}else if(XmlParser.requestType.equals("supportbank")){
		if (this.inBankName) {
			// Writes into the slot of the current bank; the slot advances only when a debitCard
			// element closes.
			bankNames[bankIndex] = characters;
		} else if (inCreditCard) {
			creditBankCodes[bankIndex] =characters;
		} else if (inDebitCard) {
			debitBankCodes[bankIndex] =characters;
		}
	}
}

public void endElement(String namespaceURI, String localName, String qName)
		throws SAXException {
	// Falls back to the qualified name when the parser supplies no local name, so the comparisons
	// below still work.
	if (localName == null)
		localName = qName;

	/**
	 *
	 * 更新银行参数
	 */
	if (XmlParser.requestType.equals("config_tag")) {

		if (localName.equals(configKey)) {
			inConfig = false;
		} else if (localName.equals(frontPubKeyKey)) {
			inFrontPubKey = false;
		} else if (localName.equals(umsPinPubKeyKey)) {
			inUmsPinPubKey = false;
		} else if (localName.equals(umsPassPubKeyKey)) {
			inUmsPassPubKey = false;
		}
	}
	/**
	 * 初始化参数
	 */
	else if (XmlParser.requestType.equals(LayoutNames.initLayout)) {
		if (localName.equals(sessionIdKey)) {
			inSessionId = false;
		} else if (localName.equals(configFileKey)) {
			inConfigFile = false;
		} else if (localName.equals(respCodeKey)) {
			inRespCode = false;
		} else if (localName.equals(respDescKey)) {
			inRespDesc = false;
		}
	}
	else if (XmlParser.requestType.equals(LayoutNames.resultLayout)) {
		if (localName.equals(respCodeKey)) {
			inRespCode = false;
		} else if (localName.equals(respDescKey)) {
			inRespDesc = false;
		}
	}
	/**
	 * 获取用户接入信息
	 */
	else if (XmlParser.requestType.equals(LayoutNames.loginLayout)) {
		if (localName.equals(loginNameKey)) {
			inLoginName = false;
		} else if (localName.equals(loginNumKey)) {
			inLoginNum = false;
		} else if (localName.equals(userNameKey)) {
			inUserName = false;
		} else if (localName.equals(idTypeKey)) {
			inIdType = false;
		} else if (localName.equals(randomKey)) {
			inRandom = false;
		} else if (localName.equals(idNoKey)) {
			inIdNo = false;
		} else if (localName.equals(boxSidKey)) {
			inBoxSid = false;
		} else if (localName.equals(cardDetailKey)) {
			// A card record is appended when its element closes, after its child fields have been
			// filled.
			cardDetails.add(cardDetail);
			inCardDetail = false;
		} else if (localName.equals(panKey)) {
			inPan = false;
		} else if (localName.equals(timeKey)) {
			inTime = false;
		} else if (localName.equals(transCountKey)) {
			inTransCount = false;
		} else if (localName.equals(cardAliasKey)) {
			inCardAlias = false;
		} else if (localName.equals(cardTypeKey)) {
			inCardType = false;
		} else if (localName.equals(bankNameKey)) {
			inBankName = false;
		} else if (localName.equals(respCodeKey)) {
			inRespCode = false;
		} else if (localName.equals(respDescKey)) {
			inRespDesc = false;
		}
	}
	/**
	 * 查询卡BIN
	 */
	else if (XmlParser.requestType.equals(LayoutNames.cardBinLayout)) {
		if (localName.equals(cardTypeKey)) {
			inCardType = false;
		} else if (localName.equals(bankNameKey)) {
			inBankName = false;
		} else if (localName.equals(respCodeKey)) {
			inRespCode = false;
		} else if (localName.equals(respDescKey)) {
			inRespDesc = false;
		}
	}
	/**
	 * 临时订单
	 */
	else if (XmlParser.requestType.equals(LayoutNames.orderCheckLayout)) {
		if (localName.equals(merchantNameKey)) {
			inMerchantName = false;
		} else if (localName.equals(merchantOrderIdKey)) {
			inMerchantOrderId = false;
		} else if (localName.equals(merchantOrderTimeKey)) {
			inMerchantOrderTime = false;
		} else if (localName.equals(merchantOrderAmtKey)) {
			inMerchantOrderAmt = false;
		} else if (localName.equals(merchantOrderDescKey)) {
			inMerchantOrderDesc = false;
		} else if (localName.equals(respCodeKey)) {
			inRespCode = false;
		} else if (localName.equals(respDescKey)) {
			inRespDesc = false;
		}
	}
	/**
	 * 消费下单信息
	 */
	else if (XmlParser.requestType.equals(LayoutNames.consumeOrderLayout)) {
		if (localName.equals(merchantNameKey)) {
			inMerchantName = false;
		} else if (localName.equals(merchantOrderIdKey)) {
			inMerchantOrderId = false;
		} else if (localName.equals(merchantOrderTimeKey)) {
			inMerchantOrderTime = false;
		} else if (localName.equals(merchantOrderAmtKey)) {
			inMerchantOrderAmt = false;
		} else if (localName.equals(merchantOrderDescKey)) {
			inMerchantOrderDesc = false;
		} else if (localName.equals(respCodeKey)) {
			inRespCode = false;
		} else if (localName.equals(respDescKey)) {
			inRespDesc = false;
		}
	}
	/**
	 * 订单List查询
	 */
	else if (XmlParser.requestType.equals(LayoutNames.orderListLayout)) {
		if (localName.equals(orderCountKey)) {
			inOrderCount = false;
		}

		if (localName.equals(orderInfoKey)) {

			// Each finished order goes both into the history kept across parses and into the
			// per-document list.
			orderHistory.add(orderInfo);
			orderInfos.add(orderInfo);
			inOrderInfo = false;
		} else if (localName.equals(merchantNameKey)) {
			inMerchantName = false;
		} else if (localName.equals(merchantOrderIdKey)) {
			inMerchantOrderId = false;
		} else if (localName.equals(merchantOrderTimeKey)) {
			inMerchantOrderTime = false;
		} else if (localName.equals(merchantOrderAmtKey)) {
			inMerchantOrderAmt = false;
		} else if (localName.equals(payStatusKey)) {
			inPayStatus = false;
		} else if (localName.equals(merchantOrderDescKey)) {
			inMerchantOrderDesc = false;
		} else if (localName.equals(respCodeKey)) {
			inRespCode = false;
		} else if (localName.equals(respDescKey)) {
			inRespDesc = false;
		}
	}
	/**
	 * 发送短信
	 */
	else if (XmlParser.requestType.equals(LayoutNames.noteLayout)) {
		if (localName.equals(mobileMacKey)) {
			inMobileMac = false;
		} else if (localName.equals(respCodeKey)) {
			inRespCode = false;
		} else if (localName.equals(respDescKey)) {
			inRespDesc = false;
		}
	} else if (XmlParser.requestType.equals(LayoutNames.bankListLayout)) {
		if (localName.equals(cardDetailKey)) {
			cardDetails.add(cardDetail);
			inCardDetail = false;
		} else if (localName.equals(panKey)) {
			inPan = false;
		} else if (localName.equals(timeKey)) {
			inTime = false;
		} else if (localName.equals(transCountKey)) {
			inTransCount = false;
		} else if (localName.equals(cardAliasKey)) {
			inCardAlias = false;
		} else if (localName.equals(cardTypeKey)) {
			inCardType = false;
		} else if (localName.equals(bankNameKey)) {
			inBankName = false;
		} else if (localName.equals(respCodeKey)) {
			inRespCode = false;
		} else if (localName.equals(respDescKey)) {
			inRespDesc = false;
		}
	}
	/**
	 * 支持银行列表
	 */
	else if(XmlParser.requestType.equals("supportbank")){
		if (localName.equals(bankNameKey)) {
			inBankName = false;
		} else if (localName.equals(creditCardKey)) {
			inCreditCard = false;
		} else if (localName.equals(debitCardKey)) {
			// Closing debitCard finishes one bank entry. For example, the first bank fills slot 0,
			// and its debitCard end tag moves bankIndex to 1 for the next bank.
			bankIndex++;
			inCreditCard = false;
		}
	}
}

/**
 * Must run before any element events, because the characters branches write into these objects
 * without null checks. New objects per document keep one response's values out of the next.
 */
public void startDocument() throws SAXException {
	super.startDocument();
	response = new TaskResult();
	loginInfo = new BindCardInfo();
	cardInfo = new CardBinInfo();
	merchantInfo = new UserInfoBean();
	merchantOrderInfo = new ConsumeOrderInfo();
	macInfo = new ApiResult();
	configInfo = new UnbindInfo();
	// A new list rather than a cleared one, so a list handed out after an earlier parse keeps its
	// contents.
	orderInfos = new ArrayList();
	orderInfos.clear();
	orderCounter = new OrderCountInfo();
}

public void startElement(String namespaceURI, String localName,
		String qName, Attributes atts) throws SAXException {
	// Cleared here rather than in endElement, so text between elements is discarded at the next
	// start tag.
	textBuffer.setLength(0);
	if (localName == null)
		localName = qName;

	/**
	 *
	 * 更新银行参数
	 */
	if (XmlParser.requestType.equals("config_tag")) {
		if (localName.equals(configKey)) {
			// The version attribute of the config element is stored through setMerchantId.
			String ver = atts.getValue(versionKey);
			configInfo.setMerchantId(ver);
			inConfig = true;
		} else if (localName.equals(frontPubKeyKey)) {
			inFrontPubKey = true;
		} else if (localName.equals(umsPinPubKeyKey)) {
			inUmsPinPubKey = true;
		} else if (localName.equals(umsPassPubKeyKey)) {
			inUmsPassPubKey = true;
		}
	}
	/**
	 * 初始化参数
	 */
	else if (XmlParser.requestType.equals(LayoutNames.initLayout)) {
		if (localName.equals(sessionIdKey)) {
			inSessionId = true;
		} else if (localName.equals(configFileKey)) {
			inConfigFile = true;
		} else if (localName.equals(respCodeKey)) {
			inRespCode = true;
		} else if (localName.equals(respDescKey)) {
			inRespDesc = true;
		}
	}
	else if (XmlParser.requestType.equals(LayoutNames.resultLayout)) {
		if (localName.equals(respCodeKey)) {
			inRespCode = true;
		} else if (localName.equals(respDescKey)) {
			inRespDesc = true;
		}
	}
	/**
	 * 获取用户接入信息
	 */
	else if (XmlParser.requestType.equals(LayoutNames.loginLayout)) {
		if (localName.equals(loginNameKey)) {
			inLoginName = true;
		} else if (localName.equals(loginNumKey)) {
			inLoginNum = true;
		} else if (localName.equals(userNameKey)) {
			inUserName = true;
		} else if (localName.equals(randomKey)) {
			inRandom = true;
		} else if (localName.equals(idTypeKey)) {
			inIdType = true;
		} else if (localName.equals(idNoKey)) {
			inIdNo = true;
		} else if (localName.equals(boxSidKey)) {
			inBoxSid = true;
		} else if (localName.equals(cardDetailKey)) {
			// A new record per cardDetail element, so each appended record keeps its own values.
			cardDetail = new UserInfo();
			inCardDetail = true;
		} else if (localName.equals(panKey)) {
			inPan = true;
		} else if (localName.equals(timeKey)) {
			inTime = true;
		} else if (localName.equals(transCountKey)) {
			inTransCount = true;
		} else if (localName.equals(cardAliasKey)) {
			inCardAlias = true;
		} else if (localName.equals(cardTypeKey)) {
			inCardType = true;
		} else if (localName.equals(bankNameKey)) {
			inBankName = true;
		} else if (localName.equals(respCodeKey)) {
			inRespCode = true;
		} else if (localName.equals(respDescKey)) {
			inRespDesc = true;
		}
	}
	/**
	 * 查询卡BIN
	 */
	else if (XmlParser.requestType.equals(LayoutNames.cardBinLayout)) {
		if (localName.equals(cardTypeKey)) {
			inCardType = true;
		} else if (localName.equals(bankNameKey)) {
			inBankName = true;
		} else if (localName.equals(respCodeKey)) {
			inRespCode = true;
		} else if (localName.equals(respDescKey)) {
			inRespDesc = true;
		}
	}
	/**
	 * 临时订单
	 */
	else if (XmlParser.requestType.equals(LayoutNames.orderCheckLayout)) {
		if (localName.equals(merchantNameKey)) {
			inMerchantName = true;
		} else if (localName.equals(merchantOrderIdKey)) {
			inMerchantOrderId = true;
		} else if (localName.equals(merchantOrderTimeKey)) {
			inMerchantOrderTime = true;
		} else if (localName.equals(merchantOrderAmtKey)) {
			inMerchantOrderAmt = true;
		} else if (localName.equals(merchantOrderDescKey)) {
			inMerchantOrderDesc = true;
		} else if (localName.equals(respCodeKey)) {
			inRespCode = true;
		} else if (localName.equals(respDescKey)) {
			inRespDesc = true;
		}
	}
	/**
	 * 消费下单信息
	 */
	else if (XmlParser.requestType.equals(LayoutNames.consumeOrderLayout)) {
		if (localName.equals(merchantNameKey)) {
			inMerchantName = true;
		} else if (localName.equals(merchantOrderIdKey)) {
			inMerchantOrderId = true;
		} else if (localName.equals(merchantOrderTimeKey)) {
			inMerchantOrderTime = true;
		} else if (localName.equals(merchantOrderAmtKey)) {
			inMerchantOrderAmt = true;
		} else if (localName.equals(merchantOrderDescKey)) {
			inMerchantOrderDesc = true;
		} else if (localName.equals(respCodeKey)) {
			inRespCode = true;
		} else if (localName.equals(respDescKey)) {
			inRespDesc = true;
		}
	}
	/**
	 * 订单List查询
	 */
	else if (XmlParser.requestType.equals(LayoutNames.orderListLayout)) {
		if (localName.equals(orderCountKey)) {
			inOrderCount = true;
		}

		if (localName.equals(orderInfoKey)) {
			// A new record per orderInfo element, so each list entry is a separate object.
			orderInfo = new OrderInfo();
			inOrderInfo = true;
		} else if (localName.equals(merchantNameKey)) {
			inMerchantName = true;
		} else if (localName.equals(merchantOrderIdKey)) {
			inMerchantOrderId = true;
		} else if (localName.equals(merchantOrderTimeKey)) {
			inMerchantOrderTime = true;
		} else if (localName.equals(merchantOrderAmtKey)) {
			inMerchantOrderAmt = true;
		} else if (localName.equals(payStatusKey)) {
			inPayStatus = true;
		} else if (localName.equals(merchantOrderDescKey)) {
			inMerchantOrderDesc = true;
		} else if (localName.equals(respCodeKey)) {
			inRespCode = true;
		} else if (localName.equals(respDescKey)) {
			inRespDesc = true;
		}
	}
	/**
	 * 发送短信
	 */
	else if (XmlParser.requestType.equals(LayoutNames.noteLayout)) {
		if (localName.equals(mobileMacKey)) {
			inMobileMac = true;
		} else if (localName.equals(respCodeKey)) {
			inRespCode = true;
		} else if (localName.equals(respDescKey)) {
			inRespDesc = true;
		}
	} else if (XmlParser.requestType.equals(LayoutNames.bankListLayout)) {
		if (localName.equals(cardDetailKey)) {
			cardDetail = new UserInfo();
			inCardDetail = true;
		} else if (localName.equals(panKey)) {
			inPan = true;
		} else if (localName.equals(timeKey)) {
			inTime = true;
		} else if (localName.equals(transCountKey)) {
			inTransCount = true;
		} else if (localName.equals(cardAliasKey)) {
			inCardAlias = true;
		} else if (localName.equals(cardTypeKey)) {
			inCardType = true;
		} else if (localName.equals(bankNameKey)) {
			inBankName = true;
		} else if (localName.equals(respCodeKey)) {
			inRespCode = true;
		} else if (localName.equals(respDescKey)) {
			inRespDesc = true;
		}
	}
	/**
	 * 支持银行列表
	 */
	else if(XmlParser.requestType.equals("supportbank")){
		if (localName.equals(bankNameKey)) {
			inBankName = true;
		} else if (localName.equals(creditCardKey)) {
			inCreditCard = true;
		} else if (localName.equals(debitCardKey)) {
			inDebitCard = true;
		}
	}

}

/**
 * The getters return the objects built during the last parse. The next startDocument replaces
 * them, so references taken earlier keep the old values.
 */
public OrderCountInfo getOrderCounter() {
	return orderCounter;
}

public CardBinInfo getCardInfo() {
	return cardInfo;
}

public TaskResult getResponse() {
	return response;
}

public UserInfoBean getMerchantInfo() {
	return merchantInfo;
}

public ApiResult getMacInfo() {
	return macInfo;
}

public BindCardInfo getLoginInfo() {
	return loginInfo;
}

public UnbindInfo getConfigInfo() {
	return configInfo;
}

public ConsumeOrderInfo getMerchantOrderInfo() {
	return merchantOrderInfo;
}
}
