/*
 * A fragment with a record button and an elapsed-time label. Its clicks toggle the shared
 * SuperpoweredManager between recording and stopped. While recording, a Handler runnable refreshes
 * the timer; after stopping, a second runnable polls the engine until the output file is done and
 * then posts its path. Both runnables share the one Handler and are removed when the view goes,
 * where any running recording is also stopped before the bound views are released.
 */
package com.syvevia.pads.createkit.fragments.record;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.pads.R;
import com.syvevia.pads.createkit.activities.createkit.BackEvent;
import com.syvevia.pads.createkit.managers.SuperpoweredManager;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Records a new sound through SuperpoweredManager. The first press of the record button starts
 * recording and the second stops it; once the engine has written the file, RecordingFinishedEvent
 * hands its path on. Back drops a running recording and posts BackEvent.
 */
public class RecordFragment extends Fragment {
    @BindView(R.id.ib_rec__record)
    ImageButton recButton;
    @BindView(R.id.tv_time_elapsed__record)
    TextView elapsedTextView;

    private Unbinder unbinder;
    /**
     * Created with the fragment, so its runnables run on the looper of the thread that created it.
     */
    private final Handler handler = new Handler();
    private boolean recording;
    private long startTime;
    private String recordPath;

    // Shows the recording's length every 100 ms while it runs.
    private final Runnable elapsedTimer = new Runnable() {
        @Override
        public void run() {
            // Integer division truncates: 75400 ms elapsed gives 75 s, shown as "01:15".
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            elapsedTextView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 100);
        }
    };

    // Waits for the engine to finish writing the recorded file.
    private final Runnable finishPoller = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every 50 ms until the engine reports the file finished, then posts
            // the event once and stops rescheduling.
            if (SuperpoweredManager.getCurrent().isRecordFinished()) {
                EventBus.getDefault().post(new RecordingFinishedEvent(recordPath));
            } else {
                handler.postDelayed(this, 50);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Set here so it exists before any click; the same path goes to the engine and to
        // RecordingFinishedEvent.
        recordPath = getActivity().getFilesDir() + "/Recording.wav";
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callbacks are removed before unbind because the timer writes to elapsedTextView,
        // which unbind clears.
        handler.removeCallbacks(elapsedTimer);
        handler.removeCallbacks(finishPoller);
        if (recording) {
            SuperpoweredManager.getCurrent().stopRecording();
            recording = false;
        }
        unbinder.unbind();
    }

    @OnClick
    public void saveRecPressed(ImageButton button) {
        if (!recording) {
            SuperpoweredManager.getCurrent().startRecording(getActivity().getFilesDir() + "/RecordingTemp", recordPath);
            recording = true;
            recButton.setSelected(true);
            startTime = SystemClock.elapsedRealtime();
            handler.post(elapsedTimer);
        } else {
            SuperpoweredManager.getCurrent().stopRecording();
            recording = false;
            recButton.setSelected(false);
            handler.removeCallbacks(elapsedTimer);
            handler.post(finishPoller);
        }
    }

    @OnClick
    public void backPressed(ImageButton button) {
        // Stops without starting finishPoller, so no RecordingFinishedEvent follows a recording
        // that back ended.
        if (recording) {
            SuperpoweredManager.getCurrent().stopRecording();
            recording = false;
        }
        EventBus.getDefault().post(new BackEvent());
    }
}
