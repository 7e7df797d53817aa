package ob.invite.card.invitationengagement.utilits;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import ob.invite.card.invitationengagement.Activities.EngagementCard_FirstPage;
import ob.invite.card.invitationengagement.Activities.EngagementCard_ScreenSplash;
import ob.invite.card.invitationengagement.R;

@RunWith(RobolectricTestRunner.class)
public class EngagementCard_NotificationUtilsTest {

    /** Delivers the alarm as the system does: to the receiver its intent names. */
    private static void fire(PendingIntent alarm, Context context) throws Exception {
        // The saved intent names the receiver class. It is built through its public no-argument
        // constructor and given the intent directly.
        Intent intent = shadowOf(alarm).getSavedIntent();
        ((BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).getConstructor().newInstance()).onReceive(context, intent);
    }

    @Test
    public void dailyAlarmRemindsOnlyOnDaysTheAppWasNotOpened() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Cleared so the splash takes its full path, storing today's date and scheduling the
        // alarm.
        EngagementCard_FirstPage.exitRequested = false;
        ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(EngagementCard_ScreenSplash.class).setup();
        // The same alarm is fired twice below; the order of the two fires matters.
        PendingIntent alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // opened today: no reminder, the day is marked "no"
        fire(alarm, context);
        // "ckdate" holds today's date, so no reminder is posted and the value becomes "no".
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        assertEquals("no", context.getSharedPreferences("cakenotification", Context.MODE_PRIVATE).getString("ckdate", null));

        // not opened since: the reminder is posted and opens the first page
        fire(alarm, context);
        // "ckdate" is now "no", so this fire posts exactly one reminder.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        String appName = context.getString(R.string.app_name);
        assertEquals(appName, shadowOf(notification).getContentTitle().toString());
        assertEquals("Create awesome engagement invitation card using " + appName, shadowOf(notification).getContentText().toString());
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        assertEquals(EngagementCard_FirstPage.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
