/*
 * Holds a change order number and a refund order number and serializes them to XML through XStream
 * under a request root.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

public class RefundOrderDetailRequest extends Request {
	private static final long serialVersionUID = 1L;
	private String changeOrderNo;
	private String refundOrderNo;
	public String getChangeOrderNo() {
		return changeOrderNo;
	}
	public void setChangeOrderNo(String changeOrderNo) {
		this.changeOrderNo = changeOrderNo;
	}
	public String getRefundOrderNo() {
		return refundOrderNo;
	}
	public void setRefundOrderNo(String refundOrderNo) {
		this.refundOrderNo = refundOrderNo;
	}
	@Override
	public String toXML() {
		// A number left null gets no element, so the XML carries only the numbers that were set.
		XStream xstream = new XStream();
		xstream.alias("request", RefundOrderDetailRequest.class);
		return xstream.toXML(this);
	}
}
