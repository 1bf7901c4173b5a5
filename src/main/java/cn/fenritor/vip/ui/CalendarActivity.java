/*
 * Lets the user pick one date on a calendar and returns it to the caller, formatted, under
 * BACK_DATE_DEPART with result code 300. By default the range runs from now to six months after
 * the first day of the current month. The "minDate" and "maxDate" extras can override that range.
 * The preselected date is the "DATE" extra when present, otherwise the range start.
 */
package cn.fenritor.vip.ui;

import android.os.Bundle;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.shhbsl.R;

import com.fenritor.widget.vip.calendar.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CalendarActivity extends BaseAcitivty{
    
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.calendar_layout);
		init_widget();
	}
	
	private void init_widget(){
		CalendarPickerView calendar_picker_view = (CalendarPickerView)findViewById(R.id.calendar_picker_view);
		TopView top_view = (TopView)findViewById(R.id.calendar_topview);
		init_top_view_show(top_view);
		
        // 设置起始/结束 时间
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
		// Example: on 15 March the upper bound becomes 1 September.
		maxDate.set(Calendar.DAY_OF_MONTH, 1);
		maxDate.add(Calendar.MONTH, 6);
		
		List<Calendar> selected = new ArrayList<Calendar>();
		String date = "";
		final Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			date = bundle.getString("DATE");
			if(StringUtils.isNotBlank(bundle.getString("minDate"))){
				minDate.setTime(VeDate.strToDate(bundle.getString("minDate")));
			}
			if(StringUtils.isNotBlank(bundle.getString("maxDate"))){
				maxDate.setTime(VeDate.strToDate(bundle.getString("maxDate")));
			}
		}
		if(StringUtils.isNotBlank(date)){
			Calendar sec = Calendar.getInstance();
			sec.setTime(VeDate.strToDate(date));
			selected.add(sec);
		}else{
			// Without a DATE extra the same Calendar object used as minDate is preselected.
			selected.add(minDate);
		}
		
		calendar_picker_view.init_data(minDate, maxDate, selected, new CalendarPickerView.CallBackDate(){
			@Override
			public void exceut(List<Calendar> choosed){
			}
			@Override
			public void exceut(String year, String month, String day) {
				// The result rides on the activity's own intent, then the activity finishes.
				getIntent().putExtra("BACK_DATE_DEPART",FormatUtils.formatDate(year, month, day));
				setResult(300,getIntent());
				CalendarActivity.this.finish();
			}
		});
	}
	
	private void init_top_view_show(TopView topview){
		// The key here is TITEL_VALUE; a blank value leaves the layout's title as it is.
		String titlevalue = this.getIntent().getExtras().getString("TITEL_VALUE");
		if(StringUtils.isNotBlank(titlevalue)){
			topview.setTitle(titlevalue);
		}
		
	}
}
