/*
 * Carries optional filters for an order query and turns them into XML through XStream, with the
 * root element renamed to request. Each field becomes a child element under its Java name.
 */
package cn.fenritor.vip.train.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

public class TrainQueryOrderRequest extends Request{
	/**
	 * Defaults to "1", so a request whose rqtj is never set still sends this filter.
	 */
	private String rqtj="1"; 	//日期条件      1:订单日期 2:乘车日期
	private String ksrq; 	//开始日期(yyyy-MM-dd) 可空
	private String jsrq;	//结束日期(yyyy-MM-dd) 可空
	private String ddzt; 	//订单状态O保留B成功H失败N废单P支付E出票S锁单R收单C确认 可空
	private String cch; 	//车次 可空
	private String czr; 	//乘客 可空
	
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

	public String getDdzt() {
		return ddzt;
	}

	public void setDdzt(String ddzt) {
		this.ddzt = ddzt;
	}


	public String getCch() {
		return cch;
	}

	public void setCch(String cch) {
		this.cch = cch;
	}

	public String getCzr() {
		return czr;
	}

	public void setCzr(String czr) {
		this.czr = czr;
	}

	/**
	 * XStream leaves out null fields, so filters that are never set are absent from the XML, not
	 * sent empty.
	 */
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request", TrainQueryOrderRequest.class);
		String xml = xstream.toXML(this);
		return xml;
	}

}
