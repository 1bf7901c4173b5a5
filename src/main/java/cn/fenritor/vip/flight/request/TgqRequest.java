/*
 * Holds a flight number, policy ID, qkey and seat class and serializes them to XML via XStream
 * under a request root.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

public class TgqRequest extends Request {
	private String flightNo;
	private String policyId;
	private String qkey;
	private String seatClass; // 舱位等级
	public String getSeatClass() {
    	return seatClass;
    }
	public void setSeatClass(String seatClass) {
    	this.seatClass = seatClass;
    }
	public String getQkey() {
		return qkey;
	}
	public void setQkey(String qkey) {
		this.qkey = qkey;
	}
	public String getPolicyId() {
		return policyId;
	}
	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}
	public String getFlightNo() {
		return flightNo;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	@Override
	public String toXML() {
		// Element names come from the field names, e.g. policyId, and fields still null are
		// omitted from the output.
		XStream xstream = new XStream();
		xstream.alias("request", TgqRequest.class);
		return xstream.toXML(this);
	}
	
}
