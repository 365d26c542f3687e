/*
 * Tests how the app's messaging service turns an incoming push into a notification. Each test
 * builds a push bundle and hands it straight to onMessageReceived on a service built by
 * Robolectric. It then reads back the notification posted under id 0 and checks its text, icon,
 * sound, auto-cancel flag and the activity its tap opens.
 */
package com.talvilix.usedcars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.media.RingtoneManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FirebaseMessagingServiceTest extends AppTestCase {

    /** A push as it arrives: a notification payload when a title is given, and the data. */
    private static Notification receive(String title, String clickAction, String... data) {
        // The gcm.n.* keys carry a notification payload inside the data bundle. With gcm.n.e set
        // to "1", RemoteMessage treats the push as a notification message.
        Bundle push = new Bundle();
        if (title != null) {
            push.putString("gcm.n.e", "1");
            push.putString("gcm.n.title", title);
            push.putString("gcm.n.body", "Body of " + title);
            push.putString("gcm.n.click_action", clickAction);
        }
        // data is read as key, value pairs in turn; an odd count throws
        // ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < data.length; i += 2) push.putString(data[i], data[i + 1]);
        Robolectric.setupService(FirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Null when nothing was posted under id 0, which dataOnlyPushPostsNoNotification relies
        // on.
        return shadowOf(manager).getNotification(0);
    }

    private static String opens(Notification notification) {
        // The saved Intent of the content PendingIntent names the activity a tap would start.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void luluPushOpensTheHomeScreen() {
        // The test expects a click action of "LULU" with a main_picture entry in the data to route
        // the tap to MainActivity.
        Notification notification = receive("Offers", "LULU", "main_picture", "https://example.com/car.png");
        assertEquals("Offers", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body of Offers", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_stat_name, notification.getSmallIcon().getResId());
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), notification.sound);
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(MainActivity.class.getName(), opens(notification));
    }

    @Test
    public void pushWithoutClickActionOrPictureOpensTheSplash() {
        // With neither a click action nor a main_picture key, the tap is expected to open
        // Splash_Screen.
        Notification notification = receive("News", null, "offer", "10%");
        assertEquals(Splash_Screen.class.getName(), opens(notification));
    }

    @Test
    public void dataOnlyPushPostsNoNotification() {
        // Without gcm.n.e the bundle is a data-only message, so the test expects nothing to be
        // posted.
        assertNull(receive(null, null, "main_picture", "https://example.com/car.png"));
    }
}
