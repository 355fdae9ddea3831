/*
 * Lets the user preview the recording stored as record.wav in the app's files directory, choose a
 * range on its waveform and save that range as a named WAV under recordingsDirectory, optionally
 * sharing it. onCreate opens the file in the SuperpoweredManager audio engine, builds a
 * TrimController from the waveform data and starts a worker that mirrors playback progress onto
 * the waveform. The save buttons check the trim range and the name, then ask for storage
 * permission and write the file through the engine's trim call. waveformLoaded records whether the
 * waveform data was non-empty, and saving requires it because trimController exists only in that
 * case.
 */
package com.syvevia.pads.ui.recordui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.syvevia.pads.R;
import com.syvevia.pads.createkit.fragments.trimaudio.TrimController;
import com.syvevia.pads.createkit.managers.SuperpoweredManager;
import com.syvevia.pads.createkit.waveform.MarkerView;
import com.syvevia.pads.createkit.waveform.WaveFormView;
import com.syvevia.pads.manager.DebugLog;
import com.syvevia.pads.ui.MainActivity;
import com.syvevia.pads.util.TimeUtils;

import java.io.File;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SaveRecordActivity extends AppCompatActivity {

    @BindView(R.id.wave_form_view)
    WaveFormView waveFormView;
    @BindView(R.id.endmarker)
    MarkerView mEndMarker;
    @BindView(R.id.startmarker)
    MarkerView mStartMarker;
    @BindView(R.id.middlemarker)
    MarkerView mMiddleMarker;
    @BindView(R.id.iv_line_start_maker)
    ImageView mLineStartMaker;
    @BindView(R.id.iv_cursor)
    ImageView mCursorView;
    @BindView(R.id.iv_selection_start_view)
    ImageView mSelectionStartView;
    @BindView(R.id.iv_selection_end_view)
    ImageView mSelectionEndView;
    @BindView(R.id.ib_play_record)
    ImageButton mPlayButton;
    @BindView(R.id.et_record_name)
    EditText editText_name;
    @BindView(R.id.tv_audiolength)
    TextView tv_audioLength;

    /**
     * Public and static so ListRecordFragment reads the same folder; it lies on external storage,
     * which is why saving and deleting request write permission first.
     */
    public static String recordingsDirectory =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/SuperPads/Recordings";

    private Unbinder unbinder;

    /**
     * Fixed source recording, opened in onCreate and passed to trim.
     */
    String recordPath;
    /**
     * Path of the last saved file, set by saveTrimmedFile and read when sharing.
     */
    String trimmedPath;

    private boolean waveformLoaded = false;
    /**
     * Replaced in onCreate by a handler on the main looper, through which the worker thread posts
     * its UI updates.
     */
    private Handler handler = new Handler();
    private TrimController trimController;
    /**
     * Built once and started on a new thread each time playback begins, because the previous
     * thread ends once playback stops.
     */
    private Runnable playbackRunnable;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy applies its font handling to the views
        // inflated here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_save_record);
        unbinder = ButterKnife.bind(this);

        handler = new Handler(Looper.getMainLooper());

        recordPath = getFilesDir().getAbsolutePath() + "/recordings/record.wav";

        // Creates the manager on first use; every later call reaches it through getCurrent.
        if ( SuperpoweredManager.getCurrent() ==null) SuperpoweredManager.getInstance(this);

        SuperpoweredManager.getCurrent().resumeAudioEngine();

        // The file is decoded and opened before waveFormData is read, so the data describes this
        // recording.
        SuperpoweredManager.getCurrent().decodePath(recordPath);
        SuperpoweredManager.getCurrent().openPath(recordPath);

        int[] waveFormData = SuperpoweredManager.getCurrent().waveFormData();

        // Empty data leaves trimController null, and isTrimValid then blocks saving.
        if (waveFormData.length == 0) {
            waveformLoaded = false;
            Toast.makeText(this, R.string.app_messages_error, Toast.LENGTH_SHORT).show();
            DebugLog.logException(new Exception("Fail to load waveform"));
        } else {
            trimController = new TrimController(waveFormView, mStartMarker, mEndMarker, mMiddleMarker
                    , mSelectionStartView, mSelectionEndView, mCursorView, waveFormData);
            trimController.lineStartMarker = mLineStartMaker;

            tv_audioLength.setText(String.valueOf(TimeUtils.formatDuration((int)waveFormView.duration)));
            waveformLoaded = true;
        }

        playbackRunnable = new Runnable() {
            @Override
            public void run() {
                // Polls the engine every 23 ms, about 43 progress updates per second, until
                // playback ends.
                while (SuperpoweredManager.getCurrent().isPlaying()) {
                    // Without a controller there is no waveform to update, so the thread returns
                    // and leaves the button as it is.
                    if (trimController == null) {
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            trimController.updateProgress(SuperpoweredManager.getCurrent().progressMS());
                        }
                    });
                    try {
                        Thread.sleep(23);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The button is checked again inside the posted task because unbind may null it
                // between the post and the run.
                if (mPlayButton != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mPlayButton != null) {
                                mPlayButton.setSelected(false);
                                mPlayButton.setImageResource(R.drawable.ic_play_preview);
                            }
                        }
                    });
                }
            }
        };

        // If nothing is playing when this first thread starts, the loop is skipped and only the
        // button reset is posted.
        new Thread(playbackRunnable).start();
        SuperpoweredManager.getCurrent().setShouldLoop(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity.clearPauseFlag();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preview playback whenever the activity leaves the foreground.
        SuperpoweredManager.getCurrent().stopOpened();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Pauses the engine that onCreate resumed.
        SuperpoweredManager.getCurrent().pauseAudioEngine();
    }

    @OnClick
    public void previewPlayRecord() {
        // The selected state flips on every tap, while the icon follows the engine state checked
        // next.
        mPlayButton.setSelected(!mPlayButton.isSelected());
        if (SuperpoweredManager.getCurrent().isPlaying()) {
            mPlayButton.setImageResource(R.drawable.ic_play_preview);
            SuperpoweredManager.getCurrent().stopOpened();
        } else {
            SuperpoweredManager.getCurrent().playOpnened();
            mPlayButton.setImageResource(R.drawable.ic_pause_preview);
            // A fresh worker tracks this playback run.
            new Thread(playbackRunnable).start();
        }
    }

    @OnClick
    public void saveAndShare () {
        // The trim range is checked before the name, so a bad range is reported first.
        if (!isTrimValid()) return;

        if (editText_name.getText().toString().isEmpty()) {
            Toast.makeText(this, "Record Name cannot be empty", Toast.LENGTH_LONG).show();
            return;
        }

        // Differs from saveRecorded only in asking to share the saved file.
        saveRecord(true);
    }

    @OnClick
    public void saveRecorded() {
        if (!isTrimValid()) return;

        if (editText_name.getText().toString().isEmpty()) {
            Toast.makeText(this, "Record Name cannot be empty", Toast.LENGTH_LONG).show();
            return;
        }

        saveRecord(false);

    }

    private boolean isTrimValid() {

        // Checked first because trimController is null when the waveform failed to load.
        if (!waveformLoaded) {
            Toast.makeText(this, R.string.app_messages_error, Toast.LENGTH_SHORT).show();
            return false;
        }

        // The selected span must exceed 1.0 in the controller's time units: start 2.0 and end 2.8
        // give 0.8 and are rejected, while 2.0 and 3.5 give 1.5 and pass.
        if (trimController.endTime - trimController.startTime > 1.0) {
            return true;
        } else {
            Toast.makeText(this, "Trim size too small", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    @OnClick
    public void close() {
        finish();
    }

    @OnClick
    public void cancel() {
        finish();
    }

    private void saveRecord (boolean share) {

        // Shows a snackbar with a settings button when storage permission is denied.
        PermissionListener dialogPermissionListener =
                SnackbarOnDeniedPermissionListener.Builder.with(findViewById(android.R.id.content),
                        R.string.app_permission_storage)
                        .withOpenSettingsButton(R.string.app_permission_settings)
                        .build();

        PermissionListener onSuccess = new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {

                // Playback is stopped before the trimmed file is written.
                SuperpoweredManager.getCurrent().stopOpened();

                // Falls back to the name recorder when the field has already been unbound.
                if (editText_name !=null) {
                    saveTrimmedFile(editText_name.getText().toString());
                } else {
                    saveTrimmedFile("recorder");
                }

                // Sharing keeps the activity open under the chooser, while a plain save confirms
                // with a toast and closes the activity.
                if (share) {
                    // Other apps read the record through the app's FileProvider.
                    Uri path = FileProvider.getUriForFile(SaveRecordActivity.this,
                            getString(R.string.file_provider_authority), new File(trimmedPath));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("audio/*");
                    intent.putExtra(Intent.EXTRA_STREAM, path );
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Share Record File"));
                } else {
                    Toast.makeText(SaveRecordActivity.this,
                            "Recording Saved", Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {

            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {

            }
        };

        // The composite listener sends a grant to onSuccess and a denial to the snackbar listener.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new CompositePermissionListener(onSuccess,dialogPermissionListener))
                .check();

    }

    public void saveTrimmedFile(String recordName) {

        File recordingsDir =  new File(recordingsDirectory);

        // mkdirs creates every missing folder along the path, not only the last one.
        if (!recordingsDir.exists()) {
            recordingsDir.mkdirs();
        }

        // For example the name take1 gives recordingsDirectory/take1.wav; the name is used exactly
        // as typed.
        trimmedPath = recordingsDirectory +"/" + recordName + ".wav";

        // Copies the span between the controller's start and end times from the source recording
        // into the new file.
        SuperpoweredManager.getCurrent().trim(recordPath,trimmedPath,trimController.startTime,trimController.endTime);

    }

}
