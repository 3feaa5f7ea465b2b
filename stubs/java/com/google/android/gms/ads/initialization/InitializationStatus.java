package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry here
 * serves. Only the members the app calls; it never has an ad.
 */
public interface InitializationStatus {
}
