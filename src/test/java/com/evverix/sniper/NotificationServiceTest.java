/*
 * Runs NotificationService under Robolectric against the local HTTP server from NotifyServer, and
 * checks both the notification it posts and that its polling thread ends on destroy. The first
 * test puts another app's activity on top of the task list, starts the service, and then polls the
 * shadow NotificationManager until the message notification appears. After that it checks the
 * title, the text, the target activity and the saved poll time.
 */
package com.evverix.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import notify.NotifyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    /**
     * The wait loop below has no limit of its own, so this timeout is what fails the test when no
     * notification is ever posted; the thread is interrupted, sleep throws, and the finally block
     * still runs.
     */
    @Test(timeout = 120000)
    public void postsTheServersMessageWhenTheGameIsNotOnTop() throws Exception {
        // The server stamps this message with the current time and returns it to any poll whose
        // lastTime is older, so a first poll with lastTime 0 gets it.
        HttpServer server = NotifyServer.start("新任务开放了");
        Context app = RuntimeEnvironment.getApplication();
        // A top activity from another package is what the test expects the service to read as the
        // game not being on top; otherwise no notification would be posted.
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("other.app", "other.app.Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(other));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Same action and package that StartTest expects AppActivity to start the service with.
        Intent intent = new Intent("notificationService").setPackage(app.getPackageName());
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, intent)
                .create().startCommand(0, 1);
        try {
            while (shadowOf(manager).getNotification(NotificationService.messageNotificationID) == null) {
                Thread.sleep(500);
            }
        } finally {
            // Destroying the service and stopping the server in finally frees port 80 even when
            // the wait fails, so a later server can bind it.
            service.destroy();
            server.stop(0);
        }
        Notification n = shadowOf(manager).getNotification(NotificationService.messageNotificationID);
        assertEquals("反恐狙神", shadowOf(n).getContentTitle());
        assertEquals("新任务开放了", shadowOf(n).getContentText());
        assertEquals(AppActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // Checks the service stored the poll time in MonsterData; the default of 0 would mean
        // nothing was saved.
        long saved = app.getSharedPreferences("MonsterData", 0).getLong("lastNotificationTime", 0);
        assertEquals(true, saved > 0);
    }

    @Test
    public void stopsPollingWhenDestroyed() throws Exception {
        Intent intent = new Intent("notificationService").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1).destroy();
        // MessageThread must be a Thread subclass nested in NotificationService; any such thread
        // still running gets up to five seconds to finish after destroy.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof NotificationService.MessageThread) {
                t.join(5000);
                assertFalse(t.isAlive());
            }
        }
    }
}
