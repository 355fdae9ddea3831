/*
 * Shows the files in the recordings directory through RecordListAdapter and turns a pick into an
 * import. When the adapter calls onRecordSelected, the fragment stops its preview and posts
 * ImportFileEvent with the file's absolute path, and back clicks post BackEvent.
 */
package com.syvevia.pads.createkit.fragments.importrecordings;

import android.app.Fragment;
import android.os.Bundle;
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
import com.syvevia.pads.adapter.RecordListAdapter;
import com.syvevia.pads.createkit.activities.createkit.BackEvent;
import com.syvevia.pads.createkit.fragments.importmusic.ImportFileEvent;
import com.syvevia.pads.ui.recordui.SaveRecordActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class ImportRecordingsFragment extends Fragment implements RecordListAdapter.OnRecordSelectedListener {

    private Unbinder unbinder;

    @BindView(R.id.rv__import_record)
    public RecyclerView rv_record;

    private RecordListAdapter adapter;
    private ArrayList<File> recordFiles;

    public ImportRecordingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_import_recordings, container,
                false);
        // Binding must come first, because rv_record is used below.
        unbinder = ButterKnife.bind(this, view);

        String directoryPath = SaveRecordActivity.recordingsDirectory;
        final File directory = new File(directoryPath);

        recordFiles = new ArrayList<>();
        try {
            // listFiles returns null when the path is not a readable directory; the exception from
            // asList is caught and the list stays empty. Entries keep listFiles order, which is
            // not sorted.
            recordFiles.addAll(Arrays.asList(directory.listFiles()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter = new RecordListAdapter(getActivity(), recordFiles, true);
        rv_record.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_record.setAdapter(adapter);
        // The adapter reports picks back to onRecordSelected through this listener.
        adapter.listener = this;

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick
    public void onBack() {
        // Only posts BackEvent; navigation is left to its subscriber.
        EventBus.getDefault().post(new BackEvent());
    }

    @Override
    public final void onRecordSelected(File filePath) {
        // The preview is stopped before the import event goes out.
        adapter.stopPlayback();
        EventBus.getDefault().post(new ImportFileEvent(filePath.getAbsolutePath()));
    }
}
