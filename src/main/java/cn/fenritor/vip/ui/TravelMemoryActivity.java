/*
 * Shows a travel-history summary screen. onCreate inflates a detail view into a ContentLayout and
 * binds its TextViews. It then fetches the data through WaitProgressDialog, whose callback builds
 * the request in onRequest and fills the views in onSuccess. Tapping the content layout repeats
 * the fetch, and tapping the share area opens a one-key share. initView must run before
 * getWalkData because the callback writes into the fields that initView assigns.
 */
package cn.fenritor.vip.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.common.utils.SharedUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.request.DiaryRequest;
import cn.fenritor.vip.ui.response.DiaryResponse;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.WaitProgressDialog;

import org.apache.commons.lang.StringUtils;

public class TravelMemoryActivity extends BaseAcitivty implements View.OnClickListener{
	private ContentLayout contentLayout;
	TopView topView;
	// 行走次数
	private TextView fly_times;
	// 飞行时间
	private TextView fly_time;
	// 飞行距离
	private TextView fly_km;
	// 住过的城市
	private TextView hotel_city;
	// 入住酒店
	private TextView hotel_nums;
	// 住了多久
	private TextView hotel_nights;
	private TextView most_world_a;
	private TextView most_world_b;
	private TextView most_world_d;
	private TextView most_world_e;
	private TextView most_world_f;
	private TextView most_world_g;
	// 分享
	private LinearLayout memory_show;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_memory_layout);
		initView();
		initValue();
	}
	private void initView() {
		topView = (TopView)findViewById(R.id.topview);
		topView.setTitle("行走记忆");
		contentLayout = (ContentLayout) findViewById(R.id.contentlayout);
		// Inflated with a null parent, so the child TextViews are looked up on v rather than on
		// the activity, and v is handed to contentLayout.init at the end of this method.
		View v = getLayoutInflater().inflate(R.layout.walk_remeber_layout, null);
		fly_times = (TextView) v.findViewById(R.id.fly_times);
		fly_time = (TextView) v.findViewById(R.id.fly_time);
		fly_km = (TextView) v.findViewById(R.id.fly_km);
		hotel_city = (TextView) v.findViewById(R.id.hotel_city);
		hotel_nums = (TextView) v.findViewById(R.id.hotel_nums);
		hotel_nights = (TextView) v.findViewById(R.id.hotel_nights);
		most_world_a = (TextView) v.findViewById(R.id.most_world_a);
		most_world_b = (TextView) v.findViewById(R.id.most_world_b);
		most_world_d = (TextView) v.findViewById(R.id.most_world_d);
		most_world_e = (TextView) v.findViewById(R.id.most_world_e);
		most_world_f = (TextView) v.findViewById(R.id.most_world_f);
		most_world_g = (TextView) v.findViewById(R.id.most_world_g);
		// memory_show is looked up on the activity's own layout, not on the inflated view.
		memory_show = (LinearLayout) findViewById(R.id.memory_show);
		memory_show.setOnClickListener(this);
		contentLayout.init(v);
	}
	private void initValue() {
		getWalkData();
		// 点击重新加载
		contentLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The same request runs again on each tap, for example after showErrorMessage has
				// shown its refresh label.
				getWalkData();
			}
		});
	}
	private void getWalkData() {
		new WaitProgressDialog(this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				// message stays null on success and on a server-side error, and becomes the
				// network error text only when the JSON cannot be parsed; it is returned to
				// WaitProgressDialog.
				String message = null;
				DiaryResponse diaryResponse = (DiaryResponse) PraseJson.getPraseResponse(json, DiaryResponse.class);
				if (diaryResponse != null) {
					// A status of 0 fills the views; any other status hides nothing and shows
					// getErm() in the content layout with a refresh label.
					if (diaryResponse.getSts() == 0) {
						contentLayout.hideErrorView();
						// Counts are shown with a unit suffix appended, so a value of 3 is shown
						// as "3次".
						fly_times.setText(diaryResponse.getFnu() + "次");
						fly_time.setText(diaryResponse.getFyt());
						fly_km.setText(diaryResponse.getFds() + "公里");
						hotel_city.setText(diaryResponse.getChc() + "个");
						hotel_nums.setText(diaryResponse.getChh() + "个");
						hotel_nights.setText(diaryResponse.getChn() + "个");
						// isNotBlank treats null, "" and whitespace-only text alike, so each of
						// these cases shows "无".
						if (StringUtils.isNotBlank(diaryResponse.getMrg())) {
							most_world_a.setText(diaryResponse.getMrg());
						} else {
							most_world_a.setText("无");
						}
						if (StringUtils.isNotBlank(diaryResponse.getMtp())) {
							most_world_b.setText(diaryResponse.getMtp());
						} else {
							most_world_b.setText("无");
						}
						if (StringUtils.isNotBlank(diaryResponse.getMal())) {
							most_world_d.setText(diaryResponse.getMal());
						} else {
							most_world_d.setText("无");
						}
						if (StringUtils.isNotBlank(diaryResponse.getMct())) {
							most_world_e.setText(diaryResponse.getMct());
						} else {
							most_world_e.setText("无");
						}
						if (StringUtils.isNotBlank(diaryResponse.getMht())) {
							most_world_f.setText(diaryResponse.getMht());
						} else {
							most_world_f.setText("无");
						}
						if (StringUtils.isNotBlank(diaryResponse.getMht())) {
							most_world_g.setText(diaryResponse.getMht());
						} else {
							most_world_g.setText("无");
						}
					} else {
						contentLayout.showErrorMessage(diaryResponse.getErm(), 0, "刷新");
					}
				} else {
					message = getString(R.string.network_err);
				}
				
				return message;
			}

			@Override
			public String onRequest() {
				DiaryRequest diaryRequest = new DiaryRequest();
				// The employee id is read from the "loginUserId" preference and cast to String.
				diaryRequest.setEmpId((String)SharedPreferencesUtils.get("loginUserId"));
				// The request is serialized to XML before sending, and the returned string goes
				// back to WaitProgressDialog.
				return new RequestForJson().getTravelDiary(diaryRequest.toXML());
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Any click on memory_show opens the one-key share with a null first argument.
		SharedUtils.showOnekeyshare(null, false, context);
	}
}
