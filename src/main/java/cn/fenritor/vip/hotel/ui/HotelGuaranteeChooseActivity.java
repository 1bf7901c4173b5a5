/*
 * Shows a single-choice list for a hotel guarantee form, choosing its rows by the title passed in
 * the launching intent. onCreate inflates the layout, then init_widget finds the views, turns
 * pull-to-refresh off and calls init_jump_data, which builds the adapter. compatible_fpf runs only
 * inside that flow, before the bank list is loaded. The optional check extra is passed to the
 * adapter, except that a bank list for either normalized code replaces it with a fixed key.
 */
package cn.fenritor.vip.hotel.ui;

import android.os.Bundle;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.hotel.adapter.HotelGuaranteeChooseAdapter;
import cn.fenritor.vip.hotel.entity.Item;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.manager.Initialization;
import cn.fenritor.vip.ui.shhbsl.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HotelGuaranteeChooseActivity extends BaseAcitivty  {
	private TopView hotel_guarantee_choose_topview;
	private PullToRefreshListView hotel_guarantee_choose_listview;
	private String titlevalue;
	private HotelGuaranteeChooseAdapter adapter;
	private String fpf;
	private String ischeck;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_guarantee_choose_layout);
		init_widget();
	}
	
	private void init_widget() {
		hotel_guarantee_choose_topview = (TopView) findViewById(R.id.hotel_guarantee_choose_topview);
		hotel_guarantee_choose_listview = (PullToRefreshListView) findViewById(R.id.hotel_guarantee_choose_listview);
		hotel_guarantee_choose_listview.setMode(PullToRefreshBase.Mode.DISABLED);
		init_jump_data();
	}

	private void init_jump_data() {
		titlevalue = getIntent().getExtras().getString("title");
		// A blank or missing check extra leaves ischeck null, and that null is what the adapter
		// receives.
		if(StringUtils.isNotBlank(getIntent().getStringExtra("check"))) {
			ischeck = getIntent().getStringExtra("check");
		}
		if (StringUtils.isNotBlank(titlevalue)) {
			hotel_guarantee_choose_topview.setTitle(titlevalue);
			if (titlevalue.equals("发卡银行")) {
				fpf = getIntent().getExtras().getString("fpf");
				if(StringUtils.isNotBlank(fpf)) {
					compatible_fpf();
				}
				// This runs whether or not fpf was normalized, so a blank, missing or unrecognized
				// fpf reaches getHotelBank unchanged.
				List<Item> chooses = Initialization.getHotelBank(fpf);
				if ("31200801".equals(fpf)) {
					ischeck = "IssuingBankElong";
				} else if ("31200802".equals(fpf)) {
					ischeck = "IssuingBankAerospace";
				} 
				adapter = new HotelGuaranteeChooseAdapter(chooses, this,ischeck);
			} else if (titlevalue.equals("发卡类型")) {
				List<Item> chooses = Initialization.getHotelCardType();
				adapter = new HotelGuaranteeChooseAdapter(chooses, this,ischeck);
			} else if (titlevalue.equals("证件类型")) {
				List<Item> chooses = new ArrayList<Item>();
				chooses.add(new Item("0","身份证"));
				chooses.add(new Item("1","护照"));
				chooses.add(new Item("2","军人证"));
				chooses.add(new Item("3","其他证件"));
				adapter = new HotelGuaranteeChooseAdapter(chooses, this,ischeck);
			} 
		}
		// For a blank title, or one matching none of the three branches, adapter is still null
		// here and the list shows no rows.
		hotel_guarantee_choose_listview.setAdapter(adapter);
	}
	
	// Normalizes fpf to one of the two known codes by its last two digits
	private void compatible_fpf() {
		// This takes the last two characters, so fpf needs at least two; for example a value
		// ending in 09 becomes 31200802, while an ending such as 05 leaves fpf unchanged.
		String ss = fpf.substring(fpf.length()-2, fpf.length());
		if("01".equals(ss) || "08".equals(ss)) {
			fpf = "31200801";
		} else if("02".equals(ss) || "09".equals(ss)) {
			fpf = "31200802";
		} 
	}
}
