/*
 * Shows the download progress carried by each received broadcast in a status-bar notification. The
 * progress comes from the integer "pro" extra and appears as a progress bar plus a percentage.
 * Every broadcast rebuilds the notification and posts it under the same id, so the shown value is
 * replaced rather than stacked. Tapping the notification opens the app's launcher activity.
 */
package cn.fenritor.common.utils.down;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import cn.fenritor.vip.ui.shhbsl.R;

public class ApkDownloadReceiver extends BroadcastReceiver {
	/**
	 * Filled in again on every onReceive call; the fields hold only the latest broadcast's
	 * objects.
	 */
	private NotificationManager mNotificationManager;
	private PendingIntent mPendingIntent;
	private Intent mIntent;
	private RemoteViews mRemoteViews;

	public Handler mHandler;

	Notification notification;
	@Override
	public void onReceive(Context context, Intent intent) {

		/**
		 * 获取下载进度
		 */
		int progress = intent.getIntExtra("pro", 0);
		// The legacy constructor sets icon, ticker text and timestamp; the icon is assigned again
		// below.
		notification = new Notification(R.drawable.icon,"下载提醒",System.currentTimeMillis());

		// 获得系统服务的NotificationManager对象
		mNotificationManager = (NotificationManager) context
				.getSystemService(context.NOTIFICATION_SERVICE);

		// 获取RemoteViews对象
		mRemoteViews = new RemoteViews(context.getPackageName(),
				R.layout.apk_download_notification);

		// 初始化Notification对象的属性
		notification.icon = R.drawable.icon;
		// Auto-cancel removes the notification as soon as the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// 设置Intent对象
		mIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Action MAIN with the LAUNCHER category brings up the app's entry activity when the
		// notification is tapped.
		mIntent.setAction(Intent.ACTION_MAIN);
		mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Request code 0 with the same intent yields the same PendingIntent each time, and
		// FLAG_IMMUTABLE stops its receiver from altering the intent.
		mPendingIntent = PendingIntent.getActivity(context, 0, mIntent,
				PendingIntent.FLAG_IMMUTABLE);

		// 设置进度条
		mRemoteViews.setProgressBar(R.id.progress_down, 100, progress, false);
		
		// 设置状态栏文字内容
		mRemoteViews.setTextViewText(R.id.text_download, progress + "%");


		// 设置notification视图内容和相应PendingIntent
		notification.contentView = mRemoteViews;
		notification.contentIntent = mPendingIntent;
		
		// Fixed id 1 makes each broadcast overwrite the one notification; a "pro" of 37 fills 37
		// of 100 on the bar and reads "37%", and a missing extra shows 0%.
		mNotificationManager.notify(1, notification);
	}

}
