/*
 * Lists skins for selection. When its view is created, it copies the skins from SkinManager that
 * pass a lock filter into a RecyclerView adapter. A click on the footer posts a CloseSkinsEvent on
 * the default EventBus, leaving removal of this fragment to whoever receives it. ButterKnife binds
 * the views in onCreateView and unbinds them in onDestroyView, so the bound fields are valid only
 * between those two calls.
 */
package com.syvevia.pads.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.pads.R;
import com.syvevia.pads.events.CloseSkinsEvent;
import com.syvevia.pads.adapter.SkinRecyclerViewAdaper;
import com.syvevia.pads.manager.SkinManager;
import com.syvevia.pads.model.Skin;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SkinFragment extends Fragment {

    private   Unbinder unbinder;
    @BindView(R.id.recyclerview_skins) RecyclerView     recyclerViewSkins;
    @BindView(R.id.rl_footer_skinfragment) RelativeLayout   removeSkinsFragment;

    /**
     * Filled by onCreateView and then passed to the adapter.
     */
    List<Skin> skins = new ArrayList<>();
    public SkinRecyclerViewAdaper adapter;

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View view = layoutInflater.inflate(R.layout.fragment_skin_list, viewGroup, false);
        unbinder = ButterKnife.bind(this, view);
        for (Skin
                skin : SkinManager.instance.skins) {
            // A skin is left out only when it is locked, has no purchaseState and is not unlocked.
            // For example, a locked skin with a purchaseState is listed, while a locked skin with
            // neither is not.
            if ((skin.locked && skin.purchaseState != null) || skin.unlocked) {
                skins.add(skin);
            } else if (!skin.locked) {
                skins.add(skin);
            }
        }
        adapter = new SkinRecyclerViewAdaper(skins);
        recyclerViewSkins.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
    }


    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Only posts the event; the fragment doesn't remove itself.
     */
    @OnClick public void removeSkinFragment() {
        EventBus.getDefault().post(new CloseSkinsEvent());
    }

}
