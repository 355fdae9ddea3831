package com.syvevia.pads.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The catalog merge builds kits with Kit(JsonObject); the kit lists colour them from the "R;G;B" text.
 */
@RunWith(RobolectricTestRunner.class)
public class KitTest {
    @Test
    public void catalogEntryGivesTheKitAndItsColours() {
        JsonObject entry = JsonParser.parseString("{\"id\": 7, \"kitName\": \"Trap\", \"authorName\": \"Ann\","
                + " \"musicName\": \"Song\", \"urlYoutube\": \"https://youtu.be/x\", \"urlBiliBili\": \"\","
                + " \"colorBackground\": \"10;20;30\", \"colorKit\": \"1;2;3\", \"colorKitName\": \"200; 100; 0\","
                + " \"shouldShowRealNames\": true, \"isDefault\": true}").getAsJsonObject();

        Kit kit = new Kit(entry);

        assertEquals(7L, kit.getId());
        assertEquals("Trap", kit.getName());
        assertEquals("Ann", kit.getAuthorName());
        assertEquals("https://youtu.be/x", kit.getYoutubeUrl());
        assertTrue(kit.isShouldShowRealNames());
        assertTrue(kit.isDefault());
        assertEquals(Color.rgb(10, 20, 30), kit.getBackgroundColor());
        assertEquals(Color.rgb(1, 2, 3), kit.kitLabelColor());
        assertEquals(Color.rgb(200, 100, 0), kit.getTitleColor());
        assertEquals(Color.argb(0x7D, 200, 100, 0), kit.shadowColor());
    }

    @Test
    public void missingKeysKeepTheDefaults() {
        Kit kit = new Kit(JsonParser.parseString("{\"id\": 3, \"kitName\": \"Pop\", \"urlYoutube\": null}").getAsJsonObject());

        assertEquals("Pop", kit.getKitName());
        assertNull(kit.getUrlYoutube());
        assertFalse(kit.isDefault());
        assertEquals(Color.rgb(248, 69, 62), kit.backgroundColor());
        assertEquals(Color.WHITE, kit.getLabelColor());
        assertEquals(Color.rgb(248, 69, 62), kit.textColor());
    }
}
