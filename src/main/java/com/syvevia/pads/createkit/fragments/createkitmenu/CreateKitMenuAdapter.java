/*
 * Shows a fixed list of menu items in a RecyclerView. Each row shows its item's title, and a tap
 * posts a MenuOptionEvent on the default EventBus. The adapter does nothing else with the choice.
 */
package com.syvevia.pads.createkit.fragments.createkitmenu;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvevia.pads.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The kit maker's menu rows. Tapping one posts a MenuOptionEvent with its item.
 */
public class CreateKitMenuAdapter extends RecyclerView.Adapter<CreateKitMenuAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference. Any change to it needs a notify call before the rows
     * show it.
     */
    private final List<CreateKitMenuContent.MenuItem> items;

    public CreateKitMenuAdapter(List<CreateKitMenuContent.MenuItem> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_kit_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is final so the click listener can capture it. The listener is set again on
        // every bind because holders are recycled across positions.
        final CreateKitMenuContent.MenuItem item = items.get(position);
        // title is a string resource id, which setText resolves.
        holder.title.setText(item.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MenuOptionEvent(item));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title__create_kit_menu);
        }
    }
}
