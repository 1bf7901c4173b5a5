package cn.fenritor.vip.hotel.response;

/**
 * Status and error fields shared by every hotel response; subclasses add only their payload.
 */
public abstract class HotelBaseResponse {
	private String sts;
	/**
	 * erCd and erm are kept as text and are not interpreted here.
	 */
	private String erCd;
	private String erm;

	/**
	 * @return the sts
	 */
	public String getSts() {
		return sts;
	}

	/**
	 * @param sts the sts to set
	 */
	public void setSts(String sts) {
		this.sts = sts;
	}

	/**
	 * @return the erCd
	 */
	public String getErCd() {
		return erCd;
	}

	/**
	 * @param erCd the erCd to set
	 */
	public void setErCd(String erCd) {
		this.erCd = erCd;
	}

	/**
	 * @return the erm
	 */
	public String getErm() {
		return erm;
	}

	/**
	 * @param erm the erm to set
	 */
	public void setErm(String erm) {
		this.erm = erm;
	}

}
