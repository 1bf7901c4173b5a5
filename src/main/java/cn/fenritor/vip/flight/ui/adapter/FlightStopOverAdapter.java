/*
 * Lists a flight's stopovers. Each row shows a numbered city name, two times taken from jcf and
 * jtd, and the minutes between them. Rows reuse a ViewHolder kept as the view tag, and there is no
 * click handling and no way to replace the list after construction.
 */
package cn.fenritor.vip.flight.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.entity.Citys;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.bean.FlightStopOverResponse;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FlightStopOverAdapter extends BaseAdapter {

	Context context;
	/**
	 * May be null; getCount then returns zero.
	 */
	List<FlightStopOverResponse.Stp> list;
	LayoutInflater layoutInflater;

	public FlightStopOverAdapter(Context context, List<FlightStopOverResponse.Stp> list) {
		super();
		this.context = context;
		this.list = list;
		layoutInflater = LayoutInflater.from(context);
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
	public View getView(int position, View view, ViewGroup parent) {

		final FlightStopOverResponse.Stp stp = (FlightStopOverResponse.Stp) getItem(position);
		ViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.flight_jingting_item, null);
			viewHolder = new ViewHolder();
			viewHolder.stp_name = (TextView) view.findViewById(R.id.stp_name);
			viewHolder.stp_start = (TextView) view.findViewById(R.id.stp_start);
			viewHolder.stp_end = (TextView) view.findViewById(R.id.stp_end);
			viewHolder.stp_tlsj = (TextView) view.findViewById(R.id.stp_tlsj);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		String start = null;
		String end = null;
		// Both times must be non-blank before any time text is set. Two formats are accepted: when
		// both contain a colon they are shown as given, and getMinutes(jtd, jcf) is used directly.
		if (StringUtils.isNotBlank(stp.getJcf())
				&& StringUtils.isNotBlank(stp.getJtd())) {
			if (stp.getJcf().contains(":") && stp.getJtd().contains(":")) {
				viewHolder.stp_start.setText(stp.getJcf());
				viewHolder.stp_end.setText(stp.getJtd());
				viewHolder.stp_tlsj.setText(FlightComms.getMinutes(stp.getJtd(),
						stp.getJcf())
						+ "分钟");
			} else {
				// times without a colon are given as HHmm
				start = stp.getJcf().substring(0, 2) + ":"
						+ stp.getJcf().substring(2, 4);
				// For example, "0830" becomes "08:30". Only the first four characters are read,
				// and the minute difference is wrapped in Math.abs.
				end = stp.getJtd().substring(0, 2) + ":"
						+ stp.getJtd().substring(2, 4);
				viewHolder.stp_start.setText(start);
				viewHolder.stp_end.setText(end);
				viewHolder.stp_tlsj.setText(Math.abs(FlightComms.getMinutes(
						end, start))
						+ "分钟");
			}
		}
		// The city is looked up by jcy, and only the first match is used. The label adds one to
		// the position before concatenation, so position 0 with city name X gives "1.X". When
		// nothing matches, the name view is not written.
		if (FlightCityDao.getCityName(stp.getJcy()).size() > 0) {
			Citys city = new Citys();
			city = (Citys) FlightCityDao.getCityName(stp.getJcy()).get(0);
			viewHolder.stp_name.setText(getItemId(position) + 1 + "."
					+ city.getName());
		}
		return view;
	}

	/**
	 * Static because it needs no reference to the adapter; it holds the four text views of one
	 * row.
	 */
	private static class ViewHolder {
		TextView stp_name;

		TextView stp_start;
		TextView stp_end;
		TextView stp_tlsj;
	}

}
