package cn.fenritor.vip.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.fenritor.vip.index.IndexActivity;

/** Reaches the home screen the way a user does: splash, then login. */
public class StartJobsTestAccess {

    public static Activity home() throws Exception {
        Activity home = StartJobsTest.login(StartJobsTest.loginScreen(), "8800123", "zhangwei", "123456", false);
        assertTrue(String.valueOf(home), home instanceof IndexActivity);
        return home;
    }
}
