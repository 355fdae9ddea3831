/*
 * Runs DownloadTask and ReadKitTask against the stub server and the app's files directory, with
 * the test itself as both listeners. Each callback appends a short word to heard, so a test waits
 * until heard holds the event it expects and then compares the last entry or the whole list;
 * tearDown resets shared state through TestSupport.reset.
 */
package com.syvevia.pads.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.syvevia.pads.TestSupport;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.model.Kit;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The kit pipeline's failures: a download the server refuses, a kit whose info.txt lacks a section
 * (the first run that works end to end is PadsScreenTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class KitPipelineTest implements LoadEventListener, KitLoadListener {
    @ClassRule
    public static final ExternalResource server = TestSupport.serverRule();
    /**
     * Filled by the tasks' callbacks and polled by the test through waitFor.
     */
    private final List<String> heard = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void aDownloadTheServerRefusesIsANetworkError() throws Exception {
        KitManager.getInstance().readInitialJSONFile();
        new DownloadTask(app, "/Missing.zip", this).execute();
        // The task can report reset before its error, so the wait ends only on a last entry other
        // than reset.
        TestSupport.waitFor(() -> !heard.isEmpty() && !heard.get(heard.size() - 1).equals("reset"));
        // A refused download reaches onLoadError with LoadErrorType Network.
        assertEquals("error Network", heard.get(heard.size() - 1));
    }

    @Test
    public void anInfoFileMissingItsSectionsFailsTheKit() throws Exception {
        Kit kit = new Kit();
        kit.setId(9);
        kit.setKitName("Broken");
        File folder = new File(app.getFilesDir(), "Broken");
        folder.mkdirs();
        try (FileWriter info = new FileWriter(new File(folder, "info.txt"))) {
            // info.txt with only behaviour and colors sections, enough to be valid JSON while
            // lacking what the reader needs.
            info.write("{\"behaviour\": {\"pad1\": 0}, \"colors\": {\"pad1\": \"1;2;3\"}}");
        }
        new ReadKitTask(app, this).execute(kit);
        TestSupport.waitFor(() -> !heard.isEmpty());
        // readFailed is the one and only callback: no loadSounds or default kit fallback was
        // heard.
        assertEquals("[readFailed]", heard.toString());
        // A kit whose read fails is not left marked as local.
        assertFalse(KitManager.getKitById(9).isLocal());
    }

    /**
     * Every callback records its name; onLoadProgress records nothing so progress steps never fill
     * heard.
     */
    @Override public void resetLoadAnimation() { heard.add("reset"); }
    @Override public void onLoadProgress(float progress) { }
    @Override public void onLoadError(LoadErrorType errorType) { heard.add("error " + errorType); }
    @Override public void onDownloadFailed() { heard.add("downloadFailed"); }
    @Override public void setButtonVisible(boolean visible) { heard.add("button " + visible); }
    @Override public void loadSounds(Kit kit) { heard.add("loadSounds"); }
    @Override public void onReadFileFailed() { heard.add("readFailed"); }
    @Override public void loadDefaultKit() { heard.add("loadDefault"); }

    @Override public void onKitDownloaded(Kit kit) { heard.add("downloaded"); }
}
