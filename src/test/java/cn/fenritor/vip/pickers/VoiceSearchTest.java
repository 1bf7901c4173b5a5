package cn.fenritor.vip.pickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import b2g.Launcher;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.ui.shhbsl.R;

import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.ui.voice.VoiceConditions;
import cn.fenritor.vip.ui.voice.VoiceMessage;
import cn.fenritor.vip.ui.voice.VoiceRecognition;

import com.google.gson.Gson;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Voice search (ui.voice) from the flight search form: what is said fills the form. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {

    /** Holds "按住说话" while the sentence is said, lets go, and waits for the answer. */
    static void say(Dialog voice, String words) {
        // The recognizer returns this text instead of listening, so it must be set before the
        // press.
        SpeechRecognizer.setResultText(words);
        View hold = voice.findViewById(R.id.start);
        long now = SystemClock.uptimeMillis();
        // Down and up share the downTime "now", as one gesture must. Being 100 ms apart, they
        // stand for holding the button.
        hold.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Launcher.run(100);
        hold.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 1, 1, 0));
        // Leaves 1.5 s after release for recognition and the form update to run.
        Launcher.run(1500);
    }

    static Dialog openVoice(Activity search) {
        // the device's clock shows today (Robolectric's framework clock starts in 1970)
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        search.findViewById(R.id.flight_search_voice).performClick();
        Launcher.run(200);
        // The voice dialog is taken as the latest dialog; this is null if the click opened none.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tomorrowBeijingToShanghaiFillsTheFlightSearchForm() throws Exception {
        Activity search = Pickers.fromHome("plane");
        Dialog voice = openVoice(search);
        say(voice, "明天 北京 到 上海 的 机票");
        // A recognised route closes the dialog.
        assertFalse(voice.isShowing());
        List<String> form = Launcher.texts(search.getWindow().getDecorView());
        assertTrue(form.toString(), form.contains("北京") && form.contains("上海"));
        assertEquals(CalendarPickerTest.day(1), DataCache.getStartDate());
        assertTrue(form.toString(), form.toString().contains(CalendarPickerTest.shown(CalendarPickerTest.day(1))));
        assertEquals("PEK SHA", SharedPreferencesUtils.get("flight_fromCode") + " " + SharedPreferencesUtils.get("flight_toCode"));
        // then the form searches: the list of that route's flights
        Activity list = Launcher.next(10000);
        assertTrue(String.valueOf(list), list instanceof cn.fenritor.vip.flight.ui.FlightListActivity);
    }

    @Test
    public void anUnknownCityGetsTheCodesMessageAndTheFormStays() throws Exception {
        Activity search = Pickers.fromHome("plane");
        Dialog voice = openVoice(search);
        say(voice, "明天 从 北京 到 火星 的 机票");
        // A refused sentence keeps the dialog open and shows the message among its bubbles.
        assertTrue(voice.isShowing());
        List<String> bubbles = Launcher.texts(voice.getWindow().getDecorView());
        assertTrue(bubbles.toString(), bubbles.contains("缺少城市或者输入的城市不存在"));
        // The to-city field still shows 北京, so nothing from the refused sentence reached the form.
        assertTrue(Launcher.texts(search.findViewById(R.id.flight_search_to_city)).contains("北京"));
    }

    /** What the flight search's voice dialog (type 1) makes of the words heard, as "from-to date" or the message. */
    static String parse(String words) {
        return parse(words, 1);
    }

    /** The same for a dialog of the given type (1 flight, 2 train). */
    static String parse(String words, int type) {
        StringBuilder ws = new StringBuilder();
        for (String word : words.split(" ")) {
            // Each space-separated word becomes one ws entry with a single candidate, so "今天 北京"
            // gives two entries. Words go in unescaped, so a quote or backslash in a word breaks
            // the JSON.
            ws.append(ws.length() == 0 ? "" : ",").append("{\"bg\":0,\"cw\":[{\"w\":\"").append(word).append("\",\"sc\":0}]}");
        }
        VoiceMessage heard = new Gson().fromJson("{\"sn\":1,\"ws\":[" + ws + "]}", VoiceMessage.class);
        VoiceConditions c = new VoiceRecognition().startRecognition(heard, type);
        // A non-empty error message wins. Otherwise the result reads like "PEK-SHA " followed by
        // the date. getErrMsg must not be null.
        return c.getErrMsg().length() > 0 ? c.getErrMsg() : c.getFromCityCode() + "-" + c.getToCityCode() + " " + c.getDate();
    }

    /** A date as said with its year: "2026年12月14号". */
    static String said(String date) {
        String[] ymd = date.split("-");
        // parseInt drops leading zeros, so a month "03" is said as "3月".
        return ymd[0] + "年" + Integer.parseInt(ymd[1]) + "月" + Integer.parseInt(ymd[2]) + "号";
    }

    @Test
    public void dateWordsCitiesAndTheirRefusals() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Launcher.launch();
        // The recognizer is called directly below, so the app must have opened its database first.
        assertTrue(Launcher.await(() -> CrashApplication.sqLiteDatabase != null, 10000));
        String today = CalendarPickerTest.day(0);
        assertEquals("PEK-SHA " + today, parse("今天 北京 到 上海 的 机票"));
        assertEquals("SHA-PEK " + CalendarPickerTest.day(2), parse("后天 从 上海 到 北京 的 机票"));
        // With no date word, the date is tomorrow.
        assertEquals("PEK-SHA " + CalendarPickerTest.day(1), parse("北京 到 上海 的 机票"));
        assertEquals("PEK-SHA " + CalendarPickerTest.day(1), parse("明日 北京 到 上海 的 机票"));
        // 周末 also gives tomorrow here.
        assertEquals("PEK-SHA " + CalendarPickerTest.day(1), parse("周末 北京 到 上海 的 机票"));
        assertEquals("SHA-XIY " + CalendarPickerTest.day(3), parse(said(CalendarPickerTest.day(3)) + " 上海 到 西安 的 航班"));
        assertEquals("出发日期已过期,请说6个月以内的有效日期", parse(said(CalendarPickerTest.day(-1)) + " 北京 到 上海 的 机票"));
        // Day 200 lies past the six-month window; day -1 above is in the past.
        assertEquals("出发日期超出范围,请说6个月以内的有效日期", parse(said(CalendarPickerTest.day(200)) + " 北京 到 上海 的 机票"));
        assertEquals("出发城市和到达城市不能相同", parse("明天 北京 到 北京 的 机票"));
        assertEquals("请根据提示语说", parse("明天 的 火车票"));
        assertEquals("我不明白你说的!", parse("你好"));

        // With a count of 29, trainDays is 30. Day 28 is then accepted, and day 30 is refused with
        // "30天以内".
        int trainDays = Integer.parseInt(DataCache.getTrainDateCount()) + 1; // the company's train booking days
        String inRange = CalendarPickerTest.day(trainDays - 2);
        assertEquals("BJP-SHH " + inRange, parse(said(inRange) + " 北京 到 上海 的 火车", 2));
        assertEquals("日期超出范围,请说出" + trainDays + "天以内的有效日期",
                parse(said(CalendarPickerTest.day(trainDays)) + " 北京 到 上海 的 火车", 2));
    }
}
