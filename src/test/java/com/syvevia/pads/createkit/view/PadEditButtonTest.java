/*
 * Drives a PadEditButton through null and coloured PadEditInfo and both selection states. It reads
 * back, through Robolectric shadows, the resource id each drawable was created from.
 */
package com.syvevia.pads.createkit.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.syvevia.pads.R;
import com.syvevia.pads.createkit.pad.PadEditInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A kit maker pad shows whether it is empty or has audio, selected or not, and its colour. */
@RunWith(RobolectricTestRunner.class)
public class PadEditButtonTest {

    private static int background(PadEditButton pad) {
        // The shadow records the drawable resource the background was created from, so the
        // assertions compare resource ids rather than pixels.
        return shadowOf(pad.getBackground()).getCreatedFromResId();
    }

    @Test
    public void backgroundAndImageFollowTheAudioAndTheSelection() {
        PadEditButton pad = new PadEditButton(RuntimeEnvironment.getApplication());
        pad.setPadEditInfo(null);
        assertEquals(R.drawable.bg_pad_empty, background(pad));
        // Selection changes the background even when the pad has no audio.
        pad.setSelected(true);
        assertEquals(R.drawable.bg_pad_selected_empty, background(pad));

        PadEditInfo info = new PadEditInfo();
        info.color = PadEditInfo.PadColor.GREEN;
        // Setting info while the pad is selected keeps the selection: the background becomes the
        // selected filled one, and the image takes the colour's drawable.
        pad.setPadEditInfo(info);
        assertEquals(R.drawable.bg_pad_selected, background(pad));
        assertEquals(R.drawable.pad_green, shadowOf(pad.getDrawable()).getCreatedFromResId());
        pad.setSelected(false);
        assertEquals(R.drawable.bg_pad, background(pad));
    }
}
