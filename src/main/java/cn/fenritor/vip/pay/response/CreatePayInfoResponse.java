/*
 * Getter-only result of creating a payment, filled when it is parsed; PayListActivity.payToYL
 * receives an instance but only shows a notice.
 */
package cn.fenritor.vip.pay.response;

/**
 * 创建支付的结果
 */
public class CreatePayInfoResponse {
	private String resultCode;
	private String message;
	/* 第三方支付的下单参数 */
	private String formmsg;
	/* 支付流水号 */
	private String notify_num;

	public String getResultCode() {
		return resultCode;
	}
	public String getMessage() {
		return message;
	}
	public String getFormmsg() {
		return formmsg;
	}
	public String getNotify_num() {
		return notify_num;
	}
}
