/*
 * Loads one train order by its order number and shows it: trip details, a price breakdown,
 * passengers, and a bottom bar of action buttons. Which buttons appear depends on the order
 * status, the "1"/other value of getBnp(), departure timing and the screen that opened it.
 * onCreate reads the intent extras, binds the views, then starts a delayed pull-to-refresh whose
 * listener calls getOrderDetailData. Each parsed reply is kept in the response field, which every
 * render and action method reads afterwards. Taps on the generated buttons return through onClick,
 * keyed by the numeric ids given in returnSubmitButtonView. After a booking (isBook), a dialog
 * runs getOrderDetailDataHb instead, which may open payment directly, and back navigation clears
 * the train screens.
 */
package cn.fenritor.vip.train.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.train.request.TrainOrderCancelRequest;
import cn.fenritor.vip.train.request.TrainQueryOrderDetailRequest;
import cn.fenritor.vip.train.request.TrainTicket;
import cn.fenritor.vip.train.request.TrainTicketReturnRequest;
import cn.fenritor.vip.train.response.TrainOrderBean;
import cn.fenritor.vip.train.response.TrainOrderPassengerBean;
import cn.fenritor.vip.train.response.TrainSearchOrderDeatilResponse;
import cn.fenritor.vip.train.view.CheckBoxView;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * The activity is its own click listener, both for the price-info toggle and for every bottom-bar
 * button created at runtime.
 */
public class TrainOrderDetailActivity extends BaseAcitivty implements View.OnClickListener {
	private TextView text_cfrq, text_cfz, text_ddrq, text_ddz, text_use_time, train_order_no, train_order_vip_type,
			train_order_state, start_time, end_time;
	private TextView text_cc, totalprice, seat_price;
	private TextView priceInfo;
	PullToRefreshScrollView refreshScrollView;
	ScrollView scrollView;
	TopView topView;
	/**
	 * Sum computed in initTrainInfoView and later sent as the payment amount by goToPay, so
	 * payment is only correct after a detail load has run.
	 */
	double totalPrice = 0;

	TrainQueryOrderDetailRequest request;
	/**
	 * Latest parsed order-detail reply; it stays null until the first load returns. Rendering,
	 * goToPay, getCzrString and onClick case 1 all dereference it.
	 */
	TrainSearchOrderDeatilResponse response;

	/**
	 * orderNumber comes from the "ddbh" extra and is sent with every detail, cancel, refund and
	 * approval call. action names the calling screen and controls whether the bottom bar is
	 * hidden.
	 */
	String orderNumber, action;
	private LinearLayout more_layout;
	private TextView train_order_qptpxz;
	/**
	 * Copy of the passenger list, refilled on each successful load; it is the source rows for the
	 * refund picker.
	 */
	List<TrainOrderPassengerBean> listtrainOrderMx;
	/**
	 * Tickets chosen in the refund dialog. returnTicket recreates this list, Tpitemlistener adds
	 * and removes entries, and returnTicketRequest sends it.
	 */
	List<TrainTicket> tickets;

	private TextView textforTrainEditText;
	/**
	 * True when opened straight after booking; this hides cancel buttons and changes back
	 * navigation and the post-approval behaviour.
	 */
	boolean isBook;
	private String[] strMsg = new String[] { "正在连接12306", "登录中", "为您输验证码", "验证乘客姓名和证件号码",
			"正在下单", "确认 座位" };

	/**
	 * The call order matters: initView reads isBook and action set by initData, and initValue
	 * needs both the request object from initData and the scroll view from initView.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.train_order_detail_main);
		initData();
		initView();
		initValue();
	}

	private void initData() {
		orderNumber = getIntent().getStringExtra("ddbh");
		isBook = getIntent().getBooleanExtra("isBook", false);
		action = getIntent().getStringExtra("action");
		listtrainOrderMx = new ArrayList<TrainOrderPassengerBean>();
		request = new TrainQueryOrderDetailRequest();
		// Registering here is what lets goBack close every train screen at once through
		// removeAllActivity.
		TrainActivityManger.getInstance().addActivity(this);
	}

	private void initView() {
		topView = (TopView) findViewById(R.id.topview);
		train_order_qptpxz = (TextView) findViewById(R.id.train_order_qptpxz);
		topView.setTitle("订单核对");
		topView.setRightButtonBg(R.drawable.flight_btn_titlebar_refresh);
		topView.setDobutton(new TopView.Dobutton() {

			@Override
			public void execute() {
				getOrderDetailData(true);
			}
		});
		topView.getBackView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				goBack();
			}
		});
		textforTrainEditText = (TextView) findViewById(R.id.textforTrainEditText);
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		scrollView = refreshScrollView.getRefreshableView();
		text_cc = (TextView) findViewById(R.id.text_cc);
		text_cfz = (TextView) findViewById(R.id.text_cfz);
		text_ddz = (TextView) findViewById(R.id.text_ddz);
		start_time = (TextView) findViewById(R.id.start_time);
		findViewById(R.id.train_info_two_layout).setVisibility(View.GONE);
		end_time = (TextView) findViewById(R.id.end_time);
		text_cfrq = (TextView) findViewById(R.id.text_cfrq);
		train_order_no = (TextView) findViewById(R.id.train_order_no);
		train_order_vip_type = (TextView) findViewById(R.id.train_order_vip_type);
		text_ddrq = (TextView) findViewById(R.id.text_ddrq);
		text_use_time = (TextView) findViewById(R.id.text_use_time);
		train_order_state = (TextView) findViewById(R.id.train_order_state);
		totalprice = (TextView) findViewById(R.id.totalprice);
		priceInfo = (TextView) findViewById(R.id.priceInfo);
		more_layout = (LinearLayout) findViewById(R.id.more_layout);
		seat_price = (TextView) findViewById(R.id.seat_price);
		seat_price.setVisibility(View.GONE);
		priceInfo.setOnClickListener(this);
		// In the booking flow, the first load waits for the user to confirm this dialog and then
		// goes through getOrderDetailDataHb. Otherwise the title is replaced with the string
		// resource, and the delayed refresh in initValue does the first load.
		if (isBook) {
			final CustomDialog c = new CustomDialog(this);
			c.setMessage("订单提交成功，已进入12306售票排队系统，您可以点击确定查询订单详情！");
			c.setLeftButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					c.dismiss();
					getOrderDetailDataHb();
				}
			});
			c.showDialog();
		} else {
			topView.setTitle(getResources().getString(R.string.train_order_detail));
		}

		// Screens opened from the endorse flows never show the action bar. initShowButtonView
		// still fills it, but it stays hidden.
		if (StringUtils.isNotBlank(action)) {
			if (action.equals("TrainEndorseContrastActivity") || action.equals("TrainEndorseOrderDetailActivity")) {
				findViewById(R.id.train_order_detail_bottom).setVisibility(View.GONE);
			}
		}

		// A user pull loads with isDialog false, while the title-bar refresh button passes true.
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getOrderDetailData(false);
			}
		});

		train_order_qptpxz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent().setClass(TrainOrderDetailActivity.this, TrainRulesRemindActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * The main layout stays hidden until a successful load makes it visible. After 400 ms,
	 * setRefreshing(true) shows the refresh indicator and, in this pull-to-refresh library, fires
	 * the refresh listener. That starts the same load a manual pull would.
	 */
	private void initValue() {
		request.setOrderNo(orderNumber);
		findViewById(R.id.train_order_detail_main_layout).setVisibility(View.GONE);
		refreshScrollView.postDelayed(new Runnable() {
			// 延时刷新
			@Override
			public void run() {
				refreshScrollView.setRefreshing(true);
			}
		}, 400);
	}

	/**
	 * onRequest serialises request to XML for searchTrainOrderDetail, and onSuccess parses the
	 * JSON into the shared response field. It returns null when the order was rendered; otherwise
	 * it returns the server's getErm() text or the network error string for WaitProgressDialog to
	 * handle.
	 */
	public void getOrderDetailData(boolean isDialog) {
		new WaitProgressDialog(this, true).startNetWork(isDialog, new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				// The refresh indicator is stopped before parsing, so it ends even when the reply
				// is an error.
				refreshScrollView.onRefreshComplete();
				response = (TrainSearchOrderDeatilResponse) PraseJson.getPraseResponse(json,
						TrainSearchOrderDeatilResponse.class);
				if (response != null) {
					// A getSts() of 0 marks success. Trip info goes first because it builds the
					// action bar, which also reads the passenger list through check_return.
					if (response.getSts() == 0) {
						TrainOrderBean bean = response.getTod();
						if (bean != null) {
							initTrainInfoView();
							init_popup_data();
						}
						if (response.getTox() != null && response.getTox().size() > 0) {
							initPassagerInfoView();
						}
						findViewById(R.id.train_order_detail_main_layout).setVisibility(View.VISIBLE);
						return null;
					} else {
						return response.getErm();
					}
				} else {
					return getString(R.string.network_err);
				}
			}

			@Override
			public String onRequest() {
				return new RequestForJson().searchTrainOrderDetail(request.toXML());
			}
		}, "1");
	}

	/**
	 * Runs the same load and render as getOrderDetailData, then decides the next step from
	 * getDzt(). For status "1", the inner "A"/"B" test does not match, so the else branch opens
	 * payment. Any other status returns a message asking the user to refresh or order again.
	 */
	public void getOrderDetailDataHb() {
		new WaitProgressDialog(this, false).startNetWork(new WaitProgressDialog.RequestCallBackImplHb() {
			@Override
			public String onSuccess(String json) {
				refreshScrollView.onRefreshComplete();
				response = (TrainSearchOrderDeatilResponse) PraseJson.getPraseResponse(json,
						TrainSearchOrderDeatilResponse.class);
				if (response != null) {
					if (response.getSts() == 0) {
						TrainOrderBean bean = response.getTod();
						if (bean != null) {
							initTrainInfoView();
							init_popup_data();
						}
						if (response.getTox() != null && response.getTox().size() > 0) {
							initPassagerInfoView();
						}
						findViewById(R.id.train_order_detail_main_layout).setVisibility(View.VISIBLE);

						if (bean != null && "1".equals(bean.getDzt())) {
							if (StringUtils.isNotBlank(bean.getSpi())
									&& ("A".equals(bean.getDzt()) || "B".equals(bean.getDzt()))) {
								if ("1502".equals("1501")) {
									final CustomDialog cs = new CustomDialog(context);
									cs.setMessage("您还可以预订其他行程一起送审");
									cs.setLeftButton("继续送审", new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											cs.dismiss();
											sendApporve(orderNumber);
										}
									});
									cs.setRightButton("继续预订", new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											cs.dismiss();
											Intent intent = new Intent(TrainOrderDetailActivity.this,
													IndexActivity.class);
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(intent);
										}
									});
									cs.showDialog();
								}
							} else {
								goToPay();
							}
							return null;
						} else {
							return "由于网络堵塞，您的订单状态未能及时获取，请您尝试点击右上角刷新按钮或重新下单";
						}
					} else {
						return response.getErm();
					}
				} else {
					return getString(R.string.network_err);
				}
			}

			@Override
			public String onRequest() {
				return new RequestForJson().searchTrainOrderDetail(request.toXML());
			}

			@Override
			public String onShow(TextView showValue) {
				return null;
			}
		});
	}

	/**
	 * Fills the trip header from getTod() and shows or hides the approval, cost-centre, project
	 * and failure-reason rows. It then sums the price and rebuilds the action bar.
	 */
	private void initTrainInfoView() {
		TrainOrderBean model = response.getTod();
		if (model != null) {
			text_cc.setText(model.getCch());
			text_cfz.setText(model.getSfm());
			text_ddz.setText(model.getDdm());
			start_time.setText(model.getSfs());
			end_time.setText(model.getDds());
			text_cfrq.setText(CommonUtil.getHotelDate(model.getSfr(), false));
			text_ddrq.setText(CommonUtil.getHotelDate(model.getDdr(), false));
			train_order_no.setText(model.getOrd());
			train_order_state.setText(OrderUtils.getTrainOrderState(model.getDzt()));
			// getBnp() "1" is shown as business travel (因公); every other value, including null, is
			// shown as private (因私).
			train_order_vip_type.setText("1".equals(model.getBnp()) ? "因公" : "因私");
			TextView editText_cbzx = (TextView) findViewById(R.id.editText_cbzx);
			TextView editText_project = (TextView) findViewById(R.id.editText_project);
			TextView train_order_detail_promort_sm = (TextView) findViewById(R.id.train_order_detail_promort_sm);
			TextView train_order_detail_promort_info = (TextView) findViewById(R.id.train_order_detail_promort_info);
			if ("1".equals(model.getBnp())) {
				// The approval rule text is written into textforTrainEditText and then overwritten
				// with getApm(). Later, sendApporve decides from that text whether to ask for
				// confirmation first.
				if (StringUtils.isNotBlank(model.getSpi()) && ("A".equals(model.getDzt()) || "B".equals(model.getDzt()))) {

					FlightComms.setApprovalRule(this, (TextView) findViewById(R.id.textforTrainEditText), "", "",
							model.getSpi(), null, null, null);
					textforTrainEditText.setText(response.getTod().getApm());
				}
				if (StringUtils.isNotBlank(model.getCcm())) {
					SetViewUtils.setVisible(findViewById(R.id.train_order_detail_cost), true);
					editText_cbzx.setText(model.getCcm());
				} else {
					SetViewUtils.setVisible(findViewById(R.id.train_order_detail_cost), false);
				}
				if (StringUtils.isNotBlank(model.getPjm())) {
					editText_project.setText(model.getPjm());
					SetViewUtils.setVisible(findViewById(R.id.train_order_detail_project), true);
				} else {
					SetViewUtils.setVisible(findViewById(R.id.train_order_detail_project), false);
				}

			} else {
				SetViewUtils.setVisible(findViewById(R.id.train_order_detail_cost), false);
				SetViewUtils.setVisible(findViewById(R.id.train_order_detail_project), false);
				SetViewUtils.setVisible(findViewById(R.id.textforTrainEditText), false);
			}
			// The failure reason is shown only when getFrn() is non-blank, is not the literal text
			// "null", and getDzt() is none of "A", "B" or "3".
			if (StringUtils.isNotBlank(model.getFrn()) && (!"null".equals(model.getFrn())) && !"A".equals(model.getDzt())
					&& !"B".equals(model.getDzt()) && !"3".equals(model.getDzt())) {
				SetViewUtils.setVisible(train_order_detail_promort_sm, true);
				SetViewUtils.setVisible(train_order_detail_promort_info, true);
				SetViewUtils.setView(train_order_detail_promort_sm, model.getFrn());
				train_order_detail_promort_info.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent itent = new Intent(TrainOrderDetailActivity.this, TrainOrderFailMsgActivity.class);
						startActivity(itent);
					}
				});

			} else {
				SetViewUtils.setVisible(train_order_detail_promort_sm, false);
				SetViewUtils.setVisible(train_order_detail_promort_info, false);
			}

			// The first amount replaces totalPrice and the other two are added to it, each only if
			// CommonUtil.isNumeric accepts it. For example, pj "100.5", fee "5" and bxj "20" give
			// 125.5. The label is only written when the sum is above zero.
			if (StringUtils.isNotBlank(model.getPj()) && CommonUtil.isNumeric(model.getPj()))
				totalPrice = Double.parseDouble(model.getPj());
			if (StringUtils.isNotBlank(model.getFee()) && CommonUtil.isNumeric(model.getFee()))
				totalPrice += Double.parseDouble(model.getFee());
			if (StringUtils.isNotBlank(model.getBxj()) && CommonUtil.isNumeric(model.getBxj()))
				totalPrice += Double.parseDouble(model.getBxj());
			if (totalPrice > 0)
				totalprice.setText("¥" + FormatUtils.formatPrice(totalPrice));
			initShowButtonView();
		}

	}

	/**
	 * Rebuilds the bottom bar from scratch on every load, so refreshes do not stack duplicate
	 * buttons. Nothing is added unless CommonUtil.check_order_time accepts the departure date and
	 * time.
	 */
	private void initShowButtonView() {
		TrainOrderBean bean = response.getTod();
		if (bean != null) {
			String ddzt = bean.getDzt();
			LinearLayout tb = (LinearLayout) findViewById(R.id.train_order_detail_bottom);
			tb.removeAllViews();
			if (CommonUtil.check_order_time(bean.getSfr(), bean.getSfs())) {

				// Business orders in status "A" or "B" offer reject/approve (ids 6/5) when opened
				// from the approval screen with currentFlag 0. Otherwise they offer cancel (unless
				// isBook) and submit-for-approval (id 1). A missing currentFlag defaults to 1,
				// which shows nothing there.
				if ("1".equals(bean.getBnp())) {
					if ("A".equals(ddzt) || "B".equals(ddzt)) {
						if ("TravelApproveAvtivity".equals(getIntent().getStringExtra("JUMP_CLASS_NAME"))) {
							if (getIntent().getIntExtra("currentFlag", 1) == 0) {
								tb.addView(returnSubmitButtonView("不通过", 6));
								tb.addView(returnLineView());
								tb.addView(returnSubmitButtonView("通  过", 5));
							}
						} else {
							if (!isBook)
								tb.addView(returnSubmitButtonView("取  消", 0));
							tb.addView(returnLineView());
							tb.addView(returnSubmitButtonView("送  审", 1));
						}
					} else if ("0".equals(ddzt)) {
						if (!isBook && !"TravelApproveAvtivity".equals(getIntent().getStringExtra("JUMP_CLASS_NAME"))) {
							tb.addView(returnSubmitButtonView("取  消", 0));
						}

					} else if ("1".equals(ddzt)) {
						if (!"TravelApproveAvtivity".equals(getIntent().getStringExtra("JUMP_CLASS_NAME"))) {
							if (!isBook) {
								tb.addView(returnSubmitButtonView("取  消", 0));
								tb.addView(returnLineView());
							}
							if ("0".equals(bean.getFkf()))
								tb.addView(returnSubmitButtonView("支付", 4));
						}
					}

				} else {
					if ("0".equals(ddzt)) {
						if (!isBook)
							tb.addView(returnSubmitButtonView("取  消", 0));
					} else if ("1".equals(ddzt)) {
						if (!isBook) {
							tb.addView(returnSubmitButtonView("取  消", 0));
							tb.addView(returnLineView());
						}
						if ("0".equals(bean.getFkf()))
							tb.addView(returnSubmitButtonView("支付", 4));
					}
				}
				// Status "2" adds refund and change buttons for any order type, each guarded by
				// its own passenger check, except when opened from the approval screen.
				if ("2".equals(ddzt)) {
					if (!"TravelApproveAvtivity".equals(getIntent().getStringExtra("JUMP_CLASS_NAME"))) {
						if (check_return(response.getTox()))
							tb.addView(returnSubmitButtonView("申请退票", 2));
						if (checkIsCanToEndorse()) {
							tb.addView(returnLineView());
							tb.addView(returnSubmitButtonView("申请改签", 3));
						}
					}

				}

			}
		}
	}

	/**
	 * The view id doubles as the action code read by onClick: 0 cancel, 1 submit, 2 refund, 3
	 * change, 4 pay, 5 approve, 6 reject. Weight 1 shares the bar width equally between buttons,
	 * and only the cancel button gets the dark grey background.
	 */
	private View returnSubmitButtonView(String title, int id) {
		SubmitButton sb = new SubmitButton(this);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		ll.weight = 1;
		sb.setText(title);
		sb.setId(id);
		sb.setRoundRect(false);
		sb.setLayoutParams(ll);
		if (id == 0)
			sb.setBackgroundColor(getResources().getColor(R.color.darkgrey));
		sb.setOnClickListener(this);
		return sb;
	}

	private View returnLineView() {
		ImageView img = new ImageView(this);
		img.setImageResource(R.drawable.line_grays);
		return img;
	}

	/**
	 * Keeps listtrainOrderMx in step with the displayed rows, so the refund picker lists the same
	 * passengers.
	 */
	private void initPassagerInfoView() {
		listtrainOrderMx.clear();
		listtrainOrderMx.addAll(response.getTox());
		LinearLayout ll = (LinearLayout) findViewById(R.id.train_order_passenger);
		ll.removeAllViews();
		for (int i = 0; i < response.getTox().size(); i++) {
			ll.addView(returnPassagerView(response.getTox().get(i)));
		}

	}

	@SuppressLint("InflateParams")
	public View returnPassagerView(TrainOrderPassengerBean model) {
		View v = getLayoutInflater().inflate(R.layout.trian_order_passanger_layout, null);
		TextView train_order_passanger_name = (TextView) v.findViewById(R.id.train_order_passanger_name);
		TextView ticket_seat = (TextView) v.findViewById(R.id.ticket_seat);
		TextView ticket_seat_type = (TextView) v.findViewById(R.id.ticket_seat_type);
		TextView tv_passanger_ID = (TextView) v.findViewById(R.id.tv_passanger_ID);
		TextView passangerType_imng = (TextView) v.findViewById(R.id.passangerType_imng);
		TextView tv_passanger_type = (TextView) v.findViewById(R.id.tv_passanger_type);
		train_order_passanger_name.setText(model.getCzr());
		ticket_seat.setText(model.getCxi());
		ticket_seat_type.setText(FormatUtils.getTrainSeatType(model.getZwl()));
		tv_passanger_type.setText(FormatUtils.getTrainCertType(model.getZjl()));
		tv_passanger_ID.setText(model.getZjh());
		// getCrl() "2" picks the passenger_type_b badge; any other value, including null, falls
		// back to passenger_type_a.
		if ("2".equals(model.getCrl())) {
			passangerType_imng.setBackgroundResource(R.drawable.passenger_type_b);
		} else {
			passangerType_imng.setBackgroundResource(R.drawable.passenger_type_a);
		}
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The cancel call runs only after confirmation. On success it shows a toast and reloads
		// with a dialog so the new status and buttons appear.
		case 0:// 取消订单
			final CustomDialog c = new CustomDialog(v.getContext());
			c.setMessage("确定要取消订单吗?");
			c.setLeftButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					c.dismiss();
					new WaitProgressDialog(TrainOrderDetailActivity.this)
							.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
						@Override
						public String onSuccess(String json) {
							// This local response shadows the field, so the cached order detail is
							// untouched until the reload replaces it.
							Response response = PraseJson.getPraseResponse(json, Response.class);
							if (response != null) {
								if (response.getSts() == 0) {
									ToastUtils.Toast_default(v.getContext(), "取消订单成功");
									getOrderDetailData(true);
									return null;
								} else {
									return response.getErm();
								}
							} else {
								return getString(R.string.network_err);
							}
						}
						
						@Override
						public String onRequest() {
							TrainOrderCancelRequest request = new TrainOrderCancelRequest();
							request.setOrderNo(orderNumber);
							return new RequestForJson().trainCancel(request.toXML());
						}
					}, "1");
				}
			});
			c.setRightButton("取消", null);
			c.showDialog();
			break;
		case 1:
			// A non-blank getTdn() offers a choice: submit this order alone, or pass getTdn() as
			// the number so the related orders are submitted together.
			if (StringUtils.isNotBlank(response.getTod().getTdn())) {
				final CustomDialog cs = new CustomDialog(v.getContext());
				cs.setMessage("与本次行程还存在其他关联的订单，是否一起送审");
				cs.setLeftButton("单订单送审", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cs.dismiss();
						sendApporve(orderNumber);
					}
				});
				cs.setRightButton("批量送审", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cs.dismiss();
						sendApporve(response.getTod().getTdn());
					}
				});
				cs.showDialog();
			} else {
				sendApporve(orderNumber);
			}

			break;

		case 2:
			tpDialog();
			break;

		case 3:
			goToEndorse();
			break;
		case 4:
			goToPay();
			break;
		// Approve (true) and reject (false) share the same call apart from that flag. On success
		// the bar is hidden at once so it cannot be tapped again, and the order is reloaded.
		case 5:
			FlightComms.approveOrder(this, true, new FlightComms.ResultImpl() {

				@Override
				public void onResult(boolean ok) {
					if (ok) {
						findViewById(R.id.train_order_detail_bottom).setVisibility(View.GONE);
						getOrderDetailData(true);
					}
				}
			}, "5", orderNumber);
			break;

		case 6:
			FlightComms.approveOrder(this, false, new FlightComms.ResultImpl() {

				@Override
				public void onResult(boolean ok) {
					if (ok) {

						findViewById(R.id.train_order_detail_bottom).setVisibility(View.GONE);
						getOrderDetailData(true);
					}
				}
			}, "5", orderNumber);
			break;

		// Toggles the price breakdown. The scroll is posted so it runs after the visibility change
		// has been laid out; scrolling immediately would miss the new height.
		case R.id.priceInfo:
			if (more_layout.getVisibility() == View.VISIBLE) {
				more_layout.setVisibility(View.GONE);
			} else {
				more_layout.setVisibility(View.VISIBLE);
			}
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
			break;

		default:
			break;
		}
	}

	/**
	 * Packages the order for PayListActivity. The price is String.valueOf(totalPrice), so 125.5 is
	 * sent as "125.5". The passenger names are sent as cjrname, and the route text is only set
	 * when getTod() is present. It relies on a prior detail load for both totalPrice and response.
	 */
	public void goToPay() {
		Products p = new Products();
		TrainOrderBean tod = response.getTod();
		if (tod != null) {
			String hc = "火车票：" + tod.getSfm() + "至" + tod.getDdm() + " 车次：" + tod.getCch();
			if (StringUtils.isNotBlank(tod.getVs())) {
				p.setVersion(tod.getVs());
			}
			p.setSubject(hc);
			p.setBody(hc);
		}
		p.setYwtype("2");
		p.setYymk("312013409");
		p.setPrice(String.valueOf(totalPrice));
		p.setCldh(StringUtils.trimToEmpty(orderNumber));
		p.setResId(VeDate.getNo(4));
		Map<String, String> map_pay = new HashMap<String, String>();
		map_pay.put("cjrname", getCzrString());
		p.setMap(map_pay);
		Intent intent = new Intent();
		intent.setClass(this, PayListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("Products", p);
		bundle.putInt("where", 1);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Joins passenger names with commas, breaking before the separator on the last item. For
	 * example, ["A","B","C"] gives "A,B,C", and a single passenger gives no comma.
	 */
	public String getCzrString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < response.getTox().size(); i++) {
			sb.append(response.getTox().get(i).getCzr());
			if (i >= response.getTox().size() - 1) {
				break;
			}
			sb.append(",");
		}
		return sb.toString();
	}

	/**
	 * No change request is sent. It only shows a dialog with the service phone number read from
	 * SharedPreferences under PropertiesUtil.PHONE.
	 */
	public void goToEndorse() {
		CustomDialog dialog = new CustomDialog(this);
		dialog.setTitle("提示");
		dialog.setMessage("线上改签功能无法使用，请拨打客服电话："+SharedPreferencesUtils.get(PropertiesUtil.PHONE)+" 进行线下改签");
		dialog.setCanceledOnTouchOutside(true);
		dialog.showDialog();
	}

	/**
	 * A passenger counts if getSgq() is blank, or if getSgq() is "0" and getStp() is "1". One such
	 * passenger is enough to show the change button; a null or empty list gives false.
	 */
	private boolean checkIsCanToEndorse() {
		int count = 0;
		if (response.getTox() != null && response.getTox().size() > 0) {
			for (int i = 0; i < response.getTox().size(); i++) {
				TrainOrderPassengerBean model = response.getTox().get(i);
				if (StringUtils.isBlank(model.getSgq()) || ("0".equals(model.getSgq()) && "1".equals(model.getStp())))
					count++;
			}

		}
		return count > 0;
	}

	/**
	 * Builds one breakdown row per passenger in the panel toggled by priceInfo. The fare shows raw
	 * with a ¥ prefix or "--". Insurance and fee show "--" when blank or exactly "0", so a value
	 * like "0.00" is still printed.
	 */
	private void init_popup_data() {
		LinearLayout more_price_layout = (LinearLayout) findViewById(R.id.price_layout);
		more_price_layout.removeAllViews();
		for (int i = 0; response.getTox() != null && i < response.getTox().size(); i++) {
			TrainOrderPassengerBean model = response.getTox().get(i);
			View v = LayoutInflater.from(this).inflate(R.layout.train_priceinfo_item, null);
			TextView priceInfo_name = (TextView) v.findViewById(R.id.priceInfo_name);
			TextView tv_1 = (TextView) v.findViewById(R.id.tv_1);
			TextView tv_2 = (TextView) v.findViewById(R.id.tv_2);
			TextView tv_3 = (TextView) v.findViewById(R.id.tv_3);
			priceInfo_name.setText(model.getCzr());
			if (StringUtils.isNotBlank(model.getPj())) {
				tv_1.setText("¥" + model.getPj());
			} else {
				tv_1.setText("--");
			}

			if (StringUtils.isNotBlank(model.getBxj()) && !"0".equals(model.getBxj())) {
				tv_2.setText("¥" + model.getBxj());
			} else {
				tv_2.setText("--");
			}

			if (StringUtils.isNotBlank(model.getFee()) && !"0".equals(model.getFee())) {
				tv_3.setText("¥" + model.getFee());
			} else {
				tv_3.setText("--");
			}
			// Hides the divider under the last row only.
			if (i == response.getTox().size() - 1)
				SetViewUtils.setVisible(v.findViewById(R.id.flight_order_edit_price_detail_unlessxian), false);
			more_price_layout.addView(v);
		}
	}

	/**
	 * Sends the tickets chosen in the refund dialog. Success only shows a toast; the detail is not
	 * reloaded here.
	 */
	public void returnTicketRequest() {
		final TrainTicketReturnRequest request = new TrainTicketReturnRequest();
		request.setOrderNo(orderNumber);
		request.setTickets(tickets);
		new WaitProgressDialog(this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				Response response = PraseJson.getPraseResponse(json, Response.class);
				if (response != null) {
					if (response.getSts() == 0) {
						showToast("申请退票成功!");
						return null;
					} else {
						return response.getErm();
					}
				} else {
					return getString(R.string.network_err);
				}
			}

			@Override
			public String onRequest() {
				Log.e("eee", request.toXML() + " ");
				return new RequestForJson().trainReturnTicket(request.toXML());
			}
		}, "1");
	}

	/**
	 * returnTicket must run before the confirm handler, because it recreates tickets. Confirming
	 * with no passenger selected keeps the dialog open and shows a toast instead.
	 */
	public void tpDialog() {
			final CustomDialog dialog = new CustomDialog(this);
			dialog.setCustomView(returnTicket());
			dialog.setTitle("申请退票");
			dialog.setLeftButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (tickets.size() > 0) {
						dialog.dismiss();
						returnTicketRequest();
					} else {
						ToastUtils.ToastNoRepeat(TrainOrderDetailActivity.this, "请选择乘客");
					}
				}
			});
			
			dialog.setRightButton("取消", null);
			dialog.showDialog();

	}

	/**
	 * Each dialog starts with an empty selection. Only passengers whose getStp() is not "0" are
	 * listed. The crl values "1"/"2" choose the icon, and any other value leaves "type" unset.
	 * Each row map carries the full bean so the item listener can build a ticket from it.
	 */
	@SuppressLint("InflateParams")
	public View returnTicket() {
		tickets = new ArrayList<TrainTicket>();
		View v = null;
		v = LayoutInflater.from(this).inflate(R.layout.train_return_select_passenger_layout, null);
		ListView listview = (ListView) v.findViewById(R.id.listView1);

		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < listtrainOrderMx.size(); i++) {
			Log.v("", "listtrainOrderMx.size()-" + listtrainOrderMx.size());
			TrainOrderPassengerBean orderBean = listtrainOrderMx.get(i);
			if (!"0".equals(orderBean.getStp())) {

				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", orderBean.getCzr());
				if ("1".equals(orderBean.getCrl())) {
					map.put("type", R.drawable.passenger_type_a);
				} else if ("2".equals(orderBean.getCrl())) {
					map.put("type", R.drawable.passenger_type_b);
				}
				map.put("cardno", orderBean.getZjh());
				map.put("bean", orderBean);
				list.add(map);
			}
		}

		SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.train_order_return_ticket_dialog_content,
				new String[] { "name", "type", "cardno" }, new int[] { R.id.text_name_returnticket,
						R.id.passenger_type, R.id.passenger_card_no });

		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new Tpitemlistener());
		return v;
	}

	/**
	 * Toggles a row's checkbox. On check, it builds a TrainTicket from the row's bean and stores
	 * it as the row's tag, so unchecking removes that same object from tickets.
	 */
	class Tpitemlistener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CheckBoxView cb = (CheckBoxView) view.findViewById(R.id.checkbox_returnticket);
			if (cb.isChecked()) {
				cb.setChecked(false);
				tickets.remove(view.getTag());
			} else {
				TrainTicket ticket = new TrainTicket();
				cb.setChecked(true);
				TrainOrderPassengerBean bean = (TrainOrderPassengerBean) ((HashMap<?, ?>) parent.getItemAtPosition(position)).get("bean");
				ticket.setTicketno(bean.getTno());
				ticket.setPassporttypeseid(bean.getZjl());
				ticket.setPassengername(bean.getCzr());
				ticket.setPassportseno(bean.getZjh());
				tickets.add(ticket);
				view.setTag(ticket);
			}
		}
	}

	/**
	 * In the booking flow, every registered train screen is closed and the order list is opened.
	 * Otherwise the screen finishes with result code 100 for the caller.
	 */
	private void goBack() {
		if (isBook) {
			TrainActivityManger.getInstance().removeAllActivity();
			doActivity(TrainOrderListActivity.class);
		} else {
			setResult(100);
			this.finish();
		}
	}

	/**
	 * The hardware back key goes through goBack too, so both exits behave the same.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns true as soon as one passenger has getStp() not "0" and getSgq() not "1"; a null or
	 * empty list gives false. The refund picker itself filters only on getStp().
	 */
	private boolean check_return(List<TrainOrderPassengerBean> list) {
		if (list != null && list.size() > 0) {
			for (TrainOrderPassengerBean bean : list) {
				if (!"0".equals(bean.getStp())) {
					if (!"1".equals(bean.getSgq())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * The approval text written by initTrainInfoView decides the flow. If it is non-blank, it is
	 * shown for confirmation before submitting with "HCP". In the booking flow success leads to
	 * goBack; otherwise success shows a toast and reloads. With no text, the order is submitted
	 * directly and then reloaded.
	 */
	private void sendApporve(final String number) {
		String showMsg = ((TextView) findViewById(R.id.textforTrainEditText)).getText().toString();
		if (StringUtils.isNotBlank(showMsg)) {
			final CustomDialog cs = new CustomDialog(context);
			cs.setMessage(showMsg);
			cs.setLeftButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cs.dismiss();
					FlightComms.sendApporve(number, "HCP", context, new FlightComms.ResultImpl() {

						@Override
						public void onResult(boolean ok) {
							if (ok) {
								if (isBook) {
									goBack();
								} else {
									ToastUtils.ToastNoRepeat(context, "送审成功，请耐心等待审核结果 ");
									getOrderDetailData(true);
								}
							}
						}
					});
				}
			});
			cs.setRightButton("取消", null);
			cs.showDialog();
		} else {
			FlightComms.sendApporve(number, "HCP", context, new FlightComms.ResultImpl() {

				@Override
				public void onResult(boolean ok) {
					if (ok) {
						ToastUtils.ToastNoRepeat(context, "已成功送审");
						getOrderDetailData(true);
					}
				}
			});
		}
	}
}
