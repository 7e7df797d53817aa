package ob.invite.card.invitationengagement.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import ob.invite.card.invitationengagement.utilits.EngagementCard_NotificationUtils;

@RunWith(RobolectricTestRunner.class)
public class EngagementCard_ScreenSplashTest {

    /**
     * The started intent must carry both flags; other flags may be set too, so the checks mask
     * with this value.
     */
    private static final int NEW_CLEARED_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    @Before
    public void reset() {
        // The second test sets this to true, which makes the splash skip its delay, so it is
        // cleared before every test.
        EngagementCard_FirstPage.exitRequested = false;
        // the splash image pulses forever: frames advance with the clock only
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void splashStoresDateSetsDailyAlarmAndOpensFirstPageAfterThreeSeconds() {
        // a launch at about 12:00 local time, past the reminder's hour
        TimeZone zone = TimeZone.getDefault();
        // The offset is 12 minus the current UTC hour, so local time is about noon. At 15:xx UTC
        // it is -3 h, giving 12:xx. Past 9:00, the reminder must roll over to the next day.
        TimeZone.setDefault(new SimpleTimeZone((int) Duration.ofHours(12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)).toMillis(), "noon"));
        try {
            launchAfterReminderHour();
        } finally {
            // Restores the zone so later tests in the same run see the real default.
            TimeZone.setDefault(zone);
        }
    }

    private void launchAfterReminderHour() {
        EngagementCard_ScreenSplash splash = Robolectric.buildActivity(EngagementCard_ScreenSplash.class).setup().get();
        Context context = RuntimeEnvironment.getApplication();

        // The date is stored as dd-MM-yyyy under "ckdate". The notification test relies on this
        // value matching today.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()),
                context.getSharedPreferences("cakenotification", Context.MODE_PRIVATE).getString("ckdate", null));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        long now = System.currentTimeMillis();
        // The trigger is strictly in the future and at most one day ahead, so it is the next 9:00
        // and not today's past one.
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
        assertEquals(EngagementCard_NotificationUtils.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // 2900 ms is just short of the 3000 ms delay. The extra 200 ms below reaches 3100 ms, past
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(EngagementCard_FirstPage.class.getName(), next.getComponent().getClassName());
        assertEquals(NEW_CLEARED_TASK, next.getFlags() & NEW_CLEARED_TASK);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensFirstPageAtOnceWhenItWasOpenedBefore() {
        EngagementCard_FirstPage.exitRequested = true;
        // Only create() is called: with the flag set, the first page must start from onCreate
        // alone.
        EngagementCard_ScreenSplash splash = Robolectric.buildActivity(EngagementCard_ScreenSplash.class).create().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(EngagementCard_FirstPage.class.getName(), next.getComponent().getClassName());
        assertEquals(NEW_CLEARED_TASK, next.getFlags() & NEW_CLEARED_TASK);
        assertTrue(splash.isFinishing());
    }
}
