/*
 * Builds list rows for Pack items from the listview_menu_kits layout. Each row is tinted with the
 * pack's background, name, name-shadow and label colours. The row marks the pack whose name
 * matches Singleton's packSelected and shows a downloaded or download icon depending on isLocal.
 */
package com.syvevia.pads;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomListAdapter extends ArrayAdapter<Pack> {

    public CustomListAdapter(Activity activity, ArrayList<Pack> objects) {
        // The layout id 0 is unused, because getView inflates its own row layout.
        super(activity, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Pack pack = getItem(position);
        View v = convertView;

        // Recycled rows keep their old state, so each property below is set again on every call,
        // both the selected and the unselected branch.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            v = inflater.inflate(R.layout.listview_menu_kits, parent, false);
        }

        TextView textViewKitName = (TextView) v.findViewById(R.id.t_kitName);
        TextView textViewKitName2 = (TextView) v.findViewById(R.id.t_kitName2);

        ImageView imageViewSelected = (ImageView) v.findViewById(R.id.iv_selected);
        ImageView imageViewDownloaded = (ImageView) v.findViewById(R.id.iv_downloaded);
        ImageView backgroundKit = (ImageView) v.findViewById(R.id.background_kit);

        TextView textKit = (TextView) v.findViewById(R.id.t_kit);
        textKit.setText(R.string.kit);

        if (pack != null) {

            ((GradientDrawable)backgroundKit.getBackground()).setColor(pack.getColorBackground());
            textViewKitName.setTextColor(pack.getColorKitName());
            textViewKitName.setShadowLayer(4, 0, 0, pack.getColorKitNameShadow());
            textKit.setTextColor(pack.getColorKit());

            // Selection compares by name, so another Pack instance with the same namePack also
            // shows as selected; packSelected must be non-null.
            if (Singleton.getInstance().packSelected.namePack.equals(pack.namePack))
                imageViewSelected.setImageResource(R.color.selected_kit);
            else
                imageViewSelected.setImageResource(android.R.color.transparent);

            if (pack.isLocal)
                imageViewDownloaded.setImageResource(R.drawable.ic_downloaded);
            else
                imageViewDownloaded.setImageResource(R.drawable.ic_download);

            // Both name views get the same upper-cased text, for example "house" becomes "HOUSE".
            textViewKitName.setText(pack.namePack.toUpperCase());
            textViewKitName2.setText(pack.namePack.toUpperCase());

        }
        return v;
    }
}
