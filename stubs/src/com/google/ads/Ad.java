/*
 * Stand-in for the AdMob SDK's Ad (not served by any registry): the ad an AdListener is told of.
 */
package com.google.ads;

public interface Ad {
}
