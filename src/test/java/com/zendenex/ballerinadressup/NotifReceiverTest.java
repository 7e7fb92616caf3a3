/*
 * Sends an explicit broadcast to NotifReceiver and idles the main looper so that it is delivered.
 * It then checks the notification posted under id 112233: the app name as its title, the
 * notifikacionaporuka string as its text, a content intent that opens UnityPlayerActivity, and a
 * logged notif_sent event.
 */
package com.zendenex.ballerinadressup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotifReceiverTest {

    @Test
    public void aBroadcastPostsTheNotificationThatOpensTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, NotifReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(112233);
        assertEquals(app.getString(R.string.app_name),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.notifikacionaporuka),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Prefix match, since FlurryAgent.logEvent appends a session suffix to each event name.
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(log -> log.msg.startsWith("notif_sent")));
    }
}
