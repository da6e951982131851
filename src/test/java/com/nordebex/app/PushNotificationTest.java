package com.nordebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.nordebex.app.service.FcmService;

import java.io.ByteArrayOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushNotificationTest {
    MockWebServer images = new MockWebServer();
    FcmService service;
    NotificationManager manager;
    ShadowNotificationManager notifications;

    @Before
    public void createService() throws Exception {
        images.start();
        service = Robolectric.buildService(FcmService.class).create().get();
        manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
    }

    @After
    public void stopImages() throws Exception {
        images.shutdown();
    }

    Notification push(String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        service.onStartCommand(intent, 0, 1);
        SiteTestBase.await(() -> notifications.size() == 1);
        return notifications.getAllNotifications().get(0);
    }

    @Test
    public void postsTheMessageWithItsIconUnderItsId() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        images.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        Notification notification = push("title", "Grades", "body", "New grade posted", "id", "42", "icon", images.url("/a.png").toString());
        assertEquals("default", manager.getNotificationChannel("default").getId());
        assertEquals("default", notification.getChannelId());
        assertEquals("Grades", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New grade posted", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.getLargeIcon());
        assertNotNull(notifications.getNotification(42));
        assertEquals(MainActivity_.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void undecodableOrMissingIconLeavesItOut() {
        images.enqueue(new MockResponse().setBody("not an image"));
        assertNull(push("title", "t", "icon", images.url("/a.png").toString()).getLargeIcon());
        manager.cancelAll();
        assertNull(push("title", "t").getLargeIcon());
    }
}
