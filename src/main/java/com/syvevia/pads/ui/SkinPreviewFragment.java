/*
 * Previews one skin chosen by the skinIdentifier argument. onCreate finds the matching skin in
 * SkinManager, and onActivityCreated fills the header with its icon and name and loops its preview
 * animation. One handler closes the preview, and the other starts an in-app purchase and then
 * closes it. Both post ClosePreviewEvent on the default EventBus, leaving removal to the receiver.
 * The arguments must hold an identifier that SkinManager knows, because otherwise skin stays null
 * and onActivityCreated dereferences it.
 */
package com.syvevia.pads.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.syvevia.pads.R;
import com.syvevia.pads.events.ClosePreviewEvent;
import com.syvevia.pads.manager.DebugLog;
import com.syvevia.pads.manager.PurchaseManager;
import com.syvevia.pads.manager.SkinManager;
import com.syvevia.pads.model.Skin;

import org.greenrobot.eventbus.EventBus;

public class SkinPreviewFragment extends Fragment {

    private Unbinder  unbinder;
    private Skin      skin;

    @BindView(R.id.img_icon_head_preview_skin) ImageView         iconHeadPreviewSkin;
    @BindView(R.id.name_head_preview_skin) TextView          nameHeadPreviewSkin;
    @BindView(R.id.animation_preview) LottieAnimationView animationView;


    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The arguments must be set before onCreate; the first skin with an equal identifier is
        // used.
        final String id = getArguments().getString("skinIdentifier");
        for (Skin
                skin : SkinManager.instance.skins) {
            if (skin.identifier.equals(id)) {
                this.skin = skin;
                break;
            }
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View view = layoutInflater.inflate(R.layout.fragment_preview_skin, viewGroup, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        iconHeadPreviewSkin.setImageResource(this.skin.iconResId);
        nameHeadPreviewSkin.setText(" " + this.skin.name);
        // The file name is built from the identifier, so an identifier x gives x_preview.json,
        // which Lottie loads from the app's assets.
        animationView.setAnimation(skin.identifier + "_preview.json");
        animationView.loop(true);
        animationView.playAnimation();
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

    @OnClick public void removeSkinFragment() {
        EventBus.getDefault().post(new ClosePreviewEvent());
    }

    @OnClick public void purchaseSkinFragment() {
        final PurchaseManager purchaseManager = PurchaseManager.instance;
        final Skin skin = this.skin;
        final android.support.v4.app.FragmentActivity activity = getActivity();
        try {
            // The purchase is requested as an inapp item with an empty extra-data string, and any
            // exception is only logged.
            purchaseManager.billingHelper.launchPurchaseFlow(activity, skin.sku, "inapp", purchaseManager.purchaseListener, "");
        } catch (Exception ex) {
            DebugLog.logException(ex);

        }
        // This runs whether or not the purchase flow started, so the preview closes in both cases.
        EventBus.getDefault().post(new ClosePreviewEvent());
    }
}
