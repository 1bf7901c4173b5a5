/*
 * Lets the user pick passengers and one flight segment of an existing order to rebook, and then
 * opens a flight search for the new date. The order data arrives as a FlightEndorseInfoResponse in
 * the launching intent. It is rendered as passenger rows and segment rows. Toggling a passenger
 * recomputes which segments those passengers may not change (getHd) and redraws the segment rows
 * through initHd. On confirm, check validates the selections, and toList stores the chosen
 * passengers and segment in DataCache before starting FlightListActivity in endorse mode.
 */
package cn.fenritor.vip.flight.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.common.entity.AirPort;
import cn.fenritor.common.entity.FlightLogoInfo;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DialogUtils;
import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.entity.Citys;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.bean.FlightEndorseContrast;
import cn.fenritor.vip.flight.bean.FlightEndorseContrast.FlightHD;
import cn.fenritor.vip.flight.bean.FlightEndorseContrast.Peoples;
import cn.fenritor.vip.flight.bean.FlightEndorseInfoResponse;
import cn.fenritor.vip.flight.bean.FlightEndorseInfoResponse.Ikt;
import cn.fenritor.vip.flight.bean.FlightEndorseInfoResponse.Sen;
import cn.fenritor.vip.flight.bean.Gef;
import cn.fenritor.vip.flight.request.FlightSearchRequest;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.contrary.ContraryReasonActivity;
import cn.fenritor.vip.ui.contrary.response.Rea;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The selection state lives in passengerId, flgihtid and canChange. initHd rebuilds every segment
 * row from scratch on each change, and the listeners only call back into it.
 */
public class FlightEndorseActivity extends BaseAcitivty implements OnClickListener{

	private LinearLayout hd_layout;
	private LinearLayout passenger_layout;
	LayoutInflater inflater;
	FlightEndorseInfoResponse response;
	private TextView tv_reason;
	private TextView tv_fromDate;
	private TextView sure;
	private TextView cancel;
	private LinearLayout reason_layout;
	/**
	 * Order number taken from the intent extras and copied into the FlightEndorseContrast built by
	 * toList.
	 */
	private String orderId;
	/**
	 * Reason returned by ContraryReasonActivity (request 553). It stays null until one is chosen,
	 * and toList then leaves the refund reason unset.
	 */
	Rea rea;
	RelativeLayout selectDate1;
	/**
	 * Departure date for the new search. It starts as the value of VeDate.getStringDateShort and
	 * is replaced by the calendar result for request 102.
	 */
	private String date1;
	boolean isSingel = false;
	private TextView tv_rule;
	/**
	 * Ids (getVel) of the selected segments. Because initHd clears this and re-adds only the row
	 * matching its no argument, it holds at most one id.
	 */
	private List<String> flgihtid = new ArrayList<String>();
	/**
	 * Sed ids of the checked passengers, in the order they were checked.
	 */
	private List<String> passengerId = new ArrayList<String>();
	/**
	 * Measured height of a segment info block, captured once by a pre-draw listener. It sizes the
	 * "can't choose" overlay, so it is 0 until the first layout pass.
	 */
	int height = 0;
	/**
	 * Number of segments still changeable for the checked passengers, computed as total segments
	 * minus the blocked ones; check rejects confirmation when it is 0 or less.
	 */
	int canChange = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_endorse_layout);
		initView();

	}
	

	/**
	 * Registers this screen with FlightActivityManger, binds views and click handlers, and renders
	 * the lists from the intent's response.
	 */
	private void initView() {
		FlightActivityManger.getInstance().addActivity(this);
		reason_layout = (LinearLayout) findViewById(R.id.reason_layout);
		selectDate1 = (RelativeLayout) findViewById(R.id.selectDate1);
		passenger_layout = (LinearLayout) findViewById(R.id.passenger_layout);
		hd_layout = (LinearLayout) findViewById(R.id.hd_layout);
		tv_reason = (TextView) findViewById(R.id.tv_reason);
		tv_rule = (TextView) findViewById(R.id.tv_rule);
		sure = (TextView) findViewById(R.id.sure);
		cancel = (TextView) findViewById(R.id.cancel);
		tv_fromDate = (TextView) findViewById(R.id.tv_fromDate);
		inflater = LayoutInflater.from(this);
		sure.setOnClickListener(this);
		cancel.setOnClickListener(this);
		selectDate1.setOnClickListener(this);

		date1 = VeDate.getStringDateShort();
		tv_fromDate.setText(CommonUtil.getHotelDate(date1,false));

		// The response extra is cast directly. Without it both lists stay empty, and confirming
		// fails in check because no passenger can be selected.
		response = (FlightEndorseInfoResponse) getIntent().getExtras().get("response");
		orderId = getIntent().getExtras().getString("orderId");

		if (response != null) {
			initPassenger();
			// Initially no segment is selected and none is blocked.
			initHd(null, null);

		}

	}

	/**
	 * Builds one checkable row per passenger. The check state is held in the image view's tag as
	 * the strings "UNCHECK" and "CHECKED", not in a field.
	 */
	private void initPassenger() {
		if (response.getSes() != null
				&& (response.getSes() != null && !response.getSes().isEmpty())) {
			passengerId.clear();
			passenger_layout.removeAllViews();
			for (int i = 0; i < response.getSes().size(); i++) {
				final Sen sen = response.getSes().get(i);
				View v = inflater.inflate(
						R.layout.flight_refund_endorse_passenger_layout, null);
				final ImageView passenger_check = (ImageView) v
						.findViewById(R.id.passenger_check);
				TextView passenger_name = (TextView) v
						.findViewById(R.id.passenger_name);
				TextView passenger_type = (TextView) v
						.findViewById(R.id.passenger_type);
				TextView passenger_id = (TextView) v
						.findViewById(R.id.passenger_id);

				passenger_check.setTag("UNCHECK");
				setValueNoEmpty(passenger_id, sen.getNum());
				setValueNoEmpty(passenger_type,
						FlightComms.setPassengerType(sen.getPtp()));
				setValueNoEmpty(passenger_name, sen.getNma());

				v.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Toggles membership of this passenger's Sed in passengerId so the list
						// always matches the checked rows.
						if ("UNCHECK".equals(passenger_check.getTag())) {
							passenger_check.setTag("CHECKED");
							passenger_check.setImageResource(R.drawable.checked);
							passengerId.add(sen.getSed());

						} else {
							passenger_check.setTag("UNCHECK");
							passenger_check
									.setImageResource(R.drawable.unchecked);
							passengerId.remove(sen.getSed());

						}
						// Redrawing with a null selection also clears any segment the user had
						// already picked, since initHd empties flgihtid.
						initHd(null, getHd(passengerId));
						for (int j = 0; j < getHd(passengerId).size(); j++) {
							System.err.println("不能改签的航段"+getHd(passengerId).get(j));
						}
					}
				});
				passenger_layout.addView(v);
			}

		}

	}
	/**
	 * Collects the Vel id of every segment in response order; getHd starts from this full list for
	 * each passenger.
	 */
	public List<String> getAllHdId(){
		List<String> list = new ArrayList<String>();
		for (int j = 0; j < response.getGef().size(); j++) {
			list.add(response.getGef().get(j).getVel());
		}
		return list;
	 }
	/**
	 * Returns the segment ids that at least one of the given passengers may not change. The Hds of
	 * a passenger's first Ikt lists the segments that passenger can change, and every segment not
	 * listed is blocked. For example, with segments A,B,C, Hds "A,B" blocks [C], and Hds "B"
	 * blocks [A,C]. Results are merged without duplicates, and an empty id list returns an empty
	 * list.
	 */
	public List<String> getHd(List<String> id){
		List<String> unHD=new ArrayList<String>();
		for (int j = 0; j < response.getSes().size(); j++) {
			for(int r = 0;r<id.size();r++){
				if(id.get(r).equals(response.getSes().get(j).getSed())){
					// Only the first ticket entry of the passenger is consulted, and it must
					// exist.
					Ikt insuranceTicket = (Ikt) response.getSes().get(j).getIkt().get(0);
					if (StringUtils.isNotBlank(insuranceTicket.getHds())) {
						List<String> list = new ArrayList<String>(getAllHdId());
						// For a comma list, each matching id is removed. k is stepped back so the
						// element shifted into the removed slot is examined too.
						if(insuranceTicket.getHds().contains(",")){
							String s[] = insuranceTicket.getHds().split(",");
							for (int k = 0; k < list.size(); k++) {
								for(int m=0;m<s.length;m++){
									if(list.get(k).equals(s[m])){
										list.remove(k);
										k--;
										break;
									}
								}
							}
						}else{
							
						// A single id is removed by value, so only its first occurrence leaves the
						// list.
						list.remove(insuranceTicket.getHds());
						}
						for (String hd : list) {
							if (!unHD.contains(hd)) {
								unHD.add(hd);
							}
						}
					}else{
						// A blank Hds blocks every segment. This replaces whatever unHD had
						// gathered so far with the full list.
						unHD = new ArrayList<String>(getAllHdId());
					}
				}
			}
		}
		return unHD;
	}

	/**
	 * Rebuilds all segment rows. The no argument is the row index to show as selected (null for
	 * none), and hds holds the blocked segment ids that become non-clickable with an overlay.
	 * Single selection works by re-calling this method with a new index.
	 */
	public void initHd(String no , List<String> hds) {
		if (response.getGef() != null
				&& (response.getGef() != null && !response.getGef().isEmpty())) {
			// For example, with 3 segments and hds [C], canChange is 2. The count trusts hds to
			// contain only ids present in the response.
			canChange = response.getGef().size();
			if(hds!=null&&!hds.isEmpty()){
				canChange = canChange - hds.size();
			}
			// The selection is reset here and rebuilt only from no, so earlier picks never survive
			// a redraw.
			flgihtid.clear();
			hd_layout.removeAllViews();
			for (int i = 0; i < response.getGef().size(); i++) {
				final Gef gef = response.getGef().get(i);
				final int index = i;
				View view = inflater.inflate(R.layout.flight_cabin_info_layout,
						null);
				final ImageView check_icon = (ImageView) view
						.findViewById(R.id.check_icon);
				TextView hkgsname = (TextView) view.findViewById(R.id.hkgsname);
				TextView flightno = (TextView) view.findViewById(R.id.flightno);
				final ImageView flight_icon = (ImageView) view
						.findViewById(R.id.flight_icon);
				TextView airport1 = (TextView) view.findViewById(R.id.airport1);
				TextView airport2 = (TextView) view.findViewById(R.id.airport2);
				TextView time1 = (TextView) view.findViewById(R.id.time1);
				TextView time2 = (TextView) view.findViewById(R.id.time2);
				TextView cabin_info_date1 = (TextView) view
						.findViewById(R.id.cabin_info_date1);
				TextView cabin_info_date2 = (TextView) view
						.findViewById(R.id.cabin_info_date2);
				TextView cabin = (TextView) view.findViewById(R.id.cabin);
				TextView price = (TextView) view.findViewById(R.id.price);
				TextView tgq = (TextView) view.findViewById(R.id.tgq);
				LinearLayout linearLayout3 = (LinearLayout) view
						.findViewById(R.id.linearLayout3);
				linearLayout3.setVisibility(View.GONE);
				check_icon.setVisibility(View.VISIBLE);

				check_icon.setTag("UNCHECK");
				// no must be a numeric string when non-blank, or parseInt throws.
				if (StringUtils.isNotBlank(no)&&Integer.parseInt(no)==i) {
					check_icon.setTag("CHECKED");
					check_icon.setImageResource(R.drawable.jpcx_29);
					flgihtid.add(gef.getVel());

				} else {
					check_icon.setTag("UNCHECK");
					check_icon.setImageResource(R.drawable.jpcx_11);

				}
				
				final TextView tv_unChoose = (TextView) view
						.findViewById(R.id.tv_unChoose);
				final RelativeLayout planeInfo_layout = (RelativeLayout) view
						.findViewById(R.id.planeInfo_layout);
				// The height is measured only while it is still unknown. Returning false cancels
				// that one draw pass, and the listener removes itself so it runs once.
				if (height == 0) {
					ViewTreeObserver viewTreeObserver = planeInfo_layout
							.getViewTreeObserver();
					viewTreeObserver
							.addOnPreDrawListener(new OnPreDrawListener() {
								@Override
								public boolean onPreDraw() { // 记录航段信息布局测量后的高度
									height = planeInfo_layout
											.getMeasuredHeight();
									planeInfo_layout.getViewTreeObserver()
											.removeOnPreDrawListener(this);
									return false;
								}
							});
				}

				if (StringUtils.isNotBlank(gef.getFno())
						&& (gef.getFno().length() > 1)) {
					// The first two characters of the flight number select both the logo drawable
					// "air_line_XX" and the name lookup. A resource id of 0 means no logo, so the
					// icon is cleared.
					int imgId = CommonUtil.getResourceName("air_line_"+gef.getFno().substring(0, 2));
					if (imgId!=0) {
						Bitmap bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								imgId
										);

						flight_icon.setImageBitmap(bitmap);
					} else {
						flight_icon.setImageBitmap(null);

					}

					if (FlightCityDao
							.queryLogoInfo(gef.getFno().substring(0, 2))
							.size() > 0) {
						FlightLogoInfo startInfo = new FlightLogoInfo();
						startInfo = FlightCityDao.queryLogoInfo(
								gef.getFno().substring(0, 2)).get(0);
						setValueNoEmpty(hkgsname, startInfo.getName());
					}
					flightno.setText("|" + gef.getFno());
				}

				String air = gef.getAir();

				// The first three characters of getAir are the departure airport code and
				// characters 3 to 5 are the arrival code. The terminal from getFte or getTte is
				// appended to the airport name when present.
				if (StringUtils.isNotBlank(air) && (air.length() > 2)) {
					AirPort port;
					if (FlightCityDao.queryAirport(air.substring(0, 3)).size() > 0) {
						port = new AirPort();
						port = FlightCityDao.queryAirport(air.substring(0, 3))
								.get(0);
						if(StringUtils.isNotBlank(gef.getFte())){
							setValueNoEmpty(airport1, port.getName()+gef.getFte());
						}else{
							setValueNoEmpty(airport1, port.getName());
						}
					}

					if (StringUtils.isNotBlank(air) && (air.length() > 5)
							&& FlightCityDao.queryAirport(air.substring(3, 6)).size() > 0) {
						port = new AirPort();
						port = FlightCityDao.queryAirport(air.substring(3, 6))
								.get(0);
						if(StringUtils.isNotBlank(gef.getTte())){
							setValueNoEmpty(airport2, port.getName()+gef.getTte());
						}else{
							setValueNoEmpty(airport2, port.getName());
						}
					}
				}

				if (StringUtils.isNotBlank(gef.getDpt())) {
					// Departure and arrival strings are split on a space into a date part, shown
					// through getHotelDate, and a time part.
					String time[] = gef.getDpt().split(" ");
					if (time.length > 0) {
						setValueNoEmpty(cabin_info_date1,
								CommonUtil.getHotelDate(time[0],false));
					}

					if (time.length > 1) {
						setValueNoEmpty(time1, time[1]);
					}
				}

				if (StringUtils.isNotBlank(gef.getTdt())) {
					String time[] = gef.getTdt().split(" ");
					if (time.length > 0) {
						setValueNoEmpty(cabin_info_date2,
								CommonUtil.getHotelDate(time[0],false));
					}

					if (time.length > 1) {
						setValueNoEmpty(time2, time[1]);
					}
				}
				if (StringUtils.isNotBlank(gef.getCab())) {
					cabin.setText(gef.getCab() + "舱");

				}
				tgq.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						DialogUtils.showTGQDialog(gef.getQre(),
								FlightEndorseActivity.this);
					}
				});
				
				tv_unChoose.setVisibility(View.GONE);
				view.setClickable(true);
				// A segment whose Vel is blocked gets the overlay stretched to the measured height
				// and loses clickability. The check below then skips attaching a listener.
				if(hds!=null&&!hds.isEmpty()){
					for(int j = 0;j<hds.size();j++){
						if(gef.getVel().equals(hds.get(j))){
							tv_unChoose.setVisibility(View.VISIBLE);
							tv_unChoose.getLayoutParams().height = height;
							view.setClickable(false);
						}
					}
				}
				if(view.isClickable()){
					view.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if ("UNCHECK".equals(check_icon.getTag())) {
								// Selecting an unchecked row redraws everything with this index
								// selected, which deselects any other row and keeps the same
								// blocked list.
								initHd(String.valueOf(index), hds);
							} else {
								// Unchecking is done in place without a redraw, leaving flgihtid
								// empty.
								check_icon.setTag("UNCHECK");
								check_icon.setImageResource(R.drawable.jpcx_11);
								flgihtid.remove(gef.getVel());
								
	
							}
						}
					});
				}

				
				hd_layout.addView(view);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Handles cancel, confirm, reason selection and date selection. Results of the two started
		// activities arrive in onActivityResult under request codes 553 and 102.
		switch (v.getId()) {
		case R.id.cancel:
			
			finish();
			break;
		case R.id.sure:
			for (int i = 0; i < flgihtid.size(); i++) {
				Log.wtf("", flgihtid.get(i));
			}
			for (int i = 0; i < passengerId.size(); i++) {
				Log.d("", passengerId.get(i));
			}

			// Navigation happens only after passengers, changeable segments and a selected segment
			// have all been validated in that order.
			if (check()) {

				toList();

			}

			break;
		case R.id.reason_layout:
			Intent intent = new Intent(FlightEndorseActivity.this,
					ContraryReasonActivity.class);
			intent.putExtra("JUMP_FLAG", "refundOrEndorse");
			startActivityForResult(intent, 553);
			break;
		case R.id.selectDate1:
			Intent intent2 = new Intent(v.getContext(), CalendarActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putString("DATE", date1);
			intent2.putExtras(bundle2);
			doActivityForResult(intent2, 102);
			break;

		default:
			break;
		}

	}

	/**
	 * Returns true only when at least one passenger is checked, some segment is changeable and a
	 * segment is selected; otherwise it shows a toast naming the first failing condition.
	 */
	private boolean check() {
		boolean isfull = false;
		if (passengerId.size() < 1) {
			Toast.makeText(FlightEndorseActivity.this, "请选择乘机人",
					Toast.LENGTH_SHORT).show();
		} else if (canChange <= 0) {
			Toast.makeText(FlightEndorseActivity.this, "抱歉，该订单没有可改签的航段",
					Toast.LENGTH_SHORT).show();
		}
		else {
			if (flgihtid.size() < 1) {

				Toast.makeText(FlightEndorseActivity.this, "没有选择改签航段",
						Toast.LENGTH_SHORT).show();

			} else {
				isfull = true;
			}
		}
		return isfull;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result intent, as with a cancelled pick, leaves the reason and date unchanged.
		if (data != null) {
			switch (requestCode) {
			case 553:
				rea = (Rea) data.getSerializableExtra("Rea");
				setValueNoEmpty(tv_reason, rea.getRna());
				break;
			case 102:
				String back_date = data.getStringExtra("BACK_DATE_DEPART");
				Log.w("TAG", "back_date=======" + back_date);
				if (StringUtils.isNotBlank(back_date)) {

					// A blank returned date keeps the previous date1.
					date1 = back_date;
					tv_fromDate.setText(CommonUtil.getHotelDate(date1,false));

				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Packs the selected passengers and segment into a FlightEndorseContrast, caches it with the
	 * selections and a FlightSearchRequest, and opens the flight list in endorse mode.
	 */
	public void toList() {
		String fromCode = "";
		String toCode = "";

		FlightEndorseContrast contrast = new FlightEndorseContrast();
		contrast.setOrderId(orderId);

		if (rea != null) {
			contrast.setRefundReason(rea.getNo());
		}
		// Passengers keep the order of passengerId, not the order of the response.
		List<Peoples> peoples = new ArrayList<FlightEndorseContrast.Peoples>();
		for (int i = 0; i < passengerId.size(); i++) {
			for (Sen sen : response.getSes()) {
				if (passengerId.get(i).equals(sen.getSed())) {
					FlightEndorseContrast.Peoples people = new FlightEndorseContrast.Peoples();
					people.setId(sen.getNum());
					people.setName(sen.getNma());
					people.setType(sen.getPtp());
					people.setNameId(sen.getSed());
					peoples.add(people);
				}
			}

		}

		contrast.setPeoples(peoples);

		List<FlightHD> flightHDs = new ArrayList<FlightHD>();
		for (int i = 0; i < flgihtid.size(); i++) {
			for (Gef gef : response.getGef()) {
				if (flgihtid.get(i).equals(gef.getVel())) {
					// The route codes come from the last matched segment with a full route string.
					// If none qualifies they stay empty, and the city lookups and search then use
					// empty codes.
					if (gef.getAir().length() > 5) {
						fromCode = gef.getAir().substring(0, 3);
						toCode = gef.getAir().substring(3, 6);
					}
					FlightHD flightHD = new FlightHD();
					flightHD.setCab(gef.getCab());
					flightHD.setFno(gef.getFno());
					flightHD.setFromCity(fromCode);
					flightHD.setFromDatetime(gef.getDpt());
					flightHD.setFte(gef.getFte());
					flightHD.setTte(gef.getTte());
					flightHD.setHcId(gef.getVel());
					flightHD.setQre(gef.getQre());
					flightHD.setToCity(toCode);
					flightHD.setToDatetime(gef.getTdt());
					flightHDs.add(flightHD);

				}
			}

		}

		contrast.setFlightHDs(flightHDs);
		// The selections are handed over through the static DataCache rather than intent extras,
		// so FlightListActivity reads them from there.
		DataCache.setPassengerId(passengerId);
		DataCache.setFlgihtid(flgihtid);
		DataCache.setEndorseContact(contrast);
		Log.v("TAG", "DataCache.getEndorseContact().getOrderId():"
				+ DataCache.getEndorseContact().getOrderId());

		FlightSearchRequest inputBean = new FlightSearchRequest();

		Citys city = new Citys();
		// City names are cached only when a lookup finds a non-blank name, so a previously cached
		// name is otherwise left unchanged.
		List<Citys> fromCitys = FlightCityDao.getCityName(fromCode);
		if (fromCitys.size() > 0) {
			city = fromCitys.get(0);
		}
		if (StringUtils.isNotBlank(city.getName())) {
			DataCache.setFromCityName(city.getName());
		}

		city = new Citys();
		List<Citys> toCitys = FlightCityDao.getCityName(toCode);
		if (toCitys.size() > 0) {
			city = toCitys.get(0);
		}
		if (StringUtils.isNotBlank(city.getName())) {
			DataCache.setToCityName(city.getName());
		}

		inputBean.setDepartCity(fromCode);
		inputBean.setArrivalCity(toCode);
		DataCache.setStartDate(date1);
		// The endorse flag, start date, range type 0 and the search request form the state the
		// flight list reads for this rebooking search.
		DataCache.setEndorse(true);
		DataCache.setRangType(0);
		DataCache.setSearchRequest(inputBean);

		Intent intent = new Intent(FlightEndorseActivity.this,
				FlightListActivity.class);
		// The second argument is passed as false to doActivity.
		doActivity(intent, false);

	}
}
