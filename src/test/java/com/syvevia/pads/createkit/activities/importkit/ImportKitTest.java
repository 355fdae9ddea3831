/*
 * Runs the kit import flows under Robolectric against a local content server started once for the
 * class. A kit is zipped, uploaded and registered through the API client, then reached by its
 * share link, by a typed link, or by an unknown id. Each flow starts real activities through
 * controllers, presses views with click, and waits with TestSupport.waitFor until the screen or
 * the selected kit shows the result. The controllers kept in screen and padsScreen are torn down
 * after each case and TestSupport.reset runs last. The server and the shares stored on it outlive
 * the cases until the class ends.
 */
package com.syvevia.pads.createkit.activities.importkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvevia.pads.R;
import com.syvevia.pads.TestSupport;
import com.syvevia.pads.api.ApiClient;
import com.syvevia.pads.api.KitResponse;
import com.syvevia.pads.api.UserKitsEndpoint;
import com.syvevia.pads.helper.Singleton;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.ui.MainActivity;
import com.syvevia.pads.ui.MainTabActivity;
import com.syvevia.pads.util.FileUtils;

import contentserver.ContentServer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Importing a kit that someone shared through the server: its link opens it, the pads screen plays it. */
@RunWith(RobolectricTestRunner.class)
public class ImportKitTest {
    /**
     * Shared by every case; the unknown-id case stops it and replaces it with a new instance, so
     * stopServer stops whichever one is current.
     */
    private static ContentServer server;
    /**
     * Set by start to the latest activity it built, so only that one is torn down; an earlier one
     * started through start is overwritten.
     */
    private ActivityController<? extends Activity> screen;
    private ActivityController<MainActivity> padsScreen;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    /** What the shares left on the server goes with it. */
    @AfterClass
    public static void stopServer() {
        server.stop();
        new File("stubs/server-data/userkits.json").delete();
        FileUtils.delete(new File("stubs/server-data/uploads"));
    }

    @After
    public void tearDown() {
        if (screen != null) {
            // Paused, stopped and destroyed in the order Android uses, so each screen runs its own
            // lifecycle callbacks before the next case.
            screen.pause().stop().destroy();
        }
        if (padsScreen != null) {
            padsScreen.pause().stop().destroy();
        }
        TestSupport.reset();
    }

    @Test
    public void aSharedKitsLinkOpensItsPreviewAndImportsItOntoThePads() throws Exception {
        MainActivity pads = TestSupport.startPadsScreen();
        KitResponse shared = share("Night Drive", "session-night");

        // the link a share offers, opened on the pads screen
        Uri link = Uri.parse(pads.getString(R.string.createkit_share_link, shared.shortId));
        // Delivered through onNewIntent, as to a pads screen that is already running when the link
        // is opened.
        pads.onNewIntent(new Intent(Intent.ACTION_VIEW, link));
        // Takes the screen the pads screen launched for a result in answer to the link; its intent
        // both starts MainTabActivity here and identifies the request when the result is handed
        // back.
        ShadowActivity.IntentForResult browser = shadowOf(pads).getNextStartedActivityForResult();
        MainTabActivity tabs = start(MainTabActivity.class, browser.intent);
        View preview = tabs.findViewById(R.id.cl_preview__import_kit);
        TestSupport.waitFor(() -> preview.getVisibility() == View.VISIBLE);
        assertEquals("Night Drive", ((TextView) preview.findViewById(R.id.t_kitName)).getText().toString());
        // "Ana" is the creator name that share passes to saveKit.
        assertEquals("Ana", ((TextView) preview.findViewById(R.id.tv_creator_name__import_kit)).getText().toString());

        click(tabs.findViewById(R.id.b_import__import_kit));
        // The import ends by finishing the tabs screen, so the selected kit is read only once the
        // screen is finishing.
        TestSupport.waitFor(tabs::isFinishing);
        Kit kit = KitManager.getSelectedKit();
        assertEquals(shared.shortId, kit.getShortId());
        // The imported kit keeps the short id the server gave it and reports itself as local.
        assertTrue(kit.isLocal());

        // The pool in use before the result arrives, handed to soundsDecoded together with the
        // session whose sounds should load.
        SoundPool starter = Singleton.getInstance().getSpUnico();
        // Hands the tabs screen's result back to the pads screen under the request its browser
        // intent opened, with RESULT_OK.
        shadowOf(pads).receiveResult(browser.intent, Activity.RESULT_OK, shadowOf(tabs).getResultIntent());
        TestSupport.soundsDecoded(pads, "session-night", starter);
        // The action bar title, "KIT " plus the kit name, shows that the pads screen switched
        // kits.
        TestSupport.waitFor(() -> "KIT Night Drive".equals(String.valueOf(pads.getSupportActionBar().getTitle())));
    }

    @Test
    public void theEarlierBrowsersImportScreenTakesATypedLinkAndThePadsLoadTheKit() throws Exception {
        // A pads screen already launched and holding its starter kit, so the import arrives at a
        // running screen.
        padsScreen = padsScreen();
        KitResponse shared = share("Dusk", "session-dusk");
        // the import screen covers the pads screen
        padsScreen.pause().stop();
        // A null intent: the link comes only from the typed text.
        ImportKitActivity importer = start(ImportKitActivity.class, null);
        EditText link = importer.findViewById(R.id.et_url__import_kit);
        link.setText("http://padshare.example/" + shared.shortId);
        View importButton = importer.findViewById(R.id.b_import__import_kit);
        // The first press fetches the kit and shows its preview; the second press, once the
        // preview is visible, imports it.
        click(importButton);
        View preview = importer.findViewById(R.id.cl_preview__import_kit);
        TestSupport.waitFor(() -> preview.getVisibility() == View.VISIBLE);
        click(importButton);
        // Waiting on peek leaves the started intent in the queue for the take below.
        TestSupport.waitFor(() -> shadowOf(importer).peekNextStartedActivity() != null);
        Intent back = shadowOf(importer).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Dusk", KitManager.getSelectedKit().getName());

        SoundPool starter = Singleton.getInstance().getSpUnico();
        // Hands the intent to the stopped pads controller and brings the screen back to the front,
        // as Android delivers an intent to an existing screen.
        padsScreen.newIntent(back).restart().resume();
        TestSupport.soundsDecoded(padsScreen.get(), "session-dusk", starter);
        MainActivity pads = padsScreen.get();
        TestSupport.waitFor(() -> "KIT Dusk".equals(String.valueOf(pads.getSupportActionBar().getTitle())));
    }

    @Test
    public void anUnknownKitIdSaysTheKitIsNotFoundAndAFetchFailingAfterLeavingIsDropped() throws Exception {
        // Opened straight with a kit id extra rather than a link; the server knows no kit "nokit".
        MainTabActivity tabs = start(MainTabActivity.class, new Intent().putExtra("userKitId", "nokit"));
        TestSupport.waitFor(() -> "Kit not found".equals(ShadowToast.getTextOfLatestToast()));
        // import pressed again while the server takes calls and never answers; the screen is left,
        // then the server goes and the fetch fails
        Fragment importer = tabs.getSupportFragmentManager().getFragments().get(0);
        // The first fragment is kept so the case can tell when it leaves its activity; stopping
        // the server frees its port for the socket below.
        server.stop();
        try {
            // The port is read from the cdn_url string the app's requests use; closing the socket
            // at the end of the block is what makes the pending fetch fail.
            try (ServerSocket mute = new ServerSocket(Uri.parse("http://" + tabs.getString(R.string.cdn_url)).getPort())) {
                click(tabs.findViewById(R.id.b_import__import_kit));
                click(tabs.findViewById(R.id.ib_back__import_kit));
                // A null activity means the back press detached the fragment before any answer
                // came.
                TestSupport.waitFor(() -> importer.getActivity() == null);
            }
            // Gives the failed fetch time to report before its callback runs on the main looper;
            // the case passes if that late callback does not throw.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restarted even on failure, so later cases and stopServer find a running server.
            server = TestSupport.startServer();
        }
    }

    /**
     * Another device's user kit (the starter kit's pads under its own folder), shared the way
     * KitSharer shares one: zipped, uploaded where the server says, registered.
     */
    private static KitResponse share(String name, String session) throws Exception {
        // Files are laid out in a fresh temp folder under the app's cache directory on each call,
        // so repeated sessions do not collide.
        Path device = RuntimeEnvironment.getApplication().getCacheDir().toPath();
        // The session folder is only a path here; the first copy creates it.
        Path folder = Files.createTempDirectory(device, "device").resolve(session);
        Path from = Paths.get("stubs/server-data/Sounds/Pop Hit");
        // Files.walk yields the starter folder itself first and each parent before its children,
        // so copying the root (relativized to an empty path) creates the session folder as an
        // empty directory and every later copy finds its parent in place.
        for (Path file : (Iterable<Path>) Files.walk(from)::iterator) {
            Files.copy(file, folder.resolve(from.relativize(file).toString()));
        }
        // The archive sits beside the session folder, not inside it, so zipping the folder does
        // not take the archive in.
        File archive = new File(folder.toFile().getParentFile(), session + ".zip");
        FileUtils.zip(folder.toFile(), archive);
        UserKitsEndpoint api = ApiClient.getInstance().service;
        // The server answers the credential request with the URL to upload to.
        String uploadUrl = api.getCredential(session).execute().body();
        api.upload(uploadUrl, RequestBody.create(MediaType.parse("application/zip"), archive)).execute();
        // Registering returns the server's record of the kit, whose shortId the links are built
        // from.
        return api.saveKit(name, session, "Late beats", "Ana", "247;56;115").execute().body();
    }

    /** The pads screen as the launcher starts it, once its starter kit is loaded. */
    private static ActivityController<MainActivity> padsScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Clears the shared SoundPool before the launch; soundsDecoded is then called with null as
        // the earlier pool.
        Singleton.getInstance().setSpUnico(null);
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        TestSupport.soundsDecoded(app, "Pop Hit", null);
        TestSupport.waitFor(() -> "Kit loaded".equals(ShadowToast.getTextOfLatestToast()));
        // Each call removes one started intent, so the loop empties the queue the launch filled
        // and leaves only later starts to be read.
        while (shadowOf(started.get()).getNextStartedActivity() != null) {
        }
        return started;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screen = controller;
        return controller.get();
    }

    /** A tap, then the main looper runs, as between a user's taps. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
