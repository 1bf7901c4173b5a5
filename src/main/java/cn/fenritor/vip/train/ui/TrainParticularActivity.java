/*
 * Shows the details of one train chosen earlier: the train data, the query and the cabin list
 * arrive as intent extras, fill the header, and go to the seat list adapter. onCreate must run
 * initData before initView, because the adapter is built from the fields that initData sets.
 * Tapping the stop-info label fetches the stations the train stops at once and then reuses the
 * cached response. A result code of 300 writes the returned date back into the shared search
 * cache.
 */
package cn.fenritor.vip.train.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DialogUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.adapter.TrainParticularListAdapter;
import cn.fenritor.vip.train.request.TrainPassStationRequest;
import cn.fenritor.vip.train.request.TrainQueryRequest;
import cn.fenritor.vip.train.response.BxInfo;
import cn.fenritor.vip.train.response.TrainPassStationResponse;
import cn.fenritor.vip.train.response.TrainQueryData;
import cn.fenritor.vip.train.response.TrainZw;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TrainParticularActivity extends BaseAcitivty implements OnClickListener
{
	
	
	private TextView								text_jtxx;
	TrainParticularListAdapter						adpter;
	/**
	 * Holds the stop list once a lookup succeeds, so later taps show the dialog without another
	 * request; it is set back to null when the server reports a failure.
	 */
	TrainPassStationResponse						trainPassStationResponse;
	TrainQueryData									trainQueryData;
	ArrayList<BxInfo>								trainBxl;
	private TrainQueryRequest						trainQueryRequest;
	
	//抬头
	TextView										view_title, form_cityname, form_time, form_data, to_cityname, to_time, to_data, tv_lasttime;
	TopView											topView;
	ListView										tarinlist;
	//停靠站的抬头
	TextView										train_start_station, train_end_station;
	List<TrainZw>									trainlistData	= new ArrayList<TrainZw>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_particularactiyity);
		initData();
		initView();
		initValue();
	}
	
	private void initData()
	{
		// The three extras share keys with the sender and are cast without checks, so the sender
		// must put objects of these exact types.
		trainQueryData = (TrainQueryData) getIntent().getSerializableExtra("trainQueryData");
		trainBxl = (ArrayList<BxInfo>) getIntent().getSerializableExtra("trainBxl");
		trainQueryRequest = (TrainQueryRequest) getIntent().getSerializableExtra("trainQueryRequest");
		// Registers this screen with the train flow's activity manager, which can then manage it
		// together with the flow's other screens.
		TrainActivityManger.getInstance().addActivity(this);
		
	}
	
	
	
	public void initView()
	{
		topView = (TopView) findViewById(R.id.topview);
		topView.setTitle("车次详情");
		text_jtxx = (TextView) findViewById(R.id.text_jtxx);
		text_jtxx.setVisibility(View.VISIBLE);
		
		
		//抬头日期
		view_title = (TextView) findViewById(R.id.text_cc);
		form_cityname = (TextView) findViewById(R.id.text_cfz);
		form_time = (TextView) findViewById(R.id.start_time);
		form_data = (TextView) findViewById(R.id.text_cfrq);
		to_cityname = (TextView) findViewById(R.id.text_ddz);
		to_time = (TextView) findViewById(R.id.end_time);
		to_data = (TextView) findViewById(R.id.text_ddrq);
		tv_lasttime = (TextView) findViewById(R.id.text_use_time);
		
		tarinlist = (ListView) findViewById(R.id.trainlist);
		
		train_start_station = (TextView) findViewById(R.id.train_start_station);
		train_end_station = (TextView) findViewById(R.id.train_end_station);
		
		text_jtxx.setOnClickListener(this);
		// The adapter gets the same trainQueryData object, so changes made to it later in
		// initValue, such as setTsd, are made to the object the adapter holds.
		adpter = new TrainParticularListAdapter(this, trainQueryData, trainQueryRequest, trainBxl);
		tarinlist.setAdapter(adpter);
		
	}
	
	public void initValue()
	{
		if (trainQueryData != null)
		{
			view_title.setText(trainQueryData.getTrc());
			form_cityname.setText(trainQueryData.getFsn());
			form_time.setText(trainQueryData.getStt());
			// trainQueryRequest must be present whenever trainQueryData is, since its date is read
			// here and below without a check.
			form_data.setText(CommonUtil.getHotelDate(trainQueryRequest.getTrainDate(), false));
			trainQueryData.setTsd(trainQueryRequest.getTrainDate());
			to_cityname.setText(trainQueryData.getTsn());
			to_time.setText(trainQueryData.getArt());
			// Ard picks the arrival-day text: "0" gives train_arrive1, "1" gives train_arrive2,
			// and any other value must be numeric; for example "2" is shown as 3 followed by
			// train_arrive3.
			if ("1".equals(trainQueryData.getArd()))
			{
				to_data.setText(getResources().getString(R.string.train_arrive2));
			} else if (!"0".equals(trainQueryData.getArd()))
			{
				to_data.setText((Integer.parseInt(trainQueryData.getArd()) + 1) + getResources().getString(R.string.train_arrive3));
			} else
			{
				to_data.setText(getResources().getString(R.string.train_arrive1));
			}
			
			tv_lasttime.setText(FormatUtils.chekc_time_consuming(trainQueryData.getRt()));
			trainlistData = trainQueryData.getZws();
			adpter.notifyDataSetChanged();
			
			Drawable dw_start = getResources().getDrawable(R.drawable.icon_train_start);
			Drawable dwpass = getResources().getDrawable(R.drawable.icon_train_pass);
			Drawable dw_arrive = getResources().getDrawable(R.drawable.icon_train_end);
			// setCompoundDrawables draws each icon inside its own bounds, so without these calls
			// the icons would have zero size and not show.
			dw_start.setBounds(0, 0, dw_start.getMinimumWidth(), dw_start.getMinimumHeight());
			dwpass.setBounds(0, 0, dwpass.getMinimumWidth(), dwpass.getMinimumHeight());
			dw_arrive.setBounds(0, 0, dw_arrive.getMinimumWidth(), dw_arrive.getMinimumHeight());
			
			// trimToEmpty turns null into "" and strips spaces, so " X" matches "X". If the
			// boarding station is the train's first station, it gets the start icon; otherwise it
			// gets the pass-through icon.
			if (StringUtils.trimToEmpty(trainQueryData.getFsn()).equals(StringUtils.trimToEmpty(trainQueryData.getSsn())))
			{
				form_time.setCompoundDrawables(null, null, dw_start, null);
			} else
			{
				form_time.setCompoundDrawables(null, null, dwpass, null);
			}
			// The same test at the other end: if the alighting station is the train's last
			// station, it gets the end icon on the left; otherwise it gets the pass-through icon.
			if (StringUtils.trimToEmpty(trainQueryData.getTsn()).equals(StringUtils.trimToEmpty(trainQueryData.getEsn())))
			{
				to_time.setCompoundDrawables(dw_arrive, null, null, null);
			} else
			{
				to_time.setCompoundDrawables(dwpass, null, null, null);
			}
			
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.text_jtxx://经停信息
			getTrainStopData();
			break;
		
		default:
			break;
		}
		
	}
	
	/**
	 * 获取经停站信息
	 */
	public void getTrainStopData()
	{
		if (trainPassStationResponse != null)
		{
			DialogUtils.ShowJingTingDialog(TrainParticularActivity.this, trainPassStationResponse.getpStas(), trainQueryData.getFsn(), trainQueryData.getTsn());
		} else
		{
			new WaitProgressDialog(TrainParticularActivity.this).startNetWork(new WaitProgressDialog.RequestCallBackImpl()
			{
				
				@Override
				public String onSuccess(String result)
				{
					// The response is parsed from the "Res" part of the JSON. The value is stored
					// in the cache field before it is checked, and it is cleared again below if
					// the server reports a failure.
					trainPassStationResponse = PraseJson.getPraseResponse(result, TrainPassStationResponse.class, "Res");
					String ermMsg = null;
					if ((trainPassStationResponse != null))
					{
						if (trainPassStationResponse.getSts() == 0 && trainPassStationResponse.getpStas() != null)
						{
							DialogUtils.ShowJingTingDialog(TrainParticularActivity.this, trainPassStationResponse.getpStas(), trainQueryData.getFsn(), trainQueryData.getTsn());
						} else
						{
							// The server's error text is shown directly. Clearing the cache makes
							// the next tap send a new request instead of showing an empty stop
							// list.
							DialogUtils.showMessageDialog(TrainParticularActivity.this, trainPassStationResponse.getErm());
							trainPassStationResponse = null;
						}
					} else
					{
						// A response that cannot be parsed gives a non-null return, which passes
						// the network error text back to WaitProgressDialog; the other paths
						// return null.
						ermMsg = getResources().getString(R.string.network_err);
					}
					return ermMsg;
				}
				
				@Override
				public String onRequest()
				{
					TrainPassStationRequest tsr = new TrainPassStationRequest();
					// The request names the station codes, the travel date from the original
					// query, and the train's code and number, and is sent as XML.
					tsr.setFromStationCode(trainQueryData.getFsc());
					tsr.setToStationCode(trainQueryData.getTsc());
					tsr.setStartTime(trainQueryRequest.getTrainDate());
					tsr.setTrainCode(trainQueryData.getTrc());
					tsr.setTrainNo(trainQueryData.getTno());
					return new RequestForJson().getPassStation(tsr.toXML());
				}
			}, "1");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only a result code of 300 that carries data changes the search cache. The extras must
		// hold "formdate", and the cached query is read, changed and written back.
		if (data != null && resultCode == 300)
		{
			TrainQueryRequest tsdCacheModel = TrainDataCache.getTrainSearchCache();
			tsdCacheModel.setTrainDate(data.getExtras().getString("formdate"));
			TrainDataCache.setTrainSearchCache(tsdCacheModel);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	
}
