/*
 * Builds one row per followed flight, showing the date, airline logo and name, airports, a status
 * label and departure and arrival times, and opens FlightScheduleDetailActivity when a row is
 * tapped. getView resolves display values from the FlightScheduleBean at each position. For
 * flights dated today it shows live status and actual, expected or planned times. For other dates
 * it shows only the planned times. The airport names it resolves are written back into the bean,
 * and the tap handler later reads the bean, along with the phone stored by setPhone.
 */
package cn.fenritor.vip.flightdynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.flightdynamic.request.FlightScheduleRequest;
import cn.fenritor.vip.flightdynamic.response.FlightScheduleResponse;
import cn.fenritor.vip.flightdynamic.response.FlightScheduleResponse.FlightScheduleBean;
import cn.fenritor.vip.flightdynamic.ui.FlightScheduleDetailActivity;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 关注航班列表适配器
 */
public class FlightScheduleFocusListAdapter extends BaseAdapter {

	/**
	 * Held by reference from the constructor, so getView's writes to the beans' airport names land
	 * in the caller's list as well.
	 */
	List<FlightScheduleBean> list;
	FlightScheduleRequest request;
	Context context;
	RequestForJson requestForJson;
	FlightScheduleResponse response;
	/**
	 * Stored by setPhone and sent as the "unPhone" extra on every row tap; it stays null if
	 * setPhone was never called before a tap.
	 */
	String unPhone;

	public FlightScheduleFocusListAdapter(Context context, List<FlightScheduleBean> list) {
		this.list = list;
		this.context = context;
		this.requestForJson = new RequestForJson();
	}

	public void setPhone(String phone) {
		this.unPhone = phone;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FlightScheduleBean model = list.get(position);
		ViewHolder holder;
		// Views are inflated and looked up only once per recycled row and cached in the tag; every
		// branch below must set each field it might have changed, or values from the previous row
		// remain.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.flight_schedule_focus_list_item, null);
			holder.flight_date = (TextView) convertView.findViewById(R.id.flight_date);
			holder.flight_info = (TextView) convertView.findViewById(R.id.flight_info);
			holder.arr_name = (TextView) convertView.findViewById(R.id.arr_name);
			holder.depart_name = (TextView) convertView.findViewById(R.id.depart_name);
			holder.title_left_top = (TextView) convertView.findViewById(R.id.title_left_top);
			holder.title_left_top_time = (TextView) convertView.findViewById(R.id.title_left_top_time);
			holder.title_left_bottom_time = (TextView) convertView.findViewById(R.id.title_left_bottom_time);
			holder.title_right_top = (TextView) convertView.findViewById(R.id.title_right_top);
			holder.title_right_top_time = (TextView) convertView.findViewById(R.id.title_right_top_time);
			holder.title_right_bottom_time = (TextView) convertView.findViewById(R.id.title_right_bottom_time);
			holder.flight_status = (TextView) convertView.findViewById(R.id.flight_status);
			holder.punctuality_rate = (TextView) convertView.findViewById(R.id.punctuality_rate);
			holder.flight_status_yw = (TextView) convertView.findViewById(R.id.flight_status_yw);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		// The logo resource name is "air_line_" plus the first two characters of the flight number
		// with '*' removed, so "MU*5101" gives "air_line_MU". The flight number needs at least two
		// such characters, or substring throws.
		int imgId = CommonUtil.getResourceName("air_line_" + model.getFno().replace("*", "").substring(0, 2));
		if (imgId != 0) {
			holder.bitmap = BitmapFactory.decodeResource(context.getResources(), imgId);
			holder.icon.setImageBitmap(holder.bitmap);
		} else {
			// A zero id means no logo resource exists; the image is cleared so a recycled row does
			// not keep another airline's logo.
			holder.icon.setImageBitmap(null);
		}
		holder.flight_date.setText(CommonUtil.getHotelDate(model.getFda(), false));
		// The lookup by airport code wins; the bean's own name is the fallback when the lookup
		// gives a blank result.
		String depart_airport = CommonUtil.getAirPortName(model.getDpc());
		if (StringUtils.isNotBlank(depart_airport)) {
			holder.depart_name.setText(depart_airport);
		} else {
			holder.depart_name.setText(model.getDepart_name());
		}
		String arr_airport = CommonUtil.getAirPortName(model.getArc());
		if (StringUtils.isNotBlank(arr_airport)) {
			holder.arr_name.setText(arr_airport);
		} else {
			holder.arr_name.setText(model.getArr_name());
		}
		holder.flight_info.setText(CommonUtil.getAirCompanyName(model.getFno().replace("*", "").substring(0, 2)) + "|" + model.getFno());
		// The names shown are copied back into the bean, so the bean sent to the detail screen on
		// a tap for another day carries the resolved airport names.
		model.setDepart_name(holder.depart_name.getText().toString());
		model.setArr_name(holder.arr_name.getText().toString());
		String endData = DateUtils.getStringDateShort();
		// A flight date that differs from today's short date string gets a planned-only layout.
		// The bottom time lines are hidden here and made visible again in the other branch,
		// because rows are recycled.
		if (!model.getFda().equals(endData)) {
			holder.title_left_bottom_time.setVisibility(View.GONE);
			holder.title_right_bottom_time.setVisibility(View.GONE);
			holder.title_left_top.setText("计划起飞");
			holder.title_left_top_time.setText(model.getPts());
			holder.title_right_top.setText("计划到达");
			holder.title_right_top_time.setText(model.getPt());
			holder.flight_status.setText("计划");
			holder.flight_status.setTextColor(Color.parseColor("#3076D4"));
		} else {
			holder.title_left_bottom_time.setVisibility(View.VISIBLE);
			holder.title_right_bottom_time.setVisibility(View.VISIBLE);
			// The returned state is a label followed by a colour that starts with '#', for example
			// "label#3076D4". The text before '#' is shown, and the part from '#' on is parsed as
			// a colour, so the string must contain '#'.
			String state = OrderUtils.getFlightScheduleState(model.getFst(), model.getDst());
			int index = state.indexOf('#');
			String isYw = "1".equals(model.getDst()) ? "(延误)" : "(准点)";
			// The delay or on-time tag is chosen from dst, which marks a delay when it is "1". It
			// is then blanked when fst is "0" or "4".
			isYw = ("0".equals(model.getFst()) || "4".equals(model.getFst())) ? "" : isYw;
			holder.flight_status_yw.setText(isYw);
			holder.flight_status.setText(state.substring(0, index));
			holder.flight_status.setTextColor(Color.parseColor(state.substring(index)));
			holder.flight_status_yw.setTextColor(Color.parseColor(state.substring(index)));

			String flight_status = model.getFst();
			String temp_ltime_title = "";
			String temp_rtime_title = "";
			String temp1 = "";
			String temp2 = "";
			String temp3 = "";
			String temp4 = "";
			// A delay (dst "1") is checked before the fst codes, so a delayed flight always gets
			// expected and planned titles whatever its fst value.
			if ("1".equals(model.getDst())) {// 延误
				temp_ltime_title = "预计起飞/计划起飞";
				temp_rtime_title = "预计到达/计划到达";
				temp1 = StringUtils.isBlank(model.getCts()) ? "--:--" : model.getCts();
				temp2 = StringUtils.isBlank(model.getPts()) ? "--:--" : model.getPts();
				temp3 = StringUtils.isBlank(model.getCt()) ? "--:--" : model.getCt();
				temp4 = StringUtils.isBlank(model.getPt()) ? "--:--" : model.getPt();
			} else if ("0".equals(flight_status) || "1".equals(flight_status)) {
				temp_ltime_title = "预计起飞/计划起飞";
				temp_rtime_title = "预计到达/计划到达";
				temp1 = StringUtils.isBlank(model.getCts()) ? "--:--" : model.getCts();
				temp2 = StringUtils.isBlank(model.getPts()) ? "--:--" : model.getPts();
				temp3 = StringUtils.isBlank(model.getCt()) ? "--:--" : model.getCt();
				temp4 = StringUtils.isBlank(model.getPt()) ? "--:--" : model.getPt();
			} else if ("2".equals(flight_status)) {// 实际起飞
				temp_ltime_title = "实际起飞/计划起飞";
				temp_rtime_title = "预计到达/计划到达";
				temp1 = StringUtils.isBlank(model.getRts()) ? "--:--" : model.getRts();
				temp2 = StringUtils.isBlank(model.getPts()) ? "--:--" : model.getPts();
				temp3 = StringUtils.isBlank(model.getCt()) ? "--:--" : model.getCt();
				temp4 = StringUtils.isBlank(model.getPt()) ? "--:--" : model.getPt();

			} else if ("3".equals(flight_status)) {// 实际到达
				temp_ltime_title = "实际起飞/计划起飞";
				temp_rtime_title = "实际到达/计划到达";
				temp1 = StringUtils.isBlank(model.getRts()) ? "--:--" : model.getRts();
				temp2 = StringUtils.isBlank(model.getPts()) ? "--:--" : model.getPts();
				temp3 = StringUtils.isBlank(model.getRt()) ? "--:--" : model.getRt();
				temp4 = StringUtils.isBlank(model.getPt()) ? "--:--" : model.getPt();

			} else if ("4".equals(flight_status)) {
				temp_ltime_title = "预计起飞/计划起飞";
				temp_rtime_title = "预计到达/计划到达";
				temp1 = StringUtils.isBlank(model.getCts()) ? "--:--" : model.getCts();
				temp2 = StringUtils.isBlank(model.getPts()) ? "--:--" : model.getPts();
				temp3 = StringUtils.isBlank(model.getCt()) ? "--:--" : model.getCt();
				temp4 = StringUtils.isBlank(model.getPt()) ? "--:--" : model.getPt();
			}
			// Each title is "upper/lower". The upper part labels the large time and the lower part
			// prefixes the small time. Both splits need two parts, so today's rows rely on dst
			// being "1" or fst being "0" to "4".
			String[] title_temp1 = temp_ltime_title.split("/");
			String[] title_temp2 = temp_rtime_title.split("/");

			// Worked case: for fst "2" with rts "10:05" and pts "09:50", the left column shows
			// "实际起飞" over "10:05" and "计划起飞:09:50" below it.
			holder.title_left_top.setText(title_temp1[0]);
			holder.title_left_top_time.setText(temp1);
			holder.title_left_bottom_time.setText(title_temp1[1] + ":" + temp2);
			holder.title_right_top.setText(title_temp2[0]);
			holder.title_right_top_time.setText(temp3);
			holder.title_right_bottom_time.setText(title_temp2[1] + ":" + temp4);

		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// For today's flights a fresh request with the date and flight number is sent,
				// flagged with isFoucs "1". For other dates the bean itself is passed, so the
				// detail screen gets the data already shown.
				if (model.getFda().equals(DateUtils.getStringDateShort())) {
					request = new FlightScheduleRequest();
					request.setFlightDate(model.getFda());
					request.setFlightNo(model.getFno());
					intent.setClass(context, FlightScheduleDetailActivity.class);
					intent.putExtra("unPhone", unPhone);
					intent.putExtra("FlightScheduleRequest", request);
					intent.putExtra("isFoucs", "1");
					intent.putExtra("JUMP_CLASS_FLAG", "FlightScheduleFocusListActivity");
					context.startActivity(intent);
				} else {
					intent.setClass(context, FlightScheduleDetailActivity.class);
					intent.putExtra("unPhone", unPhone);
					intent.putExtra("FlightScheduleBean", model);
					intent.putExtra("JUMP_CLASS_FLAG", "FlightScheduleFocusListActivity");
					context.startActivity(intent);
				}

			}
		});
		return convertView;
	}

	/**
	 * 获取查询航班动态信息
	 */
	public void getFlightScheduleData(boolean isFoucs) {
		new WaitProgressDialog(context, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				return null;
			}

			@Override
			public String onRequest() {
				return "";
			}
		});
	}

	class ViewHolder {
		TextView flight_date;
		TextView flight_info;
		TextView depart_name;
		TextView arr_name;
		TextView title_left_top;
		TextView title_left_top_time;
		TextView title_left_bottom_time;
		TextView title_right_top;
		TextView title_right_top_time;
		TextView title_right_bottom_time;
		TextView punctuality_rate;
		TextView flight_status;
		TextView flight_status_yw;
		ImageView icon;
		Bitmap bitmap;
	}
}
