/*
 * Builds a ticket return request from an order number and a list of TrainTicket entries, and
 * serializes both to XML through XStream.
 */
package cn.fenritor.vip.train.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

import java.util.List;

public class TrainTicketReturnRequest extends Request{
	
	private String orderNo;
	private List<TrainTicket> tickets;
	
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public List<TrainTicket> getTickets() {
		return tickets;
	}
	public void setTickets(List<TrainTicket> tickets) {
		this.tickets = tickets;
	}
	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", TrainTicketReturnRequest.class);
		// Without this alias each list entry would be written under its fully qualified class name
		// instead of ticket.
		xStream.alias("ticket", TrainTicket.class);
		return xStream.toXML(this);
	}
}
