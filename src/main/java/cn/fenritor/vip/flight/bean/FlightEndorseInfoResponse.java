package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply carrying rebooking and refund rules in the gef and ses lists. Both lists are null until
 * set and are stored by reference.
 */
public class FlightEndorseInfoResponse extends Response {
	private static final long serialVersionUID = -5641511474008315809L;
	private List<Gef> gef;
	private List<Sen> ses;

	/**
	 * @return the gef
	 */
	public List<Gef> getGef() {
		return gef;
	}

	/**
	 * @param gef the gef to set
	 */
	public void setGef(List<Gef> gef) {
		this.gef = gef;
	}

	/**
	 * Rule text for one ticket, with num as the ticket number and nma as the passenger name. Every
	 * value is a string, so codes like ifi and ric and times like nce pass through unparsed.
	 */
	public static class Sen implements Serializable {
		private String ifi;// 规定代码
		private String num;// 票号
		private String nma;// 姓名
		private String ptp;// 旅客类型
		private String nce;// 不换开截止时间
		private String ric;// 退款规定代码
		private String ri1;// 退款规定
		private String ir1;// 说明1
		private String ta1;// 退款授权 退票规定
		private String yh1;// 不换开起点 改期规定
		private String ira;// 特殊说明
		private String tax;// 税收规定
		private String yhj;// 不换开折扣
		private String sed;
		/**
		 * Each Ikt carries the IDs of the change rule (ngq) and refund rule (hds) that apply. The
		 * list is stored exactly as given.
		 */
		private List<Ikt> ikt;
		/**
		 * @return the ikt
		 */
		public List<Ikt> getIkt() {
			return ikt;
		}

		/**
		 * @param ikt the ikt to set
		 */
		public void setIkt(List<Ikt> ikt) {
			this.ikt = ikt;
		}

		/**
		 * @return the sed
		 */
		public String getSed() {
			return sed;
		}

		/**
		 * @param sed the sed to set
		 */
		public void setSed(String sed) {
			this.sed = sed;
		}

		/**
		 * @return the nma
		 */
		public String getNma() {
			return nma;
		}

		/**
		 * @param nma the nma to set
		 */
		public void setNma(String nma) {
			this.nma = nma;
		}

		/**
		 * @return the ifi
		 */
		public String getIfi() {
			return ifi;
		}

		/**
		 * @param ifi the ifi to set
		 */
		public void setIfi(String ifi) {
			this.ifi = ifi;
		}

		/**
		 * @return the num
		 */
		public String getNum() {
			return num;
		}

		/**
		 * @param num the num to set
		 */
		public void setNum(String num) {
			this.num = num;
		}

		/**
		 * @return the ptp
		 */
		public String getPtp() {
			return ptp;
		}

		/**
		 * @param ptp the ptp to set
		 */
		public void setPtp(String ptp) {
			this.ptp = ptp;
		}

		/**
		 * @return the nce
		 */
		public String getNce() {
			return nce;
		}

		/**
		 * @param nce the nce to set
		 */
		public void setNce(String nce) {
			this.nce = nce;
		}

		/**
		 * @return the ric
		 */
		public String getRic() {
			return ric;
		}

		/**
		 * @param ric the ric to set
		 */
		public void setRic(String ric) {
			this.ric = ric;
		}

		/**
		 * @return the ira
		 */
		public String getIra() {
			return ira;
		}

		/**
		 * @param ira the ira to set
		 */
		public void setIra(String ira) {
			this.ira = ira;
		}

		/**
		 * @return the tax
		 */
		public String getTax() {
			return tax;
		}

		/**
		 * @param tax the tax to set
		 */
		public void setTax(String tax) {
			this.tax = tax;
		}

		/**
		 * @return the yhj
		 */
		public String getYhj() {
			return yhj;
		}

		/**
		 * @param yhj the yhj to set
		 */
		public void setYhj(String yhj) {
			this.yhj = yhj;
		}

		/**
		 * @return the ri1
		 */
		public String getRi1() {
			return ri1;
		}

		/**
		 * @param ri1 the ri1 to set
		 */
		public void setRi1(String ri1) {
			this.ri1 = ri1;
		}

		/**
		 * @return the ir1
		 */
		public String getIr1() {
			return ir1;
		}

		/**
		 * @param ir1 the ir1 to set
		 */
		public void setIr1(String ir1) {
			this.ir1 = ir1;
		}

		/**
		 * @return the ta1
		 */
		public String getTa1() {
			return ta1;
		}

		/**
		 * @param ta1 the ta1 to set
		 */
		public void setTa1(String ta1) {
			this.ta1 = ta1;
		}

		/**
		 * @return the yh1
		 */
		public String getYh1() {
			return yh1;
		}

		/**
		 * @param yh1 the yh1 to set
		 */
		public void setYh1(String yh1) {
			this.yh1 = yh1;
		}

	}

	/**
	 * A pair of rule IDs. Nothing here requires both to be present, so either may be null on its
	 * own.
	 */
	public static class Ikt implements Serializable {
		private String ngq;// 改期ID

		private String hds;// 退票ID

		/**
		 * @return the ngq
		 */
		public String getNgq() {
			return ngq;
		}

		/**
		 * @param ngq the ngq to set
		 */
		public void setNgq(String ngq) {
			this.ngq = ngq;
		}

		/**
		 * @return the hds
		 */
		public String getHds() {
			return hds;
		}

		/**
		 * @param hds the hds to set
		 */
		public void setHds(String hds) {
			this.hds = hds;
		}
	}

	/**
	 * @return the ses
	 */
	public List<Sen> getSes() {
		// Returns the stored list itself, null until setSes is called.
		return ses;
	}

	/**
	 * @param ses the ses to set
	 */
	public void setSes(List<Sen> ses) {
		this.ses = ses;
	}

}
