package com.syvevia.pads.manager;

import static org.junit.Assert.assertEquals;

import com.syvevia.pads.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkinManagerTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void theChosenSkinOutlivesARestart() {
        SkinManager skins = SkinManager.instance;
        assertEquals("NORMAL", skins.selectedSkin.name);
        skins.selectedSkin = skins.skins.get(1);
        skins.persistSelection();

        SkinManager.init(RuntimeEnvironment.getApplication());

        assertEquals("NUMBER", SkinManager.instance.selectedSkin.name);
    }
}
