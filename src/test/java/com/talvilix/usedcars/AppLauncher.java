/*
 * Starts the app the way a launcher would and reports what ends up in front. It gets the package's
 * launch intent and builds that activity, then lets three seconds of main-looper time pass so that
 * the first screen can start the next one. It builds that next screen from the intent it started,
 * then prints the screen's class name and the label of every Button in its view tree.
 */
package com.talvilix.usedcars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Not a test: starts the app in its host, Robolectric. Run: mvn -B test -Dtest=AppLauncher */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The host's part: Robolectric runs no manifest provider.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.talvilix.usedcars.firebaseinitprovider");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.talvilix.usedcars");
        Activity splash = start(launch);
        // The clock moves only as far as this idle says. If the first screen has started nothing
        // by then, getNextStartedActivity gives null, and start throws a NullPointerException on
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity front = start(shadowOf(splash).getNextStartedActivity());
        System.out.println("In front: " + front.getLocalClassName());
        print(front.getWindow().getDecorView());
    }

    private static Activity start(Intent intent) throws Exception {
        // The activity class is loaded by the name in the intent's component, so an intent without
        // an explicit component fails here.
        Class<?> screen = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
    }

    private static void print(View view) {
        if (view instanceof Button) System.out.println("  [" + ((Button) view).getText() + "]");
        // The loop condition fails at once for a view that is not a ViewGroup, so leaf views end
        // the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
