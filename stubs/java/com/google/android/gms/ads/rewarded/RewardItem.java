package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry here
 * serves. Only the members the app calls; it never has an ad.
 */
public interface RewardItem {
    int getAmount();

    String getType();
}
