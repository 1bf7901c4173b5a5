/*
 * Loads bitmaps either from a file path or from a fixed table of drawable resources. getMainBitmap
 * decodes every entry of ICONS on its first call and caches the list in a static field, so later
 * calls return the same Bitmap objects in ICONS order and ignore their context argument.
 */
package cn.fenritor.vip.index;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.fenritor.vip.ui.shhbsl.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页图片
 */
public class BitMapUtils {

    // 首页图标, 下标为 ViewInfo 的 home
    private static final int[] ICONS = {R.drawable.home_plane, R.drawable.home_train, R.drawable.home_hotel,
            R.drawable.home_approval, R.drawable.home_person, R.drawable.home_flight, R.drawable.home_online,
            R.drawable.home_notice};
    private static List<Bitmap> mainBitmaps;

    /**
     * 读取SD卡上的图片, 不存在时返回null
     */
    public static Bitmap getDiskBitmap(String path) {
        // An absent file yields null without a decode attempt; a file that exists but cannot be
        // decoded is left to BitmapFactory.decodeFile.
        if (!new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    public static List<Bitmap> getMainBitmap(Context context) {
        if (mainBitmaps == null) {
            List<Bitmap> list = new ArrayList<Bitmap>();
            for (int icon : ICONS) {
                list.add(BitmapFactory.decodeResource(context.getResources(), icon));
            }
            // Assigned only after the loop ends, so the cache never holds a partly filled list.
            mainBitmaps = list;
        }
        return mainBitmaps;
    }
}
