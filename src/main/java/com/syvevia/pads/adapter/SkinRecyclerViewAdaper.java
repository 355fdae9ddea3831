/*
 * Shows skins as rows with image, name, price label and a check on the skin SkinManager has
 * selected. A tap on a skin image always posts CloseSkinsEvent first. A locked skin then posts a
 * preview event, while any other skin becomes the selection, posts SkinAppliedEvent and is
 * persisted. Either way SkinManager is told the skin changed, and free skins without an adId also
 * show an interstitial and load another ad. SkinManager.instance, with its context and
 * selectedSkin, must be set before any row is bound.
 */
package com.syvevia.pads.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvevia.pads.R;
import com.syvevia.pads.events.CloseSkinsEvent;
import com.syvevia.pads.events.SkinAppliedEvent;
import com.syvevia.pads.events.SkinPreviewEvent;
import com.syvevia.pads.manager.AdController;
import com.syvevia.pads.manager.PurchaseManager;
import com.syvevia.pads.manager.SkinManager;
import com.syvevia.pads.manager.ads.AdManager;
import com.syvevia.pads.model.Skin;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public final class SkinRecyclerViewAdaper extends RecyclerView.Adapter {
    public final List<Skin> skins;


    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * The raw List is stored as List<Skin>; an element of another type makes the get in
     * onBindViewHolder throw ClassCastException.
     */
    public SkinRecyclerViewAdaper(List skins) {
        this.skins = skins;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_skin, parent, false);
        return new SkinRecyclerViewAdaper.ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final Skin skin = skins.get(position);
        holder.imageSkin.setImageResource(skin.imageResId);
        holder.nameSkin.setText(skin.name);
        SkinManager skinManager = SkinManager.instance;
        // price is shown only for paid skins not yet owned and without a subscription
        String priceText = !skin.purchased && skin.paid && skin.price != null && !PurchaseManager.SubscriptionState.subscribed ? skin.price : "";
        // Unpaid skins show the "free" string, except NORMAL and NUMBER, which take priceText; for
        // an unpaid skin that is "", so those two have no label. A paid, unowned skin with a price
        // shows that price only if there is no subscription.
        holder.priceSkin.setText(!skin.paid && !skin.name.equals("NORMAL") && !skin.name.equals("NUMBER")
                ? skinManager.context.getString(R.string.app_screen_choose_skins_price_free) : priceText);

        // Selection is matched by name, so two skins with the same name would both show the check.
        if( SkinManager.instance.selectedSkin.name.equals(skin.name)) {
            holder.checkItemSelected.setVisibility(View.VISIBLE);
        } else {
            holder.checkItemSelected.setVisibility(View.GONE);
        }

        holder.imageSkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CloseSkinsEvent());

                // A skin is usable when it is owned or not paid; an active subscription unlocks
                // the rest, as the next check shows.
                boolean freePurchase = skin.purchased || (!skin.paid);
                if(!freePurchase && !PurchaseManager.SubscriptionState.subscribed) {
                    // locked skin: show a preview instead of applying it
                    EventBus.getDefault().post(new SkinPreviewEvent(skin));

                } else {
                    SkinManager.instance.selectedSkin = skin;
                    // Only this row's check is shown here; this line does not touch the check on
                    // the previously selected row.
                    holder.checkItemSelected.setVisibility(View.VISIBLE);

                    EventBus.getDefault().post(new SkinAppliedEvent());

                    // Persisting comes after SkinAppliedEvent is posted, so the event is sent
                    // before the selection is saved.
                    SkinManager.instance.persistSelection();
                }

                SkinManager.instance.notifySkinChanged();

                // Only free skins with no adId trigger the interstitial and the next ad load; paid
                // or owned paid skins never do.
                if(!skin.paid && skin.adId == null) {
                    AdController.showInterstitial();

                    AdManager.getInstance().loadAd();
                }


            }
        });
    }


    @Override
    public final int getItemCount() {
        return skins.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_skin)
        public ImageView imageSkin;
        @BindView(R.id.name_skin)
        public TextView nameSkin;
        @BindView(R.id.price_skin)
        public TextView priceSkin;
        @BindView(R.id.ic_check)
        public ImageView checkItemSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
