package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * Defines a Response subtype with a package-private list of Pfs records, each holding two Strings
 * and four doubles that default to 0.0 and cannot be null.
 */
public class PATResponse extends Response {

	List<Pfs> pfs;





	/**
	 * Non-static inner class, so each Pfs keeps a hidden reference to its PATResponse and is
	 * created via response.new Pfs().
	 */
	public class Pfs {

		private String ptp;
		private double ptr;
		private double yq;
		private double tax;
		private String ty;
		private double to;

		public String getPtp() {
			return ptp;
		}

		public void setPtp(String ptp) {
			this.ptp = ptp;
		}

		public double getPtr() {
			return ptr;
		}

		public void setPtr(double ptr) {
			this.ptr = ptr;
		}

		public double getYq() {
			return yq;
		}

		public void setYq(double yq) {
			this.yq = yq;
		}

		public double getTax() {
			return tax;
		}

		public void setTax(double tax) {
			this.tax = tax;
		}

		public String getTy() {
			return ty;
		}

		public void setTy(String ty) {
			this.ty = ty;
		}

		public double getTo() {
			return to;
		}

		public void setTo(double to) {
			this.to = to;
		}

	}
	public List<Pfs> getPfs() {
		return pfs;
	}

	public void setPfs(List<Pfs> pfs) {
		this.pfs = pfs;
	}

}
