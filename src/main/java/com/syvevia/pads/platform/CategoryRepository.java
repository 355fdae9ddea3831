package com.syvevia.pads.platform;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.syvevia.pads.api.ApiClient;
import com.syvevia.pads.api.feed.KitFeed;
import com.syvevia.pads.events.KitsChangedEvent;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.model.Category;
import com.syvevia.pads.model.Kit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The feed's categories and their kits, as the content server's GET api/fetch gives them. init()
 * asks for the feed until it has arrived; before that every list is empty. Its arrival is posted
 * as a KitsChangedEvent, so the lists that show it reload. The kits are the catalog's, from
 * KitManager: an id the catalog lacks is left out.
 */
public final class CategoryRepository {
    private static final String TAG = "CategoryRepository";

    private static KitFeed feed;
    private static boolean loading;

    private CategoryRepository() {
    }

    public static void init() {
        if (feed != null || loading) {
            return;
        }
        loading = true;
        ApiClient.instance.fetchFeed(new Callback<KitFeed>() {
            @Override
            public void onResponse(Call<KitFeed> call, Response<KitFeed> response) {
                loaded(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<KitFeed> call, Throwable t) {
                Log.w(TAG, "feed not loaded", t);
                loaded(null);
            }
        });
    }

    /**
     * On the main thread, where the lists read the feed.
     */
    private static void loaded(final KitFeed result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (result != null) {
                    feed = result;
                    EventBus.getDefault().post(new KitsChangedEvent());
                }
            }
        });
    }

    /**
     * The feed's rows, in order.
     */
    public static List<Category> getFeedItems() {
        return feed == null ? new ArrayList<Category>() : feed.categories;
    }

    public static List<Kit> getKitsForCategory(Category category) {
        List<Kit> kits = new ArrayList<>();
        for (Long id : listOf(feed == null ? null : feed.kits, category.getCategoryId())) {
            Kit kit = KitManager.getKitById(id);
            if (kit != null) {
                kits.add(kit);
            }
        }
        return kits;
    }

    /**
     * A type 3 row's subcategories, or a type 100 row's carousel cards.
     */
    public static List<Category> getSubCategories(Category category) {
        return listOf(feed == null ? null : feed.subCategories, category.getCategoryId());
    }

    /**
     * The row or subcategory with this id; carousel cards (101 to 103) only point at categories, so
     * they are not found. Null when none has it.
     */
    public static Category getCategoryById(String categoryId) {
        List<Category> all = new ArrayList<>(getFeedItems());
        if (feed != null) {
            for (List<Category> children : feed.subCategories.values()) {
                all.addAll(children);
            }
        }
        for (Category category : all) {
            if (category.getViewType() <= 100 && category.getCategoryId().equals(categoryId)) {
                return category;
            }
        }
        return null;
    }

    /**
     * The categories whose kits hold this kit, in the feed's order.
     */
    public static List<Category> getCategoriesWithKit(long kitId) {
        List<Category> categories = new ArrayList<>();
        if (feed != null) {
            for (Map.Entry<String, List<Long>> entry : feed.kits.entrySet()) {
                Category category = getCategoryById(entry.getKey());
                if (entry.getValue().contains(kitId) && category != null) {
                    categories.add(category);
                }
            }
        }
        return categories;
    }

    private static <T> List<T> listOf(Map<String, List<T>> map, String categoryId) {
        List<T> list = map == null ? null : map.get(categoryId);
        return list == null ? Collections.<T>emptyList() : list;
    }
}
