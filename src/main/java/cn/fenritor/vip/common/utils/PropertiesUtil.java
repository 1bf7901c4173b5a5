/*
 * Loads key-value configuration from a properties file and copies selected keys into the app's
 * shared preferences. readSystemConfiguration prefers a file under the DATABASE_PATH preference
 * and falls back to the bundled asset of the same name, decrypting first when asked.
 * initSystemProperties writes the asset copy to that path. The two read_system_properties methods
 * pull fixed key sets through strFactory, which turns any missing key into an empty string. If
 * DATABASE_PATH is unset, get returns "" and the bare file name becomes the path.
 */
package cn.fenritor.vip.common.utils;

import cn.fenritor.android.framework.DecryptFile;
import cn.fenritor.vip.manager.CrashApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

public class PropertiesUtil {

    /**
     * Single shared instance, created on the first getinstance call.
     */
    private static PropertiesUtil propertines;
    public static String TITLEFLAG = "TITLEFLAG";
    public static String NAMESPACE = "NAMESPACE";
    public static String ACCOUNT = "ACCOUNT";
    public static String PHONE = "PHONE";
    public static String COMPID = "COMPID";
    public static String KEY = "KEY";
    public static String DEPTID = "DEPTID";
    public static String VDMS_COMPID = "VDMS_COMPID";
    public static String APP_NAME = "APP_NAME";

    private PropertiesUtil() {

    }

    public static PropertiesUtil getinstance() {
        if (propertines == null) {
            propertines = new PropertiesUtil();
        }
        return propertines;

    }

    /***
     * 获取系统配置信息
     */
    public Properties readSystemConfiguration(boolean encry, String propertsName) {
        InputStream in;
        Properties p;
        try {
            p = new Properties();
            // 配置文件
            File file = new File(SharedPreferencesUtils.get("DATABASE_PATH")
                    + propertsName);
            // A copy under DATABASE_PATH takes precedence, so values written there by
            // initSystemProperties or elsewhere override the bundled asset.
            if (!file.exists()) {
                in = CrashApplication.getinstance().getResources().getAssets().open(propertsName);
            } else {
                in = new FileInputStream(file);
            }
            // 如果加密
            if (encry) {
                // The stream is passed through DecryptFile before parsing, so the encrypted file
                // must be read with encry true.
                p.load(DecryptFile.decryptFile(in));
            } else {
                p.load(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, from opening to decrypting to parsing, yields null rather than a
            // partial Properties.
            return null;
        }
        return p;
    }

    public static void initSystemProperties(String propertsName) {
        try {
            // Creates the DATABASE_PATH directory when it is missing, so the copy below has a
            // place to land.
            File dataFile = new File(SharedPreferencesUtils.get("DATABASE_PATH"));
            if (!dataFile.isDirectory()) {
                dataFile.mkdirs();
            }
            InputStream in = CrashApplication.getinstance().getResources().getAssets().open(propertsName);
            FileUtils.copyFile(in, SharedPreferencesUtils.get("DATABASE_PATH") + propertsName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取系统配置文件
     */
    public void read_system_properties(String propertsName) {
        // pro can be null here; strFactory absorbs the resulting exception, so each key is then
        // stored as an empty string.
        Properties pro = readSystemConfiguration(true, propertsName);
        SharedPreferencesUtils.put(ACCOUNT, strFactory(pro, ACCOUNT));
        SharedPreferencesUtils.put(KEY, strFactory(pro, KEY));
        SharedPreferencesUtils.put(PHONE, strFactory(pro, PHONE));
        SharedPreferencesUtils.put(COMPID, strFactory(pro, COMPID));
        SharedPreferencesUtils.put(DEPTID, strFactory(pro, DEPTID));
        SharedPreferencesUtils.put(VDMS_COMPID, strFactory(pro, VDMS_COMPID));
        SharedPreferencesUtils.put(NAMESPACE, strFactory(pro, NAMESPACE));
    }

    public void read_system_properties_no_encry(String propertsName) {
        Properties pro = readSystemConfiguration(false, propertsName);
        // Values are trimmed before storing, and a missing key stores "".
        SharedPreferencesUtils.put(TITLEFLAG, StringUtils.trimToEmpty(strFactory(pro, TITLEFLAG)));
        SharedPreferencesUtils.put("DEFAULT_CITYNAME", StringUtils.trimToEmpty(strFactory(pro, "DEFAULT_CITYNAME")));
        SharedPreferencesUtils.put("DEFAULT_CITYCODE", StringUtils.trimToEmpty(strFactory(pro, "DEFAULT_CITYCODE")));
        SharedPreferencesUtils.put("TRAIN_DEPAIT_CITYNAME", StringUtils.trimToEmpty(strFactory(pro, "TRAIN_DEPAIT_CITYNAME")));
        SharedPreferencesUtils.put("TRAIN_DEPAIT_CITYSPELL", StringUtils.trimToEmpty(strFactory(pro, "TRAIN_DEPAIT_CITYSPELL")));
        SharedPreferencesUtils.put("TRAIN_DEPAIT_CITYCODE", StringUtils.trimToEmpty(strFactory(pro, "TRAIN_DEPAIT_CITYCODE")));
        SharedPreferencesUtils.put("HOTEL_CITY_HISTORY_NAME", StringUtils.trimToEmpty(strFactory(pro, "HOTEL_CITY_HISTORY_NAME")));
        SharedPreferencesUtils.put("HOTEL_CITY_HISTORY_CODE", StringUtils.trimToEmpty(strFactory(pro, "HOTEL_CITY_HISTORY_CODE")));
        SharedPreferencesUtils.put(APP_NAME, StringUtils.trimToEmpty(strFactory(pro, APP_NAME)));
        SharedPreferencesUtils.put("UPDATE_HOST", StringUtils.trimToEmpty(strFactory(pro, "UPDATE_HOST")));
        SharedPreferencesUtils.put("UMSPAY_URL", StringUtils.trimToEmpty(strFactory(pro, "UMSPAY_URL")));
        SharedPreferencesUtils.put("YZF_PAY_URL", StringUtils.trimToEmpty(strFactory(pro, "YZF_PAY_URL")));

    }

    public String strFactory(Properties pro, String str) {
        String value = "";
        try {
            // Properties.load reads bytes as ISO-8859-1, so UTF-8 text in the file arrives as one
            // char per byte; re-encoding to ISO-8859-1 and decoding as UTF-8 restores it. For
            // example, 中 is stored as three UTF-8 bytes, loads as three Latin-1 chars, and comes
            // back as one char.
            value = new String(pro.getProperty(str).getBytes("iso-8859-1"), "UTF-8");
        } catch (Exception e) {
            // missing property or unreadable file: keep the empty value
        }
        return value;
    }

    public static String getVDMS_COMPID() {
        // Falls back to COMPID when VDMS_COMPID is blank, including when it was stored as an empty
        // string.
        return StringUtils.isNotBlank(SharedPreferencesUtils.get(VDMS_COMPID)) ? SharedPreferencesUtils.get(VDMS_COMPID) : SharedPreferencesUtils.get(COMPID);
    }
}
