/*
 * Lets the user pick passengers and one flight segment of a domestic ticket order and submit a
 * refund request for them. The refund details and order number arrive as intent extras. The first
 * passenger's segments become the list of refundable segments, and each passenger is drawn as a
 * row that can be ticked. Ticking or unticking a passenger redraws the segment list, which clears
 * any chosen segment. The confirm button checks the passenger selection, the segment selection and
 * canRefund, then joins the chosen ids with commas and sends them, along with a reason if one was
 * picked in ContraryReasonActivity.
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
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DialogUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.bean.ApplyResponse;
import cn.fenritor.vip.flight.bean.FlightRefundInfoResponse;
import cn.fenritor.vip.flight.bean.Gef;
import cn.fenritor.vip.flight.request.FlightApplyRefundRequest;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.contrary.ContraryReasonActivity;
import cn.fenritor.vip.ui.contrary.response.Rea;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 国内机票退票申请
 */
public class FlightRefundActivity extends BaseAcitivty implements OnClickListener {

	/**
	 * Vel values of the chosen segments. initHd clears it on every redraw and adds only the row
	 * whose index matches its no argument, so it holds zero or one entry.
	 */
	private List<String> flgihtid = new ArrayList<String>();
	/**
	 * Sed values of the ticked passengers, in click order. Only passengers with no segment of tp
	 * "1" can be added.
	 */
	private List<String> passengerId = new ArrayList<String>();
	FlightRefundInfoResponse response;
	private LinearLayout passenger_layout, hd_layout;
	private List<HBbool> HBbools;
	private TextView sure, cancel, tv_reason;
	LayoutInflater inflater;
	Rea rea;
	List<Gef> HDS = new ArrayList<Gef>();// 可退的航段
	private TextView tv_rule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_refund_layout);
		initView();
	}

	String orderId;

	private void initView() {
		// Both extras are read straight from getExtras(), so the caller must supply a bundle. A
		// missing response only skips the list setup below.
		response = (FlightRefundInfoResponse) getIntent().getExtras().get("response");
		orderId = getIntent().getExtras().getString("orderId");
		tv_reason = (TextView) findViewById(R.id.tv_reason);
		passenger_layout = (LinearLayout) findViewById(R.id.passenger_layout);
		hd_layout = (LinearLayout) findViewById(R.id.hd_layout);
		tv_rule = (TextView) findViewById(R.id.tv_rule);
		
		sure = (TextView) findViewById(R.id.sure);
		cancel = (TextView) findViewById(R.id.cancel);
		sure.setOnClickListener(this);
		cancel.setOnClickListener(this);
		inflater = LayoutInflater.from(this);
		// getHd must fill HDS before initHd runs, because initHd draws nothing when HDS is empty.
		// A null hds marks no segment as already taken.
		if (response != null) {
			getHd();
			initPassenger();
			initHd(null, null);
		}
		FlightActivityManger.getInstance().addActivity(this);
	}

	/**
	 * 设置可以退票的航段
	 */
	private void getHd() {
		// Only the first passenger's segments are copied, so the segment list shows that
		// passenger's segments alone. With no passengers or no segments, HDS stays empty.
		if (response.getSes() == null
				|| response.getSes().isEmpty()
				|| response.getSes().get(0).getGef() == null
				|| response.getSes().get(0).getGef().isEmpty())
			return;
		for (int i = 0; i < response.getSes().get(0).getGef().size(); i++) {
			HDS.add(response.getSes().get(0).getGef().get(i));
		}

	}

	/**
	 * 设置退票乘机人
	 */
	private void initPassenger() {
		if (response.getSes() == null
				|| (response.getSes() != null && response.getSes().isEmpty()))
			return;
		// Clearing the ids and the views first lets this run again without duplicate rows or stale
		// ids.
		passengerId.clear();
		passenger_layout.removeAllViews();
		for (int i = 0; i < response.getSes().size(); i++) {
			final FlightRefundInfoResponse.Sen sen = response.getSes().get(i);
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
			setValueNoEmpty(passenger_id, sen.getNum());
			setValueNoEmpty(passenger_type,
					FlightComms.setPassengerType(sen.getPtp()));
			setValueNoEmpty(passenger_name, sen.getNma());
			// getHds(String) returns true only when this passenger has no segment with tp "1".
			// Such rows toggle; other rows hide the check mark and show a toast saying a repeated
			// refund cannot be applied.
			if (getHds(sen.getSed())) {
				// The tag string holds the check state, and the image only mirrors it.
				passenger_check.setTag("UNCHECK");
				v.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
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
						// Redraws the segments with the tp "1" segment ids of all ticked
						// passengers. Because no index is passed, the segment choice is cleared
						// whenever a passenger is toggled.
						initHd(null, getHds(passengerId));

					}
				});
			} else {
				passenger_check.setVisibility(View.INVISIBLE);
				v.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ToastUtils.Toast_default(FlightRefundActivity.this,"不能重复申请退票");

					}
				});
			}
			passenger_layout.addView(v);
		}
	}

	/**
	 * 获取退票过 的航段
	 */
	public List<String> getHds(List<String> passengerId2) {
		// Collects the vel of every tp "1" segment of each passenger whose sed is in the list,
		// keeping duplicates. For example, a list [A], where A has segments with tp 0 and 1,
		// yields only the second segment's vel.
		List<String> HD = new ArrayList<String>();
		for (int i = 0; i < passengerId2.size(); i++) {// 所选的乘机人
			for (int j = 0; j < response.getSes().size(); j++) {// 所有的乘机人
				if (passengerId2.get(i)
						.equals(response.getSes().get(j).getSed())) {
					for (int k = 0; k < response.getSes().get(j).getGef()
							.size(); k++) {
						if ("1".equals(response.getSes().get(j).getGef().get(k)
								.getTp())) {
							HD.add(response.getSes().get(j).getGef().get(k)
									.getVel());
						}

					}
				}
			}
		}
		return HD;
	}

	public boolean getHds(String passengerId) {
		// Returns false as soon as a passenger with this sed has a segment of tp "1". Otherwise it
		// returns true, including when no passenger matches.
		for (int j = 0; j < response.getSes().size(); j++) {// 所有的乘机人
			if (passengerId.equals(response.getSes().get(j)
					.getSed())) {
				for (int k = 0; k < response.getSes().get(j).getGef()
						.size(); k++) {
					if ("1".equals(response.getSes().get(j).getGef().get(k)
							.getTp())) {
						return false;
					}

				}
			}
		}
		return true;
	}

	/**
	 * 设置可选航班
	 */

	public void initHd(final String no, final List<String> hds) {
		// With HDS empty, nothing is redrawn, and canRefund and flgihtid keep their old values.
		if (!HDS.isEmpty()) {
			// Total segments minus taken ids: 3 segments with 1 id in hds gives 2. A duplicate id
			// in hds is subtracted twice.
			canRefund = HDS.size();
			if (hds != null && !hds.isEmpty())
				canRefund -= hds.size();
			// Rebuilding from scratch is how single selection works: the row click handlers call
			// this method again with a new index.
			flgihtid.clear();
			hd_layout.removeAllViews();
			for (int i = 0; i < HDS.size(); i++) {
				// Captured so the row's click handler can pass its own position back as no.
				final int index = i;
				final Gef gef = HDS.get(i);
				View view = inflater.inflate(R.layout.flight_cabin_info_layout,
						null);
				// 单选
				final ImageView check_icon = (ImageView) view
						.findViewById(R.id.check_icon);
				TextView hkgsname = (TextView) view.findViewById(R.id.hkgsname);
				TextView flightno = (TextView) view.findViewById(R.id.flightno);
				ImageView flight_icon = (ImageView) view
						.findViewById(R.id.flight_icon);
				TextView airport1 = (TextView) view.findViewById(R.id.airport1);
				TextView airport2 = (TextView) view.findViewById(R.id.airport2);
				TextView time1 = (TextView) view.findViewById(R.id.time1);
				TextView time2 = (TextView) view.findViewById(R.id.time2);
				TextView cabin_info_date1 = (TextView) view
						.findViewById(R.id.cabin_info_date1);
				TextView cabin_info_date2 = (TextView) view
						.findViewById(R.id.cabin_info_date2);
				TextView view1 = (TextView) view.findViewById(R.id.jjry);
				TextView cabin = (TextView) view.findViewById(R.id.cabin);
				TextView view2 = (TextView) view.findViewById(R.id.price);
				TextView tgq = (TextView) view.findViewById(R.id.tgq);
				LinearLayout linearLayout3 = (LinearLayout) view.findViewById(R.id.linearLayout3);
				linearLayout3.setVisibility(View.GONE);
				final TextView tv_unChoose = (TextView)view.findViewById(R.id.tv_unChoose);
				
				final RelativeLayout planeInfo_layout = (RelativeLayout) view.findViewById(R.id.planeInfo_layout);
				// While height is still 0, each row drawn registers a one-shot pre-draw listener
				// that stores the measured height of its plane-info block. Returning false cancels
				// that single draw pass, and the listener removes itself so it fires only once.
				if(height==0){
					ViewTreeObserver viewTreeObserver = planeInfo_layout.getViewTreeObserver();
				       viewTreeObserver.addOnPreDrawListener (new OnPreDrawListener() {
				           @Override
				           public boolean onPreDraw() {
				        	   height = planeInfo_layout.getMeasuredHeight();
				               planeInfo_layout.getViewTreeObserver().removeOnPreDrawListener(this);
				               return false;
				           }
				       });
				}

				check_icon.setVisibility(View.VISIBLE);
				check_icon.setTag("UNCHECK");
				// no is the row index in decimal text; only that row is ticked and has its vel
				// recorded. Callers pass either null or String.valueOf(index).
				if (StringUtils.isNotBlank(no) && Integer.parseInt(no) == i) {
					check_icon.setTag("CHECKED");
					check_icon.setImageResource(R.drawable.jpcx_29);
					flgihtid.add(gef.getVel());
				} else {
					check_icon.setTag("UNCHECK");
					check_icon.setImageResource(R.drawable.jpcx_11);
				}
				// The first two characters of the flight number select the airline logo, a
				// drawable named air_line_ plus those characters, where id 0 means no such
				// resource. The same two characters select the airline name from the local logo
				// table; the length check guarantees two characters exist.
				if (StringUtils.isNotBlank(gef.getFno())
						&& gef.getFno().length() > 1) {
					int imgId = CommonUtil.getResourceName("air_line_"
							+ gef.getFno().substring(0, 2));
					if (imgId != 0) {
						Bitmap bitmap = null;
						bitmap = BitmapFactory.decodeResource(
								context.getResources(), (int) imgId);
						flight_icon.setImageBitmap(bitmap);
					} else {
						flight_icon.setImageBitmap(null);
					}

					FlightLogoInfo startInfo = null;
					if (FlightCityDao.queryLogoInfo(
							gef.getFno().substring(0, 2)).size() > 0) {
						startInfo = FlightCityDao.queryLogoInfo(
								gef.getFno().substring(0, 2)).get(0);
						setValueNoEmpty(hkgsname, startInfo.getName());
					}
					flightno.setText("|" + gef.getFno());
				}

				// air holds the departure airport code in characters 0-2 and the arrival code in
				// 3-5. For example, ABCDEF looks up ABC and DEF, and the terminal text, when
				// present, is appended to each airport name.
				String air = gef.getAir();
				if (StringUtils.isNotBlank(air) && air.length() > 2) {
					AirPort port = null;
					if (FlightCityDao.queryAirport(air.substring(0, 3)).size() > 0) {
						port = FlightCityDao
								.queryAirport(air.substring(0, 3)).get(0);
						if (StringUtils.isNotBlank(gef.getFte()))
							setValueNoEmpty(
									airport1,
									port.getName()
											+ gef.getFte()
									);
						else
							setValueNoEmpty(airport1, port.getName());

					}
					if (StringUtils.isNotBlank(air) && air.length() > 5
							&& FlightCityDao.queryAirport(air.substring(3, 6)).size() > 0) {
						port = FlightCityDao
								.queryAirport(air.substring(3, 6)).get(0);
						if (StringUtils.isNotBlank(gef.getTte()))
							setValueNoEmpty(
									airport2,
									port.getName()
											+ gef.getTte()	);
						else
							setValueNoEmpty(airport2, port.getName());

					}
				}

				// Each time string is split on a space into a date part, formatted by
				// getHotelDate, and a time part. A value without a space fills only the date.
				if (StringUtils.isNotBlank(gef.getDpt())) {
					String[] times = gef.getDpt().split(" ");
					if (times.length > 0)
						setValueNoEmpty(cabin_info_date1,
								CommonUtil.getHotelDate(times[0], false));
					if (times.length > 1)
						setValueNoEmpty(time1, times[1]);
				}
				if (StringUtils.isNotBlank(gef.getTdt())) {
					String[] times = gef.getTdt().split(" ");
					if (times.length > 0)
						setValueNoEmpty(cabin_info_date2,
								CommonUtil.getHotelDate(times[0], false));
					if (times.length > 1)
						setValueNoEmpty(time2, times[1]);
				}
				if (StringUtils.isNotBlank(gef.getCab()))
					cabin.setText(gef.getCab() + "舱");

				// Opens a dialog with this segment's qre rules.
				tgq.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						DialogUtils.showTGQDialog(gef.getQre(),
								FlightRefundActivity.this);

					}
				});
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Tapping an unticked row redraws the list with only that row selected.
						// Tapping the ticked row just unticks it in place and removes its vel.
						if ("UNCHECK".equals(check_icon.getTag())) {
							initHd(String.valueOf(index), hds);
						} else {
							check_icon.setTag("UNCHECK");
							check_icon.setImageResource(R.drawable.jpcx_11);
							flgihtid.remove(gef.getVel());
						}

					}
				});
				// Segments whose vel is in hds get the unChoose overlay, sized to the stored
				// height, and stop responding to taps. setClickable(false) must come after
				// setOnClickListener, since setting a listener makes the view clickable again.
				if (hds != null && !hds.isEmpty()) {
					for (int j = 0; j < hds.size(); j++) {
						if (gef.getVel().equals(hds.get(j))) {
							tv_unChoose.setVisibility(View.VISIBLE);
							tv_unChoose.getLayoutParams().height = height;
							view.setClickable(false);
						}
					}
				}

				hd_layout.addView(view);
			}
		}
	}
	
	/**
	 * Measured height of the plane-info block, 0 until the first pre-draw. Because it is captured
	 * after rows are added, the first render can size overlays with 0.
	 */
	int height = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		
		case R.id.cancel:
			finish();
			break;
		case R.id.sure:
			// Logs the current selections before validation.
			for (int i = 0; i < flgihtid.size(); i++) {
				Log.wtf("", flgihtid.get(i));
			}
			for (int i = 0; i < passengerId.size(); i++) {
				Log.d("", passengerId.get(i));

			}
			if (check())
				applyRefund();
			break;
		// Request code 553 links this launch to the result read in onActivityResult.
		case R.id.reason_layout:
			Intent intent = new Intent(FlightRefundActivity.this,
					ContraryReasonActivity.class);
			intent.putExtra("JUMP_FLAG", "refundOrEndorse");
			startActivityForResult(intent, 553);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned intent under request 553 replaces the reason and its label, whatever the
		// result code is.
		if (data != null && requestCode == 553) {
			rea = (Rea) data.getSerializableExtra("Rea");
			setValueNoEmpty(tv_reason, rea.getRna());
		}
	}

	/**
	 * Number of segments not yet taken, as set by initHd. It stays 0 when HDS is empty, and
	 * check() then rejects the refund.
	 */
	int canRefund = 0;

	private boolean check() {
		// The checks run in a fixed order: a passenger must be chosen, a refundable segment must
		// remain, and a segment must be chosen. Only the first failure is shown.
		if (passengerId.size() < 1) {
			Toast.makeText(this, "请选择乘机人", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (canRefund <= 0) {
			Toast.makeText(this, "抱歉，该订单没有可退航段", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (flgihtid.size() < 1) {
			Toast.makeText(this, "请选择退票航段", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public void applyRefund() {
		// startNetWork calls onRequest to get the reply JSON and passes that JSON to onSuccess.
		new WaitProgressDialog(this).startNetWork(true,
				new RequestCallBackImpl() {

					@Override
					public String onSuccess(String json) {
						// This local response hides the activity's refund-info field inside the
						// callback.
						ApplyResponse response = PraseJson.getPraseResponse(json,
								ApplyResponse.class);
						if (response != null) {
							// sts 0 means the request was accepted. The returned rid opens the
							// refund order detail as its orderId, with fromWhere 0.
							if (response.getSts() == 0) {
								Intent intent = new Intent(
										FlightRefundActivity.this,
										FlightRefundOrderDetailActivity.class);
								intent.putExtra("orderId",
										response.getRid());
								intent.putExtra("fromWhere", 0);
								startActivity(intent);
							} else {
								if (StringUtils.isNotBlank(response.getErm())) {
									CustomDialog candelDialog = new CustomDialog(
											context);
									candelDialog
											.setMessage(
													response.getErm())
											.setLeftButton("确定", null).show();
								} else {
									showToast("抱歉暂时无法申请退票");
								}
							}

						} else {
							showToast("服务器未响应");
						}
						return null;
					}

					@Override
					public String onRequest() {
						FlightApplyRefundRequest request = new FlightApplyRefundRequest();
						// The reason is optional; with none chosen, no reason is set on the
						// request.
						if (rea != null)
							request.setRefundReason(rea.getNo());
						String passengeridss = "";
						String flightidss = "";
						// Each id is appended with a trailing comma, and the last comma is then
						// cut off, so [p1, p2] gives p1,p2. check() has already made sure both
						// lists are non-empty, which the substring relies on.
						for (String s : passengerId)
							passengeridss = passengeridss + s + ",";
						passengeridss = passengeridss.substring(0,
								passengeridss.lastIndexOf(","));
						for (String s : flgihtid)
							flightidss = flightidss + s + ",";
						flightidss = flightidss.substring(0,
								flightidss.lastIndexOf(","));

						request.setOrderNo(orderId);
						request.setPassengerId(passengeridss);
						request.setFlightId(flightidss);
						Log.v("TAG", request.toXML());
						// The raw JSON reply returned here is what onSuccess receives.
						return new RequestForJson().applyTicketRefund(request
								.toXML());
					}
				});
	}
}
