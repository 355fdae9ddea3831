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

/**
 * Shows one skin's icon, name and looping preview animation, and starts the in-app purchase for
 * that skin.
 */
public class SkinPreviewFragment extends Fragment {

    private Unbinder  unbinder;
    private Skin      skin;

    @BindView ImageView         iconHeadPreviewSkin;
    @BindView TextView          nameHeadPreviewSkin;
    @BindView LottieAnimationView animationView;


    @Override
    public final void a(final Bundle bundle) {
        super.a(bundle);
        // The skin is chosen by the "skinIdentifier" argument. The first skin with an equal
        // identifier wins, and with no match this.skin is left unchanged.
        final String id = q.getString("skinIdentifier");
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
        final View inflate = layoutInflater.inflate(R.layout.fragment_preview_skin, viewGroup, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public final void c(final Bundle bundle) {
        super.c(bundle);
        iconHeadPreviewSkin.setImageResource(this.skin.iconResId);
        nameHeadPreviewSkin.setText(" " + this.skin.name);
        // The asset name is built from the identifier, e.g. identifier "blue" loads
        // "blue_preview.json".
        animationView.setAnimation(skin.identifier + "_preview.json");
        animationView.a(true);
        animationView.a();
    }

    @Override
    public final void t() {
        super.t();

    }

    @Override
    public final void g() {
        super.g();

    }

    @Override
    public final void h() {
        super.h();
        // unbinder is assigned in onCreateView. Unbinding a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @OnClick public void removeSkinFragment() {
        EventBus.a().c(new ClosePreviewEvent());
    }

    @OnClick public void purchaseSkinFragment() {
        final PurchaseManager purchaseManager = PurchaseManager.instance;
        final Skin skin = this.skin;
        final android.support.v4.app.e activity = l();
        try {
            // Uses purchase type "inapp" with an empty extra string. Any exception from launching
            // is logged and not rethrown.
            purchaseManager.billingHelper.launchPurchaseFlow(activity, skin.sku, "inapp", purchaseManager.purchaseListener, "");
        } catch (Exception ex) {
            DebugLog.logException(ex);

        }
        // Sits outside the try, so the ClosePreviewEvent is sent whether the purchase flow
        // launched or threw.
        EventBus.a().c(new ClosePreviewEvent());
    }
}
