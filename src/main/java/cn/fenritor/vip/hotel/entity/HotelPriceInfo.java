/*
 * Groups the fields for one date's price: prices, tax, room status and subsidy, all as strings.
 */
package cn.fenritor.vip.hotel.entity;

public class HotelPriceInfo {
	private String date;
	private String pri;
	private String sPri;
	private String tax;
	private String rmRt;// 状态
	private String rmPri;
	private String retuAmt;// 补贴
}
