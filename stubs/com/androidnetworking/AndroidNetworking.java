/*
 * Plain stand-in written for this project, not the vendor's code: the Fast Android Networking
 * library (com.amitshekhar.android:android-networking) is not served by any registry reachable
 * here. A small working replacement under its public names, on OkHttp 3.12.
 */
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

public class AndroidNetworking {

    private static OkHttpClient client;

    private AndroidNetworking() {
    }

    /** Keeps the client that every later request uses. */
    public static synchronized void initialize(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    /** The client given to initialize, or a plain one if initialize was never called. */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
