/*
 * Holds the request-type names that the network tasks give to XmlParser before parsing a reply.
 */
package com.lanvilio.umspay.other;

public class LayoutNames {

	public static String bankListLayout = "ums_banklist";
	public static String noteLayout = "ums_note";
	public static String orderListLayout = "ums_orderlist";
	public static String orderCheckLayout = "ums_ordercheck";
	public static String consumeOrderLayout = "ums_consumeorder";
	public static String cardBinLayout = "ums_cardbin";
	/**
	 * The tasks assign this name to XmlParser.requestType before parsing a server reply.
	 */
	public static String resultLayout = "ums_2res";
	public static String initLayout = "ums_init";
	public static String loginLayout = "ums_login";

}
