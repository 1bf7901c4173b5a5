/*
 * Loads and shows one train refund order, found by the refund number passed in the intent. The
 * same network call runs once on open with a wait dialog, and again without one on each
 * pull-to-refresh. A successful response is kept in returnMxTicketResponse; the header fields are
 * filled from it, and later the price-detail popup is built from it. The popup is opened and
 * closed by the price label, by its own dismiss area, or by the back key. Every close sets mPopWin
 * to null, so the next open inflates a new popup.
 */
package cn.fenritor.vip.train.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.request.TrainOrdersReturnRequest;
import cn.fenritor.vip.train.response.TrainQueryReturnMxTicketResponse;
import cn.fenritor.vip.train.response.TrainReturnBean;
import cn.fenritor.vip.train.response.TrainReturnMxBean;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.apache.commons.lang.StringUtils;

public class TrainReturnOrderDetailActivity extends BaseAcitivty implements OnClickListener
{
	TopView topView;
	PullToRefreshScrollView refreshScrollView;
	private TextView priceInfo;
	/**
	 * The refund order number is read from the "tpdh" extra and sent as the only request
	 * parameter.
	 */
	String tqdh;
	TrainQueryReturnMxTicketResponse returnMxTicketResponse;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_return_order_detail);
		initData();
		initView();
		initVaule();
		
	}
	
	public void initData()
	{
		tqdh = getIntent().getStringExtra("tpdh");
	}
	
	
	private TextView text_cc;
	private TextView text_cfz;
	private TextView text_ddz;
	private TextView start_time;
	private TextView end_time;
	private TextView text_cfrq;
	private TextView text_ddrq;
	private TextView totalprice;
	
	private void initView()
	{
		text_cc = (TextView) findViewById(R.id.text_cc);
		text_cfz = (TextView) findViewById(R.id.text_cfz);
		text_ddz = (TextView) findViewById(R.id.text_ddz);
		start_time = (TextView) findViewById(R.id.start_time);
		end_time = (TextView) findViewById(R.id.end_time);
		text_cfrq = (TextView) findViewById(R.id.text_cfrq);
		text_ddrq = (TextView) findViewById(R.id.text_ddrq);
		totalprice = (TextView) findViewById(R.id.totalprice);
		priceInfo = (TextView) findViewById(R.id.priceInfo);
		
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refreshScrollView);
		topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(getResources().getString(R.string.train_order_tp));
		priceInfo.setOnClickListener(this);
		
		refreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>()
		{
			
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
			{
				// A pull refresh passes false, so the data is reloaded without a modal dialog; the
				// first load from initVaule passes true.
				getReturnOrderData(false);
			}
		});
	}
	
	private void initVaule()
	{
		// Only one train block is used for a refund order, so the second train-info layout is
		// hidden before loading.
		findViewById(R.id.train_info_two_layout).setVisibility(View.GONE);
		getReturnOrderData(true);
	}
	
	public void getReturnOrderData(boolean isDialg)
	{
		new WaitProgressDialog(TrainReturnOrderDetailActivity.this).startNetWork(isDialg, new WaitProgressDialog.RequestCallBackImpl()
		{
			
			@Override
			public String onSuccess(String result)
			{
				// onRefreshComplete is called first, so the pull indicator stops on every outcome,
				// including a response that cannot be parsed.
				refreshScrollView.onRefreshComplete();
				returnMxTicketResponse = PraseJson.getPraseResponse(result, TrainQueryReturnMxTicketResponse.class);
				String ermMsg = null;
				if (returnMxTicketResponse != null)
				{
					// A status of 0 with no trt object leaves the screen unchanged and reports no
					// error. A nonzero status returns the server's erm text as the error message.
					// A null parse returns null, which also reports no error.
					if (returnMxTicketResponse.getSts() == 0)
					{
						if (returnMxTicketResponse.getTrt() != null)
						{
							initTrainOrderView();
						}
					} else
					{
						ermMsg = returnMxTicketResponse.getErm();
					}
				}
				return ermMsg;
			}
			
			@Override
			public String onRequest()
			{
				TrainOrdersReturnRequest orderRequest = new TrainOrdersReturnRequest();
				orderRequest.setRefundOrderNo(tqdh);
				return new RequestForJson().searchTrainReturnTicketDetail(orderRequest.toXML());
			}
		});
	}
	
	private void initTrainOrderView()
	{
		TrainReturnBean model = returnMxTicketResponse.getTrt();
		TextView train_return_order_number = (TextView) findViewById(R.id.train_return_order_number);
		TextView train_return_order_state = (TextView) findViewById(R.id.train_return_order_state);
		
		TextView tp_je = (TextView) findViewById(R.id.tp_je);
		TextView tpf = (TextView) findViewById(R.id.tpf);
		TextView tp_type = (TextView) findViewById(R.id.tp_type);
		train_return_order_number.setText(model.getOrd());
		train_return_order_state.setText(OrderUtils.getTrainReturnOrderState(model.getTpz()));
		
		tp_je.setText("¥"+model.getTpe());
		tpf.setText("¥"+model.getSxf());
		tp_type.setText(model.getTkm());
		text_cc.setText(model.getCch());
		text_cfz.setText(model.getSfm());
		text_ddz.setText(model.getDdm());
		start_time.setText(model.getSfs());
		// The compound drawables are cleared, so the departure and arrival times show as plain
		// text with no icons beside them.
		start_time.setCompoundDrawables(null, null, null, null);
		end_time.setText(model.getDds());
		end_time.setCompoundDrawables(null, null, null, null);
		// The total shows the same tpe amount as tp_je, each with a ¥ prefix.
		totalprice.setText("¥"+model.getTpe());
		text_cfrq.setText(CommonUtil.getHotelDate(model.getSfr(), false));
		text_ddrq.setText(CommonUtil.getHotelDate(model.getDdr(), false));
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.priceInfo://价格明细
			// The label works as a toggle: a popup that is showing is dismissed and forgotten, and
			// in any other case a new one is opened.
			if (mPopWin != null && mPopWin.isShowing())
			{
				mPopWin.dismiss();
				mPopWin = null;
			} else
			{
				showPopWin();
			}
			break;
		
		default:
			break;
		}
		
	}
	
	
	PopupWindow mPopWin;
	View layout;
	
	
	public void showPopWin()
	{
		// This is reached from onClick only when no popup is showing, so a new layout is inflated
		// each time. As a result, init_popup_data never adds rows to a layout that already has
		// them.
		if (mPopWin == null || !mPopWin.isShowing())
		{
			layout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.price_detail_for_train_return, null);
			// The popup spans the full width. Its height is the screen height minus 40 scaled
			// units, and it is placed 45 units up from the bottom edge.
			mPopWin = new PopupWindow(layout, LayoutParams.FILL_PARENT, ScreenUtils.getScreenHeight() - ScreenUtils.getDimenT(40));
		}
		mPopWin.showAtLocation(layout, Gravity.BOTTOM, 0, ScreenUtils.getDimenT(45));
		mPopWin.setClippingEnabled(true);
		mPopWin.setFocusable(true);
		mPopWin.setOutsideTouchable(true);
		init_popup_data(layout);
	}
	
	
	private void init_popup_data(View mView)
	{
		LinearLayout flight_order_edit_price_detail_dismis_layout = (LinearLayout) mView.findViewById(R.id.flight_order_edit_price_detail_dismis_layout);
		LinearLayout more_price_layout = (LinearLayout) mView.findViewById(R.id.more_price_layout);
		flight_order_edit_price_detail_dismis_layout.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if (mPopWin != null && mPopWin.isShowing())
				{
					mPopWin.dismiss();
					mPopWin = null;
				}
			}
		});
		if (returnMxTicketResponse != null)
		{
			// Builds one row per refund detail entry, named by getCzr. An amount that is blank
			// keeps the layout's own text instead of showing "¥" alone. getRmx must not be null
			// when a response exists.
			for (int i = 0; i < returnMxTicketResponse.getRmx().size(); i++)
			{
				TrainReturnMxBean model = returnMxTicketResponse.getRmx().get(i);
				View v = LayoutInflater.from(this).inflate(R.layout.train_priceinfo_item, null);
				TextView priceInfo_name = (TextView) v.findViewById(R.id.priceInfo_name);
				TextView tv_1 = (TextView) v.findViewById(R.id.tv_1);
				TextView tv_2 = (TextView) v.findViewById(R.id.tv_2);
				TextView tv_3 = (TextView) v.findViewById(R.id.tv_3);
				priceInfo_name.setText(model.getCzr());
				if (StringUtils.isNotBlank(model.getTpj()))
				{
					tv_1.setText("¥" + model.getTpj());
				}
				if (StringUtils.isNotBlank(model.getSxf()))
				{
					tv_2.setText("¥" + model.getSxf());
				}
				if (StringUtils.isNotBlank(model.getTpe()))
				{
					tv_3.setText("¥" + model.getTpe());
				}
				more_price_layout.addView(v);
			}
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// When the popup is open, back closes it and consumes the key, so the activity stays open.
		// Without an open popup, back gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && mPopWin != null && mPopWin.isShowing())
		{
			mPopWin.dismiss();
			mPopWin = null;
			return true;
		} else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
}
