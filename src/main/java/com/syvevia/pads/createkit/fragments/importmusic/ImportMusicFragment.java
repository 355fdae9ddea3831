/*
 * Lists the tracks of a MusicLibrary built from the activity and lets the user preview one at a
 * time. Track taps arrive as MusicSelectedEvent on the EventBus while the fragment is started, and
 * each tap toggles playback in SuperpoweredManager and marks the track in MusicAdapter. A
 * Handler-driven poller rechecks the player every 50 ms and clears the mark when playback ends,
 * and onDestroyView cancels it.
 */
package com.syvevia.pads.createkit.fragments.importmusic;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.pads.R;
import com.syvevia.pads.createkit.activities.createkit.BackEvent;
import com.syvevia.pads.createkit.managers.SuperpoweredManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImportMusicFragment extends Fragment {

    private Unbinder unbinder;
    private Handler handler;
    private Runnable playbackPoller;
    private MusicAdapter musicAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_import_music_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // handler is only set in onViewCreated; removing the pending poll stops it from touching
        // musicAdapter after unbinding.
        handler.removeCallbacks(playbackPoller);
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @BindView(R.id.rv__import_music)
    RecyclerView recyclerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // musicList.tracks becomes the adapter's data, and playback later uses each track's path.
        MusicLibrary musicList = new MusicLibrary(getActivity());

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        musicAdapter = new MusicAdapter(musicList.tracks);
        handler = new Handler();
        recyclerView.setAdapter(musicAdapter);
        // Polls the player and clears the selection once playback has ended.
        playbackPoller = new Runnable() {
            @Override
            public void run() {
                boolean isPlayerPlaying = SuperpoweredManager.getCurrent().isPlaying();
                if (isPlayerPlaying) {
                    // Reposts itself: a track playing for 1 s is checked about 20 times.
                    handler.postDelayed(this, 50);
                } else {
                    musicAdapter.playingTrack = null;
                    musicAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    @OnClick
    public void backPressed() {
        EventBus.getDefault().post(new BackEvent());
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, where the adapter and handler are used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MusicSelectedEvent event) {
        // Reference comparison: tapping the marked track stops it, and any other track starts
        // playing and takes the mark.
        if (musicAdapter.playingTrack == event.track) {
            musicAdapter.playingTrack = null;
            SuperpoweredManager.getCurrent().stopOpened();
        } else {
            SuperpoweredManager.getCurrent().playPath(event.track.path);
            musicAdapter.playingTrack = event.track;
            // Each new track posts the poller again, so it clears the mark when this playback
            // ends.
            handler.post(playbackPoller);
        }
        musicAdapter.notifyDataSetChanged();
    }
}
