/*
 * Stand-in for the AdMob SDK's AdRequest (not served by any registry).
 */
package com.google.ads;

public class AdRequest {
    public enum ErrorCode {
        /**
         * The SDK's ErrorCode has more values; only NO_FILL is here.
         */
        NO_FILL
    }
}
