/*
 * Shows a shared kit fetched by id and imports it on request. onCreateView reads the "userKitId"
 * argument, shows it in the link field and starts loadKitPreview. loadKitPreview's Retrofit
 * callback fills the labels and builds previewKit. importPressed then either re-fetches from the
 * link field, switches selection to an already stored kit, or saves previewKit in Realm. Remote
 * kits go to downloadKit, whose UserKitDownloadTask reports back through the UnzipListener
 * callbacks onKitSelected and onKitLoadFailed. The import button's clickable flag is turned off
 * while a fetch or download is pending.
 */
package com.syvevia.pads.createkit.activities.importkit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.syvevia.pads.ui.MainActivity;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Previews a shared kit fetched by id. On import it stores the kit as the selected one, downloads
 * and unpacks its archive, and returns its id to the host activity under "kitId".
 */
public class ImportKitFragment extends Fragment implements UnzipListener
{

   /**
    * ImportKitFragment_ViewBinding fills these on bind and sets them back to null on unbind, which
    * is what the null checks in the async callbacks test for.
    */
   @BindView(R.id.et_url__import_kit)      EditText urlEditText;
   @BindView(R.id.t_kitName)               TextView kitNameTextView;
   @BindView(R.id.tv_creator_name__import_kit) TextView creatorNameTextView;
   @BindView(R.id.tv_kit_detail__import_kit) TextView kitDetailTextView;
   @BindView(R.id.background_kit)          ImageView kitBackground;
   @BindView(R.id.t_preview__import_kit)   TextView previewText;
   @BindView(R.id.b_import__import_kit)     Button importKitButton;
   @BindView(R.id.cl_preview__import_kit)   ConstraintLayout layoutKitPreview;

   private Unbinder unbinder;
   /**
    * Built from the last successful fetch. While it is null, the import button fetches a preview
    * instead of importing.
    */
   private Kit previewKit;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      View view = inflater.inflate(R.layout.activity_import_kit, container, false);
      // Kept so onDestroyView can release the bound views.
      unbinder = ButterKnife.bind(this, view);

      // The preview stays hidden until a fetch succeeds.
      previewText.setVisibility(View.GONE);
      layoutKitPreview.setVisibility(View.GONE);

      Bundle args = getArguments();
      if (args != null) {
         String kitId = args.getString("userKitId");
         // importPressed reads the kit id back from this text as the URI's last path segment.
         urlEditText.setText("http://kits.example/" + kitId);
         loadKitPreview(kitId);
      }

      return view;
   }

   @Override public void onDestroyView()
   {
      super.onDestroyView();
      unbinder.unbind();
   }

   @Override public void onStart()
   {
      super.onStart();
   }

   @Override public void onStop()
   {
      super.onStop();
   }

   private void loadKitPreview(String kitId)
   {

      previewText.setVisibility(View.GONE);
      layoutKitPreview.setVisibility(View.GONE);
      // Turned back on in onResponse or onFailure, so only one fetch is pending from this button
      // at a time.
      importKitButton.setClickable(false);

      ApiClient.instance.service.fetchSuperKit(kitId).enqueue(new Callback<KitResponse>()
      {
         @Override
         public void onResponse(Call<KitResponse> call, Response<KitResponse> response)
         {
            // The response can arrive after onDestroyView, when unbind has nulled these fields;
            // returning here avoids touching released views.
            if (importKitButton == null || previewText == null || kitNameTextView == null || creatorNameTextView == null || layoutKitPreview == null) return;

            importKitButton.setClickable(true);

            // Retrofit calls any non-2xx status unsuccessful; the preview stays hidden and
            // previewKit keeps its earlier value.
            if (!response.isSuccessful()) {
               Toast.makeText(getActivity(), "Kit not found", Toast.LENGTH_SHORT).show();
               return;
            }
            KitResponse kitR = response.body();
            if (kitR == null) return;

            kitNameTextView.setText(kitR.name);
            creatorNameTextView.setText(kitR.creatorName);
            kitDetailTextView.setText(kitR.detail);

            // The colour is a decimal "R;G;B" string, e.g. "247;56;115" gives Color.argb(255, 247,
            // 56, 115), an opaque colour.
            String[] rgb = kitR.color.split(";");
            int color = Color.argb(255, Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
            kitNameTextView.setTextColor(color);
            kitNameTextView.setShadowLayer(4, 0, 0, color);
            ((GradientDrawable) kitBackground.getBackground()).setColor(color);

            // The kit is marked remote, custom and selected. Its remotePath comes from the
            // response's data field, and downloadKit hands that path to the download task.
            previewKit = new Kit();
            previewKit.setId(kitR.id);
            previewKit.setShortId(kitR.shortId);
            previewKit.setSessionId(kitR.sessionId);
            previewKit.setCreatedLocally(false);
            previewKit.setCustom(true);
            previewKit.setSelected(true);
            previewKit.setRemotePath(kitR.data);
            previewKit.setCreatorName(kitR.creatorName);
            previewKit.setColor(kitR.color);
            previewKit.setSecondaryColor(kitR.color);
            previewKit.setDetail(kitR.detail);
            previewKit.setName(kitR.name);

            previewText.setVisibility(View.VISIBLE);
            layoutKitPreview.setVisibility(View.VISIBLE);
         }

         @Override
         public void onFailure(Call<KitResponse> call, Throwable t)
         {
            // Like a response, a failure is dropped if the views were unbound while it was pending.
            if (importKitButton == null) return;
            // A failed fetch leaves previewKit as it was, so a later press can still import an
            // earlier preview.
            Toast.makeText(getActivity(), R.string.app_general_check_network, Toast.LENGTH_SHORT).show();
            importKitButton.setClickable(true);
         }
      });
   }

   /**
    * The host receives the kit id under "kitId", the same key SaveKitActivity uses.
    */
   private void finishWithKitId(long id)
   {
      // A download that ends after the screen was left has no host to hand the kit to.
      if (getActivity() == null) return;
      getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("kitId", id));
      getActivity().finish();
   }

   @OnClick public void importPressed()
   {
      if (previewKit != null) {
         // A kit already stored under the same identifier is reused rather than saved again; only
         // the selection changes.
         Kit realmKit = KitManager.findKit(previewKit.getIdentifier());
         if (realmKit != null) {
            Kit kit = KitManager.getSelectedKit();
            // Both selection flags are written in one transaction, and only when the stored kit is
            // not already the selected one.
            if (!realmKit.getIdentifier().equals(kit.getIdentifier())) {
               // Current kit is not this kit, update selected.
               Realm realm = Realm.getDefaultInstance();
               realm.beginTransaction();
               kit.setSelected(false);
               realmKit.setSelected(true);
               realm.copyToRealmOrUpdate(kit);
               realm.copyToRealmOrUpdate(realmKit);
               realm.commitTransaction();
               realm.close();
            }
            MainActivity.setShouldReload(false);
            // A kit flagged local finishes at once with its id. Any other kit first has its
            // archive downloaded, and the host is told only from onKitSelected.
            if (realmKit.isLocal()) {
               finishWithKitId(realmKit.getId());
            } else {
               downloadKit(realmKit);
            }
            return;
         }
         // Save this KIT
         Realm realm = Realm.getDefaultInstance();
         // The new kit's selected flag and the previous kit's cleared flag sit between the same
         // beginTransaction and commitTransaction calls, so one kit ends up selected.
         realm.beginTransaction();

         // Read inside the transaction; it can be null when no kit is selected yet, which the
         // check below allows for.
         Kit curKit = KitManager.getSelectedKit();

         previewKit.setSelected(true);
         realm.copyToRealmOrUpdate(previewKit);
         if (curKit != null) {
            curKit.setSelected(false);
            realm.copyToRealmOrUpdate(curKit);
         }
         realm.commitTransaction();
         realm.close();
         MainActivity.setShouldReload(false);
         downloadKit(previewKit);
         return;
      }
      // With no preview, the field's text is taken as a link, e.g. a URL ending in "/abc" fetches
      // kit "abc".
      String kitLink = urlEditText.getText().toString();
      Uri uri = Uri.parse(kitLink);
      String kitId = uri.getLastPathSegment();
      loadKitPreview(kitId);
   }

   /**
    * The kit's archive is downloaded and unpacked before the host hears of the kit.
    */
   private void downloadKit(Kit kit)
   {
      // Stays off until onKitLoadFailed turns it back on or the activity finishes.
      importKitButton.setClickable(false);
      // The thread-pool executor keeps the download from queueing behind other AsyncTasks on the
      // default serial executor. This fragment receives the result as the UnzipListener.
      new UserKitDownloadTask(getActivity(), kit.getRemotePath(), this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, kit);
   }

   /**
    * Called by the download task once the kit is ready.
    */
   @Override public void onKitSelected(Kit kit)
   {
      finishWithKitId(kit.getId());
   }

   @Override public void onKitLoadFailed()
   {
      // Like the fetch callbacks, this is dropped when the views were unbound while the download
      // ran.
      if (importKitButton == null) return;
      Toast.makeText(getActivity(), R.string.app_general_kit_load_error, Toast.LENGTH_SHORT).show();
      importKitButton.setClickable(true);
   }

   @OnClick public void back()
   {
      // Leaves the screen by popping the host activity's fragment back stack, without setting a
      // result.
      getActivity().getSupportFragmentManager().popBackStack();
   }

}
