/*
 * Holds a smaller set of refund values as plain strings: two order identifiers, an operator, a
 * passenger, an unlabelled mxd value and three amounts. Getters and setters store and return each
 * value as given.
 */
package cn.fenritor.vip.train.response;

public class TrainReturnMxBean {
		private String pid;//订单号
		/**
		 * tno shares the order-number label with pid, yet the two fields are set and read
		 * independently.
		 */
		private String tno;//订单号
		private String czr;//操作人
		private String crl;//乘机人
		private String mxd;
		/**
		 * These three amounts share names with TrainReturnBean fields, but nothing here links or
		 * copies them between the two classes.
		 */
		private String tpe;//退票费
		private String sxf;//手续费
		private String tpj;//退票价
		
		public String getPid() {
			return pid;
		}
		public void setPid(String pid) {
			this.pid = pid;
		}
		public String getTno() {
			return tno;
		}
		public void setTno(String tno) {
			this.tno = tno;
		}
		public String getCzr() {
			return czr;
		}
		public void setCzr(String czr) {
			this.czr = czr;
		}
		public String getCrl() {
			return crl;
		}
		public void setCrl(String crl) {
			this.crl = crl;
		}
		public String getMxd() {
			return mxd;
		}
		public void setMxd(String mxd) {
			this.mxd = mxd;
		}
		public String getTpj() {
			return tpj;
		}
		public void setTpj(String tpj) {
			this.tpj = tpj;
		}
		public String getSxf() {
			return sxf;
		}
		public void setSxf(String sxf) {
			this.sxf = sxf;
		}
		public String getTpe() {
			return tpe;
		}
		public void setTpe(String tpe) {
			this.tpe = tpe;
		}
		
}
