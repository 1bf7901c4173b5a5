/*
 * Holds one refund order number and serializes itself to XML through XStream, with the root
 * element named request instead of the class name.
 */
package cn.fenritor.vip.train.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

public class TrainOrdersReturnRequest extends Request{
	String refundOrderNo;

	public String getRefundOrderNo() {
		return refundOrderNo;
	}

	public void setRefundOrderNo(String refundOrderNo) {
		this.refundOrderNo = refundOrderNo;
	}
	
	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", TrainOrdersReturnRequest.class);
		return xStream.toXML(this);
	}
}
