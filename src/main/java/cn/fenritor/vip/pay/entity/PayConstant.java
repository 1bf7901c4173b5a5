package cn.fenritor.vip.pay.entity;

public class PayConstant {
	/**
	 * 第三方支付科目代码: 0 支付宝快捷支付, 1 全民付收银台, 2 银联移动支付
	 */
	public static final String[] payListArr = { "1006398", "1006320", "1006343" };

	/**
	 * 翼支付网页支付地址的设置名 (system_no_encryption.properties)
	 */
	public static final String YZF_PAY_URL = "YZF_PAY_URL";
}
