package com.syvevia.pads.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.syvevia.pads.TestSupport;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.model.Kit;

import contentserver.ContentServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The kit pipeline as the pads screen chains it: DownloadTask, then UnzipTask, each reporting to
 * the next through its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class KitPipelineTest implements LoadEventListener, UnzipListener {
    private static ContentServer server;
    private final List<String> heard = new ArrayList<>();
    private Application app;
    private Kit shown;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void firstRunDownloadsUnzipsAndStoresTheStarterKit() throws Exception {
        KitManager.getInstance().readInitialJSONFile();
        assertNull(KitManager.getSelectedKit());

        new DownloadTask(app, "/Sounds.zip", this).execute();
        TestSupport.waitFor(() -> shown != null);

        assertEquals("Pop Hit", shown.getKitName());
        assertFalse(new File(app.getFilesDir(), "Pop Hit.zip").exists());
        assertTrue(new File(app.getFilesDir(), "Pop Hit/info.txt").isFile());
        assertEquals(24, new File(app.getFilesDir(), "Pop Hit/Sounds").list().length);
        assertTrue(KitManager.getKitById(shown.getId()).isLocal());
    }

    @Test
    public void aDownloadTheServerRefusesIsANetworkError() throws Exception {
        KitManager.getInstance().readInitialJSONFile();
        new DownloadTask(app, "/Missing.zip", this).execute();
        TestSupport.waitFor(() -> !heard.isEmpty() && !heard.get(heard.size() - 1).equals("reset"));
        assertEquals("error Network", heard.get(heard.size() - 1));
    }

    @Override public void resetLoadAnimation() { heard.add("reset"); }
    @Override public void onLoadProgress(float progress) { }
    @Override public void onLoadError(LoadErrorType errorType) { heard.add("error " + errorType); }
    @Override public void onDownloadFailed() { heard.add("downloadFailed"); }
    @Override public void onKitLoadFailed() { heard.add("unzipFailed"); }

    @Override
    public void onKitDownloaded(Kit kit) {
        new UnzipTask(app, this).execute(kit);
    }

    @Override
    public void onKitSelected(Kit kit) {
        shown = kit;
    }
}
