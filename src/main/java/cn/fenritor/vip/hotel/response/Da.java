/*
 * Holds one selectable list entry: text fields plus two flags, one for a committed selection and
 * one for a pending pick.
 */
package cn.fenritor.vip.hotel.response;

public class Da {

	private String id;
	private String fun;
	/**
	 * beg and end start as empty strings, not null, so they can be read before any setter runs
	 * without a null check.
	 */
	private String beg = "";
	private String end = "";
	private String sn;
	private String shn;
	private String iur;
	/**
	 * HotelBaseDataListResponse drives this pair: formact_checked copies a true isCurrent into
	 * isChecked and then clears isCurrent, while clean_checked leaves only the first entry
	 * checked.
	 */
	private boolean isChecked;
	private boolean isCurrent;// 当前点选

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBeg() {
		return beg;
	}

	public void setBeg(String beg) {
		this.beg = beg;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getFun() {
		return fun;
	}

	public void setFun(String fun) {
		this.fun = fun;
	}

	public String getShn() {
		return shn;
	}

	public void setShn(String shn) {
		this.shn = shn;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getIur() {
		return iur;
	}

	public void setIur(String iur) {
		this.iur = iur;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public boolean isCurrent() {
		return isCurrent;
	}

	public void setCurrent(boolean isCurrent) {
		this.isCurrent = isCurrent;
	}

}
