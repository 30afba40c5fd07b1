package com.ixtetix.insurance;

import android.os.Looper;

import com.ixtetix.server.ApiServer;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the API stand-in for one test and points the app at it.
 */
public class ServerRule extends ExternalResource {
    public ApiServer server;

    @Override
    protected void before() throws Exception {
        // Port 0 lets the system pick a free port, so runs don't clash on a fixed one, and
        // baseUrl() gives the port actually bound.
        server = ApiServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("api.base.url");
    }

    /**
     * Idles the main looper until the probe gives something other than null or false, and returns
     * it, while requests and the analytics SDK run on their own threads; 5 s at most.
     */
    public static <T> T await(Callable<T> probe) throws Exception {
        // 250 rounds with a 20 ms sleep each make the 5 s limit.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
