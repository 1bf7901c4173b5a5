/*
 * Collects a check-in lookup form: carrier, departure city, passenger name, document type and
 * number, and mobile number. When the form validates, the values are passed as extras to
 * CheckInSelectRangeActivity. The carrier picker starts on the built-in arrays (mode 2) and
 * switches to the server list (mode 3) once getBaseData gets a status of "0". ShowDialog,
 * createView and dialogAdapter share a mode number that decides both how rows are drawn and what a
 * tap does. The chosen codes live in fields that later clicks, validation and the submit step
 * read.
 */
package cn.fenritor.vip.checkin.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.checkin.entiy.CheckInUtils;
import cn.fenritor.vip.checkin.response.GetAirwaysDataResponse;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.InputCheck;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 在线选是查询页
 */
public class CheckInQueryActivity extends BaseAcitivty implements View.OnClickListener {

	private SubmitButton submitbtn;
	private TextView text_hkgs;
	private TextView text_cfcs;
	private TextView text_sfz;
	private ClearEditText editText_cjr;
	private ClearEditText editText_cjrhm;
	private ClearEditText editText_sjh;
	private RelativeLayout relative_cfcs;
	private RelativeLayout relative_hkgs;
	private LinearLayout text_ccrImg;
	private AlertDialog dialog;
	private GetAirwaysDataResponse response;
	/**
	 * Parallel arrays indexed by the row position in the type dialog: index 0 is ID card, 1
	 * passport, 2 ticket number. All five must stay the same length and order.
	 */
	private String[] strZjlx = { "身份证", "护照", "票号" };
	private String[] strZjlxCode = { "NI", "PP", "TN" };
	private String[] strZjlx2 = { "身  份  证", "护    照", "票    号" };
	private String[] strZjlx2Hint = { "乘机人身份证号", "乘机人护照号", "请输入票号13位数字" };
	/**
	 * Passed to setMaxEms for the number field: 20 for ID card and passport, 13 for ticket number.
	 */
	private int[] strZjlx2MxErms = { 20, 20, 13 };
	/**
	 * Name and code at the same index describe one carrier, so both arrays must keep matching
	 * order and length.
	 */
	private String[] strHkgs = { "四川航空", "祥鹏航空", "国航航空", "大新华航空", "上海航空", "天津航空", "吉祥航空", "海南航空", "首都航空", "联航航空", "厦门航空", "东方航空", "河北航空", "山东航空", "深圳航空" };
	private String[] strHkgsCode = { "3U", "8L", "CA", "CN", "FM", "GS", "HO", "HU", "JD", "KN", "MF", "MU", "NS", "SC", "ZH" };
	/**
	 * Default departure code, replaced by saved preferences in initView or by the city picker
	 * result.
	 */
	private String from_city_code = "PEK";
	/**
	 * Empty means no carrier chosen yet; both submit validation and the city picker check its
	 * length.
	 */
	private String HkgsCode = "";
	/**
	 * Starts equal to strZjlxCode[0], so the ID-card row shows the check mark before any
	 * selection.
	 */
	private String ZjlxCode = "NI";
	/**
	 * Set to 3 only after a successful base-data response, so the carrier dialog falls back to the
	 * built-in list while the request is pending or if it fails.
	 */
	private int HkgsDataFlag = 2;// 2为默认的航空公司数据3为接口返回数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_query_layout);
		initView();
	}

	private void initView() {
		submitbtn = (SubmitButton) findViewById(R.id.submitbtn);
		text_hkgs = (TextView) findViewById(R.id.text_hkgs);
		text_cfcs = (TextView) findViewById(R.id.text_cfcs);
		text_sfz = (TextView) findViewById(R.id.text_sfz);
		editText_cjr = (ClearEditText) findViewById(R.id.editText_cjr);
		editText_cjrhm = (ClearEditText) findViewById(R.id.editText_cjrhm);
		editText_sjh = (ClearEditText) findViewById(R.id.editText_sjh);
		relative_cfcs = (RelativeLayout) findViewById(R.id.relative_cfcs);
		relative_hkgs = (RelativeLayout) findViewById(R.id.relative_hkgs);
		text_ccrImg = (LinearLayout) findViewById(R.id.text_ccrImg);
		// The saved departure values are used only when both code and city name differ from the
		// empty string.
		if (!"".equals(SharedPreferencesUtils.get("flight_fromCode")) && !"".equals(SharedPreferencesUtils.get("flight_fromCity"))) {
			from_city_code = SharedPreferencesUtils.get("flight_fromCode");
			text_cfcs.setText(SharedPreferencesUtils.get("flight_fromCity"));
		}
		submitbtn.setOnClickListener(this);
		text_sfz.setOnClickListener(this);
		relative_cfcs.setOnClickListener(this);
		relative_hkgs.setOnClickListener(this);
		text_ccrImg.setOnClickListener(this);
		// 示例图片处理
		final LinearLayout example_png = (LinearLayout) findViewById(R.id.example_png);
		String ifShowCkExample = SharedPreferencesUtils.get("ifShowCkExample");
		if (ifShowCkExample == null || ifShowCkExample.equals("")) {
			example_png.setVisibility(View.VISIBLE);
		} else {
			example_png.setVisibility(View.GONE);
		}
		example_png.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				example_png.setVisibility(View.GONE);
			}
		});

		SharedPreferencesUtils.put("ifShowCkExample","no");
		TextView text_help = (TextView) findViewById(R.id.text_help);
		text_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				example_png.setVisibility(View.VISIBLE);
			}
		});
		// The number-field formatter is attached before the carrier list request starts.
		dealWithView();
		getBaseData();
	}

	/**
	 * 获取手选基础数据
	 */
	private void getBaseData() {
		new WaitProgressDialog(this, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String result) {
				response = PraseUtils.parseJson(result, GetAirwaysDataResponse.class, "Res");
				// The response is kept in a field because createView case 3 reads
				// response.getAirDs(). Switching the flag only on status "0" ensures that read
				// never sees a null response.
				if (response != null && response.getSts() != null && response.getSts().equals("0")) {
					HkgsDataFlag = 3;
					// The carrier list is also published to the static CheckInUtils.AirDs.
					CheckInUtils.AirDs = response.getAirDs();
				}
				return null;
			}

			@Override
			public String onRequest() {
				// The request body is a fixed XML document asking for dataType 2.
				String xml = "<request><dataType>2</dataType></request>";
				return new RequestForJson().getAirwaysData(xml);
			}
		});
	}

	/**
	 * 处理页面各种小样式
	 */
	private void dealWithView() {
		editText_cjrhm.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				String str = editText_cjrhm.getText().toString();
				// Spaces are inserted only while the text grows and the type label is the ID-card
				// label; deleting leaves the text alone. Example: typing the 6th digit gives
				// "110101 ", and reaching 15 characters adds the second space. An 18-digit number
				// therefore ends at 20 characters.
				if (nowLength < editText_cjrhm.getText().toString().length() && "身  份  证".equals(text_sfz.getText().toString())) {
					if (str.length() == 6) {
						// setText re-enters afterTextChanged. The inner pass sees a length that is
						// neither 6 nor 15 and only updates nowLength.
						editText_cjrhm.setText(str + " ");
					} else if (str.length() == 15) {
						editText_cjrhm.setText(str + " ");
					} else if (str.length() == 20) {
					}
					// Moves the cursor to the end, since setText otherwise leaves it before the
					// appended space.
					editText_cjrhm.setSelection(editText_cjrhm.getText().toString().length());
				}
				nowLength = editText_cjrhm.getText().toString().length();
			}
		});
	}

	/**
	 * Length seen at the previous text change; comparing against it tells typing from deleting in
	 * the watcher.
	 */
	int nowLength = 0;

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.submitbtn:
			if (ifCanQuery()) {
				intent = new Intent(this, CheckInSelectRangeActivity.class);
				intent.putExtra("airways", HkgsCode);
				intent.putExtra("passenger", editText_cjr.getText().toString());
				intent.putExtra("cardType", ZjlxCode);
				intent.putExtra("fromCity", from_city_code);
				intent.putExtra("checkinMobile", editText_sjh.getText().toString());
				// The number is sent without the display spaces added by the watcher.
				intent.putExtra("cardId", delalIdCard(editText_cjrhm.getText().toString()));
				startActivity(intent);
			}
			break;
		case R.id.relative_hkgs:
			ShowDialog(HkgsDataFlag);
			break;
		case R.id.relative_cfcs:
			// A carrier must be chosen first because its code goes to the city list as "airways".
			// The result returns through onActivityResult with request code 1.
			if (HkgsCode.length() > 0) {
				intent = new Intent(this, CheckInCityListActivity.class);
				CityContent currentCity = new CityContent();
				currentCity.setCityCode(from_city_code);
				intent.putExtra("CityCode", from_city_code);
				intent.putExtra("airways", HkgsCode);
				startActivityForResult(intent, 1);
			} else {
				ToastUtils.Toast_default(this, "请先选择航空公司");
			}
			break;
		case R.id.text_sfz:
			ShowDialog(1);
			break;
		default:
			break;
		}
	}

	/**
	 * 处理身份证号码中的空格和小景
	 */
	private String delalIdCard(String id) {
		// Strips every space, including the ones inserted by the text watcher.
		id = id.replaceAll(" ", "");
		// For ID cards, if any lowercase x appears, the final character is dropped and "X"
		// appended. Example: "11010119900101123x" becomes "11010119900101123X".
		if ("身  份  证".equals(text_sfz.getText().toString()) && id.contains("x")) {
			id = id.substring(0, id.length() - 1) + "X";
		}
		return id;
	}

	/**
	 * 验证输入
	 */
	private boolean ifCanQuery() {
		String msg = "";
		if (HkgsCode.length() == 0) {
			msg = "请选择航空公司";
		} else if (editText_cjr.getText().toString().length() == 0) {
			msg = "请填写乘机人";
		} else if (editText_cjrhm.getText().toString().length() == 0) {
			msg = "请填写凭证号码";
		} else if (editText_sjh.getText().toString().length() == 0 || editText_sjh.getText().toString().length() < 11) {
			msg = "请输入正确的手机号";
		} else {
			// The ID-card checksum test runs only when the field's hint is the ID-card hint, which
			// the type dialog sets for index 0.
			if (editText_cjrhm.getHint().toString().equals("乘机人身份证号")) {
				if (!InputCheck.checkSFZ(delalIdCard(editText_cjrhm.getText().toString()))) {
					msg = "身份证号码不合法";
				}
			}
		}
		if (msg.length() > 0) {
			ToastUtils.Toast_default(this, msg);
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Request code 1 is the city picker; the name and code are applied only when both are
			// non-blank.
			if (requestCode == 1) {
				String str_city = data.getStringExtra("city");
				String city_code = data.getStringExtra("city_code");
				if (StringUtils.isNotBlank(str_city) && StringUtils.isNotBlank(city_code)) {
					text_cfcs.setText(str_city);
					from_city_code = city_code;
				}
			}
			// A result code of 100 fills the passenger name and number, with the number passed
			// through CommonUtil.dearl18IdCard.
			if (resultCode == 100) {
				String ckname = data.getStringExtra("ckname");
				String ckzjhm = data.getStringExtra("ckzjhm");
				editText_cjr.setText(ckname);
				editText_cjrhm.setText(CommonUtil.dearl18IdCard(ckzjhm));
			}
		}
	}

	private void ShowDialog(int switck) {
		dialog = new AlertDialog.Builder(this).create();
		// The content view is set after show() because AlertDialog installs its own layout while
		// showing, which would replace a view set earlier. The field keeps this dialog so row
		// clicks can dismiss it.
		dialog.show();
		dialog.setContentView(createView(switck));
	}

	private View createView(int switck) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.checkin_query_dialog_item, null);
		TextView textTitle = (TextView) view.findViewById(R.id.text_title);
		TextView int_text = (TextView) view.findViewById(R.id.int_text);
		ListView listView = (ListView) view.findViewById(R.id.listview);
		// Mode 1 is document types, mode 2 the built-in carriers, mode 3 the server carriers.
		switch (switck) {
		case 1:
			textTitle.setText("请选择证件类型");
			int_text.setVisibility(View.GONE);
			listView.setAdapter(new dialogAdapter(strZjlx, this, 1));
			break;
		case 2:
			textTitle.setText("请选择航空公司");
			listView.setAdapter(new dialogAdapter(strHkgs, strHkgsCode, this, 2));
			// The carrier list is capped at half the screen height so long lists scroll inside the
			// dialog.
			listView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, ScreenUtils.getScreenHeight() / 2));
			addListListener(listView, int_text);
			break;
		case 3:
			textTitle.setText("请选择航空公司");
			// response is non-null here because mode 3 is reachable only after getBaseData
			// accepted it.
			List<GetAirwaysDataResponse.AirD> AirDs = response.getAirDs();
			String[] resHkgs = new String[AirDs.size()];
			String[] resHkgsCode = new String[AirDs.size()];
			for (int i = 0; i < AirDs.size(); i++) {
				resHkgs[i] = AirDs.get(i).getAiwN();
				resHkgsCode[i] = AirDs.get(i).getAirw();
			}
			listView.setAdapter(new dialogAdapter(resHkgs, resHkgsCode, this, 3));
			listView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, ScreenUtils.getScreenHeight() / 2));
			addListListener(listView, int_text);
			break;
		default:
			break;
		}
		return view;
	}

	private void addListListener(ListView listView, final TextView int_text) {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling stops, a hint is shown depending on which end is visible. If the
				// last row is visible that branch wins, even when the first row is visible too. If
				// neither end is visible, the text is left unchanged.
				if (scrollState == SCROLL_STATE_IDLE) {
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						int_text.setText("* ↓下滑可查看更多的航空公司");
					} else if (view.getFirstVisiblePosition() == 0) {
						int_text.setText("* ↑上滑可查看更多的航空公司");
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * Serves all three dialog modes. switck picks row rendering and click handling, and strCode
	 * stays null in mode 1, where strZjlxCode is used instead.
	 */
	private class dialogAdapter extends BaseAdapter {

		String[] str;
		Context context;
		int switck;
		String[] strCode;

		public dialogAdapter(String[] str, Context context, int switck) {
			this.str = str;
			this.context = context;
			this.switck = switck;
		}

		public dialogAdapter(String[] hkgs, String[] hkgsCode, Context context, int hkgsDataFlag) {
			this.str = hkgs;
			this.strCode = hkgsCode;
			this.context = context;
			this.switck = hkgsDataFlag;
		}

		@Override
		public int getCount() {
			return str.length;
		}

		@Override
		public Object getItem(int arg0) {
			return str[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View lyView, ViewGroup arg2) {
			ViewHolder holder;
			// Rows are inflated once and reused through the ViewHolder stored in the view tag. The
			// separator line is hidden and the check image cleared at creation.
			if (lyView == null) {
				holder = new ViewHolder();
				lyView = LayoutInflater.from(CheckInQueryActivity.this).inflate(R.layout.checkin_citylist_item, null);
				holder.textView = (TextView) lyView.findViewById(R.id.hotel_city);
				holder.image = (ImageView) lyView.findViewById(R.id.usual_arrow);
				holder.imageLine = (ImageView) lyView.findViewById(R.id.hotel_usual_line);
				holder.imageLine.setVisibility(View.GONE);
				holder.textView.setPadding(5, 0, 0, 0);
				holder.image.setImageBitmap(null);
				lyView.setTag(holder);
			} else {
				holder = (ViewHolder) lyView.getTag();
			}
			if (switck == 2 || switck == 3) {
				// Carrier rows show the icon from CheckInUtils.getHkgsBmp and the code before the
				// name, for example "CA" followed by the carrier name.
				Drawable img_off = getResources().getDrawable(CheckInUtils.getHkgsBmp(strCode[arg0]));
				img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
				holder.textView.setCompoundDrawables(img_off, null, null, null);
				holder.textView.setText(strCode[arg0] + str[arg0]);
				// The check mark follows the currently chosen carrier code. It is reset explicitly
				// because recycled rows may still show a previous mark.
				if (HkgsCode.equals(strCode[arg0])) {
					holder.image.setImageResource(R.drawable.icon_check);
				} else {
					holder.image.setImageBitmap(null);
				}
			} else {
				holder.textView.setText(str[arg0]);
				// Document rows look up strZjlxCode by position, so mode 1 assumes the three-entry
				// document arrays.
				if (ZjlxCode.equals(strZjlxCode[arg0])) {
					holder.image.setImageResource(R.drawable.icon_check);
				} else {
					holder.image.setImageBitmap(null);
				}
			}
			// The row position is stored as the view id so the click handler can read the index.
			// The listener is rebuilt on every call because recycled rows change position.
			lyView.setId(arg0);
			lyView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					switch (switck) {
					case 1:
						// Sets the spaced label that the ID-card checks compare against, plus the
						// matching hint, width and code.
						text_sfz.setText(strZjlx2[view.getId()]);
						editText_cjrhm.setHint(strZjlx2Hint[view.getId()]);
						editText_cjrhm.setMaxEms(strZjlx2MxErms[view.getId()]);
						ZjlxCode = strZjlxCode[view.getId()];
						break;
					case 2:
						Drawable img_off = getResources().getDrawable(CheckInUtils.getHkgsBmp(strCode[view.getId()]));
						img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
						// Mode 2 shows only the name on the form, while mode 3 shows code plus
						// name. Both store the code in HkgsCode and in the static
						// CheckInSuccessActivity.hkgs.
						text_hkgs.setText(str[view.getId()]);
						text_hkgs.setCompoundDrawables(img_off, null, null, null);
						HkgsCode = strCode[view.getId()];
						CheckInSuccessActivity.hkgs = strCode[view.getId()];
						break;
					case 3:
						Drawable img_off2 = getResources().getDrawable(CheckInUtils.getHkgsBmp(strCode[view.getId()]));
						img_off2.setBounds(0, 0, img_off2.getMinimumWidth(), img_off2.getMinimumHeight());
						text_hkgs.setText(strCode[view.getId()] + str[view.getId()]);
						text_hkgs.setCompoundDrawables(img_off2, null, null, null);
						HkgsCode = strCode[view.getId()];
						CheckInSuccessActivity.hkgs = strCode[view.getId()];
						break;
					default:
						break;
					}
					// Every row tap closes the dialog most recently opened by ShowDialog.
					dialog.dismiss();
				}
			});
			return lyView;
		}
	}

	/**
	 * Caches a row's text, check image and separator so getView skips repeated findViewById calls.
	 */
	static class ViewHolder {
		TextView textView;
		ImageView image;
		ImageView imageLine;
	}
}
