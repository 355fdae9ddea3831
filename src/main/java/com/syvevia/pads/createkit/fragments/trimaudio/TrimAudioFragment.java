/*
 * Lets the user cut one audio file into coloured crop ranges, one per pad, on a waveform, and
 * passes them to the rest of the app over the default EventBus. The source is copied to a working
 * file, decoded through SuperpoweredManager and drawn by a WaveFormController that shares the
 * padEditInfos list with this fragment. Picking a colour turns the current selection into a
 * coloured overlay and a PadEditInfo in that list, tracked as the selected entry. Pad selections,
 * range drags and dialog confirmations arrive as bus events while the fragment is started.
 * Cropping trims the working file to the selection and reloads it; saving posts every range with
 * the working file path.
 */
package com.syvevia.pads.createkit.fragments.trimaudio;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.pads.R;
import com.syvevia.pads.createkit.activities.createkit.CreateKitActivity;
import com.syvevia.pads.createkit.managers.AudioFileManager;
import com.syvevia.pads.createkit.managers.SuperpoweredManager;
import com.syvevia.pads.createkit.pad.CropRange;
import com.syvevia.pads.createkit.pad.PadEditInfo;
import com.syvevia.pads.createkit.waveform.MarkerView;
import com.syvevia.pads.createkit.waveform.WaveFormView;
import com.syvevia.pads.events.BackPressedWhileCroppingEvent;
import com.syvevia.pads.events.CropRangeEvent;
import com.syvevia.pads.events.KitPadsUpdatedEvent;
import com.syvevia.pads.events.PadEditCancelEvent;
import com.syvevia.pads.ui.dialogs.CroppingDialogFragment;
import com.syvevia.pads.ui.dialogs.TrimmingBackDialogFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrimAudioFragment extends Fragment {
    /**
     * Set from outside when an existing pad is being edited, and null when the crop is for new
     * pads. It decides what counts as unsaved edits in backPressed and cropPressed, where the
     * pad's own entry is expected in the list.
     */
    public PadEditInfo padEditInfo;

    /**
     * audioPath is the file the next trim reads from, and editingAudioPath is the working copy the
     * waveform shows. trimAndSave overwrites destinationPath with the working path before
     * trimming.
     */
    String audioPath;
    String destinationPath;
    String editingAudioPath;

    @BindView(R.id.wave_form_view)
    WaveFormView waveFormView;
    @BindView(R.id.startmarker)
    MarkerView mStartMarker;
    @BindView(R.id.ib_loop__trim_audio)
    ImageButton mLoopButton;
    @BindView(R.id.middlemarker)
    MarkerView mMiddleMarker;
    @BindView(R.id.white_selection)
    RelativeLayout selectionWhite;
    @BindView(R.id.iv_cursor)
    ImageView mCursorView;
    @BindView(R.id.endmarker)
    MarkerView mEndMarker;
    @BindView(R.id.b_save__trim_audio)
    Button mSaveButton;
    @BindView(R.id.rl_waveform__trim_audio)
    RelativeLayout waveViewHolder;
    @BindView(R.id.ib_pad_pink__trim_audio)
    ImageButton pinkButton;
    @BindView(R.id.ib_pad_orange__trim_audio)
    ImageButton orangeButton;
    @BindView(R.id.ib_pad_green__trim_audio)
    ImageButton greenButton;
    @BindView(R.id.ib_pad_blue__trim_audio)
    ImageButton blueButton;
    @BindView(R.id.ib_play__trim_audio)
    ImageButton mPlayButton;
    @BindView(R.id.iv_line_start_maker)
    ImageView mLineStartMaker;
    @BindView(R.id.iv_line_end_maker)
    ImageView mLineEndMaker;

    private Unbinder unbinder;

    private WaveFormController waveFormController;
    /**
     * Replaced in onViewCreated by a handler on the main looper, which the playback poll then
     * uses.
     */
    private Handler handler = new Handler();
    private Runnable playbackRunnable;

    /**
     * The overlay range of the selected entry. The update branch of selectColor and tintSelection
     * change it in place, so it must belong to selectedPadEditInfo before they run.
     */
    private CropRange selectedCropSelection;
    private PadEditInfo selectedPadEditInfo;

    /**
     * Every coloured crop made so far, in the order it was made. The same list object is passed to
     * WaveFormController.
     */
    private List<PadEditInfo> padEditInfos = new ArrayList<PadEditInfo>();

    /**
     * Both paths travel in the arguments bundle and are read back in onViewCreated;
     * destinationPath is later overwritten by trimAndSave.
     */
    public static TrimAudioFragment newInstance(String audioPath, String destinationPath) {
        Bundle b = new Bundle();
        b.putString("audioPath", audioPath);
        b.putString("destinationPath", destinationPath);
        TrimAudioFragment fragment = new TrimAudioFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trim_audio, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Posts visibility true here and false in onDestroyView, so the two events bracket the
        // view's life.
        EventBus.getDefault().post(new BottomBarVisibilityEvent(true));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle b = getArguments();
        if (b != null) {
            // Loading happens here, before the handler and polling runnable are set up. With no
            // arguments nothing loads and the controller stays null.
            prepareEditingAudio(b.getString("audioPath"));
            destinationPath = b.getString("destinationPath");
        }

        handler = new Handler(Looper.getMainLooper());
        // Polls the player every 10 ms while it plays and moves the waveform cursor to its
        // progress. Once playback stops, it clears the play button's selected state and stops
        // reposting itself; playPressed and pad selection restart it.
        playbackRunnable = new Runnable() {
            @Override
            public void run() {
                // The controller is null when decoding gave an empty waveform.
                if (waveFormController == null) return;

                waveFormController.setProgress(SuperpoweredManager.getCurrent().progressMS());
                if (SuperpoweredManager.getCurrent().isPlaying()) {
                    handler.postDelayed(this, 10);
                } else {
                    if (mPlayButton != null) {
                        mPlayButton.setSelected(false);
                    }
                }
            }
        };
        handler.post(playbackRunnable);

        // Playback starts without looping until loopPressed turns it on.
        SuperpoweredManager.getCurrent().setShouldLoop(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the callback first keeps the poll from running against unbound views.
        handler.removeCallbacks(playbackRunnable);
        unbinder.unbind();
        EventBus.getDefault().post(new BottomBarVisibilityEvent(false));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The event handlers below only receive events between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Load editingAudioPath and create a WaveFormController to handle
     * user interaction with the waveform
     * If padEditInfo is set, its color is selected once the waveform is ready
     */
    private void loadWaveForm() {
        // Decodes and opens the working file in the shared player. An empty waveform array counts
        // as a failed load, so save is disabled and no controller is made.
        SuperpoweredManager.getCurrent().decodePath(editingAudioPath);
        SuperpoweredManager.getCurrent().openPath(editingAudioPath);
        int[] wave = SuperpoweredManager.getCurrent().waveFormData();
        if (wave.length == 0) {
            Toast.makeText(waveFormView.getContext(), R.string.app_messages_error, Toast.LENGTH_SHORT).show();
            mSaveButton.setEnabled(false);
            return;
        }
        mSaveButton.setEnabled(true);
        // A new controller is built on every load, including after each trim, and receives the
        // shared padEditInfos list.
        waveFormController = new WaveFormController(
                waveFormView,
                mStartMarker,
                mEndMarker,
                mMiddleMarker,
                selectionWhite,
                mCursorView,
                mLineStartMaker,
                wave,
                padEditInfos
        );

        if (padEditInfo != null) {
            // Deferred through the handler so selectColor runs after this call returns. The
            // selection starts as a copy of the pad's info, so the pad keeps its group, pitch and
            // time; after a crop it is that same selection again, in the colour it has.
            Runnable patchEditInfoRunnable = new Runnable() {
                @Override
                public void run() {
                    if (selectedPadEditInfo == null) {
                        selectedPadEditInfo = new PadEditInfo(padEditInfo);
                    }
                    selectColor(selectedPadEditInfo.color);
                }
            };
            handler.post(patchEditInfoRunnable);
        }
    }

    private void prepareEditingAudio(String path){
        // The working copy always goes to the same file, so each call overwrites the one before.
        // If the copy fails, that file is deleted, so the waveform loads empty and save stays off.
        String editingAudioPath = getActivity().getFilesDir() + "/" + "EditingAudio.wav";
        try {
            AudioFileManager.copyAudio(path, editingAudioPath);
        } catch (IOException e1) {
            e1.printStackTrace();
            AudioFileManager.deleteFile(editingAudioPath);
        }

        // audioPath becomes the given path, so after a trim the trimmed file is the source for the
        // next one.
        audioPath = path;
        this.editingAudioPath = editingAudioPath;

        loadWaveForm();
    }

    /**
     * Gives the current selection a colour. It looks for an entry whose cropRange is the same
     * object as the selected one's. If none is found, it creates a CropRange over the controller's
     * current selection, with an overlay the size of the waveform, records it with the activity's
     * static selectedIndex, appends it and draws it. If one is found, that range takes the new
     * colour and the current selection bounds, and the entry is replaced. Either way the UI
     * refreshes and the selection is posted.
     */
    public final void selectColor(PadEditInfo.PadColor color) {
        if (selectedPadEditInfo == null) {
            selectedPadEditInfo = new PadEditInfo();
        }

        selectedPadEditInfo.setColor(color);

        if (waveFormController != null) {
            //find matching pad and update selection
            int padIndex = -1;
            for (int i = 0; i < padEditInfos.size(); i++) {
                // Compares references, not bounds: two entries with equal start and end but
                // separate CropRange objects do not match.
                if (padEditInfos.get(i).cropRange == selectedPadEditInfo.cropRange) {
                    padIndex = i;
                    break;
                }
            }

            if (padIndex == -1) {
                //create new selection
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(waveFormView.getWidth(), waveFormView.getHeight());
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

                ImageView imageView = new ImageView(getActivity().getBaseContext());
                imageView.setLayoutParams(layoutParams);
                selectedCropSelection = new CropRange(waveFormController.selectionStart, waveFormController.selectionEnd, imageView, selectedPadEditInfo.color);
                selectedPadEditInfo.cropRange = selectedCropSelection;
                selectedPadEditInfo.index = CreateKitActivity.selectedIndex;
                padEditInfos.add(selectedPadEditInfo);
                tintSelection(selectedPadEditInfo.color);

                // The overlay view is added to the waveform holder only for new ranges; the update
                // branch reuses the one already there.
                waveViewHolder.addView(imageView);
                waveFormController.refresh();
            } else {
                // Relies on selectedCropSelection being this entry's range, as set by the
                // pad-selection handler or by an earlier pass through the new-range branch.
                selectedCropSelection.color = selectedPadEditInfo.color;
                selectedCropSelection.start = waveFormController.selectionStart;
                selectedCropSelection.end = waveFormController.selectionEnd;
                selectedPadEditInfo.cropRange = selectedCropSelection;
                padEditInfos.set(padIndex, selectedPadEditInfo);
                tintSelection(selectedPadEditInfo.color);
                waveFormController.refresh();
            }
        }

        refreshUi();
        // Posted even without a controller, so listeners get the colour before any range exists.
        postEditInfo();
    }

    /**
     * With nothing selected, all four colour buttons are fully opaque. Otherwise all dim to half
     * and only the selected colour's button returns to full.
     */
    private void updateColorButtons() {
        if (selectedPadEditInfo == null) {
            pinkButton.setAlpha(1f);
            orangeButton.setAlpha(1f);
            greenButton.setAlpha(1f);
            blueButton.setAlpha(1f);
            return;
        }

        pinkButton.setAlpha(0.5f);
        orangeButton.setAlpha(0.5f);
        greenButton.setAlpha(0.5f);
        blueButton.setAlpha(0.5f);

        switch (selectedPadEditInfo.color) {
            case PINK:
                pinkButton.setAlpha(1f);
                break;
            case ORANGE:
                orangeButton.setAlpha(1f);
                break;
            case GREEN:
                greenButton.setAlpha(1f);
                break;
            case BLUE:
                blueButton.setAlpha(1f);
                break;
        }
    }

    private void refreshUi() {
        updateColorButtons();
        updateMarkerImages();
    }

    /**
     * Posts the selected entry as a CroppedPadEvent, or null after a delete.
     */
    private void postEditInfo() {
        EventBus.getDefault().post(new CroppedPadEvent(selectedPadEditInfo));
    }

    /**
     * Marker pins and lines follow the selected colour. With no selection they fall back to the
     * default pin and white lines.
     */
    private void updateMarkerImages() {
        if (selectedPadEditInfo == null) {
            mStartMarker.setImageResource(R.drawable.minipad_default);
            mEndMarker.setImageResource(R.drawable.minipad_default);
            mLineStartMaker.setImageResource(R.color.white);
            mLineEndMaker.setImageResource(R.color.white);
            return;
        }

        switch (selectedPadEditInfo.color) {
            case PINK:
                mStartMarker.setImageResource(R.drawable.pin_pink);
                mEndMarker.setImageResource(R.drawable.pin_pink);
                mLineStartMaker.setImageResource(R.color.red_pink);
                mLineEndMaker.setImageResource(R.color.red_pink);
                break;
            case ORANGE:
                mStartMarker.setImageResource(R.drawable.pin_orange);
                mEndMarker.setImageResource(R.drawable.pin_orange);
                mLineStartMaker.setImageResource(R.color.orangey_red);
                mLineEndMaker.setImageResource(R.color.orangey_red);
                break;
            case GREEN:
                mStartMarker.setImageResource(R.drawable.pin_green);
                mEndMarker.setImageResource(R.drawable.pin_green);
                mLineStartMaker.setImageResource(R.color.vibrant_green);
                mLineEndMaker.setImageResource(R.color.vibrant_green);
                break;
            case BLUE:
                mStartMarker.setImageResource(R.drawable.pin_blue);
                mEndMarker.setImageResource(R.drawable.pin_blue);
                mLineStartMaker.setImageResource(R.color.dark_sky_blue_two);
                mLineEndMaker.setImageResource(R.color.dark_sky_blue_two);
                break;
        }
    }

    /**
     * Colours the overlay of selectedCropSelection at half opacity, so the waveform stays visible
     * under it. That range must already be set when this runs.
     */
    private void tintSelection(PadEditInfo.PadColor color) {
        selectedCropSelection.overlay.setAlpha(0.5f);
        switch (color) {
            case PINK:
                selectedCropSelection.overlay.setBackgroundColor(getResources().getColor(R.color.red_pink));
                break;
            case ORANGE:
                selectedCropSelection.overlay.setBackgroundColor(getResources().getColor(R.color.orangey_red));
                break;
            case GREEN:
                selectedCropSelection.overlay.setBackgroundColor(getResources().getColor(R.color.vibrant_green));
                break;
            case BLUE:
                selectedCropSelection.overlay.setBackgroundColor(getResources().getColor(R.color.dark_sky_blue_two));
                break;
        }
    }

    @OnClick
    public void backPressed() {
        // When an existing pad is being edited, its own entry is expected, so edits count as
        // unsaved only beyond one entry; for new pads any entry counts. For example, editing a pad
        // with two ranges in the list opens the confirm dialog, whose event is handled below.
        boolean dirtyEdits = (padEditInfo == null) ? padEditInfos.size() > 0 : padEditInfos.size() > 1;
        if (dirtyEdits) {
            TrimmingBackDialogFragment backDialogFragment = new TrimmingBackDialogFragment();
            backDialogFragment.show(getFragmentManager(), "trimmingback_dialog");
        } else {
            // With nothing unsaved, an edit is cancelled through the bus, while a new crop clears
            // the activity's cropping flag and leaves through the activity's back handling.
            if (padEditInfo != null) {
                EventBus.getDefault().post(new PadEditCancelEvent(padEditInfo));
            } else {
                CreateKitActivity.isCropping = false;
                getActivity().onBackPressed();
            }
        }
    }

    @OnClick
    public void playPressed(ImageButton button) {
        // The button flips before the player state is read, so it assumes the two agree; the poll
        // clears it again when playback ends.
        mPlayButton.setSelected(!mPlayButton.isSelected());
        if (SuperpoweredManager.getCurrent().isPlaying()) {
            SuperpoweredManager.getCurrent().stopOpened();
        } else {
            SuperpoweredManager.getCurrent().playOpnened();
            // The poll stopped itself when playback last ended, so it is started again along with
            // playback.
            handler.post(playbackRunnable);
        }
    }

    @OnClick
    public void cropPressed(ImageButton button) {
        if (waveFormController == null) return;

        // A selection shorter than 0.05 is refused; for example, 1.00 to 1.03 gives 0.03 and only
        // shows a toast.
        if (waveFormController.selectionEnd - waveFormController.selectionStart < 0.05) {
            Toast.makeText(getActivity(), "Duração invalida", Toast.LENGTH_SHORT).show();
        } else {
            // Editing a pad counts as dirty with more than its own entry or with no selection; for
            // new pads any entry counts. A dirty crop asks first through a dialog, and its
            // confirmation event hands the ranges off and then runs trimAndSave.
            boolean dirtyEdits = (padEditInfo == null) ? padEditInfos.size() != 0 : (padEditInfos.size() > 1 || selectedPadEditInfo == null);
            if (dirtyEdits) {
                CroppingDialogFragment croppingDialogFragment = new CroppingDialogFragment();
                croppingDialogFragment.show(getFragmentManager(), "cropping_dialog");
            } else {
                trimAndSave();
            }
        }
    }

    /**
     * Trims the current source between the selection bounds into the working file, then reloads
     * that file as the new source and waveform.
     */
    private void trimAndSave() {
        if (waveFormController == null) return;

        // Overwriting destinationPath makes the trim output always go to the working file.
        destinationPath = editingAudioPath;
        AudioFileManager.trim(audioPath, destinationPath, waveFormController.selectionStart, waveFormController.selectionEnd);
        prepareEditingAudio(destinationPath);
    }

    @OnClick
    public void pinkPressed() {
        selectColor(PadEditInfo.PadColor.PINK);
    }

    @OnClick
    public void orangePressed() {
        selectColor(PadEditInfo.PadColor.ORANGE);
    }

    @OnClick
    public void greenPressed() {
        selectColor(PadEditInfo.PadColor.GREEN);
    }

    @OnClick
    public void bluePressed() {
        selectColor(PadEditInfo.PadColor.BLUE);
    }

    /**
     * Removes the selected entry from the list and its overlay from the waveform, posts the
     * now-null selection and redraws. With nothing selected it only refreshes.
     */
    @OnClick
    public void deleteCropPressed() {
        if (selectedPadEditInfo != null) {
            padEditInfos.remove(selectedPadEditInfo);
            if (selectedPadEditInfo.cropRange != null) {
                selectedPadEditInfo.cropRange.remove();
            }
            selectedPadEditInfo = null;
            postEditInfo();
        }

        refreshUi();

        if (waveFormController != null) {
            waveFormController.refresh();
        }
    }

    @OnClick
    public void savePressed(Button button) {
        if (waveFormController == null) return;

        // Allowed lengths run from 0.05 to 30 inclusive; for example, 0 to 31 gives 31 and is
        // refused, while 0 to 30 passes. At least one coloured range is needed, and the shared
        // list itself goes out with the working path.
        if ((waveFormController.selectionEnd - waveFormController.selectionStart) > 30) {
            Toast.makeText(getActivity(), "Duração maxima é 30 segundos", Toast.LENGTH_SHORT).show();
        } else if (waveFormController.selectionEnd - waveFormController.selectionStart < 0.05) {
            Toast.makeText(getActivity(), "Duração invalida", Toast.LENGTH_SHORT).show();
        } else {
            if (padEditInfos.size() == 0) {
                Toast.makeText(getActivity(), "Select a color to save", Toast.LENGTH_SHORT).show();
            } else {
                EventBus.getDefault().post(new CropAllEvent(editingAudioPath, padEditInfos));
            }
        }
    }

    @OnClick
    public void loopPressed(ImageButton button) {
        // The player's loop flag follows the button's new selected state.
        mLoopButton.setSelected(!mLoopButton.isSelected());
        SuperpoweredManager.getCurrent().setShouldLoop(mLoopButton.isSelected());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PadSelectedEvent event) {
        // A pad with edit info moves the selection onto its range and starts playback, restarting
        // the poll to track it.
        selectedPadEditInfo = event.pad.getPadEditInfo();
        if (selectedPadEditInfo != null) {
            selectedCropSelection = selectedPadEditInfo.cropRange;
            if (selectedPadEditInfo.cropRange != null && waveFormController != null) {
                waveFormController.setSelection(selectedPadEditInfo.cropRange.start, selectedPadEditInfo.cropRange.end);
                SuperpoweredManager.getCurrent().playOpnened();
                handler.post(playbackRunnable);
            }
        } else {
            // Move crop selection next to last
            if (padEditInfos.size() != 0) {
                // The new selection has the last range's length and starts where that range ends;
                // for example, a last range of 2.0 to 3.5 gives 3.5 to 5.0.
                CropRange lastCropRange = padEditInfos.get(padEditInfos.size() - 1).cropRange;
                double interval = lastCropRange.end - lastCropRange.start;
                double start = lastCropRange.end;
                double end = start + interval;
                waveFormController.setSelection(start, end);
            }
        }
        refreshUi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CropRangeEvent event) {
        // indexOf matches with equals, so a selection missing from the list, such as one not yet
        // coloured, leaves every range untouched.
        int index = padEditInfos.indexOf(selectedPadEditInfo);
        if (index >= 0) {
            PadEditInfo editInfo = padEditInfos.get(index);
            editInfo.cropRange.start = event.start;
            editInfo.cropRange.end = event.end;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CroppingDialogFragment.CroppingConfirmedEvent event) {
        // Hands a copy of the ranges and the edited pad to listeners with false as the flag. It
        // then clears all selection state before trimming, so the reloaded waveform starts with no
        // ranges.
        EventBus.getDefault().post(new KitPadsUpdatedEvent(new ArrayList<PadEditInfo>(padEditInfos), padEditInfo, false));
        selectedPadEditInfo = null;
        selectedCropSelection = null;
        padEditInfos.clear();
        refreshUi();
        // The edited pad is dropped once the activity's selectedIndex points elsewhere, so later
        // crops count as new-pad edits.
        if (padEditInfo != null && padEditInfo.index != CreateKitActivity.selectedIndex) {
            padEditInfo = null;
        }
        trimAndSave();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TrimmingBackDialogFragment.TrimmingBackConfirmedEvent event) {
        // The same hand-off with true as the flag; only the list is cleared, and the selection is
        // kept.
        EventBus.getDefault().post(new KitPadsUpdatedEvent(new ArrayList<PadEditInfo>(padEditInfos), padEditInfo, true));
        padEditInfos.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BackPressedWhileCroppingEvent event) {
        // Goes through the same check, so back during cropping still asks before discarding edits.
        backPressed();
    }
}
