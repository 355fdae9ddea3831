package com.syvevia.pads.createkit.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.syvevia.pads.R;
import com.syvevia.pads.api.ApiClient;
import com.syvevia.pads.api.KitResponse;
import com.syvevia.pads.model.Kit;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shares a user kit as a link that opens it in the app (opala-superpads://kit/<share code>). A kit
 * with no share code yet is uploaded first: its folder is zipped and put where the server's
 * credential says, then the server stores the kit and gives its share code, which the kit keeps.
 * The listener shows a loading view while that runs.
 */
public class KitSharer {

    public interface LoadingListener {
        void showLoading();

        void hideLoading();
    }

    private final Activity activity;
    private final Kit kit;
    private final LoadingListener listener;

    public KitSharer(Activity activity, Kit kit, LoadingListener listener) {
        this.activity = activity;
        this.kit = kit;
        this.listener = listener;
    }

    public void share() {
        if (kit.getShortId() != null) {
            sendLink(kit.getShortId());
            return;
        }
        listener.showLoading();
        final String key = kit.getFolderName() + ".zip";
        final File archive = new File(activity.getCacheDir(), key);
        try {
            zip(new File(activity.getFilesDir(), kit.getFolderName()), archive);
        } catch (IOException e) {
            failed();
            return;
        }
        ApiClient.instance.service.getCredential(key).enqueue(new Step<String>() {
            @Override
            void done(String uploadUrl) {
                RequestBody body = RequestBody.create(MediaType.parse("application/zip"), archive);
                ApiClient.instance.service.upload(uploadUrl, body).enqueue(new Step<String>() {
                    @Override
                    void done(String uploaded) {
                        ApiClient.instance.service.saveKit(kit.getKitName(), key, null, kit.getAuthorName(),
                                kit.getColorBackground()).enqueue(new Step<KitResponse>() {
                            @Override
                            void done(KitResponse saved) {
                                keep(saved);
                                listener.hideLoading();
                                sendLink(saved.shortId);
                            }
                        });
                    }
                });
            }
        });
    }

    private void keep(final KitResponse saved) {
        kit.setShortId(saved.shortId);
        kit.setRemotePath(saved.data);
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Kit stored = realm.where(Kit.class).equalTo("id", kit.getId()).findFirst();
                if (stored != null) {
                    stored.setShortId(saved.shortId);
                    stored.setRemotePath(saved.data);
                }
            }
        });
    }

    private void sendLink(String shortId) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "KIT " + kit.getKitName() + " opala-superpads://kit/" + shortId);
        activity.startActivity(Intent.createChooser(intent, kit.getKitName()));
    }

    private void failed() {
        listener.hideLoading();
        Toast.makeText(activity, R.string.app_general_check_network, Toast.LENGTH_SHORT).show();
    }

    private static void zip(File folder, File archive) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive))) {
            add(out, folder, folder.getName() + "/");
        }
    }

    private static void add(ZipOutputStream out, File folder, String prefix) throws IOException {
        File[] files = folder.listFiles();
        if (files == null) {
            throw new IOException("no kit folder " + folder);
        }
        byte[] buffer = new byte[8192];
        for (File file : files) {
            if (file.isDirectory()) {
                add(out, file, prefix + file.getName() + "/");
                continue;
            }
            out.putNextEntry(new ZipEntry(prefix + file.getName()));
            try (InputStream in = new FileInputStream(file)) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            out.closeEntry();
        }
    }

    /**
     * One request of the upload: a failure or an empty answer ends the sharing.
     */
    private abstract class Step<T> implements Callback<T> {
        abstract void done(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (response.isSuccessful() && response.body() != null) {
                done(response.body());
            } else {
                failed();
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            failed();
        }
    }
}
