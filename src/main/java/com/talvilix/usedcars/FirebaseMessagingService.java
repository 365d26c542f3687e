/*
 * Receives Firebase Cloud Messaging messages and turns their notification part into a system
 * notification. onMessageReceived checks the data payload and the notification payload separately,
 * so a message carrying both gets both treatments. The data payload only feeds the
 * extra_information field, while the notification's title, body and click action go to
 * sendNotification. sendNotification picks the activity to open, wraps it in a PendingIntent and
 * posts the notification.
 */
package com.talvilix.usedcars;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    /**
     * The tag is 23 characters long, the length limit Log applies to tags on older Android
     * versions.
     */
    private static final String TAG = "FirebaseMessagingServic";
    /**
     * Holds the "main_picture" value from the most recent data payload. Each message overwrites
     * it, and it is kept only for the life of this service instance.
     */
    String extra_information;
    Bitmap bitmap;


    @Override
    public void onDeletedMessages() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            try{
                // JSONObject is built from the payload map. getString throws JSONException when
                // "main_picture" is absent, so such a message only prints a stack trace and leaves
                // extra_information at its previous value.
                JSONObject json = new JSONObject(remoteMessage.getData());
                extra_information = json.getString("main_picture");
                Log.d(TAG, "onMessageReceived: \n" +
                        "Extra Information: " + extra_information);
            }catch (JSONException e){
                e.printStackTrace();
            }

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // Title, body and click action can each be null. They are passed on unchanged, and
            // only sendNotification maps a null click action to the default screen.
            String message_title = remoteMessage.getNotification().getTitle();
            String message_body = remoteMessage.getNotification().getBody();
            String click_action = remoteMessage.getNotification().getClickAction();

            Log.d(TAG, "Message Notification Title: " + message_title);
            Log.d(TAG, "Message Notification Body: " + message_body);
            Log.d(TAG, "Message Notification click_action: " + click_action);
            sendNotification(message_title, message_body,click_action);
        }
    }

    /**
     * Only the click action "LULU" opens MainActivity. Any other value, including none, opens
     * Splash_Screen. CLEAR_TOP drops any activities above the target if it is already in the
     * task.
     */
    private void sendNotification(String messageTitle, String messageBody, String click_action) {
        Intent intent;

        // A missing click action falls through to the default screen
        switch (click_action == null ? "" : click_action) {
            // The match is exact and case-sensitive, so "lulu" or "LULU " goes to the default
            // branch.
            case "LULU":
                intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            default:
                intent = new Intent(this, Splash_Screen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
        }
// Set PendingIntent
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        // Uses the device's default notification sound instead of a bundled sound file.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

// Notification Builder
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        // The two branches set the same sound, text, auto-cancel and tap intent. The only
        // difference is the small icon: the status-bar drawable from Lollipop on, and the launcher
        // mipmap before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.ic_stat_name);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setContentTitle(messageTitle);
            notificationBuilder.setContentText(messageBody);
            // Auto-cancel removes the notification from the shade once the user taps it.
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentIntent(pendingIntent);
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setContentTitle(messageTitle);
            notificationBuilder.setContentText(messageBody);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentIntent(pendingIntent);
        }
// Show the notification
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification is posted with id 0, so each new one replaces the one still showing.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
