package cn.fenritor.vip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import b2g.B2GServer;
import b2g.Launcher;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.ui.shhbsl.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start's jobs, run from the launcher intent against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    static Activity loginScreen() throws Exception {
        Launcher.launch();
        // The long wait covers the splash screen before login opens.
        Activity login = Launcher.next(15000);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        return login;
    }

    static Activity login(Activity login, String card, String user, String password, boolean autoLogin) {
        ((EditText) login.findViewById(R.id.ed_card_number)).setText(card);
        ((EditText) login.findViewById(R.id.ed_username)).setText(user);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        if (autoLogin) {
            login.findViewById(R.id.auto_login).performClick();
        }
        login.findViewById(R.id.submit).performClick();
        // Gives null when the submit opened no new screen, which is how a refused login shows.
        return Launcher.next(10000);
    }

    private static String hotFlightCities() {
        // Reads the app's database directly, since the refresh changes no screen.
        android.database.Cursor c = CrashApplication.sqLiteDatabase.rawQuery("select cityCode from flight_city where type='depart'", null);
        StringBuilder codes = new StringBuilder();
        while (c.moveToNext()) {
            codes.append(c.getString(0)).append(' ');
        }
        c.close();
        return codes.toString();
    }

    @Test
    public void splashWithNoSavedLoginReadsSettingsFetchesBrandingAndOpensLogin() throws Exception {
        Activity login = loginScreen();
        assertEquals("http://127.0.0.1:18089", SharedPreferencesUtils.get("NAMESPACE"));
        assertTrue(new File(CrashApplication.sqLiteDatabase.getPath()).isFile());
        // Branding is fetched after the screen opens, so both values are awaited.
        assertTrue(Launcher.await(() -> "远航差旅".equals(SharedPreferencesUtils.get("APP_NAME"))
                && "imageshome_bg_1.png".equals(SharedPreferencesUtils.get("HOME_PAGE_BG0")), 10000));
        assertEquals("服务热线:400-800-6666", ((TextView) login.findViewById(R.id.tel)).getText().toString());
        // the hot-city refresh replaced the departure hot list with the server's (三亚 is not hot in the bundled data)
        assertTrue(Launcher.await(() -> hotFlightCities().contains("SYX") && !hotFlightCities().contains("KMG"), 10000));
    }

    @Test
    public void loginStoresTheSessionAndOpensTheHomeScreen() throws Exception {
        Activity home = login(loginScreen(), "8800123", "zhangwei", "123456", false);
        assertTrue(String.valueOf(home), home instanceof IndexActivity);
        assertEquals("C20001", SharedPreferencesUtils.get("loginUserId"));
        assertEquals("M10086", SharedPreferencesUtils.get("memberId"));
        assertEquals("张伟", DataCache.getEmp().getEnm());
        assertEquals("西安远航科技有限公司", DataCache.getCompMx().getCna());
        assertTrue(Launcher.await(() -> DataCache.getInsuranceInfos() != null && DataCache.getInsuranceInfos().size() == 2
                && "45".equals(DataCache.getTrainDateCount()) && "1".equals(DataCache.getTravelSwitch()), 10000));
    }

    @Test
    public void loginChecksEachFieldAndShowsTheServersRefusal() throws Exception {
        Activity login = loginScreen();
        // An empty card number stops the login before any screen opens.
        assertEquals(null, login(login, "", "zhangwei", "123456", false));
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
        // Later checks only look at the toast, since none of them gets past validation.
        login(login, "8800123", "", "123456", false);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        login(login, "8800123", "zhangwei", "", false);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, login(login, "8800123", "zhangwei", "wrong", false));
        // The server's refusal appears in a dialog, unlike the field checks' toasts.
        assertTrue(Launcher.dialogTexts().toString(), Launcher.dialogTexts().contains("用户名或密码错误"));
    }

    @Test
    public void autoLoginOpensHomeOnTheNextStartAndARefusalLandsOnLoginWithItsMessage() throws Exception {
        assertTrue(login(loginScreen(), "8800123", "zhangwei", "123456", true) instanceof IndexActivity);
        Launcher.launch();
        assertTrue(Launcher.next(15000) instanceof IndexActivity);

        // Changing the saved password makes the next automatic login fail at the server.
        SharedPreferencesUtils.put("PassWord", "changed-elsewhere");
        Launcher.launch();
        Activity again = Launcher.next(15000);
        assertTrue(String.valueOf(again), again instanceof LoginActivity);
        assertTrue(Launcher.dialogTexts().toString(), Launcher.dialogTexts().contains("用户名或密码错误"));
    }

    @Test
    public void updateCheckAtStartShowsTheNewVersionsDialog() throws Exception {
        Launcher.launch();
        // The update list is awaited first; the dialog is read only after the next screen opens
        // and things settle.
        assertTrue(Launcher.await(() -> DataCache.getUpdateInfolist() != null && !DataCache.getUpdateInfolist().isEmpty(), 10000));
        assertNotNull(Launcher.next(15000));
        Launcher.run(500);
        String shown = Launcher.dialogTexts().toString();
        assertTrue(shown, shown.contains("V1.1 建议立即更新使用"));
        // The release notes keep their line breaks in the dialog.
        assertTrue(shown, shown.contains("新版本上线\n优化了机票预订流程\n修复了已知问题"));
    }

    @Test
    public void findPasswordSendsACodeAndReturnsThePassword() throws Exception {
        loginScreen();
        Activity find = Launcher.start(new android.content.Intent(RuntimeEnvironment.getApplication(), FindPasswordActivity.class));
        EditText mobile = (EditText) find.findViewById(R.id.pwd_ed);
        mobile.setText("1380013");
        find.findViewById(R.id.yzm_submit).performClick();
        assertEquals("手机号码长度为11位", ShadowToast.getTextOfLatestToast());

        mobile.setText("13800138000");
        find.findViewById(R.id.yzm_submit).performClick();
        assertTrue(Launcher.await(() -> "验证码已发送,请注意查收！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The server stores the code as the first "|"-separated part. The pipe is escaped because
        // split takes a regex.
        String code = ((String) B2GServer.current().state.get("code:13800138000")).split("\\|")[0];

        ((EditText) find.findViewById(R.id.ed_yzm)).setText("000000".equals(code) ? "111111" : "000000");
        // The wrong code is chosen to differ from the real one, so this step always fails as
        // intended.
        find.findViewById(R.id.linear_right).performClick();
        assertEquals("验证码输入有误", ShadowToast.getTextOfLatestToast());

        ((EditText) find.findViewById(R.id.ed_yzm)).setText(code);
        find.findViewById(R.id.linear_right).performClick();
        // The screen finishes only after the server's answer arrives, so this is awaited.
        assertTrue(Launcher.await(() -> find.isFinishing(), 10000));
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(find);
        // Result code 100 carries the recovered password back to login.
        assertEquals(100, shadow.getResultCode());
        cn.fenritor.vip.ui.response.PasswordResponse answer =
                (cn.fenritor.vip.ui.response.PasswordResponse) shadow.getResultIntent().getSerializableExtra("PasswordResponse");
        assertEquals("123456", answer.getPaw());
        // The server drops the code once it has been used, so it cannot be used twice.
        assertFalse(B2GServer.current().state.containsKey("code:13800138000"));
    }
}
