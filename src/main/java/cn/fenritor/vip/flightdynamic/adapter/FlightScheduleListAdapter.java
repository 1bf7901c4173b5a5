/*
 * Shows search results as flight rows with the flight number, airline logo and name, airports, a
 * coloured status, a delay or on-time tag and time pairs. addAll swaps in a new result set and
 * refreshes the list, and getCurrentItem returns the bean at a row. getView picks which times to
 * show from the fst status code. It colours a departure or arrival time translucent red when the
 * actual time exceeds the planned one by more than 10, as measured by DateUtils.getTwoHourInt.
 */
package cn.fenritor.vip.flightdynamic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.flightdynamic.response.FlightScheduleResponse.FlightScheduleBean;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FlightScheduleListAdapter extends BaseAdapter {

	/**
	 * The adapter's own list. addAll replaces its contents wholesale rather than appending.
	 */
	List<FlightScheduleBean> list = new ArrayList<FlightScheduleBean>();
	Context context;

	public FlightScheduleListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Clearing first makes this a replace. An empty argument leaves the list empty and still
	 * refreshes the view.
	 */
	public void addAll(List<FlightScheduleBean> temp) {
		this.list.clear();
		this.list.addAll(temp);
		notifyDataSetChanged();
	}

	/**
	 * 获取当前列表内的item
	 */
	public FlightScheduleBean getCurrentItem(int pos) {
		return this.list.get(pos);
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
		final FlightScheduleBean model = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.flight_schedule_list_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.flight_number = (TextView) convertView.findViewById(R.id.flight_number);
			holder.hkgs_name = (TextView) convertView.findViewById(R.id.hkgs_name);
			holder.depart_time = (TextView) convertView.findViewById(R.id.depart_time);
			holder.arr_time = (TextView) convertView.findViewById(R.id.arr_time);
			holder.flight_stats = (TextView) convertView.findViewById(R.id.flight_status);
			holder.depart_name = (TextView) convertView.findViewById(R.id.depart_name);
			holder.arr_name = (TextView) convertView.findViewById(R.id.arr_name);
			holder.title_depart_time = (TextView) convertView.findViewById(R.id.title_depart_time);
			holder.title_arr_time = (TextView) convertView.findViewById(R.id.title_arr_time);
			holder.flight_status_yw = (TextView) convertView.findViewById(R.id.flight_status_yw);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		holder.flight_number.setText(model.getFno());
		String state = OrderUtils.getFlightScheduleState(model.getFst(), model.getDst());

		int index = state.indexOf('#');
		String isYw = "1".equals(model.getDst()) ? "(延误)" : "(准点)";
		isYw = ("0".equals(model.getFst()) || "4".equals(model.getFst())) ? "" : isYw;

		holder.flight_status_yw.setText(isYw);

		holder.flight_stats.setText(state.substring(0, index));
		// The colour after '#' is applied to both the status and the tag. A delayed row then
		// overrides both with red, so delay always wins over the state colour.
		if (StringUtils.isNotBlank(state.substring(index))) {
			holder.flight_stats.setTextColor(Color.parseColor(state.substring(index)));
			holder.flight_status_yw.setTextColor(Color.parseColor(state.substring(index)));
			if ("(延误)".equals(holder.flight_status_yw.getText().toString())) {
				holder.flight_stats.setTextColor(Color.parseColor("#ff0000"));
				holder.flight_status_yw.setTextColor(Color.parseColor("#ff0000"));
			}
		}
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
		// The airline name and logo both key on the first two characters of the flight number with
		// '*' removed, so the number needs at least two such characters.
		holder.hkgs_name.setText(CommonUtil.getAirCompanyName(model.getFno().replace("*", "").substring(0, 2)));
		holder.arr_time.setText(model.getPt());
		int imgId = CommonUtil.getResourceName("air_line_" + model.getFno().replace("*", "").substring(0, 2));
		if (imgId != 0) {
			holder.img = BitmapFactory.decodeResource(context.getResources(), imgId);
			holder.icon.setImageBitmap(holder.img);
		} else {
			// A zero id means no logo resource; clearing the image stops a recycled row from
			// showing the previous airline's logo.
			holder.icon.setImageBitmap(null);
		}

		String flight_status = model.getFst();
		String temp_ltime_title = "";
		String temp_rtime_title = "";
		String temp1 = "";
		String temp2 = "";
		String temp3 = "";
		String temp4 = "";
		// Unlike the focus list, only fst picks the branch here, and each title reads
		// "planned/other" to match the order of the time text set below.
		if ("0".equals(flight_status) || "1".equals(flight_status)) {
			temp_ltime_title = "计划起飞/预计起飞";
			temp_rtime_title = "计划到达/预计到达";
			temp1 = StringUtils.isBlank(model.getCts()) ? "--:--" : model.getCts();
			temp2 = StringUtils.isBlank(model.getPts()) ? "--:--" : model.getPts();
			temp3 = StringUtils.isBlank(model.getCt()) ? "--:--" : model.getCt();
			temp4 = StringUtils.isBlank(model.getPt()) ? "--:--" : model.getPt();
		} else if ("2".equals(flight_status)) {// 实际起飞
			temp_ltime_title = "计划起飞/实际起飞";
			temp_rtime_title = "计划到达/预计到达";
			temp1 = StringUtils.isBlank(model.getRts()) ? "--:--" : model.getRts();
			temp2 = StringUtils.isBlank(model.getPts()) ? "--:--" : model.getPts();
			temp3 = StringUtils.isBlank(model.getCt()) ? "--:--" : model.getCt();
			temp4 = StringUtils.isBlank(model.getPt()) ? "--:--" : model.getPt();

		} else if ("3".equals(flight_status)) {// 实际到达
			temp_ltime_title = "计划起飞/实际起飞";
			temp_rtime_title = "计划到达/实际到达";
			temp1 = StringUtils.isBlank(model.getRts()) ? "--:--" : model.getRts();
			temp2 = StringUtils.isBlank(model.getPts()) ? "--:--" : model.getPts();
			temp3 = StringUtils.isBlank(model.getRt()) ? "--:--" : model.getRt();
			temp4 = StringUtils.isBlank(model.getPt()) ? "--:--" : model.getPt();

		} else if ("4".equals(flight_status)) {
			temp_ltime_title = "计划起飞/预计起飞";
			temp_rtime_title = "计划到达/预计到达";
			temp1 = StringUtils.isBlank(model.getCts()) ? "--:--" : model.getCts();
			temp2 = StringUtils.isBlank(model.getPts()) ? "--:--" : model.getPts();
			temp3 = StringUtils.isBlank(model.getCt()) ? "--:--" : model.getCt();
			temp4 = StringUtils.isBlank(model.getPt()) ? "--:--" : model.getPt();

		}
		// Only departed (fst "2") or arrived (fst "3") flights are colour coded. A time turns
		// translucent red (alpha 0x99) when getTwoHourInt of actual against planned exceeds 10,
		// and is opaque black otherwise. Neither colour is set when either time is blank.
		if ("2".equals(flight_status) || "3".equals(flight_status)) {
			if (!StringUtils.isBlank(model.getRts()) && !StringUtils.isBlank(model.getPts())) {
				if (DateUtils.getTwoHourInt(model.getRts(), model.getPts()) > 10)
					holder.depart_time.setTextColor(0x99ff0000);
				else
					holder.depart_time.setTextColor(0xff000000);
			}
			if (!StringUtils.isBlank(model.getRt()) && !StringUtils.isBlank(model.getPt())) {
				if (DateUtils.getTwoHourInt(model.getRt(), model.getPt()) > 10)
					holder.arr_time.setTextColor(0x99ff0000);
				else
					holder.arr_time.setTextColor(0xff000000);
			}
		} else {
			// Both times are reset to black for the other states, so a recycled row does not keep
			// the red from an earlier flight.
			holder.depart_time.setTextColor(0xff000000);
			holder.arr_time.setTextColor(0xff000000);
		}
		holder.title_depart_time.setText(temp_ltime_title);
		holder.title_arr_time.setText(temp_rtime_title);
		// Planned comes first and the other time second. For fst "2" with pts "09:50" and rts
		// "10:05", the row shows "09:50/10:05", and a blank time shows as "--:--".
		holder.depart_time.setText(temp2 + "/" + temp1);
		holder.arr_time.setText(temp4 + "/" + temp3);
		return convertView;
	}

	class ViewHolder {
		TextView flight_number;// 航班号
		TextView flight_stats;// 航班状态
		TextView flight_status_yw;
		TextView hkgs_name;// 航空公司
		ImageView icon;// 航空公司Logo
		TextView depart_name;
		TextView title_depart_time;
		TextView depart_time;// 起飞时间
		TextView arr_name;
		TextView title_arr_time;
		TextView arr_time;// 降落时间
		Bitmap img;
	}
}
