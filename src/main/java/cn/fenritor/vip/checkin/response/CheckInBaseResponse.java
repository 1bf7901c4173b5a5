/*
 * Abstract holder for the sts, erCd and erMg fields that CheckInSelectSeatResponse and
 * CheckSupportBoardResponse inherit; the sample above shows the three keys together in one reply.
 */
package cn.fenritor.vip.checkin.response;

/*
 *{"sts":"S","erCd":"500006","erMg":"abc"},
 */
public abstract class CheckInBaseResponse{
	private String erCd;// 错误码
	private String erMg;// 错误信息
	private String sts;

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getErMg() {
		return erMg;
	}

	public void setErMg(String erMg) {
		this.erMg = erMg;
	}

	public String getErCd() {
		return erCd;
	}

	public void setErCd(String erCd) {
		this.erCd = erCd;
	}

}
