package cn.fenritor.vip.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.fenritor.vip.index.IndexActivity;

/** Reaches the home screen the way a user does: splash, then login. */
public class StartJobsTestAccess {

    public static Activity home() throws Exception {
        return home("8800123", "zhangwei", "123456");
    }

    /** The home screen of 李娜, an approver of 张伟's orders. */
    public static Activity approverHome() throws Exception {
        return home("8800123", "lina", "654321");
    }

    public static Activity home(String card, String user, String password) throws Exception {
        Activity home = StartJobsTest.login(StartJobsTest.loginScreen(), card, user, password, false);
        // The message names whatever screen login ended on, so a failed login shows where the flow
        // stopped instead of a bare false.
        assertTrue(String.valueOf(home), home instanceof IndexActivity);
        return home;
    }
}
