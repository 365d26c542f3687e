/*
 * Tests InterstitialAdUtil's cycle of loading, showing and reloading a single interstitial. Here a
 * load answers on a later main-looper pass, and a show reports its outcome at once. Each test gets
 * the singleton fresh, counts listener calls in closed, and reads the held ad through readyAd. The
 * order the tests expect is init, an idle for the load to answer, a show, then another idle for
 * the reload.
 */
package com.talvilix.usedcars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class InterstitialAdUtilTest extends AppTestCase {
    /**
     * Built but never set up, so onCreate does not run; it only serves as an Activity to show in.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final Context app = RuntimeEnvironment.getApplication();
    private int closed;
    /**
     * Counts onAdClosed calls; each show is expected to raise it by exactly one.
     */
    private final adListener listener = () -> closed++;
    private InterstitialAdUtil ads;

    @Before
    public void takeTheFreshInstance() {
        // JUnit runs the superclass's @Before first, so this is the instance created after
        // startHost cleared the static fields.
        ads = InterstitialAdUtil.getInterstitial();
    }

    @Test
    public void readyAdIsShownOnceAndItsDismissalLoadsTheNext() throws Exception {
        showReadyAdAndExpectItReplaced(activity);
    }

    @Test
    public void adThatFailsToShowClosesAndIsReplaced() throws Exception {
        showReadyAdAndExpectItReplaced(null);
    }

    /** A null activity makes the stand-in ad fail to show; any other shows and dismisses it. */
    private void showReadyAdAndExpectItReplaced(Activity showIn) throws Exception {
        ads.init(app);
        // The load answers only when the main looper runs, so before this idle no ad is held.
        idle();
        Object ad = readyAd();
        assertNotNull(ad);

        ads.showInterstitialAd(showIn, listener);
        assertEquals(1, closed);
        // The shown ad is dropped at once. Its replacement arrives only on the next idle, and
        // assertNotSame proves it is a new object.
        assertNull(readyAd());
        idle();
        assertNotNull(readyAd());
        assertNotSame(ad, readyAd());
    }

    @Test
    public void showWhileTheLoadIsInFlightClosesAtOnce() throws Exception {
        ads.init(app);
        // There is no idle after init, so the load has not answered yet. The show finds no ad but
        // must still call the listener once.
        ads.showInterstitialAd(activity, listener);
        assertEquals(1, closed);
        assertNull(readyAd());
    }

    @Test
    public void failedLoadLeavesNoneAndTheNextShowClosesAtOnceAndLoadsAgain() throws Exception {
        // Every string resource reads as "", so the test expects the ad unit id taken from the
        // context's resources to be empty and the load to fail.
        Resources noAdUnit = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(),
                app.getResources().getConfiguration()) {
            @Override
            public String getString(int id) {
                return "";
            }
        };
        ads.init(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return noAdUnit;
            }
        });
        idle();
        assertNull(readyAd());
        // The test expects adLoad to be false after the failed load and true again once a show
        // starts another load.
        assertEquals(false, field(InterstitialAdUtil.class, "adLoad").get(ads));

        ads.showInterstitialAd(activity, listener);
        assertEquals(1, closed);
        assertEquals(true, field(InterstitialAdUtil.class, "adLoad").get(ads));
    }

    @Test
    public void withoutContextEveryShowClosesAtOnceAndNothingLoads() throws Exception {
        // With a null context nothing loads. The idle proves no ad arrives later, and each of the
        // two shows still closes.
        ads.init(null);
        ads.showInterstitialAd(activity, listener);
        ads.showInterstitialAd(activity, listener);
        idle();
        assertEquals(2, closed);
        assertNull(readyAd());
    }
}
