/*
 * Keeps one shared BitmapUtils loader that is created on first use, so every image goes through
 * the same loader and cache, which clean_catch can clear.
 */
package cn.fenritor.vip.utils;

import android.content.Context;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

public class BitMapManager {

	private static BitMapManager manager;
	private BitmapUtils bitmap;

	private BitMapManager() {
	}

	public static BitMapManager getInstance() {
		if (manager == null) {
			manager = new BitMapManager();
		}
		return manager;
	}

	/**
	 * The loader is built from the context passed on the first call, and later contexts are
	 * ignored.
	 */
	public void display(ImageView container, String uri, Context context) {
		if (bitmap == null) {
			bitmap = new BitmapUtils(context);
		}
		bitmap.display(container, uri);
	}

	/**
	 * 清除图片缓存
	 */
	public void clean_catch() {
		// Does nothing until display has run once, because no loader exists before then.
		if (bitmap != null) {
			bitmap.clearCache();

		}
	}
}
