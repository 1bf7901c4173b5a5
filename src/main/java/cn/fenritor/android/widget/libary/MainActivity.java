/*
 * Demo activity: onCreate inflates activity_main and finds the mainLyaout container, and
 * testShowDate appends three ViewForDate widgets built from a Date, a millisecond timestamp and a
 * date string, restyling the second one.
 */
package cn.fenritor.android.widget.libary;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.fenritor.widget.ViewForDate.ViewForDate;

import java.util.Date;

public class MainActivity extends Activity {
	LinearLayout mainLyaout;
	ViewForDate viewForDate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// testShowDate relies on this lookup; if it ran before onCreate, mainLyaout would still be
		// null.
		mainLyaout=(LinearLayout)findViewById(R.id.mainLyaout);
		
	}
	
	public void testShowDate(){
		viewForDate=new ViewForDate(this, new Date(), false);
		mainLyaout.addView(viewForDate);
		
		// The field is reassigned, so it only ever holds the latest widget.
		viewForDate=new ViewForDate(this, System.currentTimeMillis(), false);
		viewForDate.getDate().setTextSize(19);	//变更布局中的控件
		viewForDate.getDate().setTextColor(getResources().getColor(R.color.skyblue));//变更布局中的控件
		viewForDate.getWeek().setTextColor(getResources().getColor(R.color.tomato));//变更布局中的控件
		viewForDate.getToday().setTextColor(getResources().getColor(R.color.burlywood));//变更布局中的控件
		mainLyaout.addView(viewForDate);
		
		viewForDate=new ViewForDate(this, "2015-02-14", true);
		mainLyaout.addView(viewForDate);
	}
}
