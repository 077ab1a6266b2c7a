/*
 * Plain stand-in written for this project, not the vendor's code: the Google Mobile Ads SDK
 * (com.google.android.gms:play-services-ads) is not served by any registry reachable here.
 * Only the members the app calls.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
