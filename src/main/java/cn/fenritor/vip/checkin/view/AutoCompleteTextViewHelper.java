/*
 * Offers email-address suggestions in an AutoCompleteTextView from what the user types. The
 * constructor attaches a text watcher. setAdapter must run before the first text change, because
 * it supplies the activity and the list that the watcher later fills. On each non-blank change,
 * the list is rebuilt as the typed text joined with five fixed mail domains, and a fresh adapter
 * over that shared list is bound to the view. Suggestion rows are drawn as fixed-size black text
 * views.
 */
package cn.fenritor.vip.checkin.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import cn.fenritor.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteTextViewHelper {
	private AutoCompleteTextView mACTV;
	private ArrayAdapter<String> mAdapter;
	Activity activity;

	public AutoCompleteTextViewHelper(AutoCompleteTextView actv) {
		mACTV = actv;
		mACTV.addTextChangedListener(watcher);
	}
	
	private List<String> mListObjects =null;
	
	public void setAdapter(Activity activity)
	{
		this.activity=activity;
		
		mListObjects = new ArrayList<String>();
		mAdapter = new EmailAutoCompleteAdapter(activity,
				android.R.layout.simple_spinner_item, mListObjects);
		mACTV.setAdapter(mAdapter);
	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			String enteredText = s.toString();
			// Empty or whitespace-only text skips the rebuild, so the previous suggestions stay;
			// for example "  " trims to length 0 and is ignored.
			if (!TextUtils.isEmpty(enteredText) && enteredText.trim().length() > 0) {

				setDataList(enteredText);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	// Suggests common mail domains until the user types an "@" themselves.
	private void setDataList(String text) {

		// Clearing before the domain check means text already containing "@", such as "bob@",
		// leaves the list empty and no suggestions show.
		mListObjects.clear();

		if (!text.contains("@")) {
			
			mListObjects.add(text+"@qq.com");
			mListObjects.add(text+"@163.com");
			mListObjects.add(text+"@yahoo.com");
			mListObjects.add(text+"@sina.com");
			mListObjects.add(text+"@foxmail.com");
			
		}
		// A new adapter over the same list is set on every qualifying change, replacing the one
		// created in setAdapter.
		mAdapter = new EmailAutoCompleteAdapter(activity,
				android.R.layout.simple_spinner_item, mListObjects);
		mACTV.setAdapter(mAdapter);
	}

	private class EmailAutoCompleteAdapter extends ArrayAdapter<String> {
		Context context;
		List<String> mListObjects;

		public EmailAutoCompleteAdapter(Context context,
				int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			this.context = context;
			mListObjects = objects;
		}

		@Override
		public int getCount() {
			// The count is read from the list that setDataList edits in place.
			return mListObjects.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new TextView is built for every row rather than reusing convertView; its 35dp
			// height and 100dp width are converted to pixels with ScreenUtils.dip2px.
			TextView textView = new TextView(context);
			textView.setTextColor(Color.parseColor("#000000"));
			textView.setTextSize(15);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setPadding(20, 0, 0, 0);
			textView.setHeight(ScreenUtils.dip2px(context, 35));
			textView.setWidth(ScreenUtils.dip2px(context, 100));
			textView.setText(mListObjects.get(position));
			return textView;
		}
	}
}
