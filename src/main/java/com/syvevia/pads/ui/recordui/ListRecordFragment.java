/*
 * Lists the recordings found in SaveRecordActivity.recordingsDirectory in a RecyclerView and lets
 * the user share or delete one of them. onCreateView binds the views, builds recordFiles through
 * loadRecordFiles and hands that list to a RecordListAdapter whose selection callback is this
 * fragment. Picking a record stores it in selectedFile and shows the options panel, and share and
 * delete then act on that stored file. Delete first asks for write storage access through Dexter,
 * then removes the file, rereads the directory and pushes the fresh list into the adapter.
 */
package com.syvevia.pads.ui.recordui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.syvevia.pads.adapter.RecordListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ListRecordFragment extends Fragment implements RecordListAdapter.OnRecordSelectedListener {

    @BindView(R.id.rv__record_list)
    public RecyclerView rv_record;

    @BindView(R.id.rl_options)
    RelativeLayout recordOptions;

    @BindView(R.id.ll_norecord_message)
    LinearLayout noRecordMessage;

    private Unbinder unbinder;

    /**
     * Replaced by a new list object on every loadRecordFiles call, so code that needs the reloaded
     * entries must read this field again, as delete does when it refills the adapter.
     */
    private ArrayList<File> recordFiles;

    private RecordListAdapter adapter;
    /**
     * Set only by onRecordSelected and stays null until a record is picked.
     */
    public File selectedFile;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.activity_list_record, container, false);
        // Binding has to happen before loadRecordFiles, which sets the visibility of
        // noRecordMessage.
        unbinder = ButterKnife.bind(this, view);

        loadRecordFiles();

        // The adapter receives the list built just above, so it must be created after
        // loadRecordFiles.
        adapter = new RecordListAdapter(getActivity(),recordFiles,false);

        rv_record.setLayoutManager(new LinearLayoutManager(getContext()));

        rv_record.setAdapter(adapter);

        // Registering this fragment routes row selections to onRecordSelected.
        adapter.listener = this;

        return view;
    }

    // Releases the view bindings
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    // Lets the adapter stop its work before the fragment goes to the background
    @Override
    public final void onStop() {
        adapter.stop();
        super.onStop();

    }

    @OnClick
    public void back () {
        // Pops the top entry of the activity's fragment back stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onRecordSelected(File file) {
        selectedFile = file;
        recordOptions.setVisibility(View.VISIBLE);
    }


    @OnClick
    void closeOptions () {
        // Hides the panel but keeps selectedFile, so the last pick stays stored.
        recordOptions.setVisibility(View.GONE);
    }

    public void loadRecordFiles () {
        File recordingsDir =  new File(SaveRecordActivity.recordingsDirectory);

        recordFiles = new ArrayList<>();

        // listFiles returns null when the directory is missing or cannot be read, so both null and
        // an empty array show the message; for example 0 files shows it and 3 files hides it.
        if (recordingsDir.listFiles() == null || recordingsDir.listFiles().length == 0 ) {
            noRecordMessage.setVisibility(View.VISIBLE);
        } else {
            noRecordMessage.setVisibility(View.GONE);
        }

        // When listFiles returns null, Arrays.asList throws, and the catch leaves recordFiles as
        // the empty list created above.
        try {
            recordFiles.addAll(Arrays.asList(recordingsDir.listFiles()));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    @OnClick
    void share() {
        recordOptions.setVisibility(View.GONE);
        // Other apps read the record through the app's FileProvider.
        Uri path = FileProvider.getUriForFile(getActivity(), getString(R.string.file_provider_authority), selectedFile);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, path );
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share Record File"));
    }

    @OnClick
    void delete() {

        // Shows a snackbar with a button that opens settings when storage permission is denied.
        PermissionListener dialogPermissionListener =
                SnackbarOnDeniedPermissionListener.Builder.with(getActivity().findViewById(android.R.id.content),
                        R.string.app_permission_storage)
                        .withOpenSettingsButton(R.string.app_permission_settings)
                        .build();

        PermissionListener onSuccess = new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                // Hides the panel, removes the file, rereads the directory and copies the new list
                // into the adapter's records before redrawing; for example deleting one of three
                // files leaves two rows, and deleting the last one shows the empty message.
                recordOptions.setVisibility(View.GONE);
                selectedFile.delete();
                loadRecordFiles();
                adapter.records.clear();
                adapter.records.addAll(recordFiles);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {

            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {

            }
        };

        // CompositePermissionListener forwards each result to both listeners, so a grant runs
        // onSuccess and a denial reaches the snackbar listener.
        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new CompositePermissionListener(onSuccess, dialogPermissionListener))
                .check();
    }
}
