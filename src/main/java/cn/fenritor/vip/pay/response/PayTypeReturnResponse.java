/*
 * Holds a result code, error code and message together with four lists. Two are PayTypeBean lists
 * (yckpaytype, paytype) and two are PayBankBean lists (wkjjklist, wkxyklist), each exposed through
 * plain getters and setters. It declares the same seven fields with the same types as
 * QueryPaySubjectResponse, so a change to one shape needs the matching change in the other. Every
 * field stays null until a setter runs.
 */
package cn.fenritor.vip.pay.response;

import cn.fenritor.vip.pay.entity.PayBankBean;
import cn.fenritor.vip.pay.entity.PayTypeBean;

import java.util.List;

public class PayTypeReturnResponse {
	private String resultCode;
	private String errorCode;
	private String message;
	private List<PayTypeBean> yckpaytype;
	private List<PayTypeBean> paytype;
	private List<PayBankBean> wkjjklist;
	private List<PayBankBean> wkxyklist;
	
	
	public List<PayTypeBean> getYckpaytype() {
		return yckpaytype;
	}
	public void setYckpaytype(List<PayTypeBean> yckpaytype) {
		this.yckpaytype = yckpaytype;
	}
	public List<PayTypeBean> getPaytype() {
		return paytype;
	}
	public void setPaytype(List<PayTypeBean> paytype) {
		this.paytype = paytype;
	}
	public List<PayBankBean> getWkjjklist() {
		return wkjjklist;
	}
	public void setWkjjklist(List<PayBankBean> wkjjklist) {
		this.wkjjklist = wkjjklist;
	}
	public List<PayBankBean> getWkxyklist() {
		return wkxyklist;
	}
	public void setWkxyklist(List<PayBankBean> wkxyklist) {
		this.wkxyklist = wkxyklist;
	}
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

}
