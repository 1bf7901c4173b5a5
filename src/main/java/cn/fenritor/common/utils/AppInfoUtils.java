/*
 * Static helpers that use the CrashApplication singleton for the package version and the
 * secure-settings ANDROID_ID, plus one that starts a phone call from a given context.
 */
package cn.fenritor.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import cn.fenritor.common.entity.AppInfo;
import cn.fenritor.vip.manager.CrashApplication;

/**
 * 应用和设备信息
 */
public class AppInfoUtils {

    /** 本应用的版本信息 */
    public static AppInfo getAppInfo() {
        AppInfo appInfo = new AppInfo();
        try {
            CrashApplication app = CrashApplication.getinstance();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            // If the package lookup fails, versionName stays null and an empty AppInfo is still
            // returned.
            appInfo.setVersionName(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo;
    }

    /** 设备的 ANDROID_ID */
    public static String getANDROID_ID() {
        return Settings.Secure.getString(CrashApplication.getinstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** 拨打电话 */
    public static void call(String phone, Context context) {
        // ACTION_CALL places the call directly rather than opening the dialer, and requires the
        // CALL_PHONE permission. The number is appended to "tel:" as given.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
