/*
 * A serializable record of one night's room pricing. It holds several sale price fields along with
 * cost, date, quantity, room status and tax. Every value is a string, and nothing here parses,
 * compares or checks them. The getters and setters just mirror the fields one for one.
 */
package cn.fenritor.vip.hotel.entity;

import java.io.Serializable;

public class PlanMr implements Serializable {

	/**
	 * A fixed version id, so serialized instances stay readable after changes to the class that
	 * keep it compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String asms_show_mr_salePrice;
	private String b2b_show_mr_salePrice;
	private String b2b_sj_mr_salePrice;
	private String cost;
	private String costPrice;
	/**
	 * The day this row prices, kept as text.
	 */
	private String date;
	private String mr_jlje;
	/**
	 * The name is used as spelled. It is a string, so any count must be parsed by the caller.
	 */
	private String quanity;
	/**
	 * A room status kept as a raw string, with no set of allowed values defined here.
	 */
	private String roomStatus;
	private String salePrice;
	private String sjjj;
	private String tax;

	public String getAsms_show_mr_salePrice() {
		return asms_show_mr_salePrice;
	}

	public void setAsms_show_mr_salePrice(String asms_show_mr_salePrice) {
		this.asms_show_mr_salePrice = asms_show_mr_salePrice;
	}

	public String getB2b_show_mr_salePrice() {
		return b2b_show_mr_salePrice;
	}

	public void setB2b_show_mr_salePrice(String b2b_show_mr_salePrice) {
		this.b2b_show_mr_salePrice = b2b_show_mr_salePrice;
	}

	public String getB2b_sj_mr_salePrice() {
		return b2b_sj_mr_salePrice;
	}

	public void setB2b_sj_mr_salePrice(String b2b_sj_mr_salePrice) {
		this.b2b_sj_mr_salePrice = b2b_sj_mr_salePrice;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCostPrice() {
		return costPrice;
	}

	public void setCostPrice(String costPrice) {
		this.costPrice = costPrice;
	}

	public String getMr_jlje() {
		return mr_jlje;
	}

	public void setMr_jlje(String mr_jlje) {
		this.mr_jlje = mr_jlje;
	}

	public String getQuanity() {
		return quanity;
	}

	public void setQuanity(String quanity) {
		this.quanity = quanity;
	}

	public String getRoomStatus() {
		return roomStatus;
	}

	public void setRoomStatus(String roomStatus) {
		this.roomStatus = roomStatus;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getSjjj() {
		return sjjj;
	}

	public void setSjjj(String sjjj) {
		this.sjjj = sjjj;
	}

	public String getTax() {
		return tax;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

}
