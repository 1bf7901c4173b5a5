package cn.fenritor.vip.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.fenritor.common.utils.DBTools;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.core.dao.TrainCityDao;
import cn.fenritor.vip.flight.bean.CityContent;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the splash rests on: the encrypted settings, the one-time database copy and the city lists by letter. */
@RunWith(RobolectricTestRunner.class)
public class SplashRulesTest {

    @Test
    public void encryptedSettingsAreDecryptedIntoThePreferencesAndTheVdmsIdFallsBackToTheCompany() {
        // Decrypting the settings file fills the preferences read below.
        PropertiesUtil.getinstance().read_system_properties("system.properties");
        assertEquals("http://127.0.0.1:18089", SharedPreferencesUtils.get(PropertiesUtil.NAMESPACE));
        assertEquals("VETRIP", SharedPreferencesUtils.get(PropertiesUtil.ACCOUNT));
        assertEquals("400-800-6666", SharedPreferencesUtils.get(PropertiesUtil.PHONE));
        // An empty VDMS id must fall back to the company id.
        SharedPreferencesUtils.put(PropertiesUtil.COMPID, "XAGL");
        SharedPreferencesUtils.put(PropertiesUtil.VDMS_COMPID, "");
        assertEquals("XAGL", PropertiesUtil.getVDMS_COMPID());
    }

    @Test
    public void theCityDatabaseIsCopiedOnlyOnce() {
        SQLiteDatabase db = DBTools.initDatabase(RuntimeEnvironment.getApplication());
        // A row added after the first copy must survive a second initDatabase; a second copy would
        // replace the file and lose it.
        db.execSQL("insert into keyword_history(name) values('marker')");
        db.close();
        SQLiteDatabase again = DBTools.initDatabase(RuntimeEnvironment.getApplication());
        Cursor c = again.rawQuery("select count(*) from keyword_history where name='marker'", null);
        c.moveToFirst();
        assertEquals(1, c.getInt(0));
        c.close();
    }

    @Test
    public void flightAndTrainCitiesAreGroupedByTheirFirstLetter() {
        // The city DAOs read from this app-wide database, so it is set first.
        CrashApplication.sqLiteDatabase = DBTools.initDatabase(RuntimeEnvironment.getApplication());
        for (Map<String, List<CityContent>> byLetter : new Map[]{FlightCityDao.queryAllCityData(), TrainCityDao.queryAllCityData()}) {
            assertFalse(byLetter.isEmpty());
            for (Map.Entry<String, List<CityContent>> letter : byLetter.entrySet()) {
                for (CityContent city : letter.getValue()) {
                    // The first letter is compared with the group key case-insensitively, as a
                    // prefix.
                    assertTrue(letter.getKey() + " " + city.getCityName(), city.getFirstLetter().toUpperCase().startsWith(letter.getKey().toUpperCase()));
                }
            }
        }
        boolean beijing = false;
        // Keys are upper case; a missing "B" group throws here.
        for (CityContent city : FlightCityDao.queryAllCityData().get("B")) {
            beijing |= "PEK".equals(city.getCityCode());
        }
        assertTrue(beijing);
    }
}
