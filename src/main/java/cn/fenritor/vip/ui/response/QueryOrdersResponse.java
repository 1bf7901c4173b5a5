/*
 * Extends Response with three String values and a list of Order entries, each Order carrying
 * twenty-one String values behind plain accessors; no field is computed or validated.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * 常用联系人归属订单查询
 * 
 */
public class QueryOrdersResponse extends Response {
	/**
	 * A constant of 1L, read back by the static getSerialversionuid below.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * sta, cot and act are kept as Strings; nothing here parses them or relates them to ods.
	 */
	private String sta;
	private String cot;
	private String act;
	/**
	 * getOds returns this list itself, not a copy, so callers that add or remove entries change
	 * the response; it is null until setOds runs.
	 */
	private List<Order> ods;
	
	
	

	public String getSta() {
		return sta;
	}

	public void setSta(String sta) {
		this.sta = sta;
	}

	public String getCot() {
		return cot;
	}

	public void setCot(String cot) {
		this.cot = cot;
	}

	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}

	public List<Order> getOds() {
		return ods;
	}

	public void setOds(List<Order> ods) {
		this.ods = ods;
	}

	/**
	 * Static accessor that just returns the constant 1L; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Order is a non-static inner class, so each Order holds a reference to an enclosing
	 * QueryOrdersResponse and can only be created through one, as in response.new Order().
	 */
	public class Order {
		/**
		 * All twenty-one fields are independent Strings with no defaults; a setter writes only its
		 * own field, so an Order can be filled in any order and unset values read as null.
		 */
		private String orn;
		private String otp;
		private String ort;
		private String pat;
		private String pnm;
		private String fln;
		private String dpt;
		private String cab;
		private String air;
		private String pav;
		/**
		 * fee, like every other Order field, is text; any arithmetic on it needs parsing by the
		 * caller first.
		 */
		private String fee;
		private String ppr;
		private String rwr;
		private String rwm;
		private String ast;
		private String pst;
		/**
		 * pid here belongs to Order and has no link in code to the pid of ProjectMx.
		 */
		private String pid;
		private String isa;
		private String tdn;
		private String art;
		private String rnr;
		public String getOrn() {
			return orn;
		}
		public void setOrn(String orn) {
			this.orn = orn;
		}
		public String getOtp() {
			return otp;
		}
		public void setOtp(String otp) {
			this.otp = otp;
		}
		public String getOrt() {
			return ort;
		}
		public void setOrt(String ort) {
			this.ort = ort;
		}
		public String getPat() {
			return pat;
		}
		public void setPat(String pat) {
			this.pat = pat;
		}
		public String getPnm() {
			return pnm;
		}
		public void setPnm(String pnm) {
			this.pnm = pnm;
		}
		public String getFln() {
			return fln;
		}
		public void setFln(String fln) {
			this.fln = fln;
		}
		public String getDpt() {
			return dpt;
		}
		public void setDpt(String dpt) {
			this.dpt = dpt;
		}
		public String getCab() {
			return cab;
		}
		public void setCab(String cab) {
			this.cab = cab;
		}
		public String getAir() {
			return air;
		}
		public void setAir(String air) {
			this.air = air;
		}
		public String getPav() {
			return pav;
		}
		public void setPav(String pav) {
			this.pav = pav;
		}
		public String getFee() {
			return fee;
		}
		public void setFee(String fee) {
			this.fee = fee;
		}
		public String getPpr() {
			return ppr;
		}
		public void setPpr(String ppr) {
			this.ppr = ppr;
		}
		public String getRwr() {
			return rwr;
		}
		public void setRwr(String rwr) {
			this.rwr = rwr;
		}
		public String getRwm() {
			return rwm;
		}
		public void setRwm(String rwm) {
			this.rwm = rwm;
		}
		public String getAst() {
			return ast;
		}
		public void setAst(String ast) {
			this.ast = ast;
		}
		public String getPst() {
			return pst;
		}
		public void setPst(String pst) {
			this.pst = pst;
		}
		public String getPid() {
			return pid;
		}
		public void setPid(String pid) {
			this.pid = pid;
		}
		public String getIsa() {
			return isa;
		}
		public void setIsa(String isa) {
			this.isa = isa;
		}
		public String getTdn() {
			return tdn;
		}
		public void setTdn(String tdn) {
			this.tdn = tdn;
		}
		public String getArt() {
			return art;
		}
		public void setArt(String art) {
			this.art = art;
		}
		public String getRnr() {
			return rnr;
		}
		public void setRnr(String rnr) {
			this.rnr = rnr;
		}
		
	}
}
