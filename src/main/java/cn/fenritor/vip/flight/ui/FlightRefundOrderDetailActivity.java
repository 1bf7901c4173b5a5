/*
 * Shows one refund order. A short delay after setup, it starts the pull-to-refresh spinner and
 * loads the record by orderId through a WaitProgressDialog: onRequest builds the XML request and
 * fetches the reply, and onSuccess parses it into the response field. A parsed response with sts 0
 * fills the header text views, the flight cabin view and one inflated row per passenger ticket,
 * and its status decides which action buttons appear. The back key and the back arrow both go
 * through toOrderList, which either finishes or clears the flight activity stack and opens the
 * order list. The cancel and approval actions each reload the record when their FlightComms
 * callback fires.
 */
package cn.fenritor.vip.flight.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.topview.BackArrowView;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.bean.FlightRefundDetailResponse;
import cn.fenritor.vip.flight.bean.FlightSearchResponse;
import cn.fenritor.vip.flight.request.RefundOrderDetailRequest;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.apache.commons.lang.StringUtils;

/**
 * Implements OnClickListener so onClick can dispatch the cancel and approve buttons by view id.
 */
public class FlightRefundOrderDetailActivity extends BaseAcitivty implements View.OnClickListener {
	PullToRefreshScrollView refreshScrollView;
	TopView topView;
	private TextView tpdh, tpzt, reason, ticket_refund_payType;
	private TextView ticket_refund_price;
	LinearLayout flight_refund_cabin_info_layout;
	private RequestForJson jsonRequest;
	SubmitButton ticket_refund_cancel, sub_approve;
	LinearLayout flight_refund_passenger_info_layout;
	private String orderId;
	BackArrowView arrowView;
	/**
	 * Last parsed server reply, set in onSuccess and read by setValue, setbtn and both view
	 * builders, so those can run only after a load has produced it.
	 */
	FlightRefundDetailResponse response;
	/**
	 * With 0, back simply finishes this screen; any other value makes back clear the flight stack
	 * and open the order list instead.
	 */
	int fromWhere=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_refund_order_detail_layout);
		initView();
	}

	private void initView() {
		// Registers with FlightActivityManger so that removeAllActivity in toOrderList can close
		// this screen along with the rest of the flight flow.
		FlightActivityManger.getInstance().addActivity(this);
		jsonRequest = new RequestForJson();
		topView = (TopView) findViewById(R.id.topView);
		tpdh = (TextView) findViewById(R.id.tpdh);
		tpzt = (TextView) findViewById(R.id.tpzt);
		reason = (TextView) findViewById(R.id.reason);
		ticket_refund_payType = (TextView) findViewById(R.id.ticket_refund_payType);
		ticket_refund_price = (TextView) findViewById(R.id.ticket_refund_price);
		flight_refund_cabin_info_layout = (LinearLayout) findViewById(R.id.flight_refund_cabin_info_layout);
		flight_refund_passenger_info_layout = (LinearLayout) findViewById(R.id.flight_refund_passenger_info_layout);
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		ticket_refund_cancel = (SubmitButton) findViewById(R.id.ticket_refund_cancel);
		sub_approve = (SubmitButton) findViewById(R.id.sub_approve);
		// Without the extra, orderId stays null.
		if (getIntent().getStringExtra("orderId") != null) {
			orderId = getIntent().getStringExtra("orderId");
		}
		// getIntExtra falls back to 0, so a missing fromWhere keeps the plain finish behaviour.
		if(getIntent().getExtras()!=null){
			fromWhere=getIntent().getIntExtra("fromWhere",0);
		}
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A user pull reloads without the progress flag, and onSuccess ends the refresh
				// animation.
				getFlightRefund(false);
			}
		});
		arrowView = topView.getBackButton();
		arrowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toOrderList();
			}
		});
		// Starts the first load 500 ms after setup, showing the refresh spinner as if the user had
		// pulled.
		refreshScrollView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshScrollView.setRefreshing(true);
				getFlightRefund(false);
			}
		}, 500);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Consuming the back key on release sends it through toOrderList and returns true, so the
		// default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toOrderList();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	public void toOrderList() {
        if(fromWhere==0){
            finish();
        }else{
            FlightActivityManger.getInstance().removeAllActivity();
            FlightRefundOrderDetailActivity.this.doActivity(FlightOrderListActivity.class);
        }
		// Set on both exit paths, whichever branch ran.
		FlightComms.refundReSet = true;
	}

	private void initFlightRangeView() {
		// Cleared first so that a reload replaces the cabin view instead of stacking a second one.
		flight_refund_cabin_info_layout.removeAllViews();
		FlightSearchResponse.FlightData data = new FlightSearchResponse.FlightData();
		data.setFln(response.getFln());
		// air is split into two 3-character codes; for example, ABCDEF gives ABC as dpc and DEF as
		// arc, while a blank or shorter value leaves both unset.
		if (StringUtils.isNotBlank(response.getAir()) && response.getAir().length() >= 6) {
			data.setDpc(response.getAir().substring(0, 3));
			data.setArc(response.getAir().substring(3, 6));
		}

		data.setDpd(response.getFda());
		// Times are cut to their first five characters, so 08:30:00 becomes 08:30.
		data.setDpt(response.getDpt().substring(0, 5));
		// When the arrival date differs from the departure date, the day count from VeDate.getDays
		// is appended after a plus sign, giving text such as 06:10+1.
		if (response.getFda().equals(response.getAda())) {
			data.setArt(response.getAti().substring(0, 5));
		} else {
			data.setArt(new StringBuilder(response.getAti().substring(0, 5)).append("+").append(//
					VeDate.getDays(response.getAda(), response.getFda())).toString());
		}
		// The first two characters of fln, after asterisks are removed, become aiw.
		data.setAiw(response.getFln().replace("*", "").substring(0, 2));
		data.setFlm("");
		FlightSearchResponse.Cad cad = new FlightSearchResponse.Cad();
		cad.setCab(response.getCab());
		cad.setNot(response.getNte());
		data.setCad(cad);

		View rangeInfoView = FlightComms.setFlightCabinValue(data, 3,context);

		flight_refund_cabin_info_layout.addView(rangeInfoView);
	}

	private void initFlightPassengerView() {
		// A missing or empty tks list returns before removeAllViews, so rows drawn by an earlier
		// load stay on screen.
		if (response.getTks() == null || response.getTks().isEmpty())
			return;
		flight_refund_passenger_info_layout.removeAllViews();
		for (int i = 0; i < response.getTks().size(); i++) {
			FlightRefundDetailResponse.TK tk = (FlightRefundDetailResponse.TK) response.getTks().get(i);
			// Each ticket gets its own row, inflated with a null parent and added to the passenger
			// layout at the end of the loop pass.
			View layout = getLayoutInflater().inflate(R.layout.flight_refund_order_detail_passengers, null);
			TextView flight_info_passanger = (TextView) layout.findViewById(R.id.flight_info_passanger);// 乘客信息
			TextView refund_insurance_num = (TextView) layout.findViewById(R.id.refund_insurance_num);// 份数
			TextView refund_insurance_prices = (TextView) layout.findViewById(R.id.refund_insurance_prices);// 费用
			TextView ticket_refund_fee = (TextView) layout.findViewById(R.id.ticket_refund_fee);// 退票费
			TextView refund_prices = (TextView) layout.findViewById(R.id.refund_prices);// 退款
			TextView flight_info_sharing_fee = (TextView) layout.findViewById(R.id.flight_info_sharing_fee);// 代理费/手续费

			setValueNoEmpty(flight_info_passanger, tk.getPnm());
			refund_insurance_num.setText(String.valueOf(tk.getInu()));
			refund_insurance_prices.setText("\u00a5" + FormatUtils.formatPrice(tk.getIna()));
			ticket_refund_fee.setText("\u00a5" + FormatUtils.formatPrice(tk.getRfe()));
			refund_prices.setText("\u00a5" + FormatUtils.formatPrice(tk.getRfa()));
			// Shows rac and rta together as two yuan amounts separated by a slash.
			flight_info_sharing_fee.setText(
					"\u00a5" + FormatUtils.formatPrice(tk.getRac()) + "/\u00a5" + FormatUtils.formatPrice(tk.getRta()));
			flight_refund_passenger_info_layout.addView(layout);
		}
	}

	public void setValue() {
		setValueNoEmpty(tpdh, response.getRfn());
		// The raw rst code is turned into display text by FlightComms.getRefundStatus.
		tpzt.setText(FlightComms.getRefundStatus(response.getRst()));
		setValueNoEmpty(tpdh, response.getRfn());
		// For status 4 with a non-blank rfa, reason shows rfa; in every other case it shows rfe.
		if ("4".equals(response.getRst()) && StringUtils.isNotBlank(response.getRfa())) {
			setValueNoEmpty(reason, response.getRfa());
		} else {
			setValueNoEmpty(reason, response.getRfe());
		}
		setValueNoEmpty(ticket_refund_payType, response.getRea());
		ticket_refund_price.setText("\u00a5" + FormatUtils.formatPrice(response.getRfm()));
		setbtn();
	}

	public void setbtn() {
		// Both buttons are hidden first, so a reload after a status change cannot leave a button
		// visible from the previous state.
		ticket_refund_cancel.setVisibility(View.GONE);
		sub_approve.setVisibility(View.GONE);
		// Cancel shows for status 0 or 1; approval also needs status 1 and a cached flight approve
		// setting equal to 1.
		if ("0".equals(response.getRst())
				|| "1".equals(response.getRst())) {
			ticket_refund_cancel.setVisibility(View.VISIBLE);
			if ("1".equals(response.getRst())
					&& "1".equals(DataCache.getFlightApprove2())) {
				sub_approve.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * flag is passed straight to startNetWork, and every caller in this class passes false.
	 */
	public void getFlightRefund(final boolean flag) {
		new WaitProgressDialog(this, false).startNetWork(flag, new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String result) {
				// The refresh indicator is stopped before parsing, so it ends even when the reply
				// cannot be parsed.
				refreshScrollView.onRefreshComplete();
				response = PraseJson.getPraseResponse(result,
						FlightRefundDetailResponse.class);
				// A null parse result is reported as a timeout and a non-zero sts as a server
				// error; the views are redrawn only for sts 0.
				if (response != null) {
					if (response.getSts() == 0) {
						setValue();
						initFlightRangeView();
						initFlightPassengerView();
					} else {
						showToast("请求服务器异常");
					}
				} else {
					showToast("请求服务器超时");
				}
				return null;
			}

			@Override
			public String onRequest() {
				RefundOrderDetailRequest request = new RefundOrderDetailRequest();
				request.setRefundOrderNo(orderId);
				// Builds the request XML from the order number and returns the raw reply from
				// getRefundInfoByNo.
				String xmlData = jsonRequest.getRefundInfoByNo(request.toXML());
				return xmlData;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ticket_refund_cancel:
			// After the user confirms, the callback reloads the record whatever flag it receives,
			// so the status text and buttons update.
			FlightComms.cancelFlightOrder(this, "你确定要取消退票申请吗？", 2, orderId, new FlightComms.ResultImpl() {

				@Override
				public void onResult(boolean flag) {
					getFlightRefund(false);
				}
			}, true);
			break;
		case R.id.sub_approve:
			// Submits the order with type JPTP; the callback shows a success toast and reloads the
			// record regardless of flag.
			FlightComms.sendApporve(orderId, "JPTP", context, new FlightComms.ResultImpl() {
				@Override
				public void onResult(boolean flag) {
					ToastUtils.ToastNoRepeat(context, "已成功送审");
					getFlightRefund(false);
				}
			});
			break;
		default:
			break;
		}
	}
}
