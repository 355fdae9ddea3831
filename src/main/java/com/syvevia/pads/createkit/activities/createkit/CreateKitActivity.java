/*
 * Lets the user fill a grid of 24 pads with audio and save them as a kit. In onCreate, an
 * "edit_kit_id" extra loads that kit through KitPadsLoader, copies each sample into a per-pad
 * working file from AudioFileManager, and binds it to its button. Selecting a pad decides what the
 * single fragment container shows: the create menu for an empty pad, or the edit fragment for a
 * filled one. Fragments report back through EventBus events, which this activity receives only
 * between onStart and onStop. The static fields selectedIndex, isCropping, savedPads and
 * kitSessionId hold session state outside the instance. Saving goes through SaveKitActivity, or,
 * for an already saved kit, through an overwrite dialog that runs KitSaveTask and writes the kit
 * to Realm.
 */
package com.syvevia.pads.createkit.activities.createkit;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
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
import com.syvevia.pads.events.BackPressedWhileCroppingEvent;
import com.syvevia.pads.events.ConfirmPadOverwriteEvent;
import com.syvevia.pads.events.KitPadsUpdatedEvent;
import com.syvevia.pads.events.PadEditCancelEvent;
import com.syvevia.pads.createkit.activities.savekit.KitSaveTask;
import com.syvevia.pads.createkit.activities.savekit.SaveKitActivity;
import com.syvevia.pads.createkit.fragments.createkitmenu.CreateKitMenuFragment;
import com.syvevia.pads.createkit.fragments.createkitmenu.MenuOptionEvent;
import com.syvevia.pads.createkit.fragments.editpad.ClearPadRequestEvent;
import com.syvevia.pads.createkit.fragments.editpad.CloneToggledEvent;
import com.syvevia.pads.createkit.fragments.editpad.EditPadFragment;
import com.syvevia.pads.createkit.fragments.editpad.PadChangedEvent;
import com.syvevia.pads.createkit.fragments.editpad.TrimPadEvent;
import com.syvevia.pads.createkit.fragments.importkitsongs.ImportFromSuperpadsKitFragment;
import com.syvevia.pads.createkit.fragments.importmusic.ImportFileEvent;
import com.syvevia.pads.createkit.fragments.importmusic.ImportMusicFragment;
import com.syvevia.pads.createkit.fragments.importrecordings.ImportRecordingsFragment;
import com.syvevia.pads.createkit.fragments.importsuperpads.ImportFromSuperpadsKitsListFragment;
import com.syvevia.pads.createkit.fragments.importsuperpads.SuperpoweredKitSelectedEvent;
import com.syvevia.pads.createkit.fragments.record.RecordFragment;
import com.syvevia.pads.createkit.fragments.record.RecordingFinishedEvent;
import com.syvevia.pads.createkit.fragments.trimaudio.BottomBarVisibilityEvent;
import com.syvevia.pads.createkit.fragments.trimaudio.CropAllEvent;
import com.syvevia.pads.createkit.fragments.trimaudio.CroppedPadEvent;
import com.syvevia.pads.createkit.fragments.trimaudio.PadSelectedEvent;
import com.syvevia.pads.createkit.fragments.trimaudio.TrimAudioFragment;
import com.syvevia.pads.createkit.managers.AudioFileManager;
import com.syvevia.pads.createkit.managers.SuperpoweredManager;
import com.syvevia.pads.createkit.pad.CropRange;
import com.syvevia.pads.createkit.pad.PadEditInfo;
import com.syvevia.pads.createkit.view.LoadingView;
import com.syvevia.pads.createkit.view.PadEditButton;
import com.syvevia.pads.manager.ads.MopubBaseActivity;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.helper.LocaleHelper;
import com.syvevia.pads.ui.MainActivity;
import com.syvevia.pads.ui.dialogs.CloseCreateKitDialog;
import com.syvevia.pads.ui.dialogs.ConfirmDialogFragment;
import com.syvevia.pads.ui.dialogs.OverrideKitDialogFragment;
import com.syvevia.pads.ui.dialogs.PadHasAudioDialogFragment;
import com.syvevia.pads.util.FileUtils;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the pad grid and the audio engine settings, and routes menu, trim, record and edit events
 * to the fragment container.
 */
public class CreateKitActivity extends MopubBaseActivity {
    /**
     * Bound in this order, so indices 0–11 are the "a" pads and 12–23 the "b" pads. The list index
     * is the pad index passed to AudioFileManager.getPadFile and stored in PadEditInfo.index.
     */
    @BindViews({R.id.pad_1_a, R.id.pad_2_a, R.id.pad_3_a, R.id.pad_4_a, R.id.pad_5_a, R.id.pad_6_a, R.id.pad_7_a, R.id.pad_8_a, R.id.pad_9_a, R.id.pad_10_a, R.id.pad_11_a, R.id.pad_12_a, R.id.pad_1_b, R.id.pad_2_b, R.id.pad_3_b, R.id.pad_4_b, R.id.pad_5_b, R.id.pad_6_b, R.id.pad_7_b, R.id.pad_8_b, R.id.pad_9_b, R.id.pad_10_b, R.id.pad_11_b, R.id.pad_12_b})
    List<PadEditButton> padEditButtons;
    /**
     * The highlighted pad. onCreate sets it to the first button and selectPad changes it. Many
     * event handlers dereference it without a null check.
     */
    PadEditButton selectedButton;
    /**
     * A pad tapped during cropping that already holds uncropped audio. It is kept until
     * ReplaceConfirmedEvent empties it.
     */
    PadEditButton pendingButton;
    @BindView(R.id.ib_save__create_kit)
    ImageButton saveButton;
    @BindView(R.id.ib_help__create_kit)
    ImageButton helpButton;
    private Kit kit;
    private Unbinder unbinder;
    /**
     * Set by selectPad to the selected button's position in padEditButtons, or -1 if the button is
     * not in the list.
     */
    public static int selectedIndex;
    /**
     * True while the trim bottom bar is shown. It changes what back, pad presses and selectPad do.
     * onDestroy, PadEditCancelEvent, a KitPadsUpdatedEvent with reset, and the end of CropAllEvent
     * all set it back to false.
     */
    public static boolean isCropping;
    /**
     * Set by CloneToggledEvent. While true, the next pad press copies the selected pad's audio
     * onto the pressed pad.
     */
    boolean copyMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_kit);
        unbinder = ButterKnife.bind(this);
        // Each creation replaces the static initial value with a fresh id. That id is passed to
        // KitSaveTask and stored on the kit when it is overwritten.
        kitSessionId = UUID.randomUUID().toString();

        // Runs before onResume and selectPad, which both reach the engine through
        // SuperpoweredManager.getCurrent().
        SuperpoweredManager.getInstance(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // keep screen always on

        // Initialised before the getPadFile and copyFile calls below.
        AudioFileManager.init();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The default of -1 means no kit to edit, so every pad starts empty.
            long id = bundle.getLong("edit_kit_id", -1);
            if (id != -1) {
                kit = KitManager.getKit(id);
                try {
                    // Any exception from the loader or from binding is caught by the outer catch
                    // and shown as a toast. Pads bound before the failure stay bound.
                    KitPadsLoader loader = new KitPadsLoader(kit, this);
                    List<PadEditInfo> kitPads = loader.pads;
                    // copy kit samples into the working pad files
                    for (int i = 0; i < kitPads.size(); i++) {
                        // Pad i is copied to working file i so edits never touch the kit's own
                        // files. If the copy fails, the pad keeps the kit's path, which is why
                        // clearPadAudio checks isWorkingFile before deleting.
                        PadEditInfo padEditInfo = kitPads.get(i);
                        // A null entry is an empty pad: it is not copied here and is bound as null
                        // below.
                        if (padEditInfo == null) continue;
                        File backupFile = AudioFileManager.getPadFile(i);
                        try {
                            AudioFileManager.copyFile(padEditInfo.path, backupFile.getAbsolutePath());
                            padEditInfo.path = backupFile.getAbsolutePath();
                        } catch (IOException e) {
                            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // load pad edit info
                    for (int i = 0; i < kitPads.size(); i++) {
                        PadEditInfo padEditInfo = kitPads.get(i);
                        // Assumes the loader returns at most 24 entries. A longer list throws here
                        // and ends up in the outer catch.
                        PadEditButton padEditButton = padEditButtons.get(i);
                        if (padEditInfo != null) {
                            // Stores the grid position so that PadEditCancelEvent and
                            // KitPadsUpdatedEvent can find this pad's button again.
                            padEditInfo.index = i;
                        }
                        padEditButton.setPadEditInfo(padEditInfo);
                    }
                } catch (Exception e) {
                    Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // always select first pad by default
        selectedButton = padEditButtons.get(0);
    }

    /**
     * Clears the static cropping flag and the crop ranges held in the static savedPads cache, then
     * puts the engine back to pitch 0 and tempo 1.0, the same neutral values selectPad uses for an
     * empty pad.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isCropping = false;
        // savedPads was last filled by onPause, which runs before onDestroy.
        for (PadEditInfo padEditInfo : savedPads) {
            if (padEditInfo != null) {
                padEditInfo.cropRange = null;
            }
        }
        SuperpoweredManager.getCurrent().setPitch(0);
        SuperpoweredManager.getCurrent().setTempo(1.0);
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        // While cropping, the trim fragment handles back through an event and nothing is popped.
        if (isCropping) {
            EventBus.getDefault().post(new BackPressedWhileCroppingEvent());
            return;
        }
        final android.app.FragmentManager fm = getFragmentManager();
        // super.onBackPressed is never called, so back never finishes the activity. With an empty
        // back stack it does nothing; leaving goes through quitPressed or the close dialog.
        if (fm.getBackStackEntryCount() > 0) {
            // The transaction begun here is committed empty; popBackStack does the actual pop.
            android.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
            getFragmentManager().popBackStack();
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted while the activity is stopped are not delivered to these handlers.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        SuperpoweredManager.getCurrent().stopOpened();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the engine resumes, reselecting the current pad reapplies its pitch and tempo and
        // rebuilds the container. false means the pad is not played.
        SuperpoweredManager.getCurrent().resumeAudioEngine();

        // reselect the current pad without playing it
        selectPad(selectedButton, false);
    }

    @Override
    public void onPause() {
        super.onPause();

        SuperpoweredManager.getCurrent().pauseAudioEngine();

        // save current state into session cache
        savedPads.clear();
        // Snapshot of all 24 pads in button order, including nulls for empty pads.
        for (PadEditButton button : padEditButtons) {
            savedPads.add(button.getPadEditInfo());
        }
    }

    /**
     * Adds to the back stack, so back returns to the previous screen. commitAllowingStateLoss lets
     * the commit go through even after the state is saved.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fl_create_kit_container, fragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Pops every back stack entry, then replaces the fragment without adding to the stack. The new
     * fragment becomes the root, and back then does nothing more. The count is read once, before
     * the loop.
     */
    private void replaceRootFragment(Fragment fragment) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // clear back stack
        int backStackCount = fm.getBackStackEntryCount();
        for (int i = 0; i < backStackCount; i++) {
            fm.popBackStack();
        }
        ft.replace(R.id.fl_create_kit_container, fragment);
        ft.commitAllowingStateLoss();
    }

    public final void selectPad(PadEditButton button, Boolean startAudio) {
        // The save button shows only if at least one pad holds audio.
        Boolean hasNonEmptyPad = false;
        for (PadEditButton pe : padEditButtons) {
            if (pe.getPadEditInfo() != null) {
                hasNonEmptyPad = true;
                break;
            }
        }
        if (hasNonEmptyPad) {
            saveButton.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.GONE);
        }
        if (selectedButton != null)
            selectedButton.setSelected(false);
        selectedButton = button;
        selectedButton.setSelected(true);
        // The engine takes the pad's pitch and tempo, or pitch 0 and tempo 1.0 when the pad is
        // empty.
        if (button.getPadEditInfo() != null) {
            SuperpoweredManager.getCurrent().setPitch(button.getPadEditInfo().pitch);
            SuperpoweredManager.getCurrent().setTempo(button.getPadEditInfo().getTempo());
        } else {
            SuperpoweredManager.getCurrent().setPitch(0);
            SuperpoweredManager.getCurrent().setTempo(1.0);
        }
        selectedIndex = padEditButtons.indexOf(button);
        // While cropping, selection is only reported to the trim fragment through
        // PadSelectedEvent. The save button is hidden, the fragment stays and nothing plays.
        if (isCropping) {
            saveButton.setVisibility(View.GONE);
            EventBus.getDefault().post(new PadSelectedEvent(button));
            return;
        }
        // An empty pad gets the menu as root. A filled pad posts EditPadEvent, which this activity
        // handles itself by making EditPadFragment the root.
        if (button.getPadEditInfo() == null) {
            replaceRootFragment(new CreateKitMenuFragment());
        } else {
            EventBus.getDefault().post(new EditPadEvent(button.getPadEditInfo()));
            if (startAudio)
                SuperpoweredManager.getCurrent().playPath(button.getPadEditInfo().path);
        }
    }

    // PAD HANDLERS

    @OnClick
    public void padPressed(PadEditButton button) {
        // Playback stops before any pad action.
        SuperpoweredManager.getCurrent().stopOpened();
        // copy mode
        if (copyMode && selectedButton != null && selectedButton.getPadEditInfo() != null) {
            PadEditButton srcButton = selectedButton;
            int newIndex = padEditButtons.indexOf(button);
            File copyFile = AudioFileManager.getPadFile(newIndex);
            try {
                AudioFileManager.copyFile(srcButton.getPadEditInfo().path, copyFile.getAbsolutePath());
                // replace file on this pad with copy
                PadEditInfo newPadEditInfo = new PadEditInfo(srcButton.getPadEditInfo());
                newPadEditInfo.path = copyFile.getAbsolutePath();
                newPadEditInfo.index = newIndex;
                button.setPadEditInfo(newPadEditInfo);
                selectPad(button, true);
                copyMode = false;
            } catch (IOException e) {
                Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // cropping
        if (isCropping) {
            // During cropping, a pad holding audio without a crop range would be overwritten. It
            // is kept in pendingButton and confirmation is asked for. Empty pads and pads with a
            // crop range go straight to selectPad.
            PadEditInfo pad = button.getPadEditInfo();
            if (pad != null && pad.cropRange == null) {
                pendingButton = button;
                EventBus.getDefault().post(new ConfirmPadOverwriteEvent());
                return;
            }
        }
        selectPad(button, true);
    }

    @OnClick
    public void savePressed(ImageButton saveButton) {
        SuperpoweredManager.getCurrent().stopOpened();
        Intent intent;
        // Only a kit loaded for editing that is already saved offers overwrite. Otherwise
        // SaveKitActivity opens with request code 1.
        if (kit != null && kit.isSaved()) {
            OverrideKitDialogFragment overrideDialog = new OverrideKitDialogFragment();
            overrideDialog.show(getFragmentManager(), "dialog_override");
            // The listener is attached after show; its callbacks run later, on the user's choice.
            overrideDialog.listener = new OverrideKitDialogFragment.OverrideKitListener() {
                @Override
                public void onOverride() {
                    // Collects every pad in button order, nulls included, and runs KitSaveTask's
                    // prepare, save and complete in that order on this thread. It then deletes the
                    // kit's old folder, gives the kit the new session id and no cover, writes it
                    // with copyToRealmOrUpdate, and finishes.
                    List<PadEditInfo> pads = new ArrayList<PadEditInfo>();
                    for (PadEditButton button : padEditButtons) {
                        pads.add(button.getPadEditInfo());
                    }
                    KitSaveTask task = new KitSaveTask(kitSessionId, pads, CreateKitActivity.this);
                    task.prepare();
                    task.save();
                    task.complete();
                    FileUtils.delete(new File(AudioFileManager.kitDirectory + "/" + kit.getFolderName()));
                    kit.setSessionId(kitSessionId);
                    kit.setCover(null);
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(kit);
                    realm.commitTransaction();
                    realm.close();
                    MainActivity.setShouldReload(false);
                    // This is the same "kitId" result that onActivityResult forwards, so the
                    // caller reads it the same way for either path.
                    setResult(RESULT_OK, new Intent().putExtra("kitId", kit.getId()));
                    finish();
                }

                @Override
                public void onSaveAsNew() {
                    Intent intent = new Intent(CreateKitActivity.this, SaveKitActivity.class);
                    startActivityForResult(intent, 1);
                }
            };
        } else {
            intent = new Intent(this, SaveKitActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    @OnClick
    public void quitPressed() {
        // If any pad holds audio, a confirmation dialog is shown instead of finishing. Finishing
        // then happens on CloseDialogConfirmedEvent.
        for (PadEditButton button : padEditButtons) {
            if (button.getPadEditInfo() != null) {
                final CloseCreateKitDialog closeCreateKitDialog = new CloseCreateKitDialog();
                closeCreateKitDialog.show(getFragmentManager(), "closing_dialog");
                return;
            }
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1, from SaveKitActivity, is handled. A cancelled result or missing data
        // leaves the activity open. Otherwise kitId, or 0 if absent, is passed to the caller and
        // the activity finishes.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {
                long kitId = data.getLongExtra("kitId", 0);
                setResult(RESULT_OK, new Intent().putExtra("kitId", kitId));
                finish();
            }
        }
    }

    // EVENT HANDLERS

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MenuOptionEvent event) {
        // Option types 0 and 3 open the kits list directly, with false and true. Type 1 needs
        // RECORD_AUDIO; types 2 and 4 need READ_EXTERNAL_STORAGE. Any other type does nothing.
        // Each permission case pairs its own listener with a snackbar that offers the settings
        // screen on denial.
        SnackbarOnDeniedPermissionListener snackbar;
        switch (event.option.type) {
            case 1:
                PermissionListener recordListener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // Both branches show RecordFragment; when recording is not available,
                        // createInstance runs first.
                        if (SuperpoweredManager.getCurrent().recordingAvailable) {
                            replaceFragment(new RecordFragment());
                        } else {
                            SuperpoweredManager.createInstance(CreateKitActivity.this);
                            replaceFragment(new RecordFragment());
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues the request so the system permission dialog still appears
                        // without a custom rationale screen.
                        token.continuePermissionRequest();
                    }
                };
                snackbar = SnackbarOnDeniedPermissionListener.Builder.with(findViewById(android.R.id.content), R.string.app_permission_microphone)
                        .withOpenSettingsButton(R.string.app_permission_settings)
                        .build();
                Dexter.withActivity(this)
                        .withPermission(Manifest.permission.RECORD_AUDIO)
                        .withListener(new CompositePermissionListener(recordListener, snackbar))
                        .check();
                break;
            case 2: {
                PermissionListener listener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        replaceFragment(new ImportMusicFragment());
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                };
                snackbar = SnackbarOnDeniedPermissionListener.Builder.with(findViewById(android.R.id.content), R.string.app_permission_storage)
                        .withOpenSettingsButton(R.string.app_permission_settings)
                        .build();
                Dexter.withActivity(this)
                        .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new CompositePermissionListener(listener, snackbar))
                        .check();
                break;
            }
            case 0:
                replaceFragment(ImportFromSuperpadsKitsListFragment.newInstance(false));
                break;
            case 3:
                replaceFragment(ImportFromSuperpadsKitsListFragment.newInstance(true));
                break;
            case 4: {
                PermissionListener listener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        replaceFragment(new ImportRecordingsFragment());
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                };
                snackbar = SnackbarOnDeniedPermissionListener.Builder.with(findViewById(android.R.id.content), R.string.app_permission_storage)
                        .withOpenSettingsButton(R.string.app_permission_settings)
                        .build();
                Dexter.withActivity(this)
                        .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new CompositePermissionListener(listener, snackbar))
                        .check();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImportFileEvent event) {
        // The imported file is trimmed into the selected pad's working file. For example, with pad
        // 3 selected, the target is getPadFile(3).
        File targetFile = AudioFileManager.getPadFile(padEditButtons.indexOf(selectedButton));
        replaceFragment(TrimAudioFragment.newInstance(event.path, targetFile.getAbsolutePath()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditPadEvent event) {
        // The edit fragment replaces whatever was root, with no back stack entry.
        replaceRootFragment(EditPadFragment.newInstance(event.info));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PadChangedEvent event) {
        // The change is stored on the selected pad and played at its new pitch and tempo, so the
        // user hears it at once.
        selectedButton.setPadEditInfo(event.info);
        SuperpoweredManager.getCurrent().setPitch(event.info.pitch);
        SuperpoweredManager.getCurrent().setTempo(event.info.getTempo());
        SuperpoweredManager.getCurrent().playPath(event.info.path);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TrimPadEvent event) {
        // Trims in place, since source and target are both the pad's current path. The fragment
        // gets a new PadEditInfo built from the pad's info rather than the pad's own object.
        TrimAudioFragment trimFragment = TrimAudioFragment.newInstance(event.info.path, event.info.path);
        trimFragment.padEditInfo = new PadEditInfo(event.info);
        replaceFragment(trimFragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloneToggledEvent event) {
        copyMode = event.enabled;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClearPadRequestEvent event) {
        // Playback stops before the confirm dialog. Clearing happens only through the confirm
        // listener.
        SuperpoweredManager.getCurrent().stopOpened();
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.show(getSupportFragmentManager(), "dialog_simple");
        dialog.setOnConfirmListener(this::clearPadAudio);
    }

    private void clearPadAudio() {
        // Deletes the pad's working file and empties the pad. Reselecting then shows the menu,
        // because the pad is now empty. A pad whose copy failed in onCreate still points into the
        // saved kit, whose file is kept.
        if (isWorkingFile(selectedButton.getPadEditInfo().path)) {
            AudioFileManager.deleteFile(selectedButton.getPadEditInfo().path);
        }
        selectedButton.setPadEditInfo(null);
        // The pad is now empty, so reselecting it shows the menu and plays nothing.
        selectPad(selectedButton, true);
    }

    private static boolean isWorkingFile(String path) {
        // Compares the parent folder as an exact string with audioDirectory, with no path
        // normalisation. A null path gives false, so nothing is deleted.
        return path != null && new File(path).getParent().equals(AudioFileManager.audioDirectory);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BackEvent event) {
        // Stops playback, then behaves like the back key, including the cropping branch.
        SuperpoweredManager.getCurrent().stopOpened();
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordingFinishedEvent event) {
        // A finished recording is trimmed into the selected pad's working file, the same way an
        // imported file is.
        int index = padEditButtons.indexOf(selectedButton);
        File targetFile = AudioFileManager.getPadFile(index);
        replaceFragment(TrimAudioFragment.newInstance(event.path, targetFile.getAbsolutePath()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SuperpoweredKitSelectedEvent event) {
        replaceFragment(ImportFromSuperpadsKitFragment.newInstance(event.kit.getId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BottomBarVisibilityEvent event) {
        // The save button is hidden while cropping. Hiding the bar does not show it again; the
        // next selectPad recomputes it.
        isCropping = event.visible;
        if (event.visible)
            saveButton.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CroppedPadEvent event) {
        // Stores the crop result on the selected pad and keeps it highlighted, without changing
        // the fragment or playing.
        selectedButton.setPadEditInfo(event.info);
        selectedButton.setSelected(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConfirmPadOverwriteEvent event) {
        // The dialog's confirmation comes back as PadHasAudioDialogFragment.ReplaceConfirmedEvent.
        SuperpoweredManager.getCurrent().stopOpened();
        new PadHasAudioDialogFragment().show(getFragmentManager(), "dialog_pad_has_audio");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PadHasAudioDialogFragment.ReplaceConfirmedEvent event) {
        // pendingButton must have been set by padPressed. Only a working file is deleted. The pad
        // is then emptied and selected; since isCropping is still true, selectPad reports it to
        // the trim fragment through PadSelectedEvent.
        if (isWorkingFile(pendingButton.getPadEditInfo().path)) {
            AudioFileManager.deleteFile(pendingButton.getPadEditInfo().path);
        }
        pendingButton.setPadEditInfo(null);
        selectPad(pendingButton, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseCreateKitDialog.CloseDialogConfirmedEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KitPadsUpdatedEvent event) {
        // Pads named in the event are emptied first and their crop overlays taken off the wave. Only
        // then is event.info placed at its own index, so that one entry wins even if it was in the
        // list. Every index must fall within padEditButtons.
        for (PadEditInfo pad : event.pads) {
            int padIndex = pad.index;
            padEditButtons.get(padIndex).setPadEditInfo(null);
            CropRange cropRange = pad.cropRange;
            if (cropRange != null) {
                cropRange.remove();
            }
        }
        if (event.info != null) {
            int padIndex = event.info.index;
            padEditButtons.get(padIndex).setPadEditInfo(event.info);
        }
        // reselect
        selectedButton.setSelected(true);
        // With reset, cropping ends and the selected pad is rebuilt and played. Without it, only
        // the highlight is restored.
        if (event.reset) {
            isCropping = false;
            selectPad(selectedButton, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PadEditCancelEvent event) {
        // Restores the given info at its own index, ends cropping and reselects the current pad,
        // which may not be the restored one.
        padEditButtons.get(event.info.index).setPadEditInfo(event.info);
        isCropping = false;
        selectPad(selectedButton, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CropAllEvent event) {
        // The overlay's message and animation views are looked up and assigned each time before
        // use.
        LoadingView loadingView = findViewById(R.id.loadingview);
        loadingView.messageView = loadingView.findViewById(R.id.tv_cropped_cound);
        loadingView.lottieView = loadingView.findViewById(R.id.lottieAnimation);
        loadingView.lottieView.setAnimation("animation_loading_kit.json");
        loadingView.setVisibility(View.VISIBLE);
        loadingView.lottieView.playAnimation();

        // Runs on the UI thread after all crops: it stops the animation, hides the overlay and
        // reselects the current pad with playback.
        Runnable cleanup = new Runnable() {
            @Override
            public void run() {
                loadingView.lottieView.cancelAnimation();
                loadingView.setVisibility(View.GONE);
                selectPad(selectedButton, true);
            }
        };

        // crop every selected pad off the main thread, reporting progress on the UI
        new Thread() {
            @Override
            public void run() {
                // For each selection whose pad holds audio, crops event.audioPath from
                // cropRange.start to cropRange.end into that pad's working file, points the pad
                // there and clears its crop range. The pad data is changed on this worker thread.
                // Empty pads are skipped without a progress update.
                for (int i = 0; i < event.selections.size(); ++i) {
                    final int index = event.selections.get(i).index;
                    PadEditButton button = padEditButtons.get(index);
                    if (button != null && button.getPadEditInfo() != null) {
                        File targetFile = AudioFileManager.getPadFile(index);
                        CropRange cropRange = event.selections.get(i).cropRange;
                        AudioFileManager.cropAudio(event.audioPath, targetFile.getAbsolutePath(), cropRange.start, cropRange.end);
                        button.getPadEditInfo().path = AudioFileManager.getPadFile(index).getAbsolutePath();
                        button.getPadEditInfo().cropRange = null;
                        final int position = i;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // position counts skipped selections too. For example, the second
                                // of five selections shows "Cropped 2 / 5" even if the first pad
                                // was empty.
                                loadingView.messageView.setText("Cropped " + (position + 1) + " / " + event.selections.size());
                            }
                        });
                    }
                }
                // Set from the worker thread, before the cleanup is posted.
                isCropping = false;
                runOnUiThread(cleanup);
            }
        }.start();
    }

    @OnClick
    public void helpPressed(ImageButton helpButton) {
        // The locale decides which help video link string opens.
        if (LocaleHelper.isChina()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.create_kit_help_bilibili))));
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.create_kit_help_youtube))));
        }
    }

    // local session cache
    public static List<PadEditInfo> savedPads = new ArrayList<>();
    /**
     * kitSessionId gets a fresh value in each onCreate. savedPads above is filled in onPause and
     * its crop ranges cleared in onDestroy; both are static, so they outlive one activity
     * instance.
     */
    public static String kitSessionId = UUID.randomUUID().toString();
}
