package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * Reply listing delivery options. dlv holds whatever list was passed to setDlv and is null until
 * then.
 */
public class DeliveryTypeResponse extends Response {
	private static final long serialVersionUID = 797305058560614912L;
	private List<Dlv> dlv;
	/**
	 * @return the dlv
	 */
	public List<Dlv> getDlv() {
		return dlv;
	}
	/**
	 * @param dlv the dlv to set
	 */
	public void setDlv(List<Dlv> dlv) {
		this.dlv = dlv;
	}
	
	/**
	 * Dlv and Addr declare no serialVersionUID, so the derived one changes whenever their members
	 * change.
	 */
	public static class Dlv implements java.io.Serializable{
		private String dtp;
		/**
		 * A primitive double, so an absent value reads as 0.0 and cannot be told apart from a real
		 * zero.
		 */
		private double ppr;
		private String dld;
		/**
		 * Holds the list given to setAds as is; it is null when never set.
		 */
		private List<Addr> ads;
		/**
		 * @return the dtp
		 */
		public String getDtp() {
			return dtp;
		}
		/**
		 * @param dtp the dtp to set
		 */
		public void setDtp(String dtp) {
			this.dtp = dtp;
		}
		/**
		 * @return the ppr
		 */
		public double getPpr() {
			return ppr;
		}
		/**
		 * @param ppr the ppr to set
		 */
		public void setPpr(double ppr) {
			this.ppr = ppr;
		}
		/**
		 * @return the dld
		 */
		public String getDld() {
			return dld;
		}
		/**
		 * @param dld the dld to set
		 */
		public void setDld(String dld) {
			this.dld = dld;
		}
		/**
		 * @return the ads
		 */
		public List<Addr> getAds() {
			return ads;
		}
		/**
		 * @param ads the ads to set
		 */
		public void setAds(List<Addr> ads) {
			this.ads = ads;
		}

	}
	
	public static class Addr implements java.io.Serializable{
		private String add;
		/**
		 * @return the add
		 */
		public String getAdd() {
			return add;
		}
		/**
		 * @param add the add to set
		 */
		public void setAdd(String add) {
			this.add = add;
		}
	}

}
