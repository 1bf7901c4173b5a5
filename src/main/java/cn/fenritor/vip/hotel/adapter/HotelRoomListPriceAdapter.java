/*
 * Adapter that lists a room's prices day by day, one Pli per cell. Each cell shows the date and
 * that day's price. The constructor copies the given list, so later changes to the caller's list
 * are not seen here; a null list makes the ArrayList constructor throw.
 */
package cn.fenritor.vip.hotel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.hotel.response.Pli;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.ArrayList;
import java.util.List;

public class HotelRoomListPriceAdapter extends BaseAdapter {
	private Context context;
	private List<Pli> list;
	LinearLayout.LayoutParams params;

	public HotelRoomListPriceAdapter(Context context, List<Pli> list) {
		super();
		this.context = context;
		this.list = new ArrayList<Pli>(list);
		params = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);

		params.gravity = Gravity.CENTER;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Pli getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		// Read before any views are set up; every field the cell shows comes from this item.
		final Pli pli = getItem(position);
		final ViewHolder viewHolder;
		if (contentView == null) {
			viewHolder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(R.layout.hotel_room_list_prices_item, null);
			viewHolder.img_vline = (ImageView) contentView.findViewById(R.id.img_vlines);
			viewHolder.more_prices = (TextView) contentView.findViewById(R.id.hotel_room_list_more_prices_item_price);
			viewHolder.more_date = (TextView) contentView.findViewById(R.id.hotel_room_list_more_prices_item_date);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}
		// Takes the text before the first space of the formatted date. If the text has no space,
		// the whole string is used.
		String[] temp = CommonUtil.getHotelDate(pli.getDat(), false).split(" ");

		viewHolder.more_date.setText(temp[0]);
		// The price is cleared when it is not a number, so a recycled cell does not keep another
		// day's price.
		if (CommonUtil.isNumeric(pli.getSpr())) {

			SetViewUtils.setView(viewHolder.more_prices, "¥" + pli.getSpr());
		} else {
			viewHolder.more_prices.setText("");
		}
		// Runs after the price check, so a cpr of "-1" always shows 无, whatever spr holds.
		if ("-1".equals(pli.getCpr())) {
			viewHolder.more_prices.setText("无");
		}
		// Hides the divider in cells 0, 5, 10 and so on, which start each group of five.
		if (position % 5 == 0) {
			viewHolder.img_vline.setVisibility(View.INVISIBLE);
		}
		return contentView;
	}

	public static class ViewHolder {
		TextView more_prices, more_date;

		ImageView img_vline;

	}
}
