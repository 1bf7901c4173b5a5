/*
 * Holds one product's guarantee rule as string fields, carrying the same rcd and rdc fields as
 * Bkr; values are stored as received with no parsing or checks.
 */
package cn.fenritor.vip.hotel.response;

import java.io.Serializable;

public class Grr implements Serializable {

	/*
	 * 	itr	午夜到点
		adb	加床
		amo	费用
		gte	担保类型
		tdb	 总有效期
		stm	开始日期
		etm	截止日期
		rcd	产品编号，一个产品即一个房型下卖方对应的不同的价格
		rdc	当前产品的名称
	 */

	private String itr;
	private String adb;
	/**
	 * The amount is text, not a number, so arithmetic on it needs parsing first.
	 */
	private String amo;
	private String gte;
	/**
	 * The validity span and the start and end dates are raw strings; no format is checked here, so
	 * any ordering or range test must parse them before comparing.
	 */
	private String tdb;
	private String stm;
	private String etm;
	private String rcd;
	private String rdc;

	public String getRcd() {
		return rcd;
	}

	public void setRcd(String rcd) {
		this.rcd = rcd;
	}

	public String getRdc() {
		return rdc;
	}

	public void setRdc(String rdc) {
		this.rdc = rdc;
	}

	public String getTdb() {
		return tdb;
	}

	public void setTdb(String tdb) {
		this.tdb = tdb;
	}

	public String getStm() {
		return stm;
	}

	public void setStm(String stm) {
		this.stm = stm;
	}

	public String getEtm() {
		return etm;
	}

	public void setEtm(String etm) {
		this.etm = etm;
	}

	public String getItr() {
		return itr;
	}

	public void setItr(String itr) {
		this.itr = itr;
	}

	public String getAdb() {
		return adb;
	}

	public void setAdb(String adb) {
		this.adb = adb;
	}

	public String getAmo() {
		return amo;
	}

	public void setAmo(String amo) {
		this.amo = amo;
	}

	public String getGte() {
		return gte;
	}

	public void setGte(String gte) {
		this.gte = gte;
	}

}
