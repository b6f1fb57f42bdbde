/*
 * Stand-in for the AdMob SDK's AdListener (not served by any registry).
 */
package com.google.ads;

public interface AdListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);
}
