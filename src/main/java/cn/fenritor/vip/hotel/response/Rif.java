/*
 * A plain, non-serializable bean of five String properties, held in a list by
 * HotelOrderInfoResponse. Its add property is independent of the add properties on
 * HotelOrderInfoResponse and Ht.
 */
package cn.fenritor.vip.hotel.response;

public class Rif {
	private String add;
	private String pcd;
	private String rcv;
	private String pho;
	private String ema;

	public String getAdd() {
		return add;
	}

	public void setAdd(String add) {
		this.add = add;
	}

	public String getPcd() {
		return pcd;
	}

	public void setPcd(String pcd) {
		this.pcd = pcd;
	}

	public String getRcv() {
		return rcv;
	}

	public void setRcv(String rcv) {
		this.rcv = rcv;
	}

	public String getPho() {
		return pho;
	}

	public void setPho(String pho) {
		this.pho = pho;
	}

	public String getEma() {
		return ema;
	}

	public void setEma(String ema) {
		this.ema = ema;
	}

}
