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
        // The "ckdate" flag decides the action: if it is absent or "no", the notification is
        // posted; any other value is reset to "no" without posting, so the next broadcast will
        // post.
        SharedPreferences cakeprefs = context.getSharedPreferences("cakenotification", 0);
        SharedPreferences.Editor editor_cak = cakeprefs.edit();

        String cdate = cakeprefs.getString("ckdate", "no");
        if (cdate.equalsIgnoreCase("no")) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = "default";
            Intent notifyIntent = new Intent(context, EngagementCard_FirstPage.class);
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
            // there.
            int recentFlag = (android.os.Build.VERSION.SDK_INT >= 31) ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, recentFlag);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Random rand = new Random();
            // A random id keeps each notification from replacing the previous one.
            int id = rand.nextInt();
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                // From Android O a notification needs a channel; creating an existing channel
                // again has no effect.
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "Channel name", importance);
                notificationChannel.setDescription("Channel description");
                manager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setContentTitle(context.getResources().getString(R.string.app_name));
            mBuilder.setContentText("Create awesome engagement invitation card using " + context.getResources().getString(R.string.app_name));
            mBuilder.setSound(soundUri);
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            mBuilder.setAutoCancel(true);
            mBuilder.setWhen(System.currentTimeMillis());
            mBuilder.setContentIntent(pendingIntent);

            manager.notify(id, mBuilder.build());
        } else {
            editor_cak.putString("ckdate", "no");
            // commit writes synchronously before the receiver returns.
            editor_cak.commit();
        }

    }
}
