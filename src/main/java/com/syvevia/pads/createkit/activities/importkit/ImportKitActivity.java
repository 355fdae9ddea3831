/*
 * Lets a user preview a shared kit by its short id and then import it into the local Realm store.
 * The short id comes from the launching intent's data URI or, when import is pressed with nothing
 * loaded, from the URL typed into the text field. loadKit fetches the kit over Retrofit, fills the
 * preview views and builds an unsaved Kit in the kit field. importPressed then selects that kit,
 * or a stored kit with the same short id, and unselects the previous one. It then either opens the
 * main screen or starts a download task, which is handed this activity as its UnzipListener.
 */
package com.syvevia.pads.createkit.activities.importkit;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.pads.R;
import com.syvevia.pads.api.ApiClient;
import com.syvevia.pads.api.KitResponse;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.tasks.UnzipListener;
import com.syvevia.pads.ui.BaseActivity;
import com.syvevia.pads.ui.MainActivity;

import io.realm.Case;
import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImportKitActivity extends BaseActivity implements UnzipListener {

    private Unbinder unbinder;

    @BindView(R.id.et_url__import_kit)
    EditText urlEditText;

    @BindView(R.id.t_kitName)
    TextView kitNameTextView;
    @BindView(R.id.tv_creator_name__import_kit)
    TextView creatorNameTextView;
    @BindView(R.id.tv_kit_detail__import_kit)
    TextView kitDetailTextView;
    @BindView(R.id.background_kit)
    ImageView kitBackground;
    @BindView(R.id.t_preview__import_kit)
    TextView previewText;
    @BindView(R.id.b_import__import_kit)
    Button importKitButton;
    @BindView(R.id.cl_preview__import_kit)
    ConstraintLayout layoutKitPreview;

    /**
     * Null until a fetch succeeds, and importPressed branches on it. A kit built by loadKit is not
     * written to Realm until import is pressed.
     */
    private Kit kit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_kit);

        unbinder = ButterKnife.bind(this);

        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();

        // The preview stays hidden until a fetch succeeds, so no stale or empty kit is shown.
        previewText.setVisibility(View.GONE);
        layoutKitPreview.setVisibility(View.GONE);

        // The data is null when the activity is opened without a link; the user then types a URL
        // and presses import.
        if (data != null) {
            // For example, a link ending in "/abc12" gives the short id "abc12".
            String shortId = data.getLastPathSegment();
            urlEditText.setText("http://padshare.example/" + shortId);
            loadKit(shortId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void loadKit(final String shortId) {
        previewText.setVisibility(View.GONE);
        layoutKitPreview.setVisibility(View.GONE);
        // Disabled while the request runs so import cannot act on a half-loaded kit; both
        // callbacks turn it back on.
        importKitButton.setClickable(false);

        ApiClient.instance.service.fetchSuperKit(shortId).enqueue(new Callback<KitResponse>() {
            @Override
            public void onResponse(Call<KitResponse> call, Response<KitResponse> response) {
                // The response can arrive after onDestroy, when unbind has set these view fields
                // to null, so the callback stops here.
                if (importKitButton == null || previewText == null || kitNameTextView == null || creatorNameTextView == null || layoutKitPreview == null) return;

                importKitButton.setClickable(true);

                // A non-2xx HTTP status is reported as a missing kit.
                if (!response.isSuccessful()) {
                    Toast.makeText(ImportKitActivity.this, "Kit not found", Toast.LENGTH_SHORT).show();
                    return;
                }

                KitResponse kitResponse = response.body();

                if (kitResponse == null) {
                    return;
                }

                kitNameTextView.setText(kitResponse.name);
                creatorNameTextView.setText(kitResponse.creatorName);
                kitDetailTextView.setText(kitResponse.detail);

                // The kit color comes as "r;g;b"
                String[] rgb = kitResponse.color.split(";");
                // For example, "255;128;0" gives opaque orange, 0xFFFF8000.
                int color = Color.argb(255, Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
                kitNameTextView.setTextColor(color);
                kitNameTextView.setShadowLayer(4, 0, 0, color);

                ((GradientDrawable) kitBackground.getBackground()).setColor(color);

                // The Kit is built in memory only. It is unlocked, marked custom and already
                // selected, so importPressed can store it as the new selection.
                kit = new Kit();
                kit.setId(kitResponse.id);
                kit.setShortId(kitResponse.shortId);
                kit.setSessionId(kitResponse.sessionId);
                kit.setLocked(false);
                kit.setCustom(true);
                kit.setSelected(true);
                kit.setData(kitResponse.data);
                kit.setCreatorName(kitResponse.creatorName);
                kit.setColor(kitResponse.color);
                kit.setShadowColor(kitResponse.color);
                kit.setDetail(kitResponse.detail);
                kit.setName(kitResponse.name);

                previewText.setVisibility(View.VISIBLE);
                layoutKitPreview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<KitResponse> call, Throwable t) {
                Toast.makeText(ImportKitActivity.this, R.string.app_general_check_network, Toast.LENGTH_SHORT).show();
                // The field may already be null if the activity was unbound before the failure
                // arrived.
                if (importKitButton != null) importKitButton.setClickable(true);
            }
        });
    }

    @OnClick
    public void backPressed(ImageButton imageButton) {
        finish();
    }

    @OnClick
    public void importPressed() {
        // With no fetched kit, the button acts as "load" for the typed URL.
        if (kit != null) {

            String shortId = kit.getShortId();
            Realm realm = Realm.getDefaultInstance();

            // A stored kit with the same short id is reused, so importing a kit twice updates it
            // rather than adding a duplicate.
            Kit realmKit = realm.where(Kit.class).equalTo("shortId", shortId, Case.SENSITIVE).findFirst();
            // The detached copy stays usable after realm.close() and can be changed outside a
            // transaction.
            Kit result = realmKit == null ? null : realm.copyFromRealm(realmKit);
            realm.close();

            if (result != null) {
                Kit selectedKit = KitManager.getSelectedKit();
                // The selection is rewritten only when a different kit is currently selected.
                if (!result.getShortId().equals(selectedKit.getShortId())) {
                    realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    selectedKit.setSelected(false);
                    result.setSelected(true);
                    // Both kits are written in one transaction, so the old selection is cleared
                    // and the new one set together.
                    realm.copyToRealmOrUpdate(selectedKit);
                    realm.copyToRealmOrUpdate(result);
                    realm.commitTransaction();
                    realm.close();
                }

                // A kit already available locally goes straight to the main screen; any other kit
                // is downloaded first.
                if (result.isLocal()) {
                    onKitSelected(result);
                } else {
                    downloadKit(result);
                }
            } else {
                // A kit not stored yet is saved as selected, with the old selection cleared,
                // before its archive is downloaded.
                realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                Kit selectedKit = KitManager.getSelectedKit();
                selectedKit.setSelected(false);
                kit.setSelected(true);
                realm.copyToRealmOrUpdate(selectedKit);
                realm.copyToRealmOrUpdate(kit);
                realm.commitTransaction();
                realm.close();

                downloadKit(kit);
            }
        } else {
            // For example, a typed URL ending in "/abc12" loads the kit "abc12".
            Uri uri = Uri.parse(urlEditText.getText().toString());
            loadKit(uri.getLastPathSegment());
        }
    }

    /**
     * The kit's archive is downloaded and unpacked before the main screen shows the kit.
     */
    private void downloadKit(Kit kit) {
        // Kept disabled during the download; onKitLoadFailed enables it again.
        importKitButton.setClickable(false);
        new UserKitDownloadTask(this, kit.getRemotePath(), this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, kit);
    }

    @Override
    public void onKitSelected(Kit kit) {
        // Static flags tell MainActivity to open the kits tab and reload.
        MainActivity.forceGoToKitsTab = true;
        // the main screen, back in front, loads the selected kit: this one
        MainActivity.setShouldReload(true);
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities stacked above an existing MainActivity,
        // including this one, and brings it to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onKitLoadFailed() {
        Toast.makeText(this, R.string.app_general_kit_load_error, Toast.LENGTH_SHORT).show();
        // The button is enabled again so the user can retry the import.
        importKitButton.setClickable(true);
    }
}
