/*
 * Shows a flight's seat map from a JSON reply passed in the intent, lets the user pick one free
 * seat, and submits a check-in for it. onCreate wires the views in initView and then calls
 * initData, which parses the "seatResult" extra. A "0" status fills the header and builds three
 * grids through initSeatView, any other status shows the reply's error text as a link, and a blank
 * extra falls back to doFalse. Tapping a seat stores its number in strZwh, which the top-bar
 * submit button needs before checkIn sends a full or quick check-in request and opens
 * CheckInSuccessActivity with the outcome.
 */
package cn.fenritor.vip.checkin.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.vip.checkin.entiy.CheckInUtils;
import cn.fenritor.vip.checkin.request.CheckInRequest;
import cn.fenritor.vip.checkin.request.QuickCheckInRequest;
import cn.fenritor.vip.checkin.response.CheckInResponse;
import cn.fenritor.vip.checkin.response.CheckInSelectSeatResponse;
import cn.fenritor.vip.checkin.response.CheckInSelectSeatResponse.ColList;
import cn.fenritor.vip.checkin.response.CheckInSelectSeatResponse.ColList.Seats;
import cn.fenritor.vip.checkin.view.DefinHorizontalScrollView;
import cn.fenritor.vip.checkin.view.DefineScrollView;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CheckInSelectSeatActivity extends BaseAcitivty {
	private TextView hk_name,plane_xh,text_psname,text_zxh;
	private GridView gridView,gridView_num,gridView_left;
	/**
	 * Number of seat columns, taken as the header row's cell count minus its leading cell, which
	 * sits above the row labels.
	 */
	private int column;
	private int columnWidthDp=42;
	private int columnHeightDp=30;
	/**
	 * Column width in pixels, from columnWidthDp through ScreenUtils.dip2px; the seat grid and the
	 * column-number grid share it so their cells line up.
	 */
	private int columnWidth;
	private GvAdapter gvAdapter;
	/**
	 * seatsList holds the seat cells of every row after the header, row by row, without each row's
	 * first cell; listLeft holds those first cells as row labels.
	 */
	private ArrayList<Seats> seatsList,listLeft; 
	private DefinHorizontalScrollView hScrollView,defineSc;
    private TopView topView;
    
	private String flightNo;
	
	private String ticketNo;
	
	private String requestId;//快速值机 用这个

	private RequestForJson requestData;
	
	private String result;
	
	private CheckInSelectSeatResponse checkInSelectSeatResponse;
	
	/**
	 * Seat number the user has chosen, or null while none is selected; checkIn is reached only
	 * when it is non-null.
	 */
	private String strZwh=null;
   /**
    * Flight number from the intent, used by doFalse to find the airline when no seat data arrived.
    */
   private  String ftNo;//转集中航班号
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_selectseat_layout);
		initView();
		initData();
		
	}

	private void initData() {
		Bundle bundle=getIntent().getExtras();
		result=bundle.getString("seatResult");
		ftNo =bundle.getString("ftNo");
		// A blank or missing "seatResult" skips parsing and goes to doFalse with ftNo.
		if(StringUtils.isNotBlank(result)){
			checkInSelectSeatResponse=PraseUtils.parseJson(result, CheckInSelectSeatResponse.class,"Res");
			//数据缺失情况下的处理
			if(checkInSelectSeatResponse.getSts().equals("0")){
				hk_name.setText(CommonUtil.getAirCompanyName(checkInSelectSeatResponse.getfInfo().getAirw()));
				plane_xh.setText(checkInSelectSeatResponse.getfInfo().getFtNo());
				text_psname.setText(checkInSelectSeatResponse.getfInfo().getPasg());
				flightNo=checkInSelectSeatResponse.getfInfo().getFtNo();
				ticketNo=checkInSelectSeatResponse.getfInfo().getTkNo();
				// requestId is what the quick check-in request sends to identify this session.
				requestId=checkInSelectSeatResponse.getRqId();
				initSeatView();
			}else {
				((TextView)findViewById(R.id.checkSeat_bottom)).setVisibility(View.GONE);
        		TextView text_content=(TextView)findViewById(R.id.text_hkgs);
        		text_content.setVisibility(View.VISIBLE);
        		String str=checkInSelectSeatResponse.getErMg();
        		SpannableString ss = new SpannableString(str); 
        		// Characters from index 10 to the end are coloured and underlined to mark the
        		// link; a tap anywhere on the TextView opens the reply's cUrlMc with a view
        		// intent.
        		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2A00FF")), 10, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        		ss.setSpan(new UnderlineSpan(), 10, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        		text_content.setText(ss);
        		text_content.setOnClickListener(new OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					Intent intent = new Intent("android.intent.action.VIEW");
    				    intent.setData(Uri.parse(checkInSelectSeatResponse.getcUrlMc()));
    				    startActivity(intent);			
    				}
    			});
			}
		}else{
			doFalse(ftNo);
		}
	}
	private void doFalse(String filghtNo) {
		((TextView)findViewById(R.id.checkSeat_bottom)).setVisibility(View.GONE);
		TextView text_content=(TextView)findViewById(R.id.text_hkgs);
		text_content.setVisibility(View.VISIBLE);
		// The airline code is the first two characters of the flight number once every "*" is
		// removed, e.g. "*CA1234" gives "CA"; it picks both the link URL and its label from
		// CheckInUtils.
		final String url=CheckInUtils.getHkgsUrl(filghtNo.replace("*", "").substring(0,2));
		final String strHkgs=CheckInUtils.getHkgsStr(filghtNo.replace("*", "").substring(0,2));
		String str="由于网络通讯不顺畅，请"+strHkgs;
		SpannableString ss = new SpannableString(str); 
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2A00FF")), 10, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		ss.setSpan(new UnderlineSpan(), 10, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text_content.setText(ss);
		text_content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("android.intent.action.VIEW");
			    intent.setData(Uri.parse(url));
			    startActivity(intent);			
			}
		});
	}
	private void initView() {
		
		requestData=new RequestForJson();
		
		String start_name=getIntent().getExtras().getString("start_name");
		String end_name=getIntent().getExtras().getString("end_name");
		
		hk_name=(TextView) findViewById(R.id.hk_name);
		plane_xh=(TextView) findViewById(R.id.plane_xh);
		text_psname=(TextView) findViewById(R.id.text_psname);
		text_zxh=(TextView) findViewById(R.id.text_zxh);
		TextView plane_cfrq=(TextView) findViewById(R.id.plane_cfrq);
		plane_cfrq.setText(CommonUtil.getHotelDate(getIntent().getExtras().getString("plane_cfrq"), false));
		hScrollView=(DefinHorizontalScrollView) findViewById(R.id.hScrollView);
		defineSc=(DefinHorizontalScrollView) findViewById(R.id.defineSc);
	
		// Each horizontal scroll view is handed the other through setView, and the two vertical
		// ones likewise, so the header and row-label grids are linked both ways to the seat grid's
		// scrolling.
		defineSc.setView(hScrollView);
		hScrollView.setView(defineSc);
		
		DefineScrollView scroll_one=(DefineScrollView) findViewById(R.id.scroll_one);
		DefineScrollView scroll_two=(DefineScrollView) findViewById(R.id.scroll_two);
		scroll_two.setView(scroll_one);
		scroll_one.setView(scroll_two);
		
		topView=(TopView) findViewById(R.id.topView);
		topView.setRighttext("提交");
		topView.setTitleTextSize(14);
		topView.setTitle(start_name+"→"+end_name);
		topView.setDobutton(new TopView.Dobutton() {
			@Override
			public void execute() {
				// Submit goes ahead only once a seat is chosen; otherwise a toast asks the user to
				// pick one.
				if(strZwh!=null){
					checkIn();
				}else{
					 Toast.makeText(CheckInSelectSeatActivity.this, "请选择座位号", 3000).show();
				}
			}
		});
	}
    /**
     * Row 0 of colList is the header of column labels and cell 0 of each row is its row label.
     * Example: 9 header cells and 21 rows give column 8, a seat grid 8*dip2px(42) wide and
     * 21*dip2px(40) high.
     */
    private void initSeatView() {
    	List<ColList> list=checkInSelectSeatResponse.getColList();
    	seatsList=createList(list);
    	column=list.get(0).getSeats().size()-1;
		columnWidth=ScreenUtils.dip2px(this, columnWidthDp);
		gridView=(GridView) findViewById(R.id.gridView);
		gridView.setColumnWidth(columnWidth);
		gridView.setNumColumns(column);
		LinearLayout.LayoutParams linearParams1= (LinearLayout.LayoutParams)  gridView.getLayoutParams(); 
		linearParams1.width=column*columnWidth;
		// Height uses list.size(), which counts the header row too, and gives each 30dp row 10dp
		// extra.
		linearParams1.height=list.size()*ScreenUtils.dip2px(this, columnHeightDp+10);

		gridView.setLayoutParams(linearParams1);
		
		gvAdapter=new GvAdapter(seatsList,1);
		gridView.setAdapter(gvAdapter);
		gridView.setOnItemClickListener(new onItemSelectListener(seatsList));

		gridView_num=(GridView) findViewById(R.id.gridView_num);
		gridView_num.setColumnWidth(columnWidth);
		gridView_num.setNumColumns(column);
		LinearLayout.LayoutParams linearParams2= (LinearLayout.LayoutParams)  gridView_num.getLayoutParams(); 
		linearParams2.width=column*columnWidth;
		linearParams2.height=ScreenUtils.dip2px(this, columnHeightDp);
		gridView_num.setLayoutParams(linearParams2);
		List<Seats> listNum=list.get(0).getSeats();
		// Dropping the header's first cell leaves exactly one label per seat column; this changes
		// the list held in the parsed response.
		listNum.remove(0);
		gridView_num.setAdapter(new GvAdapter(listNum,2));
		
		gridView_left=(GridView) findViewById(R.id.gridView_left);
		gridView_left.setNumColumns(1);
		LinearLayout.LayoutParams linearParams3= (LinearLayout.LayoutParams)  gridView_left.getLayoutParams(); 
		linearParams3.width=ScreenUtils.dip2px(this, 20.0F);
		linearParams3.height=list.size()*ScreenUtils.dip2px(this, columnHeightDp+10);
		gridView_left.setLayoutParams(linearParams3);
		// Mode 3 builds the one-column row-label grid, fixed at 20dp wide and as tall as the seat
		// grid.
		gridView_left.setAdapter(new GvAdapter(listLeft,3));
		
		// With more than 8 columns the checkSeat_right view is shown.
		if(column>8){
			((TextView)findViewById(R.id.checkSeat_right)).setVisibility(View.VISIBLE);
		}
		
	}
	/**
	 * Skips index 0 (the header row); in each later row, cell 0 goes to listLeft, rebuilt on every
	 * call, and the rest to the returned list. Example: rows [L1,a,b] and [L2,c,d] after the
	 * header give [a,b,c,d] and listLeft [L1,L2].
	 */
	private ArrayList<Seats> createList(List<ColList> colList) {
		ArrayList<Seats> list=new ArrayList<Seats>();
		listLeft=new ArrayList<Seats>();
		for (int i = 1;i<colList.size();i++) {
			ColList co=colList.get(i);
			List<Seats> listSeat=co.getSeats();
			for (int j = 0; j < listSeat.size(); j++) {
				if(j!=0){
				list.add(listSeat.get(j));
				}else{
				listLeft.add(listSeat.get(j));
				}
			}
		}
		return list;
	}
	/**
	 * Positions index straight into seatsList because the seat grid's adapter is built on the same
	 * list.
	 */
	class onItemSelectListener implements AdapterView.OnItemClickListener {
         List<Seats> list;
         /**
          * Last selectable view tapped; it is reset when a different one is tapped, so at most one
          * seat stays highlighted.
          */
         View oldView=null;
        public onItemSelectListener(ArrayList<Seats> seatsList) {
			this.list=seatsList;
		}
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int postion, long id) { 
        	Seats seat=list.get(postion);
        	// Only cells of type "1" with status "1" react, the same cells the adapter draws as
        	// seat_canselect.
        	if(seat.getStTyp().equals("1")&&seat.getStStas().equals("1")){
        		// The view's Boolean tag records whether it is selected (GvAdapter sets it false);
        		// tapping a selected seat deselects it and clears strZwh.
        		if((Boolean)view.getTag()){
        			view.setBackgroundResource(R.drawable.seat_canselect);
        			view.setTag(false);
        			strZwh=null;
        			text_zxh.setText("");
        		}else {
        			view.setBackgroundResource(R.drawable.seat_isselect);
        			view.setTag(true);
        			strZwh=seat.getStNo();
        			text_zxh.setText("您选的座位号为:"+strZwh);
        		}
        	if(oldView!=null){
        		if (oldView != view) {
        			oldView.setBackgroundResource(R.drawable.seat_canselect);
        			oldView.setTag(false);
        			}}
        	oldView=view;
        	}
        }
	}
	/**
	 * Mode i picks the grid: 1 for seats, 2 for the column-number row, 3 for row labels. getView
	 * builds a new TextView on every call.
	 */
	class GvAdapter extends BaseAdapter {  
		Context context=CheckInSelectSeatActivity.this;
		List<Seats> list;
		int postionNew=-1;
		int postionOld=-2;
		int i=-1;
		public GvAdapter(List<Seats> seatsList,int i) {
			this.list=seatsList;
			this.i=i;
		}	
		public void changeState(int postion){
			postionNew=postion;
		}
		@Override
		public int getCount() {
			return list.size();
		}

		

		@Override
		public Object getItem(int position) {

			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Seats seat=list.get(position);
			TextView text=new TextView(context);
			text.setGravity(Gravity.CENTER);
			text.setWidth(ScreenUtils.dip2px(context, columnHeightDp));
			text.setHeight(ScreenUtils.dip2px(context, columnHeightDp));
		                // Type "0" shows its number as a label, "1" is a seat drawn by status ("0"
		                // seat_unselect, else seat_canselect), "k" shows "过" only in mode 2, and
		                // "e", "2", other types or a null type leave the cell blank.
		                if(seat.getStTyp()!=null){
		                	if(seat.getStTyp().equals("0")){
		                		text.setText(seat.getStNo());
		                	}else if(seat.getStTyp().equals("1")){
		                		if(seat.getStStas().equals("0")){
		                			text.setBackgroundResource(R.drawable.seat_unselect);
		                		}else{
		                			text.setBackgroundResource(R.drawable.seat_canselect);
		                		}
		                	}else if(seat.getStTyp().equals("2")){
		                		
		                	}else if(seat.getStTyp().equals("k")){
		                		if(i==2){//列号行
		                		text.setText("过");
		                		}else{
		                		text.setText("");
		                	}}else if(seat.getStTyp().equals("e")){
		                		text.setText("");
		                	}
                    }
			// The false tag is read by onItemSelectListener as "not selected".
			text.setTag(false);
			return text;
		}
	}
	private void checkIn() {
		new WaitProgressDialog(this).startNetWork(new RequestCallBackImpl() {
			@Override
			public String onRequest() {
				String strJson;
				// The static IF_SYSTEM_ORDER flag picks a full check-in carrying member, order and
				// version; otherwise a quick check-in sends only requestId, flight, ticket and
				// seat. Both send XML through requestData.
				if(CheckInSelectRangeActivity.IF_SYSTEM_ORDER){
					CheckInRequest	checkInRequest=new CheckInRequest();
					checkInRequest.setMemberId(CheckInSelectRangeActivity.memberId);
					checkInRequest.setOrderNo(CheckInSelectRangeActivity.orderNo);
					checkInRequest.setVersion(checkInSelectSeatResponse.getfInfo().getVersion());
					checkInRequest.setRequestId(checkInSelectSeatResponse.getRqId());
					checkInRequest.setFlightNo(flightNo);
					checkInRequest.setTicketNo(ticketNo);
					checkInRequest.setSeatCode(strZwh);
					strJson=requestData.checkIn(checkInRequest.toXML());
				}else{
					QuickCheckInRequest qciq=new QuickCheckInRequest();
					qciq.setRequestId(requestId);
					qciq.setFlightNo(flightNo);
					qciq.setTicketNo(ticketNo);
					qciq.setSeatCode(strZwh);
					strJson=requestData.quickCheckIn(qciq.toXML());
				}
				return strJson;
			}
			
			@Override
			public String onSuccess(String strJson) {
				
				CheckInResponse checkInResponse;
				// A blank reply or one that parses to null does nothing; any parsed reply opens
				// CheckInSuccessActivity, with ifSc "true" for status "0" and "false" with an
				// error toast otherwise.
				if(StringUtils.isNotBlank(strJson)){
					checkInResponse=PraseUtils.parseJson(strJson, CheckInResponse.class, "Res");
					if(checkInResponse!=null){
						Intent intent=new Intent();
						intent.putExtra("ftno",flightNo);
						if(checkInResponse.getSts().equals("0")){
							intent.putExtra("ifSc", "true");
							intent.putExtra("Pasg",checkInResponse.getcOrd().getPasg());
							intent.putExtra("StNo", checkInResponse.getcOrd().getStNo());
							// These statics are set before startActivity because the success
							// screen reads orderId and IntifCanPdf in doSuccess.
							CheckInSuccessActivity.orderId=checkInResponse.getcOrd().getcOrN();
							CheckInSuccessActivity.IntifCanPdf=checkInResponse.getcOrd().getInst();
						}else{
							intent.putExtra("ifSc", "false");
							Toast.makeText(CheckInSelectSeatActivity.this, checkInResponse.getErMg(), 3000).show();
						}
						intent.setClass(CheckInSelectSeatActivity.this,CheckInSuccessActivity.class);
						startActivity(intent);	
					}
				}
				return null;
			}

		});
		
		}
}
