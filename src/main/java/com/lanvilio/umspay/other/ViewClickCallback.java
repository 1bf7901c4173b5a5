/*
 * Callback contract through which a clicked View is passed on to the implementer.
 */
package com.lanvilio.umspay.other;

import android.view.View;

public interface ViewClickCallback {
	void onViewClicked(View v);
}
