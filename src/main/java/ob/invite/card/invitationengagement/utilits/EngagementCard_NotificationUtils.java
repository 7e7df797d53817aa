/*
 * Broadcast receiver that posts a reminder notification opening EngagementCard_FirstPage, gated by
 * the string "ckdate" in the "cakenotification" preferences. When the value is missing or equals
 * "no" ignoring case, it creates the channel and posts the notification. Any other stored value
 * suppresses this one broadcast and is reset to "no", so the next broadcast notifies again.
 */
package ob.invite.card.invitationengagement.utilits;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Random;

import ob.invite.card.invitationengagement.R;
import ob.invite.card.invitationengagement.Activities.EngagementCard_FirstPage;

public class EngagementCard_NotificationUtils extends BroadcastReceiver {

    public EngagementCard_NotificationUtils() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences notificationPrefs = context.getSharedPreferences("cakenotification", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = notificationPrefs.edit();

        String storedDate = notificationPrefs.getString("ckdate", "no");
        if (storedDate.equalsIgnoreCase("no")) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = "default";
            Intent notifyIntent = new Intent(context, EngagementCard_FirstPage.class);
            // CLEAR_TOP closes any activities above the first page if it is already in the task,
            // instead of stacking them.
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Android 12 and later reject a PendingIntent without an explicit mutability flag,
            // hence FLAG_IMMUTABLE there.
            int pendingIntentFlags = (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across broadcasts.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, pendingIntentFlags);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Random rand = new Random();
            // A random id makes each post a new notification instead of replacing the previous
            // one, barring a rare id repeat.
            int id = rand.nextInt();
            // Channels exist only from Android 8.0; the builder below names the same "default" id,
            // which older versions ignore.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "Channel name", importance);
                notificationChannel.setDescription("Channel description");
                manager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(context.getResources().getString(R.string.app_name));
            builder.setContentText("Create awesome engagement invitation card using " + context.getResources().getString(R.string.app_name));
            builder.setSound(soundUri);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setAutoCancel(true);
            builder.setWhen(System.currentTimeMillis());
            builder.setContentIntent(pendingIntent);

            manager.notify(id, builder.build());
        } else {
            editor.putString("ckdate", "no");
            // commit writes synchronously before onReceive returns.
            editor.commit();
        }

    }
}
