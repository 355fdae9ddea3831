package com.syvevia.pads.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvevia.pads.R;
import com.syvevia.pads.events.SkinAppliedEvent;
import com.syvevia.pads.model.Skin;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The pads' skins and the one selected, which is kept in the app's preferences. NORMAL and NUMBER
 * are free; a paid skin is sold under its SKU (PurchaseManager fills in its price and purchase).
 */
public class SkinManager {
    public static SkinManager instance;
    public final Context context;
    public final List<Skin> skins = new ArrayList<>();
    public Skin selectedSkin;

    private SkinManager(Context context) {
        this.context = context;
        skins.add(skin("normal", "NORMAL", R.drawable.skin_normal, null));
        skins.add(skin("number", "NUMBER", R.drawable.skin_number, null));
        skins.add(skin("neon", "NEON", R.drawable.skin_neon, "skin_neon"));
        String selected = preferences().getString("selected_skin", null);
        selectedSkin = skins.get(0);
        for (Skin skin : skins) {
            if (skin.identifier.equals(selected)) {
                selectedSkin = skin;
            }
        }
    }

    public static void init(Context context) {
        instance = new SkinManager(context);
    }

    private static Skin skin(String identifier, String name, int imageResId, String sku) {
        Skin skin = new Skin();
        skin.identifier = identifier;
        skin.name = name;
        skin.imageResId = imageResId;
        skin.iconResId = imageResId;
        skin.sku = sku;
        skin.paid = sku != null;
        return skin;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("superpads", Context.MODE_PRIVATE);
    }

    public void persistSelection() {
        preferences().edit().putString("selected_skin", selectedSkin.identifier).apply();
    }

    /**
     * Tells the pads screen to draw with selectedSkin.
     */
    public void notifySkinChanged() {
        EventBus.getDefault().post(new SkinAppliedEvent());
    }
}
