/*
 * Backs Volley's ImageLoader with an in-memory LRU map from URL to Bitmap, whose limit is counted
 * in bytes rather than entries.
 */
package jp.talvolix.android.MakotoReader.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * ImageLoader用のメモリキャッシュ.
 */
public class BitmapCache implements ImageLoader.ImageCache {
    private LruCache<String, Bitmap> mCache;

    /**
     * コンストラクタ. アプリが使えるメモリの1/8をキャッシュにする.
     */
    public BitmapCache(Context context) {
        int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // getMemoryClass is in megabytes. With 64 the limit is 64 × 1024 × 1024 / 8 = 8,388,608
        // bytes, and sizeOf counts each bitmap's pixel bytes against that.
        mCache = new LruCache<String, Bitmap>(memoryClass * 1024 * 1024 / 8) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return mCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        mCache.put(url, bitmap);
    }
}
