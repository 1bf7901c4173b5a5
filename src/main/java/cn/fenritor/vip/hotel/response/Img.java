/*
 * A plain bean of five String properties with no logic. Rm holds a list of these, but unlike Rm
 * this class does not implement Serializable.
 */
package cn.fenritor.vip.hotel.response;

public class Img {

	private String itp;
	private String imi;
	private String url;
	private String szt;
	private String wtm;
	public String getItp() {
		return itp;
	}
	public void setItp(String itp) {
		this.itp = itp;
	}
	public String getImi() {
		return imi;
	}
	public void setImi(String imi) {
		this.imi = imi;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getSzt() {
		return szt;
	}
	public void setSzt(String szt) {
		this.szt = szt;
	}
	public String getWtm() {
		return wtm;
	}
	public void setWtm(String wtm) {
		this.wtm = wtm;
	}
	
}
