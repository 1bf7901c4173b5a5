/*
 * Holds one page of hotel results as three int counters and an Ht list; since the counters are
 * primitives, absent values read as 0 rather than null.
 */
package cn.fenritor.vip.hotel.response;

import java.io.Serializable;
import java.util.List;

public class HotelListResponse extends HotelBaseResponse implements Serializable {
	
	/*
	 	 cot	条数
		hts	酒店列表
		sta	开始索引
		tol	总条数
	 */
	private int sta;
	private int cot;
	private int tol;
	private List<Ht> hts;
	public int getSta() {
		return sta;
	}
	public void setSta(int sta) {
		this.sta = sta;
	}
	public int getCot() {
		return cot;
	}
	public void setCot(int cot) {
		this.cot = cot;
	}
	public int getTol() {
		return tol;
	}
	public void setTol(int tol) {
		this.tol = tol;
	}
	public List<Ht> getHts() {
		return hts;
	}
	public void setHts(List<Ht> hts) {
		this.hts = hts;
	}
	
		
}
