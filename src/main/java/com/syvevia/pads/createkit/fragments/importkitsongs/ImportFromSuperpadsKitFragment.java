/*
 * Lists the pad sounds of one kit and lets the user preview them one at a time. onViewCreated
 * looks up the kit by the id passed to newInstance, reads the kit's config file to find its
 * preset, and collects the pad WAV files that exist on disk into a SongAdapter. Song taps arrive
 * as SongSelectedEvent on the EventBus, which is subscribed only between onStart and onStop, and
 * each tap starts or stops the player and marks the playing song in the adapter. A Handler-driven
 * poller then checks the player every 50 ms and clears the mark when playback ends.
 */
package com.syvevia.pads.createkit.fragments.importkitsongs;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvevia.pads.R;
import com.syvevia.pads.createkit.activities.createkit.BackEvent;
import com.syvevia.pads.createkit.managers.SuperpoweredManager;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.model.Kit;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImportFromSuperpadsKitFragment extends Fragment {

    /**
     * The id travels in the arguments under "kitId" and is read back in onViewCreated; a null
     * kitId fails on unboxing here.
     */
    public static ImportFromSuperpadsKitFragment newInstance(Long kitId) {
        Bundle args = new Bundle();
        args.putLong("kitId", kitId);
        ImportFromSuperpadsKitFragment fragment = new ImportFromSuperpadsKitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private Unbinder unbinder;
    private Handler handler;
    private Runnable playbackPoller;
    private SongAdapter songAdapter;

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        songAdapter.playingSong = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_import_from_superpads_kit, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes any pending poll so the poller cannot touch the adapter after the views are
        // unbound.
        handler.removeCallbacks(playbackPoller);
        unbinder.unbind();
    }

    @BindView(R.id.ib_back__import_from_superpads_kit)
    ImageButton backButton;
    @BindView(R.id.rv__import_from_superpads_kit)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title_navigation__import_from_superpads_kit)
    TextView titleTextView;

    Kit kit;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // kit must be set before loadSongs, which builds every path from it.
        kit = KitManager.getKitById(getArguments().getLong("kitId"));
        titleTextView.setText("KIT " + kit.getName());

        List<SongItem> songs = loadSongs();

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        songAdapter = new SongAdapter(songs);
        recyclerView.setAdapter(songAdapter);
        // Created on the main thread, so the poller runs there too, alongside the adapter updates.
        handler = new Handler();
        // Polls the player and clears the selection once playback has ended.
        playbackPoller = new Runnable() {
            @Override
            public void run() {
                boolean isPlayerPlaying = SuperpoweredManager.getCurrent().isPlaying();
                if (isPlayerPlaying) {
                    handler.postDelayed(this, 50);
                } else {
                    songAdapter.playingSong = null;
                    songAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Example: folder name "Rock" and preset "A" give the config file files/Rock/Sounds/Rock.txt
     * and pad files such as files/Rock/Sounds/pad3_A.wav; the kit name is used instead of the
     * folder name when the kit has none.
     */
    private List<SongItem> loadSongs() {
        String soundsDirPath;
        String configFilePath;

        String userPath = getActivity().getApplicationContext().getFilesDir().getAbsolutePath();

        if (kit.hasFolderName()) {
            soundsDirPath = userPath + "/" + kit.getFolderName() + "/Sounds/";
            configFilePath = soundsDirPath + kit.getFolderName() + ".txt";
        } else {
            soundsDirPath = userPath + "/" + kit.getName() + "/Sounds/";
            configFilePath = soundsDirPath + kit.getName() + ".txt";
        }

        List<SongItem> songs = new ArrayList<>();

        Gson gson = new Gson();
        JsonReader reader = null;

        try {
            reader = new JsonReader(new FileReader(configFilePath));

            Map<String,String> map = new HashMap<>();

            Type type = map.getClass();

            map = gson.fromJson(reader, type);
            reader.close();

            // If the config has no "preset" key, presetName is null and the loop looks for names
            // like pad1_null.wav.
            String presetName = map.get("preset");
            // Pads are numbered 1 to 24; only existing sound files are listed.
            for (int i = 1 ; i <= 24 ; ++i) {
                File songFile = new File(soundsDirPath + "pad" + i + "_" + presetName + ".wav");
                // Missing pads are skipped, so list positions need not match padNumber.
                if (songFile.exists()) {
                    SongItem song = new SongItem();
                    song.kit = kit;
                    song.file = songFile;
                    song.padNumber = i;
                    songs.add(song);
                }
            }

        } catch (IOException e) {
            // No kit config file: return an empty list.
        }
        return songs;
    }

    @OnClick
    public void backPressed() {
        // Only posts BackEvent; whoever subscribes to it handles navigation.
        EventBus.getDefault().post(new BackEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SongSelectedEvent event) {
        // Compares by reference: tapping the playing song stops it, while tapping any other song,
        // even while one plays, opens that file and marks it instead.
        if (songAdapter.playingSong == event.song) {
            songAdapter.playingSong = null;
            SuperpoweredManager.getCurrent().stopOpened();
        } else {
            songAdapter.playingSong = event.song;
            SuperpoweredManager.getCurrent().playPath(event.song.file.getAbsolutePath());
            // Starts polling so the mark clears once this playback ends.
            handler.post(playbackPoller);
        }
        songAdapter.notifyDataSetChanged();
    }
}
