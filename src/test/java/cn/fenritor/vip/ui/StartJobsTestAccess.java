package cn.fenritor.vip.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.fenritor.vip.index.IndexActivity;

/** Reaches the home screen the way a user does: splash, then login. */
public class StartJobsTestAccess {

    public static Activity home() throws Exception {
        return home("8800123", "zhangwei", "123456");
    }

    public static Activity home(String card, String user, String password) throws Exception {
        Activity home = StartJobsTest.login(StartJobsTest.loginScreen(), card, user, password, false);
        assertTrue(String.valueOf(home), home instanceof IndexActivity);
        return home;
    }
}
