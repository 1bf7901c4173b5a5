/*
 * Runs a 60-second countdown on a Handler by queuing every message at once, each with its own
 * delay, rather than rescheduling once per second.
 */
package cn.fenritor.vip.common.utils;

import android.os.Handler;
import android.os.Message;

/**
 * 验证码倒计时
 */
public class TimerUtils {

    private static final int SECONDS = 60;

    /**
     * 每秒发一条 arg1=1, arg2=剩余秒数 的消息, 结束时发 arg1=2
     */
    public static void startJS(Handler handler) {
        for (int i = 0; i < SECONDS; i++) {
            Message msg = handler.obtainMessage();
            msg.arg1 = 1;
            // The countdown runs from 60 at 0 ms down to 1 at 59000 ms; the end message follows at
            // 60000 ms.
            msg.arg2 = SECONDS - i;
            handler.sendMessageDelayed(msg, i * 1000L);
        }
        Message end = handler.obtainMessage();
        end.arg1 = 2;
        handler.sendMessageDelayed(end, SECONDS * 1000L);
    }
}
