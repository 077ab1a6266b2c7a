/*
 * Plain stand-in written for this project, not the vendor's code: the Google Mobile Ads SDK
 * (com.google.android.gms:play-services-ads) is not served by any registry reachable here.
 * Only the members the app calls.
 */
package com.google.android.gms.ads.rewarded;

public class RewardItem {

    private final int amount;
    private final String type;

    public RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
