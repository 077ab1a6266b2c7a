/*
 * Plain stand-in written for this project, not the vendor's code: the Fast Android Networking
 * library (com.amitshekhar.android:android-networking) is not served by any registry reachable
 * here. A small working replacement under its public names, on OkHttp 3.12.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONArray;

public interface JSONArrayRequestListener {

    void onResponse(JSONArray response);

    void onError(ANError anError);
}
