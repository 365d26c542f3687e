package com.talvilix.usedcars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Does the host's part before each test, as the app would get it, and clears what stays static. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void startHost() throws Exception {
        FirebaseApp.clearInstancesForTest();
        // The messaging library's topic queue keeps the context of the test that made it.
        field(Class.forName("com.google.firebase.messaging.TopicsStore"), "topicsStoreWeakReference").set(null, null);
        field(InterstitialAdUtil.class, "interstitialAdUtil").set(null, null);
        field(InterstitialAdUtil.class, "interstitialAd").set(null, null);
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.talvilix.usedcars.firebaseinitprovider");
    }

    static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The interstitial that InterstitialAdUtil holds ready, or null. */
    static Object readyAd() throws Exception {
        return field(InterstitialAdUtil.class, "interstitialAd").get(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static ViewGroup siteList(Activity home) {
        ViewGroup scroll = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) scroll.getChildAt(0);
    }

    /** Clicks the home screen's button with this label and returns the intent that it started. */
    static Intent clickSite(MainActivity home, String label) {
        ViewGroup list = siteList(home);
        for (int i = 0; i < list.getChildCount(); i++) {
            Button button = (Button) list.getChildAt(i);
            if (button.getText().toString().equals(label)) {
                button.performClick();
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("no button " + label);
    }
}
