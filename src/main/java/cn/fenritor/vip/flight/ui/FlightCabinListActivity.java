/*
 * Shows the cabins (fare classes) of one flight and records the user's pick. Cabins are fetched
 * over the network, sorted, and grouped by type into an expandable list. A click on a cabin may
 * first look for a cheaper cabin on the same flight, or on other flights that day or within some
 * hours, depending on DataCache.recommentType, and shows a recommendation or policy-violation
 * dialog. sudmit then writes the choice into the static DataCache and opens the next screen.
 * DataCache.types selects the leg throughout: 0 is outbound and 1 is return. onCreate runs
 * initView, initValue and getData in that order.
 */
package cn.fenritor.vip.flight.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.android.widget.topview.TopView.Dobutton;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SimpleFileReadAndWrite;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.SharedUtils;
import cn.fenritor.vip.datasort.SortUtil;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.MyGroupObject;
import cn.fenritor.vip.flight.bean.FlightEndorseContrast.FlightHD;
import cn.fenritor.vip.flight.bean.FlightSearchResponse.Cad;
import cn.fenritor.vip.flight.bean.FlightSearchResponse.FlightData;
import cn.fenritor.vip.flight.bean.MoreCabinResponse;
import cn.fenritor.vip.flight.request.MoreCabinRequest;
import cn.fenritor.vip.flight.ui.adapter.FlightCabinListAdapter;
import cn.fenritor.vip.flight.ui.adapter.FlightCabinListAdapter.OnItemsClickListener;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.contrary.ContraryReasonActivity;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Selection state is kept in plain fields because a click may pass through one or two dialogs
 * before sudmit reads viii, viiForOrderEdit, NO_CHOOSE, recommendFlag and flightData.
 */
@SuppressLint("HandlerLeak")
public class FlightCabinListActivity extends BaseAcitivty {

	private ExpandableListView cabin_listView;
	private LinearLayout cabin_info;
	private FlightCabinListAdapter mAdapter;
	/**
	 * Reused for every fetch; getData's success callback also writes its XML to the log file.
	 */
	private MoreCabinRequest request;
	/**
	 * Last parsed cabin response. getRecommendCabin and getCabinList read its getCds(), so they
	 * depend on getData having assigned it first.
	 */
	private MoreCabinResponse response;
	/**
	 * Group list held by the adapter; getData replaces it with the result of getCabinList.
	 */
	List<MyGroupObject> lists;
	private String fromTime;
	/**
	 * Starts as the intent extra, but getRecommendCabin overwrites it with a cheaper flight's
	 * number when it finds one, so the dialogs may show that number.
	 */
	private String flightNo;
	private String toTime;
	TopView mTopView;
	/**
	 * Departure and arrival times of the cheaper flight that getRecommendCabin found; the dialog
	 * shows them only when recommendFlag is 2.
	 */
	String recommend_formTime="";
	String recommend_toTime="";
	int recommendFlag=0;//是否是推荐航班的低价标记：0为不是低价；1为同航班低价；2为全天低价
	/**
	 * Set by the recommendation dialog's cancel button or the violation dialog's confirm button;
	 * sudmit stores viiForOrderEdit only while this is true.
	 */
	boolean NO_CHOOSE = false;//用来标记用户是否未选择舱位
	/**
	 * Reset on each click and filled from the chosen cabin's getVio(); it is appended after ";" to
	 * the dialog title and the stored reason.
	 */
	String viii = "";//用来保存特殊政策信息的note
	/**
	 * Starts as the cabin's getVio(). The recommendation cancel button overwrites it with the
	 * low-price rule text, and showWbDialog overwrites it with the note it displays.
	 */
	String viiForOrderEdit = "";//用来标记用户未选择特殊政策的原因
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initValue needs cabin_listView found by initView, and getData's success
		// callback uses the adapter that initValue creates.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_cabin_list_layout);
		initView();
		initValue();
		getData();
	}

	private void initView() {
		FlightActivityManger.getInstance().addActivity(this);
		cabin_listView = (ExpandableListView) findViewById(R.id.cabin_listView);
		cabin_info = (LinearLayout) findViewById(R.id.cabin_info);
		// The starting Intent must carry extras, otherwise getExtras() returns null and these
		// reads throw.
		fromTime = getIntent().getExtras().getString("fromTime");
		flightNo = getIntent().getExtras().getString("flightNo");
		toTime = getIntent().getExtras().getString("toTime");
		mTopView= (TopView) findViewById(R.id.flight_cabin_topview);
		// Title example for a round trip on the return leg from A to B: the cities are swapped and
		// the result is "B→A(回程)". That leg's header also uses getFlightDatas() instead of
		// getFlightData().
		String title =DataCache.getFromCityName()+"→"+DataCache.getToCityName();
		if(DataCache.getRangType()==1){
			if(DataCache.types==1){
				title =DataCache.getToCityName()+"→"+DataCache.getFromCityName();
				cabin_info.addView(FlightComms.setFlightCabinValue(DataCache.getFlightDatas(), 2, this));
			}else{
				cabin_info.addView(FlightComms.setFlightCabinValue(DataCache.getFlightData(), 2, this));
			}
			title+="("+(DataCache.types==1? "回程":"去程")+")";
		}else{
			cabin_info.addView(FlightComms.setFlightCabinValue(DataCache.getFlightData(), 2, this));
		}
		mTopView.setTitle(title);
		mTopView.setRightButtonBg(R.drawable.share);
		mTopView.setDobutton(new Dobutton() {
			
			@Override
			public void execute() {
				SharedUtils.showOnekeyshare(null, false, mTopView.getContext());
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws on return from another screen, since the dialogs may have changed cabin objects,
		// such as cad2's vii.
		if(mAdapter!=null){
			mAdapter.notifyDataSetChanged();
		}
		// sudmit sets types to 1 before opening the return-flight list, so coming back to an
		// outbound cabin screen must restore 0.
		if(mTopView!=null&&mTopView.getTitle().contains("去程")){
			DataCache.types = 0; 
		}
		// Clears any reason stored for the current leg, so a choice abandoned earlier does not
		// carry its reason into the next order.
		if(DataCache.types==0){
			DataCache.setViiForOrderEdit("");
		}else{
			DataCache.setViiForOrderEdits("");	
		}
		
	}
	private void initValue() {
		request = new MoreCabinRequest();
		lists = new ArrayList<MyGroupObject>();
		// The handler is passed to the adapter; a message with what 1 on it makes the activity run
		// getCabinList again.
		mAdapter = new FlightCabinListAdapter(this, lists,handler);
		cabin_listView.setAdapter(mAdapter);
		cabin_listView.setGroupIndicator(null);
		// Accordion behaviour: expanding one group collapses every other group.
		cabin_listView.setOnGroupExpandListener(new OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				for (int i = 0; i < mAdapter.getGroupCount(); i++) {
					if (i != groupPosition) {
						if (cabin_listView.isGroupExpanded(groupPosition)) {
							cabin_listView.collapseGroup(i);
						}
					}
				}
			}
		});
		mAdapter.setOnItemClickListener(new OnItemsClickListener() {

			@Override
			public void onClick(View v, int group, int child) {
				// A blank Cad stays selected only if the sub_layout tag is neither "ChildView" nor
				// "GroupView". A child row yields that child cabin, and a group header yields the
				// group's head cabin.
				Cad cad = new Cad();
				// Clears state from any earlier click, so an old note or flag cannot reach this
				// submission.
				viii = "";
				viiForOrderEdit = "";
				NO_CHOOSE = false;
				LinearLayout ll = (LinearLayout) v.findViewById(R.id.sub_layout);
				if ("ChildView".equals(ll.getTag().toString())) {
					cad = (Cad) mAdapter.getChild(group, child);
				} else if ("GroupView".equals(ll.getTag().toString())) {
					cad = mAdapter.getGroup(group);
				}
				if(StringUtils.isNotBlank(cad.getVio())){
					viii = cad.getVio();
					viiForOrderEdit = cad.getVio();
				}
				Log.e("TAG","选择的舱位==="+cad.getCab()+"选择的价格==="+cad.getPri());
				Log.e("TAG", "选择的政策id==="+cad.getPid());
				Log.e("TAG","group==="+group+"child==="+child);
				// When a low-price rule is active, getRecommendCabin sets recommendFlag. A value
				// of 1 or 2 means a cheaper cabin exists, so the dialog offers it (ca) against the
				// user's pick (cad). Otherwise the same vii check as below applies.
				if(DataCache.recommentType>0){
					new Cad();
					Cad ca = getRecommendCabin(cad);//获取推荐最低价乘机人仓位
					if(recommendFlag==1||recommendFlag==2){
						showRecommendDialog(ca,cad);
					}else{
						Log.v("", "recommendFlag===="+recommendFlag);
						if(!"0000".equals(cad.getVii())){
							showWbDialog(cad);
						}else{
							sudmit(cad);
						}
						
					}
				}else{
					// Any vii other than "0000" goes through the violation dialog first; "0000"
					// submits at once.
					if(!"0000".equals(cad.getVii())){
						showWbDialog(cad);
					}else{
						sudmit(cad);
					}
				}
			}
		});

	}
	/**
	 * Two paths. In endorse mode it builds a FlightHD for the change comparison; otherwise it
	 * stores the cabin on the current leg's flight and routes to the next booking screen.
	 */
	public void sudmit(Cad cad) {
		if(DataCache.endorse){
			FlightHD flightHD = new FlightHD();
			flightHD.setCab(cad.getCab());
			flightHD.setFno(DataCache.getFlightData().getFln());
			flightHD.setFromCity(DataCache.getFlightData().getDpc());
			flightHD.setToCity(DataCache.getFlightData().getArc());
			flightHD.setFte(DataCache.getFlightData().getDtm());
			flightHD.setTte(DataCache.getFlightData().getAtm());
			flightHD.setQre(cad.getNsp());
			String formtime =DataCache.getFlightData().getDpt();
			String totime =DataCache.getFlightData().getArt();
			// The arrival time may carry a day offset after "+". For example, "01:10+1" splits
			// into ["01:10","1"], so the arrival date comes from VeDate.getNextDay with the
			// departure date and "1". Without "+", the departure date is used as is.
			String[] tempstr = totime.split("\\+");
			flightHD.setFromDatetime(DataCache.getFlightData().getDpd()+" "+formtime);
			if(tempstr!=null&&tempstr.length>1){
				flightHD.setToDatetime(VeDate.getNextDay(DataCache.getFlightData().getDpd(),tempstr[1])+" "+tempstr[0]);
			}else{
				flightHD.setToDatetime(DataCache.getFlightData().getDpd()+" "+totime);
			}
			
			flightHD.setPid(cad.getPid());
			// With more than one entry, the entry at index 1 is removed before appending, so with
			// two entries the new flight takes the second slot; with zero or one it is simply
			// appended.
			if(DataCache.getEndorseContact().getFlightHDs().size()>1){
				DataCache.getEndorseContact().getFlightHDs().remove(1);
				DataCache.getEndorseContact().getFlightHDs().add(flightHD);
			}else{
				DataCache.getEndorseContact().getFlightHDs().add(flightHD);
			}
			doActivity(new Intent(this, FlightEndorseContrastActivity.class), false);
		}else{
			// Flag 2 means the user accepted a cheaper cabin on another flight, so that flight
			// (flightData) replaces the current leg's flight data. The cancel path resets the flag
			// to 0 first, so the original flight stays.
			if (recommendFlag == 2) {
				if (DataCache.types == 0) {
					DataCache.setFlightData(flightData );
				}else{
					DataCache.setFlightDatas(flightData);
				}
			}
			if(NO_CHOOSE){
				if(DataCache.types==0){
					DataCache.setViiForOrderEdit(viiForOrderEdit );
				}else{
					DataCache.setViiForOrderEdits(viiForOrderEdit );
				}
			}
			Intent i =new Intent();
			// Routing: return leg goes to order edit. Round-trip outbound goes to the reason
			// screen if a rule was broken, and that branch returns without changing types; if not,
			// it sets types to 1 and opens the flight list for the return leg. Any other case goes
			// to order edit.
			if(DataCache.getRangType()==1&&DataCache.types==1){
				i.setClass(this, FlightOrderEditActivity.class);
				DataCache.getFlightDatas().setCad(cad);
			}else if(DataCache.getRangType()==1&&DataCache.types==0){
				Log.e("TAG","setCad选择的政策id==="+cad.getPid());
				DataCache.getFlightData().setCad(cad);
				if(NO_CHOOSE){
					Intent intent =new Intent(this,ContraryReasonActivity.class);
					intent.putExtra("JUMP_FLAG", "flight");
					intent.putExtra("wfc", true);
					startActivity(intent);
					return;
				}else{
					DataCache.types=1;
					i.setClass(this, FlightListActivity.class);
				}
			}else{
				i.setClass(this, FlightOrderEditActivity.class);
				DataCache.getFlightData().setCad(cad);
			}
			if(i !=null)
			doActivity(i, false);
			
		}
	}

	/**
	 * Cheaper flight chosen by getRecommendCabin; sudmit reads it only when recommendFlag is 2.
	 */
	FlightData flightData = new FlightData();

	/**
	 * Returns the cheapest eligible alternative it finds, or the input cabin, and sets
	 * recommendFlag to 0, 1 or 2. Eligible means price above 0, price below the current best and
	 * seats not "0". When the pick's prt is not "0", candidates with prt "0" are also excluded.
	 */
	private Cad getRecommendCabin(Cad cad) {
		//获取舱位中价格最低的舱位以及全天中价格最低的舱位
		recommendFlag = 0;
		// Re-reading the extra undoes a flight number left over from an earlier recommendation.
		flightNo = getIntent().getExtras().getString("flightNo");
		if(StringUtils.isBlank(fromTime)){
			return cad;
		}
		//查询同航班中舱位价格是否有比推荐舱位价格低的，有：同航班推荐（票面价格最低）
		SortUtil.sortFlightDataByPrice(DataCache.getSearchResponse().getFltDts(), 1);
		// Same-flight scan: the first cabin in the list's current order that qualifies becomes the
		// best, with flag 1. Type 1 stops there; the other types go on to compare other flights
		// against this new lower price.
		if("0".equals(cad.getPrt())){
			for (int i = 0; i < response.getCds().size(); i++) {
				if(response.getCds().get(i).getPri()>0&&response.getCds().get(i).getPri()<cad.getPri()
						&&!"0".equals(response.getCds().get(i).getSen())){
					cad = response.getCds().get(i);
					recommendFlag = 1;
					if(DataCache.recommentType==1){
						return cad;
					}
					break;
				}
			}
			//查询全天（或前后几小时）中价格更低的航班
			if(DataCache.types==0){
				// Each match lowers the bar for later flights. Example: pick 800, same-flight 700,
				// then flights at 650, 600 and 620 in order. 650 and then 600 are taken and 620 is
				// rejected, so the result is 600 with flag 2 and flightData set to the 600 flight.
				for (FlightData fd : DataCache.getSearchResponse().getFltDts()) {
						boolean flag = false;
						if(DataCache.recommentType==2){
							if(fd.getCad().getPri()>0&&fd.getCad().getPri()<cad.getPri()&&!"0".equals(fd.getCad().getSen())){
								flag = true;
							}
						}else if (DataCache.recommentType==3&&DataCache.HOUR>0) {
							if(FlightComms.isInHour(fd.getDpt(), fromTime, DataCache.HOUR)){
								if(fd.getCad().getPri()>0&&fd.getCad().getPri()<cad.getPri()&&!"0".equals(fd.getCad().getSen())){
									flag = true;
								}
							}
						}
						if(flag){
							cad = fd.getCad();
							flightData = fd;
							flightNo = flightData.getFln();
							recommend_formTime = flightData.getDpt();
							recommend_toTime = flightData.getArt();
							recommendFlag = 2;
						}
					}
			}else{
				// Return leg: the same scan, but over the return search results from
				// getSearchResponses().
				for (FlightData fd : DataCache.getSearchResponses().getFltDts()) {
					boolean flag = false;
					if(DataCache.recommentType==2){
						if(fd.getCad().getPri()>0&&fd.getCad().getPri()<cad.getPri()&&!"0".equals(fd.getCad().getSen())){
							flag = true;
						}
					}else if (DataCache.recommentType==3&&DataCache.HOUR>0) {
						if(FlightComms.isInHour(fd.getDpt(), fromTime, DataCache.HOUR)){
							if(fd.getCad().getPri()>0&&fd.getCad().getPri()<cad.getPri()&&!"0".equals(fd.getCad().getSen())){
								flag = true;
							}
						}
					}
					if(flag){
						flightData = fd;
						cad = fd.getCad();
						flightNo = flightData.getFln();
						recommend_formTime = flightData.getDpt();
						recommend_toTime = flightData.getArt();
						recommendFlag = 2;
					}
				}
			}
		}else{
			// Same as the prt "0" branch, except that candidates whose prt is "0" are skipped.
			for (int i = 0; i < response.getCds().size(); i++) {
				if(response.getCds().get(i).getPri()>0&&response.getCds().get(i).getPri()<cad.getPri()
						&&!"0".equals(response.getCds().get(i).getPrt())&&!"0".equals(response.getCds().get(i).getSen())){
					cad = response.getCds().get(i);
					recommendFlag = 1;
					if(DataCache.recommentType==1){
						return cad;
					}
					break;
				}
			}
			//查询全天（或前后几小时）中价格更低的航班
			if(DataCache.types==0){
				for (FlightData fd : DataCache.getSearchResponse().getFltDts()) {
						boolean flag = false;
						if(DataCache.recommentType==2){
							// The extra prt check keeps the other-flight scan from offering cabins
							// whose prt is "0" for this pick.
							if(!"0".equals(fd.getCad().getPrt())&&fd.getCad().getPri()>0&&fd.getCad().getPri()<cad.getPri()&&!"0".equals(fd.getCad().getSen())){
								flag = true;
							}
						}else if (DataCache.recommentType==3&&DataCache.HOUR>0) {
							if(FlightComms.isInHour(fd.getDpt(), fromTime, DataCache.HOUR)){
								if(!"0".equals(fd.getCad().getPrt())&&fd.getCad().getPri()>0&&fd.getCad().getPri()<cad.getPri()&&!"0".equals(fd.getCad().getSen())){
									flag = true;
								}
							}
						}
						if(flag){
							cad = fd.getCad();
							flightData = fd;
							flightNo = flightData.getFln();
							recommend_formTime = flightData.getDpt();
							recommend_toTime = flightData.getArt();
							recommendFlag = 2;
						}
				}
			}else{
				for (FlightData fd : DataCache.getSearchResponses().getFltDts()) {
					boolean flag = false;
					if(DataCache.recommentType==2){
						if(!"0".equals(fd.getCad().getPrt())&&fd.getCad().getPri()>0&&fd.getCad().getPri()<cad.getPri()&&!"0".equals(fd.getCad().getSen())){
							flag = true;
						}
					}else if (DataCache.recommentType==3&&DataCache.HOUR>0) {
						if(FlightComms.isInHour(fd.getDpt(),fromTime , DataCache.HOUR)){
							if(!"0".equals(fd.getCad().getPrt())&&fd.getCad().getPri()>0&&fd.getCad().getPri()<cad.getPri()&&!"0".equals(fd.getCad().getSen())){
								flag = true;
							}
						}
					}
					if(flag){
						flightData = fd;
						cad = fd.getCad();
						flightNo = flightData.getFln();
						recommend_formTime = flightData.getDpt();
						recommend_toTime = flightData.getArt();
						recommendFlag = 2;
					}
				}
			}
		}
		return cad;
	}
	/**
	 * Message 1 reruns getCabinList, which reorders response's cabins in place and sets their
	 * category names; other messages are ignored.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				getCabinList();
				break;

			default:
				break;
			}
			
		};
	};
	/**
	 * cad is the recommended cabin and cad2 is the one the user tapped. Confirming takes cad;
	 * cancelling keeps cad2 but records cad as the ignored offer.
	 */
	private void showRecommendDialog(final Cad cad,final Cad cad2){
		View view = LayoutInflater.from(this).inflate(R.layout.flight_recommend_cabin_dialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).show();
		dialog.setCanceledOnTouchOutside(true);
		TextView recommend_time = (TextView) view.findViewById(R.id.recommend_time);
		LinearLayout type3_layout = (LinearLayout) view.findViewById(R.id.type3_layout);
		LinearLayout type_layout = (LinearLayout) view.findViewById(R.id.type_layout);
		TextView tv_recommend = (TextView) view.findViewById(R.id.tv_recommend);
		TextView recommend_flightNo = (TextView) view.findViewById(R.id.recommend_flightNo);
		TextView fromTimes = (TextView) view.findViewById(R.id.recommend_fromTime);
		TextView toTimes = (TextView) view.findViewById(R.id.recommend_toTime);
		TextView recommend_price = (TextView) view.findViewById(R.id.recommend_price);
		TextView recommend_discount = (TextView) view.findViewById(R.id.recommend_discount);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button recommend_sure = (Button) view.findViewById(R.id.recommend_sure);
		Button recommend_cancel = (Button) view.findViewById(R.id.recommend_cancel);
		// The time line always shows the original departure, while flightNo may already be the
		// cheaper flight's number.
		setValueNoEmpty(recommend_time, fromTime);
		setValueNoEmpty(recommend_flightNo,flightNo);
		// Flag 1 shows the original flight's times and flag 2 the cheaper flight's. A "+" suffix
		// becomes "次日", so "01:10+1" is shown as "——01:10次日".
		if(recommendFlag==1){
			setValueNoEmpty(fromTimes,fromTime);
			toTimes.setText("——"+toTime);
			String[] tempstr = toTime.split("\\+");
			if(tempstr!=null&&tempstr.length>1){
				toTimes.setText("——"+tempstr[0]+"次日");
			}else{
				toTimes.setText("——"+toTime);
			}
		}else if(recommendFlag==2){
			setValueNoEmpty(fromTimes,recommend_formTime);
			String[] tempstr = recommend_toTime.split("\\+");
			if(tempstr!=null&&tempstr.length>1){
				toTimes.setText("——"+tempstr[0]+"次日");
			}else{
				toTimes.setText("——"+recommend_toTime);
			}
		}
		recommend_price.setText("¥"+FormatUtils.formatPrice(cad.getPri()));
		recommend_discount.setText(FormatUtils.contror_discount_show(cad.getDis())+" ("+cad.getCab()+")");
		// The title names the broken rule for types 1 to 3, with viii appended after ";". Type 3
		// leaves both layouts as the layout file sets them.
		if(DataCache.recommentType==1){
			tv_title.setText("违背航班最低价");
			type3_layout.setVisibility(View.GONE);
			type_layout.setVisibility(View.VISIBLE);
			tv_recommend.setText("本次航班有更低价舱位推荐：");
			//判断标题的文字
			tv_title.setText(tv_title.getText()+";"+viii);
		}else if(DataCache.recommentType==2){
			tv_title.setText("违背全天最低价");
			type3_layout.setVisibility(View.GONE);
			type_layout.setVisibility(View.VISIBLE);
			tv_recommend.setText("全天航班有更低价舱位推荐：");
			//判断标题的文字
			tv_title.setText(tv_title.getText()+";"+viii);
		}else if(DataCache.recommentType==3){
			setValueNoEmpty(tv_title,"违背前后"+String.valueOf(DataCache.HOUR)+"小时最低价");
			//判断标题的文字
			tv_title.setText(tv_title.getText()+";"+viii);
			
		}
		// The recommended cabin still passes the vii check, so it may open the violation dialog
		// next.
		recommend_sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				if(!"0000".equals(cad.getVii())){
					showWbDialog(cad);
				}else{
					sudmit(cad);
				}
			}
		});
		// The recommended cabin and its flight number are stored per leg. NO_CHOOSE is set and the
		// reason text is built. Example: type 3 with HOUR 2 and viii "X" gives "前后2小时最低价;X".
		recommend_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				cad.setFlns(flightNo);
				if (DataCache.types == 0) {
					DataCache.setCad(cad);
				}else{
					DataCache.setCads(cad);
				}
				NO_CHOOSE=true;
				if(DataCache.recommentType==1){
					viiForOrderEdit="航班最低价";
				}else if (DataCache.recommentType==2) {
					viiForOrderEdit="全天最低价";
				}else if (DataCache.recommentType==3) {
					viiForOrderEdit="前后"+DataCache.HOUR+"小时最低价";
				}
				//判断标题的文字
				if(StringUtils.isNotBlank(viii)){
					viiForOrderEdit=viiForOrderEdit+";"+viii;
				}
				Log.v("TAG", "替换前："+cad2.getVii());
				// Forces the second character of cad2's vii to "1", keeping the first character
				// and characters 2 and 3. So "0000" becomes "0100" and no longer passes as "0000";
				// anything past four characters is dropped.
				if(StringUtils.isNotBlank(cad2.getVii())&&cad2.getVii().length()>=4){
					String v1 = cad2.getVii().substring(0, 1);
					String v2 = "1";
					String v3 = cad2.getVii().substring(2, 4);
					cad2.setVii(v1+v2+v3);
				}
				Log.v("TAG", "替换后："+cad2.getVii());
				// Resetting the flag stops sudmit from swapping in the cheaper flight for the
				// cabin the user kept.
				recommendFlag = 0;
				sudmit(cad2);
			}
		});
		
	}
	/**
	 * Shows the cabin's violation note and flight number. viiForOrderEdit takes whatever text the
	 * note view ends up with.
	 */
	public void showWbDialog(final Cad cad){
		View view = LayoutInflater.from(this).inflate(R.layout.show_cabin_wb_dialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).show();
		dialog.setCanceledOnTouchOutside(true);
		TextView wbFlightno = (TextView) view.findViewById(R.id.wbFlightno);
		TextView travels_ = (TextView) view.findViewById(R.id.travels);
		Button wbSure = (Button) view.findViewById(R.id.wbSure);
		Button wbCancel = (Button) view.findViewById(R.id.wbCancel);
		setValueNoEmpty(travels_, cad.getVio());
		setValueNoEmpty(wbFlightno, flightNo);
		viiForOrderEdit = travels_.getText().toString();
		wbSure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// Confirming counts as a knowing violation, so sudmit stores the reason; cancel
				// only closes and stores nothing.
				NO_CHOOSE=true;
				sudmit(cad);
			}
		});
		wbCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		
	}
	/**
	 * onRequest builds the request and returns the value of queryMoreCabin; onSuccess receives the
	 * raw json.
	 */
	private void getData() {
		final RequestForJson requestForJson = new RequestForJson();
		WaitProgressDialog mgressDialog = new WaitProgressDialog(
				FlightCabinListActivity.this, true);
		mgressDialog
				.startNetWork(new RequestCallBackImpl() {

					@Override
					public String onSuccess(String json) {
						// A non-null response with status 0 and a cabin list fills the list. If
						// getCds() is empty, getCabinList returns null and setLists receives that
						// null. Otherwise the server's error text, if any, is shown.
						response = PraseJson.getPraseResponse(json,MoreCabinResponse.class, "res");
						if (response != null) {
							if (response.getSts() == 0&& response.getCds() != null) {
								lists = getCabinList();
								mAdapter.setLists(lists);
								mAdapter.notifyDataSetChanged();
							} else if (StringUtils.isNotBlank(response.getErm())) {
								showToast(response.getErm());
							}

						} else {
							showToast("服务器未响应");
						}
						// Request XML, raw json and a timestamp are appended to the log file
						// whatever the outcome, including the error cases.
						SimpleFileReadAndWrite.writeAppend("/VETRIP/FLIGHT_LOG.txt", request.toXML()+"\n");
						SimpleFileReadAndWrite.writeAppend("/VETRIP/FLIGHT_LOG.txt", json+"\n");
						SimpleFileReadAndWrite.writeAppend("/VETRIP/FLIGHT_LOG.txt", "時間："+DateFormat.getDateTimeInstance().format(new Date())+"-------------------------------------\n");
						return null;
					}

					@Override
					public String onRequest() {

						
						// Employee rank is sent only when it is non-blank and searchType is 0;
						// otherwise an empty rank is sent.
						if(StringUtils.isNotBlank(DataCache.getEmpLv())&& 0==DataCache.searchType){
							request.setEmployeesRank(DataCache.getEmpLv());
						}else{
							request.setEmployeesRank("");
						}
						
						// The return leg uses the return flight's number with HKEY; all other
						// cases use the outbound flight with QKEY.
						if(DataCache.getRangType()==1&&DataCache.getTypes()==1){
							request.setFlightNo(DataCache.getFlightDatas().getFln());
							request.setQkey(DataCache.HKEY);
						}else{
							request.setFlightNo(DataCache.getFlightData().getFln());
							request.setQkey(DataCache.QKEY);
						}
						
						if (StringUtils.isNotBlank(DataCache.getEmpId())) {
							request.setLoginUserId(DataCache.getEmpId());
						}
						String Xml = request.toXML();
						String url = requestForJson.queryMoreCabin(Xml);
						return url;
					}
				});
	}

	/**
	 * 重新排列舱位并按类型分组
	 */
	private List<MyGroupObject> getCabinList() {
		// Sorts by price, then moves zero-price cabins to the end, then no-seat cabins, so a cabin
		// that is both ends up last. Example: prices [0,500,0,700] become [500,700,0,0]. The i--
		// after each remove re-checks the element that shifted into slot i.
		if (!response.getCds().isEmpty()) {
			SortUtil.sortByCadPrice(response.getCds(),1);
			//将价格为0的飞机票排列在最后
			List<Cad> zeroPriceCads = new ArrayList<Cad>();
			for (int i = 0; i < response.getCds().size(); i++) {
				if(response.getCds().get(i).getPri()==0){
					zeroPriceCads.add(response.getCds().get(i));
					response.getCds().remove(i);
					i--;
				}
			}
			response.getCds().addAll(zeroPriceCads);
			//将可售座位为0的飞机票排列在最后
			List<Cad> noSeatCads = new ArrayList<Cad>();
			for (int i = 0; i < response.getCds().size(); i++) {
				if("0".equals(response.getCds().get(i).getSen())){
					noSeatCads.add(response.getCds().get(i));
					response.getCds().remove(i);
					i--;
				}
			}
			response.getCds().addAll(noSeatCads);
			List<MyGroupObject> lit = new ArrayList<MyGroupObject>();

			List<Cad> list0 = new ArrayList<Cad>();
			List<Cad> list2 = new ArrayList<Cad>();
			List<Cad> list3 = new ArrayList<Cad>();
			List<Cad> list4 = new ArrayList<Cad>();
			List<Cad> list5 = new ArrayList<Cad>();

			// prt "0", "2", "4" and "6" each get their own category name and list; any other prt,
			// null included, is labelled 经济.
			for (int i = 0; i < response.getCds().size(); i++) {
				if ("0".equals(response.getCds().get(i).getPrt())) {
					response.getCds().get(i).setCan("特惠");
					list0.add(response.getCds().get(i));
				} else if ("2".equals(response.getCds().get(i).getPrt())) {
					response.getCds().get(i).setCan("特价");
					list2.add(response.getCds().get(i));
				}  else if ("4".equals(response.getCds().get(i).getPrt())) {
					response.getCds().get(i).setCan("头等/商务");
					list4.add(response.getCds().get(i));
				} else if ("6".equals(response.getCds().get(i).getPrt())) {
					response.getCds().get(i).setCan("携程");
					list5.add(response.getCds().get(i));
				} else{
					response.getCds().get(i).setCan("经济");
					list3.add(response.getCds().get(i));
				}
			}

			// Groups are added in the order prt 0, 2, 6, other, 4. In each group the first cabin
			// is the header and the rest are children; a type with no cabins gets no group.
			if (!list0.isEmpty()) {
				Cad cad = list0.get(0);
				list0.remove(0);
				MyGroupObject cabin = new MyGroupObject(cad, list0);
				lit.add(cabin);
			}

			 if (!list2.isEmpty()) {
				Cad cad = list2.get(0);
				list2.remove(0);
				MyGroupObject cabin = new MyGroupObject(cad, list2);
				lit.add(cabin);
			}
			if (!list5.isEmpty()) {
				Cad cad = list5.get(0);
				list5.remove(0);
				MyGroupObject cabin = new MyGroupObject(cad, list5);
				lit.add(cabin);
			}
			if (!list3.isEmpty()) {
				Cad cad = list3.get(0);
				list3.remove(0);
				MyGroupObject cabin = new MyGroupObject(cad, list3);
				lit.add(cabin);
			}
			if (!list4.isEmpty()) {
				Cad cad = list4.get(0);
				list4.remove(0);
				MyGroupObject cabin = new MyGroupObject(cad, list4);
				lit.add(cabin);
			}
			return lit;
		}
		return null;
		
	}
}
