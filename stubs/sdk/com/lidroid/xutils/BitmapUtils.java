/*
 * Stand-in for xUtils 2's BitmapUtils (no registry serves xUtils): display() shows an image in an ImageView, decoding
 * a local file path at once or fetching an http(s) URL on a background thread; decoded bitmaps stay in a memory cache
 * until clearCache().
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BitmapUtils {

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "BitmapUtils");
            t.setDaemon(true);
            return t;
        }
    });

    private final Handler handler = new Handler(Looper.getMainLooper());
    // the uri each ImageView was last asked to show, so a late download does not land in a recycled view
    private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * The Context is ignored. xUtils's BitmapUtils uses it to place a disk cache, which this stub
     * lacks, so decoded images live only in the in-memory LruCache.
     */
    public BitmapUtils(Context context) {
    }

    public void display(final ImageView container, final String uri) {
        wanted.put(container, uri);
        if (uri == null || uri.length() == 0) {
            return;
        }
        Bitmap bitmap = cache.get(uri);
        if (bitmap == null && !uri.startsWith("http://") && !uri.startsWith("https://")) {
            bitmap = BitmapFactory.decodeFile(uri);
            if (bitmap != null) {
                cache.put(uri, bitmap);
            }
        }
        if (bitmap != null) {
            container.setImageBitmap(bitmap);
        } else if (uri.startsWith("http://") || uri.startsWith("https://")) {
            LOADER.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap loaded = download(uri);
                    if (loaded == null) {
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            cache.put(uri, loaded);
                            if (uri.equals(wanted.get(container))) {
                                container.setImageBitmap(loaded);
                            }
                        }
                    });
                }
            });
        }
    }

    public void clearCache() {
        cache.evictAll();
    }

    private static Bitmap download(String uri) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(uri).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e("BitmapUtils", "load failed: " + uri, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
