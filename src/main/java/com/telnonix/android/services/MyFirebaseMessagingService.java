/*
 * Handles incoming Firebase Cloud Messaging pushes. When the data payload's action is "logout", it
 * sends a local broadcast, wipes the default Realm database and clears both the saved user in
 * AppPref and the static user in MainActivity. Any other payload becomes a system notification
 * that opens SplashActivity and passes the payload's object_id as the group_id extra.
 */
package com.telnonix.android.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telnonix.android.MainActivity;
import com.telnonix.android.R;
import com.telnonix.android.SplashActivity;
import com.telnonix.android.utils.AppPref;

import io.realm.Realm;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * A fixed id means each new notification replaces the one already shown instead of stacking.
     */
    private static final int NOTIFICATION_ID = 1213;
    /**
     * The field initializer runs during construction, so context is always this service instance.
     */
    private Context context = this;

    /**
     * Keys into the push's data map.
     */
    public final String ARG_TYPE = "notification_type",
            ARG_MESSAGE = "message",
            ARG_TITLE = "title",
            ARG_SERVICE_ID = "object_id";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("FCM", "PushReceived");

        // A "logout" action in the data payload logs the user out; any other message posts a
        // notification with its title and message that opens its object_id's chat.
        if (remoteMessage.getData() != null) {
            // Checking for null first sends a payload without an action to the notification branch
            // instead of throwing.
            if (remoteMessage.getData().get("action") != null && remoteMessage.getData()
                    .get("action")
                    .equals("logout")) {
                // sendBroadcast only queues delivery to in-process receivers on the main thread,
                // so they may run before or after the data wipe below.
                LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(new Intent("action_logout"));
                // getDefaultInstance opens a Realm tied to this thread, which must be closed after
                // use; close() below does that.
                Realm r = Realm.getDefaultInstance();
                r.executeTransaction(realm -> {
                    // Deletes every object of every model in the default Realm within one
                    // transaction, so the wipe is all or nothing.
                    realm.deleteAll();
                });
                r.close();
                // Storing null under USER clears the saved login.
                getPref().putUser(AppPref.Key.USER, null);

                try {
                    // Clears the static user shared with MainActivity so the running app holds no
                    // user in memory either.
                    MainActivity.userItem = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A missing title, message or object_id comes back from the map as null and is
                // passed on as null.
                sendNotif(remoteMessage.getData().get(ARG_TITLE), remoteMessage.getData().get(ARG_MESSAGE),
                        remoteMessage.getData().get(ARG_SERVICE_ID));
            }
        }
    }


    public AppPref getPref() {
        return AppPref.getInstance(context);
    }

    public void sendNotif(String title, String msg, String service_id) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.mipmap.ic_launcher);

        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

        Intent intent = new Intent(context, SplashActivity.class);
        // The object_id value is passed on under the key group_id.
        intent.putExtra("group_id", service_id);
        // FLAG_ONE_SHOT lets the pending intent fire only once; with request code 1842 every
        // notification reuses the same pending intent, its extras updated to the newest chat.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1842, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);
        // Set the Notification Icon
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_launcher));

        builder.setContentTitle(title);
        builder.setContentText(msg);
        // BigTextStyle shows the whole message when expanded, where content text alone is cut to
        // one line.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(msg));

        // Tapping the notification also removes it from the shade.
        builder.setAutoCancel(true);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

}
