/*
 * Tests whether a user agent contains Mobile, case-sensitive; the Context overload reads the user
 * agent cached by TargaPreferences.
 */
package jp.talvolix.android.MakotoReader.util;

import android.content.Context;

/**
 * ケータイモードチェック.
 */
public class MobileCheck {
    public static boolean isMobile(Context context) {
        boolean isResult = false;
        TargaPreferences targaPreferences = new TargaPreferences(context);
        if (targaPreferences.getUserAgent().indexOf("Mobile") != -1) isResult = true;
        return isResult;
    }
    public static boolean isMobile(String userAgent) {
        boolean isResult = false;
        if (userAgent.indexOf("Mobile") != -1) isResult = true;
        return isResult;
    }
}
