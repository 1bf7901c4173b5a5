package cn.fenritor.vip.personal;

import static cn.fenritor.vip.personal.PersonalTestAccess.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import b2g.B2GServer;
import b2g.Launcher;
import cn.fenritor.android.widget.slidelistview.XSlideListView;
import cn.fenritor.common.utils.down.ApkDownloadReceiver;
import cn.fenritor.vip.adapter.AddressInfoAdapter;
import cn.fenritor.vip.checkin.ui.CheckInOrderListActivity;
import cn.fenritor.vip.common.utils.DBHelpers;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.AddressInfo;
import cn.fenritor.vip.flight.ui.FlightOrderListActivity;
import cn.fenritor.vip.flightdynamic.ui.FlightScheduleSearchActivity;
import cn.fenritor.vip.hotel.ui.HotelOrderListActivity;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.train.ui.TrainOrderListActivity;
import cn.fenritor.vip.ui.AccountModifyActivity;
import cn.fenritor.vip.ui.BatchReviewActivity;
import cn.fenritor.vip.ui.ContactMangerActivity;
import cn.fenritor.vip.ui.LoginActivity;
import cn.fenritor.vip.ui.PersonalCenterActivity;
import cn.fenritor.vip.ui.StartJobsTestAccess;
import cn.fenritor.vip.ui.TravelItineraryActivity;
import cn.fenritor.vip.ui.TravelMemoryActivity;
import cn.fenritor.vip.ui.UserInfoActivity;
import cn.fenritor.vip.ui.shhbsl.R;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal center's jobs, from the home tile "个人中心". */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterJobsTest {

    @Test
    public void personalCenterShowsTheUserOpensEachRowAndLogsOut() throws Exception {
        Activity center = PersonalTestAccess.fromHome("person");
        assertTrue(String.valueOf(center), center instanceof PersonalCenterActivity);
        assertEquals("张伟", ((TextView) center.findViewById(R.id.user_name)).getText().toString());
        // The version shown is the package's versionName. The update tests change it to 1.1 and
        // 1.0.
        assertEquals("当前 1.0", ((TextView) center.findViewById(R.id.up_version)).getText().toString());

        Map<Integer, Class<?>> rows = new LinkedHashMap<Integer, Class<?>>();
        rows.put(R.id.personalInfo, UserInfoActivity.class);
        rows.put(R.id.personal_icon_ss_layout, BatchReviewActivity.class);
        rows.put(R.id.personal_icon_dzf_layout, BatchReviewActivity.class);
        rows.put(R.id.personal_icon_wcx_layout, BatchReviewActivity.class);
        rows.put(R.id.flight_order_list, FlightOrderListActivity.class);
        rows.put(R.id.hotel_order_list, HotelOrderListActivity.class);
        rows.put(R.id.train_order_list, TrainOrderListActivity.class);
        rows.put(R.id.flight_hb_list, FlightScheduleSearchActivity.class);
        rows.put(R.id.flight_zj_list, CheckInOrderListActivity.class);
        rows.put(R.id.contact_address_layout, ContactMangerActivity.class);
        rows.put(R.id.travelDiary, TravelMemoryActivity.class);
        // LinkedHashMap keeps insertion order. Taking the next started intent after each click
        // checks the rows one by one.
        for (Map.Entry<Integer, Class<?>> row : rows.entrySet()) {
            center.findViewById(row.getKey()).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(row.getValue().getName(), started.getComponent().getClassName());
        }

        // Auto-login is set first so that logging out is seen to clear it, along with the saved
        // password.
        SharedPreferencesUtils.put("isAutoLogin", true);
        center.findViewById(R.id.login_out).performClick();
        assertTrue(Launcher.next(5000) instanceof LoginActivity);
        assertEquals("", SharedPreferencesUtils.get("PassWord"));
        assertFalse(SharedPreferencesUtils.getBool("isAutoLogin"));
        assertTrue(center.isFinishing());
    }

    @Test
    public void profileEditsShowAfterReopeningAndReachTheServer() throws Exception {
        Activity center = PersonalTestAccess.fromHome("person");
        center.findViewById(R.id.personalInfo).performClick();
        Activity profile = Launcher.next(5000);
        assertEquals("YH001", text(profile, R.id.workNum));
        assertEquals("张伟", text(profile, R.id.name));
        assertEquals("13800138000", text(profile, R.id.phone));

        profile.findViewById(R.id.linear_right).performClick();
        // Edit mode shows input fields in place of the labels.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.phone_ed).getVisibility());
        ((EditText) profile.findViewById(R.id.phone_ed)).setText("13911112222");
        ((EditText) profile.findViewById(R.id.email_ed)).setText("zw@yuanhang.example");
        ((EditText) profile.findViewById(R.id.eName_ed)).setText("ZHANG/WEI");
        ((EditText) profile.findViewById(R.id.idNum_ed)).setText("610102198803150033");
        ((EditText) profile.findViewById(R.id.address_ed)).setText("西安市雁塔区科技路1号");
        profile.findViewById(R.id.sure).performClick();
        assertTrue(Launcher.await(() -> "13911112222".equals(text(profile, R.id.phone)), 10000));
        // The server copy must hold the new phone and English name, not only the screen.
        JsonObject emp = employee("C20001").getAsJsonObject("emp");
        assertEquals("13911112222", emp.get("mob").getAsString());
        assertEquals("ZHANG/WEI", emp.get("enm").getAsString());

        profile.findViewById(R.id.cancel).performClick();
        assertTrue(profile.isFinishing());
        center.findViewById(R.id.personalInfo).performClick();
        // Reopening must show the saved values, not the ones from the first screen's fields.
        Activity again = Launcher.next(5000);
        assertEquals("13911112222", text(again, R.id.phone));
        assertEquals("zw@yuanhang.example", text(again, R.id.email));
        assertEquals("ZHANG/WEI", text(again, R.id.eName));
        assertEquals("610102198803150033", text(again, R.id.idNum));
        assertEquals("西安市雁塔区科技路1号", text(again, R.id.address));
    }

    @Test
    public void changePasswordChecksTheOldOneAndTheNextLoginNeedsTheNewOne() throws Exception {
        Activity center = PersonalTestAccess.fromHome("person");
        center.findViewById(R.id.personalInfo).performClick();
        Launcher.next(5000).findViewById(R.id.change_password).performClick();
        Activity modify = Launcher.next(5000);
        assertTrue(String.valueOf(modify), modify instanceof AccountModifyActivity);
        ((EditText) modify.findViewById(R.id.account_old_pwd)).setText("654321");
        ((EditText) modify.findViewById(R.id.account_new_pwd)).setText("zw2027");
        ((EditText) modify.findViewById(R.id.account_confirm_pwd)).setText("zw2027");
        modify.findViewById(R.id.account_submit).performClick();
        // A wrong old password is refused with a dialog, and the stored password stays 123456.
        assertTrue(Launcher.dialogTexts().toString(), Launcher.await(() -> Launcher.dialogTexts().contains("原密码不正确"), 10000));
        assertEquals("123456", employee("C20001").get("password").getAsString());

        ((EditText) modify.findViewById(R.id.account_old_pwd)).setText("123456");
        modify.findViewById(R.id.account_submit).performClick();
        assertTrue(Launcher.await(() -> modify.isFinishing(), 10000));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        center.findViewById(R.id.login_out).performClick();
        Activity login = Launcher.next(5000);
        // The old password now fails. Login returns null and shows the error dialog.
        assertEquals(null, PersonalTestAccess.login(login, "zhangwei", "123456"));
        assertTrue(Launcher.dialogTexts().toString(), Launcher.dialogTexts().contains("用户名或密码错误"));
        assertTrue(PersonalTestAccess.login(login, "zhangwei", "zw2027") instanceof IndexActivity);
    }

    @Test
    public void travelMemorySumsUpThePastTrips() throws Exception {
        Activity center = PersonalTestAccess.fromHome("person");
        center.findViewById(R.id.travelDiary).performClick();
        Activity memory = Launcher.next(5000);
        // The trip count is waited on first. The other figures are read after it has appeared.
        assertTrue(Launcher.await(() -> "4次".equals(text(memory, R.id.fly_times)), 10000));
        assertEquals("8小时40分钟", text(memory, R.id.fly_time));
        assertEquals("3950公里", text(memory, R.id.fly_km));
        assertEquals("2个", text(memory, R.id.hotel_city));
        assertEquals("2个", text(memory, R.id.hotel_nums));
        assertEquals("4个", text(memory, R.id.hotel_nights));
        assertEquals("西安-北京", text(memory, R.id.most_world_a));
        assertEquals("上午", text(memory, R.id.most_world_b));
        assertEquals("东方航空", text(memory, R.id.most_world_d));
        assertEquals("北京", text(memory, R.id.most_world_e));
        assertEquals("北京国贸大酒店", text(memory, R.id.most_world_f));
        // Sharing starts a chooser that wraps an ACTION_SEND intent.
        memory.findViewById(R.id.memory_show).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void checkForUpdateSaysLatestForTheSameVersionElseOffersTheDownload() throws Exception {
        Activity home = StartJobsTestAccess.home();
        Application app = RuntimeEnvironment.getApplication();
        // The installed version is set equal to the offered V1.1, so the check reports the latest
        // version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        Activity center = PersonalTestAccess.tap(home, "person");
        center.findViewById(R.id.check_update).performClick();
        assertTrue(Launcher.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000));

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        // A new center is opened so that it reads the changed versionName.
        center.finish();
        Activity older = PersonalTestAccess.tap(home, "person");
        older.findViewById(R.id.check_update).performClick();
        assertTrue(Launcher.await(() -> "最新 V1.1".equals(text(older, R.id.up_version)), 10000));
        assertEquals("V1.1 建议立即更新使用", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void updateNowDownloadsThePackageAndStartsItsInstaller() throws Exception {
        Activity center = PersonalTestAccess.fromHome("person");
        center.findViewById(R.id.check_update).performClick();
        assertTrue(Launcher.await(() -> "最新 V1.1".equals(text(center, R.id.up_version)), 10000));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ProgressBar bar = (ProgressBar) dialog.findViewById(R.id.progressbar);
        AtomicReference<Integer> exit = new AtomicReference<Integer>();
        // The previous manager is restored in finally. This one permits everything and refuses
        // exit, so it must not outlive the test.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // installApk's System.exit(0) is refused while this test runs
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exit.set(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(R.id.button1).performClick();
            // The test waits until installApk tries to exit. The checks below treat that as the
            // download having finished.
            assertTrue(Launcher.await(() -> exit.get() != null, 10000));
        } finally {
            System.setSecurityManager(previous);
        }
        // Runs the main-looper work left by the download before its results are checked.
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(Environment.getExternalStorageDirectory(), "b2gapp.apk");
        // The bar's max is the file size, and the bar ends full. For example, a 2048-byte package
        // gives max 2048 and progress 2048.
        assertTrue(apk.isFile() && apk.length() > 0 && bar.getMax() == apk.length() && bar.getProgress() == bar.getMax());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent last = broadcasts.get(broadcasts.size() - 1);
        // The last broadcast goes to the download receiver with pro 100.
        assertEquals(ApkDownloadReceiver.class.getName() + " 100%", last.getComponent().getClassName() + " " + last.getIntExtra("pro", 0) + "%");
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1) != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive " + Uri.fromFile(apk),
                install.getAction() + " " + install.getType() + " " + install.getData());
        assertEquals(Integer.valueOf(0), exit.get());
    }

    @Test
    public void shareOffersTheQrCodeStoredAtStart() throws Exception {
        Activity center = PersonalTestAccess.fromHome("person");
        // The share image name is stored after start, so the test waits for it before opening the
        // share dialog.
        assertTrue(Launcher.await(() -> "imagesshare_qr.png".equals(SharedPreferencesUtils.get("APP_SHARE_EWM")), 10000));
        center.findViewById(R.id.ewm_share_layout).performClick();
        assertTrue(Launcher.dialogTexts().toString(), Launcher.dialogTexts().contains("二维码分享"));
        PersonalTestAccess.tapInDialog("分  享");
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The shared image is read from the VETRIP folder under the stored name.
        assertTrue(String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)).endsWith("/VETRIP/imagesshare_qr.png"));
    }

    @Test
    public void localAddressBookAddsAnAddressThroughTheRegionPickersAndDeletesItBySwipe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The local address book is started directly, not from the center.
        Activity book = Launcher.start(new Intent(app, TravelItineraryActivity.class));
        ((EditText) book.findViewById(R.id.key_name)).setText("王敏");
        ((EditText) book.findViewById(R.id.key_phone)).setText("13600136000");
        ((EditText) book.findViewById(R.id.address)).setText("经二路8号");
        book.findViewById(R.id.city_layout).performClick();
        // Choosing a city before a province is refused with a prompt.
        assertTrue(Launcher.dialogTexts().toString(), Launcher.dialogTexts().contains("请先选择省"));

        // Picking a province fills in its first city and that city's first area.
        pick(book, R.id.province_layout, "陕西省");
        assertEquals("西安市", text(book, R.id.city));
        assertEquals("新城区", text(book, R.id.area));
        // Changing the city resets the area to that city's first area.
        pick(book, R.id.city_layout, "宝鸡市");
        assertEquals("渭滨区", text(book, R.id.area));
        pick(book, R.id.area_layout, "金台区");
        book.findViewById(R.id.sure).performClick();
        assertEquals("已新增", ShadowToast.getTextOfLatestToast());
        assertTrue(book.isFinishing());

        DBHelpers db = new DBHelpers(app);
        List<AddressInfo> infos = new ArrayList<AddressInfo>();
        Cursor rows = db.selectAllByDesc();
        while (rows.moveToNext()) {
            AddressInfo info = new AddressInfo();
            info.setId(rows.getString(rows.getColumnIndex("_id")));
            info.setName(rows.getString(rows.getColumnIndex("name")));
            info.setAddressInfo(rows.getString(rows.getColumnIndex("addressinfo")));
            infos.add(info);
        }
        rows.close();
        // A single row means the save wrote once.
        assertEquals(1, infos.size());
        // The stored address joins province, city, area and street with no separator.
        assertEquals("陕西省宝鸡市金台区经二路8号", infos.get(0).getAddressInfo());

        // A new adapter over the rows read here checks that swipe-delete drops the row from both
        // the list and the database.
        XSlideListView list = new XSlideListView(book);
        AddressInfoAdapter adapter = new AddressInfoAdapter(book, infos, list, db, false);
        adapter.getView(0, null, list).findViewById(R.id.delete).performClick();
        Launcher.run(500);
        assertEquals(0, adapter.getCount());
        assertEquals(0, db.select().getCount());
    }

    /** Opens a region picker and taps the row with the name. */
    private static void pick(Activity book, int layout, String name) {
        book.findViewById(layout).performClick();
        ListView list = null;
        // The last showing dialog wins, so the picker just opened is the one used.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                list = PersonalTestAccess.listIn(dialog.getWindow().getDecorView());
            }
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row).getText().toString())) {
                row.performClick();
                // Idles the looper so the pick's effects, such as filling the next fields, run
                // before returning.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    /** The employee as the stand-in keeps it after the calls so far. */
    @SuppressWarnings("unchecked")
    private static JsonObject employee(String clkid) {
        // Reads the employee as the calls so far stored it. Returns null for an unknown id.
        return ((Map<String, JsonObject>) B2GServer.current().state.get("employees")).get(clkid);
    }
}
