/*
 * List adapter over saved bank-card rows, each a map read by the keys "yhkmc", "edit_ckrxm" and
 * "edit_zfkh". It reuses BankListAdapter's row layout and ViewHolder but hides the letter header.
 * Tapping a row hands that row back to the hosting activity as result code 101 with the extra
 * "historyMap" and finishes it, which is the shape PayListActivity.onActivityResult reads.
 */
package cn.fenritor.vip.pay.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.vip.ui.shhbsl.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最近使用的银行卡(bank_history 表的行)
 */
public class BankHistoryAdapter extends BaseAdapter {
	private Context mContext;
	private List<Map<String, Object>> list;

	/**
	 * mContext must be an Activity, since row clicks cast it to one to set the result.
	 */
	public BankHistoryAdapter(Context mContext, List<Map<String, Object>> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Map<String, Object> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id; rows carry no stable key.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BankListAdapter.ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new BankListAdapter.ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.bank_list_item, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.bank_list_item_title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.bank_list_item_catalog);
			viewHolder.code = (TextView) view.findViewById(R.id.bank_list_item_code);
			view.setTag(viewHolder);
		} else {
			viewHolder = (BankListAdapter.ViewHolder) view.getTag();
		}
		final Map<String, Object> item = getItem(position);
		// History rows have no letter catalog, so the header is hidden on every bind, including on
		// recycled views.
		viewHolder.tvLetter.setVisibility(View.GONE);
		// String.valueOf turns an absent key into the text "null".
		viewHolder.tvTitle.setText(String.valueOf(item.get("yhkmc")));
		viewHolder.code.setText(item.get("edit_ckrxm") + "  " + item.get("edit_zfkh"));
		// The listener is replaced on every bind, so a recycled view reports the row it now shows.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Copying into a HashMap makes the extra Serializable whatever Map type the list
				// holds.
				intent.putExtra("historyMap", new HashMap<String, Object>(item));
				((Activity) mContext).setResult(101, intent);
				((Activity) mContext).finish();
			}
		});
		return view;
	}
}
