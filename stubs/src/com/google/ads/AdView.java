/*
 * Stand-in for the AdMob SDK's AdView (not served by any registry): a blank placeholder view.
 * loadAd fetches nothing and answers its listener on the main thread with a received ad.
 */
package com.google.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener mListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    /**
     * Never fails, unlike the SDK, and the request is ignored.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onReceiveAd(AdView.this);
                }
            }
        });
    }

    public void stopLoading() {
    }

    public void destroy() {
    }
}
