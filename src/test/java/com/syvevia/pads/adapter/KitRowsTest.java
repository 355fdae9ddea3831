/*
 * Binds real adapters into laid-out RecyclerViews through Lists, then checks what each row shows
 * and what taps hand back. The test class is itself the community adapter's KitSelectionListener,
 * so bound positions and picked kits collect in its two lists, and the record adapter's listener
 * adds files to the same picked list. Kits are built from JSON in the shape kits.json would give,
 * or through CommunityKitFragment's pick. Files are created in the activity's files folder, where
 * the community rows look to decide whether a kit is downloaded.
 */
package com.syvevia.pads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvevia.pads.R;
import com.syvevia.pads.TestSupport;
import com.syvevia.pads.adapter.feedadapter.Type1Adapter;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.model.CommunityKit;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.ui.tabfragments.CommunityKitFragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Rows bound from their model objects: a kit card's name, colour and state, the community list's
 * paging and pick, and how a recording is picked in the list and when importing.
 */
@RunWith(RobolectricTestRunner.class)
public class KitRowsTest implements CommunityKitsAdapter.KitSelectionListener {
    /**
     * Positions passed to onItemBound, in the order the adapter binds its rows.
     */
    private final List<Integer> bound = new ArrayList<>();
    /**
     * Everything a listener hands back, in order: CommunityKit objects from onKitSelected and
     * record files from RecordListAdapter's listener.
     */
    private final List<Object> picked = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Override
    public void onItemBound(Integer position) {
        bound.add(position);
    }

    @Override
    public void onKitSelected(CommunityKit kit) {
        picked.add(kit);
    }

    @Test
    public void aKitCardShowsTheKitsNameColourAndState() {
        // kit() stores "229;57;53" as colorBackground, which the card should show as
        // Color.rgb(229, 57, 53).
        Kit mine = kit(1, "Pop Hit", "229;57;53");
        // Only the first kit is selected, favourite and local, so each assertion below compares a
        // row with the flag set against a row without it.
        mine.setSelected(true);
        mine.setFavorite(true);
        mine.setLocal(true);
        RecyclerView list = Lists.layOut(activity, new Type1Adapter(Arrays.asList(mine, kit(2, "Trap Beat", "30;136;229")), "Popular"));
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);

        // Names are shown upper-cased.
        assertEquals(Arrays.asList("POP HIT", "TRAP BEAT"), Lists.texts(list, R.id.t_kitName));
        assertEquals(Color.rgb(229, 57, 53), cardColour(first));
        assertEquals(Color.rgb(30, 136, 229), cardColour(second));
        // The selection bar takes the selected_kit colour when the kit is selected and is
        // transparent otherwise; the favourite icon follows the favourite flag; the download badge
        // is hidden for the local kit and shown for the other.
        assertEquals(activity.getResources().getColor(R.color.selected_kit), barColour(first));
        assertEquals(Color.TRANSPARENT, barColour(second));
        assertEquals(View.VISIBLE, first.findViewById(R.id.i_fav).getVisibility());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.i_fav).getVisibility());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.rl_download_kit).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.rl_download_kit).getVisibility());
    }

    @Test
    public void aUserKitsAndAPickedCommunityKitsRowsShowTheirColoursCreditAndDownloads() {
        // as the kit maker's save and the community page's pick store them
        Kit mine = new Kit();
        mine.setName("My Pink");
        mine.setCreatorName("Me");
        mine.setColor("247;56;115");
        mine.setSecondaryColor("247;56;115");
        mine.setCustom(true);
        CommunityKit street = community(3002, "Street Drums", "Street Drums");
        street.communityId = "c2";
        street.color = "30;136;229";
        street.downloads = 37;
        // Goes through the fragment's own pick, so a Kit is stored that KitManager can then find
        // by the communityId "c2".
        new CommunityKitFragment().onKitSelected(street);
        Kit picked = KitManager.findKitByCommunityId("c2");
        RecyclerView list = Lists.layOut(activity, new KitRecyclerViewAdapter(new ArrayList<>(Arrays.asList(mine, picked)), null, null, "Downloaded"));

        assertEquals(Color.rgb(247, 56, 115), cardColour(list.getChildAt(0)));
        assertEquals(Color.rgb(30, 136, 229), cardColour(list.getChildAt(1)));
        for (int i = 0; i < 2; i++) {
            assertEquals(Color.WHITE, ((TextView) list.getChildAt(i).findViewById(R.id.t_kitName)).getCurrentTextColor());
        }
        // The name's shadow is the secondary colour at alpha 0x7D, which is 125 of 255.
        assertEquals(Color.argb(0x7D, 247, 56, 115), ((TextView) list.getChildAt(0).findViewById(R.id.t_kitName)).getShadowColor());
        assertEquals(Arrays.asList("BY", "BY"), Lists.texts(list, R.id.t_inspired_by__item_kit));
        // The user kit credits its creatorName; the picked community kit credits the community
        // kit's creator.
        assertEquals(Arrays.asList("Me", "someone"), Lists.texts(list, R.id.t_author_ame));
        // Only the picked community kit was given a download count, so only row 1 is read.
        assertEquals("37", Lists.texts(list, R.id.tv_download_count).get(1));
    }

    @Test
    public void communityRowsReportEachBoundPositionAndTheTappedKit() throws Exception {
        List<CommunityKit> kits = Arrays.asList(community(10, "Lo-Fi", "lofi"), community(11, "Dubstep", "dubstep"));
        // A folder named after the kit's fileName counts as downloaded: Dubstep's badge is
        // expected hidden below, while Lo-Fi, with no folder, keeps its badge.
        assertTrue(new File(activity.getFilesDir(), "dubstep").mkdir());
        CommunityKitsAdapter adapter = new CommunityKitsAdapter(kits);
        // The adapter holds the listener only weakly; the test instance stays reachable for as
        // long as the test runs.
        adapter.listener = new WeakReference<CommunityKitsAdapter.KitSelectionListener>(this);
        RecyclerView list = Lists.layOut(activity, adapter);

        // onItemBound is called once for each bound row, with that row's position.
        assertEquals(Arrays.asList(0, 1), bound);
        assertEquals(Arrays.asList("LO-FI", "DUBSTEP"), Lists.texts(list, R.id.t_kitName));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.rl_download_kit).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.rl_download_kit).getVisibility());
        // A row tap hands back the very CommunityKit object from the list, not a copy.
        list.getChildAt(1).performClick();
        assertSame(kits.get(1), picked.get(0));
    }

    @Test
    public void aRecordIsPickedByItsMenuInTheListAndByItsRowWhenImporting() throws Exception {
        File take = new File(activity.getFilesDir(), "take1.wav");
        assertTrue(take.createNewFile());
        ArrayList<File> records = new ArrayList<>(Arrays.asList(take));

        // With importing false, a tap on the row picks nothing; only the row's menu button picks
        // the file.
        RecordListAdapter list = new RecordListAdapter(activity, records, false);
        list.listener = picked::add;
        View row = Lists.layOut(activity, list).getChildAt(0);
        // The row shows the file name without its .wav extension.
        assertEquals(Arrays.asList("take1"), Lists.texts((RecyclerView) row.getParent(), R.id.tv_recordname));
        row.performClick();
        assertTrue(picked.isEmpty());
        row.findViewById(R.id.ib_record_menu).performClick();
        assertEquals(Arrays.asList(take), picked);

        // With importing true, the menu button is GONE and the row itself picks the file, so
        // picked ends up holding take twice.
        RecordListAdapter importing = new RecordListAdapter(activity, records, true);
        importing.listener = picked::add;
        row = Lists.layOut(activity, importing).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.ib_record_menu).getVisibility());
        row.performClick();
        assertEquals(Arrays.asList(take, take), picked);
    }

    private static int cardColour(View row) {
        // The card colour is the default colour of the GradientDrawable behind background_kit.
        return ((GradientDrawable) row.findViewById(R.id.background_kit).getBackground()).getColor().getDefaultColor();
    }

    private static int barColour(View row) {
        // The selection bar is the ColorDrawable set on iv_selected.
        return ((ColorDrawable) ((ImageView) row.findViewById(R.id.iv_selected)).getDrawable()).getColor();
    }

    /**
     * Builds a kit through Kit(JsonObject) from the fields a kits.json entry carries; the colour
     * is an "r;g;b" string.
     */
    private static Kit kit(long id, String name, String colour) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("kitName", name);
        json.addProperty("musicName", name);
        json.addProperty("authorName", "Pads Team");
        json.addProperty("colorBackground", colour);
        return new Kit(json);
    }

    /**
     * Sets only the fields the rows read; the creator "someone" is the credit checked above.
     */
    private static CommunityKit community(long id, String title, String fileName) {
        CommunityKit kit = new CommunityKit();
        kit.id = id;
        kit.title = title;
        kit.fileName = fileName;
        kit.creator = "someone";
        kit.description = "a kit";
        return kit;
    }
}
