/*
 * Loads the catalog and feed from a stub server before each test, then lays out FeedAdapter,
 * Type100Adapter and KitPreviewFeedAdapter and taps their rows. The test registers itself on the
 * default EventBus, so GroupClickEvent and KitSelectedEvent posts collect in posted in tap order,
 * and the assertions read them by index. A link card's tap shows up instead as an activity started
 * on the shadow activity. Holders are fetched by adapter position, which ties each test to the
 * feed's order: featured carousel, Popular, New Kits, then genres.
 */
package com.syvevia.pads.adapter.feedadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.syvevia.pads.R;
import com.syvevia.pads.TestSupport;
import com.syvevia.pads.adapter.Lists;
import com.syvevia.pads.events.navigation.GroupClickEvent;
import com.syvevia.pads.events.selection.KitSelectedEvent;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.model.Category;
import com.syvevia.pads.model.KitOrigin;
import com.syvevia.pads.platform.CategoryRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home feed from the content server's feed.json and kits.json: each row in the layout of its
 * view type, and what each tap posts.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedAdapterTest {
    /**
     * One stub server, started once for the whole class.
     */
    @ClassRule
    public static final ExternalResource server = TestSupport.serverRule();
    /**
     * Events this instance received from the default EventBus, in posting order.
     */
    private final List<Object> posted = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the catalog is fetched at the app's start, the feed when first asked for
        CategoryRepository.init();
        // Blocks until kit 3 is known and the feed is non-empty, so every adapter below binds
        // loaded data.
        TestSupport.waitFor(() -> KitManager.getKitById(3) != null && !CategoryRepository.getFeedItems().isEmpty());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistered so the default bus keeps no reference to a finished test instance.
        EventBus.getDefault().unregister(this);
        TestSupport.reset();
    }

    @Subscribe
    public void onGroup(GroupClickEvent event) {
        posted.add(event);
    }

    @Subscribe
    public void onKit(KitSelectedEvent event) {
        posted.add(event);
    }

    @Test
    public void eachRowShowsItsCategoryInTheLayoutOfItsViewType() {
        RecyclerView feed = Lists.layOut(activity, new FeedAdapter());

        // Adapter position 0 is the featured carousel, view type 100: three indicator dots, with
        // the first one lit.
        FeedAdapter.ViewHolderType100 featured = (FeedAdapter.ViewHolderType100) feed.findViewHolderForAdapterPosition(0);
        assertEquals(3, featured.scrollViewIndicator.getChildCount());
        // Drawables loaded from the same resource share one ConstantState, so assertSame shows
        // which resource each dot uses.
        assertSame(drawable(R.drawable.bg_item_indicator_on), featured.indicators.get(0).getBackground().getConstantState());
        assertSame(drawable(R.drawable.bg_item_indicator_off), featured.indicators.get(1).getBackground().getConstantState());

        FeedAdapter.ViewHolderType1 popular = (FeedAdapter.ViewHolderType1) feed.findViewHolderForAdapterPosition(1);
        assertEquals("Popular", popular.title.getText().toString());
        // Kits are listed in the feed's order for that category, with upper-cased names.
        assertEquals(Arrays.asList("ROCK DRUMS", "POP HIT", "TRAP BEAT"), Lists.texts(popular.recyclerView, R.id.t_kitName));

        FeedAdapter.ViewHolderType2 fresh = (FeedAdapter.ViewHolderType2) feed.findViewHolderForAdapterPosition(2);
        assertEquals("New Kits", fresh.title.getText().toString());
        assertEquals(Arrays.asList("TRAP BEAT", "ROCK DRUMS"), Lists.texts(fresh.recyclerView, R.id.t_kitName));

        FeedAdapter.ViewHolderType3 genres = (FeedAdapter.ViewHolderType3) feed.findViewHolderForAdapterPosition(3);
        assertEquals(Arrays.asList("Hip Hop", "Rock"), Lists.texts(genres.recyclerView, R.id.tv_category));

        // a carousel row of a card's type (101 to 103) shows its cards all the same
        FeedAdapter cards = new FeedAdapter();
        // A single hand-made item replaces the fetched feed; Gson fills only categoryId and
        // viewType.
        cards.items = Arrays.asList(new Gson().fromJson("{\"categoryId\": \"featured\", \"viewType\": 102}", Category.class));
        FeedAdapter.ViewHolderType100 carousel = (FeedAdapter.ViewHolderType100) Lists.layOut(activity, cards).findViewHolderForAdapterPosition(0);
        // Three cards and three dots, the same counts as the featured row at position 0.
        assertEquals(3, carousel.discreteScrollView.getAdapter().getItemCount());
        assertEquals(3, carousel.scrollViewIndicator.getChildCount());
    }

    @Test
    public void rowTapsPostTheirCategoryOrKit() {
        RecyclerView feed = Lists.layOut(activity, new FeedAdapter());
        FeedAdapter.ViewHolderType1 popular = (FeedAdapter.ViewHolderType1) feed.findViewHolderForAdapterPosition(1);
        // Four taps, one on each kind of row; their events land in posted as indices 0 to 3, in
        // this order.
        popular.btnSeeAll.performClick();
        popular.recyclerView.getChildAt(0).performClick();
        ((FeedAdapter.ViewHolderType2) feed.findViewHolderForAdapterPosition(2)).recyclerView.getChildAt(0).performClick();
        ((FeedAdapter.ViewHolderType3) feed.findViewHolderForAdapterPosition(3)).recyclerView.getChildAt(1).performClick();

        assertEquals("popular", ((GroupClickEvent) posted.get(0)).category.getCategoryId());
        // Popular's first row is kit 3, ROCK DRUMS, reported as coming from a vertical list under
        // the category's name.
        assertKit(posted.get(1), 3, KitOrigin.CATEGORY_VERTICAL_LIST, "Popular");
        assertKit(posted.get(2), 2, KitOrigin.CATEGORY_HORIZONTAL_LIST, "New Kits");
        // A genre tap posts a group event for that genre, not a kit event.
        assertEquals("rock", ((GroupClickEvent) posted.get(3)).category.getCategoryId());
    }

    @Test
    public void carouselCardsSelectAKitOpenACategoryOrFollowALink() {
        // The featured item's sub-categories are the carousel's cards; the taps below expect a kit
        // card, then a genre card, then a link card.
        List<Category> cards = CategoryRepository.getSubCategories(CategoryRepository.getFeedItems().get(0));
        Type100Adapter adapter = new Type100Adapter(cards);
        for (int i = 0; i < cards.size(); i++) {
            // Each card is created and bound on its own, outside any list, and tapped in turn.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(holder, i);
            holder.itemView.performClick();
        }

        assertKit(posted.get(0), 2, KitOrigin.FEATURED_KIT, "Trap Beat");
        // the card opens the genre it points at, not itself
        Category opened = ((GroupClickEvent) posted.get(1)).category;
        assertEquals("hiphop", opened.getCategoryId());
        assertEquals(1, opened.getViewType());
        // The link card posts no event; its tap starts an ACTION_VIEW intent, read back from the
        // shadow activity.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://video.example/tutorials", link.getDataString());
    }

    @Test
    public void aKitPreviewListsTheCategoriesHoldingTheKit() {
        RecyclerView related = Lists.layOut(activity, new KitPreviewFeedAdapter(KitManager.getKitById(2)));
        // Kit 2 belongs to these three categories, listed in this order.
        assertEquals(Arrays.asList("Popular", "New Kits", "Hip Hop"), Lists.texts(related, R.id.tv_type2));

        KitPreviewFeedAdapter.ViewHolderType2 hipHop = (KitPreviewFeedAdapter.ViewHolderType2) related.findViewHolderForAdapterPosition(2);
        // Row 1 of Hip Hop is kit 2 itself, reported with the related-category origin.
        hipHop.recyclerView.getChildAt(1).performClick();
        hipHop.btnSeeAll.performClick();
        assertKit(posted.get(0), 2, KitOrigin.RELATED_CATEGORY_HORIZONTAL_LIST, "Hip Hop");
        assertEquals("hiphop", ((GroupClickEvent) posted.get(1)).category.getCategoryId());
    }

    private Object drawable(int id) {
        // The ConstantState of the resource, used for the identity checks above.
        return activity.getResources().getDrawable(id).getConstantState();
    }

    private static void assertKit(Object event, long kitId, KitOrigin from, String categoryName) {
        // A kit tap fills three fields: id, origin and category name.
        KitSelectedEvent selected = (KitSelectedEvent) event;
        assertEquals(kitId, selected.kitId);
        assertEquals(from, selected.from);
        assertEquals(categoryName, selected.categoryName);
    }
}
