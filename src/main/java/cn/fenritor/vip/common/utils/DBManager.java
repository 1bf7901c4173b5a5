package cn.fenritor.vip.common.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 省市区数据库(hat_province, hat_city, hat_area): 首次打开时从assets复制到应用的数据库目录
 */
public class DBManager {
    public static final String DB_NAME = "city_cn.s3db";

    private Context context;
    private SQLiteDatabase database;

    public DBManager(Context context) {
        this.context = context;
    }

    public void openDatabase() {
        File file = context.getDatabasePath(DB_NAME);
        // The database is copied only when the file is missing. An existing copy is never replaced
        // by the asset.
        if (!file.exists()) {
            // On first run, the databases directory may not exist yet.
            file.getParentFile().mkdirs();
            try {
                InputStream is = context.getAssets().open(DB_NAME);
                FileOutputStream fos = new FileOutputStream(file);
                // The copy runs in 1 KB chunks. read returns -1 at end of stream, which ends the
                // loop.
                byte[] buffer = new byte[1024];
                int count;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            } catch (IOException e) {
                Log.e("DBManager", "省市区数据库加载失败", e);
            }
        }
        database = SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Call only after openDatabase. Before that, database is null.
     */
    public void closeDatabase() {
        database.close();
    }
}
