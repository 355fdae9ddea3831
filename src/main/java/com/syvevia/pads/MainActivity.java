/*
 * Runs the pad screen. On creation it places a PadsFragment, locks the window to immersive
 * full-screen portrait, and wires a navigation drawer whose kits panel lists the Pack entries held
 * by the Singleton. Choosing a kit logs an analytics event. A local pack is then made the selected
 * pack: its info.txt configures every pad, and a LoadSoundsTask starts behind the Lottie wait
 * overlay. A remote pack is handed to a DownloadTask instead. getKits fetches the kit catalogue
 * with Volley and merges it into the Singleton's pack list, with isGettingKits keeping a second
 * request from being queued while one is pending. The static instance, drawer and toggle fields
 * expose this activity to other classes.
 */
package com.syvevia.pads;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RawRes;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.syvevia.pads.model.PadOrder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned in onCreate and used as the Context for the error toast in getKits, so it holds the
     * most recently created activity.
     */
    public static MainActivity instance;
    /**
     * Both static fields are assigned in onCreate; the drawer is closed from many click handlers
     * here.
     */
    public static ActionBarDrawerToggle toggle;
    public static DrawerLayout drawer;
    public FirebaseAnalytics mFirebaseAnalytics;
    public SoundPool spUnico;
    int isInsertFrament2;
    ListView listViewKits;
    Handler handler;
    ViewGroup lottieAnimationViewGroup;
    LottieAnimationView loadingKitAnimation;
    LottieAnimationView downloadingAnimation;
    RelativeLayout layoutKits, layoutPreload;
    ImageView btnNavFragment;
    Button buttonChangePads;
    /**
     * True from the moment getKits queues a request until its success or error callback runs, so
     * calls from onStart and the kits menu do not queue duplicate requests.
     */
    public boolean isGettingKits = false;
    /**
     * Which page of pads is showing; the page button toggles it and initSongWithInfo resets it to
     * A for each loaded kit.
     */
    PadOrder padOrder = PadOrder.A;

    /**
     * Created in configListKitsAdapter and refilled by updateListKits; it is null until the
     * adapter is configured.
     */
    private CustomListAdapter customListAdapterKits;

    private RequestQueue mRequestQueue;

    private GoogleApiClient client;


    /**
     * Closes the drawer and then branches on isLocal. The two analytics prefixes,
     * "select_downloaded_" and "select_download_", tell the local path apart from the download
     * path.
     */
    private void didSelectPackOnListView(Pack packSelected) {
        drawer.closeDrawer(Gravity.START);
        if (packSelected.isLocal) {
            // This must be set before the reload, because readTxtInfoFile builds the info.txt path
            // from packSelected.namePack.
            Singleton.getInstance().packSelected = packSelected;

            //  Enviando dados.
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "select_downloaded_" + packSelected.namePack);
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "select_kit");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

            unloadOldPadsAndLoackSelectedPack();
        } else {
            //  Enviando dados.
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "select_download_" + packSelected.namePack);
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "select_kit");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

            // On this path packSelected is left unchanged, and the pack object is passed to
            // DownloadTask.
            new DownloadTask(this).execute(packSelected);


        }
    }

    public static DrawerLayout getDrawer() {
        return drawer;
    }

    /**
     * Sets the no-limits and fullscreen window flags plus the immersive-sticky UI flags that hide
     * the status and navigation bars. It returns the decor view so the caller can attach a
     * listener to it.
     */
    private View setSystemUiVisilityMode() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        return decorView;
    }

    private void setupMainWindowDisplayMode() {

        View decorView = setSystemUiVisilityMode();

        // The system can reveal the bars, for example when the user swipes them in, so every
        // visibility change applies the flags again to return to immersive mode.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                setSystemUiVisilityMode();
            }
        });
    }


    /**
     * The adapter is built over a new ArrayList copied from the Singleton's list, so later changes
     * to that list appear only after updateListKits refills it.
     */
    public void configListKitsAdapter() {

        customListAdapterKits = new CustomListAdapter(this, new ArrayList<Pack>(Singleton.getInstance().getArrayPacks()));
        listViewKits.setAdapter(customListAdapterKits);

        listViewKits.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final Pack selectedKit = customListAdapterKits.getItem(position);

                if (selectedKit != null) {

                    // Kits are compared by name, the same test Pack.equals uses, and packSelected
                    // must be non-null here. Tapping the current kit only logs the tap and closes
                    // the drawer.
                    if (Singleton.getInstance().packSelected.namePack.equals(selectedKit.namePack)) {

                        //  Enviando dados.
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_ID, "select_selected_" + selectedKit.namePack);
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "select_kit");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);


                        drawer.closeDrawer(Gravity.START);
                    } else {

                        // When the ad manager reports that it showed an interstitial, the
                        // selection runs 2000 ms later; otherwise it runs at once.
                        boolean showIntersticial = Singleton.getInstance().adManager.showInterstitial();

                        if (showIntersticial) {
                            // A Handler created in a click callback is bound to the UI thread's
                            // looper, so the delayed selection runs on the UI thread.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    didSelectPackOnListView(selectedKit);

                                }
                            }, 2000);
                        } else {
                            didSelectPackOnListView(selectedKit);
                        }
                    }
                }
            }
        });

    }

    /**
     * Hands the raw resource and pack name to CopyResourceTask and returns at once; the copy and
     * unzip happen in that task.
     */
    public void copyRawPackAndUnzipToPath(@RawRes int pack, String packName) {

        new CopyResourceTask(this, pack, packName).execute();


    }

    /**
     * The method is synchronized and checks the flag, so a call made while a request is pending
     * does nothing. The URL is request_protocol + cdn_url + "/" + the database file name, and the
     * "superpadtests" flavor swaps in the test file.
     */
    public synchronized void getKits() {

        if (!isGettingKits) {

            isGettingKits = true;
            String db_json = getString(R.string.db_json);

            //Se for o build de testes, setar o URL de testes.
            if (BuildConfig.FLAVOR.equals("superpadtests")) {
                db_json = getString(R.string.db_testes_json);
            }

            final long startMillis = System.currentTimeMillis();
            String url = getString(R.string.request_protocol) + getString(R.string.cdn_url) + "/" + db_json;
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            // The flag is cleared in both the success and error callbacks, so the
                            // next onStart or kits tap can request again.
                            isGettingKits = false;

                            // Logs how many milliseconds passed since the request was built.
                            Log.d("Download", "Download Finalizado em " + (System.currentTimeMillis() - startMillis));

                            try {

                                // The catalogue is read only from the "v2" array; a missing array
                                // goes to the outer catch, and then the list is not refreshed.
                                JSONArray arraydbs = response.getJSONArray("v2");

                                for (int i = 0; i < arraydbs.length(); i++) {
                                    JSONObject dblocal = ((JSONObject) arraydbs.get(i));

                                    // Each entry has its own try, so a malformed entry is skipped
                                    // and the others still load.
                                    try {

                                        Pack packLocated = new Pack(dblocal);

                                        // A pack whose name the Singleton already holds, and which
                                        // passes isValid, replaces the held one; every other entry
                                        // is appended.
                                        if (packLocated.isValid() && Singleton.getInstance().isPackOnSingleton(packLocated.namePack)) {
                                            Singleton.getInstance().replacePack(packLocated);
                                        } else {
                                            Singleton.getInstance().getArrayPacks().add(packLocated);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                }

                                updateListKits();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            isGettingKits = false;

                            // Logs the message, reports the cause to crash reporting, and shows
                            // the internet error toast, posted to the main looper.
                            VolleyLog.e("Error: ", error.getMessage());
                            FirebaseCrash.report(error.getCause());

                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MainActivity.instance, R.string.internet_error, Toast.LENGTH_LONG).show();
                                }
                            });

                        }
                    });

            // Adicionar a requisicao a fila
            mRequestQueue.add(jsonObjectRequest);

        }
    }


    /**
     * Expects three JSON objects, "behaviour", "colors" and "groups", keyed "pad1", "pad2" and so
     * on. Loop index i reads key "pad"+(i+1): for i=0, "pad1" from each object sets up
     * arrayPads.get(0). The pad count comes from behaviour.length(). If any pad fails, the method
     * returns before anything is saved, so the pack is not recorded as selected or downloaded.
     */
    public void initSongWithInfo(JSONObject info) {

        // Every newly loaded kit starts on page A: the label, the scroll position and padOrder.
        padOrder = PadOrder.A;
        buttonChangePads.setText(R.string.a);
        PadsFragment.instance.changeScrollPadsToOrder(PadOrder.A);


        // isNull is true for a missing key or a JSON null; if any of the three is missing, only a
        // log line is written.
        if (!info.isNull("behaviour") && !info.isNull("colors") && !info.isNull("groups")) {

            JSONObject behaviour, colors, groups;

            try {

                behaviour = info.getJSONObject("behaviour");
                colors = info.getJSONObject("colors");
                groups = info.getJSONObject("groups");

            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("TXT", "ALGO ERRADO COMO JSON 1");
                return;
            }

            // The expected sound count is published before the pads are configured, using the same
            // count the loop uses.
            LoadSoundsTask.SoundsToLoad = behaviour.length();

            // The page button appears only when all three objects have 13 or more entries; with
            // exactly 12 pads it stays invisible.
            if (colors.length() > 12 && behaviour.length() > 12 && groups.length() > 12) {
                buttonChangePads.setVisibility(View.VISIBLE);
            } else buttonChangePads.setVisibility(View.INVISIBLE);

            for (int i = 0; i < behaviour.length(); i++) {

                // These defaults matter only for the log line in the catch, which prints cor_unico
                // as it stood when the failure happened.
                String cor_unico = "";
                int loop_unico = 1;
                int group_unico = 0;

                try {
                    loop_unico = behaviour.getInt("pad" + (i + 1));
                    cor_unico = colors.getString("pad" + (i + 1));
                    group_unico = groups.getInt("pad" + (i + 1));

                    // arrayPads needs at least behaviour.length() entries; an index past its end
                    // throws, and the catch turns that into an early return.
                    Singleton.getInstance().arrayPads.get(i).configPadInfo(loop_unico, group_unico, cor_unico);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                    Log.d("PADS", "PAU - Cor do pad (" + (i + 1) + ") é: " + cor_unico);
                    return;
                }
            }

            // Reached only after every pad is configured. It sets the title, saves the selection,
            // marks the pack downloaded and saves the downloaded list, in that order.
            setTitle(" KIT - " + Singleton.getInstance().packSelected.namePack);
            Singleton.getInstance().savePackFromSingletonAsSelected();
            //Salva a variavel de Pack Selecionado, bool que indica se foi baixado
            Singleton.getInstance().setPackDownloadedByName(Singleton.getInstance().packSelected.namePack);
            Singleton.getInstance().saveDownloadedPacks();

        } else {
            Log.d("TXT", "ALGO ERRADO COMO JSON 2");
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the activity when the drawer is already
        // closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. instance and the Singleton's context are set before anything else.
        // The fragment commit makes PadsFragment.instance available to later calls. listViewKits
        // must be found before configListKitsAdapter runs. The loading overlay is shown last and
        // stays up until viewWaitInvisible is called.
        super.onCreate(savedInstanceState);

        instance = this;
        Singleton.getInstance().setMainContext(getApplicationContext(), this);

        setContentView(R.layout.activity_main);

        // Inicialize the Volley Variable
        mRequestQueue = Volley.newRequestQueue(this);

        // Obtenha a instancia do Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        AppLovinSdk.initializeSdk(this);

        //Iniciar PadsFragment Aqui (PadsFragment.instance é usado)
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        PadsFragment padsFragment = new PadsFragment();
        transaction.replace(R.id.your_placeholder, padsFragment);

        transaction.commit();

        // Trancar orientacao Retrato
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        setupMainWindowDisplayMode();


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();

        if (ab != null) {

            ab.setDisplayShowHomeEnabled(true);
        }

        buttonChangePads = (Button) findViewById(R.id.bt_change_pads);
        layoutPreload = (RelativeLayout) findViewById(R.id.view_preload);

        buttonChangePads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Flips between page A and page B, updates the button label, then scrolls the pad
                // fragment to match.
                switch (padOrder) {
                    case A:
                        padOrder = PadOrder.B;
                        buttonChangePads.setText(R.string.b);
                        break;
                    case B:
                        padOrder = PadOrder.A;
                        buttonChangePads.setText(R.string.a);
                        break;
                }

                PadsFragment.instance.changeScrollPadsToOrder(padOrder);
            }
        });


        //Inicializar as views do Loading
        lottieAnimationViewGroup = (ViewGroup) findViewById(R.id.lottie_view_group);
        loadingKitAnimation = (LottieAnimationView) findViewById(R.id.loading_animation);
        downloadingAnimation = (LottieAnimationView) findViewById(R.id.downloading_animation);
        // The download animation plays once, and setProgressDownloadAnimation drives its progress.
        downloadingAnimation.loop(false);

        Button btnBackKits = (Button) findViewById(R.id.back_kits_btn);

        btnBackKits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                layoutKits.setVisibility(View.INVISIBLE);
                drawer.closeDrawer(Gravity.START);

            }
        });

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // layoutKits is assigned after this toggle is built; that works because these callbacks
        // run only when the drawer moves later on.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Closing the drawer also hides the kits panel, so it does not reappear the next
                // time the drawer opens.
                layoutKits.setVisibility(View.INVISIBLE);
                Log.i("LogD", "autoresume");
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // Opening the drawer stops every pad that is playing.
                Singleton.getInstance().stopAllPads();
                Log.i("LogD", "autopause");
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // While the user is dragging, the drawer is locked closed; it is unlocked again
                // once the drawer is idle.
                if (newState == drawer.STATE_DRAGGING) {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                } else if (newState == DrawerLayout.STATE_IDLE) {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
            }

        };

        layoutKits = (RelativeLayout) findViewById(R.id.rl_menu_kits);
        layoutKits.setVisibility(View.INVISIBLE);

        listViewKits = (ListView) findViewById(R.id.listviewkits);

        //Iniciar a List View Adapter
        configListKitsAdapter();

        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);

        isInsertFrament2 = 0; //0 for retirar e 1 for colocar

        // The subscribe button sits in header view 0; it logs an event, opens a tutorial page in a
        // browser and closes the drawer.
        final Button button = (Button) navigationView.getHeaderView(0).findViewById(R.id.btn_subscribe_youtube);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                //  Enviando dados.
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "subscribe_youtube");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "menu_action");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);


                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://video.example/tutorial"));
                startActivity(browserIntent);
                drawer.closeDrawer(Gravity.START);

            }
        });

        viewWaitVisible();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Every branch logs a "menu_action" event, then opens a store page, share sheet, tutorial or
     * external page, or shows the kits panel. Returning false keeps the tapped item from being
     * shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        String shareBody = getResources().getString(R.string.strShareText);

        // Handle navigation view item clicks here.

        Log.i("Log", "onNav");
        int id = item.getItemId();

        if (id == R.id.nav_avaliarApp) {
            //  Enviando dados.
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "rate_app");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "menu_action");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);


            final String appPackageName = "com.syvevia.pads"; // getPackageName() from Context or Activity object
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            drawer.closeDrawer(Gravity.START);
        } else if (id == R.id.nav_moreApps) {

            //  Enviando dados.
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "more_apps");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "menu_action");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);


            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer")));
            drawer.closeDrawer(Gravity.START);
        } else if (id == R.id.nav_learn) {

            //  Enviando dados.
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "learn_kit_" + Singleton.getInstance().packSelected.namePack);
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "menu_action");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);


            // Opens the tutorial URL of the pack selected now, so packSelected must be non-null.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Singleton.getInstance().packSelected.urlTutorial));
            startActivity(browserIntent);
            drawer.closeDrawer(Gravity.START);
        } else if (id == R.id.nav_shareApp) {

            //  Enviando dados.
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "share_app");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "menu_action");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);


            Intent sendInt = new Intent();
            sendInt.setAction(Intent.ACTION_SEND);

            sendInt.putExtra(Intent.EXTRA_TEXT, shareBody + ": https://play.google.com/store/apps/details?id=com.syvevia.pads");
            sendInt.setType("text/plain");
            startActivity(sendInt);
            drawer.closeDrawer(Gravity.START);
        } else if (id == R.id.nav_kits) {
            Log.i("Log menu", "KITS");

            //  Enviando dados.
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "kits");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "menu_action");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);


            // The kits branch leaves the drawer open. It first fills the panel from the packs
            // already held, then asks for the catalogue; getKits refreshes the list again when the
            // response arrives.
            updateListKits();
            getKits();
            layoutKits.setVisibility(View.VISIBLE);

        } else if (id == R.id.nav_facebook) {

            //  Enviando dados.
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "facebook");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "menu_action");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);


            // If no app handles the first URI, startActivity throws and the catch opens a web
            // address instead.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + "1000000000000001")));

            } catch (Exception e) {

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://group.example/join")));


            }
            drawer.closeDrawer(Gravity.START);

        }

        return false;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item is only logged; handling continues in the superclass.
        if (id == android.R.id.home) {
            Log.d("Home pressed", "home");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        Log.d("lifecycle", "on restart");
        // Returning from the stopped state gives the ad manager a chance to show its alternative
        // interstitial.
        Singleton.getInstance().adManager.showAlternativeIntrestitial();

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Each start asks for the catalogue again; the isGettingKits flag stops a duplicate while
        // one request is still pending.
        getKits();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops all pads, then posts a task that shows the preload layout; a Handler created here
        // uses the main looper, so that task runs after onStop returns.
        Singleton.getInstance().stopAllPads();
        Log.d("lifecycle", "on stop");

        Handler mainHandler = new Handler();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                layoutPreload.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus re-applies immersive mode and re-attaches the visibility listener.
        if (hasFocus) {
            setupMainWindowDisplayMode();
        }
    }

    /**
     * Reads info.txt for the selected pack and configures the pads from it. If parsing fails for
     * any reason, including a null text, the error is reported, jsonObject stays null and the pads
     * are left as they were.
     */
    public void readInfoSelectedPackAndConfigScreen() {
        String txtInfo = readTxtInfoFile();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(txtInfo);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
        }

        if (jsonObject != null) {
            initSongWithInfo(jsonObject);
        }
    }

    /**
     * The file is filesDir/<namePack>/info.txt; for "Pop Hit" that is filesDir/Pop Hit/info.txt.
     * The text is decoded as UTF-8, and any IOException, including the path check below, is
     * reported and yields null.
     */
    public String readTxtInfoFile() {

        InputStream inputStream = null;
        String result = null;

        File baseDir = Singleton.getInstance().context.getFilesDir();
        File infoFile = new File(new File(baseDir, Singleton.getInstance().packSelected.namePack), "info.txt");

        try {

            // The trailing separator stops a sibling directory whose name merely starts with the
            // files directory's name from passing the prefix test. A name containing ".." that
            // resolves outside the directory is rejected.
            String basePath = baseDir.getCanonicalPath() + File.separator;
            if (!infoFile.getCanonicalPath().startsWith(basePath)) {
                throw new IOException("Pack path outside files directory: " + Singleton.getInstance().packSelected.namePack);
            }

            inputStream = new FileInputStream(infoFile);
            int size = inputStream.available();
            byte[] buffer = new byte[size];

            inputStream.read(buffer);
            inputStream.close();

            result = new String(buffer, "UTF-8");
        } catch (IOException e) {
            FirebaseCrash.report(e);

            e.printStackTrace();
        }

        return result;

    }

    /**
     * Time of the last accepted progress update; it is 0 until the first call.
     */
    private long currentTimeMillis;
    /**
     * Throttles updates. A call is accepted on the first call, when more than 35 ms have passed
     * since the last accepted one, or when the value is exactly 1.0, so completion is always
     * drawn. Calls at 0, 10 and 40 ms: the first and third are accepted. Each accepted call
     * animates from the current progress to the new value over 1250 ms with deceleration.
     */
    public void setProgressDownloadAnimation(float progressValue) {
        if (currentTimeMillis == 0 //Na primeira vez
                || (System.currentTimeMillis() - currentTimeMillis) > 35 // Autorizar a partir de 35ms
                || progressValue == 1.0f) { // Habitar na vez 100% do download.

            ValueAnimator valueAnimator = ValueAnimator.ofFloat(downloadingAnimation.getProgress(), progressValue).setDuration(1250);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    downloadingAnimation.setProgress((float) animation.getAnimatedValue());
                }
            });
            valueAnimator.start();

            currentTimeMillis = System.currentTimeMillis();
        }
    }


    /**
     * Shows the wait overlay, configures the pads from info.txt on the calling thread, then starts
     * loading sounds with the loaded counter reset to 0.
     */
    public void unloadOldPadsAndLoackSelectedPack() {
        viewWaitVisible();

        readInfoSelectedPackAndConfigScreen();
        LoadSoundsTask loadSoundsTask = new LoadSoundsTask();
        loadSoundsTask.soundsLoaded = 0;
        loadSoundsTask.execute();
    }

    /**
     * Shows the overlay group and the loading animation and hides the download animation. The
     * loading animation restarts from 0 only when it is not already playing, so repeated calls do
     * not make it jump.
     */
    public void viewWaitVisible() {


        if (lottieAnimationViewGroup.getVisibility() != View.VISIBLE)
            lottieAnimationViewGroup.setVisibility(View.VISIBLE);
        if (lottieAnimationViewGroup.getVisibility() != View.VISIBLE)
            lottieAnimationViewGroup.setVisibility(View.VISIBLE);
        if (loadingKitAnimation.getVisibility() != View.VISIBLE)
            loadingKitAnimation.setVisibility(View.VISIBLE);
        if (downloadingAnimation.getVisibility() != View.INVISIBLE)
            downloadingAnimation.setVisibility(View.INVISIBLE);

        if (!loadingKitAnimation.isAnimating()) {
            loadingKitAnimation.setProgress(0);
            loadingKitAnimation.playAnimation();
        }
    }

    public void viewWaitInvisible() {
        lottieAnimationViewGroup.setVisibility(View.INVISIBLE);
        loadingKitAnimation.pauseAnimation();
    }

    /**
     * Replaces the adapter's items with the Singleton's current packs; it does nothing until
     * configListKitsAdapter has created the adapter.
     */
    public void updateListKits() {
        if (customListAdapterKits != null) {
            customListAdapterKits.clear();
            customListAdapterKits.addAll(Singleton.getInstance().getArrayPacks());

            customListAdapterKits.notifyDataSetChanged();
        }
    }
}
