/*
 * Stand-in for the analytics SDK's AppMeasurement (not served by any registry): holds the
 * variables SiteCatalyst sets; track() logs those it would send and sends nothing.
 */
package com.omniture;

import android.app.Application;
import android.util.Log;

import java.lang.reflect.Field;

public class AppMeasurement {
    public String account, dc, linkTrackEvents, linkTrackVars, trackingServer, userAgent, currencyCode;
    public boolean linkLeaveQueryString, ssl, debugTracking, usePlugins, trackOffline;
    public int offlineLimit, offlineThrottleDelay;
    public String pageName, events, prop1, prop2, prop3, prop4, prop5, prop7, prop18, prop19;
    public String eVar1, eVar2, eVar3, eVar11, hier1, hier2, hier3;

    public AppMeasurement(Application application) {
    }

    /** Clears the per-call variables. */
    public void clearVars() {
        for (Field field : getClass().getFields()) {
            if (field.getName().matches("pageName|events|prop\\d+|eVar\\d+|hier\\d+")) {
                try {
                    field.set(this, null);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Unlike the SDK, nothing is sent or queued offline, whatever trackOffline is set to.
     */
    public void track() {
        StringBuilder sb = new StringBuilder("track");
        for (Field field : getClass().getFields()) {
            try {
                sb.append(' ').append(field.getName()).append('=').append(field.get(this));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        Log.i("AppMeasurement", sb.toString());
    }
}
