/*
 * Lets the user pick passengers from an existing train order and a new travel date, then starts a
 * train search on that date to change their tickets. The order detail arrives as a serializable
 * intent extra. onCreate reads it, keeps the passengers who may still change tickets, binds the
 * views and adds one row plus a divider per kept passenger. Tapping a row toggles the check flag
 * on that passenger's shared bean. The search button checks the checked set through isCanEndorse
 * and its helpers before filling TrainDataCache and opening TrainListActivity, and the date row
 * opens CalendarActivity, whose result onActivityResult writes back.
 */
package cn.fenritor.vip.train.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.request.TrainQueryRequest;
import cn.fenritor.vip.train.response.TrainOrderBean;
import cn.fenritor.vip.train.response.TrainOrderPassengerBean;
import cn.fenritor.vip.train.response.TrainSearchOrderDeatilResponse;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TrainTicketEndorseActivity extends BaseAcitivty {
	TopView topView;
	SubmitButton train_submitbtn;
	LinearLayout passengerlayout;
	List<TrainOrderPassengerBean> persons;
	TrainSearchOrderDeatilResponse response;
	private TextView text_cc, text_cfz, text_ddz, start_time, end_time,
			text_cfrq, text_ddrq;
	TextView cancel, search, tv_new_date;
	RelativeLayout date_layout;
	/**
	 * Date sent to the calendar and the train search; it starts from
	 * DateUtils.getYesterdayDate(-1) and is replaced only by a non-blank calendar result.
	 */
	String newDateStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_ticket_endorse_layout);
		// Order matters: dataInit must fill response and persons before viewInit and initValue
		// read them.
		dataInit();
		viewInit();
		initValue();
	}

	public void dataInit() {
		TrainActivityManger.getInstance().addActivity(this);
		response = (TrainSearchOrderDeatilResponse) getIntent()
				.getSerializableExtra("TrainSearchOrderDeatilResponse");
		persons = new ArrayList<TrainOrderPassengerBean>();
		// A passenger is kept when sgq is blank, or when sgq is "0" and stp is "1"; any other
		// passenger is dropped from the rows and from every later check, though lastSelectOne
		// still counts over the full tox list.
		for (int i = 0; i < response.getTox().size(); i++) {
			TrainOrderPassengerBean model = response.getTox().get(i);
			if (StringUtils.isBlank(model.getSgq())
					|| ("0".equals(model.getSgq()) && "1".equals(model.getStp()))) {
				// 如果没数值就是没有申请过
				persons.add(model);
			}
		}
	}

	public void viewInit() {
		TopView topview = (TopView) findViewById(R.id.topview);
		topview.setTitle("申请改签");
		passengerlayout = (LinearLayout) findViewById(R.id.passengerlayout);
		date_layout = (RelativeLayout) findViewById(R.id.date_layout);
		text_cc = (TextView) findViewById(R.id.text_cc);
		text_cfz = (TextView) findViewById(R.id.text_cfz);
		text_ddz = (TextView) findViewById(R.id.text_ddz);
		start_time = (TextView) findViewById(R.id.start_time);
		end_time = (TextView) findViewById(R.id.end_time);
		text_cfrq = (TextView) findViewById(R.id.text_cfrq);
		text_ddrq = (TextView) findViewById(R.id.text_ddrq);
		findViewById(R.id.train_info_two_layout).setVisibility(View.GONE);
		tv_new_date = (TextView) findViewById(R.id.tv_new_date);
		newDateStr = DateUtils.getYesterdayDate(-1);
		tv_new_date.setText(CommonUtil.getHotelDate(newDateStr, false));
		cancel = (TextView) findViewById(R.id.cancel);
		search = (TextView) findViewById(R.id.search);
		date_layout.setOnClickListener(onClickListener);
		cancel.setOnClickListener(onClickListener);
		search.setOnClickListener(onClickListener);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.date_layout:
				Intent intent1 = new Intent(TrainTicketEndorseActivity.this,
						CalendarActivity.class);
				intent1.putExtra("DATE", newDateStr);
				// Request code 100 is the one onActivityResult matches to read the picked date.
				doActivityForResult(intent1, 100);
				break;
			case R.id.cancel:
				finish();
				break;
			case R.id.search:
				// Each negative code only shows a toast and leaves the screen open; only 0 goes on
				// to the search.
				switch (isCanEndorse()) {
				case -1:
					Toast.makeText(getApplicationContext(), "儿童不能单独改签!", 0)
							.show();
					break;
				case -2:
					Toast.makeText(getApplicationContext(), "卧铺只能单独改签!", 0)
							.show();
					break;
				case -3:
					Toast.makeText(getApplicationContext(), "乘客座位类型不同需分开改签!",
							0).show();
					break;
				case -4:
					Toast.makeText(getApplicationContext(), "儿童需和陪同购票的成人一起改签!",
							0).show();
					break;
				case 0:
					// The order and the whole persons list, checked or not, are stored in
					// TrainDataCache with endorse state 1 before the search screen starts.
					TrainDataCache.setTrainEndorseState(1);
					TrainDataCache.setOrderDeatil(response);
					TrainDataCache.setChangePerser(persons);
					TrainQueryRequest trainQueryRequest = new TrainQueryRequest();
					// The search reuses the original departure and arrival cities and stations and
					// changes only the date.
					trainQueryRequest.setTrainDate(newDateStr);
					trainQueryRequest.setFromCityName(response.getTod().getSfm());
					trainQueryRequest.setFromStation(response.getTod().getSfz());
					trainQueryRequest.setToCityName(response.getTod().getDdm()); 
					trainQueryRequest.setToStation(response.getTod().getDdz());
					Intent intent = new Intent(v.getContext(),
							TrainListActivity.class);
					intent.putExtra("trainQueryRequest", trainQueryRequest);
					startActivity(intent);
					break;
				}

				break;
			}
		}
	};

	public void initValue() {
		initTrainOrderView();
		initPersonContent();
	}

	private void initTrainOrderView() {
		TrainOrderBean model = response.getTod();
		text_cc.setText(model.getCch());
		text_cfz.setText(model.getSfm());
		text_ddz.setText(model.getDdm());
		start_time.setText(model.getSfs());
		end_time.setText(model.getDds());
		text_cfrq.setText(CommonUtil.getHotelDate(model.getSfr(), false));
		text_ddrq.setText(CommonUtil.getHotelDate(model.getDdr(), false));
	}

	private void initPersonContent() {
		for (int i = 0; i < persons.size(); i++) {
			TrainOrderPassengerBean model = persons.get(i);
			// Each passenger row is followed by a divider, so the list ends with one too; the
			// index lets initOnePerson mark only the first row.
			passengerlayout.addView(initOnePerson(model, i));
			passengerlayout.addView(drawLine());
		}
	}

	private View drawLine() {
		ImageView imageView = new ImageView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// LayoutParams margins are in raw pixels, so the divider inset does not scale with screen
		// density.
		params.leftMargin = 10;
		params.rightMargin = 10;
		imageView.setLayoutParams(params);
		imageView.setBackgroundResource(R.drawable.split_line);
		return imageView;
	}

	private View initOnePerson(final TrainOrderPassengerBean model, int i) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.passengers_info_layout, null);
		TextView name = (TextView) layout.findViewById(R.id.passenger_name);
		TextView passenger_zjhm = (TextView) layout
				.findViewById(R.id.passenger_zjhm);
		final ImageView passangerType = (ImageView) layout
				.findViewById(R.id.passangerType);
		TextView zwlx = (TextView) layout.findViewById(R.id.passenger_zwlx);
		final ImageView checkBox = (ImageView) layout
				.findViewById(R.id.passenger_check);
		// Only the icon is set here; the bean's check flag keeps whatever value it arrived with.
		if (i == 0) {
			checkBox.setImageResource(R.drawable.checked);
		} else {
			checkBox.setImageResource(R.drawable.unchecked);
		}
		name.setText(model.getCzr());
		zwlx.setText(FormatUtils.getTrainSeatType(model.getZwl()));
		// crl "1" and "2" get the two type icons; any other value leaves the layout's default
		// image.
		if ("1".equals(model.getCrl())) {
			passangerType.setImageResource(R.drawable.passenger_type_a);
		} else if ("2".equals(model.getCrl())) {
			passangerType.setImageResource(R.drawable.passenger_type_b);
		}
		SetViewUtils.setView(passenger_zjhm, model.getZjh());
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is flipped first so lastSelectOne sees the new state; if that leaves
				// nobody checked, the flip is undone and the icon is kept, so the last checked
				// passenger cannot be unchecked.
				model.setCheck(!model.isCheck());
				if (lastSelectOne()) {
					if (model.isCheck()) {
						checkBox.setImageResource(R.drawable.checked);
					} else {
						checkBox.setImageResource(R.drawable.unchecked);
					}
				} else {
					model.setCheck(!model.isCheck());
				}
			}
		});
		return layout;
	}

	/**
	 * 判断选中的乘客是否可以改签
	 * 
	 * @return 0: 可以改签<br>
	 *         -1: 儿童不能单独改签<br>
	 *         -2: 卧铺只能单独改签<br>
	 *         -3: 座位类型不同需分开改签<br>
	 *         -4: 儿童需和陪同的成人一起改签
	 */
	public int isCanEndorse() {
		// An order with exactly one passenger in tox passes at once, without looking at which rows
		// are checked.
		if (response.getTox().size() == 1) {
			return 0;
		}
		int selectCount = 0;
		int sleeperCount = 0;
		int childrenCount = 0;
		for (int i = 0; i < persons.size(); i++) {
			if (persons.get(i).isCheck()) {
				++selectCount;
				TrainOrderPassengerBean t = persons.get(i);
				// Seat codes 3, 4 and 6 are the sleeper classes listed in TrainUtils, and crl "2"
				// marks a child ticket.
				if (t.getZwl().equals("3") || t.getZwl().equals("4")
						|| t.getZwl().equals("6")) {
					++sleeperCount;
				}
				if (t.getCrl().equals("2")) {
					++childrenCount;
				}
			}
		}
		// Example: two passengers are checked and one has seat code 3, giving selectCount 2 and
		// sleeperCount 1, so the result is -2; a single checked sleeper passenger goes on to the
		// later checks.
		if (selectCount > 1 && sleeperCount > 0) {
			return -2;// 卧铺只能单独改签
		}
		// This is true when every checked passenger is a child, and also when nobody is checked (0
		// <= 0).
		if (selectCount <= childrenCount) {
			return -1;// 先选择成人
		}
		if (!selectChildren()) {
			return -4;// 儿童没有陪同的成人
		}
		return selectPerson();// 检查成人的座位类型是否一致
	}

	/**
	 * 选中的成人乘客座位类型是否一致
	 * 
	 * @return 0: 座位类型一致<br>
	 *         -3: 座位类型不同需分开改签
	 */
	public int selectPerson() {

		// Index of the first checked non-child passenger, whose seat code becomes the reference; a
		// checked adult always exists here, because isCanEndorse returns -1 before calling this
		// when none is checked.
		int currentZwlx = 0;
		for (int i = 0; i < persons.size(); i++) {
			if (persons.get(i).isCheck()) {
				TrainOrderPassengerBean t = persons.get(i);
				if (!(t.getCrl().equals("2"))) {
					currentZwlx = i;
					break;
				}
			}
		}
		TrainOrderPassengerBean current = persons.get(currentZwlx);
		for (int i = 0; i < persons.size(); i++) {
			if (persons.get(i).isCheck()) {
				TrainOrderPassengerBean t = persons.get(i);
				if (t.getCrl().equals("2")) {
					continue;// 儿童是否选中的时候已经判断过了
				}
				// Every other checked adult must have the same zwl string as the reference; the
				// first mismatch returns -3.
				if (currentZwlx != i) {
					if (!current.getZwl().equals(t.getZwl())) {
						return -3;
					}
				}
			}
		}
		return 0;
	}

	/**
	 * 选择的儿童 其陪同的人是否选中
	 */
	public boolean selectChildren() {
		// Fails on the first checked child without a checked companion, and returns true when no
		// child is checked.
		for (int i = 0; i < persons.size(); i++) {
			if (persons.get(i).isCheck()) {
				TrainOrderPassengerBean t = persons.get(i);
				if (t.getCrl().equals("2")) {
					if (!isCanChildren(i)) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * 儿童陪同的人是否选中了
	 * 
	 * @param index 儿童在乘客列表中的位置
	 */
	public boolean isCanChildren(int index) {
		TrainOrderPassengerBean t = persons.get(index);
		for (int i = 0; i < persons.size(); i++) {
			if (persons.get(i).isCheck()) {
				TrainOrderPassengerBean t1 = persons.get(i);
				if (index != i) {
					if (!t1.getCrl().equals("2")) {
						// A companion is any other checked non-child passenger whose zjh string
						// exactly equals the child's.
						if (t.getZjh().equals(t1.getZjh())) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public boolean lastSelectOne() {
		int selectCount = 0;
		// Counts check flags over the full tox list, not the filtered persons list; the toast
		// shows only when the count is zero.
		for (int i = 0; i < response.getTox().size(); i++) {
			if (response.getTox().get(i).isCheck()) {
				++selectCount;
			}
		}
		if (selectCount == 0) {
			showToast("至少选中一位乘客");
		}
		return selectCount == 0 ? false : true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no intent carries no date, so the current one is kept.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 100:
			String back_date = data.getStringExtra("BACK_DATE_DEPART");
			// Blank dates are ignored so that newDateStr and the label stay in step.
			if (StringUtils.isNotBlank(back_date)) {
				newDateStr = back_date;
				tv_new_date.setText(CommonUtil.getHotelDate(back_date, false));
			}
			break;
		}
	}

}
