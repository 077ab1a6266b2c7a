package com.brateno.ludo_land;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.androidnetworking.AndroidNetworking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Stands in for the ad server: answers get_ads_2.php with {@link #adList}, the view and click
 * reports with {@link #report}, and serves a banner image. Main's own client reaches it through an
 * interceptor that rewrites the host; calls run on the caller's thread, so replies are in order.
 */
public class AdServer extends ExternalResource {
    public final MockWebServer server = new MockWebServer();
    public final List<String> paths = Collections.synchronizedList(new ArrayList<>());
    public String adList = "[]";
    public String report = "OK";
    public int adListCode = 200;
    /** The store Main is built for (its storeName) when set; null leaves Main's own. */
    public String store;
    public ActivityController<Main> controller;

    @Override
    protected void before() throws Throwable {
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                if (request.getPath().startsWith("/banner.png")) {
                    return new MockResponse().setBody(new Buffer().write(PNG));
                }
                boolean list = request.getPath().startsWith("/adv/get_ads_2.php");
                return new MockResponse().setResponseCode(list ? adListCode : 200).setBody(list ? adList : report);
            }
        });
        server.start();
    }

    @Override
    protected void after() {
        com.bumptech.glide.Glide.tearDown();
        try {
            server.shutdown();
        } catch (java.io.IOException ignored) {
        }
    }

    /** Creates Main, points its request client at this server, then starts and resumes it. */
    public Main start() {
        controller = Robolectric.buildActivity(Main.class).create();
        if (store != null) controller.get().storeName = store;
        OkHttpClient client = AndroidNetworking.getClient().newBuilder()
                .dispatcher(new okhttp3.Dispatcher(new AbstractExecutorService() {
                    public void execute(Runnable command) { command.run(); }
                    public void shutdown() { }
                    public List<Runnable> shutdownNow() { return null; }
                    public boolean isShutdown() { return false; }
                    public boolean isTerminated() { return false; }
                    public boolean awaitTermination(long timeout, TimeUnit unit) { return false; }
                }))
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url()
                        .newBuilder().scheme("http").host(server.getHostName()).port(server.getPort()).build()).build()))
                .build();
        AndroidNetworking.initialize(controller.get(), client);
        Main main = controller.start().postCreate(null).resume().visible().get();
        idle();
        return main;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A 2x2 red PNG. */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==");
}
