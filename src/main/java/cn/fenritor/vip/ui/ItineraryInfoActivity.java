/*
 * Shows the insurance options for a flight or train order and the description of the chosen one.
 * On create, the launching intent's extras decide which list is loaded, and the matching overload
 * fills the spinner with insurance names. It preselects the entry named like the current choice
 * and keeps the picked item in a field. Each selection writes that item's description into the
 * text view with paragraph tags removed.
 */
package cn.fenritor.vip.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.flight.bean.InsuranceResponse;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.response.BxInfo;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ItineraryInfoActivity extends BaseAcitivty {

	private TopView itinerary_info_topview;
	private Spinner itinerary_info_name;
	private TextView flight_itinerary_introduce;
	private int selected = 0;
	private String[] spinnerItem;
	private BxInfo checked = null;
	private InsuranceResponse.InsuranceInfo checkedI = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.itinerary_info_layout);
		init_widget();
	}

	private void init_widget() {
		itinerary_info_topview = (TopView) findViewById(R.id.itinerary_info_topview);
		itinerary_info_name = (Spinner) findViewById(R.id.itinerary_info_name);
		flight_itinerary_introduce = (TextView) findViewById(R.id.flight_itinerary_introduce);
		init_top_view(itinerary_info_topview);
		init_jump_data();
	}

	/**
	 * With no extras nothing is loaded and the spinner stays empty; an empty or missing list is
	 * also skipped, so the overloads always get at least one item.
	 */
	private void init_jump_data() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Only this exact flag selects the flight keys; any other or absent flag falls through
			// to the train keys.
			if ("FlightOrderEditActivity".equals(bundle
					.getString("JUMP_CLASS_FLAG"))) {
				List<InsuranceResponse.InsuranceInfo> list = (List<InsuranceResponse.InsuranceInfo>) bundle
						.getSerializable("flightBxl");
				InsuranceResponse.InsuranceInfo info = (InsuranceResponse.InsuranceInfo) bundle
						.getSerializable("currentBx");
				if (list != null && list.size() > 0) {
					init_Itinerary_Spinner(list, info);
				}
			} else {
				List<BxInfo> list = (List<BxInfo>) bundle.getSerializable("trainBxl");
				BxInfo info = (BxInfo) bundle.getSerializable("currentBxInfo");
				if (list != null && list.size() > 0) {
					init_Itinerary_Spinner(list, info);
				}
			}
		}
	}

	private void init_top_view(TopView topView) {
		topView.setTitle("保险说明");
	}

	/**
	 * The train and flight overloads follow the same steps but use different name and description
	 * getters.
	 */
	private void init_Itinerary_Spinner(final List<BxInfo> list, BxInfo info) {
		spinnerItem = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			final BxInfo bxInfo = list.get(i);
			spinnerItem[i] = bxInfo.getBmc();
			// If several entries share the current name, the last match wins; a blank or absent
			// current name leaves selected at its initial 0, so the first entry is used.
			if (info != null && StringUtils.isNotBlank(info.getBmc())
					&& info.getBmc().equals(bxInfo.getBmc())) {
				selected = i;
			}
		}

		ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, spinnerItem);
		myAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		itinerary_info_name.setAdapter(myAdapter);
		// Set before any selection event so checked holds the preselected entry, e.g. the third
		// item when the current name matched index 2.
		checked = list.get(selected);
		itinerary_info_name
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Both literal tags are removed, so "<p>Cover</p>" becomes "Cover"; other
						// markup is left as it is.
						checked = list.get(position);
						flight_itinerary_introduce
								.setText(checked.getBsm().replace("<p>", "")
										.replaceAll("</p>", ""));
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		// Moves the spinner to the preselected entry after the listener is attached, so the
		// selection can reach it.
		itinerary_info_name.setSelection(selected, true);
	}

	private void init_Itinerary_Spinner(final List<InsuranceResponse.InsuranceInfo> list, InsuranceResponse.InsuranceInfo info) {
		spinnerItem = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			final InsuranceResponse.InsuranceInfo bxInfo = list.get(i);
			spinnerItem[i] = bxInfo.getInm();
			if (info != null && StringUtils.isNotBlank(info.getInm())
					&& info.getInm().equals(bxInfo.getInm())) {
				selected = i;
			}
		}

		ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, spinnerItem);
		myAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		itinerary_info_name.setAdapter(myAdapter);
		// Mirrors the train overload, using the flight name for matching and the flight
		// description for the text.
		checkedI = list.get(selected);
		itinerary_info_name
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						checkedI = list.get(position);
						flight_itinerary_introduce
								.setText(checkedI.getIdp().replace("<p>", "")
										.replaceAll("</p>", ""));
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		itinerary_info_name.setSelection(selected, true);
	}
}
