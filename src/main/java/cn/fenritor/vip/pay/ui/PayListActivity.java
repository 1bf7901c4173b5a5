/*
 * Payment screen for one order: it reads a Products from the launching intent, shows subject,
 * order number, traveller and price, then asks the server which payment subjects the order may
 * use. The subjects are listed through ThirdPayListAdapter, which is given the same PayInfoRequest
 * built in onCreate and calls back into the payTo methods. Bank choices returned from
 * BankListActivity are set on that same request object. A successful payToYCK finishes with
 * RESULT_OK, payToYZF opens PayYZFActivity with a signed URL, and payToYL and payToZFB only show a
 * notice.
 */
package cn.fenritor.vip.pay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.DBTools;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.HintWordConstant;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.pay.adapter.ThirdPayListAdapter;
import cn.fenritor.vip.pay.entity.PayBankBean;
import cn.fenritor.vip.pay.entity.PayConstant;
import cn.fenritor.vip.pay.entity.PayTypeBean;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.entity.yzf.PayResponseModel;
import cn.fenritor.vip.pay.request.PayInfoRequest;
import cn.fenritor.vip.pay.request.QueryPaySubjectRequest;
import cn.fenritor.vip.pay.response.CreatePayInfoResponse;
import cn.fenritor.vip.pay.response.QueryPaySubjectResponse;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 订单支付: 向服务器查询订单可用的支付方式, 由 ThirdPayListAdapter 创建支付
 */
public class PayListActivity extends BaseAcitivty implements ThirdPayListAdapter.PayCallBack {

	/**
	 * Set once in onCreate from the "Products" extra; a launch without it throws at the first
	 * getPrice call.
	 */
	private Products products;
	/**
	 * Parsed once from the price string, e.g. "128.5" gives 128.5 for the shown price and for the
	 * adapter, while the raw string is what the request sends as transAmt.
	 */
	private double totalPrice;
	/**
	 * Built in onCreate and changed later by onActivityResult; the adapter holds this same
	 * instance, so later bank choices reach it.
	 */
	private PayInfoRequest payInfoRequest;
	private ListView pay_list_listview;
	private TextView pay_list_nolist;
	private TextView pay_list_bank;
	/* 选择的付款银行 */
	private PayBankBean bank;
	/**
	 * Serves both as the request code for BankListActivity and as the result code it must return;
	 * BankHistoryAdapter returns the literal 101, which matches.
	 */
	private static final int BANK = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_list_layout);
		products = (Products) getIntent().getSerializableExtra("Products");
		// A non-numeric price throws NumberFormatException here, before the rest of the screen is
		// filled.
		totalPrice = Double.parseDouble(products.getPrice());
		((TopView) findViewById(R.id.pay_list_topview)).setTitle("订单支付");
		((TextView) findViewById(R.id.pay_list_subject)).setText(products.getSubject());
		((TextView) findViewById(R.id.pay_list_orderno)).setText("订单号：" + products.getCldh());
		// The traveller line is set only when the map exists and its "cjrname" is not blank;
		// otherwise the layout's own text stays.
		if (products.getMap() != null && StringUtils.isNotBlank(products.getMap().get("cjrname"))) {
			((TextView) findViewById(R.id.pay_list_name)).setText("出行人：" + products.getMap().get("cjrname"));
		}
		((TextView) findViewById(R.id.pay_list_price)).setText("￥" + FormatUtils.formatPrice(totalPrice));
		pay_list_listview = (ListView) findViewById(R.id.pay_list_listview);
		pay_list_nolist = (TextView) findViewById(R.id.pay_list_nolist);
		pay_list_bank = (TextView) findViewById(R.id.pay_list_bank);

		payInfoRequest = new PayInfoRequest();
		payInfoRequest.setCldh(products.getCldh());
		payInfoRequest.setTransAmt(products.getPrice());
		payInfoRequest.setVersion(products.getVersion());
		payInfoRequest.setYymk(products.getYymk());
		// ywlx is set only for a non-blank ywtype, leaving the request's default otherwise.
		if (StringUtils.isNotBlank(products.getYwtype())) {
			payInfoRequest.setYwlx(products.getYwtype());
		}
		// Called last, so the request is complete before the adapter is built from it.
		querySubjects();
	}

	/**
	 * 查询订单可用的支付方式
	 */
	private void querySubjects() {
		// onRequest builds and sends the query by order number; onSuccess receives the raw reply
		// text.
		new WaitProgressDialog(this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				// A blank body and an unparsable one are both reported with the timeout text.
				if (StringUtils.isBlank(json)) {
					return HintWordConstant.ERR_NET_TIMEOUT;
				}
				QueryPaySubjectResponse response = PraseUtils.parseJson(json, QueryPaySubjectResponse.class);
				if (response == null) {
					return HintWordConstant.ERR_NET_TIMEOUT;
				}
				List<PayTypeBean> list = new ArrayList<PayTypeBean>();
				// Only resultCode "1" lets subjects through, with yckpaytype entries placed before
				// paytype entries; any other code leaves the list empty.
				if ("1".equals(response.getResultCode())) {
					if (response.getYckpaytype() != null) {
						list.addAll(response.getYckpaytype());
					}
					if (response.getPaytype() != null) {
						list.addAll(response.getPaytype());
					}
				}
				if (list.isEmpty()) {
					// The server message is preferred; a blank one falls back to the default text,
					// which also covers a success reply with no subjects.
					pay_list_nolist.setText(StringUtils.isNotBlank(response.getMessage()) ? response.getMessage() : "暂无可用的支付方式");
					pay_list_nolist.setVisibility(View.VISIBLE);
				} else {
					ThirdPayListAdapter adapter = new ThirdPayListAdapter(PayListActivity.this, list, payInfoRequest, totalPrice);
					adapter.setForList(PayListActivity.this);
					pay_list_listview.setAdapter(adapter);
				}
				// Banks are collected whatever the resultCode, wkjjklist first then wkxyklist, and
				// the chooser is shown only if the combined list is not empty.
				ArrayList<PayBankBean> banks = new ArrayList<PayBankBean>();
				if (response.getWkjjklist() != null) {
					banks.addAll(response.getWkjjklist());
				}
				if (response.getWkxyklist() != null) {
					banks.addAll(response.getWkxyklist());
				}
				if (!banks.isEmpty()) {
					showBanks(banks);
				}
				return null;
			}

			@Override
			public String onRequest() {
				QueryPaySubjectRequest request = new QueryPaySubjectRequest();
				request.setDdbh(products.getCldh());
				return new RequestForJson().queryCanPayPaySubject(request.toXML());
			}
		});
	}

	/**
	 * 无卡支付的银行: 按拼音/搜索选择银行, 或从最近使用的银行卡中选择
	 */
	private void showBanks(final ArrayList<PayBankBean> banks) {
		// Both entries open BankListActivity with request code BANK: flag 1 sends the full bank
		// list and the current choice, and flag 2 sends saved card rows.
		pay_list_bank.setVisibility(View.VISIBLE);
		pay_list_bank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PayListActivity.this, BankListActivity.class);
				intent.putExtra("flag", 1);
				intent.putExtra("BankBeanList", banks);
				// An empty name means no bank has been chosen yet.
				intent.putExtra("CheckBankName", bank == null ? "" : bank.getYhmc());
				startActivityForResult(intent, BANK);
			}
		});
		View history = findViewById(R.id.pay_list_bank_history);
		history.setVisibility(View.VISIBLE);
		history.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 最近使用的借记卡
				List<Map<String, Object>> rows = DBTools.select_bank_history("1");
				Intent intent = new Intent(PayListActivity.this, BankListActivity.class);
				intent.putExtra("flag", 2);
				// A null query result becomes an empty list, and the rows are copied into an
				// ArrayList so the extra is Serializable.
				intent.putExtra("historyList", rows == null ? new ArrayList<Map<String, Object>>() : new ArrayList<Map<String, Object>>(rows));
				startActivityForResult(intent, BANK);
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only bank-chooser results that return result code BANK with data are handled; cancelling
		// returns without change.
		if (requestCode != BANK || resultCode != BANK || data == null) {
			return;
		}
		// A PayBankBean sets the bank code and name; a history row instead sets name, holder and
		// id fields from its map and leaves bank and yhbh as they were.
		if (data.getSerializableExtra("PayBankBean") != null) {
			bank = (PayBankBean) data.getSerializableExtra("PayBankBean");
			payInfoRequest.setYhbh(bank.getYhbh());
			payInfoRequest.setFkyh(bank.getYhmc());
			pay_list_bank.setText("付款银行：" + bank.getYhmc());
		} else if (data.getSerializableExtra("historyMap") != null) {
			Map<String, Object> card = (Map<String, Object>) data.getSerializableExtra("historyMap");
			// String.valueOf turns an absent key into the text "null" in the request.
			payInfoRequest.setFkyh(String.valueOf(card.get("yhkmc")));
			payInfoRequest.setXm(String.valueOf(card.get("edit_ckrxm")));
			payInfoRequest.setZjhm(String.valueOf(card.get("edit_zjhm")));
			pay_list_bank.setText("付款银行：" + card.get("yhkmc") + " " + card.get("edit_zfkh"));
		}
	}

	/**
	 * 预存款/协议欠款: 服务器已答复扣款成功
	 */
	@Override
	public void payToYCK(PayTypeBean pay, String amount) {
		ToastUtils.Toast_default(this, "支付成功");
		// This is the only place the screen sets a result; the other payment paths leave the
		// caller's result unset.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void payToYL(CreatePayInfoResponse createPayInfoResponse) {
		ToastUtils.Toast_default(this, "暂不支持银联移动支付，请选择其他方式支付！");
	}

	@Override
	public void payToYZF(PayResponseModel model, PayTypeBean pay, String ordernum) {
		Intent intent = new Intent(this, PayYZFActivity.class);
		// Only the MAC derived from SJKEY goes into the URL; this screen stays open beneath
		// PayYZFActivity and awaits no result.
		intent.putExtra("YZF_URL", yzfUrl(model));
		startActivity(intent);
	}

	@Override
	public void payToZFB(PayTypeBean pay, String ordernum) {
		ToastUtils.Toast_default(this, "暂不支持支付宝快捷支付，请选择其他方式支付！");
	}

	/**
	 * 翼支付网页支付地址: 服务器给出的下单参数, MAC 用商户密钥(SJKEY)签名
	 */
	private String yzfUrl(PayResponseModel m) {
		// The MAC input uses raw values in the fixed order MERCHANTID, ORDERSEQ, ORDERDATE,
		// ORDERAMOUNT, KEY, e.g. "MERCHANTID=M&ORDERSEQ=S&ORDERDATE=D&ORDERAMOUNT=A&KEY=K";
		// changing that order or encoding the values changes the MAC.
		String mac = md5("MERCHANTID=" + m.getMERCHANTID() + "&ORDERSEQ=" + m.getORDERSEQ() + "&ORDERDATE=" + m.getORDERDATE()
				+ "&ORDERAMOUNT=" + m.getORDERAMOUNT() + "&KEY=" + m.getSJKEY());
		// The base address is read from SharedPreferencesUtils under YZF_PAY_URL; each value is
		// UTF-8 URL-encoded, while the MAC is appended as is because it is already plain hex.
		return SharedPreferencesUtils.get(PayConstant.YZF_PAY_URL) + "?MERCHANTID=" + encode(m.getMERCHANTID()) + "&ORDERSEQ=" + encode(m.getORDERSEQ())
				+ "&ORDERREQTRANSEQ=" + encode(m.getORDERREQTRANSEQ()) + "&ORDERDATE=" + encode(m.getORDERDATE())
				+ "&ORDERAMOUNT=" + encode(m.getORDERAMOUNT()) + "&PRODUCTAMOUNT=" + encode(m.getPRODUCTAMOUNT())
				+ "&ATTACHAMOUNT=" + encode(m.getATTACHAMOUNT()) + "&CURTYPE=" + encode(m.getCURTYPE())
				+ "&BACKMERCHANTURL=" + encode(m.getBACKMERCHANTURL()) + "&BUSICODE=" + encode(m.getBUSICODE())
				+ "&PRODUCTID=" + encode(m.getPRODUCTID()) + "&CUSTOMERID=" + encode(m.getCUSTOMERID())
				+ "&PRODUCTDESC=" + encode(m.getPRODUCTDESC()) + "&MAC=" + mac;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this only turns the checked exception
			// into an unchecked one.
			throw new IllegalStateException(e);
		}
	}

	private static String md5(String text) {
		try {
			// Hashes the UTF-8 bytes of the text, giving a 16-byte digest.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Each byte is masked to 0 to 255 and printed as two uppercase hex digits, e.g. -1
				// becomes FF and 10 becomes 0A, so the MAC is 32 characters.
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
