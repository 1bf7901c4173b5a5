/*
 * Feeds the flight search results list, where each FlightData row shows its flight number, times,
 * airports, airline name and logo, on-time rate, seat count, and the fare from its cabin data
 * (getCad), including an insurance add-on and a reward or discount label. A click checks that the
 * flight leaves more than an hour from now. It then stores the flight in DataCache as the one-way,
 * outbound or return choice according to DataCache.rangType and DataCache.types, rejects return
 * legs whose airports or timing do not pair with the outbound, and opens FlightCabinListActivity.
 * The three-argument setList filters rows by airline and departure period and returns how many
 * remain. Airport and airline names come from FlightCityDao lookups made on every bind.
 */
package cn.fenritor.vip.flight.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.common.entity.AirPort;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.entity.FlightLogoInfo;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.bean.FlightSearchResponse;
import cn.fenritor.vip.flight.bean.FlightSearchResponse.FlightData;
import cn.fenritor.vip.flight.bean.InsuranceResponse;
import cn.fenritor.vip.flight.ui.FlightCabinListActivity;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

@SuppressLint("NewApi")
public class FlightListAdapter extends BaseAdapter {
	/**
	 * Scratch slot reused for the departure and arrival airport lookups in getView; it carries
	 * nothing between rows.
	 */
	AirPort							port;
	LayoutInflater					mInflater;
	List<FlightData>				list;
	/**
	 * Overwritten with the current row's cabin data at the start of each getView, so it only
	 * reflects the row bound last.
	 */
	FlightSearchResponse.Cad		cad;
	Context context;
	public void setList(List<FlightData> list) {
		// Swaps the backing list only; it returns nothing and does not call notifyDataSetChanged
		// here.
		this.list = list;
	}
	
	public FlightListAdapter(Context context, List<FlightData> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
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
		final FlightData data = (FlightData) getItem(position);
		cad = data.getCad();
		ViewHolder h = null;
		if (convertView == null) {
			h = new ViewHolder();
			convertView = mInflater.inflate(R.layout.flight_list_item, null);
			h.flight_tg_info = (TextView) convertView.findViewById(R.id.flight_tg_info);
			h.flight_list_breach = (TextView) convertView.findViewById(R.id.flight_list_breach);
			h.flightno = (TextView) convertView.findViewById(R.id.flightno);
			h.flighttype = (TextView) convertView.findViewById(R.id.flighttype);
			h.flight_list_item_flirate = (TextView) convertView.findViewById(R.id.flight_list_item_flirate);
			h.from_airport = (TextView) convertView.findViewById(R.id.from_airport);
			h.to_airport = (TextView) convertView.findViewById(R.id.to_airport);
			h.from_time = (TextView) convertView.findViewById(R.id.from_time);
			h.to_time = (TextView) convertView.findViewById(R.id.to_time);
			h.price = (TextView) convertView.findViewById(R.id.price);
			h.ticketStasus = (TextView) convertView.findViewById(R.id.ticketStasus);
			h.flight_cabin = (TextView) convertView.findViewById(R.id.flight_cabin);
			h.air_logo = (ImageView) convertView.findViewById(R.id.air_logo);
			h.stopOver = (TextView) convertView.findViewById(R.id.stopOver);
			h.flight_dis=(TextView) convertView.findViewById(R.id.flight_dis);
			h.hkgsname = (TextView) convertView.findViewById(R.id.hkgsname);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		// The stop marker shows only when getStp is "1"; any other value, null included, hides it,
		// which also resets recycled rows.
		if("1".equals(data.getStp())){
			h.stopOver.setVisibility(View.VISIBLE);
		}else{
			h.stopOver.setVisibility(View.GONE);
		}
		if(StringUtils.isNotBlank(data.getZdl()+"")){
			// The rate is scaled to a whole percent: 0.873 becomes 87.3, rounds to 87 and reads
			// 准点率:87%.
			double zdl = Arith.round(data.getZdl()*100, 0);
			h.flight_list_item_flirate.setText("准点率:"+((int)zdl)+"%");
		}
		h.flightno.setText(data.getFln());
		if (StringUtils.isNotBlank(data.getFlm())) {
			h.flighttype.setText("(" + data.getFlm() + ")");
		}
		FlightComms.setValueNoEmpty(h.flight_tg_info, cad.getNsp());
		h.from_time.setText(data.getDpt());
		if (StringUtils.isNotBlank(data.getArt())) {
			// Arrival time may carry a day suffix after '+': "01:20+1" splits into "01:20" and "1"
			// and shows as 01:20次日, while "23:10" shows unchanged.
			String[] tempstr = data.getArt().split("\\+");
			if (tempstr == null || tempstr.length <= 1) {
				h.to_time.setText(tempstr[0]);
			} else {
				h.to_time.setText(tempstr[0] + "次日");
			}
		}
		// The breach marker is hidden only for the code "0000"; every other getVii value, null
		// included, shows it.
		if ("0000".equals(cad.getVii())) {
			h.flight_list_breach.setVisibility(View.GONE);
		} else {
			h.flight_list_breach.setVisibility(View.VISIBLE);
		}
		String bx="";
		// Insurance is priced only when checkIns returns a positive value and the fare is
		// positive. The amount is the first cached insurance entry's getIna, parsed as a double,
		// times that value: "20" and 2 give 40, shown after the fare as ¥fare+40 through
		// formatPrice. bx then tags the cabin or discount text with +保险.
		if(FlightComms.checkIns(cad)>0 && cad.getPri()>0){
			double dou=Arith.mul((Double.parseDouble(((InsuranceResponse.InsuranceInfo) DataCache.getInsuranceInfos().get(0)).getIna())), FlightComms.checkIns(cad));
			 h.price.setText("¥" + FormatUtils.formatPrice(cad.getPri())+"+"+FormatUtils.formatPrice(dou));
			 bx= "+保险";
		}else{
			h.price.setText("¥" + FormatUtils.formatPrice(cad.getPri()));
		}
		// With a positive reward amount and DataCache.priType "1", the row shows the saving
		// instead of the cabin class and clears the discount text; otherwise it shows the cabin
		// type and the discount.
		if(cad.getRwm()>0.0&&"1".equals(DataCache.priType)){
			h.flight_cabin.setText("优惠¥"+FormatUtils.formatPrice(cad.getRwm())+bx);
			
			h.flight_dis.setText("");
		}else{
			h.flight_cabin.setText(FlightComms.getCabinType(cad.getCat()));
			String zk=FormatUtils.contror_discount_show(cad.getDis());
			h.flight_dis.setText(zk+bx);
		}
		if(StringUtils.isNotBlank(cad.getSen())){
			// A seat value of "0" gets a distinct text colour before getSeatNum formats the count;
			// a blank getSen leaves the field untouched.
			if("0".equals(cad.getSen())){
				h.ticketStasus.setTextColor(0xffe67065);
			}
			h.ticketStasus.setText(FormatUtils.getSeatNum(cad.getSen()));//余票
		}
		if (StringUtils.isNotBlank(data.getAiw())) {
			// The logo resource is looked up by "air_line_" plus the first two characters of
			// getAiw, so getAiw needs at least two characters; a result of 0 clears the image.
			int fileName = CommonUtil.getResourceName("air_line_" + data.getAiw().substring(0, 2));
			if (fileName != 0) {
				h.bitmap = BitmapFactory.decodeResource(context.getResources(), fileName);
				h.air_logo.setImageBitmap(h.bitmap);
			}else{
				h.air_logo.setImageBitmap(null);
			}
		}
		//航空公司
		FlightLogoInfo info = new FlightLogoInfo();
		// The airline name is the first match for getAiw; with no match the name text is left as
		// it was.
		List<FlightLogoInfo> infoList = FlightCityDao.queryLogoInfo(data.getAiw());
		if (infoList.size() > 0) {
			info = infoList.get(0);
			h.hkgsname.setText(info.getName());
		}
		//出发机场
		if (FlightCityDao.queryAirport(data.getDpc()).size() > 0) {
			port = new AirPort();
			port = (AirPort) FlightCityDao.queryAirport(data.getDpc()).get(0);
			h.from_airport.setText(port.getName() +data.getDtm());
		}
		//到达机场
		if (FlightCityDao.queryAirport(data.getArc()).size() > 0) {
			port = new AirPort();
			if (FlightCityDao.queryAirport(data.getArc()) != null) {
				port = (AirPort) FlightCityDao.queryAirport(data.getArc()).get(0);
				h.to_airport.setText(port.getName() +data.getAtm());
			}
		}
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//起飞时间
				String s=data.getDpd()+" "+data.getDpt()+":00";
				
				// The departure moment is getDpd, a space, then getDpt with seconds appended, so
				// "10:30" becomes "10:30:00" after the date.
				Date d=VeDate.strToDateLong(s);
				Calendar c = Calendar.getInstance();
				c.setTime(d);
				//当前时间
				Calendar c2 = Calendar.getInstance();
				// Selection needs more than 3600000 ms, one hour, before departure: for a 10:30
				// flight, a tap at 09:20 (70 minutes) goes on, while a tap at 09:40 (50 minutes)
				// shows the dialog.
				if(c.getTimeInMillis() - c2.getTimeInMillis()>3600000){
					// rangType 0 stores a single choice; with rangType 1, types 0 stores the
					// outbound leg and types 1 the return leg.
					if (DataCache.rangType == 0) {
						DataCache.setFlightData(data);
					} else if (DataCache.rangType == 1) {
						if (DataCache.types == 0) {
							DataCache.setFlightData(data);
						} else if (DataCache.types == 1) {
							DataCache.setFlightDatas(data);
							// The return leg is stored first so checkRoundFlight can compare it
							// with the cached outbound; on a mismatch it is cleared again so no
							// unpaired return stays cached.
							if (!checkRoundFlight(DataCache.getFlightData(), DataCache.getFlightDatas())) {
								DataCache.setFlightDatas(null);
								FlightComms.showDialog("您选择的去程和返程不能组合成往返订单，请选择与去程机场相同的航班", context,null);
								return;
							} else {
								// The two-hour gap is checked only for legs on the same date whose
								// outbound arrival has no "+1" suffix, by testing whether
								// FlightComms.getMinutes on the return departure and the outbound
								// arrival is under 120.
								if (DataCache.getFlightData().getDpd().equals(DataCache.getFlightDatas().getDpd())&&  !DataCache.getFlightData().getArt().contains("+1")&& FlightComms.getMinutes(DataCache.getFlightDatas().getDpt(),DataCache.getFlightData().getArt()) < 120) {
									FlightComms.showDialog("您选择的回程出发时间过于接近去程到达时间，建议您选择回程出发时间晚于去程到达时间2小时的航班",context,null);
									return;
								}
							}
						}
					}
					// Only the departure time, arrival time and flight number go in the intent;
					// the chosen flight itself is in DataCache.
					Intent intent = new Intent(context, FlightCabinListActivity.class);
					intent.putExtra("fromTime", data.getDpt());
					intent.putExtra("toTime", data.getArt());
					intent.putExtra("flightNo", data.getFln());
					context.startActivity(intent);
				}else{
					FlightComms.showDialog("您选择的航班即将起飞或已经起飞，请您选择其他航班。", context,null);
				}
				
			}
		});
		return convertView;
	}
	
	/**
	 * Besides the row's views, also keeps the decoded logo bitmap.
	 */
	class ViewHolder {
		Bitmap		bitmap;
		TextView	flight_tg_info;
		TextView	flight_list_breach;	//违规
		TextView	flightno;		//航班
		TextView	flighttype;		//机型
		TextView	flight_list_item_flirate;//准点率
		TextView	from_airport;	//起飞机场
		TextView	to_airport;		//到达机场
		TextView	from_time;		//起飞时间
		TextView	to_time;		//到达时间
		TextView	price;			//价格
		TextView	ticketStasus;	//余票
		TextView	flight_cabin;	//舱位
		TextView	flight_dis;//舱位 折扣
		TextView	stopOver;
		ImageView	air_logo;
		TextView hkgsname;//航空公司名字
	}
	
	//按航空公司和起飞时段筛选，返回剩余航班数
	public int setList(List<FlightData> listTg, String airlineList, String timerange) {
		if(listTg != null){
			list = new ArrayList<FlightData>(listTg);
		}
		// A set, so a flight dropped by both the airline and time rules is queued once; removeAll
		// then drops every matching element.
		Set<FlightData> delList = new HashSet<FlightData>();
		for (FlightData flightData : list) {
			// The airline filter is a substring test: a flight is kept when its getAiw code occurs
			// anywhere in airlineList.
			if (!("".equals(airlineList)) && airlineList.indexOf(flightData.getAiw()) == -1 ) {	//航空公司
				delList.add(flightData);
			}
			System.err.println(timerange);
			if ((!"".equals(timerange))) {	// 起飞时间
				// Codes 1 to 4 choose a period by comparing getDpt with its bounds through
				// VeDate.getTwoHourD; any other code keeps all flights.
				if ("1".equals(timerange)) {	//0-12
					if(VeDate.getTwoHourD("12:00", flightData.getDpt())==0){
						delList.add(flightData);
					}
				} else if ("2".equals(timerange)) {	//12-14
					if (VeDate.getTwoHourD("14:00", flightData.getDpt())==0 
							|| VeDate.getTwoHourD("12:00", flightData.getDpt())>0) {
						delList.add(flightData);
					}
				} else if ("3".equals(timerange)) {	//14-18
					if (VeDate.getTwoHourD("18:00", flightData.getDpt())==0 
							|| VeDate.getTwoHourD("14:00", flightData.getDpt())>0) {
						delList.add(flightData);
					}
				} else if ("4".equals(timerange)) {	//18-24
					if (VeDate.getTwoHourD("24:00", flightData.getDpt())==0 
							|| VeDate.getTwoHourD("18:00", flightData.getDpt())>0) {
						delList.add(flightData);
					}
				}
			}
		}
		list.removeAll(delList);
		return list.size();
	}
	
	/**
	 * Round-trip pairing: the outbound's departure code must equal the return's arrival code and
	 * the other way round; if either leg is missing, the pair is accepted.
	 */
	private boolean checkRoundFlight(FlightData f1, FlightData f2) {
		if (f1 == null || f2 == null) {
			return true;
		}
		return f1.getDpc().equals(f2.getArc()) && f1.getArc().equals(f2.getDpc()) ? true: false;
	}
	
}
