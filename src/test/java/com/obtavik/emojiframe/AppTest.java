/*
 * Starts the app under Robolectric from its launcher entry and checks the main screen's web view,
 * link routing, back handling, notification request, watch install flow and offline fallback.
 * Every test goes through start(), then reads what Robolectric's shadows recorded: loaded URLs,
 * started activities, broadcasts and toasts. Watches exist only after ShadowWearable.pair, and
 * forgetWatches empties that static list after each test so one test's watches never reach the
 * next. Results that arrive through posted callbacks are waited for with await, which keeps idling
 * the main looper.
 */
package com.obtavik.emojiframe;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.google.android.gms.wearable.ShadowWearable;
import com.obtavik.emojiframe.Screen.NoInternetActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The exact URL the main screen must load first; in-site links below are built by appending a
     * path to it.
     */
    private static final String SITE = "https://www.app-site.example/frames/";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app as the launcher does, from the manifest's LAUNCHER intent. */
    private Activity start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launch intent, so a missing LAUNCHER entry fails
        // here, and asSubclass rejects a component that is not an Activity.
        Class<? extends Activity> activity = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views and start-up side effects exist when this returns.
        return Robolectric.buildActivity(activity, launch).setup().get();
    }

    /**
     * Polls up to 1000 times with 10 ms sleeps, about ten seconds, idling the main looper each
     * round so tasks posted to it can run; the final assert fails the test if the condition never
     * held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the first broadcast with the Wear remote-intent action, or null when none was sent,
     * which the no-watch test relies on.
     */
    private Intent remoteIntent() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.google.android.wearable.intent.action.REMOTE_INTENT".equals(i.getAction()))
                .findFirst().orElse(null);
    }

    @After
    public void forgetWatches() {
        ShadowWearable.reset();
    }

    @Test
    public void startOpensSite() throws Exception {
        Activity main = start();
        WebView web = main.findViewById(R.id.activity_main_webview);
        assertTrue(main instanceof MainActivity);
        assertEquals(SITE, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(web).getWebViewClient() instanceof MyWebViewClient);
        assertEquals("Install on watch", ((Button) main.findViewById(R.id.button)).getText().toString());
    }

    @Test
    public void linksOutsideTheSiteOpenInAnotherApp() throws Exception {
        WebView web = start().findViewById(R.id.activity_main_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Cleared so only activities started by the calls below are seen.
        shadowOf(app).clearNextStartedActivities();
        // Same-site pages and bundled asset files stay in the web view and start nothing.
        assertFalse(client.shouldOverrideUrlLoading(web, SITE + "cats"));
        assertFalse(client.shouldOverrideUrlLoading(web, "file:///android_asset/index.html"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The second host ends with the site's host but is another host, so a match by suffix
        // alone would wrongly keep it in the web view.
        for (String url : new String[]{"https://other.example/", "https://evilwww.app-site.example/", "mailto:me@app-site.example"}) {
            assertTrue(client.shouldOverrideUrlLoading(web, url));
            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
        // From here startActivity throws when nothing resolves the intent; the client must still
        // return true instead of crashing.
        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "nothing-opens:this"));
    }

    @Test
    public void backWalksHistoryThenLeaves() throws Exception {
        Activity main = start();
        WebView web = main.findViewById(R.id.activity_main_webview);
        // Two entries allow exactly one goBack.
        shadowOf(web).pushEntryToHistory(SITE);
        shadowOf(web).pushEntryToHistory(SITE + "cats");
        // First press goes back in the web view and keeps the activity; the second, with no
        // history left, finishes it.
        main.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void startAsksForNotifications() throws Exception {
        // Only the latest request is read, so this holds only if notifications are the last
        // permission asked for at start.
        ShadowActivity.PermissionsRequest request = shadowOf(start()).getLastRequestedPermission();
        assertEquals(112, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
    }

    @Test
    public void installOpensStorePageOnNearbyWatch() throws Exception {
        // One nearby watch, so the install must target watch-1.
        ShadowWearable.pair("watch-1", "Watch", true);
        start().findViewById(R.id.button).performClick();
        // Waits for the first toast and the remote broadcast, which come only after the node
        // lookup tasks complete.
        await(() -> ShadowToast.shownToastCount() == 1 && remoteIntent() != null);
        Intent remote = remoteIntent();
        // The broadcast goes to the companion package for that node and wraps a browsable market
        // view of this app's package.
        assertEquals(ShadowWearable.COMPANION, remote.getPackage());
        assertEquals("watch-1", remote.getStringExtra("com.google.android.wearable.intent.extra.NODE_ID"));
        Intent store = remote.getParcelableExtra("com.google.android.wearable.intent.extra.INTENT");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("market://details?id=com.obtavik.emojiframe", store.getDataString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Follow"));
        // Time now moves in steps: one toast after 2 s, two by 3 s, still two at 14 s, three by 15
        // s, so the follow-up toasts fall in (2 s, 3 s] and (14 s, 15 s] after the first.
        ShadowLooper.idleMainLooper(2, SECONDS);
        assertEquals(1, ShadowToast.shownToastCount());
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Continue on your watch"));
        ShadowLooper.idleMainLooper(11, SECONDS);
        assertEquals(2, ShadowToast.shownToastCount());
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("After the installation"));
    }

    @Test
    public void installWithoutNearbyWatchSaysNoneIsConnected() throws Exception {
        View button = start().findViewById(R.id.button);
        // With no paired watch the click must still give one toast.
        button.performClick();
        await(() -> ShadowToast.shownToastCount() == 1);
        // Paired but not nearby counts as not connected: the next toast says so and no remote
        // broadcast is sent.
        ShadowWearable.pair("watch-1", "Watch", false);
        button.performClick();
        await(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("No Wear OS device is connected"));
        assertNull(remoteIntent());
    }

    @Test
    public void offlineStartShowsRetryUntilOnline() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network info is saved so it can be restored later; setting null is the
        // offline case.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity main = start();
        // Offline start must finish the main screen and open NoInternetActivity instead.
        assertTrue(main.isFinishing());
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(NoInternetActivity.class.getName(), shown.getComponent().getClassName());
        Activity retry = Robolectric.buildActivity(NoInternetActivity.class, shown).setup().get();
        // The click target is the first child of the content view, so the whole layout root acts
        // as the retry control.
        View retryView = ((ViewGroup) retry.findViewById(android.R.id.content)).getChildAt(0);
        retryView.performClick();
        // Still offline, a click starts nothing and keeps the screen open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(retry.isFinishing());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        retryView.performClick();
        // Once the saved network is back, a click opens the main screen and finishes this one.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(retry.isFinishing());
    }
}
