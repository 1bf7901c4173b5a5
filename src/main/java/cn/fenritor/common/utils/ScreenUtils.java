/*
 * Density-based dp and px conversion plus screen width and height, read from the given context's
 * display metrics or from the CrashApplication instance.
 */
package cn.fenritor.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import cn.fenritor.vip.manager.CrashApplication;

/**
 * 屏幕尺寸与 dp/px 换算; 不带 Context 的方法用 Application 的显示参数.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 rounds to the nearest pixel for positive values.
        return (int) (dipValue * metrics(context).density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        // Example: 45 px at density 3 gives 15 + 0.5, which becomes 15 dp.
        return (int) (pxValue / metrics(context).density + 0.5f);
    }

    /** dp 值换算成当前屏幕的 px */
    public static int getDimenT(int dp) {
        return dip2px(CrashApplication.getinstance(), dp);
    }

    public static int getScreenWidth() {
        return getScreenWidth(CrashApplication.getinstance());
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight() {
        return metrics(CrashApplication.getinstance()).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
