/*
 * Read-only payment subject with no setters; instances reach PayListActivity inside the lists of
 * QueryPaySubjectResponse.
 */
package cn.fenritor.vip.pay.entity;

/**
 * 可用的支付科目
 */
public class PayTypeBean {
	/* 支付科目 */
	private String paySubject;
	/* 支付科目代码 */
	private String paySubjectCode;
	/* 支付方式 */
	private String payMode;

	public String getPaySubject() {
		return paySubject;
	}
	public String getPaySubjectCode() {
		return paySubjectCode;
	}
	public String getPayMode() {
		return payMode;
	}
}
