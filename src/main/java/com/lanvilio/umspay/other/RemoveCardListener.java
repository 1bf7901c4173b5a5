/*
 * Removes the card at the row position captured when the row was built, through
 * AppState.removeCard, then refreshes the adapter.
 */
package com.lanvilio.umspay.other;

import android.view.View;

class RemoveCardListener implements View.OnClickListener {
	private final int position;
	final CardListAdapter adapter;

	RemoveCardListener(CardListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AppState.removeCard(position);
		adapter.notifyDataSetChanged();
	}
}
