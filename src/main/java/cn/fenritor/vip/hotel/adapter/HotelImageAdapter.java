/*
 * Feeds a gallery with hotel pictures that repeat without end. getCount reports Integer.MAX_VALUE,
 * and getItem wraps each position onto the picture list, so the user can keep scrolling past the
 * last picture. getView shows a loading placeholder and then passes the picture URL to
 * BitmapUtils.
 */
package cn.fenritor.vip.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.fenritor.vip.common.utils.CommonLog;
import cn.fenritor.vip.hotel.response.HotelInfoResponse;
import cn.fenritor.vip.ui.shhbsl.R;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HotelImageAdapter extends BaseAdapter {
	private Context context;
	private List<HotelInfoResponse.Img> imgs = new ArrayList<HotelInfoResponse.Img>();
	private BitmapUtils maputils;
	/**
	 * Overwritten on every getView call, so it holds the position bound most recently, and
	 * getNowPosition returns it.
	 */
	int position = 0;

	public HotelImageAdapter(Context context, BitmapUtils maputils) {
		this.context = context;
		this.maputils = maputils;
	}

	/**
	 * A null or empty list is ignored, and the previous pictures stay on screen. Only debug builds
	 * log this case.
	 */
	public void refresh_adapter(List<HotelInfoResponse.Img> imgs) {
		if (null != imgs && imgs.size() > 0) {
			this.imgs = imgs;
			notifyDataSetChanged();
		} else {
			if (CommonLog.isDebug) {
				LogUtils.e("imgs 为空");
			}
		}
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public HotelInfoResponse.Img getItem(int position) {
		HotelInfoResponse.Img item = null;
		if (null == imgs || imgs.size() == 0) {
			if (CommonLog.isDebug) {
				LogUtils.e("The pictures collection is empty");
			}
		} else {
			// The position wraps with a modulo, for example with 3 pictures position 7 gives 7 % 3
			// = 1, the second picture. With no pictures the method returns null.
			item = imgs.get(position % imgs.size());
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getNowPosition() {
		return this.position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.position = position;
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_image_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mImageView = (ImageView) convertView
					.findViewById(R.id.gallery_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HotelInfoResponse.Img img = getItem(position);
		if (img != null) {
			String url = img.getIur();
			// The placeholder is set first so a recycled view does not keep showing its old
			// picture while the new one loads. A blank URL leaves the placeholder in place.
			viewHolder.mImageView.setImageResource(R.drawable.hotel_icon_loading);
			if (StringUtils.isNotBlank(url)) {
				maputils.display(viewHolder.mImageView, url);
			}
		}
		return convertView;
	}

	private class ViewHolder {
		// 缩略图
		ImageView mImageView;
	}
}
