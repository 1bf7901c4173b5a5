/*
 * Adapter over the static MainActivity.cardTexts list, treating a null list as empty. Each row
 * gets a remove icon whose RemoveCardListener removes that position and refreshes this adapter.
 */
package com.lanvilio.umspay.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilio.umspay.activity.MainActivity;
import com.lanvilio.umspay.util.Utils;

public class CardListAdapter extends BaseAdapter {
	Context context;

	public CardListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return (MainActivity.cardTexts == null) ? 0 : MainActivity.cardTexts.size();
	}

	@Override
	public Object getItem(int position) {
		return (MainActivity.cardTexts == null) ? null : MainActivity.cardTexts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (MainActivity.cardTexts == null) ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		// Inflates a new row on every call and ignores convertView. The layout and view ids are
		// looked up by name through Utils.getResId, so those resource names must exist.
		View cardItem = LayoutInflater.from(context).inflate(
				Utils.getResId(Utils.appContext, "layout",
						"umspay_card_item"), null);
		TextView cardInfo = (TextView) cardItem.findViewById(Utils.getResId(
				Utils.appContext, "id", "card_info"));
		ImageView imgRemoveCard = (ImageView) cardItem.findViewById(Utils
				.getResId(Utils.appContext, "id", "img_remove_card"));

		// When the list is null, getCount returns 0, so no row is requested and this line is not
		// reached.
		cardInfo.setText(MainActivity.cardTexts.get(position));
		imgRemoveCard.setOnClickListener(new RemoveCardListener(this, position));

		return cardItem;
	}
}
