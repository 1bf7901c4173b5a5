/*
 * Binds train search results, one TrainQueryData per row, to list rows. Each row shows the
 * underlined train number, the departure and arrival times and stations, a day-offset label, the
 * travel time, the seat type, the price and a seat count with its own colour. The station icons
 * show whether the departure station equals the value from getSsn and whether the arrival station
 * equals the value from getEsn. Row views are reused through a ViewHolder stored in the view tag.
 */
package cn.fenritor.vip.train.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.train.response.TrainQueryData;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 火车票列表
 */
public class TrainListAdapter extends BaseAdapter {

	/**
	 * The context is used only to resolve string resources for the day label.
	 */
	private Context             context;
	private List<TrainQueryData> trainList;
	private LayoutInflater      inflater;

	public TrainListAdapter(Context context, List<TrainQueryData> trainList) {
		this.context = context;
		this.trainList = trainList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return trainList.size();
	}

	@Override
	public Object getItem(int position) {
		return trainList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getItem returns Object, so the row data is cast back to TrainQueryData.
		TrainQueryData train = (TrainQueryData) getItem(position);
		ViewHolder viewHolder;
		// Views are found once per inflated row; recycled rows read the holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.train_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.train_name = (TextView) convertView.findViewById(R.id.train_name);
			viewHolder.train_arr_time = (TextView) convertView.findViewById(R.id.train_arr_time);
			viewHolder.train_dep_time = (TextView) convertView.findViewById(R.id.train_dep_time);
			viewHolder.train_dep_city = (TextView) convertView.findViewById(R.id.train_dep_city);
			viewHolder.train_arr_city = (TextView) convertView.findViewById(R.id.train_arr_city);
			viewHolder.train_price = (TextView) convertView.findViewById(R.id.train_price);
			viewHolder.train_seat = (TextView) convertView.findViewById(R.id.train_seat);
			viewHolder.train_time_consuming = (TextView) convertView.findViewById(R.id.train_time_consuming);
			viewHolder.train_seat_num = (TextView) convertView.findViewById(R.id.train_seat_no);

			viewHolder.train_start_station = (TextView) convertView.findViewById(R.id.train_start_station);
			viewHolder.train_end_station = (TextView) convertView.findViewById(R.id.train_end_station);
			viewHolder.ard = (TextView) convertView.findViewById(R.id.ard);
			viewHolder.train_seat_no = (TextView) convertView.findViewById(R.id.train_seat_no);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.train_name.setText(StringUtils.trimToEmpty(train.getTrc()));
		// setFlags replaces the paint's whole flag set with the underline flag rather than adding
		// to it.
		viewHolder.train_name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// The day label has three cases. "1" gives train_day2, and "0" gives train_day1. Any other
		// value is parsed as an int, incremented and followed by train_day, so "2" shows as 3 plus
		// the train_day text.
		if ("1".equals(train.getArd())) {
			viewHolder.ard.setText(context.getResources().getString(R.string.train_day2));
		} else {
			if (!"0".equals(train.getArd())) {
				viewHolder.ard.setText((Integer.parseInt(train.getArd()) + 1) + context.getResources().getString(R.string.train_day));
			} else {
				viewHolder.ard.setText(context.getResources().getString(R.string.train_day1));
			}
		}
		viewHolder.train_arr_time.setText(train.getArt());
		viewHolder.train_dep_time.setText(train.getStt());

		viewHolder.train_dep_city.setText(train.getFsn());
		// Both sides are trimmed to empty, so null and blank names compare equal. A match gives
		// the start icon; otherwise the station is marked as a pass-through.
		if (StringUtils.trimToEmpty(train.getFsn()).equals(StringUtils.trimToEmpty(train.getSsn()))) {
			viewHolder.train_start_station.setBackgroundResource(R.drawable.icon_train_start);
		} else {
			viewHolder.train_start_station.setBackgroundResource(R.drawable.icon_train_pass);
		}

		viewHolder.train_arr_city.setText(train.getTsn());
		// The same comparison against the value from getEsn chooses the end icon or the
		// pass-through icon.
		if (StringUtils.trimToEmpty(train.getTsn()).equals(StringUtils.trimToEmpty(train.getEsn()))) {
			viewHolder.train_end_station.setBackgroundResource(R.drawable.icon_train_end);
		} else {
			viewHolder.train_end_station.setBackgroundResource(R.drawable.icon_train_pass);
		}

		viewHolder.train_time_consuming.setText(FormatUtils.chekc_time_consuming(train.getRt()));
		viewHolder.train_seat.setText(train.getSeatTypeName());
		// The formatted price is shown with a "¥" prefix.
		viewHolder.train_price.setText("¥" + FormatUtils.formatPrice(train.getPrice()));

		// getSeatNum packs the text and a hex colour without its "#" into one string, e.g.
		// "12#FF0000" shows "12" in colour #FF0000. Color.parseColor accepts six or eight hex
		// digits after the "#".
		String[] temp = train.getSeatNum().split("#");
		viewHolder.train_seat_no.setText(temp[0]);
		viewHolder.train_seat_no.setTextColor(Color.parseColor("#" + temp[1]));
		return convertView;
	}

	/**
	 * Static holder, so it keeps no reference to the adapter.
	 */
	public static final class ViewHolder {
		public TextView train_name;			// 车次
		public TextView train_arr_time;		// 到达时间
		public TextView train_dep_time;		// 出发时间

		public TextView train_start_station;// 始发标志
		public TextView train_end_station;  // 终到标志
		public TextView train_arr_city;
		public TextView train_dep_city;		// 出发城市

		/**
		 * Shows the day-offset label set from getArd.
		 */
		public TextView ard;
		public TextView train_time_consuming;
		public TextView train_seat;
		public TextView train_price;
		public TextView train_seat_no;
		public TextView train_seat_num;
	}
}
