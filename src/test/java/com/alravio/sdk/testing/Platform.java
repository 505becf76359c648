/*
 * Lets tests send plain HTTP through a local PlatformServer built with the demo client id and
 * secret. It also pumps the Robolectric main looper while waiting for a condition and resets
 * static fields by reflection. start and stop must be paired, because start sets JVM-wide proxy
 * properties that later tests would otherwise inherit. restartSdk uses setStatic to clear each
 * singleton before calling the application's create hook again.
 */
package com.alravio.sdk.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnoren.sdk.Alnoren;
import com.alnoren.sdk.plugin.wanw.pament.MethodsSyncer;
import com.alnoren.sdk.plugin.wanw.pament.PaymentDatabaseHelper;
import com.alnoren.sdk.plugin.wanw.pament.PaymentManager;
import com.alravio.sdk.lib.internal.AssetReader;
import com.alravio.sdk.lib.internal.ReflectInvoker;
import com.alravio.sdk.lib.internal.ResourceProvider;
import com.alravio.sdk.lib.internal.SdkSession;
import com.alravio.sdk.plugin.PluginManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import platform.PlatformServer;

/**
 * Test support: the platform stand-in reached through the JVM's proxy settings, the main looper
 * run until a condition holds, and the SDK's singletons dropped between tests.
 */
public final class Platform {
    public static final String CLIENT_ID = "1001";
    public static final String CLIENT_SECRET = "alnoren-demo-secret";

    public static PlatformServer start() throws Exception {
        PlatformServer server = new PlatformServer(CLIENT_ID, CLIENT_SECRET, "1.0", "1.0.0", false);
        // The proxy properties point at the port that server.start returns, so the server is
        // already listening before any request goes out.
        proxyTo(server.start(0));
        return server;
    }

    public static void proxyTo(int port) {
        // http.proxyHost and http.proxyPort are the standard JVM properties that HttpURLConnection
        // reads. Only the http ones are set, so https connections are not redirected.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    public static void stop(PlatformServer server) {
        // The properties are cleared even when server is null, so a teardown can still clean up
        // after a failed start.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before the first idle, so one that already holds returns at once
        // without touching the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives other threads time to post their results between idles.
            Thread.sleep(5);
        }
    }

    /**
     * Drops the SDK's singletons and static state, then starts the SDK again as the application
     * does, so each test begins from a fresh start.
     */
    public static void restartSdk() throws Exception {
        setStatic(Alnoren.class, "hasInit", false);
        setStatic(Alnoren.class, "hasDestroy", false);
        // ReflectInvoker gets a fresh instance rather than null. A new invoker queues calls until
        // its init runs, as LibraryTest shows.
        setStatic(ReflectInvoker.class, "instance", new ReflectInvoker());
        for (Class<?> singleton : new Class<?>[]{SdkSession.class, AssetReader.class, PluginManager.class,
                com.alnoren.sdk.plugin.basic.account.login.LoginManager.class,
                com.alnoren.sdk.plugin.wanw.login.LoginManager.class, PaymentManager.class,
                PaymentDatabaseHelper.class}) {
            setStatic(singleton, "instance", null);
        }
        setStatic(ResourceProvider.class, "shared", null);
        setStatic(MethodsSyncer.class, "allMethods", null);
        setStatic(MethodsSyncer.class, "cachedMethods", null);
        // All resets happen before this call, so the create hook builds every singleton anew
        // instead of reusing one from an earlier test.
        Alnoren.onApplicationCreate(RuntimeEnvironment.getApplication());
    }

    /** Sets a static field, for example a singleton back to null. */
    public static void setStatic(Class<?> clazz, String field, Object value) throws Exception {
        // getDeclaredField finds only fields declared on clazz itself, not inherited ones, and
        // throws NoSuchFieldException for a wrong name. setAccessible opens private fields, and
        // the null target makes this a static write.
        Field f = clazz.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
