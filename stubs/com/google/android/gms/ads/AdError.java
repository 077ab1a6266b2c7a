/*
 * Plain stand-in written for this project, not the vendor's code: the Google Mobile Ads SDK
 * (com.google.android.gms:play-services-ads) is not served by any registry reachable here.
 * Only the members the app calls.
 */
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
