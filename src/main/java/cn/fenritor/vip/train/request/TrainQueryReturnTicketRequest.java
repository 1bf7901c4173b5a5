/*
 * Carries the filters for a refund ticket query and serializes them to XML through XStream under a
 * root element named request. The fields are plain strings with no validation here, so the
 * either-or rule noted on ddbh and tpdh has to be met by whoever fills the request.
 */
package cn.fenritor.vip.train.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

public class TrainQueryReturnTicketRequest extends Request{
	/**
	 * Unlike the order query request, rqtj has no default here, so it is left out of the XML
	 * unless it is set.
	 */
	private String rqtj;//日期条件 1:交易日期 2:乘车日期
	private String ksrq;//开始日期(yyyy-MM-dd) 可空
	private String jsrq;//结束日期(yyyy-MM-dd) 可空
	private String ddbh;//我方订单编号(O/M 其中一个必填,都填时优先用我方编号查询)
	private String tpdh;//退票单号(D/M 其中一个必填,都填时优先用退票单号查询)
	private String tpzt;//退票状态 R:收单 C:确认 E:出票 C:拒绝 F:未退款 N:未知 Y:成功 B:预报废 O:废单
	private String czr;//乘车人 可空
	
	public String getRqtj() {
		return rqtj;
	}

	public void setRqtj(String rqtj) {
		this.rqtj = rqtj;
	}

	public String getKsrq() {
		return ksrq;
	}

	public void setKsrq(String ksrq) {
		this.ksrq = ksrq;
	}

	public String getJsrq() {
		return jsrq;
	}

	public void setJsrq(String jsrq) {
		this.jsrq = jsrq;
	}

	public String getDdbh() {
		return ddbh;
	}

	public void setDdbh(String ddbh) {
		this.ddbh = ddbh;
	}

	public String getTpdh() {
		return tpdh;
	}

	public void setTpdh(String tpdh) {
		this.tpdh = tpdh;
	}

	public String getTpzt() {
		return tpzt;
	}

	public void setTpzt(String tpzt) {
		this.tpzt = tpzt;
	}


	public String getCzr() {
		return czr;
	}

	public void setCzr(String czr) {
		this.czr = czr;
	}

	/**
	 * The alias only renames the root element; each field is written under its own Java name.
	 */
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", TrainQueryReturnTicketRequest.class);
		return xStream.toXML(this);
	}

}
