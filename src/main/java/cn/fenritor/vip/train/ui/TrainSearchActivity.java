/*
 * Drives the train-ticket search screen: the user picks departure and arrival cities, a travel
 * date and business or private travel, then opens TrainListActivity with a TrainQueryRequest. Each
 * selected city lives twice, as a CityContent in the BarButton's tag, which is what gets
 * submitted, and as display text, which is what validation compares. A swap button exchanges the
 * tags but only animates the texts, so the isChange flag records which button's text currently
 * shows in which slot. Every city-update path (picker results and voice input) consults isChange
 * to write the name into the right text. The last submitted cities are saved to SharedPreferences
 * and reloaded as defaults.
 */
package cn.fenritor.vip.train.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.utils.AppInfoUtils;
import cn.fenritor.common.utils.SharedPreferencesUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.AnimatorUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.request.TrainQueryRequest;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.CityListActivity;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.ui.voice.VoiceConditions;
import cn.fenritor.vip.ui.voice.VoiceDialog;
import cn.fenritor.vip.view.BarButton;

import org.apache.commons.lang.StringUtils;

public class TrainSearchActivity extends BaseAcitivty implements View.OnClickListener {
	private BarButton from_city;// 出发城市
	private BarButton to_city;// 到达城市
	private BarButton from_date;// 时间控件

	/**
	 * Created in initData before any other use; filled field by field as the user edits and passed
	 * whole to the result list on submit.
	 */
	private TrainQueryRequest trainQueryRequest;
	private ImageView trainSearch_city_change;
	TopView topview;
	private BarButton h_destination_travel_type_layout;
	private BarButton h_destination_travel_person_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trian_search_layout);
		// Order matters: initValue writes into trainQueryRequest and into the views, so both
		// initData and initView must have run first.
		initData();
		initView();
		initValue();
		
	}

	private void initData() {
		trainQueryRequest = new TrainQueryRequest();
		// Registers this screen with TrainActivityManger, which holds the train-booking
		// activities.
		TrainActivityManger.getInstance().addActivity(this);
	}

	/**
	 * 初始化view
	 */
	public void initView() {
		from_city = (BarButton) findViewById(R.id.trainSearch_from_city);
		to_city = (BarButton) findViewById(R.id.trainSearch_to_city);
		from_date = (BarButton) findViewById(R.id.trainSearch_date_start);
		trainSearch_city_change = (ImageView) findViewById(R.id.trainSearch_city_change);
		h_destination_travel_type_layout = (BarButton) findViewById(R.id.h_destination_travel_type_layout);
		h_destination_travel_person_layout = (BarButton) findViewById(R.id.h_destination_travel_person_layout);
		
		topview = (TopView) findViewById(R.id.train_search_topview);
		topview.setRightButtonBg(R.drawable.plane_g_03);
		// The top bar's right button dials the phone number stored in SharedPreferences under
		// PropertiesUtil.PHONE.
		topview.setDobutton(new TopView.Dobutton() {
			
			@Override
			public void execute() {
				AppInfoUtils.call(SharedPreferencesUtils.get(PropertiesUtil.PHONE),TrainSearchActivity.this);
			}
		});
	}

	private void initValue() {
		initDefaultCity();
		// The same date value is stored raw in the request and shown, formatted by
		// CommonUtil.getHotelDate, on the date button.
		trainQueryRequest.setTrainDate(DateUtils.getYesterdayDate(-1));
		from_date.setValue(CommonUtil.getHotelDate(DateUtils.getYesterdayDate(-1), false));
		// Only these three views get listeners here; the other ids handled in onClick have to
		// reach it by some other route to do anything.
		h_destination_travel_person_layout.setOnClickListener(this);
		h_destination_travel_type_layout.setOnClickListener(this);
		trainSearch_city_change.setOnClickListener(this);
		findViewById(R.id.travel_public_layout).setVisibility(View.GONE);
	}

	/**
	 * 初始化默认城市，如果上次选择过城市则使用上次的城市
	 */
	private void initDefaultCity() {
		String cityName = SharedPreferencesUtils.get("TRAIN_DEPAIT_CITYNAME");
		String cityCode = SharedPreferencesUtils.get("TRAIN_DEPAIT_CITYCODE");
		CityContent fromCity = new CityContent();
		CityContent toCity = new CityContent();
		// Saved values are used only when both name and code are non-blank; if either is missing
		// the fixed default city is used instead.
		if (StringUtils.isNotBlank(cityName) && StringUtils.isNotBlank(cityCode)) {
			fromCity.setCityName(cityName);
			fromCity.setCityCode(cityCode);
			// The tag is the CityContent read at submit time; setValue only changes the visible
			// text.
			from_city.setTag(fromCity);
			from_city.setCode(cityCode);
			from_city.setValue(cityName);
		}else{
			fromCity.setCityName("武汉");
			fromCity.setCityCode("WHN");
			from_city.setTag(fromCity);
			from_city.setValue("武汉");
			from_city.setCode("WHN");
		}
		String cityName_to = SharedPreferencesUtils.get("TRAIN_ARRIVE_CITYNAME");
		String cityCode_to = SharedPreferencesUtils.get("TRAIN_ARRIVE_CITYCODE");
		if (StringUtils.isNotBlank(cityName_to) && StringUtils.isNotBlank(cityCode_to)) {
			toCity.setCityName(cityName_to);
			toCity.setCityCode(cityCode_to);
			to_city.setTag(toCity);
			to_city.setValue(cityName_to);
			to_city.setCode(cityCode_to);
		}else{
			toCity.setCityName("北京");
			toCity.setCityCode("BJP");
			to_city.setTag(toCity);
			to_city.setValue("北京");
			to_city.setCode("BJP");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.trainSearch_from_city:// 选择出发城市
				Intent intent1 = new Intent(v.getContext(), CityListActivity.class);
				// The current tag is sent as "currentCity"; request code 100 is matched in
				// onActivityResult.
				intent1.putExtra("currentCity", (CityContent) from_city.getTag());
				intent1.putExtra("type", 1);
				doActivityForResult(intent1, 100);
				break;
			case R.id.trainSearch_to_city:// 选择到达城市
				Intent intent2 = new Intent(v.getContext(), CityListActivity.class);
				intent2.putExtra("currentCity", (CityContent) to_city.getTag());
				intent2.putExtra("type", 1);
				doActivityForResult(intent2, 101);
				break;
			case R.id.trainSearch_city_change:
				// Animates the texts and flips isChange; the tags are swapped below but the button
				// texts are not, so the displayed names stay attached to their original views.
				change_person(from_city, to_city, isChange);
				Object temp = from_city.getTag();
				from_city.setTag(to_city.getTag());
				to_city.setTag(temp);
				break;
			case R.id.trainSearch_date_start:
				Intent intent3 = new Intent(v.getContext(), CalendarActivity.class);
				Bundle bundle = new Bundle();
				// The calendar is capped at today plus DataCache.getTrainDateCount() days and
				// opens on the currently chosen date.
				bundle.putString("maxDate", VeDate.getNextDay(VeDate.getStringDateShort(), DataCache.getTrainDateCount()));
				bundle.putString("DATE", trainQueryRequest.getTrainDate());
				bundle.putString("TITEL_VALUE", "出发日期");
				intent3.putExtras(bundle);
				doActivityForResult(intent3, 102);
				break;
			case R.id.train_search_submit:
				// The tags are read only after checkInput passes; each city's name and code go
				// into the request and are saved so initDefaultCity restores them next time.
				if(checkInput()){
					CityContent fromObj = (CityContent) from_city.getTag();
					trainQueryRequest.setFromCityName(fromObj.getCityName());
					trainQueryRequest.setFromStation(fromObj.getCityCode());
					SharedPreferencesUtils.setValue("TRAIN_DEPAIT_CITYNAME", fromObj.getCityName());
					SharedPreferencesUtils.setValue("TRAIN_DEPAIT_CITYCODE", fromObj.getCityCode());
					CityContent toObj = (CityContent) to_city.getTag();
					trainQueryRequest.setToCityName(toObj.getCityName());
					trainQueryRequest.setToStation(toObj.getCityCode());
					SharedPreferencesUtils.setValue("TRAIN_ARRIVE_CITYNAME", toObj.getCityName());
					SharedPreferencesUtils.setValue("TRAIN_ARRIVE_CITYCODE", toObj.getCityCode());
	
					Intent to1 = new Intent(v.getContext(), TrainListActivity.class);
					to1.putExtra("trainQueryRequest", trainQueryRequest);
					doActivity(to1, false);
				}
				break;
			case R.id.search_voice_layout:
				VoiceDialog d = new VoiceDialog(TrainSearchActivity.this,2);
				d.setVoiceResultListener(voiceResultListener);
				d.showVoiceDialog();
				break;
			case R.id.h_destination_travel_type_layout:
				// Toggles on the shown text: "因公" becomes "因私" with public false, and any other
				// text becomes "因公" with public true.
				if(h_destination_travel_type_layout.getValue().equals("因公")){
					h_destination_travel_type_layout.setValue("因私");
					h_destination_travel_type_layout.getArrow().setImageResource(R.drawable.table_off);
					trainQueryRequest.setPublic(false);
				}else{
					h_destination_travel_type_layout.setValue("因公");
					h_destination_travel_type_layout.getArrow().setImageResource(R.drawable.table_on);
					trainQueryRequest.setPublic(true);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result, as when the picker is closed without a choice, leaves every field
		// unchanged.
		if (data != null) {
			switch (requestCode) {
				case 100:// 出发城市
					CityContent cc = (CityContent) data.getSerializableExtra("cityContent");
					if (cc != null) {
						from_city.setTag(cc);
						// When isChange is false the cities have been swapped, so the name
						// belonging to from_city's tag is shown in to_city's text view.
						if(isChange){
							from_city.setValue(cc.getCityName());
						}else{
							to_city.setValue(cc.getCityName());
						}
					}
					break;
				case 101:// 到达城市
					CityContent ccc = (CityContent) data.getSerializableExtra("cityContent");
					if (ccc != null) {
						to_city.setTag(ccc);
						if(isChange){
							to_city.setValue(ccc.getCityName());
						}else{
							from_city.setValue(ccc.getCityName());
						}
					}
					break;
				case 102:// 出发时间
					String dateStart = data.getStringExtra("BACK_DATE_DEPART");
					// A blank returned date is ignored, keeping the previous date.
					if (StringUtils.isNotBlank(dateStart)) {
						trainQueryRequest.setTrainDate(dateStart);
						from_date.setValue(CommonUtil.getHotelDate(dateStart, false));
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Returns false with a toast for either failure: a business trip whose traveller field still
	 * shows the vip_walk_people prompt, or equal departure and arrival texts.
	 */
	private boolean checkInput() {
		boolean isSubmit = false;
		if(trainQueryRequest.isPublic()){
			String val=h_destination_travel_person_layout.getValue();
			if(getString(R.string.vip_walk_people).equals(val)){
				ToastUtils.Toast_default(this, getString(R.string.vip_walk_people));
				return isSubmit;
			}
		}
		// Compares display texts, not tags; after a swap both texts still hold real city names, so
		// equal names are caught either way.
		if (StringUtils.isNotBlank(from_city.getValue()) && from_city.getValue().equals(to_city.getValue())) {
			ToastUtils.Toast_default(this, "出发站和到达站不能相同!");
		} else {
			isSubmit = true;
		}
		return isSubmit;
	}

	/**
	 * True while the texts sit in their original positions; each swap flips it.
	 */
	private boolean isChange=true;
	private void change_person(BarButton fromButton,BarButton toButton,boolean isDown){
		// The caller passes the current isChange, so this flips it: from true the first swap runs
		// translateYCity and leaves false, and the next swap runs translateYCity2 and sets true
		// again.
		isChange=!isDown;
		if(isDown){
			AnimatorUtils.translateYCity(fromButton.getTextView(), isDown, fromButton.getHeight());
			AnimatorUtils.translateYCity(toButton.getTextView(),false, toButton.getHeight());
		}else{
			AnimatorUtils.translateYCity2(toButton.getTextView(), true, toButton.getHeight());
			AnimatorUtils.translateYCity2(fromButton.getTextView(), false, fromButton.getHeight());
		}
	}
	
	/**
	 * Applies the cities and date recognised by VoiceDialog, then submits at once if the result
	 * validates.
	 */
	VoiceDialog.VoiceResultListener voiceResultListener=new VoiceDialog.VoiceResultListener() {
		
		@Override
		public void onSuccess(VoiceConditions voiceConditions) {
			// A city is replaced only when voice gave a non-blank code, so a partly recognised
			// phrase keeps the other existing city; the name goes to the correct text by isChange
			// as in onActivityResult.
			if(StringUtils.isNotBlank(voiceConditions.getFromCityCode())){
				CityContent fromCity = new CityContent();
				fromCity.setCityCode(voiceConditions.getFromCityCode());
				fromCity.setCityName(voiceConditions.getFromCity());
				from_city.setTag(fromCity);
				if(isChange){
					from_city.setValue(voiceConditions.getFromCity());
				}else{
					to_city.setValue(voiceConditions.getFromCity());
				}
			}
			if(StringUtils.isNotBlank(voiceConditions.getToCityCode())){
				CityContent toCity = new CityContent();
				toCity.setCityCode(voiceConditions.getToCityCode());
				toCity.setCityName(voiceConditions.getToCity());
				to_city.setTag(toCity);
				if(isChange){
					to_city.setValue(voiceConditions.getToCity());
				}else{
					from_city.setValue(voiceConditions.getToCity());
				}
			}
			if(StringUtils.isNotBlank(voiceConditions.getDate())){
				// Uses setText rather than the setValue used elsewhere for the date button.
				from_date.setText(CommonUtil.getHotelDate(voiceConditions.getDate(), false));
				trainQueryRequest.setTrainDate(voiceConditions.getDate());
			}
			// Beyond checkInput this also requires both tags to be non-null before they are cast
			// and read, then repeats the manual submit path: fill the request, save the cities,
			// open TrainListActivity.
			if(checkInput() && from_city.getTag()!=null && to_city.getTag()!=null){
				CityContent fromObj = (CityContent) from_city.getTag();
				trainQueryRequest.setFromCityName(fromObj.getCityName());
				trainQueryRequest.setFromStation(fromObj.getCityCode());
				SharedPreferencesUtils.setValue("TRAIN_DEPAIT_CITYNAME", fromObj.getCityName());
				SharedPreferencesUtils.setValue("TRAIN_DEPAIT_CITYCODE", fromObj.getCityCode());
				CityContent toObj = (CityContent) to_city.getTag();
				trainQueryRequest.setToCityName(toObj.getCityName());
				trainQueryRequest.setToStation(toObj.getCityCode());
				SharedPreferencesUtils.setValue("TRAIN_ARRIVE_CITYNAME", toObj.getCityName());
				SharedPreferencesUtils.setValue("TRAIN_ARRIVE_CITYCODE", toObj.getCityCode());

				Intent to1 = new Intent(TrainSearchActivity.this, TrainListActivity.class);
				to1.putExtra("trainQueryRequest", trainQueryRequest);
				doActivity(to1, false);
			}
		}
	};
	
}
