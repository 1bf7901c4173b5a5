/*
 * Uses the platform share chooser. showOnekeyshare builds an ACTION_SEND intent that carries the
 * app name read from shared preferences as subject and text, optionally attaches an image file,
 * and starts the chooser from the given context. checkSina reports as a string whether the package
 * named by SINA_PACKAGE is installed.
 */
package cn.fenritor.vip.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * 分享: 交给系统的分享选择 (Intent.ACTION_SEND)
 */
public class SharedUtils {

    private static final String SINA_PACKAGE = "com.sina.weibo";

    /** 是否装有新浪微博客户端, "true" / "false" */
    public static String checkSina(Context context) {
        try {
            // This is a lookup only; the result is discarded, and a NameNotFoundException is what
            // signals that the package is absent.
            context.getPackageManager().getPackageInfo(SINA_PACKAGE, 0);
            return "true";
        } catch (PackageManager.NameNotFoundException e) {
            return "false";
        }
    }

    /** 系统分享无需初始化 */
    public static void SdkInit(Context context, String sinaInstalled) {
    }

    public static void showOnekeyshare(String platform, boolean silent, Context context) {
        // Delegates with a null imagePath, so the text-only branch is used.
        showOnekeyshare(platform, silent, context, null);
    }

    /**
     * 分享应用名称, imagePath 不为 null 时附带该图片; platform 与 silent 由系统分享选择代替
     */
    public static void showOnekeyshare(String platform, boolean silent, Context context, String imagePath) {
        String appName = SharedPreferencesUtils.get(PropertiesUtil.APP_NAME);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, appName);
        if (imagePath != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        } else {
            intent.setType("text/plain");
        }
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
