/*
 * Lists payment methods and turns a tap into a payment request, choosing each row's label and icon
 * by its subject code (matched against PayConstant.payListArr) or, failing that, by its pay mode.
 * A tap copies the row's subject, code and mode into the shared PayInfoRequest. For pay modes
 * "1006305" and "1006306" it then checks the limits held in coa and asks for confirmation; any
 * other row calls createPayment at once. createPayment sends the request and, on a result code of
 * "1", dispatches by the same codes either to the Initialize activity or to a PayCallBack method.
 * coa is filled in the background by refrish_Yck whenever rows with those two modes are bound, so
 * the limit checks apply only after that reply has arrived.
 */
package cn.fenritor.vip.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.pay.entity.Base64;
import cn.fenritor.vip.pay.entity.PayConstant;
import cn.fenritor.vip.pay.entity.PayTypeBean;
import cn.fenritor.vip.pay.entity.yzf.PayResponseModel;
import cn.fenritor.vip.pay.request.PayInfoRequest;
import cn.fenritor.vip.pay.response.CreatePayInfoResponse;
import cn.fenritor.vip.ui.request.MemberAccountRequest;
import cn.fenritor.vip.ui.response.Coa;
import cn.fenritor.vip.ui.response.MemberAccountResponse;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.lanvilio.umspay.activity.Initialize;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方支付方式列表适配器
 *
 */
public class ThirdPayListAdapter extends BaseAdapter {
	/**
	 * 回调
	 */
	public interface PayCallBack {

		/**
		 * 预存款/协议欠款支付
		 * @param pay
		 */
		public void payToYCK(PayTypeBean pay,String amount);

		/**
		 * 银联支付方法
		 * @param createPayInfoResponse
		 */
		public void payToYL(CreatePayInfoResponse createPayInfoResponse);

		/**
		 * 翼支付
		 * @param model
		 * @param pay
		 */
		public void payToYZF(PayResponseModel model, PayTypeBean pay, String ordernum);

		/**
		 * 支付宝支付
		 * @param pay
		 */
		public void payToZFB(PayTypeBean pay,String ordernum);


	}
	/**
	 * Caches the three child views of a recycled row.
	 */
	class ViewHolder {
		TextView pay_list_thirdpay_item_paytype;
		ImageView pay_list_thirdpay_item_bankimage;
		TextView pay_list_thirdpay_item_paydetail;

	}
	/**
	 * Account data from the latest refrish_Yck reply; it is null until the first reply, and while
	 * null both limit checks are skipped.
	 */
	Coa coa ;
	/**
	 * Amount shown in the confirmation dialog and compared with the limits.
	 */
	double totalPrice ;
	LayoutInflater mInflater;
	/**
	 * Shared by every row: each tap overwrites its fields, and it is serialized only when the
	 * request is sent, so it carries the values of the last tap.
	 */
	PayInfoRequest request;
	Context context;
	List<PayTypeBean> list;
	/**
	 * Set through setForList; createPayment calls it without a null check, so it must be set
	 * before any payment succeeds.
	 */
	PayCallBack execut;

	public void setForList(PayCallBack execut){
		this.execut = execut;
	}
	public ThirdPayListAdapter(Context context, List<PayTypeBean> list, PayInfoRequest request, double totalPrice) {
		// Copies the given list, so later changes to the caller's list do not change the rows; a
		// null list throws here.
		this.list = new ArrayList<PayTypeBean>(list);
		this.context = context;
		this.request = request;
		this.totalPrice = totalPrice;
		mInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.pay_list_thridpay_item, null);
			holder.pay_list_thirdpay_item_paytype = (TextView) convertView.findViewById(R.id.pay_list_thirdpay_item_paytype);
			holder.pay_list_thirdpay_item_bankimage = (ImageView) convertView.findViewById(R.id.pay_list_thirdpay_item_bankimage);
			holder.pay_list_thirdpay_item_paydetail = (TextView) convertView.findViewById(R.id.pay_list_thirdpay_item_paydetail);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PayTypeBean p = list.get(position);
		if(p != null) {
			// Subject codes are checked first, so a row matching a payListArr entry is never
			// treated by its pay mode.
			if (PayConstant.payListArr[0].equals(p.getPaySubjectCode())) {
				holder.pay_list_thirdpay_item_paytype.setText("支付宝快捷支付");
				holder.pay_list_thirdpay_item_bankimage.setImageBitmap((Bitmap) HotelDataCatchManager.getInstance().getDatacatch().getIconMap().get("1006398"));
			} else if (PayConstant.payListArr[1].equals(p.getPaySubjectCode())) {
				holder.pay_list_thirdpay_item_paytype.setText("全民付收银台");
				holder.pay_list_thirdpay_item_paydetail.setVisibility(View.GONE);
				holder.pay_list_thirdpay_item_bankimage.setImageBitmap((Bitmap) HotelDataCatchManager.getInstance().getDatacatch().getIconMap().get("1006320"));

			} else if (PayConstant.payListArr[2].equals(p.getPaySubjectCode())) {
				holder.pay_list_thirdpay_item_paytype.setText("银联移动支付");
				holder.pay_list_thirdpay_item_paydetail.setVisibility(View.GONE);
				holder.pay_list_thirdpay_item_bankimage.setImageBitmap((Bitmap) HotelDataCatchManager.getInstance().getDatacatch().getIconMap().get("1006343"));
			} else if ("1006305".equals(p.getPayMode())) {
				// Each bind of this row starts a new account query that refreshes coa.
				refrish_Yck(holder.pay_list_thirdpay_item_paydetail,"1006305");
				holder.pay_list_thirdpay_item_paytype.setText("预存款支付");
				holder.pay_list_thirdpay_item_paydetail.setVisibility(View.GONE);
				holder.pay_list_thirdpay_item_bankimage.setImageBitmap((Bitmap) HotelDataCatchManager.getInstance().getDatacatch().getIconMap().get("1006202"));
			} else if ("1006306".equals(p.getPayMode())) {
				refrish_Yck(holder.pay_list_thirdpay_item_paydetail,"1006306");
				holder.pay_list_thirdpay_item_paytype.setText("协议欠款支付");
				holder.pay_list_thirdpay_item_paydetail.setVisibility(View.GONE);
				holder.pay_list_thirdpay_item_bankimage.setImageBitmap((Bitmap) HotelDataCatchManager.getInstance().getDatacatch().getIconMap().get("1006204"));
			} else if ("1006309".equals(p.getPayMode())) {
				holder.pay_list_thirdpay_item_paytype.setText("翼支付平台");
				holder.pay_list_thirdpay_item_paydetail.setVisibility(View.GONE);
				holder.pay_list_thirdpay_item_bankimage.setImageBitmap((Bitmap) HotelDataCatchManager.getInstance().getDatacatch().getIconMap().get("1006309"));
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					request.setZfkm(p.getPaySubject());
					request.setZfdjm(p.getPaySubjectCode());
					request.setZffs(p.getPayMode());
					// Modes "1006305" and "1006306" set paytype "0" and need the limit check and
					// confirmation; every other mode sets "3" and pays at once.
					if ("1006306".equals(p.getPayMode()) || "1006305".equals(p.getPayMode())) {
						request.setPaytype("0");
						String payType = "";
						if ("1006305".equals(p.getPayMode())) {
							payType = "预存款支付";
							if (coa != null && StringUtils.isNotBlank(coa.getPde())) {
								// Example: a pde of "50.00" with totalPrice 80 gives 50 < 80, so a
								// toast is shown and the tap returns before any dialog.
								if (Double.parseDouble(coa.getPde()) < totalPrice) {
									ToastUtils.Toast_default(context, "可用额度不足，请选择其他方式支付！");
									return;
								}
							}
						} else if ("1006306".equals(p.getPayMode())) {
							payType = "协议欠款支付";
							// The check runs only when mde and deb are both non-blank and mde is
							// numeric and non-zero; otherwise the payment goes ahead unchecked.
							if (coa != null && StringUtils.isNotBlank(coa.getMde()) && StringUtils.isNotBlank(coa.getDeb()) && CommonUtil.isNumeric(coa.getMde()) && 0.0 != Double.parseDouble(coa.getMde())) {
								double mde = Math.abs(Double.parseDouble(coa.getMde()));
								double deb = Math.abs(Double.parseDouble(coa.getDeb()));
								// Uses absolute values, so the sign convention does not matter:
								// mde -1000 and deb -700 leave 300, which blocks a total of 350
								// but allows 200.
								if (mde - deb <  Math.abs(totalPrice)) {
									ToastUtils.Toast_default( context, "可用额度不足，请选择其他方式支付！");
									return;
								}
							}
						}
						// Confirming dismisses the dialog and then creates the payment; the cancel
						// button has no listener and only closes the dialog.
						final CustomDialog d = new CustomDialog(context);
						d.setMessage("确定使用【"+payType+"】支付金额：" + "￥" + FormatUtils.formatPrice(totalPrice));
						d.setLeftButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								d.dismiss();
								createPayment(p);
							}
						});
						d.setRightButton("取消", null);
						d.show();
					} else {
						request.setPaytype("3");
						createPayment(p);
					}
				}
			});
		}
		return convertView;
	}

	private void createPayment(final PayTypeBean p) {
		// onRequest sends the XML request and onSuccess handles the JSON reply; a blank or
		// unparseable reply does nothing.
		new WaitProgressDialog(context).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				CreatePayInfoResponse crResponse;
				if (StringUtils.isNotBlank(json)) {
					// The reply is read under the "Res" key; any result code other than "1" only
					// shows the server message, and only when that message is non-blank.
					crResponse = PraseUtils.parseJson(json, CreatePayInfoResponse.class, "Res");
					if (crResponse != null) {
						if ("1".equals(crResponse.getResultCode())) {
							if (PayConstant.payListArr[1].equals(p.getPaySubjectCode())) {
								Intent intent = new Intent(context, Initialize.class);
								String formmsg = "";
								if (StringUtils.isNotBlank(crResponse.getFormmsg())) {
									// The fields are reordered by index into a query string and
									// then Base64-encoded: "a|b|c|d" becomes
									// transId=c&chrCode=b&cerSign=a&merchantId=d&isTest=0.
									String[] temp = crResponse.getFormmsg().split("\\|");
									if (temp != null && temp.length > 1) {
										String transId_NO1 = temp[2];     // 交易流水号
										String chrCode_NO2 = temp[1];     // 字符编码
										String cerSign_NO3 = temp[0];      //全民付签名
										String merchantId_NO4 = temp[3];     //商户号
										String msg = "transId=" + transId_NO1 + "&chrCode=" + chrCode_NO2
												+ "&cerSign=" + cerSign_NO3 + "&merchantId=" + merchantId_NO4 + "&isTest=0";
										formmsg = Base64.encode(msg.getBytes());
									} else {
										// Without a '|' separator, formmsg is passed through
										// unchanged.
										formmsg = crResponse.getFormmsg();
									}
								}
								intent.putExtra("xml", formmsg);
								intent.putExtra("istest", "1");
								context.startActivity(intent);
							} else if (PayConstant.payListArr[0].equals(p.getPaySubjectCode())) {
								// The notify number from the reply serves as the order number.
								execut.payToZFB(p,crResponse.getNotify_num());
							} else if (PayConstant.payListArr[2].equals(p.getPaySubjectCode())){
								// Nothing happens when the reply has no notify number.
								if (StringUtils.isNotBlank(crResponse.getNotify_num())) {
									execut.payToYL(crResponse);
								}
							} else if ("1006305".equals(p.getPayMode())){
								// Passes pde as the amount, or null if coa is not loaded yet.
								// Rebinding the rows then reruns refrish_Yck, which refreshes the
								// balance.
								execut.payToYCK(p, coa != null ? coa.getPde() : null);
								notifyDataSetChanged();
							} else if ("1006306".equals(p.getPayMode())){
								// Same as above, but passes mde.
								execut.payToYCK(p, coa != null ? coa.getMde() : null);
								notifyDataSetChanged();
							} else if("1006309".equals(p.getPayMode())) {
                                PayResponseModel pm = null;
                                try {
                                    // If formmsg is not a JSON object, pm stays null and a failure
                                    // toast is shown instead of calling back.
                                    JSONObject jsonObject = new JSONObject(crResponse.getFormmsg());
                                    pm = new PayResponseModel();
									pm.setMERCHANTID(jsonObject.getString("MERCHANTID"));
									pm.setORDERSEQ(jsonObject.getString("ORDERSEQ"));
									pm.setORDERREQTRANSEQ(jsonObject.getString("ORDERREQTRANSEQ"));
									pm.setORDERAMOUNT(jsonObject.getString("ORDERAMOUNT"));
									pm.setPRODUCTAMOUNT(jsonObject.getString("PRODUCTAMOUNT"));
									pm.setATTACHAMOUNT(jsonObject.getString("ATTACHAMOUNT"));
									pm.setORDERDATE(jsonObject.getString("ORDERDATE"));
									pm.setCURTYPE(jsonObject.getString("CURTYPE"));
									pm.setBACKMERCHANTURL(jsonObject.getString("BACKMERCHANTURL"));
									pm.setCUSTOMERID(jsonObject.getString("CUSTOMERID"));
									pm.setPRODUCTID(jsonObject.getString("PRODUCTID"));
									pm.setPRODUCTDESC(jsonObject.getString("PRODUCTDESC"));
									pm.setBUSICODE(jsonObject.getString("BUSICODE"));
									pm.setSJKEY(jsonObject.getString("SJKEY"));
									pm.setJYKEY(jsonObject.getString("JYKEY"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if(pm != null) {
                                    execut.payToYZF(pm, p,crResponse.getNotify_num());
                                }else{
                                    ToastUtils.Toast_default(context, "创建支付失败");
                                }
                            }
						} else if (StringUtils.isNotBlank(crResponse.getMessage())) {
							ToastUtils.Toast_default(context, crResponse.getMessage());
						}
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				// Serializes the shared request at send time, so it carries the fields set by the
				// most recent tap.
				return new RequestForJson().pay(request.toXML());
			}
		});

	}

	/**
	 * Queries the member account without a dialog and stores the reply's Coa in coa; a blank or
	 * unparseable reply leaves the previous coa in place.
	 */
	private void refrish_Yck(final TextView view, final String type) {

		new WaitProgressDialog(context).startNetWorkNoDialog(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				MemberAccountResponse mResponse;
				if(StringUtils.isNotBlank(json)){
					mResponse = PraseUtils.parseJson(json, MemberAccountResponse.class);
					if(mResponse!=null) {
						coa = mResponse.getCoa();
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				// This local shadows the payment request field and is built fresh, so the account
				// query never changes the shared payment request.
				MemberAccountRequest request = new MemberAccountRequest();
				return new RequestForJson().getMemberAccount(request.toXML());
			}
		});
	}
}
