/*
 * Wraps a list of Sen beans, each describing one refund fee rule through string fields and a
 * nested gef list. Every Sen field except gef is a string, including those whose comments speak of
 * dates, rates and fees, so arithmetic or date comparison needs parsing by the caller. Accessors
 * store and return values unchanged, and lists stay null until set.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.List;

public class FlightRefundInfoResponse extends Response {
	
	
	/**
	 * This id only affects Java serialization if Response is Serializable, and it must stay the
	 * same for earlier streams to read back.
	 */
	private static final long serialVersionUID = -7330994347817926207L;
	/**
	 * ses is null until set, and its getter returns the stored list rather than a copy.
	 */
	private List<Sen> ses;


	public List<Sen> getSes() {
		return ses;
	}


	public void setSes(List<Sen> ses) {
		this.ses = ses;
	}


	/**
	 * Implements Serializable without declaring a serialVersionUID, so the JVM derives one from
	 * the class shape. Adding, removing or retyping a field changes that id and stops older
	 * streams from loading. Writing an instance also needs the gef list and every element in it to
	 * be serializable, or a NotSerializableException is thrown.
	 */
	public static class Sen  implements Serializable{

		/**
		 * 退票费规则
		 */
		private String elp;

		/**
		 * gef stays null until set. Its getter hands back the stored list, so callers that modify
		 * it change this Sen.
		 */
		private  List<Gef> gef;

		/**
		 * 信息来源
		 */
		private String ifi;
		/**
		 * 验证代码
		 */
		private String ira;
		/**
		 * 不收费时期结束日期
		 */
		private String nce;
		/**
		 * 舱位代码
		 */
		private String nma;
		/**
		 * 价格片段号码
		 */
		private String num;
		/**
		 * 时期类型
		 */
		private String ptp;
		/**
		 * 费用比率或金额
		 */
		private String ric;
		/**
		 * 开始日期
		 */
		private String sed;
		/**
		 * 退票手续费
		 */
		private String tax;

		public List<Gef> getGef() {
			return gef;
		}

		public void setGef(List<Gef> gef) {
			this.gef = gef;
		}

		public String getSed() {
			return sed;
		}

		public void setSed(String sed) {
			this.sed = sed;
		}

		public String getNma() {
			return nma;
		}

		public void setNma(String nma) {
			this.nma = nma;
		}

		public String getIfi() {
			return ifi;
		}

		public void setIfi(String ifi) {
			this.ifi = ifi;
		}

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public String getPtp() {
			return ptp;
		}

		public void setPtp(String ptp) {
			this.ptp = ptp;
		}

		public String getNce() {
			return nce;
		}

		public void setNce(String nce) {
			this.nce = nce;
		}

		public String getRic() {
			return ric;
		}

		public void setRic(String ric) {
			this.ric = ric;
		}

		public String getIra() {
			return ira;
		}

		public void setIra(String ira) {
			this.ira = ira;
		}

		/**
		 * Returns tax as text. Turning it into a number, for example "50" into 50.0, and handling
		 * null or non-numeric values are left to the caller.
		 */
		public String getTax() {
			return tax;
		}

		public void setTax(String tax) {
			this.tax = tax;
		}

		public String getElp() {
			return elp;
		}

		public void setElp(String elp) {
			this.elp = elp;
		}



		
	}

	
}
