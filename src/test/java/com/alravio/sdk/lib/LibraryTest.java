/*
 * Exercises the SDK's internal helpers under Robolectric: the settings session, the strings and
 * pictures read from assets, the string cipher, the expiring response cache and the queued
 * reflective invoker. Before each test the session and asset-reader singletons are cleared through
 * Platform.setStatic and the session is built again from the application. Every test therefore
 * starts from a fresh read of the settings asset.
 */
package com.alravio.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.graphics.drawable.Drawable;

import com.alravio.sdk.lib.internal.AssetReader;
import com.alravio.sdk.lib.internal.ReflectInvoker;
import com.alravio.sdk.lib.internal.ResourceProvider;
import com.alravio.sdk.lib.internal.ResponseCache;
import com.alravio.sdk.lib.internal.SdkSession;
import com.alravio.sdk.lib.util.StringCipher;
import com.alravio.sdk.testing.Platform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private Application app;

    @Before
    public void newSession() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both singletons must be cleared before getInstance(app) runs, or it would return the
        // instance built for an earlier test.
        Platform.setStatic(SdkSession.class, "instance", null);
        Platform.setStatic(AssetReader.class, "instance", null);
        SdkSession.getInstance(app);
    }

    @Test
    public void sessionReadsTheSettingsAssetAndKeepsCommittedProperties() throws Exception {
        SdkSession session = SdkSession.getInstance();
        assertEquals("1001", session.getClientId());
        assertEquals("wanw", session.getPlatformType());
        session.setProperty("access_token", "t1");
        session.commit();

        // Dropping the instance and building a new one shows the committed token outlives the
        // object: the new session can only see "t1" if commit stored it where construction reads
        // it back.
        Platform.setStatic(SdkSession.class, "instance", null);
        assertEquals("t1", SdkSession.getInstance(app).getAccessToken());
    }

    @Test
    public void resourceProviderGivesStringsAndPicturesFromAssets() throws Exception {
        // ResourceProvider keeps its singleton in a field named shared, not instance, so it is
        // reset here rather than in newSession.
        Platform.setStatic(ResourceProvider.class, "shared", null);
        ResourceProvider provider = ResourceProvider.getInstance(app);
        assertEquals("Leave", provider.getString("confirm"));
        Drawable icon = provider.getDrawable("title_icon.png");
        assertEquals(24, icon.getIntrinsicWidth());
        // A picture that is not among the assets gives null rather than an exception.
        assertNull(provider.getDrawable("no_such_picture.png"));
    }

    @Test
    public void cipherRoundTripsAndGivesTheSameTextForTheSameInput() {
        StringCipher cipher = new StringCipher("key-one");
        String once = cipher.encrypt("device-42");
        // Two ciphers with the same key give identical text, so encryption is deterministic. A
        // different key gives different text, and decrypting with it throws instead of returning
        // wrong text.
        assertEquals(once, new StringCipher("key-one").encrypt("device-42"));
        assertEquals("device-42", cipher.decrypt(once));
        assertNotEquals(once, new StringCipher("key-two").encrypt("device-42"));
        assertThrows(IllegalArgumentException.class, () -> new StringCipher("key-two").decrypt(once));
    }

    @Test
    public void cacheForgetsExpiredValues() {
        ResponseCache.getInstance().put("fresh", "a", 60);
        // A lifetime of -1 seconds has already passed when put returns, so the entry reads as
        // absent, the same as a key that was never stored.
        ResponseCache.getInstance().put("stale", "b", -1);
        assertEquals("a", ResponseCache.getInstance().get("fresh"));
        assertNull(ResponseCache.getInstance().get("stale"));
        assertNull(ResponseCache.getInstance().get("never"));
    }

    @Test
    public void invokerQueuesCallsUntilInitThenReplaysThemInOrder() {
        ReflectInvoker invoker = new ReflectInvoker();
        StringBuilder text = new StringBuilder();
        Class[] types = {String.class};
        invoker.invoke(StringBuilder.class, text, "append", types, new Object[]{"a"});
        invoker.invoke(StringBuilder.class, text, "append", types, new Object[]{"b"});
        // Before init the calls are only queued, so the builder is still empty. init replays them
        // in call order, giving "ab", and later calls run at once.
        assertEquals("", text.toString());
        invoker.init();
        assertEquals("ab", text.toString());
        invoker.invoke(StringBuilder.class, text, "append", types, new Object[]{"c"});
        assertEquals("abc", text.toString());
    }
}
