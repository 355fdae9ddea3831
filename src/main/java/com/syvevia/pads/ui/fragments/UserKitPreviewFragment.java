/*
 * Previews a user kit or a downloaded kit draft with its colors, names, favorite, share and
 * options controls, and lets the user play, edit, share or remove it. onCreateView picks the
 * source from KIT_ID. A negative id means the draft held in KitRepository.current, shown either as
 * the stored kit with the same code or as a new Kit filled from the draft. Any other id loads that
 * kit. Playing a draft writes it to Realm as the active kit before the id is returned to the host
 * activity. Sharing goes through KitSharer, which calls back into showLoading and hideLoading.
 */
package com.syvevia.pads.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.pads.R;
import com.syvevia.pads.events.kit.KitFavoriteEvent;
import com.syvevia.pads.events.kit.KitDeleteEvent;
import com.syvevia.pads.core.KitRepository;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.platform.PadManager;
import com.syvevia.pads.createkit.activities.createkit.CreateKitActivity;
import com.syvevia.pads.createkit.share.KitSharer;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.model.KitDraft;
import com.syvevia.pads.ui.LoadAnimationFragment;
import com.syvevia.pads.ui.MainActivity;

import io.realm.Realm;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;

public class UserKitPreviewFragment extends Fragment implements KitSharer.LoadingListener {

    private Unbinder unbinder;

    @BindView(R.id.background_kit)
    ImageView kitBackground;
    @BindView(R.id.t_kitName)
    AutofitTextView kitName;
    @BindView(R.id.ll_userkit)
    LinearLayout userKitLayout;
    @BindView(R.id.ll_downloads)
    LinearLayout downloadCountLayout;
    @BindView(R.id.tv_kitname)
    TextView titleName2;
    @BindView(R.id.t_music_name2)
    TextView musicName2;
    @BindView(R.id.t_author_ame2)
    TextView authorName2;
    @BindView(R.id.tv_downloads)
    TextView downloadCount;
    @BindView(R.id.ib_favorite)
    ImageButton btnFavorite;
    @BindView(R.id.ib_more)
    ImageButton btnMore;
    @BindView(R.id.ib_share)
    ImageButton btnShareKit;
    @BindView(R.id.rl_options)
    RelativeLayout optionsLayout;
    @BindView(R.id.rl_remove)
    RelativeLayout optionRemove;
    @BindView(R.id.rl_edit)
    RelativeLayout optionEdit;
    @BindView(R.id.t_title_options)
    TextView titleOptions;
    /**
     * Set in onCreateView; for a draft with no stored match it is a new Kit that is saved to Realm
     * only when playKit runs.
     */
    Kit kit;
    /**
     * True when KIT_ID is negative. It controls the download count, the favorite button and
     * whether playKit saves the kit.
     */
    private boolean isDraft;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_kit_preview, container, false);

        unbinder = ButterKnife.bind(this, view);

        // get the kit id from the arguments
        Bundle bundle = getArguments();
        if (bundle != null) {
            long kitId = bundle.getLong("KIT_ID", 1);

            // For example, KIT_ID -1 takes the draft path, KIT_ID 7 loads kit 7, and a missing
            // KIT_ID falls back to 1.
            if(kitId < 0) {
                isDraft = true;
                KitDraft draft = KitRepository.current.kitDraft;
                // A draft whose code matches a stored kit reuses that kit, so its favorite,
                // editable and id values come from storage.
                Kit existingKit = KitManager.findKit(draft.code);

                if(existingKit != null) {
                    kit = existingKit;
                } else {
                    // The new kit is not editable, is shareable and is inactive, and it copies the
                    // draft's fields, using the draft's author name for both author and creator.
                    kit = new Kit();
                    kit.setName(draft.name);
                    kit.setTutorialUrl(draft.tutorialUrl);
                    kit.setEditable(false);
                    kit.setShareable(true);
                    kit.setActive(false);
                    kit.setCode(draft.code);
                    kit.setMusicName(draft.musicName);
                    kit.setAuthorName(draft.authorName);
                    kit.setCreatorName(draft.authorName);
                    kit.setPads(draft.pads);
                    kit.setColors(draft.colors);
                    kit.setDownloadCount(draft.downloadCount);
                }
            } else {
                kit = KitManager.getKitById(kitId);
            }

            downloadCountLayout.setVisibility(isDraft ? View.VISIBLE : View.GONE);

            // A freshly built draft kit is not editable, so its favorite button is hidden; a
            // stored match keeps the button only if that kit is editable.
            if(isDraft) {
                if(kit.isEditable()) btnFavorite.setVisibility(View.VISIBLE);
                else btnFavorite.setVisibility(View.GONE);
                downloadCount.setText(String.valueOf(KitRepository.current.kitDraft.downloadCount));
            }

            ((GradientDrawable)kitBackground.getBackground()).setColor(kit.getBackgroundColor());

            kitName.setTextColor(kit.getTextColor());
            // A 4-pixel radius with no offset draws an even glow of the kit's shadow color around
            // the name.
            kitName.setShadowLayer(4.f, 0.f, 0.f, kit.getShadowColor());
            kitName.setText(kit.getName());

            titleName2.setText(kit.getName());
            musicName2.setText(kit.getMusicName());
            authorName2.setText(kit.getAuthorName());

            //Set at last if kit is set Favorite
            btnFavorite.setImageResource(R.drawable.ic_favorite_off);
            if (kit.isFavorite()) {
                btnFavorite.setImageResource(R.drawable.ic_favorite_on);
            }

            // Share is shown only for shareable kits; More is hidden for non-editable kits and
            // otherwise left as the layout sets it.
            btnShareKit.setVisibility((kit.isShareable()) ? View.VISIBLE : View.GONE);
            if(!kit.isEditable()) {
                btnMore.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.ib_back__previewkit)
    public void back() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.rl_btn_playkit2)
    public void playKit() {
        if (isDraft) {
            // A single transaction marks the kit active and copies it in or updates it. If the
            // previously selected kit is a different kit, it is marked inactive as well. For
            // example, with kit 3 selected and draft kit 9 played, kit 9 becomes active and kit 3
            // inactive.
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            Kit lastActive = KitManager.getSelectedKit();
            kit.setActive(true);
            realm.copyToRealmOrUpdate(kit);
            if (lastActive != null && lastActive.getId() != kit.getId()) {
                lastActive.setActive(false);
                realm.copyToRealmOrUpdate(lastActive);
            }
            realm.commitTransaction();
            realm.close();
        }

        // The static flags are cleared and playback is stopped before the kit id is returned under
        // kitId and the activity finishes.
        MainActivity.kitListOpen = false;
        MainActivity.kitPreviewOpen = false;
        PadManager.getPlayer().stopAll();

        Intent result = new Intent();
        result.putExtra("kitId", kit.getId());
        // The caller reads the chosen kit from "kitId".
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.ib_more)
    public void showMenu() {
        // The panel opens only for editable kits. The remove row appears only when at least two
        // kits are stored with isLocal true.
        if (kit.isEditable()) {
            // About the delete button, offered for editable or shareable kits while more than one local kit exists
            Realm realm = Realm.getDefaultInstance();
            long localKits = realm.where(Kit.class).equalTo("isLocal", true).count();
            realm.close();
            if ((kit.isEditable() || kit.isShareable()) && localKits > 1L) {
                optionRemove.setVisibility(View.VISIBLE);
            } else {
                optionRemove.setVisibility(View.GONE);
            }

            // About the edit button, if the kit is editable then show it
            if (kit.isEditable()) {
                optionEdit.setVisibility(View.VISIBLE);
            } else {
                optionEdit.setVisibility(View.GONE);
            }

            titleOptions.setText("KIT " + kit.getName());
            optionsLayout.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.rl_options)
    public void optionsClicked() {
        optionsLayout.setVisibility(View.GONE);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.ib_share)
    public void shareKit() {
        // This fragment is passed as KitSharer's LoadingListener, so the sharer can show and hide
        // the loading animation through the callbacks below.
        new KitSharer(getActivity(), kit, this)
                .share();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.ib_favorite)
    public void setFavorite() {
        // The event carries the kit before its favorite flag is flipped, and the icon is then set
        // from the new value.
        EventBus.getDefault().post(new KitFavoriteEvent(kit));
        kit.setFavorite(!kit.isFavorite());
        if (kit.isFavorite()) {
            btnFavorite.setImageResource(R.drawable.ic_favorite_on);
        } else {
            btnFavorite.setImageResource(R.drawable.ic_favorite_off);
        }

        optionsLayout.setVisibility(View.GONE);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.rl_remove)
    public void optionsRemoveClicked() {
        // After the delete event is posted, the panel is hidden and the fragment pops itself off
        // the back stack.
        EventBus.getDefault().post(new KitDeleteEvent(kit));

        optionsLayout.setVisibility(View.GONE);
        back();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.rl_edit)
    public void editKitPressed() {
        Activity activity = getActivity();
        Intent intent = new Intent(activity, CreateKitActivity.class);
        intent.putExtra("edit_kit_id", kit.getId());

        // The request is started from the activity, so the result goes to the activity's
        // onActivityResult and not to this fragment's.
        activity.startActivityForResult(intent, 1);

        optionsLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Both loading callbacks cast the host to AppCompatActivity, so this fragment must be
        // shown inside one.
        LoadAnimationFragment.showLoadingKit((AppCompatActivity) getActivity());
    }

    @Override
    public void hideLoading() {
        LoadAnimationFragment.removeFragment((AppCompatActivity) getActivity());
    }
}
