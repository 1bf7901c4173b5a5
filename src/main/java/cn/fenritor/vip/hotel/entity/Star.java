/*
 * A star-level option holding a code, a display name, a number and a selection flag that starts
 * out false.
 */
package cn.fenritor.vip.hotel.entity;

/**
 * 星级
 */
public class Star {

	private String sn;
	private String starName;
	private String starNo;
	/**
	 * Package-private, so code in the same package can change it directly without calling
	 * setCheck.
	 */
	boolean isCheck = false;

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getStarNo() {
		return starNo;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setStarNo(String starNo) {
		this.starNo = starNo;
	}

	public String getStarName() {
		return starName;
	}

	public void setStarName(String starName) {
		this.starName = starName;
	}

}
