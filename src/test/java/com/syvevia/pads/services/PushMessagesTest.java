/*
 * Drives the app's push service under Robolectric with data bundles and follows what a user meets:
 * the posted notification, the screen its tap starts, the kit card on the pads screen, the token
 * reaching the stub server, and the kit preview screen. Most tests go through push, which hands a
 * bundle to a freshly set up MyFirebaseMessagingService and reads back the notification posted
 * with id 0, and tap, which sends that notification's pending intent and returns the intent it
 * carried so the test can start the screen itself. The class rule keeps the stub server up for
 * every test, and tearDown calls TestSupport.reset after each one.
 */
package com.syvevia.pads.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.syvevia.pads.R;
import com.syvevia.pads.TestSupport;
import com.syvevia.pads.helper.Singleton;
import com.syvevia.pads.kitpreviewnotification.KitPreviewActivity;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.ui.KitsActivity;
import com.syvevia.pads.ui.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Push messages as a user meets them: the notification, its tap, the kit card; the token; the kit preview. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    /**
     * Static and public because JUnit's ClassRule needs it so; the stub server runs once for all
     * tests of the class.
     */
    @ClassRule
    public static final ExternalResource server = TestSupport.serverRule();
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void aPushWithAKitShowsItsCardOnThePadsScreenWherePlayLoadsItAndCloseRemovesIt() throws Exception {
        // push takes key, value pairs: kit 2 with a description and a message; the message becomes
        // the content text and the description the card's title below.
        Notification notification = push("kit_id", "2", "desc", "A new beat", "message", "Try Trap Beat");
        // Notifications on Android O and later need a channel, so the push service must have
        // created "default".
        assertNotNull(notificationManager().getNotificationChannel("default"));
        assertEquals("Try Trap Beat", shadowOf(notification).getContentText());
        // The auto cancel flag lets a tap dismiss the notification.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // the tap starts the pads screen
        ActivityController<MainActivity> pads = TestSupport.start(MainActivity.class, tap(notification));
        MainActivity activity = pads.get();
        // The pads screen first loads its starting kit before the pushed kit's card is checked.
        TestSupport.soundsDecoded(activity, "Pop Hit", null);
        TestSupport.waitFor(() -> "Trap Beat".equals(text(activity, R.id.t_kitName)));
        assertEquals("A new beat", text(activity, R.id.name_notification_title));
        assertEquals("Pads Team", text(activity, R.id.tx_kit_band));
        TestSupport.waitFor(() -> "KIT Pop Hit".equals(String.valueOf(activity.getSupportActionBar().getTitle())));
        // The pool in use before play, handed to the later soundsDecoded call as the one the new
        // kit's sounds replace.
        SoundPool starter = Singleton.getInstance().getSpUnico();
        click(activity.findViewById(R.id.footer_notification_play));
        // After play the card's views are no longer in the layout.
        assertNull(activity.findViewById(R.id.t_kitName));
        TestSupport.soundsDecoded(activity, "Trap Beat", starter);
        TestSupport.waitFor(() -> "KIT Trap Beat".equals(String.valueOf(activity.getSupportActionBar().getTitle())));

        // a second push, tapped while the pads screen runs, shows its card there; close removes it
        Intent second = tap(push("kit_id", "1", "url", "http://news.example/spring"));
        // newIntent hands the tap to the running activity, as onNewIntent would, rather than
        // starting a new one.
        pads.newIntent(second);
        // A pushed url is opened as an activity start with that url as its data.
        assertEquals("http://news.example/spring", shadowOf(activity).getNextStartedActivity().getDataString());
        // This push has no desc, so the title checked is the kit's own name.
        TestSupport.waitFor(() -> "KIT Pop Hit".equals(text(activity, R.id.name_notification_title)));
        assertEquals("no image pushed", View.GONE, activity.findViewById(R.id.img_notification).getVisibility());
        click(activity.findViewById(R.id.ib_close__notification));
        // Close removes the card's fragment from its container.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container_notification));
        // The second card was closed without play, so the kit chosen by the first play stays
        // selected.
        assertEquals("Trap Beat", KitManager.getSelectedKit().getKitName());
    }

    @Test
    public void aPushWithoutAKitOpensTheEarlierBrowserOnItsNewKits() throws Exception {
        // A bundle with only a notification body and no data keys.
        Bundle onlyNotification = new Bundle();
        onlyNotification.putString("gcm.notification.body", "Hello");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(onlyNotification));
        assertTrue("a message with no data posts nothing", shadowOf(notificationManager()).getAllNotifications().isEmpty());

        // A push without kit_id gets the generic content text.
        Notification notification = push("campaign", "spring");
        assertEquals("New kits are waiting for you!", shadowOf(notification).getContentText());
        KitsActivity browser = TestSupport.start(KitsActivity.class, tap(notification)).get();
        android.support.v4.view.ViewPager pages = browser.findViewById(R.id.viewPager);
        // The browser opens on page 1, the page the test's name calls its new kits.
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void aNewTokenIsSentToTheServer() throws Exception {
        // The stub server writes registered devices to this file; finally deletes it so a later
        // run starts without it.
        File devices = new File("stubs/server-data/devices.json");
        try {
            Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
            // The token is sent off the test thread, so the test polls until the server has
            // written the file.
            TestSupport.waitFor(devices::exists);
            String saved = new String(Files.readAllBytes(devices.toPath()), "UTF-8");
            // The file's content doubles as the failure message.
            assertTrue(saved, saved.contains(FirebaseInstanceId.getInstance().getToken()));
        } finally {
            devices.delete();
        }
    }

    @Test
    public void theKitPreviewShowsAKitByIdAndPlayReturnsIt() throws Exception {
        // kit_id is a long extra here, unlike the string value a push carries.
        KitPreviewActivity preview = TestSupport.start(KitPreviewActivity.class, new Intent(app, KitPreviewActivity.class).putExtra("kit_id", 2L)).get();
        TestSupport.waitFor(() -> "Trap Beat".equals(text(preview, R.id.tv_kitname)));
        assertEquals("https://www.youtube.com/embed/trapbeat?autoplay=0&playsinline=1&showinfo=0",
                shadowOf((WebView) preview.findViewById(R.id.webview_tutorialplayer)).getLastLoadedUrl());
        click(preview.findViewById(R.id.rl_btn_playkit));
        // Play finishes the preview with RESULT_OK and the kit's id under kitId.
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(2L, shadowOf(preview).getResultIntent().getLongExtra("kitId", 0));
    }

    @Test
    public void aKitTheServerDoesNotHaveEndsThePreviewAndTheCard() throws Exception {
        // The server has no kit 99, so the preview closes itself with a toast.
        KitPreviewActivity preview = TestSupport.start(KitPreviewActivity.class, new Intent(app, KitPreviewActivity.class).putExtra("kit_id", 99L)).get();
        TestSupport.waitFor(preview::isFinishing);
        assertEquals("KIT not found", ShadowToast.getTextOfLatestToast());

        // The same unknown kit pushed: its card is removed, its background hidden, and the pads
        // screen still loads its starting kit.
        MainActivity activity = TestSupport.start(MainActivity.class, tap(push("kit_id", "99"))).get();
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container_notification) == null);
        assertEquals(View.GONE, activity.findViewById(R.id.image_bkg_notification).getVisibility());
        TestSupport.soundsDecoded(activity, "Pop Hit", null);
        TestSupport.waitFor(() -> "KIT Pop Hit".equals(String.valueOf(activity.getSupportActionBar().getTitle())));
    }

    /** A data message with these keys and values, delivered to the app's push service: the notification it posts. */
    private Notification push(String... data) {
        Bundle bundle = new Bundle();
        // Steps by two over key, value pairs; ("kit_id", "2") gives one entry kit_id=2, and an odd
        // count would throw on the last key.
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        // A new service instance for each push.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        // getNotification(0) is the one posted with id 0, or null if none was.
        return shadowOf(notificationManager()).getNotification(0);
    }

    /** The notification's tap: its one-shot intent is sent (and spent); the intent it starts. */
    private static Intent tap(Notification notification) throws PendingIntent.CanceledException {
        // send fires the pending intent once; the shadow records the intent it carried.
        notification.contentIntent.send();
        // The saved intent is what the tap would start; tests start it through TestSupport so they
        // hold the activity.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Null when the view is not in the layout, so waitFor lambdas compare without a
        // NullPointerException.
        return view == null ? null : view.getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // Runs what the click posted to the main looper before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
