/*
 * Formats a card-number field as space-separated groups of four and keeps the cursor beside the
 * edited digit. It also shows the card list and hides the clear icon while the field is empty.
 * beforeTextChanged records the old length and onTextChanged decides whether a format is due.
 * afterTextChanged does the work, and canFormat stays false until the rewritten text is in place.
 */
package com.lanvilio.umspay.other;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanvilio.umspay.activity.MainActivity;

public class PayCardNumberWatcher implements TextWatcher {
	final MainActivity activity;
	public PayCardNumberWatcher(MainActivity k) {
		activity = k;
		previousLength = 0;
		lastFormattedLength = -1;
		currentLength = 0;
		canFormat = true;
		needsFormat = false;
		rawText = "";
	}
	/**
	 * canFormat false means a format is under way; needsFormat true tells afterTextChanged to run
	 * one.
	 */
	private boolean canFormat;
	private int currentLength;
	private int lastFormattedLength;
	private boolean needsFormat;
	private int previousLength;
	private String rawText;
	public void afterTextChanged(Editable editable) {
		if (needsFormat) {
			int k = 0;
			boolean flag;
			// The edit direction is captured now, before setText below can re-enter the watcher
			// and overwrite the length fields.
			if (currentLength > previousLength)
				flag = true;
			else
				flag = false;
			needsFormat = false;
			// Strip the existing spaces
			String s = "";
			int j = 0;
			do {
				if (j >= rawText.length())
					break;
				String s1;
				if (rawText.toCharArray()[j] != ' ')
					s1 = (new StringBuilder(String.valueOf(s))).append(rawText
							.toCharArray()[j]).toString();
				else
					s1 = s;
				j++;
				s = s1;
			} while (true);
			// Group the digits in blocks of four
			String s2 = "";
			int i = 0;
			do {
				if (i >= s.length())
					break;
				s2 = (new StringBuilder(String.valueOf(s2)))
						.append(s.toCharArray()[i]).toString();
				// A space follows the 4th, 8th, 12th and 16th characters unless that character is
				// last. So "12345" becomes "1234 5", "1234" stays as it is, and everything after
				// the 16th character stays in one group.
				if ((i == 3 || i == 7 || i == 11 || i == 15)
						&& i != s.length() - 1)
					s2 = (new StringBuilder(String.valueOf(s2))).append(" ")
							.toString();
				i++;
			} while (true);
			int l = MainActivity.getCardNumberInput(activity).getSelectionEnd();
			boolean flag3;
			// Raw lengths of 5, 10, 15 and 20 mean the last character opened a new group. Typing
			// the 5th digit at the end gives l = 5 and selection 6 in "1234 5".
			if (editable.length() == 5 || editable.length() == 10
					|| editable.length() == 15 || editable.length() == 20)
				flag3 = true;
			else
				flag3 = false;
			MainActivity.getCardNumberInput(activity).setText(s2);
			int i1;
			int j1;
			int k1;
			int l1;
			if (flag3)
				i1 = 1;
			else
				i1 = 0;
			if (l == editable.length()) {
				if (currentLength > previousLength) {
					if (i1 != 0)
						j1 = 1;
					else
						j1 = 0;
					MainActivity.getCardNumberInput(activity).setSelection(l + j1);
				} else if (currentLength < previousLength) {
					if (l - 1 >= 0)
						k1 = l - 1;
					else
						k1 = 0;
					MainActivity.getCardNumberInput(activity).setSelection(k1);
				} else if (currentLength == previousLength) {
					if (i1 != 0)
						l1 = 1;
					else
						l1 = 0;
					MainActivity.getCardNumberInput(activity).setSelection(l + l1);
				}
			} else if (l == 5 || l == 10 || l == 15 || l == 20) {
				if (flag)
					MainActivity.getCardNumberInput(activity).setSelection(l + 1);
				else
					MainActivity.getCardNumberInput(activity).setSelection(l - 1);
			} else if (currentLength > previousLength) {
				if (i1 != 0)
					j1 = 1;
				else
					j1 = 0;
				MainActivity.getCardNumberInput(activity).setSelection(l + j1);
			} else if (currentLength < previousLength) {
				if (l - 1 >= 0)
					k1 = l - 1;
				else
					k1 = k;
				MainActivity.getCardNumberInput(activity).setSelection(k1);
			} else if (currentLength == previousLength) {
				MainActivity.getCardNumberInput(activity).setSelection(l);
			}
			canFormat = true;
			lastFormattedLength = s2.length();
		}
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
		previousLength = charsequence.length();
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		// Any edit drops the card chosen earlier. Emptying the field also clears the default card
		// and brings the card list back.
		activity.selectedCardNumber = null;
		rawText = charsequence.toString();
		currentLength = charsequence.length();

		if (rawText.equals("")) {
			MainActivity.getInputClearIcon(activity).setVisibility(View.GONE);
			MainActivity.showCardList(activity);
			activity.defaultCardNumber = null;
		} else {
			MainActivity.hideCardList(activity);
			MainActivity.getInputClearIcon(activity).setVisibility(View.VISIBLE);
		}

		// Formats only text longer than three characters whose length differs from the last
		// formatted result, and never while a format is pending.
		if (currentLength != lastFormattedLength && currentLength > 3
				&& !needsFormat && canFormat) {
			lastFormattedLength = currentLength;
			needsFormat = true;
			canFormat = false;
		}
	}
}
