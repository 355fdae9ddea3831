package com.syvevia.pads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import android.media.SoundPool;

import butterknife.internal.DebouncingOnClickListener;

import com.syvevia.pads.helper.Singleton;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.platform.CategoryRepository;
import com.syvevia.pads.platform.PadManager;
import com.syvevia.pads.tasks.LoadSoundsTask;
import com.syvevia.pads.ui.MainActivity;

import contentserver.ContentServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** What the app's tests share: the content server stand-in, waiting for background work, clean state. */
public final class TestSupport {
    /** The screens that start and startPadsScreen started, closed again by reset. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private TestSupport() {
    }

    /** The stand-in server on the address the app's settings name (cdn_url), serving stubs/server-data. */
    public static ContentServer startServer() throws IOException {
        String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), "UTF-8");
        Matcher address = Pattern.compile("name=\"cdn_url\"[^>]*>[^<]*:(\\d+)<").matcher(strings);
        address.find();
        return new ContentServer(new File("stubs/server-data"), Integer.parseInt(address.group(1))).start();
    }

    /** The stand-in server for a whole test class: started before its first test, stopped after its last. */
    public static ExternalResource serverRule() {
        return new ExternalResource() {
            private ContentServer server;

            @Override
            protected void before() throws IOException {
                server = startServer();
            }

            @Override
            protected void after() {
                server.stop();
            }
        };
    }

    /** Runs the main looper (and its delayed messages) until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Plays the device's part once LoadSoundsTask has queued a kit's sounds (as many as its info.txt
     * lists, 12 or 24) in a SoundPool other than the previous one: each finishes decoding.
     */
    public static void soundsDecoded(Context context, String kitFolder, SoundPool previous) throws InterruptedException {
        waitFor(() -> Singleton.getInstance().getSpUnico() != previous);
        for (int i = 1; i <= LoadSoundsTask.SoundsToLoad; i++) {
            shadowOf(Singleton.getInstance().getSpUnico())
                    .notifyPathLoaded(context.getFilesDir() + "/" + kitFolder + "/Sounds/pad" + i + ".ogg", true);
        }
    }

    /** The pads screen's menu icon (its toolbar's one button with no id of the layout) opens the kit browser. */
    public static Intent openKitBrowser(MainActivity pads) {
        for (int i = 0; i < pads.toolbar.getChildCount(); i++) {
            View child = pads.toolbar.getChildAt(i);
            if (child instanceof ImageButton && child.getId() == View.NO_ID) {
                child.performClick();
            }
        }
        return shadowOf(pads).getNextStartedActivity();
    }

    /** A finger comes down on a pad of the pads screen (pad 1 is the first). */
    public static void touchPad(int number) {
        long now = SystemClock.uptimeMillis();
        PadManager.getPads().get(number - 1).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /**
     * Starts the pads screen as the launcher does, on a first run: the starter kit comes from the
     * server, and the screen is returned once it says the kit is loaded.
     */
    public static MainActivity startPadsScreen() throws InterruptedException {
        Singleton.getInstance().setSpUnico(null);
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = start(MainActivity.class, launch).get();
        soundsDecoded(activity, "Pop Hit", null);
        waitFor(() -> "Kit loaded".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // the screens a first start opens over it (consent, the offer) are left out of the way
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        return activity;
    }

    /** Starts a screen with the intent; reset closes it again. */
    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        return start(Robolectric.buildActivity(type, intent));
    }

    /** Sets up a screen built by the test; reset closes it again. */
    public static <T extends Activity> ActivityController<T> start(ActivityController<T> built) {
        started.add(built.setup());
        return built;
    }

    /** Forgets the process-wide state one test leaves behind (the next Application starts afresh). */
    public static void reset() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
        if (KitManager.instance != null) {
            EventBus.getDefault().unregister(KitManager.instance);
            KitManager.instance = null;
        }
        // a feed request that a test's end cut off would keep the repository waiting for it; a
        // click whose re-enabling a test's end cut off would keep ButterKnife's clicks off
        try {
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
            for (String name : new String[] {"feed", "loading"}) {
                Field field = CategoryRepository.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, name.equals("loading") ? false : null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
