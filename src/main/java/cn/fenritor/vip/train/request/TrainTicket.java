/*
 * Holds one ticket's data as plain string fields with getters and setters, and has no behaviour of
 * its own. TrainTicketReturnRequest carries a list of these and, when serializing, writes each one
 * as an element named ticket, with every field that is not null as a child element under its Java
 * name.
 */
package cn.fenritor.vip.train.request;

public class TrainTicket{
	/**
	 * Every field here starts as null and is written to XML only once it is set.
	 */
	private String ticketno,passengername,passporttypeseid,passportseno,refundOrderNo;
	/**
	 * returnStatus starts as "0", so it is written even when no caller sets it; the other fields
	 * here start as null.
	 */
	private String returnmoney,returntime ,returnStatus = "0",returnErr;

	public String getTicketno() {
		return ticketno;
	}

	public void setTicketno(String ticketno) {
		this.ticketno = ticketno;
	}

	public String getPassengername() {
		return passengername;
	}

	public void setPassengername(String passengername) {
		this.passengername = passengername;
	}

	public String getPassporttypeseid() {
		return passporttypeseid;
	}

	public void setPassporttypeseid(String passporttypeseid) {
		this.passporttypeseid = passporttypeseid;
	}

	public String getPassportseno() {
		return passportseno;
	}

	public void setPassportseno(String passportseno) {
		this.passportseno = passportseno;
	}

	public String getReturnmoney() {
		return returnmoney;
	}

	public void setReturnmoney(String returnmoney) {
		this.returnmoney = returnmoney;
	}

	public String getReturntime() {
		return returntime;
	}

	public void setReturntime(String returntime) {
		this.returntime = returntime;
	}

	public String getRefundOrderNo() {
		return refundOrderNo;
	}

	public void setRefundOrderNo(String refundOrderNo) {
		this.refundOrderNo = refundOrderNo;
	}

	public String getReturnStatus() {
		return returnStatus;
	}

	public void setReturnStatus(String returnStatus) {
		this.returnStatus = returnStatus;
	}
	

	public String getReturnErr() {
		return returnErr;
	}

	public void setReturnErr(String returnErr) {
		this.returnErr = returnErr;
	}
	
}
