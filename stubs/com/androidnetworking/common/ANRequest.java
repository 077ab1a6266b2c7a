/*
 * Plain stand-in written for this project, not the vendor's code: the Fast Android Networking
 * library (com.amitshekhar.android:android-networking) is not served by any registry reachable
 * here. A small working replacement under its public names, on OkHttp 3.12.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A GET request. It runs on the OkHttp client's threads and the listener is told on the main
 * thread. A non-2xx reply, an IO error or a reply that is not a JSON array goes to onError.
 */
public class ANRequest {

    private final Request request;

    private ANRequest(GetRequestBuilder builder) {
        request = new Request.Builder().url(builder.urlBuilder.build()).tag(builder.tag).build();
    }

    public void getAsString(final StringRequestListener listener) {
        execute(new BodyHandler() {
            @Override
            public void onBody(String body) {
                listener.onResponse(body);
            }

            @Override
            public void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void getAsJSONArray(final JSONArrayRequestListener listener) {
        execute(new BodyHandler() {
            @Override
            public void onBody(String body) throws JSONException {
                listener.onResponse(new JSONArray(body));
            }

            @Override
            public void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    private interface BodyHandler {

        void onBody(String body) throws JSONException;

        void onError(ANError error);
    }

    private void execute(final BodyHandler handler) {
        AndroidNetworking.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(handler, new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody.string();
                } catch (IOException e) {
                    deliverError(handler, new ANError(e));
                    return;
                }
                if (!response.isSuccessful()) {
                    // In this stub, the status code and reply body go only into the message text,
                    // unlike Fast Android Networking, whose ANError keeps the error code and error
                    // body in their own fields.
                    deliverError(handler, new ANError("HTTP " + response.code() + ": " + body));
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handler.onBody(body);
                        } catch (JSONException e) {
                            handler.onError(new ANError(e));
                        }
                    }
                });
            }
        });
    }

    private static void deliverError(final BodyHandler handler, final ANError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onError(error);
            }
        });
    }

    public static class GetRequestBuilder {

        private final HttpUrl.Builder urlBuilder;
        private Object tag;

        public GetRequestBuilder(String url) {
            urlBuilder = HttpUrl.get(url).newBuilder();
        }

        public GetRequestBuilder addQueryParameter(String key, String value) {
            urlBuilder.addQueryParameter(key, value);
            return this;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
