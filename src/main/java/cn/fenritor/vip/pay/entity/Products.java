/*
 * Serializable bag of order fields read by PayListActivity from the extra "Products". There, price
 * must parse as a double, cldh is shown and sent as the order number, version, yymk and ywtype go
 * into PayInfoRequest, and the map entry "cjrname", if present and not blank, is shown as the
 * traveller. No field is validated here.
 */
package cn.fenritor.vip.pay.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 待支付的订单(由机票、火车票、酒店订单页传给支付页)
 */
@SuppressWarnings("serial")
public class Products implements Serializable {
	private String subject;
	private String body;
	/**
	 * Kept as text; PayListActivity sends it unchanged as transAmt and parses it only for display
	 * and totalPrice.
	 */
	private String price;
	private String cldh;
	private String resId;
	private Map<String, String> map;
	private String version;
	private String yymk;
	private String ywtype;
	private String pnr;

	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getCldh() {
		return cldh;
	}
	public void setCldh(String cldh) {
		this.cldh = cldh;
	}
	public String getResId() {
		return resId;
	}
	public void setResId(String resId) {
		this.resId = resId;
	}
	public Map<String, String> getMap() {
		return map;
	}
	public void setMap(Map<String, String> map) {
		this.map = map;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getYymk() {
		return yymk;
	}
	public void setYymk(String yymk) {
		this.yymk = yymk;
	}
	public String getYwtype() {
		return ywtype;
	}
	public void setYwtype(String ywtype) {
		this.ywtype = ywtype;
	}
	public String getPnr() {
		return pnr;
	}
	public void setPnr(String pnr) {
		this.pnr = pnr;
	}
}
