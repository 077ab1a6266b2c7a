/*
 * Plain stand-in written for this project, not the vendor's code: the Fast Android Networking
 * library (com.amitshekhar.android:android-networking) is not served by any registry reachable
 * here. A small working replacement under its public names, on OkHttp 3.12.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
