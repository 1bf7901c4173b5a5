/*
 * Backs a swipeable list of stored addresses, where each row is a SlideView wrapping the address
 * item layout with a delete button in its right part. onSlide keeps one row open at a time,
 * collapsing the previously opened one and passing each status on to the list view. Tapping delete
 * collapses the open row and posts a message 300 ms later to delayToRemoveHandler. That handler
 * removes the entry from the list and from the database by id, then refreshes the list.
 */
package cn.fenritor.vip.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.slidelistview.SlideView;
import cn.fenritor.android.widget.slidelistview.XSlideListView;
import cn.fenritor.vip.common.utils.DBHelpers;
import cn.fenritor.vip.entity.AddressInfo;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.List;

public class AddressInfoAdapter extends BaseAdapter implements SlideView.OnSlideListener {
	Context context;
	List<AddressInfo> infos;
	/**
	 * When false, the check image in every row is hidden.
	 */
	boolean showChecked = false;
	private LayoutInflater mInflater;
	XSlideListView mListView;
	DBHelpers dbHelper;
	/**
	 * Row last reported in the expanded state (status 2); collapsed when another row slides or a
	 * delete is tapped.
	 */
	SlideView mLastSlideViewWithStatusOn;

	public AddressInfoAdapter(Context context, List<AddressInfo> infos,
			XSlideListView mListView, DBHelpers dbHelper, boolean showChecked) {
		super();
		this.context = context;
		this.infos = infos;
		this.showChecked = showChecked;
		this.mListView = mListView;
		this.dbHelper = dbHelper;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * Only swaps the list reference; refreshing the view is left to the caller.
	 */
	public void setInfos(List<AddressInfo> infos) {
		this.infos = infos;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return infos != null ? infos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final AddressInfo info = (AddressInfo) getItem(position);
		// Recycled views came from this method, which returns only SlideViews, so the cast holds.
		SlideView slideView = (SlideView) convertView;
		ViewHolder holder;
		if (slideView == null) {
			View itemView = mInflater.inflate(
					R.layout.common_address_layout_item, null);

			slideView = new SlideView(context, R.layout.slide_view_merge,
					R.id.view_content);
			slideView.setMainContentView(itemView);
			holder = new ViewHolder(slideView);

			// The revealed right part is half of the list's right view width.
			slideView.setmHolderWidth(mListView.getRightViewWidth() / 2,
					holder.llRightPart);
			slideView.setOnSlideListener(this);
			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) slideView.getTag();
		}
		if (!showChecked) {
			holder.img_checked.setVisibility(android.view.View.INVISIBLE);
		}
		// The entry keeps its current row, and a rebound row is shrunk so a recycled view never
		// shows another item's open state.
		info.slideView = slideView;
		info.slideView.shrink();
		holder.addressInfo_name.setText(info.getName());
		holder.addressInfo_phone.setText(info.getPhone());
		holder.address_.setText(info.getAddress());
		holder.address_postalcode.setText(info.getPostalcode());

		holder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mLastSlideViewWithStatusOn != null) {
					mLastSlideViewWithStatusOn.smoothScrollTo(0, 0);
					mListView.setViewStatus(0);
				}
				// arg1 carries the position and arg2 the numeric database id; a non-numeric id
				// makes parseInt throw NumberFormatException. The 300 ms delay gives the collapse
				// scroll time to run before the row is removed.
				if (delayToRemoveHandler != null) {
					Message msg = delayToRemoveHandler.obtainMessage();
					// 在handler中执行删除操作
					msg.arg1 = position;
					msg.arg2 = Integer.parseInt(info.getId());

					Log.v("纪录数据库内要删除的ID=", info.getId());
					delayToRemoveHandler.sendMessageDelayed(msg, 300);
				}

			}
		});

		return slideView;
	}

	@Override
	public void onSlide(View view, int status) {

		// Collapsing a different previously open row keeps at most one row expanded.
		if (mLastSlideViewWithStatusOn != null
				&& mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}

		// 2: 滑动展开状态
		if (status == 2) {
			mLastSlideViewWithStatusOn = (SlideView) view;
		}

		mListView.setViewStatus(status);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the adapter. It
	 * removes by the position captured at bind time, so a message with arg1 = 2 drops the third
	 * entry and deletes arg2's row from the database.
	 */
	public Handler delayToRemoveHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			int position = msg.arg1;
			int id = msg.arg2;
			infos.remove(position);
			dbHelper.delete(id);
			notifyDataSetChanged();
		};
	};

	/**
	 * Caches a row's child views so that findViewById runs only when the row is first inflated.
	 */
	class ViewHolder {
		public ImageView img_checked;
		public TextView addressInfo_name;
		public TextView addressInfo_phone;
		public TextView address_;
		public TextView address_postalcode;

		public TextView delete;
		public LinearLayout llRightPart;

		ViewHolder(View convertView) {
			img_checked = (ImageView) convertView
					.findViewById(R.id.img_checked);
			addressInfo_name = (TextView) convertView
					.findViewById(R.id.address_name);
			addressInfo_phone = (TextView) convertView
					.findViewById(R.id.address_phone);
			address_ = (TextView) convertView.findViewById(R.id.address_);
			address_postalcode = (TextView) convertView.findViewById(R.id.address_postalcode);
			delete = (TextView) convertView.findViewById(R.id.delete);
			llRightPart = (LinearLayout) convertView.findViewById(R.id.llRightPart);
		}
	}

}
