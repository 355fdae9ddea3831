/*
 * Robolectric tests that start the example game activity and check what opalib's helpers do inside
 * it. An analytics event must reach both the Firebase and the Facebook logs, shares must go out
 * through choosers, screen and banner sizes must follow the configured qualifiers, and a push
 * message's data must land in the activity's intent.
 */
package com.syvevia.opalib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.syvevia.opalib.ads.MessagingService;
import com.syvevia.opalib.analytics.AnalyticsImplementation;
import com.syvevia.opalib.app.OPApplication;
import com.syvevia.opalib.example.ExampleGameActivity;
import com.syvevia.opalib.helpers.OPShare;
import com.syvevia.opalib.helpers.ScreenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The library's helpers as the game calls them in the example host: analytics, share, screen, push. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OPApplication.class)
public class HostTest {
    /**
     * setup takes the activity through create, start and resume; idling the main looper then runs
     * the work the host posted.
     */
    private static ExampleGameActivity startHost() {
        ExampleGameActivity host = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /**
     * Returns the newest message logged under the tag, and throws if the tag has no log at all.
     */
    private static String lastLog(String tag) {
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    @Test
    public void analyticsEventsAreSentToBothBackends() {
        AnalyticsImplementation analytics = new AnalyticsImplementation(startHost());
        analytics.beginEvent("level_end");
        analytics.putInteger("level", 3);
        analytics.putDouble("time", 2.5);
        analytics.putBoolean("won", true);
        analytics.endEvent();

        // Firebase's log keeps the values as given, while the Facebook one receives time 2.5 as
        // 2500 and true as 1.
        String firebase = lastLog("FA");
        assertTrue(firebase.contains("name=level_end"));
        assertTrue(firebase.contains("level=3") && firebase.contains("time=2.5") && firebase.contains("won=true"));
        String facebook = lastLog("AppEvents");
        assertTrue(facebook.startsWith("Event: level_end "));
        assertTrue(facebook.contains("level=3") && facebook.contains("time=2500") && facebook.contains("won=1"));
    }

    @Test
    public void fileAndTextAreSharedThroughAChooser() throws IOException {
        ExampleGameActivity host = startHost();
        // An empty file is enough: the share only needs it under filesDir, which the FileProvider
        // maps to the files path in the URI.
        File record = new File(host.getFilesDir(), "take.wav");
        new FileOutputStream(record).close();

        OPShare.shareFile(record.getPath());
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Record File", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.syvevia.pads.opalib.fileprovider/files/take.wav", uri.toString());

        OPShare.shareMessage("Play my beat");
        chooser = shadowOf(host).getNextStartedActivity();
        assertEquals("Share App", chooser.getStringExtra(Intent.EXTRA_TITLE));
        send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Play my beat", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void phoneScreen() {
        ExampleGameActivity host = startHost();
        // 360dp by 640dp at xhdpi (2 pixels per dp) gives 720 by 1280 pixels, and the 100 pixel
        // banner is 50dp tall.
        assertEquals(720f, ScreenHelper.widthInPixels(), 0f);
        assertEquals(1280f, ScreenHelper.heightInPixels(), 0f);
        assertEquals(640f, ScreenHelper.heightInDp(), 0f);
        assertFalse(ScreenHelper.isTablet());
        assertEquals(100, host.banner.getHeight());
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-xhdpi")
    public void tabletScreen() {
        ExampleGameActivity host = startHost();
        // At 800dp wide the screen counts as a tablet; the banner is 90dp by 728dp, that is 180 by
        // 1456 pixels.
        assertTrue(ScreenHelper.isTablet());
        assertEquals(180, host.banner.getHeight());
        assertEquals(1456, host.banner.getWidth());
    }

    @Test
    public void pushMessageIsHandedToTheActivity() {
        ExampleGameActivity host = startHost();
        Bundle data = new Bundle();
        // The message's data key becomes an extra on the activity's intent.
        data.putString("kit", "Pop Hit");
        Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage(data));
        assertEquals("Pop Hit", host.getIntent().getStringExtra("kit"));
    }
}
