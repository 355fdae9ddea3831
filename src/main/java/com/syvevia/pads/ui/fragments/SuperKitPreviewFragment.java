/*
 * Shows a preview screen for one kit: an embedded tutorial video, the kit's name, music and
 * author, a favorite toggle, an options panel and a list of related kits. onCreateView loads the
 * kit named by the KIT_ID argument through KitManager. LocaleHelper.isChina() then selects between
 * a bilibili player page built from the kit's bilibili link and a YouTube embed built from its
 * YouTube link. Every click handler reads that same kit field, and each one changes local views,
 * posts an EventBus event or returns the kit id to the host activity. The WebView is paused and
 * resumed along with the fragment.
 */
package com.syvevia.pads.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.pads.helper.ActivityHelper;
import com.syvevia.pads.helper.LocaleHelper;
import com.syvevia.pads.R;
import com.syvevia.pads.events.kit.KitFavoriteEvent;
import com.syvevia.pads.events.kit.KitDeleteEvent;
import com.syvevia.pads.adapter.feedadapter.KitPreviewFeedAdapter;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.platform.PadManager;
import com.syvevia.pads.createkit.activities.createkit.CreateKitActivity;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.ui.MainActivity;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SuperKitPreviewFragment extends Fragment {

    private Unbinder unbinder;

    @BindView(R.id.webview_tutorialplayer)
    WebView mTutorialView;
    @BindView(R.id.tv_kitname)
    TextView titleName;
    @BindView(R.id.t_music_name)
    TextView musicName;
    @BindView(R.id.t_author_ame)
    TextView authorName;
    @BindView(R.id.t_inspired_by__item_kit)
    TextView inspiredBy;
    @BindView(R.id.ib_favorite)
    ImageButton btnFavorite;
    @BindView(R.id.ib_more)
    ImageButton btnMore;
    @BindView(R.id.ib_tutorialchannel)
    ImageButton tutorialChannel;
    @BindView(R.id.rl_options)
    RelativeLayout optionsLayout;
    @BindView(R.id.rl_remove)
    RelativeLayout optionRemove;
    @BindView(R.id.rl_edit)
    RelativeLayout optionEdit;
    @BindView(R.id.t_title_options)
    TextView titleOptions;
    @BindView(R.id.ll_superkit)
    LinearLayout superKitLayout;
    @BindView(R.id.rv_relatedkits)
    RecyclerView relatedRecyclerView;
    /**
     * Loaded in onCreateView from the KIT_ID argument; the related-kits adapter and all click
     * handlers read it.
     */
    Kit kit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kit_preview, container, false);

        unbinder = ButterKnife.bind(this, view);

        // get the kit id from the arguments
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the arguments have no KIT_ID entry, kit 1 is loaded.
            long kitId = bundle.getLong("KIT_ID", 1);
            kit = KitManager.getKitById(kitId);

            // This is set before either loadUrl call below, so the player page runs with
            // JavaScript from its first load.
            mTutorialView.getSettings().setJavaScriptEnabled(true);
            // These headers are sent with the loadUrl call below; the Referer names the site of
            // whichever video host is chosen.
            Map<String, String> extraHeaders = new HashMap<>();

            if (LocaleHelper.isChina()) {
                extraHeaders.put("Referer", "https://www.bilibili.com");
                mTutorialView.setWebViewClient(new WebViewClient() { // keep navigation inside the webview
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return false;
                    }
                });
            }
            else {
                extraHeaders.put("Referer", "https://www.youtube.com");
            }

            // only editable kits show the Options button
            if (kit.isEditable()) {
                btnMore.setVisibility(View.VISIBLE);
            } else {
                btnMore.setVisibility(View.GONE);
            }

            if (LocaleHelper.isChina()) {
                // For example, a link whose path ends in /video/av12345 gives videoId 12345 and
                // the player page is loaded with aid=12345.
                String videoId = extractBilibiliAvId(kit.getBilibiliUrl());
                tutorialChannel.setImageResource(R.drawable.ic_bb);

                mTutorialView.loadUrl("https://player.bilibili.com/player.html?aid=" + videoId, extraHeaders);
            } else {
                // The video id is the "v" parameter of a watch link, or the path of a short link.
                Uri youtubeUrl = Uri.parse(kit.getYoutubeUrl());
                String videoId = youtubeUrl.getQueryParameter("v") != null ? youtubeUrl.getQueryParameter("v") : youtubeUrl.getLastPathSegment();
                String youtubeKitPreviewParams = "?autoplay=0&playsinline=1&showinfo=0";
                tutorialChannel.setImageResource(R.drawable.logo_youtube_video);

                // For a watch link with v=abc, the embed path gets abc followed by autoplay=0 and
                // playsinline=1, so the video waits for a tap and plays inside the page.
                mTutorialView.loadUrl("https://www.youtube.com/embed/" + videoId + youtubeKitPreviewParams, extraHeaders);
            }


            titleName.setText(kit.getName());
            musicName.setText(kit.getMusicName());
            authorName.setText(kit.getAuthorName());

            //Set at last if kit is set Favorite
            btnFavorite.setImageResource(R.drawable.ic_favorite_off);
            if (kit.isFavorite()) {
                btnFavorite.setImageResource(R.drawable.ic_favorite_on);
            }

        }

        // The list is set up whether or not arguments were present; without them, kit is still
        // null when it is passed to the adapter.
        relatedRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        KitPreviewFeedAdapter feedAdapter = new KitPreviewFeedAdapter(kit);
        relatedRecyclerView.setAdapter(feedAdapter);
        // Tells RecyclerView that adapter changes do not change the list's own size, so it can
        // skip re-measuring the list.
        relatedRecyclerView.setHasFixedSize(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Paused before unbind, because unbind sets mTutorialView to null.
        mTutorialView.onPause();

        unbinder.unbind();
    }

    /**
     * Works only for bilibili links
     */
    private static String extractBilibiliAvId(String url) {
        String id = "";
        // The URL is split on slashes, and the text after "av" in the first segment containing
        // "av" becomes the id; a URL without "bilibili" returns the empty id.
        if (url.contains("bilibili")) {
            String[] elements = url.split("/");
            for (int i = 0; i < elements.length; i++) {
                if (elements[i].contains("av")) {
                    id = elements[i].split("av")[1];
                    break;
                }
            }
        }
        return id;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the player paused by onPause or onStop.
        mTutorialView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mTutorialView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mTutorialView.onPause();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.ib_back__previewkit)
    public void back() {
        // Pops this fragment off the host activity's back stack, which returns to the screen shown
        // before it.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.rl_btn_playkit)
    public void playKit() {
        // MainActivity's static flags are cleared before the activity finishes, so they no longer
        // mark the kit list or preview as open.
        MainActivity.kitListOpen = false;
        MainActivity.kitPreviewOpen = false;

        // All pad playback is stopped before the chosen kit is handed back.
        PadManager.getPlayer().stopAll();

        Intent result = new Intent();
        result.putExtra("kitId",kit.getId());
        // The caller reads the chosen kit from the "kitId" extra.
        getActivity().setResult(Activity.RESULT_OK,result);
        getActivity().finish();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.ib_tutorialchannel)
    public void openTutorial() {
        ActivityHelper.openVideoKit(getContext(), kit);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.ib_more)
    public void showMenu() {
        // The panel opens only for editable kits; for other kits onCreateView also hides btnMore.
        if (kit.isEditable()) {
            // About the delete button, offered for editable or shareable kits while more than one local kit exists
            Realm realm = Realm.getDefaultInstance();
            // The Realm instance is closed as soon as the count is taken. With one local kit the
            // remove row is hidden, and with two or more it is shown, so the only local kit cannot
            // be removed from here.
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
        // Tapping the overlay hides it; the remove and edit rows inside it have their own
        // handlers.
        optionsLayout.setVisibility(View.GONE);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.ib_favorite)
    public void setFavorite() {
        // The event carries the kit before its favorite flag is flipped below; the icon then
        // follows the new value.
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
        // The delete itself is left to KitDeleteEvent subscribers; this screen only hides the
        // panel and pops itself off the back stack.
        EventBus.getDefault().post(new KitDeleteEvent(kit));

        optionsLayout.setVisibility(View.GONE);
        back();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.rl_edit)
    public void editKitPressed() {
        Activity activity = getActivity();
        Intent intent = new Intent(activity, CreateKitActivity.class);
        // CreateKitActivity receives the kit's id under the edit_kit_id extra.
        intent.putExtra("edit_kit_id", kit.getId());

        // Started by the activity, so request code 1 comes back to the tab host, which passes the
        // edited kit's id on.
        activity.startActivityForResult(intent, 1);

        optionsLayout.setVisibility(View.GONE);
    }
}
