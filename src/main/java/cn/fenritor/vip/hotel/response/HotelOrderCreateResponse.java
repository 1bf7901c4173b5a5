package cn.fenritor.vip.hotel.response;

import java.io.Serializable;

/**
 * Result of placing an order.
 */
public class HotelOrderCreateResponse extends HotelBaseResponse implements
		Serializable {
   
	/*
	 	amt	费用
		ccd	确认号
		lct	最晚取消时间
		orn	订单号
		ost	订单状态
	 */
	
	private String orn;
	/**
	 * The latest cancel time and the amount are kept as received text, with no parsing.
	 */
	private String lct;
	private String amt;
	private String ccd;
	private String ost;


	/**
	 * @return the orn
	 */
	public String getOrn() {
		return orn;
	}

	/**
	 * @param orn the orn to set
	 */
	public void setOrn(String orn) {
		this.orn = orn;
	}

	/**
	 * @return the lct
	 */
	public String getLct() {
		return lct;
	}

	/**
	 * @param lct the lct to set
	 */
	public void setLct(String lct) {
		this.lct = lct;
	}

	/**
	 * @return the amt
	 */
	public String getAmt() {
		return amt;
	}

	/**
	 * @param amt the amt to set
	 */
	public void setAmt(String amt) {
		this.amt = amt;
	}

	/**
	 * @return the ccd
	 */
	public String getCcd() {
		return ccd;
	}

	/**
	 * @param ccd the ccd to set
	 */
	public void setCcd(String ccd) {
		this.ccd = ccd;
	}

	/**
	 * @return the ost
	 */
	public String getOst() {
		return ost;
	}

	/**
	 * @param ost the ost to set
	 */
	public void setOst(String ost) {
		this.ost = ost;
	}
 

}
