/*
 * Carries the data for one payment request, with the common member fields inherited from
 * PayBaseReqeust, and renders it as XML through XStream. Callers fill the fields through the
 * setters, attach the orders being paid in dds, and then call toXML() to get the request body. The
 * root element is aliased to "request", and each order in the list is written as a "PayOrder"
 * element.
 */
package cn.fenritor.vip.pay.request;

import cn.fenritor.vip.pay.entity.PayOrder;

import com.thoughtworks.xstream.XStream;

import java.util.List;

/**
 * All fields except ywlx start as null until a setter is called; XStream leaves null fields out of
 * the output by default, so unset values produce no element.
 */
public class PayInfoRequest extends PayBaseReqeust {
	/**
	 * Defaults to "2" and is a separate field from the inherited ywType, so both are written to
	 * the XML and can be set independently.
	 */
	private String ywlx="2";
	private String paytype;
	private String zffs;
	private String dkjk_zh;
	private String xykid;
	private String yhk_bh;
	private String yhk_lx;
	private String xm;
	private String zjhm;
	private String zjlx;
	private String by1;
	private String lzm;
	private String version;
	private String sj;
	private String fkyh;
	private String year;
	private String month;
	private String zfkm;
	private String yymk;
	private String zfdjm;
	private String md5info;
	private String autopay;
	private String cldh;
	private String transAmt;
	private String isYh;
	private String yhkm;
	private String yhtransAmt;
	private String hzwz;
	private String jkcjid;
	private String yhbh;
	/*支付时传入的订单*/
	private List<PayOrder> dds;
	public String getXykid() {
		return xykid;
	}
	public void setXykid(String xykid) {
		this.xykid = xykid;
	}
	public String getYhk_bh() {
		return yhk_bh;
	}
	public void setYhk_bh(String yhk_bh) {
		this.yhk_bh = yhk_bh;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getYhk_lx() {
		return yhk_lx;
	}
	public void setYhk_lx(String yhk_lx) {
		this.yhk_lx = yhk_lx;
	}
	public String getFkyh() {
		return fkyh;
	}
	public void setFkyh(String fkyh) {
		this.fkyh = fkyh;
	}
	public String getXm() {
		return xm;
	}
	public void setXm(String xm) {
		this.xm = xm;
	}
	public String getZjhm() {
		return zjhm;
	}
	public void setZjhm(String zjhm) {
		this.zjhm = zjhm;
	}
	public String getLzm() {
		return lzm;
	}
	public void setLzm(String lzm) {
		this.lzm = lzm;
	}
	public String getSj() {
		return sj;
	}
	public void setSj(String sj) {
		this.sj = sj;
	}
	public String getBy1() {
		return by1;
	}
	public void setBy1(String by1) {
		this.by1 = by1;
	}
	public String getZjlx() {
		return zjlx;
	}
	public void setZjlx(String zjlx) {
		this.zjlx = zjlx;
	}
	public String getZfkm() {
		return zfkm;
	}
	public void setZfkm(String zfkm) {
		this.zfkm = zfkm;
	}
	public String getZffs() {
		return zffs;
	}
	public void setZffs(String zffs) {
		this.zffs = zffs;
	}
	public String getYymk() {
		return yymk;
	}
	public void setYymk(String yymk) {
		this.yymk = yymk;
	}
	public String getZfdjm() {
		return zfdjm;
	}
	public void setZfdjm(String zfdjm) {
		this.zfdjm = zfdjm;
	}
	public String getMd5info() {
		return md5info;
	}
	public void setMd5info(String md5info) {
		this.md5info = md5info;
	}
	public String getAutopay() {
		return autopay;
	}
	public void setAutopay(String autopay) {
		this.autopay = autopay;
	}
	public String getCldh() {
		return cldh;
	}
	public void setCldh(String cldh) {
		this.cldh = cldh;
	}
	public String getTransAmt() {
		return transAmt;
	}
	public void setTransAmt(String transAmt) {
		this.transAmt = transAmt;
	}
	public String getIsYh() {
		return isYh;
	}
	public void setIsYh(String isYh) {
		this.isYh = isYh;
	}
	public String getYhkm() {
		return yhkm;
	}
	public void setYhkm(String yhkm) {
		this.yhkm = yhkm;
	}
	public String getYhtransAmt() {
		return yhtransAmt;
	}
	public void setYhtransAmt(String yhtransAmt) {
		this.yhtransAmt = yhtransAmt;
	}
	public String getHzwz() {
		return hzwz;
	}
	public void setHzwz(String hzwz) {
		this.hzwz = hzwz;
	}
	public String getJkcjid() {
		return jkcjid;
	}
	public void setJkcjid(String jkcjid) {
		this.jkcjid = jkcjid;
	}
	public String getYhbh() {
		return yhbh;
	}
	public void setYhbh(String yhbh) {
		this.yhbh = yhbh;
	}
	
	
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getDkjk_zh() {
		return dkjk_zh;
	}
	public void setDkjk_zh(String dkjk_zh) {
		this.dkjk_zh = dkjk_zh;
	}
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	
	public List<PayOrder> getDds() {
		return dds;
	}
	public void setDds(List<PayOrder> dds) {
		this.dds = dds;
	}
	
	public String getYwlx() {
		return ywlx;
	}
	public void setYwlx(String ywlx) {
		this.ywlx = ywlx;
	}
	/**
	 * A new XStream is built on every call, so no serializer configuration is kept between calls.
	 * The aliases replace the fully qualified class names that XStream would otherwise use as tag
	 * names. Without the first alias the root tag would be the class's package-qualified name, and
	 * without the second each order would be tagged with PayOrder's full class name.
	 */
	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", PayInfoRequest.class);
		xStream.alias("PayOrder", PayOrder.class);
		return xStream.toXML(this);
	}
	
	
}
