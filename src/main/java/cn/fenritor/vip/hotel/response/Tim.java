/*
 * A bean of three String properties with no behaviour. It is not Serializable and holds no
 * references to other types.
 */
package cn.fenritor.vip.hotel.response;

public class Tim {

	private String dpl;
	private String elt;
	private String lte;
	
	public String getDpl() {
		return dpl;
	}
	public void setDpl(String dpl) {
		this.dpl = dpl;
	}
	public String getElt() {
		return elt;
	}
	public void setElt(String elt) {
		this.elt = elt;
	}
	public String getLte() {
		return lte;
	}
	public void setLte(String lte) {
		this.lte = lte;
	}
	
}
