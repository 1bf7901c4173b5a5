/*
 * Shows the user's saved hotels grouped by city as a list whose rows can be expanded. Each row is
 * one HotelPermanentItem: it shows the city name, plus a container that holds one child view per
 * Ht in that city. getView reuses the row's cached views, sets the city name, and then
 * load_chile_view rebuilds the children from scratch. Tapping the row header shows or hides that
 * container and swaps its arrow icon. Tapping a hotel child opens HotelRoomListActivity and passes
 * that Ht along. New data only arrives through refresh, which adds to the existing rows instead of
 * replacing them.
 */
package cn.fenritor.vip.hotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.hotel.entity.HotelPermanentItem;
import cn.fenritor.vip.hotel.response.Ht;
import cn.fenritor.vip.hotel.ui.HotelRoomListActivity;
import cn.fenritor.vip.hotel.utils.HotelStaueUtils;
import cn.fenritor.vip.ui.shhbsl.R;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 城市常用酒店
 */
public class HotelPermanentAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Owned by the adapter and starts empty. It only grows through refresh and is never cleared
	 * here.
	 */
	private List<HotelPermanentItem> list;
	private BitmapUtils bitmap;
	
	public HotelPermanentAdapter(Context context, BitmapUtils bitmap) {
		super();
		this.context = context;
		this.bitmap = bitmap;
		list = new ArrayList<HotelPermanentItem>();
	}
	
	/**
	 * Adds to the current rows, so passing the same items twice shows them twice. A null or empty
	 * list changes nothing and does not trigger a redraw.
	 */
	public void refresh(List<HotelPermanentItem> list) {
		if (list != null && list.size() > 0) {
			this.list.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HotelPermanentItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is its position. Because refresh only adds to the end, existing positions do
		// not shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HolderView holder;
		// Inflates the row once and caches its views in the tag, so a recycled row skips the
		// findViewById lookups.
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.hotel_permanent_list_item, null);
			holder.hotel_permanent_list_item_shrinkage_layout = (LinearLayout) convertView.findViewById(R.id.hotel_permanent_list_item_shrinkage_layout);
			holder.hotel_permanent_list_item_more_layout = (LinearLayout) convertView.findViewById(R.id.hotel_permanent_list_item_more_layout);
			holder.hotel_permanent_list_item_shrinkage_icon = (ImageView) convertView.findViewById(R.id.hotel_permanent_list_item_shrinkage_icon);
			
			holder.hotel_permanent_list_item_city = (TextView) convertView.findViewById(R.id.hotel_permanent_list_item_city);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		HotelPermanentItem item = getItem(position);
		// For a null item, a recycled row keeps the city, hotels and click listener it showed
		// before.
		if (item != null) {
			
			SetViewUtils.setView(holder.hotel_permanent_list_item_city, item.getCityName());
			// The hotel children are rebuilt on every bind, because a recycled row may still hold
			// another city's hotels.
			load_chile_view(holder.hotel_permanent_list_item_more_layout , item.getHts());
			// A new listener is attached on each bind and captures this row's holder. Whether the
			// row is open is kept only in the view's visibility, not in the item, so a recycled
			// row stays open or closed as it was last left.
			holder.hotel_permanent_list_item_shrinkage_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 展开/收起该城市下的酒店列表
					if (holder.hotel_permanent_list_item_more_layout.getVisibility() == View.VISIBLE) {
						holder.hotel_permanent_list_item_more_layout.setVisibility(View.GONE);
						holder.hotel_permanent_list_item_shrinkage_icon
								.setBackgroundResource(R.drawable.icon_shrink_up);
					} else {
						holder.hotel_permanent_list_item_more_layout.setVisibility(View.VISIBLE);
						holder.hotel_permanent_list_item_shrinkage_icon
								.setBackgroundResource(R.drawable.icon_shrink_down);
					}
				}
			});
		}
		
		return convertView;
	}
	
	/**
	 * Clears the container, then adds one freshly inflated hotel view for each non-null Ht, in
	 * list order. Null entries are skipped, and a null or empty list leaves the container empty.
	 */
	private void load_chile_view(LinearLayout view, List<Ht> list) {
		view.removeAllViews();
		if (list != null && list.size() > 0) {
			HolderChinView holder;
			// ht is final so each child's click listener captures its own hotel.
			for (final Ht ht : list) {
				if (ht != null) {
					// 每个酒店各用一个子视图
					View child = null;
					if (child == null) {
						holder = new HolderChinView();
						child = LayoutInflater.from(context).inflate(R.layout.hotel_list_item, null);
						holder.hotel_list_item_img = (ImageView) child.findViewById(R.id.hotel_list_item_img);
			
						holder.hotel_list_item_name = (TextView) child.findViewById(R.id.hotel_list_item_name);
						holder.hotel_list_item_star = (TextView) child.findViewById(R.id.hotel_list_item_star);
						holder.hotel_list_item_price = (TextView) child.findViewById(R.id.hotel_list_item_price);
						holder.hotel_list_item_stand = (TextView) child.findViewById(R.id.hotel_list_item_stand);
						holder.hotel_list_item_ratingbar = (RatingBar) child.findViewById(R.id.hotel_list_item_ratingbar);
						holder.hotel_list_item_address = (TextView) child.findViewById(R.id.hotel_list_item_address);
						child.setTag(holder);
					}else {
						holder = (HolderChinView) child.getTag();
					}
					
					SetViewUtils.setView(holder.hotel_list_item_name, ht.getHnm());
					String price = ht.getMpr();
					// A blank price leaves the price view as the layout inflated it. A non-blank
					// value that is not a number makes parseDouble throw NumberFormatException out
					// of getView.
					if (StringUtils.isNotBlank(price)) {
						double mpr = Arith.round(Double.parseDouble(price), 1);
						// A price that rounds to exactly 0.0 shows 查看 instead of an amount, and
						// the price label is hidden but still takes up space.
						if (0.0 == mpr) {
							SetViewUtils.setView(holder.hotel_list_item_price, "查看");
							holder.hotel_list_item_stand.setVisibility(View.INVISIBLE);
						}else {
							SetViewUtils.setView(holder.hotel_list_item_price, "¥" +FormatUtils.formatPrice(mpr));
							holder.hotel_list_item_stand.setVisibility(View.VISIBLE);
						}
					}
					SetViewUtils.setView(holder.hotel_list_item_star, ht.getSnm());
					String recomDegree = ht.getRde();
					// The rating bar is shown only when the hotel has a recommendation degree.
					// getStarBg turns the parsed value into the rating the bar shows. Parsing a
					// value that is not a number throws in the same way as the price.
					if (StringUtils.isNotBlank(recomDegree)) {
						float rde = Float.parseFloat(recomDegree);
						holder.hotel_list_item_ratingbar.setRating(HotelStaueUtils.getStarBg(rde));
						SetViewUtils.setVisible(holder.hotel_list_item_ratingbar, true);
					}else {
						SetViewUtils.setVisible(holder.hotel_list_item_ratingbar, false);
					}
					holder.hotel_list_item_address.setText(ht.getAdd());
					// A blank image URL skips loading, so the view keeps the image from the
					// layout.
					if (StringUtils.isNotBlank(ht.getIur())) {
						bitmap.display( holder.hotel_list_item_img, ht.getIur());
					}
					child.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent	 = new Intent(context, HotelRoomListActivity.class);
							// The whole Ht is put in the Intent as an extra under the key "Ht",
							// which HotelRoomListActivity reads back.
							intent.putExtra("Ht", ht);
							context.startActivity(intent);
						}
					});
					view.addView(child);
				}
			}
		}
	}
	
	
	/**
	 * Caches the row's views: the tappable header, the hotel container, the arrow icon and the
	 * city label.
	 */
	private class HolderView {
		 LinearLayout hotel_permanent_list_item_shrinkage_layout,hotel_permanent_list_item_more_layout;
		 ImageView hotel_permanent_list_item_shrinkage_icon;
		 TextView hotel_permanent_list_item_city;
	}
	/**
	 * Caches one hotel child's views. It is filled once for each inflated child.
	 */
	private class HolderChinView {
		private ImageView hotel_list_item_img;
		private TextView  hotel_list_item_name,hotel_list_item_star,hotel_list_item_price,hotel_list_item_stand,hotel_list_item_address;
		private RatingBar hotel_list_item_ratingbar;
	}

}
