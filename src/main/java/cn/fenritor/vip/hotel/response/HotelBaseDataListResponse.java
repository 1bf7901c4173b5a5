/*
 * Holds several filter option lists and manages their selection flags, where each entry has a
 * committed checked flag and a pending current flag. formact_checked promotes pending picks into
 * checked ones, clean_checked resets each list so only its first entry stays checked, and the
 * get_*_check methods report whether any entry is checked. Getters return the stored lists
 * themselves, so flag changes made here show through any list a caller already holds.
 */
package cn.fenritor.vip.hotel.response;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HotelBaseDataListResponse extends HotelBaseResponse {
	private List<Da> das;
	private List<Bd> bds;
	private List<St> str;
	private List<Fa> fas;
	/**
	 * highbds and simbds are reset and promoted by the flag methods below, while bds is only
	 * searched by getBdsByType.
	 */
	private List<Bd> highbds;
	private List<Bd> simbds;

	public List<Da> getDas() {
		return das;
	}

	public void setDas(List<Da> das) {
		this.das = das;
	}

	public List<Bd> getBds() {
		return bds;
	}

	public void setBds(List<Bd> bds) {
		this.bds = bds;
	}

	public List<St> getStr() {
		return str;
	}

	public void setStr(List<St> str) {
		this.str = str;
	}

	public List<Fa> getFas() {
		return fas;
	}

	public void setFas(List<Fa> fas) {
		this.fas = fas;
	}

	public List<Bd> getHighbds() {
		return highbds;
	}

	public void setHighbds(List<Bd> highbds) {
		this.highbds = highbds;
	}

	public List<Bd> getSimbds() {
		return simbds;
	}

	public void setSimbds(List<Bd> simbds) {
		this.simbds = simbds;
	}

	public boolean get_das_check() {
		if (das != null && das.size() > 0) {
			for (Da da : das) {
				if (da.isChecked())
					return true;
			}
		}
		return false;
	}

	/**
	 * Takes the list as a parameter instead of reading a field, so one check serves bds, highbds
	 * or simbds; null or empty input gives false.
	 */
	public boolean get_bds_check(List<Bd> bds) {
		if (bds != null && bds.size() > 0) {
			for (Bd bd : bds) {
				if (bd.isChecked())
					return true;
			}
		}
		return false;
	}

	public boolean get_str_check() {
		if (str != null && str.size() > 0) {
			for (St st : str) {
				if (st.isChecked())
					return true;
			}
		}
		return false;
	}

	public boolean get_fas_check() {
		if (fas != null && fas.size() > 0) {
			for (Fa fa : fas) {
				if (fa.isChecked())
					return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first Da whose id equals the argument, or null for a blank id, a null or empty
	 * list, or no match; equals runs on the argument, so a Da with a null id just fails to match.
	 */
	public Da get_da_by_id(String id) {
		if (StringUtils.isNotBlank(id)) {
			if (das != null && das.size() > 0) {
				for (Da da : das) {
					if (id.equals(da.getId()))
						return da;
				}
			}
		}
		return null;
	}

	/**
	 * Never returns null: a blank code or a null list yields an empty list, and only the
	 * blank-code case is logged; only bds is searched.
	 */
	public List<Bd> getBdsByType(String code) {
		List<Bd> result = new ArrayList<Bd>();
		if (StringUtils.isNotBlank(code)) {
			if (bds != null && bds.size() > 0) {
				for (Bd bd : bds) {
					if (code.equals(bd.getTyp())) {
						result.add(bd);
					}
				}
			}
		} else {
			LogUtils.e("code 输入为空");
		}
		return result;
	}

	/**
	 * bds is not reset here, only das, str, highbds, simbds and fas.
	 */
	public void clean_checked() {
		if (das != null && das.size() > 0) {
			for (Da da : das) {
				da.setChecked(false);
			}
			// Setting index 0 after the loop leaves a non-empty list with just its first entry
			// checked; for example three checked entries become true, false, false.
			das.get(0).setChecked(true);
		}
		if (str != null && str.size() > 0) {
			for (St sr : str) {
				sr.setChecked(false);
			}
			str.get(0).setChecked(true);
		}
		if (highbds != null && highbds.size() > 0) {
			for (Bd bd : highbds) {
				bd.setChecked(false);
			}
			highbds.get(0).setChecked(true);
		}
		if (simbds != null && simbds.size() > 0) {
			for (Bd bd : simbds) {
				bd.setChecked(false);
			}
			simbds.get(0).setChecked(true);
		}
		if (fas != null && fas.size() > 0) {
			for (Fa fi : fas) {
				fi.setChecked(false);
			}
			fas.get(0).setChecked(true);
		}
	}

	/**
	 * Checked flags are only raised here, never lowered, so after clean_checked the first entry
	 * stays checked alongside any promoted picks.
	 */
	public void formact_checked() {
		if (das != null && das.size() > 0) {
			for (Da da : das) {
				if (da.isCurrent()) {
					da.setChecked(true);
				}
				// Clearing current on every entry, not only the promoted ones, leaves no pending
				// pick behind for the next round.
				da.setCurrent(false);
			}
		}
		if (str != null && str.size() > 0) {
			for (St sr : str) {
				if (sr.isCurrent()) {
					sr.setChecked(true);
				}
				sr.setCurrent(false);
			}
		}
		if (highbds != null && highbds.size() > 0) {
			for (Bd bd : highbds) {
				if (bd.isCurrent()) {
					bd.setChecked(true);
				}
				bd.setCurrent(false);
			}
		}
		if (simbds != null && simbds.size() > 0) {
			for (Bd bd : simbds) {
				if (bd.isCurrent()) {
					bd.setChecked(true);
				}
				bd.setCurrent(false);
			}
		}
		if (fas != null && fas.size() > 0) {
			for (Fa fi : fas) {
				if (fi.isCurrent()) {
					fi.setChecked(true);
				}
				fi.setCurrent(false);
			}
		}
	}

}
