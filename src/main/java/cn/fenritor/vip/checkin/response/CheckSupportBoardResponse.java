/*
 * Adds bdF and inst strings to the sts, erCd and erMg fields inherited from CheckInBaseResponse.
 */
package cn.fenritor.vip.checkin.response;

public class CheckSupportBoardResponse extends CheckInBaseResponse {
	private String bdF;
	private String inst;

	public String getBdF() {
		return bdF;
	}

	public void setBdF(String bdF) {
		this.bdF = bdF;
	}

	public String getInst() {
		return inst;
	}

	public void setInst(String inst) {
		this.inst = inst;
	}

}
