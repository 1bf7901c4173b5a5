/*
 * Application subclass that publishes itself as a static singleton, starts a location client on
 * creation and keeps a list of open activities. The listener copies each fix into the static
 * mlatitude, mlontitude and address fields, so readers see the latest fix, or 0, 0 and null before
 * the first one arrives. Activities register through addActivity, and clean_acitivitys finishes
 * them all except one to keep.
 */
package cn.fenritor.vip.manager;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用: 持有城市数据库、当前定位和打开的页面
 */
public class CrashApplication extends Application {

    private static CrashApplication instance;
    public static SQLiteDatabase sqLiteDatabase;
    /** 定位结果 */
    public static double mlatitude;
    public static double mlontitude;
    public static String address;
    public static LocationClient mLocationClient;

    private List<Activity> activitys = new ArrayList<Activity>();

    public static CrashApplication getinstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because getinstance and clean_acitivitys read it; before onCreate runs,
        // getinstance returns null.
        instance = this;
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                mlatitude = location.getLatitude();
                mlontitude = location.getLongitude();
                address = location.getAddrStr();
            }
        });
        mLocationClient.start();
    }

    public void addActivity(Activity activity) {
        activitys.add(activity);
    }

    /** 关闭所有页面, keep 不为 null 时保留它 */
    public static void clean_acitivitys(Activity keep) {
        // keep is compared by reference; every other registered activity is finished, and a null
        // keep finishes all of them.
        for (Activity activity : instance.activitys) {
            if (activity != keep) {
                activity.finish();
            }
        }
        // The list is rebuilt to hold only keep, so finished activities are dropped and keep stays
        // registered even if it was never added.
        instance.activitys.clear();
        if (keep != null) {
            instance.activitys.add(keep);
        }
    }
}
