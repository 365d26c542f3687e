/*
 * Drives the app's screens under Robolectric and checks what they start. It covers the splash
 * timing, the home screen's 22 site buttons and where each opens, and when the interstitial is
 * shown first. It also covers the Custom Tabs path versus the WebView fallback, the rate prompt
 * thresholds, the offers topic subscription and the double-back exit. Most tests build the home
 * screen with home(), click a button by label through clickSite and inspect the next started
 * intent. Virtual time moves only when a test idles the main looper.
 */
package com.talvilix.usedcars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;

import com.kobakei.ratethisapp.RateThisApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import saschpe.android.customtabs.WebViewActivity;

public class ScreensTest extends AppTestCase {
    private static final String CARTRADE = "https://www.cartrade.com/buy-used-cars/bangalore/c/";
    private static final String GIGACARS = "https://gigacars.com/buy";

    @Test
    public void splashStartsTheHomeScreenAfterThreeSecondsAndFinishes() {
        // The test expects the three-second timer to be set during create. Bracketing create
        // between start and created puts the timer's due time between start+3000 and created+3000.
        long start = SystemClock.uptimeMillis();
        ActivityController<Splash_Screen> controller = Robolectric.buildActivity(Splash_Screen.class).create();
        long created = SystemClock.uptimeMillis();
        assertNotNull(controller.get().findViewById(R.id.splashimg).getAnimation());
        Splash_Screen splash = controller.start().resume().visible().get();

        // Advances to 1 ms before the earliest possible due time. With start = created = 100, that
        // is 3099, and nothing may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 2999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Advances to the latest possible due time; in the example, 3100. By then the home screen
        // must be started and the splash finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 3000 - SystemClock.uptimeMillis()));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void everySiteButtonOpensItsOwnSite() {
        MainActivity home = home();
        ViewGroup list = siteList(home);
        Set<String> urls = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            // A site opens either in WebviewScreen, with its URL as webname, or through the
            // fallback, with it as WebViewActivity.EXTRA_URL.
            urls.add(started.hasExtra("webname") ? started.getStringExtra("webname")
                    : started.getStringExtra(WebViewActivity.EXTRA_URL));
        }
        // 22 buttons and 22 distinct URLs mean no two buttons share a site. A button whose intent
        // had neither extra would add null, which the last assertion rejects.
        assertEquals(22, list.getChildCount());
        assertEquals(22, urls.size());
        assertFalse(urls.contains(null));
    }

    @Test
    public void siteOpensInTheWebScreen() {
        Intent started = clickSite(home(), "CarTrade");
        assertEquals(WebviewScreen.class.getName(), started.getComponent().getClassName());
        assertEquals("yes", started.getStringExtra("ad"));

        WebviewScreen screen = Robolectric.buildActivity(WebviewScreen.class, started).setup().get();
        // webView is package-visible, so the test reads the loaded URL through its Robolectric
        // shadow.
        assertEquals(CARTRADE, shadowOf(screen.webView).getLastLoadedUrl());
    }

    @Test
    public void webScreenShowsTheReadyAdOnlyWhenAskedTo() throws Exception {
        // setup runs the main looper's pending tasks, so the ad load started by the home screen
        // has already answered.
        home();
        Object ad = readyAd();
        assertNotNull(ad);
        Intent site = new Intent(RuntimeEnvironment.getApplication(), WebviewScreen.class).putExtra("webname", CARTRADE);

        // putExtra changes the same Intent, so the second build sees "ad" replaced by "yes". Only
        // that build shows the held ad and drops it.
        Robolectric.buildActivity(WebviewScreen.class, site.putExtra("ad", "no")).setup();
        assertSame(ad, readyAd());
        Robolectric.buildActivity(WebviewScreen.class, site.putExtra("ad", "yes")).setup();
        assertNotSame(ad, readyAd());
    }

    @Test
    public void customTabOpensInACustomTabsBrowserOrElseInTheFallbackWebView() {
        MainActivity home = home();
        // With no browser that serves Custom Tabs installed, the click falls back to
        // WebViewActivity.
        Intent fallback = clickSite(home, "GigaCars");
        assertEquals(WebViewActivity.class.getName(), fallback.getComponent().getClassName());
        assertEquals(GIGACARS, fallback.getStringExtra(WebViewActivity.EXTRA_URL));

        // Registers an activity for http VIEW intents and a service answering
        // ACTION_CUSTOM_TABS_CONNECTION in one package. CustomTabsClient.getPackageName looks for
        // both, so the next click goes to a tab in that package.
        ShadowPackageManager packages = shadowOf(home.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addDataScheme("http");
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, view);
        ComponentName tabs = new ComponentName("org.example.browser", "org.example.browser.Tabs");
        packages.addServiceIfNotPresent(tabs);
        packages.addIntentFilterForService(tabs, new IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION));

        Intent tab = clickSite(home, "GigaCars");
        assertEquals("org.example.browser", tab.getPackage());
        assertEquals(GIGACARS, tab.getDataString());
        // The tab is expected to carry the app's primary colour as the toolbar colour, a
        // close-button icon and the keep-alive extra.
        assertEquals(home.getResources().getColor(R.color.colorPrimary), tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
        assertNotNull(tab.getParcelableExtra(CustomTabsIntent.EXTRA_CLOSE_BUTTON_ICON));
        assertNotNull(tab.getParcelableExtra("android.support.customtabs.extra.KEEP_ALIVE"));
    }

    @Test
    public void adSitesOpenAfterTheReadyAdIsDismissed() throws Exception {
        MainActivity home = home();
        Object ad = readyAd();
        Intent olx = clickSite(home, "OLX");
        assertNotSame(ad, readyAd());
        assertEquals("https://www.olx.in/bangalore/cars/", olx.getStringExtra(WebViewActivity.EXTRA_URL));

        // The idle lets the reload after the first dismissal arrive, so the second site has a
        // fresh ad to show.
        idle();
        ad = readyAd();
        assertNotNull(ad);
        Intent boodmo = clickSite(home, "Boodmo");
        assertNotSame(ad, readyAd());
        assertEquals(WebviewScreen.class.getName(), boodmo.getComponent().getClassName());
        assertEquals("https://boodmo.com/", boodmo.getStringExtra("webname"));
    }

    /**
     * Backdates the package's first install time. RateThisApp records it as the install date on
     * the first launch.
     */
    private static void installedDaysAgo(int days) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - Duration.ofDays(days).toMillis();
    }

    @Test
    public void ratePromptWaitsForTheDaysSinceInstall() {
        // Six days: the ten launches reach the count, but installedFor is under 7 days, so no
        // dialog appears.
        installedDaysAgo(RateThisApp.INSTALL_DAYS - 1);
        for (int i = 0; i < RateThisApp.LAUNCH_TIMES; i++) home();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void ratePromptShowsAtTheLaunchThresholdUntilNoThanks() {
        installedDaysAgo(RateThisApp.INSTALL_DAYS);
        // Launches one to nine keep the count below 10. On the tenth, installedFor is not below 7
        // days and the dialog appears.
        for (int i = 1; i < RateThisApp.LAUNCH_TIMES; i++) home();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        home();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // "No, thanks" sets the opt-out flag, so the next launch shows nothing even though both
        // thresholds are still met.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // reset forgets the earlier dialog, so a null afterwards means no new one was shown.
        ShadowAlertDialog.reset();
        home();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void homeScreenSubscribesToTheOffersTopic() throws Exception {
        home();
        // The library queues the subscription ("S!" + topic) on a thread of its own.
        String queue = "";
        // Polls up to 50 rounds of 100 ms real time, each with a main-looper idle, so about five
        // seconds in all, before the assertion fails.
        for (int i = 0; i < 50 && !queue.contains("S!OFFERS"); i++) {
            Thread.sleep(100);
            idle();
            queue = RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", 0)
                    .getString("topic_operation_queue", "");
        }
        assertTrue(queue.contains("S!OFFERS"));
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() {
        MainActivity home = home();
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // Exactly 2000 ms counts as too late. The first press's window has closed, and this press
        // only opens a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        home.onBackPressed();
        assertFalse(home.isFinishing());

        // 1999 ms after the second press is still inside its window, so the third press finishes
        // the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
