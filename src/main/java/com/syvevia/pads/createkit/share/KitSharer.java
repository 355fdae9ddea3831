package com.syvevia.pads.createkit.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.syvevia.pads.R;
import com.syvevia.pads.api.ApiClient;
import com.syvevia.pads.api.KitResponse;
import com.syvevia.pads.api.UserKitsEndpoint;
import com.syvevia.pads.manager.DebugLog;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.util.FileUtils;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shares a user kit. Its folder is zipped and uploaded to the content server under the folder's
 * name, at the address the server's credential call gives, and the kit is registered there; the
 * share code the server gives is kept on the kit. The link to the kit, which the pads screen opens,
 * is then offered to other apps. A kit shared before is offered again without an upload. The
 * listener shows a loading state while the server works.
 */
public class KitSharer {

    public interface LoadingListener {
        void showLoading();

        void hideLoading();
    }

    private final Activity activity;
    private final Kit kit;
    private final LoadingListener listener;
    private final UserKitsEndpoint service = ApiClient.getInstance().service;

    public KitSharer(Activity activity, Kit kit, LoadingListener listener) {
        this.activity = activity;
        this.kit = kit;
        this.listener = listener;
    }

    public void share() {
        if (kit.getShortId() != null) {
            shareLink(kit.getShortId());
            return;
        }
        listener.showLoading();
        service.getCredential(kit.getFolderName()).enqueue(new Step<String>() {
            @Override
            void next(String uploadUrl) {
                upload(uploadUrl);
            }
        });
    }

    private void upload(String uploadUrl) {
        File archive;
        try {
            archive = zip(new File(activity.getFilesDir(), kit.getFolderName()));
        } catch (IOException e) {
            DebugLog.logException(e);
            failed();
            return;
        }
        service.upload(uploadUrl, RequestBody.create(MediaType.parse("application/zip"), archive)).enqueue(new Step<String>() {
            @Override
            void next(String key) {
                register();
            }
        });
    }

    private void register() {
        service.saveKit(kit.getName(), kit.getFolderName(), kit.getDetail(), kit.getAuthorName(), kit.getColorBackground())
                .enqueue(new Step<KitResponse>() {
                    @Override
                    void next(KitResponse kitResponse) {
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        kit.setShortId(kitResponse.shortId);
                        realm.copyToRealmOrUpdate(kit);
                        realm.commitTransaction();
                        listener.hideLoading();
                        shareLink(kitResponse.shortId);
                    }
                });
    }

    private void failed() {
        listener.hideLoading();
        Toast.makeText(activity, R.string.app_general_check_network, Toast.LENGTH_SHORT).show();
    }

    private void shareLink(String shortId) {
        String link = activity.getString(R.string.createkit_share_link, shortId);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.createkit_share_message, kit.getName(), link));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.createkit_share_title)));
    }

    /**
     * The folder zipped into the cache.
     */
    private File zip(File folder) throws IOException {
        File archive = new File(activity.getCacheDir(), folder.getName() + ".zip");
        FileUtils.zip(folder, archive);
        return archive;
    }

    /**
     * One server call of the share: a reply with a body goes on to the next step, anything else
     * ends the share.
     */
    private abstract class Step<T> implements Callback<T> {
        abstract void next(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (response.isSuccessful() && response.body() != null) {
                next(response.body());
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
