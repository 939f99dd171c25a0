package org.telegram.utils.twidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The widget engine, the limits of widget requests and the theme widgets get, from the engine
 * service, the limiter and the theme builder (a widget shown in a chat: ChatTest).
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void engineStartsAndLoadsTheCheckedBundles() {
        WidgetEngineService service = Robolectric.buildService(WidgetEngineService.class).create().get();
        String version = WidgetEngineService.loadBundles(service.getAssets());
        assertTrue(version, version.matches("assets:[0-9a-f]{24}"));
        // Loaded once per process: a second call answers the same version.
        assertEquals(version, WidgetEngineService.loadBundles(service.getAssets()));
    }

    @Test
    public void backgroundQueriesAreThrottledAndUserQueriesNeedTheWallet() throws Exception {
        QueryLimiter limiter = new QueryLimiter(new JSONObject("{\"canQuery\":true,\"backgroundQuery\":true}"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        assertFalse("a user query needs wallet access", limiter.beginQuery("addr", true, false));
        assertFalse("address over 64 bytes", limiter.beginQuery("ж".repeat(33), false, false));
        assertTrue(limiter.beginQuery("addr", false, false));
        assertFalse("one query in flight at a time", limiter.beginQuery("addr", false, false));
        limiter.inFlight = false;
        assertFalse("at most one background query a second", limiter.beginQuery("addr", false, false));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertTrue(limiter.beginQuery("addr", false, false));

        QueryLimiter preview = new QueryLimiter(new JSONObject("{\"preview\":true,\"canQuery\":true,\"backgroundQuery\":true,\"wallet\":1}"));
        assertFalse(preview.canQuery || preview.backgroundQuery || preview.walletQuery);
    }

    @Test
    public void timedRequestsAreLimitedToTenASecond() {
        QueryLimiter limiter = new QueryLimiter(null);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        for (int i = 0; i < 10; i++) {
            assertTrue(limiter.allowTimedRequest(true));
        }
        assertFalse(limiter.allowTimedRequest(true));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertTrue(limiter.allowTimedRequest(true));
        assertFalse("only while the widget is active", limiter.allowTimedRequest(false));
    }

    @Test
    public void themeSchemeIsThatOfThePaletteSent() throws Exception {
        assertEquals("dark", new JSONObject(WidgetThemeParams.buildThemeJson(null, true)).getString("colorScheme"));
        assertEquals("light", new JSONObject(WidgetThemeParams.buildThemeJson(null, false)).getString("colorScheme"));
    }
}
