/*
 * Binds hotel search results to list rows and opens the room list for a tapped hotel. Callers load
 * or extend the results through refresh, or empty them with clean. getView turns the string fields
 * of each Ht into a price label, a star rating and a distance text, and it loads the hotel picture
 * through BitmapUtils. Tapping a row starts HotelRoomListActivity with that Ht.
 */
package cn.fenritor.vip.hotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.hotel.response.Ht;
import cn.fenritor.vip.hotel.ui.HotelRoomListActivity;
import cn.fenritor.vip.hotel.utils.HotelStaueUtils;
import cn.fenritor.vip.ui.shhbsl.R;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 酒店列表显示
 */
public class HotelListAdapter extends BaseAdapter {

	private List<Ht> hts;
	private Context context;
	private BitmapUtils bitmap;

	@SuppressWarnings("deprecation")
	public HotelListAdapter(Context context, BitmapUtils bitmap) {
		this.context = context;
		this.hts = new ArrayList<Ht>();
		this.bitmap = bitmap;
	}

	public HotelListAdapter(Context context, List<Ht> hts) {
		this.context = context;
		// This constructor copies the given list and creates its own BitmapUtils, while the other
		// constructor starts empty and uses the BitmapUtils it is given.
		this.hts = new ArrayList<Ht>(hts);
		this.bitmap = new BitmapUtils(context);
	}

	public List<Ht> getHts() {
		return hts;
	}

	/**
	 * When isAdd is true, the new hotels are appended to the current list, as for a further page
	 * of results. Otherwise the adapter keeps the caller's list object itself, so getHts returns
	 * and clean empties that same list. hts must not be null.
	 */
	public void refresh(List<Ht> hts, boolean isAdd) {
		if (isAdd) {
			this.hts.addAll(hts);
		} else {
			this.hts = hts;
		}
		notifyDataSetChanged();
	}

	public void clean() {
		hts.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return hts.size();
	}

	@Override
	public Ht getItem(int position) {
		return hts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		HolderView holder;
		if (null == view) {
			holder = new HolderView();
			view = LayoutInflater.from(context).inflate(
					R.layout.hotel_list_item, null);
			holder.hotel_list_item_img = (ImageView) view
					.findViewById(R.id.hotel_list_item_img);
			holder.hotel_list_item_name = (TextView) view
					.findViewById(R.id.hotel_list_item_name);
			holder.hotel_list_item_star = (TextView) view
					.findViewById(R.id.hotel_list_item_star);
			holder.hotel_list_item_price = (TextView) view
					.findViewById(R.id.hotel_list_item_price);
			holder.hotel_list_item_stand = (TextView) view
					.findViewById(R.id.hotel_list_item_stand);
			holder.hotel_list_item_ratingbar = (RatingBar) view
					.findViewById(R.id.hotel_list_item_ratingbar);
			holder.hotel_list_item_address = (TextView) view
					.findViewById(R.id.hotel_list_item_address);
			holder.hotel_list_item_distances = (TextView) view
					.findViewById(R.id.hotel_list_item_distances);
			view.setTag(holder);
		} else {
			holder = (HolderView) view.getTag();
		}

		final Ht ht = getItem(position);
		if (null != ht) {
			holder.hotel_list_item_name.setText(ht.getHnm());
			String price = ht.getMpr();
			if (CommonUtil.isNumeric(price)) {
				// The price is rounded to one decimal. A value that ends up at or below zero, for
				// example "0.04" rounding to 0.0, shows "查看" and hides the reference-price mark,
				// the same as a non-numeric price.
				double mpr = Arith.round(Double.parseDouble(price), 1);//保留一位小数
				if(mpr <=0){
					SetViewUtils.setView(holder.hotel_list_item_price, "查看");
					holder.hotel_list_item_stand.setVisibility(View.INVISIBLE);
				}else{
					SetViewUtils.setView(holder.hotel_list_item_price, "¥"+ FormatUtils.formatPrice(mpr));
					SetViewUtils.setVisible(holder.hotel_list_item_stand, true);
				}
			} else {
				SetViewUtils.setView(holder.hotel_list_item_price, "查看");
				holder.hotel_list_item_stand.setVisibility(View.INVISIBLE);
			}
			SetViewUtils.setView(holder.hotel_list_item_star,ht.getSnm());
			String recomDegree = ht.getRde();
			if (StringUtils.isNotBlank(recomDegree)) {
				// A rating that is present is parsed as a float, so it must be numeric.
				// HotelStaueUtils.getStarBg then converts it to the rating shown on the bar.
				float rde = Float.parseFloat(recomDegree);
				holder.hotel_list_item_ratingbar
						.setRating(HotelStaueUtils.getStarBg(rde));
				SetViewUtils.setVisible(holder.hotel_list_item_ratingbar, true);
			} else {
				SetViewUtils.setVisible(holder.hotel_list_item_ratingbar, false);
			}
			holder.hotel_list_item_address.setText(ht.getAdd());
			String des = ht.getDsc();
			// A blank distance or "0" hides the field. From 1 upward, the distance is rounded up
			// to 0.1 km, for example 2.31 gives ceil(23.1) / 10 = 2.4 and reads "距离2.4公里". Below
			// 1, it is shown in metres, for example 0.4567 gives round(456.7) = 457 and reads
			// "距离457米".
			if (StringUtils.isNotBlank(des)&&!"0".equals(des)) {
				holder.hotel_list_item_distances.setVisibility(View.VISIBLE);
				if (Double.parseDouble(des) >= 1) {
					double dou = Math.ceil(Double.parseDouble(des) * 10) / 10;
					holder.hotel_list_item_distances.setText("距离" + dou + "公里");
				} else {
					holder.hotel_list_item_distances.setText("距离"
							+ Math.round(Double.parseDouble(des) * 1000) + "米");
				}

			} else {
				holder.hotel_list_item_distances.setVisibility(View.GONE);
			}
			// When the URL is blank nothing is loaded, so a recycled row keeps the image of the
			// hotel it showed before.
			if (StringUtils.isNotBlank(ht.getIur())) {
				bitmap.display(holder.hotel_list_item_img, ht.getIur());
			}
		}
		// The listener is set even when ht is null, in which case the room list receives a null
		// "Ht" extra.
		view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,HotelRoomListActivity.class);
                intent.putExtra("Ht",ht);
                context.startActivity(intent);
            }
        });
		return view;
	}

	private class HolderView {
		ImageView hotel_list_item_img;
		TextView hotel_list_item_name; // 酒店名称
		TextView hotel_list_item_star; // 酒店星级
		TextView hotel_list_item_price; // 酒店单价
		TextView hotel_list_item_stand;// 参考价格标志
		RatingBar hotel_list_item_ratingbar; //酒店星型评价
		TextView hotel_list_item_address;	//酒店地址
		TextView hotel_list_item_distances;	//酒店距离
	}

}
