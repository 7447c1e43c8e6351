/*
 * Stand-in for the Google Mobile Ads SDK, which cannot be had here: no network, every request is
 * served one plain placeholder ad so that the app's own ad code runs. Only what the app calls.
 */
package com.google.ads.mediation.admob;

/**
 * Names the AdMob network when extras are added to a request.
 */
public final class AdMobAdapter {
}
