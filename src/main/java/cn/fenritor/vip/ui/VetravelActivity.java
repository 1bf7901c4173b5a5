/*
 * Shows a full-screen portrait launch screen, prepares local state and background refreshes, then
 * sends the user to the index screen after a stored-credential login or to the login screen.
 * onCreate sets up the database, base data and properties, may start the city data service, and
 * fetches home background settings and update info asynchronously; about one second later it runs
 * the auto-login check. Images named in the background response are downloaded to a VETRIP folder
 * on external storage. Their file names are stored in shared preferences under keys such as
 * APP_START_BG, which a later launch reads to show the downloaded start image. Network results are
 * kept in DataCache for later screens.
 */
package cn.fenritor.vip.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.fenritor.common.entity.AppInfo;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.AppInfoUtils;
import cn.fenritor.common.utils.DBTools;
import cn.fenritor.common.utils.HttpUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.common.utils.down.DownloadTask;
import cn.fenritor.common.utils.down.DownloadTask.DownloadTaskCallBack;
import cn.fenritor.common.utils.down.DownloadTaskManager;
import cn.fenritor.common.utils.down.DownloadTaskManagerThread;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.common.utils.SharedUtils;
import cn.fenritor.vip.common.utils.sax.PraseXML;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.UpdateInfo;
import cn.fenritor.vip.flight.bean.InsuranceResponse;
import cn.fenritor.vip.flight.request.InsuranceRequest;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.manager.Initialization;
import cn.fenritor.vip.ui.request.AccountLoginRequest;
import cn.fenritor.vip.ui.request.HomebackgroundRequest;
import cn.fenritor.vip.ui.response.AccountLoginResponse;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.ui.response.HomebackgroundResponse;
import cn.fenritor.vip.ui.service.CityDataService;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.utils.BitMapManager;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class VetravelActivity extends Activity {
    /**
     * Handler given to every DownloadTask built by add_task; its sendMessageAtTime returns false
     * without calling the superclass.
     */
    Handler handler = new Handler() {
	@Override
	public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
	    return false;
	}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// 设置全屏
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	// 设置竖屏
	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	// 去除默认Title显示
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	// Must come after requestWindowFeature, because window features have to be requested before
	// content is set.
	setContentView(R.layout.vetravel_layout);
	DataCache.CHECK_VERSION = true;
	ImageView vetravel_bg_img = (ImageView) findViewById(R.id.vetravel_bg_img);
	// APP_START_BG holds the file name saved by an earlier APP_START_BG download task; when it is
	// blank the bundled drawable is used instead.
	String saveName = SharedPreferencesUtils.get("APP_START_BG");
	if (StringUtils.isNotBlank(saveName)) {
	    BitMapManager.getInstance().display(vetravel_bg_img, Environment.getExternalStorageDirectory().toString() + "/VETRIP/" + saveName, this);
	} else {
	    vetravel_bg_img.setBackgroundResource(R.drawable.app_start_img);
	}
	String str = SharedUtils.checkSina(this);
	SharedUtils.SdkInit(this, str);
	// 设置调试模式
	MobclickAgent.setDebugMode(true);
	// 初始化数据库
	CrashApplication.sqLiteDatabase = DBTools.initDatabase(this);
	// Base data and the two property files are loaded here because the channel name just below is
	// built from PropertiesUtil.getVDMS_COMPID().
	Initialization.getInstance().initBaseData();
	PropertiesUtil.getinstance().read_system_properties("system.properties");
	PropertiesUtil.getinstance().read_system_properties_no_encry("system_no_encryption.properties");
	AnalyticsConfig.setChannel("B2G_" + PropertiesUtil.getVDMS_COMPID());
	new Thread(new Runnable() {

	    @Override
	    public void run() {
		// Runs off the main thread; the service starts when no date is stored, or when the number
		// getTwoDay returns for today and the stored date parses above 7. Storing today's date
		// afterwards keeps it from starting again until that number exceeds 7.
		if (StringUtils.isBlank(SharedPreferencesUtils.get("CITYDATA")) || Double.parseDouble(VeDate.getTwoDay(VeDate.getStringDateShort(), SharedPreferencesUtils.get("CITYDATA"))) > 7) {
		    startService(new Intent(VetravelActivity.this, CityDataService.class));
		    SharedPreferencesUtils.put("CITYDATA", VeDate.getStringDateShort());
		}
	    }
	}).start();
	// Both calls below return at once without a dialog; their results land in shared preferences
	// and DataCache whenever the responses arrive.
	getHomebackground();
	checkVersionTask();
	// The auto-login check is posted on the main thread one second later, after the two background
	// requests have been started.
	new Handler().postDelayed(new Runnable() {
	    @Override
	    public void run() {
		checkAutoLogin();
	    }
	}, 1000);
    }

    @Override
    protected void onResume() {
	super.onResume();
	// Paired with onPause so the analytics agent can track each session of this screen.
	MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
	super.onPause();
	MobclickAgent.onPause(this);
    }

    /**
     * Replaces the cached insurance list only when the "res" response parses and holds a non-empty
     * list; otherwise the earlier cache stays.
     */
    private void getInsurance() {
	new WaitProgressDialog(VetravelActivity.this, false).startNetWork(false, new RequestCallBackImpl() {
	    @Override
	    public String onSuccess(String result) {
		InsuranceResponse insuranceResponse = PraseJson.getPraseResponse(result, InsuranceResponse.class, "res");
		if (insuranceResponse != null) {
		    if (insuranceResponse.getIns() != null && !insuranceResponse.getIns().isEmpty()) {
			DataCache.setInsuranceInfos(insuranceResponse.getIns());
		    }
		}
		return null;
	    }

	    @Override
	    public String onRequest() {
		InsuranceRequest insuranceRequest = new InsuranceRequest();
		return new RequestForJson().getInsurance(insuranceRequest.toXML());
	    }
	});
    }

    /**
     * 检查自动登录
     */
    private void checkAutoLogin() {
	Intent i;
	// Tries a network login only when auto-login is switched on and user name, password and card
	// number are all non-blank; any other case goes straight to LoginActivity.
	if (SharedPreferencesUtils.getBool("isAutoLogin")) {
	    final String userName = SharedPreferencesUtils.get("UserName");
	    final String passWord = SharedPreferencesUtils.get("PassWord");
	    final String cardNo = SharedPreferencesUtils.get("CardNo");
	    if (StringUtils.isNotBlank(userName) && StringUtils.isNotBlank(passWord) && StringUtils.isNotBlank(cardNo)) {

		new WaitProgressDialog(VetravelActivity.this).startNetWork(false, new RequestCallBackImpl() {

		    @Override
		    public String onRequest() {

			AccountLoginRequest accountLoginRequest = new AccountLoginRequest();
			accountLoginRequest.setCardNo(cardNo);
			accountLoginRequest.setUserName(userName);
			accountLoginRequest.setPassword(passWord);
			return new RequestForJson().checkLogin(accountLoginRequest.toXML());
		    }

		    @Override
		    public String onSuccess(String result) {
			AccountLoginResponse response = PraseJson.getPraseResponse(result, AccountLoginResponse.class);
			// One Intent is reused: it targets IndexActivity, and setClass retargets it to
			// LoginActivity on failure.
			Intent i = new Intent(VetravelActivity.this, IndexActivity.class);
			if (response != null) {
			    // Runs before the status check, so employee and company data are cached even when
			    // the login is rejected.
			    cacheData(response);
			    // Status 0 means success: the user and member ids are saved, flight parameters and
			    // insurance are requested, and the index screen opens; any other status passes the
			    // server's error message to LoginActivity as "msg".
			    if (response.getSts() == 0) {
				SharedPreferencesUtils.put("loginUserId", response.getClkid());
				SharedPreferencesUtils.put("memberId", response.getHyid());
				FlightComms.getParaComps(VetravelActivity.this);
				FlightComms.getParas(VetravelActivity.this);
				// 获取保险信息
				getInsurance();
				startActivity(i);
				finish();
			    } else {
				i.setClass(VetravelActivity.this, LoginActivity.class);
				i.putExtra("msg", response.getErm());
				startActivity(i);
				finish();
			    }
			} else {
			    i.setClass(VetravelActivity.this, LoginActivity.class);
			    startActivity(i);
			    finish();
			}
			return null;
		    }
		});
	    } else {
		i = new Intent(VetravelActivity.this, LoginActivity.class);
		startActivity(i);
		finish();
	    }
	} else {

	    i = new Intent(VetravelActivity.this, LoginActivity.class);
	    startActivity(i);
	    finish();
	}
    }

    /**
     * 缓存信息
     */
    public void cacheData(AccountLoginResponse response) {
	// Only the first employee entry is cached, and only when the list exists and is non-empty.
	if (response.getEmps() != null && response.getEmps().getEmp() != null && response.getEmps().getEmp().size() > 0) {
	    DataCache.setEmp((ClkMx) response.getEmps().getEmp().get(0));
	    DataCache.setIfBookOut(((ClkMx) response.getEmps().getEmp().get(0)).getIfb());
	}
	if (response.getComp() != null) {
	    DataCache.setCompMx(response.getComp());
	}
    }

    /**
     * Asks the system for at most 30 running services and returns true as soon as one has the
     * given class's full name.
     */
    private boolean check_service_run(Context ctx, Class servicename) {
	ActivityManager activityManager = (ActivityManager) ctx.getSystemService(ACTIVITY_SERVICE);
	ArrayList<ActivityManager.RunningServiceInfo> serviceList = (ArrayList<ActivityManager.RunningServiceInfo>) activityManager.getRunningServices(30);
	for (int i = 0; i < serviceList.size(); i++) {

	    if (serviceList.get(i).service.getClassName().toString().equals(servicename.getName())) {
		return true;
	    }
	}
	return false;
    }

    /**
     * 检查新版本
     */

    private void checkVersionTask() {
	new WaitProgressDialog(VetravelActivity.this).startNetWorkNoDialog(new RequestCallBackImpl() {
	    @Override
	    public String onRequest() {
                // The URL combines the stored UPDATE_HOST with the stored company id.
                return HttpUtils.get(SharedPreferencesUtils.get("UPDATE_HOST") + "/android/and_source!getandroid.shtml?p=b2gapp&lb=1&compid="
			+ SharedPreferencesUtils.get(PropertiesUtil.VDMS_COMPID));
	    }

	    @Override
	    public String onSuccess(String result) {
		if (StringUtils.isNotBlank(result)) {
		    AppInfo appInfo = AppInfoUtils.getAppInfo();
		    List<UpdateInfo> updateInfos = new ArrayList<UpdateInfo>();
		    UpdateInfo updateInfo = new UpdateInfo();
		    PraseXML.parseUpdateInfo(result, updateInfo);
		    LogUtils.e("服务器版本" + updateInfo.getVersion() + SharedPreferencesUtils.get(PropertiesUtil.NAMESPACE));
		    // 判断是否为开启更新信息标识和版本号是否相同
		    if ("1".equals(updateInfo.getStatus()) && !updateInfo.getVersion().equals(appInfo.getVersionName())) {
                        // The download URL uses the same host and company id as the check URL.
                        updateInfo.setUrl(SharedPreferencesUtils.get("UPDATE_HOST") + "/android/and_source!download.shtml?p=b2gapp&lb=1&compid="
			+ SharedPreferencesUtils.get(PropertiesUtil.VDMS_COMPID));
			updateInfos.add(updateInfo);
		    }
		    DataCache.setUpdateInfolist(updateInfos);
		}
		return null;
	    }
	});
    }

    private void getHomebackground() {
	new WaitProgressDialog(VetravelActivity.this).startNetWorkNoDialog(new RequestCallBackImpl() {
	    @Override
	    public String onRequest() {
		HomebackgroundRequest homebackgroundRequest = new HomebackgroundRequest();
		return new RequestForJson().getHomebackground(homebackgroundRequest.toXML());
	    }

	    @Override
	    public String onSuccess(String result) {
		if (StringUtils.isNotBlank(result)) {
		    HomebackgroundResponse response = PraseJson.getPraseResponse(result, HomebackgroundResponse.class);
		    if (response != null) {
			// Comparing the status as text with "0" works for both numeric and string status
			// types.
			if ("0".equals(response.getSts() + "")) {
			    // 应用名称任务
			    if (StringUtils.isNotBlank(response.getTit())) {
				SharedPreferencesUtils.put(PropertiesUtil.APP_NAME, response.getTit());
			    }
			    if (StringUtils.isNotBlank(response.getHot())) {
				SharedPreferencesUtils.put(PropertiesUtil.PHONE, response.getHot());
			    }
			    DownloadTaskManager dowm = DownloadTaskManager.getInstance();
			    // Pending tasks are cleared and a new manager thread is started before the new
			    // image tasks are queued.
			    dowm.clean_Task();
			    DownloadTaskManagerThread mytask = new DownloadTaskManagerThread(dowm);
			    new Thread(mytask).start();
			    // 首页图标
			    String saveName = "";
			    if (StringUtils.isNotBlank(response.getLur())) {
				// The local file name is the relative path with every slash removed, e.g.
				// "/upload/logo.png" becomes "uploadlogo.png".
				saveName = response.getLur().replaceAll("\\/", "");
				// A true flag under the file name means an earlier download was written fully, so
				// that image is not fetched again.
				if (!SharedPreferencesUtils.getBool(saveName)) {
				    dowm.addDownloadTask(add_task(saveName, SharedPreferencesUtils.get(PropertiesUtil.NAMESPACE) + response.getLur(), Environment.getExternalStorageDirectory().toString() + "/VETRIP", saveName, "HOME_PAGE_ICON"));
				}
			    }
			    // 启动背景
			    if (StringUtils.isNotBlank(response.getDur())) {
				saveName = response.getDur().replaceAll("\\/", "");
				if (!SharedPreferencesUtils.getBool(saveName)) {
				    dowm.addDownloadTask(add_task(saveName, SharedPreferencesUtils.get(PropertiesUtil.NAMESPACE) + response.getDur(), Environment.getExternalStorageDirectory().toString() + "/VETRIP", saveName, "APP_START_BG"));
				}
			    }
			    // 二维码
			    if (StringUtils.isNotBlank(response.getEwm())) {
				// The path is cut from the first slash before slashes are removed, e.g.
				// "img/q/a.png" gives "/q/a.png" for the URL and "qa.png" for the file.
				saveName = response.getEwm().substring(response.getEwm().indexOf("/")).replaceAll("\\/", "");
				if (!SharedPreferencesUtils.getBool(saveName)) {
				    dowm.addDownloadTask(add_task(saveName, SharedPreferencesUtils.get(PropertiesUtil.NAMESPACE) + response.getEwm().substring(response.getEwm().indexOf("/")), Environment.getExternalStorageDirectory().toString() + "/VETRIP", saveName, "APP_SHARE_EWM"));
				}
			    }
			    // 首页背景图
			    List<HomebackgroundResponse.Pct> list = response.getPct();
			    if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
				    HomebackgroundResponse.Pct item = list.get(i);
				    if (StringUtils.isNotBlank(item.getPur())) {
					// Only the part before the first "|" is the image path, e.g. "/pic/b1.jpg|x"
					// gives "picb1.jpg". Each picture gets its own key, HOME_PAGE_BG0,
					// HOME_PAGE_BG1 and so on.
					saveName = item.getPur().split("\\|")[0].replaceAll("\\/", "");
					if (!SharedPreferencesUtils.getBool(saveName)) {
					    dowm.addDownloadTask(add_task(saveName, SharedPreferencesUtils.get(PropertiesUtil.NAMESPACE) + item.getPur().split("\\|")[0], Environment.getExternalStorageDirectory().toString() + "/VETRIP", saveName, "HOME_PAGE_BG" + i));
					}
				    }
				}
			    }

			}
		    }
		}
		return null;
	    }
	});
    }

    /***
     * 增加图片下载任务
     */
    private DownloadTask add_task(final String trage, final String dowUrl, final String savePath, final String saveName, final String shardName) {
	// trage names the task; the callback does the download on whatever thread the download manager
	// runs it.
	DownloadTask dow = new DownloadTask(trage, new DownloadTaskCallBack() {
	    @Override
	    public void execute(Handler h) {
		try {
		    URL url = new URL(dowUrl);
		    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		    // Only the connect phase is limited to 5000 ms; reads have no timeout set here.
		    conn.setConnectTimeout(5000);
		    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			InputStream inSream = conn.getInputStream();
			File file = new File(savePath);
			// Creates the VETRIP folder on first use so the file can be opened for writing.
			if (!file.exists()) {
			    file.mkdirs();
			}
			// Stores whether the copy succeeded under the file name; a false value lets the next
			// launch queue the download again.
			SharedPreferencesUtils.put(saveName, readAsFile(inSream, new File(savePath + "/" + saveName)));
			// Records the file name under the role key, e.g. APP_START_BG, even when the copy
			// failed.
			SharedPreferencesUtils.put(shardName, saveName);
		    } else {
			// Any status other than 200 is thrown, caught just below and printed, so no preference
			// is written.
			throw new RuntimeException("请求url失败");
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	}, handler);
	return dow;
    }

    /**
     * Copies the stream to the file in 1024-byte chunks and closes both streams. Returns true only
     * when copying and closing succeed; any exception is printed and false is returned.
     */
    public static boolean readAsFile(InputStream inSream, File file) throws Exception {
	boolean result = false;
	try {
	    FileOutputStream outStream = new FileOutputStream(file);
	    byte[] buffer = new byte[1024];
	    int len = -1;
	    while ((len = inSream.read(buffer)) != -1) {
		outStream.write(buffer, 0, len);
	    }
	    outStream.close();
	    inSream.close();
	    result = true;
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return result;
    }
}
