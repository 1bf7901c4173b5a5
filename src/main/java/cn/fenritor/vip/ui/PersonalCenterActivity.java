/*
 * Builds the personal-center screen and routes every clickable row through one onClick, which
 * opens order, schedule, address and diary screens, shows a QR-code share dialog, checks for an
 * app update, or logs out. The update check is split in three: getUpApkData fetches and parses the
 * server reply, stores the result in upDataInfo and DataCache, and then calls upUpInfo to refresh
 * the version label. A later check_update click reuses upDataInfo and skips the network when it
 * already holds a different version. The bitmap that share loads is kept in bgmap so that
 * onDestroy can recycle it.
 */
package cn.fenritor.vip.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.entity.AppInfo;
import cn.fenritor.common.utils.AppInfoUtils;
import cn.fenritor.common.utils.HttpUtils;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.checkin.ui.CheckInOrderListActivity;
import cn.fenritor.vip.common.utils.HintWordConstant;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.common.utils.SharedUtils;
import cn.fenritor.vip.common.utils.sax.PraseXML;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.UpdateInfo;
import cn.fenritor.vip.flight.ui.FlightOrderListActivity;
import cn.fenritor.vip.flightdynamic.ui.FlightScheduleSearchActivity;
import cn.fenritor.vip.hotel.ui.HotelOrderListActivity;
import cn.fenritor.vip.index.BitMapUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.ui.TrainOrderListActivity;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PersonalCenterActivity extends BaseAcitivty implements View.OnClickListener{

	TopView topView;
	private RelativeLayout flight_order_list;
	private RelativeLayout hotel_order_list;
	private RelativeLayout train_order_list;
	private RelativeLayout flight_hb_list;//航班时刻表
	private RelativeLayout flight_zj_list;//值机订单
	private RelativeLayout contact_address_layout;
	private RelativeLayout ewm_share_layout;
	private RelativeLayout travelDiary;

	private RelativeLayout check_update;
	private RelativeLayout login_out;
	private LinearLayout personalInfo;
	private TextView up_version;
	private TextView user_name;
	private TextView user_type;


	/**
	 * Result of the last successful update check; it is set to null when the server status is not
	 * "1", so the next click queries again.
	 */
	private UpdateInfo upDataInfo;
	private AppInfo appInfo;
	/**
	 * Kept as a field rather than a local so that onDestroy can release the QR-code bitmap loaded
	 * by share.
	 */
	private Bitmap bgmap;

	private RelativeLayout personal_icon_ss_layout;
	private RelativeLayout personal_icon_dzf_layout;
	private RelativeLayout personal_icon_wcx_layout;
	private ImageView img_new;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_layout);
		// initData must run before initView, because initView ends by reading
		// appInfo.getVersionName().
		initData();
		initView();
		registerBoradcastReceiver();
	}

	private void initData() {
		// Registers this screen with ActivityManger, which loginOut later asks to remove all
		// activities.
		ActivityManger.getInstance().addActivity(this);
		appInfo = AppInfoUtils.getAppInfo();
	}

	private void initView(){
		topView = (TopView) findViewById(R.id.topview);
		up_version = (TextView)findViewById(R.id.up_version);
		img_new = (ImageView)findViewById(R.id.img_new);
		topView.setTitle(getResources().getString(R.string.center));
		flight_order_list=(RelativeLayout) findViewById(R.id.flight_order_list);
		hotel_order_list = (RelativeLayout) findViewById(R.id.hotel_order_list);
		train_order_list = (RelativeLayout) findViewById(R.id.train_order_list);
		flight_hb_list = (RelativeLayout) findViewById(R.id.flight_hb_list);
		flight_zj_list = (RelativeLayout) findViewById(R.id.flight_zj_list);
		contact_address_layout=(RelativeLayout) findViewById(R.id.contact_address_layout);
		travelDiary = (RelativeLayout) findViewById(R.id.travelDiary);
		check_update=(RelativeLayout) findViewById(R.id.check_update);
		login_out=(RelativeLayout) findViewById(R.id.login_out);
		ewm_share_layout = (RelativeLayout) findViewById(R.id.ewm_share_layout);
		personalInfo = (LinearLayout) findViewById(R.id.personalInfo);
		up_version = (TextView)findViewById(R.id.up_version);
		user_name = (TextView)findViewById(R.id.user_name);
		user_type = (TextView)findViewById(R.id.user_type);
		SetViewUtils.setVisible(findViewById(R.id.person_center_beach_layout),"1502".equals("1501"));
		
		personal_icon_ss_layout = (RelativeLayout) findViewById(R.id.personal_icon_ss_layout);
		personal_icon_dzf_layout = (RelativeLayout) findViewById(R.id.personal_icon_dzf_layout);
		personal_icon_wcx_layout = (RelativeLayout) findViewById(R.id.personal_icon_wcx_layout);

		personalInfo.setOnClickListener(this);
		flight_order_list.setOnClickListener(this);
		hotel_order_list.setOnClickListener(this);
		train_order_list.setOnClickListener(this);
		flight_hb_list.setOnClickListener(this);
		flight_zj_list.setOnClickListener(this);
		contact_address_layout.setOnClickListener(this);
		travelDiary.setOnClickListener(this);
		check_update.setOnClickListener(this);
		login_out.setOnClickListener(this);
		ewm_share_layout.setOnClickListener(this);
		personal_icon_ss_layout.setOnClickListener(this);
		personal_icon_dzf_layout.setOnClickListener(this);
		personal_icon_wcx_layout.setOnClickListener(this);

		// The employee record in DataCache is optional; without it, the name and role views keep
		// their layout text. A non-blank role is wrapped in parentheses, so "Admin" shows as
		// "(Admin)".
		if(DataCache.getEmp()!=null) {
				user_name.setText(DataCache.getEmp().getEmn());
			if("1".equals(DataCache.getEmp().getIsb())||!"1".equals(DataCache.getEmp().getIsc())){
			}
			if(StringUtils.isNotBlank(DataCache.getEmp().getRol())) {
				user_type.setText("(" + DataCache.getEmp().getRol()+")");
			}
		}
		SetViewUtils.setView(up_version,"当前 "+appInfo.getVersionName());

	}

	@Override
	public void onClick(View v) {
		// One listener serves every row; the case is chosen by the clicked view's id, and ids not
		// listed do nothing.
		switch (v.getId()) {

		case R.id.personalInfo:
			Intent intent = new Intent(PersonalCenterActivity.this,UserInfoActivity.class);
			startActivity(intent);
			break;

			// These three shortcuts open the same BatchReviewActivity and differ only in the title
			// text and SEARCH_VALUE, which is "1", "2" or "3".
			case R.id.personal_icon_ss_layout:
				intent = new Intent(PersonalCenterActivity.this,BatchReviewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("TITLE_VALUE", "待授权");
				bundle.putString("SEARCH_VALUE", "1");
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.personal_icon_dzf_layout:
				intent = new Intent(PersonalCenterActivity.this,BatchReviewActivity.class);
				bundle = new Bundle();
				bundle.putString("TITLE_VALUE", "待付款");
				bundle.putString("SEARCH_VALUE", "2");
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.personal_icon_wcx_layout:
				intent = new Intent(PersonalCenterActivity.this,BatchReviewActivity.class);
				bundle = new Bundle();
				bundle.putString("TITLE_VALUE", "未出行");
				bundle.putString("SEARCH_VALUE", "3");
				intent.putExtras(bundle);
				startActivity(intent);
				break;

		case R.id.flight_order_list://机票订单
			intent = new Intent(PersonalCenterActivity.this,FlightOrderListActivity.class);
			startActivity(intent);
			break;
		case R.id.hotel_order_list://酒店订单
			intent = new Intent(PersonalCenterActivity.this,HotelOrderListActivity.class);
			startActivity(intent);
			break;
		case R.id.train_order_list://火车订单
			intent = new Intent(PersonalCenterActivity.this,TrainOrderListActivity.class);
			startActivity(intent);
			break;

		case R.id.flight_hb_list://航班列表

			intent = new Intent(PersonalCenterActivity.this,FlightScheduleSearchActivity.class);
			// Opens the schedule search with the int extra "tab" set to 2.
			intent.putExtra("tab",2);
			startActivity(intent);


			break;
		case R.id.flight_zj_list://值机订单
			intent = new Intent(PersonalCenterActivity.this,CheckInOrderListActivity.class);

			startActivity(intent);
			break;

		case R.id.contact_address_layout://地址薄
			   intent = new Intent(PersonalCenterActivity.this,ContactMangerActivity.class);
			   startActivity(intent);
			break;
		case R.id.travelDiary://出行小记
			intent = new Intent(PersonalCenterActivity.this,TravelMemoryActivity.class);
			startActivity(intent);
			break;
		case R.id.ewm_share_layout:
			share();
			break;
		case R.id.check_update://检查更新
			// The dialog is shown straight away only if an earlier check left a non-blank version
			// that differs from the installed versionName. For example, cached "2.1" against
			// installed "2.0" opens the dialog, while cached "2.0" against "2.0", or no cached
			// result, triggers a fresh request.
			if (upDataInfo!=null &&StringUtils.isNotBlank(upDataInfo.getVersion())
					&&!upDataInfo.getVersion().equals(appInfo.getVersionName())) {
				setDialog(upDataInfo);
			}else{
				getUpApkData();
			}
			break;
		case R.id.login_out:
			loginOut();

			break;

		}
	}

	private void loginOut(){
		// Blanks the saved password and turns off the auto-login flag before moving to
		// LoginActivity and clearing the tracked activities.
		SharedPreferencesUtils.put("PassWord", "");
		SharedPreferencesUtils.put("isAutoLogin", false);
		doActivity(LoginActivity.class, true);
		ActivityManger.getInstance().removeAllActivity();

	}





	// 获取app更新接口数据
	public void getUpApkData() {

		// onRequest performs the HTTP GET and returns the raw body, and onSuccess receives that
		// body to parse; both are handed to WaitProgressDialog.startNetWork.
		WaitProgressDialog.RequestCallBackImpl callBack = new WaitProgressDialog.RequestCallBackImpl(){
			@Override
			public String onSuccess(String json) {
				// A new list is built on each call, so DataCache ends up holding only this one
				// result.
				List<UpdateInfo> updateInfos = new ArrayList<>();
				upDataInfo = new UpdateInfo();
				PraseXML.parseUpdateInfo(json, upDataInfo);
				// Only status "1" counts as a usable reply. Any other status clears upDataInfo and
				// shows the timeout hint, and a same-version reply shows the up-to-date toast
				// instead.
				if ("1".equals(upDataInfo.getStatus())) {
					if (!upDataInfo.getVersion().equals(appInfo.getVersionName())) {
						// The download URL uses the same UPDATE_HOST and company id as the query
						// URL in onRequest; only the path differs.
						upDataInfo.setUrl(SharedPreferencesUtils.get("UPDATE_HOST") + "/android/and_source!download.shtml?p=b2gapp&lb=1&compid="+SharedPreferencesUtils.get(PropertiesUtil.VDMS_COMPID));
						updateInfos.add(upDataInfo);
						DataCache.setUpdateInfolist(updateInfos);
						setDialog(upDataInfo);
						// Runs after the list is stored in DataCache, because upUpInfo reads its
						// first element back from there.
						upUpInfo();
					} else {
						showToast(("已是最新版本"));
					}
				}else{
					upDataInfo = null;
					showToast(HintWordConstant.ERR_NET_TIMEOUT);
				}

				return null;
			}

			@Override
			public String onRequest() {
				String json_StatuString = HttpUtils
						.get(SharedPreferencesUtils.get("UPDATE_HOST") + "/android/and_source!getandroid.shtml?p=b2gapp&lb=1&compid="+SharedPreferencesUtils.get(PropertiesUtil.VDMS_COMPID));
				return json_StatuString;
			}

		};
		new WaitProgressDialog(PersonalCenterActivity.this).startNetWork(callBack);
	}

	// 检测到版本更新,写入view
	public void upUpInfo() {
		// The label shows "最新 V" plus the new version, along with the new badge, only when the
		// cached entry has a description that is still non-blank after every "null" substring is
		// removed. In every other case it falls back to the installed versionName and hides the
		// badge. For example, a description of "null" becomes "" and counts as blank.
		if (DataCache.getUpdateInfolist() != null
				&& DataCache.getUpdateInfolist().size() > 0) {
			upDataInfo = (UpdateInfo) DataCache.getUpdateInfolist().get(0);
			// getDescription() must not return null here, or replaceAll throws.
			if (StringUtils.isNotBlank(upDataInfo.getDescription().replaceAll("null",""))){
				up_version.setText("最新 V" + upDataInfo.getVersion());
				img_new.setVisibility(View.VISIBLE);
			}else {
				try {
					PackageManager packageManager = getPackageManager();
					PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
					up_version.setText("当前 V" + packInfo.versionName);
					img_new.setVisibility(View.GONE);
					Log.e("eeee","当前版本");
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

			}
		} else {
			try {
				PackageManager packageManager = getPackageManager();
				PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
				up_version.setText("当前 V" + packInfo.versionName);
				img_new.setVisibility(View.GONE);
				Log.e("eeee","当前版本");
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

	}
	private void share(){
		// The QR image is a file named by the APP_SHARE_EWM preference, stored under the
		// external-storage folder VETRIP. A blank name shows an empty toast. A file that cannot be
		// loaded gives a null bitmap, and then no dialog appears.
		final String saveName = SharedPreferencesUtils.get("APP_SHARE_EWM");
		if (StringUtils.isNotBlank(saveName)){
			bgmap = BitMapUtils.getDiskBitmap(Environment.getExternalStorageDirectory().toString() + "/VETRIP/"+saveName);
			if (bgmap!=null){

				CustomDialog dialog = new CustomDialog(this);
				dialog.setTitle("二维码分享");
				dialog.showCloseIcon();

				ImageView img = new ImageView(this);
				img.setImageBitmap(bgmap);
				dialog.setCustomView(img);

				dialog.setCanceledOnTouchOutside(true);


				// saveName is final so that this inner listener can capture it, and it passes the
				// same file path to SharedUtils for sharing.
				dialog.setLeftButton("分  享", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						SharedUtils.showOnekeyshare(null, false, PersonalCenterActivity.this,Environment.getExternalStorageDirectory().toString() + "/VETRIP/"+saveName);
					}
				});
				// The cancel button is given no listener of its own.
				dialog.setRightButton("取  消", null);
				dialog.showDialog();
			}
		}else {
			ToastUtils.Toast_default(this,"");
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers screens where share was never used or the image failed to load;
		// recycle frees the bitmap's pixel memory.
		if (bgmap != null) {
			bgmap.recycle();
		}
	}
}
