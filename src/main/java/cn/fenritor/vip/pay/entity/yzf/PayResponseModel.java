/*
 * Mutable holder of fifteen upper-case parameters for the web payment. PayListActivity.yzfUrl
 * reads it in two ways: MERCHANTID, ORDERSEQ, ORDERDATE, ORDERAMOUNT and SJKEY feed the MD5 MAC,
 * and every field except SJKEY and JYKEY is URL-encoded into the query string. The getters are the
 * only access, so each query value is exactly what was set.
 */
package cn.fenritor.vip.pay.entity.yzf;

/**
 * 翼支付下单参数(服务器创建支付时在 formmsg 中返回)
 */
public class PayResponseModel {
	/**
	 * yzfUrl passes every query field to URLEncoder.encode, which throws on null, so all thirteen
	 * query fields must be set before it runs.
	 */
	private String MERCHANTID;
	private String ORDERSEQ;
	private String ORDERREQTRANSEQ;
	private String ORDERAMOUNT;
	private String PRODUCTAMOUNT;
	private String ATTACHAMOUNT;
	/**
	 * ORDERDATE and ORDERAMOUNT go raw into the MAC input and encoded into the query, so both
	 * sides read the same text.
	 */
	private String ORDERDATE;
	private String CURTYPE;
	private String BACKMERCHANTURL;
	private String CUSTOMERID;
	private String PRODUCTID;
	private String PRODUCTDESC;
	private String BUSICODE;
	/**
	 * Appended as KEY to the MAC input only; it is never placed in the URL.
	 */
	private String SJKEY;
	private String JYKEY;

	public String getMERCHANTID() {
		return MERCHANTID;
	}
	public void setMERCHANTID(String MERCHANTID) {
		this.MERCHANTID = MERCHANTID;
	}
	public String getORDERSEQ() {
		return ORDERSEQ;
	}
	public void setORDERSEQ(String ORDERSEQ) {
		this.ORDERSEQ = ORDERSEQ;
	}
	public String getORDERREQTRANSEQ() {
		return ORDERREQTRANSEQ;
	}
	public void setORDERREQTRANSEQ(String ORDERREQTRANSEQ) {
		this.ORDERREQTRANSEQ = ORDERREQTRANSEQ;
	}
	public String getORDERAMOUNT() {
		return ORDERAMOUNT;
	}
	public void setORDERAMOUNT(String ORDERAMOUNT) {
		this.ORDERAMOUNT = ORDERAMOUNT;
	}
	public String getPRODUCTAMOUNT() {
		return PRODUCTAMOUNT;
	}
	public void setPRODUCTAMOUNT(String PRODUCTAMOUNT) {
		this.PRODUCTAMOUNT = PRODUCTAMOUNT;
	}
	public String getATTACHAMOUNT() {
		return ATTACHAMOUNT;
	}
	public void setATTACHAMOUNT(String ATTACHAMOUNT) {
		this.ATTACHAMOUNT = ATTACHAMOUNT;
	}
	public String getORDERDATE() {
		return ORDERDATE;
	}
	public void setORDERDATE(String ORDERDATE) {
		this.ORDERDATE = ORDERDATE;
	}
	public String getCURTYPE() {
		return CURTYPE;
	}
	public void setCURTYPE(String CURTYPE) {
		this.CURTYPE = CURTYPE;
	}
	public String getBACKMERCHANTURL() {
		return BACKMERCHANTURL;
	}
	public void setBACKMERCHANTURL(String BACKMERCHANTURL) {
		this.BACKMERCHANTURL = BACKMERCHANTURL;
	}
	public String getCUSTOMERID() {
		return CUSTOMERID;
	}
	public void setCUSTOMERID(String CUSTOMERID) {
		this.CUSTOMERID = CUSTOMERID;
	}
	public String getPRODUCTID() {
		return PRODUCTID;
	}
	public void setPRODUCTID(String PRODUCTID) {
		this.PRODUCTID = PRODUCTID;
	}
	public String getPRODUCTDESC() {
		return PRODUCTDESC;
	}
	public void setPRODUCTDESC(String PRODUCTDESC) {
		this.PRODUCTDESC = PRODUCTDESC;
	}
	public String getBUSICODE() {
		return BUSICODE;
	}
	public void setBUSICODE(String BUSICODE) {
		this.BUSICODE = BUSICODE;
	}
	public String getSJKEY() {
		return SJKEY;
	}
	public void setSJKEY(String SJKEY) {
		this.SJKEY = SJKEY;
	}
	public String getJYKEY() {
		return JYKEY;
	}
	public void setJYKEY(String JYKEY) {
		this.JYKEY = JYKEY;
	}
}
