/*
 * Serializable bank entry that PayListActivity sends to BankListActivity in a list and gets back
 * as the chosen bank; yhmc and yhbh are read-only here, while letter can be set.
 */
package cn.fenritor.vip.pay.entity;

import java.io.Serializable;

/**
 * 银行
 */
@SuppressWarnings("serial")
public class PayBankBean implements Serializable {
	/* 银行名称 */
	private String yhmc;
	/* 银行编号 */
	private String yhbh;
	/* 名称拼音首字母(本地排序用) */
	private String letter;

	public String getYhmc() {
		return yhmc;
	}
	public String getYhbh() {
		return yhbh;
	}
	public String getLetter() {
		return letter;
	}
	public void setLetter(String letter) {
		this.letter = letter;
	}
}
