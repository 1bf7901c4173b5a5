/*
 * Fills the card-number field with a masked copy of the card the user taps in the list, stores the
 * full number as both the selected and the default card on the MainActivity, and hides the list.
 */
package com.lanvilio.umspay.other;

import android.view.View;
import android.widget.AdapterView;

import com.lanvilio.umspay.activity.MainActivity;

public class CardItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;

	public CardItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String cardNum = (String) MainActivity.cardNumbers.get(position);
		MainActivity.getCardNumberInput(activity).setText(
				cardNum.substring(0, 6) + "********" + cardNum.substring(cardNum.length() - 2));
		activity.selectedCardNumber = cardNum;
		activity.defaultCardNumber = cardNum;
		MainActivity.hideCardList(activity);
	}

}
