/*
 * Keeps the local Realm kit table in step with a catalog JSON that is downloaded from a CDN or
 * read from a bundled asset, and answers lookups on that table. Construction through init
 * registers with EventBus and starts a download at once; each later FetchKitsEvent starts another,
 * and a flag keeps two downloads from overlapping. Every catalog goes through createKitsFromJSON,
 * which upserts kits and then marks the "new" and "top" lists. Selection and default are flags on
 * stored kits, and each write clears the old holders before setting the new one. Results leave as
 * FetchKitsSuccess, FetchKitsErrorEvent, KitUpdatedEvent and KitsChangedEvent.
 */
package com.syvevia.pads.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.syvevia.pads.BuildConfig;
import com.syvevia.pads.R;
import com.syvevia.pads.events.FetchKitsErrorEvent;
import com.syvevia.pads.events.FetchKitsEvent;
import com.syvevia.pads.events.FetchKitsSuccess;
import com.syvevia.pads.events.KitUpdatedEvent;
import com.syvevia.pads.events.KitsChangedEvent;
import com.syvevia.pads.events.loadSound.LoadSoundsKitSuccessEvent;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.platform.CategoryRepository;
import com.syvevia.pads.ui.MainActivity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A lazily created manager that merges the kit catalog into Realm, both at construction and on
 * every FetchKitsEvent. Its static methods find, select and store kits; the kits they return are
 * detached copies, or null when none matches.
 */
public class KitManager
{
    private static final String TAG = "KitManager";
    public static KitManager instance;
    public Context context;
    /**
     * True from the start of a download until its callback finishes; while true, fetchKits does
     * nothing.
     */
    private boolean isGettingKits = false;

    /**
     * Registration comes before the first fetch, so FetchKitsEvent and LoadSoundsKitSuccessEvent
     * are received from the moment the manager exists.
     */
    private KitManager(final Context context)
    {
        this.context = context;
        EventBus.getDefault().register(this);
        fetchKits();
    }

    /**
     * Only the first call builds the manager, so it keeps the first Context it was given; later
     * calls are ignored.
     */
    public static void init(Context context)
    {
        if (instance == null)
        {
            instance = new KitManager(context);
        }
    }

    public static KitManager getInstance()
    {
        return instance;
    }

    /**
     * Reads the whole bundled asset "v3.json" into one buffer sized by available() and merges it
     * exactly like a downloaded catalog.
     */
    public void readInitialJSONFile()
    {
        String json = null;
        try
        {
            InputStream is = context.getAssets().open("v3.json");

            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex)
        {
            ex.printStackTrace();
        }

        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();

        if (jsonObject != null)
            createKitsFromJSON(jsonObject);
    }

    private void fetchKits()
    {
        if (!isGettingKits)
        {
            isGettingKits = true;
            String db_json = context.getString(R.string.db_json);
            String cdn_url = context.getString(R.string.cdn_url);
            // The "superpadtests" build flavor reads both the catalog file name and the CDN host
            // from the test resources instead.
            if (BuildConfig.FLAVOR.equals("superpadtests"))
            {
                db_json = context.getString(R.string.db_testes_json);
                cdn_url = context.getString(R.string.cdn_url_test);
            }
            long time = System.currentTimeMillis();
            // The URL is built as protocol, CDN host, a slash and the catalog file name, each
            // taken from string resources.
            String url = context.getString(R.string.request_protocol) + cdn_url + "/" + db_json;
            // The request skips any cache and gives up after 14 seconds; the callback receives
            // either an exception or the parsed response.
            Ion.with(context)
                    .load(url)
                    .noCache()
                    .setTimeout(14 * 1000)
                    .asJsonObject()
                    .withResponse()
                    .setCallback(new FutureCallback<Response<JsonObject>>()
                    {
                        @Override
                        public void onCompleted(Exception e, Response<JsonObject> jsonObjectResponse)
                        {
                            if (e != null)
                            {
                                Log.d("ION", "onCompleted: " + e);
                                Crashlytics.logException(e);
                                // The error event is posted on the main Looper, so subscribers
                                // using EventBus's default posting thread handle it on the main
                                // thread.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        EventBus.getDefault().post(new FetchKitsErrorEvent());
                                    }
                                });
                                // The flag is cleared in both branches, so the next FetchKitsEvent
                                // can start a new download whatever the outcome.
                                isGettingKits = false;
                            }
                            else
                            {
                                JsonObject result = jsonObjectResponse.getResult();
                                createKitsFromJSON(result);
                                isGettingKits = false;
                            }

                        }
                    });
        }
    }

    /**
     * Runs in one transaction. A kit that fails to build or store is logged and skipped, so the
     * other kits still merge. Stored kits are updated before the "new" and "top" lists are
     * applied, so those lists can mark kits added in the same pass.
     */
    private void createKitsFromJSON(JsonObject result)
    {
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        try
        {
            JsonArray jsonElements = result.getAsJsonArray("kits");
            for (int i = 0; i < jsonElements.size(); i++)
            {
                JsonObject jsonElement = (JsonObject) jsonElements.get(i);

                try
                {
                    Kit kit = new Kit(jsonElement);
                    Kit realmKit =  realm.where(Kit.class).equalTo("id", kit.getId()).findFirst();
                    if (realmKit == null)
                    {
                        // It's an unmanaged copy, so we tell Realm to create a managed copy (DB copy)
                        realm.copyToRealmOrUpdate(kit);
                    }
                    else
                    {
                        // Only these catalog fields are overwritten, so local state such as
                        // selection and download status survives a merge. Setting new and top to
                        // false means only ids listed in this catalog keep those marks.
                        realmKit.setKitName(kit.getKitName());
                        realmKit.setAuthorName(kit.getAuthorName());
                        realmKit.setShouldShowRealNames(kit.isShouldShowRealNames());
                        realmKit.setMusicName(kit.getMusicName());
                        realmKit.setUrlYoutube(kit.getUrlYoutube());
                        realmKit.setUrlBiliBili(kit.getUrlBiliBili());
                        realmKit.setNew(false);
                        realmKit.setTop(false);
                        realmKit.setColorBackground(kit.getColorBackground());
                        realmKit.setColorKit(kit.getColorKit());
                        realmKit.setColorKitName(kit.getColorKitName());
                    }

                } catch (Exception ex)
                {
                    Crashlytics.logException(ex);
                    ex.printStackTrace();
                }

            }
            {
                // The array position becomes the sort order. For example, "new": [12, 5] gives kit
                // 12 orderNew 0 and kit 5 orderNew 1, while an id with no stored kit is skipped.
                JsonArray newKitsArray = result.getAsJsonArray("new");
                for (int i = 0; i < newKitsArray.size(); i++)
                {
                    int idNewKit = newKitsArray.get(i).getAsInt();
                    Kit kit = realm.where(Kit.class).equalTo("id", idNewKit).findFirst();
                    if (kit != null)
                    {
                        kit.setNew(true);
                        kit.setOrderNew(i);
                    }
                }
            }

            {
                // Works the same way as the "new" list: position i becomes orderTop, and ids with
                // no stored kit are skipped.
                JsonArray topKitsArray = result.getAsJsonArray("top");
                for (int i = 0; i < topKitsArray.size(); i++)
                {
                    int idTopKit = topKitsArray.get(i).getAsInt();
                    Kit kit = realm.where(Kit.class).equalTo("id", idTopKit).findFirst();
                    if (kit != null)
                    {
                        kit.setTop(true);
                        kit.setOrderTop(i);
                    }
                }
            }

            // Posted inside the open transaction, before the commit below.
            EventBus.getDefault().post(new FetchKitsSuccess());
        } catch (Exception ex)
        {
            ex.printStackTrace();
            Crashlytics.logException(ex);
        }

        // The commit and close run after both the normal and the failed path, so the transaction
        // never stays open.
        realm.commitTransaction();
        realm.close();

    }

    @Subscribe
    public void onMessageEvent(LoadSoundsKitSuccessEvent event)
    {
        // A kit whose sounds finished loading becomes the selected kit.
        selectKit(event.kit);
    }

    /**
     * Makes the stored kit with this kit's id the only selected one.
     */
    public static void selectKit(final Kit selected)
    {
        // The check reads the flag on the passed object rather than the stored row, so a copy
        // already marked selected returns without opening Realm.
        if (!selected.isSelected())
        {
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction()
            {
                @Override
                public void execute(Realm realm)
                {
                    Kit kit = realm.where(Kit.class).equalTo("id", selected.getId()).findFirst();

                    if (kit != null)
                    {

                        // Every selected kit is cleared before the new one is set, which keeps at
                        // most one kit selected. A kit id with no stored row changes nothing and
                        // posts no event.
                        RealmResults<Kit> kitRealmResults = realm.where(Kit.class).equalTo("isSelected", true).findAll();
                        for (Kit item : kitRealmResults)
                        {
                            item.setSelected(false);
                        }
                        kit.setSelected(true);

                        // The event carries the managed kit and is posted before the transaction
                        // commits.
                        EventBus.getDefault().post(new KitUpdatedEvent(kit));
                    }

                }
            });
            realm.close();

        }

    }

    @Subscribe
    public void onMessageEvent(FetchKitsEvent event)
    {
        // Starts another download, which fetchKits ignores while one is still running.
        fetchKits();
    }

    /**
     * Returns the first kit flagged as selected; getCurrentKit simply delegates here.
     */
    public static Kit getSelectedKit()
    {
        Realm defaultInstance = Realm.getDefaultInstance();
        Kit kit = defaultInstance.where(Kit.class).equalTo("isSelected", true).findFirst();

        return kit == null ? null : defaultInstance.copyFromRealm(kit);
    }

    public static Kit getCurrentKit()
    {
        return getSelectedKit();
    }

    /**
     * getKit, findKit(long) and findKitById all delegate to this lookup by id.
     */
    public static Kit getKitById(long id)
    {
        Realm defaultInstance = Realm.getDefaultInstance();
        Kit kit = defaultInstance.where(Kit.class).equalTo("id",id).findFirst();
        return kit == null ? null : defaultInstance.copyFromRealm(kit);
    }

    public static Kit getKit(long id)
    {
        return getKitById(id);
    }

    public static Kit findKit(long id)
    {
        return getKitById(id);
    }

    /**
     * The user kit with this share code, as a detached copy, or null.
     */
    public static Kit findKit(String identifier)
    {
        return findBy("shortId", identifier);
    }

    public static Kit findKitById(long id)
    {
        return getKitById(id);
    }

    /**
     * The kit stored for a community kit.
     */
    public static Kit findKitByCommunityId(String communityId)
    {
        return findBy("communityId", communityId);
    }

    /**
     * The first stored kit whose field holds the value, as a detached copy, or null.
     */
    private static Kit findBy(String field, Object value)
    {
        Realm defaultInstance = Realm.getDefaultInstance();
        Kit kit = defaultInstance.where(Kit.class).equalTo(field, value).findFirst();
        return kit == null ? null : defaultInstance.copyFromRealm(kit);
    }

    /**
     * The kit that loads when no other can: the catalog's starter kit, or the last set by
     * setDefaultKit.
     */
    public Kit getDefaultKit()
    {
        return findBy("isDefault", true);
    }

    /**
     * Clears every default flag, then marks the passed object itself and upserts it. The stored
     * row with that id therefore takes all of its fields from the passed object, and the caller's
     * object is changed as well.
     */
    public static void setDefaultKit(final Kit kit)
    {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                for (Kit item : realm.where(Kit.class).equalTo("isDefault", true).findAll())
                {
                    item.setDefault(false);
                }
                kit.setDefault(true);
                realm.copyToRealmOrUpdate(kit);
            }
        });
    }

    /**
     * Stores a kit fetched from the server; a kit already stored keeps its local state.
     */
    public static void addKit(final Kit kit)
    {
        // The existence check goes through getKitById; when a kit with this id is already stored,
        // nothing is written.
        if (findKit(kit.getId()) == null)
        {
            Realm.getDefaultInstance().executeTransaction(new Realm.Transaction()
            {
                @Override
                public void execute(Realm realm)
                {
                    realm.copyToRealmOrUpdate(kit);
                }
            });
        }
    }

    /**
     * What the kit screens share: whether the search screen is open (the community page inside it
     * hides its own bar), and a reload of the feed when it has not arrived yet.
     */
    public static class KitManagerState
    {
        public static boolean isSearching;

        public static void reload()
        {
            // reload only delegates to CategoryRepository.init.
            CategoryRepository.init();
        }
    }

    /**
     * The database part of deleting a kit whose files are gone: it is no longer selected nor
     * downloaded; if it was the selected kit, the first local kit takes its place and the pads
     * screen reloads. A user kit leaves the database.
     */
    public static class DeleteKitTransaction implements Realm.Transaction
    {
        private final KitManager manager;
        private final Kit kit;
        /**
         * Queries run on this Realm, not on the one execute receives.
         */
        private final Realm realm;

        public DeleteKitTransaction(KitManager manager, Kit kit, Realm realm)
        {
            this.manager = manager;
            this.kit = kit;
            this.realm = realm;
        }

        @Override
        public void execute(Realm transactionRealm)
        {
            // A kit id with no stored row returns at once, without posting any event.
            Kit k = realm.where(Kit.class).equalTo("id", kit.getId()).findFirst();
            if (k == null)
            {
                return;
            }
            // Selection is read before it is cleared, since the cleared flag can no longer tell
            // whether a replacement is needed.
            boolean wasSelected = k.isSelected();
            k.setSelected(false);
            k.setDownloaded(false);
            if (wasSelected)
            {
                DebugLog.log(manager, "Deleting selected KIT");
                // The replacement is the first stored kit flagged isLocal; when there is none, no
                // kit stays selected, though the pads screen still reloads.
                Kit local = realm.where(Kit.class).equalTo("isLocal", true).findFirst();
                if (local != null)
                {
                    local.setSelected(true);
                }
                MainActivity.setShouldReload(true);
            }
            if (k.isUserKit())
            {
                k.removeFromDatabase();
            }
            // Posted only when a stored kit was found and changed.
            EventBus.getDefault().post(new KitsChangedEvent());
        }
    }
}
