/*
 * Checks for an active, connected network and, unless told not to, shows the no-network hint when
 * there is none.
 */
package cn.fenritor.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.fenritor.vip.common.utils.HintWordConstant;

/**
 * 网络状态检查.
 */
public class NetWorkUtils {

    /** 是否有可用网络, 没有时提示 */
    public static boolean check_Connect(Context context) {
        return check_Connect(context, true);
    }

    /** 是否有可用网络; showToast 为 true 时没有网络会提示 */
    public static boolean check_Connect(Context context, boolean showToast) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected && showToast) {
            // The hint text is HintWordConstant.ERR_NET_DIE, shown through ToastUtils.
            ToastUtils.ToastNoRepeat(context, HintWordConstant.ERR_NET_DIE);
        }
        return connected;
    }
}
