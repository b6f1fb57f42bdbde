/*
 * Shares one Volley request queue and ImageLoader, backed by a BitmapCache, through a lazily
 * created instance.
 */
package jp.talvolix.android.MakotoReader.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * ImageLoaderヘルパー.
 */
public class ImageLoaderHelper {
    private static ImageLoaderHelper mInstance = null;
    private Context mContext;
    private final RequestQueue mRequestQueue;
    private final ImageLoader mImageLoader;
    private final BitmapCache mBitmapCache;

    /**
     * インスタンス作成.
     */
    public static ImageLoaderHelper getInstance(Context context) {
        // The first caller's context is kept, and contexts passed on later calls are ignored.
        if (mInstance == null) mInstance = new ImageLoaderHelper(context);
        return mInstance;
    }
    
    /**
     * コンストラクタ.
     */
    public ImageLoaderHelper(Context context) {
        mContext = context;
        mBitmapCache = new BitmapCache(context);
        mRequestQueue = Volley.newRequestQueue(context);
        mImageLoader = new ImageLoader(mRequestQueue, mBitmapCache);
    }
    
    /**
     * イメージローダー.
     */
    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * リクエストキャンセル.
     */
    public void cancelAll() {
        // Cancels only queued requests whose tag equals the stored context.
        mRequestQueue.cancelAll(mContext);
    }

}
