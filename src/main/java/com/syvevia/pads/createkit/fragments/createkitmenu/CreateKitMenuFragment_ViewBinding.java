/*
 * Binds CreateKitMenuFragment's recyclerView to the menu list view by id, throwing if that view is
 * missing or is not a RecyclerView; unbind sets the field back to null.
 */
package com.syvevia.pads.createkit.fragments.createkitmenu;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class CreateKitMenuFragment_ViewBinding implements Unbinder {

    private CreateKitMenuFragment target;

        public CreateKitMenuFragment_ViewBinding(CreateKitMenuFragment target, View source) {
            this.target = target;

            target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_menu__create_kit_menu, "field 'recyclerView'", RecyclerView.class);
        }

        @Override
        public final void unbind() {
            CreateKitMenuFragment target = this.target;
            // A second unbind finds target already null and throws rather than clearing the field
            // twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.recyclerView = null;
        }
    }
