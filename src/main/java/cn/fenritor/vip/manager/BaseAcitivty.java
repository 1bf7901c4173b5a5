/*
 * Shared base activity. In onCreate it removes the title bar, locks portrait orientation, adds
 * itself to CrashApplication and registers a receiver for the version-check action. If the
 * subclass is IndexActivity or LoginActivity, DataCache.CHECK_VERSION is set and an UpdateInfo is
 * cached, it clears the flag and broadcasts that action. The receiver then opens an update dialog
 * for the first cached entry. The dialog's download button starts a background download that
 * drives a ProgressBar and ApkDownloadReceiver, and on completion launches the installer and ends
 * the process. The class also wraps activity launches, reports page analytics in onResume and
 * onPause, and defines codes and strings for subclasses.
 */
package cn.fenritor.vip.manager;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.down.ApkDownloadReceiver;
import cn.fenritor.common.utils.down.FileDownloaders;
import cn.fenritor.common.utils.down.FileDownloaders.DownloadProgressListener;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.UpdateInfo;
import cn.fenritor.vip.ui.shhbsl.R;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.apache.commons.lang.StringUtils;

/**
 * 公共Acitivty
 *
 */
public class BaseAcitivty extends FragmentActivity {
	/**
	 * Created and registered in registerBoradcastReceiver and unregistered in onDestroy, so there
	 * is one receiver per activity instance.
	 */
	private ApkVersionCheckReceiver chekcReceiver;
	/**
	 * The same string is used for the intent filter and for the broadcast sent from onCreate, so
	 * the two stay matched.
	 */
	private final String ACTION_NAME = "VIP_CHECK_VERSION";
	/**
	 * Set to this in onCreate; it is null before that.
	 */
	public Context context;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// On Android this must be requested before any content view is set, so subclasses should
		// call super.onCreate before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//不转屏
		CrashApplication.getinstance().addActivity(this);
		// Registered before the broadcast below is sent, so this activity's own receiver is
		// already listening when it arrives.
		this.registerBoradcastReceiver();
		// Matches on the simple class name, so only subclasses named exactly IndexActivity or
		// LoginActivity start the check; renaming either one would stop it.
		boolean check_version = DataCache.CHECK_VERSION &&
				("IndexActivity".equals(this.getClass().getSimpleName()) || "LoginActivity".equals(this.getClass().getSimpleName()));

		if(check_version && DataCache.getUpdateInfolist().size()>0){
			// Cleared before broadcasting, so later creations of these screens show no dialog
			// unless something sets the flag again.
			DataCache.CHECK_VERSION =false;
			Intent intent = new Intent();
			intent.setAction(ACTION_NAME);
			sendBroadcast(intent);
		}
	}

	/**
	 * 获取当前Activity的名称
	 * @return
	 */
	private String getActivityName(){
		String activityName = this.getClass().getName();
		// Keeps the text from the last dot onward, dot included:
		// "cn.fenritor.vip.ui.IndexActivity" gives ".IndexActivity".
		activityName = activityName.substring(activityName.lastIndexOf("."));
		return activityName;
	}
	protected void onResume() {
		super.onResume();
		// The same name is passed to onPageEnd in onPause, so page start and end events pair up.
		MobclickAgent.onPageStart(getActivityName());
		MobclickAgent.onResume(this);
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getActivityName());
		MobclickAgent.onPause(this);
	}
	/*****************************************
	 * Activity 跳转页面的封装
	 * 
	 * @param clazz
	 * @param isFinish 在跳转页面后是否finish当前Activity
	 ********************************************/
	public void doActivity(Class clazz){
		startActivity(new Intent(this, clazz));
	}

	/**
	 * With isFinish true the current activity is finished after the new one starts, which removes
	 * it from the back stack.
	 */
	public void doActivity(Class clazz,boolean isFinish){
		startActivity(new Intent(this, clazz));
		if(isFinish)
			finish();
	}
	/*****************************************
	 * Activity 跳转页面的封装
	 * 
	 * @param intent
	 * @param isFinish
	 *            在跳转页面后是否finish当前Activity
	 ********************************************/
	public void doActivity(Intent intent,boolean isFinish){
		startActivity(intent);
		if(isFinish)
			finish();
	}
	/*****************************************
	 * Activity 跳转页面并返回的封装
	 * 
	 * @param clazz
	 * @param requestCode
	 ********************************************/
	public void doActivityForResult(Class clazz,int requestCode){
		// The result returns through onActivityResult with this requestCode; the constants below
		// serve as such codes.
		startActivityForResult(new Intent(this, clazz), requestCode);
	}
	/*****************************************
	 * Activity 跳转页面并返回的封装
	 * 
	 * @param intent
	 *            Intent with Extras
	 * @param requestCode
	 ********************************************/
	public void doActivityForResult(Intent intent,int requestCode){
		startActivityForResult(intent, requestCode);
	}
	/**
	 * Codes and strings shared by subclasses; request codes compared in the same onActivityResult
	 * must stay distinct.
	 */
	public static final int TOFINISH = 269488144;
	public static final int TRAIN_DATE = 291;
	
	public static final int FLIGHT_DATE=550;
	
	public static final int FLIGHT_SCREENING = 551;
	/**
	 * 一卡通保存地址
	 */
	public static final int REQUEST_ADDRESS = 552;
	/**
	 * 信用卡地址一致
	 */
	public static final int REQUEST = 553;
	/*
	 * 票据支付
	 */
	public static final int FLIGHTPAY = 768;

	public static final int ADD_CONTACT = 292;//添加新联系人
	
	public static final int ADD_PASSENGER = 293;//添加新机票常用乘机人
	
	public static final int REQUEST_CONTACT = 294;
	
	// 复选框的选中状态
	public static final String CHECKED = "CHECKED";
	public static final String UNCHECK = "UNCHECK";
	// 输入框无值
	public static final String EMPTY = "EMPTY";
	
	public static final String NORESPONSE = "服务器未响应";
	public static final String TAG = "TAG";
	/*****************************************
	 * 显示Toast
	 * 
	 * @param content
	 ********************************************/
	public void showToast(String content) {
		ToastUtils.Toast_default(this, content);
	}
	/**
	 * 设置值不为空
	 * @param tv
	 * @param text
	 */
	public void setValueNoEmpty(TextView tv,String text){
		// Non-blank text is shown. The literal "null" or "" clears the view. Whitespace-only text
		// or null leaves the old text in place: "  " is blank but matches neither literal.
		if(StringUtils.isNotBlank(text)){
			tv.setText(text);
		} else if("null".equals(text)||"".equals(text)){
			tv.setText("");
		}
	}
	/*
	 * 创建dialog对话框
	 */
	public  void   setDialog(final UpdateInfo updateInfo ){
		// Builds the update dialog from the apk_download layout for one UpdateInfo. Its two
		// buttons either start the download or dismiss the dialog and drop the cached update.
		final Dialog dialog = new Dialog(BaseAcitivty.this);
		
		dialog.setContentView(R.layout.apk_download);
		dialog.setTitle("软件更新");
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		
		final TextView version =(TextView) dialog.findViewById(R.id.version);
		final TextView content =(TextView) dialog.findViewById(R.id.content);
		TextView title =(TextView) dialog.findViewById(R.id.title);
		final Button button1 =(Button) dialog.findViewById(R.id.button1);
		Button button2 =(Button) dialog.findViewById(R.id.button2);
		final ProgressBar progressbar =(ProgressBar) dialog.findViewById(R.id.progressbar);
		// A description that is blank once every "null" is removed gets the generic title and the
		// bare version. Otherwise '#' becomes a line break, so "a#b" shows as two lines.
		if(StringUtils.isBlank(updateInfo.getDescription().replaceAll("null", ""))){
			title.setText("检测到有新的程序版本，建议立即更新使用。");
			version.setText("V"+updateInfo.getVersion());
		}else{
			if(StringUtils.isNotBlank(updateInfo.getDescription().replace("#", "\n")))
			content.setText(updateInfo.getDescription().replace("#", "\n"));
			version.setText("V"+updateInfo.getVersion()+" 建议立即更新使用");
		}
		Log.e("updata", updateInfo.getDescription().replace("#", "\n"));
		
		button1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hiding the button keeps a second download from being started; the progress bar
				// takes its place.
				button1.setVisibility(View.GONE);
				progressbar.setVisibility(View.VISIBLE);
				// The download is started only when external storage is mounted. Otherwise a toast
				// is shown and the button stays hidden.
				if(!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)){
					Toast.makeText(BaseAcitivty.this, "未检测到内存卡", Toast.LENGTH_SHORT).show();
				}else{
					File dir = Environment.getExternalStorageDirectory();
					download(updateInfo.getUrl(), dir, 1, progressbar);
				}
			}
		});
		
		button2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Emptying the cached list makes the receiver's size check fail, so no further
				// update dialog opens.
				dialog.dismiss();
				DataCache.getUpdateInfolist().clear();
			}
		});

		LayoutParams params = dialog.getWindow().getAttributes();
		// For example, a 1080px-wide screen gives a dialog 900px wide.
		params.width = ScreenUtils.getScreenWidth()*5/6;
		// Unspecified specs let the content view report its full unconstrained height for the
		// check below.
		int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		
		content.measure(w, h);
		// Content taller than half the screen width caps the dialog at 350dp converted to pixels;
		// with 1080px the threshold is 540px. Otherwise the height is left at the window default.
		if(content.getMeasuredHeight()>ScreenUtils.getScreenWidth()/2){
			params.height =ScreenUtils.dip2px(getApplicationContext(), 350);
		}
		dialog.getWindow().setAttributes(params);

		dialog.show();
	}
	/**
	 * 使用进度条显示下载进度
	 * 
	 * @param path
	 * @param dir
	 * @param softid
	 * @param progressBar
	 */
	private void download(final String path, final File dir,final int softid,final ProgressBar progressBar) {
		// Network and file work runs off the UI thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					FileDownloaders loader = new FileDownloaders(
							BaseAcitivty.this, path, dir, 3, softid);
					final FileDownloaders loaderCopy = loader;
					// The file size becomes the bar's maximum, so the sizes reported to the
					// listener are compared directly against it.
					int length = loader.getFileSize(); // 获取文件大小
					final File file = loader.getSaveFile();
					progressBar.setMax(length);
					loader.download(new DownloadProgressListener() {
						public void onDownloadSize(int size) {
							progressBar.setProgress(size);
							// Percentage for the notification: 512 of 2048 gives 0.25 and then 25,
							// with the int cast truncating.
							float result = (float) progressBar.getProgress()
									/ progressBar.getMax();
							int progress = (int) (result * 100);
							int notifityId = loaderCopy.notifityid;
							Intent intent = new Intent(BaseAcitivty.this,
									ApkDownloadReceiver.class);
							// Each progress callback broadcasts the percentage ("pro") and the
							// downloader's notification id ("id") to ApkDownloadReceiver.
							intent.putExtra("pro", progress);
							intent.putExtra("id", notifityId);
							sendBroadcast(intent);
							// Completion means progress equals the maximum. A final broadcast is
							// sent, then the installer is launched.
							if (progressBar.getProgress() == progressBar.getMax()) {

								intent.putExtra("pro", progress);
								sendBroadcast(intent);

								installApk(file);
								Toast.makeText(BaseAcitivty.this, "下载完成",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					// Runs whether the download finished or threw, so the cached update is dropped
					// either way.
					DataCache.getUpdateInfolist().clear();
				}
			}
		}).start();
	}
	/**
	 *  注册广播
	 */
	public void registerBoradcastReceiver() {
		// 注册广播
		IntentFilter myIntentFilter = new IntentFilter();

		myIntentFilter.addAction(ACTION_NAME);// 检查更新
		// 注册广播
		chekcReceiver=new ApkVersionCheckReceiver();
		LogUtils.e("注册"+ACTION_NAME);
		// Paired with unregisterReceiver in onDestroy for this same instance.
		registerReceiver(chekcReceiver, myIntentFilter);
	}
	/**
	 * 判断手机版本
	 * @return
	 */
	public static int getAndroidSDKVersion() {
		// Returns 0 when the SDK string cannot be parsed as an integer.
		int version = 0;
		try {
			version = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			Log.e("erro", e.toString());
		}
		return version;
	}
	/*
	 * 广播注册内部类
	 */
	public class ApkVersionCheckReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtils.e("<<<<<<<<<<<<<<=====chekcReceiver========>>>>>>>>>>>>>>"+action);
			// Only the first cached UpdateInfo is shown; any further entries are ignored.
			if (action.equals(ACTION_NAME) && DataCache.getUpdateInfolist().size()>0) {
				setDialog((UpdateInfo) DataCache.getUpdateInfolist().get(0));
			}
		}
	}
	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, while the activity is still valid.
		if(chekcReceiver!=null){
			unregisterReceiver(chekcReceiver);
		}
		super.onDestroy();
	}
	/**
	 * 安装APK文件
	 */
	public void installApk(final File file) {
		Intent install = new Intent();
		install.setAction(Intent.ACTION_VIEW);
		// ACTION_VIEW with the package-archive MIME type hands the file to the system installer.
		install.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(install);
		// After the installer is started, the tracked activities are cleared and the process exits
		// with System.exit(0).
		CrashApplication.clean_acitivitys(null);
		System.exit(0);
	}
}
